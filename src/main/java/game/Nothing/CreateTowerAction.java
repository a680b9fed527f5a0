package game.Nothing;

/**
 * BuildAction for the first price: asks to buy and place the item at the cursor cell (level 0;
 * BuildAction uses level 1), then reopens the building list of the same group. The server's
 * answer (-74) adds the piece.
 */
final class CreateTowerAction implements Command2 {
    private final TownEditor editor;
    private final ItemData itemData;
    private final String prefix;

    CreateTowerAction(TownEditor editor, ItemData itemData, String prefix) {
        this.editor = editor;
        this.itemData = itemData;
        this.prefix = prefix;
    }

    public final void execute() {
        Building building = new Building(0, TownEditor.getCursorCol(this.editor) * 24,
                TownEditor.getCursorRow(this.editor) * 24, 1, this.itemData.typeId);
        Dialog.getInstance().sendPosition(building);
        TownEditor.openBuildingList(this.editor, this.prefix);
    }
}
