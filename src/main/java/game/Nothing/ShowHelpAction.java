package game.Nothing;

// Command that sends controller message 3 with no text.
public final class ShowHelpAction implements Command2 {

    // Constructs a ShowHelpAction (no fields to initialise)
    ShowHelpAction() {
    }

    public final void execute() {
        // Message 3 carries no text, so null is passed.
        Controller.getInstance().send((byte) 3, null);
    }
}
