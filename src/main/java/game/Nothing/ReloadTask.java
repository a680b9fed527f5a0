/*
 * Closes the menu, then sends a ping through the network sender.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class ReloadTask implements Command2 {
	ReloadTask() {
	}

	public final void execute() {
		Director.closeMenu();
		NetworkSender.getInstance().sendPing();
	}
}
