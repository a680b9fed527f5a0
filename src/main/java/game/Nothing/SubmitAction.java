/*
 * Sends the input dialog's text with the screen's room and its table number cast to a byte, then
 * closes the input.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class SubmitAction implements Command2 {
    private ItemGridScreen2 screen;

    SubmitAction(ItemGridScreen2 screen) {
        this.screen = screen;
    }

    public final void execute() {
        NetworkSender.getInstance().sendTypedString(this.screen.room, (byte)this.screen.tableNumber, Director.inputDialog.panel.getText());
        Director.closeInput();
    }
}
