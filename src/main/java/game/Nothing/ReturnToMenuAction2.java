package game.Nothing;

/**
 * Delegates to CityScreen.returnToMenu.
 */
public final class ReturnToMenuAction2 implements Command2 {
    ReturnToMenuAction2() {}
    public final void execute() {
        // Holds no state, so one instance can be reused freely.
        CityScreen.returnToMenu();
    }
}
