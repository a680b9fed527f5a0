package game.Nothing;

/**
 * Resets the owner's selected index to 0 (first item).
 */
public final class ClearFlagAction implements Command2 {
    /**
     * The menu whose selection is reset, set once by the constructor.
     */
    private MenuScreen target;
    ClearFlagAction(MenuScreen owner) {
        target = owner;
    }

    public final void execute() {
        target.selectedIndex = 0;
    }
}
