package game.Nothing;

import game.Nothing.main.Director;

import java.util.Vector;

public final class MainMenuAction2 implements Command2{
	MainMenuAction2() {
	}

	public final void execute() {
		Vector vector = new Vector();
		// A fresh two-entry menu is built on every call, with resume listed first.
		vector.addElement(new MenuItem(Strings.resumeLabel, new ConfirmAction3()));
		vector.addElement(new MenuItem(Strings.alternateLabel, new ResetPendingAction()));
		Director.menu.setItems(vector, 0);
	}
}
