package game.Nothing;

/**
 * Opens the home message input (TownEditor.openHelp, confirmed by ClearTownAction).
 */
final class MessageOptionAction implements Command2 {
    MessageOptionAction() {
    }

    public final void execute() {
        TownEditor.openHelp();
    }
}
