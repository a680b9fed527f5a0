/*
 * Menu action that calls Builder.setSelection on its builder with 0 and -1, then closes the menu.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class ClearSelectionAction2 implements Command2 {
	private Builder builder;

	ClearSelectionAction2( Builder builder) {
		this.builder = builder;
	}

	public final void execute() {
		Builder.setSelection(builder,(byte)0, -1);
		Director.closeMenu();
	}
}
