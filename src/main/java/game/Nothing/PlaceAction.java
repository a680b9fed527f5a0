package game.Nothing;

public final class PlaceAction implements Command2 {
    private MapEnterAction mapAction;
    private final int x;
    private final String str;

    PlaceAction(MapEnterAction map, int x, String str) {
        mapAction = map;
        this.x = x;
        this.str = str;
    }

    public final void execute() {
        // The cursor cell is stored as the last column and row before building info opens for x.
        TownEditor.setLastCol(mapAction.owner, TownEditor.getCursorCol(mapAction.owner));
        TownEditor.setLastRow(mapAction.owner, TownEditor.getCursorRow(mapAction.owner));
        TownEditor.openBuildingInfo(mapAction.owner, x, str);
    }
}
