/*
 * Command that sends the current city actor's id, the target's object id and 1 through
 * NetSender.sendItem.
 */
package game.Nothing;

public final class SaveAction4 implements Command2 {
    private final TileData2 target;

    SaveAction4(TileData2 target) {
        super();
        this.target = target;
    }

    @Override
    public final void execute() {
        NetSender.getInstance().sendItem(CityScreen.currentActor.id, this.target.objectId, 1);
    }
}
