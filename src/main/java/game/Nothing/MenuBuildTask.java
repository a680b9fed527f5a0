package game.Nothing;

import game.Nothing.main.Director;

import java.util.Vector;

public final class MenuBuildTask implements Command2 {
	MenuBuildTask(ItemGridScreen2 screen) {
		this.screen = screen;
	}

	final ItemGridScreen2 screen;

	/**
	 * Builds five entries in this order: play now, play in this room, table by number, the city
	 * screen's shared action button, to the city.
	 */
	public final void execute() {
		Vector vector;
		(vector = new Vector()).addElement(new MenuItem(Strings.playNowLabel, new ReloadTask()));
		vector.addElement(new MenuItem(Strings.playInRoomLabel, new ShopOpenTask(this)));
		vector.addElement(new MenuItem(Strings.tableByNumberLabel, new MenuBackTask(this)));
		CityScreen cityScreen = CityScreen.getInstance();
		vector.addElement(cityScreen.actionButton);
		vector.addElement(new MenuItem(Strings.toCityLabel, new BackAction()));
		Director.menu.setItems(vector, 0);
	}
}
