package game.Nothing;

/**
 * Look: asks for the selected actor's profile.
 */
public final class RefreshAction5 implements Command2 {
    private CityScreen owner;
    RefreshAction5(CityScreen screen) {
        owner = screen;
    }

    /**
     * The profile comes back to CityScreen.updateStats.
     */
    public final void execute() {
        Controller.getInstance().requestProfile(CityScreen.currentActor.id);
    }
}
