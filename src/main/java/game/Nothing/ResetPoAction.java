package game.Nothing;

/**
 * Back from the try-on shop to the city screen; the try-on copy of the player is dropped.
 */
final class ResetPoAction implements Command2 {
    private final ItemSelectScreen screen;

    ResetPoAction(ItemSelectScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.open = false;
        CityScreen.getInstance().show();
    }
}
