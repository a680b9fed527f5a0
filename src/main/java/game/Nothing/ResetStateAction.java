/*
 * Cancels the editor's pending placement, sets its last column and row to -1, and closes the menu.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class ResetStateAction implements Command2 {
	private TownEditor editor;

	ResetStateAction(TownEditor editor) {
		this.editor = editor;
	}

	public final void execute() {
		TownEditor.cancelPlacementStatic(editor);
		TownEditor.setLastCol(editor, -1);
		TownEditor.setLastRow(editor, -1);
		Director.closeMenu();
	}
}
