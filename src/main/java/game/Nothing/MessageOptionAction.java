package game.Nothing;

/**
 * Opens the home message input (TownEditor.openMessageInput, confirmed by ClearTownAction).
 */
final class MessageOptionAction implements Command2 {
    MessageOptionAction() {
    }

    public final void execute() {
        TownEditor.openMessageInput();
    }
}
