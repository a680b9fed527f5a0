package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

public final class BuyAction implements Command2 {
	BuyAction() {
	}

	public final void execute() {
		Dialog dialog = Dialog.getInstance();
		// Opens the dialog under the player's own label, then closes this one.
		String name = (((MapActor) GameMidlet.player).label);
		dialog.open(name);
		Director.closeDialog();
	}
}
