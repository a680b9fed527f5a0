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
		// Queues the indexed city message unless the midlet state is 2.
		if (GameMidlet.instance.state != 2)
			CityScreen.queueMessage(CityScreen.messages[this.index]);
	}
}
