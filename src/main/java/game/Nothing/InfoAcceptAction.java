package game.Nothing;

/**
 * Buys the template for the selected actor with the first price (currency 0); SaveAction4 is
 * the same with the second price.
 */
final class InfoAcceptAction implements Command2 {
    private final TileData2 template;

    InfoAcceptAction(TileData2 template) {
        this.template = template;
    }

    public final void execute() {
        NetSender.getInstance().sendItem(((Walker) CityScreen.currentActor).id, this.template.objectId, 0);
    }
}
