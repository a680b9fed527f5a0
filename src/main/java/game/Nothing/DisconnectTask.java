package game.Nothing;

public final class DisconnectTask implements Command2 {
	DisconnectTask() {
	}

	/**
	 * Asks the network sender to send its close message.
	 */
	public final void execute() {
		NetworkSender.getInstance().requestFriendList();
	}
}
