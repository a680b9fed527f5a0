package game.Nothing;

import game.Nothing.main.Director;

public final class ReconnectTask implements Command2 {
	ReconnectTask() {
	}

	/**
	 * Closes the menu, then sends MatchScene.power as a string.
	 */
	public final void execute() {
		Director.closeMenu();
		NetworkSender.getInstance().sendString(MatchScene.power);
	}
}
