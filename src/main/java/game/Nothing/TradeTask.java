package game.Nothing;

import game.Nothing.main.Director;

public final class TradeTask implements Command2 {
	TradeTask(ItemGridScreen2 screen, CellInfo cell) {
		this.screen = screen;
		this.cell = cell;
	}

	private ItemGridScreen2 screen;
	private final CellInfo cell;

	/**
	 * Sends the screen's room, the cell's table and the typed text, then closes the input.
	 */
	public final void execute() {
		NetworkSender.getInstance().sendTypedString(this.screen.room, this.cell.table, Director.inputDialog.panel.getText());
		Director.closeInput();
	}
}
