package game.Nothing;

/**
 * Opens a private chat with the selected actor.
 */
final class SwapPriceAction implements Command2 {
    SwapPriceAction() {
    }

    public final void execute() {
        CityScreen.getInstance().openChatWithTarget();
    }
}
