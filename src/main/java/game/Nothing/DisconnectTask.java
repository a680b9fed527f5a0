package game.Nothing;

public final class DisconnectTask implements Command2 {
	DisconnectTask() {
	}

	/**
	 * Asks the network sender for the friend list.
	 */
	public final void execute() {
		NetworkSender.getInstance().requestFriendList();
	}
}
