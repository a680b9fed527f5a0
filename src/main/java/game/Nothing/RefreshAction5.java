package game.Nothing;

/**
 * Calls refresh on the owning city screen.
 */
public final class RefreshAction5 implements Command2 {
    private CityScreen owner;
    RefreshAction5(CityScreen referenced) {
        owner = referenced;
    }

    /**
     * Refreshes the screen given at construction.
     */
    public final void execute() {
        owner.refresh();
    }
}
