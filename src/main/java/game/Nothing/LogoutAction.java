/*
 * Closes the menu, then sends the room-list request (message type 6).
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class LogoutAction implements Command2 {
    LogoutAction() {
    }

    public final void execute() {
        Director.closeMenu();
        NetworkSender.getInstance().requestRooms();
    }
}
