/*
 * Asks for a table number on the grid screen held by the owning menu task.
 */
package game.Nothing;

public final class MenuBackTask implements Command2 {
	MenuBackTask(MenuBuildTask menu) {
		this.menu = menu;
	}

	private MenuBuildTask menu;

	public final void execute() {
		ItemGridScreen2.askTableNumber(this.menu.screen);
	}
}
