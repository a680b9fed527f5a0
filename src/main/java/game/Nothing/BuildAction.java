package game.Nothing;

public final class BuildAction implements Command2 {
    private TownEditor editor;
    private final ItemData itemData;
    private final String prefix;

    BuildAction(TownEditor editor, ItemData itemData, String prefix) {
        this.editor = editor;
        this.itemData = itemData;
        this.prefix = prefix;
    }

    public final void execute() {
        // Cursor cell becomes pixels on a 24-pixel grid, e.g. column 3 gives x 72. typeId is the
        // last argument.
        Building building = new Building(1, TownEditor.getCursorCol(editor) * 24,
                TownEditor.getCursorRow(editor) * 24, 1, itemData.typeId);
        Dialog.getInstance().sendPosition(building);
        TownEditor.openBuildingList(editor, prefix);
    }
}
