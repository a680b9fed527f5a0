package game.Nothing;

/**
 * The owner's start command: MatchScene.requestStart sends the start (packet 20) once every other
 * seated player is ready.
 */
final class HintAction implements Command2 {
    HintAction() {
    }

    public final void execute() {
        MatchScene.requestStart();
    }
}
