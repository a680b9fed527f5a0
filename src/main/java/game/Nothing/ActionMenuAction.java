package game.Nothing;

/**
 * Opens the city screen's move menu (places to go, the ignore toggle, about, reset, close).
 */
final class ActionMenuAction implements Command2 {
    ActionMenuAction() {
    }

    public final void execute() {
        CityScreen.getInstance().showMoveMenu();
    }
}
