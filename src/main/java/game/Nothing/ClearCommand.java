package game.Nothing;

import game.Nothing.main.Director;

public final class ClearCommand implements Command2{
	private ShopScreen screen;
	
	ClearCommand(ShopScreen owner) {
		screen = owner;
	}
	
	public final void execute() {
		Director.textInput.active = false;
		// Text input is turned off before the parent closes.
		screen.parent.close();
		screen.coinImage = null;
	}
}
