package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

public final class BuyAction implements Command2 {
	BuyAction() {
	}

	public final void execute() {
		Dialog dialog = Dialog.getInstance();
		// Loads the player's own home (-65 with the player's id), then closes this dialog.
		int ownerId = ((Walker) GameMidlet.player).id;
		dialog.enterHome(ownerId);
		Director.closeDialog();
	}
}
