/*
 * Replaces the open menu's entries with resume, which asks for confirmation first, and switch
 * account, and selects the first entry.
 */
package game.Nothing;

import game.Nothing.main.Director;

import java.util.Vector;

public final class MainMenuAction2 implements Command2{
	MainMenuAction2() {
	}

	public final void execute() {
		Vector items = new Vector();
		items.addElement(new MenuItem(Strings.resumeLabel, new ConfirmAction3()));
		items.addElement(new MenuItem(Strings.switchAccountLabel, new ResetPendingAction()));
		Director.menu.setItems(items, 0);
	}
}
