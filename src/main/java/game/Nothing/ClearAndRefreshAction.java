package game.Nothing;

// Command that shows a loading message and starts the controller.
public final class ClearAndRefreshAction implements Command2 {

    // Constructs a ClearAndRefreshAction (no fields to initialise)
    ClearAndRefreshAction() {
    }

    /**
     * The message is the loadout title plus "..." and appears before the controller begins.
     */
    public final void execute() {
        // Show a loading message
        game.Nothing.main.Director.showMessage(
                new StringBuffer(String.valueOf(Strings.loadoutTitle)).append("...").toString());

        Controller.getInstance().begin();
    }
}
