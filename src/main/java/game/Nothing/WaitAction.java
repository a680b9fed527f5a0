package game.Nothing;

/**
 * Plays the local turn: the current scene's playTurn checks the selection and sends the move.
 */
final class WaitAction implements Command2 {
    WaitAction() {
    }

    public final void execute() {
        MatchScene.instance.playTurn();
    }
}
