package game.Nothing;

import game.Nothing.main.Director;

public final class ReconnectTask implements Command2 {
	ReconnectTask() {
	}

	/**
	 * Closes the menu, then sends MatchScene.room as packet 7 to list its tables.
	 */
	public final void execute() {
		Director.closeMenu();
		NetworkSender.getInstance().sendByte(MatchScene.room);
	}
}
