package game.Nothing;

// Command that cancels the current build selection: clears the selected index,
// placement mode, and last-edit position, applies the map tiles if they differ
// from the editor's saved tiles, and leaves edit mode.
public final class ResetCountersAction implements Command2 {

    // Reference to the TownEditor screen
    private TownEditor editor;

    // Constructs a ResetCountersAction bound to the given TownEditor
    ResetCountersAction(TownEditor editor) {
        this.editor = editor;
    }

    // Resets all build-mode cursor state and leaves edit mode
    public final void execute() {
        // Clear cursor/item/build selection fields
        TownEditor.setSelectedIndex(editor, -1);
        // -1 in each of these fields means nothing is selected.
        TownEditor.setPlacementMode(editor, -1);
        TownEditor.setLastCol(editor, -1);
        TownEditor.setLastRow(editor, -1);

        // Compare the saved tiles with the current map tiles
        int changed = 0;
        // GameMap.tiles must be at least as long as savedTiles. The scan stops at the first
        // difference.
        for (int i = 0; i < editor.savedTiles.length; i++) {
            if (editor.savedTiles[i] != GameMap.tiles[i]) {
                changed = 1;
                break;
            }
        }

        if (changed == 1) {
            // Tiles are reapplied and the screen invalidated only when something changed.
            Dialog.getInstance().sendTiles(GameMap.tiles, 0);
            game.Nothing.main.Director.refresh();
        }

        TownEditor.centerOnSpawnStatic(editor);

        // Exit edit mode
        TownEditor.setEditing(editor, false);

        // Restore the softkeys
        editor.leftCommand = CityScreen.getInstance().backButton;
        editor.centerCommand = CityScreen.getInstance().mainButton;
        editor.leftCommand = editor.defaultCommand;
        editor.rightCommand = null;
    }
}
