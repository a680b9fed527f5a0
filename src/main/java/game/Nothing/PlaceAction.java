package game.Nothing;

public final class PlaceAction implements Command2 {
    private MapEnterAction mapAction;
    private final int defIndex;
    private final String prefix;

    PlaceAction(MapEnterAction map, int defIndex, String prefix) {
        mapAction = map;
        this.defIndex = defIndex;
        this.prefix = prefix;
    }

    public final void execute() {
        // The cursor cell is stored as the last column and row before the price choice opens for defIndex.
        TownEditor.setLastCol(mapAction.owner, TownEditor.getCursorCol(mapAction.owner));
        TownEditor.setLastRow(mapAction.owner, TownEditor.getCursorRow(mapAction.owner));
        TownEditor.showPriceChoice(mapAction.owner, defIndex, prefix);
    }
}
