package game.Nothing;

import game.Nothing.main.Director;

public final class ClearCommand implements Command2{
	private ShopScreen screen;
	
	ClearCommand(ShopScreen owner) {
		screen = owner;
	}
	
	public final void execute() {
		InputScreen.inputOpen = false;
		// Text input is turned off before the parent screen is shown again.
		screen.parent.show();
		screen.coinImage = null;
	}
}
