package game.Nothing;

import game.Nothing.main.Director;

public final class PacketSendTask implements Command2 {
	private final int value;

	PacketSendTask(int value) {
		this.value = value;
	}

	/**
	 * Kind 1 makes sendText append the value after the typed text; the input is then closed.
	 */
	public final void execute() {
		Dialog.getInstance().sendText(Director.inputDialog.panel.getText(), this.value, 1);
		Director.closeInput();
	}
}
