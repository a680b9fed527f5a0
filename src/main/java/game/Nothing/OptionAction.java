package game.Nothing;

/**
 * Sets the local player's state to the chosen option and reports it.
 */
final class OptionAction implements Command2 {
    private final int option;

    OptionAction(int option) {
        this.option = option;
    }

    public final void execute() {
        CityScreen.applyState((byte) this.option);
    }
}
