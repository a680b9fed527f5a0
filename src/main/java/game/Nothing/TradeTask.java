package game.Nothing;

import game.Nothing.main.Director;

public final class TradeTask implements Command2 {
	TradeTask(ItemGridScreen2 menu, CellInfo item) {
		this.menu = menu;
		this.item = item;
	}

	private ItemGridScreen2 menu;
	private final CellInfo item;

	/**
	 * Sends the menu mode, the cell's kind and the typed text, then closes the input.
	 */
	public final void execute() {
		NetworkSender.getInstance().sendTypedString(this.menu.mode, this.item.kind, Director.inputDialog.panel.getText());
		Director.closeInput();
	}
}
