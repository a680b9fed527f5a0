package game.Nothing;

import game.Nothing.main.Director;

/**
 * Shows a dialog prompt headed by the player label.
 */
public final class ShowMessageAction2 implements Command2 {
    ShowMessageAction2() {}
    public final void execute() {
        // The title is the player label plus a colon; ShowDialogAction handles the choice.
        Director.inputDialog.open(new StringBuffer(String.valueOf(Strings.playerLabel)).append(":").toString(), new ShowDialogAction(), 2);
    }
}
