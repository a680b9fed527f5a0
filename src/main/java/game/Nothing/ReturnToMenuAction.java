/*
 * Sends a ping through NetSender, then closes the open menu.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class ReturnToMenuAction implements Command2 {
    ReturnToMenuAction() {
    }

    public final void execute() {
        NetSender.getInstance().sendPing();
        Director.closeMenu();
    }
}
