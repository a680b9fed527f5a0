package game.Nothing;

/**
 * Sends the player's id as packet 19, the type the server uses to name the table owner.
 */
final class InviteAction implements Command2 {
    private final MapActor player;

    InviteAction(MapActor player) {
        this.player = player;
    }

    public final void execute() {
        NetworkSender.getInstance().sendIntValue(this.player.id);
    }
}
