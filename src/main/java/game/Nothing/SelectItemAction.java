package game.Nothing;

import game.Nothing.main.Director;

public final class SelectItemAction implements Command2 {
	SelectItemAction() {
	}

	public final void execute() {
		// Reads the friend list's current selection at run time; the element must be a
		// MapActor. Its id names the town to load (-65).
		MapActor actor = ((MapActor) FriendListScreen.items.elementAt(FriendListScreen.getInstance().selectedIndex));
		Dialog dialog = Dialog.getInstance();
		int ownerId = actor.id;
		dialog.enterHome(ownerId);
		Director.closeDialog();
	}
}
