package game.Nothing;

import game.Nothing.main.Director;

public final class SelectItemAction implements Command2 {
	SelectItemAction() {
	}

	public final void execute() {
		// Reads the friend list's current selection at run time; the element must be a
		// FriendActor.
		MapActor actor = ((FriendActor) FriendListScreen.friends.elementAt(FriendListScreen.getInstance().selectedIndex4));
		Dialog dialog = Dialog.getInstance();
		String name = actor.label;
		dialog.open(name);
		Director.closeDialog();
	}
}
