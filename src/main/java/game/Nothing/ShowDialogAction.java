/*
 * Command that sends the input dialog's text with two zero arguments, then closes the input and
 * refreshes the display.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class ShowDialogAction implements Command2 {
    ShowDialogAction() {
        super();
    }

    @Override
    public final void execute() {
        Dialog.getInstance().sendText(Director.inputDialog.panel.getText(), 0, 0);
        Director.closeInput();
        Director.refresh();
    }
}
