package game.Nothing;

/**
 * Sends the leave request for the selected actor and shows the request status.
 */
final class RevengeAction implements Command2 {
    RevengeAction() {
    }

    public final void execute() {
        CityScreen.requestFight();
    }
}
