package game.Nothing;

/**
 * Sends a request to the current actor through CityScreen.selectActor.
 */
public final class ReturnToMenuAction2 implements Command2 {
    ReturnToMenuAction2() {}
    public final void execute() {
        // Holds no state, so one instance can be reused freely.
        CityScreen.selectActor(CityScreen.currentActor);
    }
}
