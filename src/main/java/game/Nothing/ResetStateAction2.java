package game.Nothing;

/**
 * Confirmed pass of the 13-card game: sends 49 and ends the local turn, as the turn timeout does.
 */
final class ResetStateAction2 implements Command2 {
    private final ItemListScreen2 screen;

    ResetStateAction2(ItemListScreen2 screen) {
        this.screen = screen;
    }

    public final void execute() {
        NetworkSender.getInstance().sendRequest();
        this.screen.turnPlayerId = -1;
    }
}
