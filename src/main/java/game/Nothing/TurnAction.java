package game.Nothing;

/**
 * Toggles the local player's ready state in the current match scene.
 */
final class TurnAction implements Command2 {
    TurnAction() {
    }

    public final void execute() {
        MatchScene.instance.toggleReady();
    }
}
