package game.Nothing;

/**
 * Look: asks for the selected actor's profile.
 */
public final class RefreshAction5 implements Command2 {
    private CityScreen owner;
    RefreshAction5(CityScreen referenced) {
        owner = referenced;
    }

    /**
     * The profile comes back to CityScreen.updateStats.
     */
    public final void execute() {
        Controller.getInstance().requestProfile(((Walker) CityScreen.currentActor).id);
    }
}
