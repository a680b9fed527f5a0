/*
 * Closes the menu, loads the ItemGridScreen2 images, then sends the ping message (type 28).
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class NewGameAction implements Command2 {
    NewGameAction() {
    }

    public final void execute() {
        Director.closeMenu();
        ItemGridScreen2.loadImages();
        NetworkSender.getInstance().sendPing();
    }
}
