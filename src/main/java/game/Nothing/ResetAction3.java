package game.Nothing;

public final class ResetAction3 implements Command2{
	private TownEditor panel;

	ResetAction3( TownEditor panel) {
		this.panel = panel;
	}

	public final void execute() {
		// Restores the editor's saved tiles, clears that reference, then persists.
		GameMap.tiles = panel.savedTiles;
		panel.savedTiles = null;
		Saver.save();
	}
}
