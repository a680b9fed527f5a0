/*
 * Restores GameMap.tiles from the editor's saved copy, clears that copy, then calls Saver.save.
 */
package game.Nothing;

public final class ResetAction3 implements Command2{
	private TownEditor editor;

	ResetAction3( TownEditor editor) {
		this.editor = editor;
	}

	public final void execute() {
		GameMap.tiles = editor.savedTiles;
		editor.savedTiles = null;
		Saver.save();
	}
}
