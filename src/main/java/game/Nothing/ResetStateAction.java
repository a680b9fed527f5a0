package game.Nothing;

import game.Nothing.main.Director;

public final class ResetStateAction implements Command2 {
	private TownEditor panel;

	ResetStateAction(TownEditor panel) {
		this.panel = panel;
	}

	public final void execute() {
		// Cancels placement and resets the remembered column and row to -1, then closes the menu.
		TownEditor.cancelPlacementStatic(panel);
		TownEditor.setLastCol(panel, -1);
		TownEditor.setLastRow(panel, -1);
		Director.closeMenu();
	}
}
