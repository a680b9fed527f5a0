package game.Nothing;

import game.Nothing.main.Director;

public final class ClearSelectionAction2 implements Command2 {
	private Builder menu;

	ClearSelectionAction2( Builder menu) {
		this.menu = menu;
	}

	public final void execute() {
		// Resets the builder's selection to (0, -1), then closes the menu.
		Builder.setSelection(menu,(byte)0, -1);
		Director.closeMenu();
	}
}
