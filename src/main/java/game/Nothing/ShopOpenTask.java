package game.Nothing;

import game.Nothing.main.Director;

public final class ShopOpenTask implements Command2 {
	ShopOpenTask(MenuBuildTask menu) {
		this.menu = menu;
	}

	private MenuBuildTask menu;

	/**
	 * Shows the loading text, then sends the grid screen's room as an int.
	 */
	public final void execute() {
		Director.showLoading(Strings.loadingText);
		NetworkSender.getInstance().sendInt(this.menu.screen.room);
	}
}
