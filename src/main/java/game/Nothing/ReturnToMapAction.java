/*
 * Tells the Builder singleton to return to the map, then closes the menu.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class ReturnToMapAction implements Command2  {
	ReturnToMapAction() {
	}
	public final void execute() {
		Builder.getInstance().returnToMap();
		Director.closeMenu();
	}
}
