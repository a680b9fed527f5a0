/*
 * Stores the input dialog's text as the screen's table number and asks for the table password;
 * text that is not an int changes nothing and asks nothing.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class ParseIntAction implements Command2 {
    private ItemGridScreen2 screen;

    ParseIntAction(ItemGridScreen2 screen) {
        this.screen = screen;
    }

    public final void execute() {
        try {
            this.screen.tableNumber = Integer.parseInt(Director.inputDialog.panel.getText());
        } catch (Exception exception) {
            return;
        }

        this.screen.askTablePassword();
    }
}
