package game.Nothing;

import game.Nothing.main.GameMidlet;

public final class IndexedAction implements Command2
{
	private final int index;

	IndexedAction(final int index)
	{
		this.index = index;
	}

	public final void execute()
	{
		// Puts the player in the indexed pose of CityScreen.dirOrder unless it is seated (state 2).
		if (GameMidlet.player.state != 2)
			CityScreen.applyState(CityScreen.dirOrder[this.index]);
	}
}
