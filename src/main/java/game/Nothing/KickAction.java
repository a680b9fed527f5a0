package game.Nothing;

/**
 * Asks the server to remove the player from the table (packet 11 with the player id; the server
 * answers with 11 to everyone at the table).
 */
final class KickAction implements Command2 {
    private final MapActor player;

    KickAction(MapActor player) {
        this.player = player;
    }

    public final void execute() {
        NetworkSender.getInstance().sendKick(this.player.id);
    }
}
