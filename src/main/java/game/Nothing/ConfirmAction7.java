package game.Nothing;

import game.Nothing.main.Director;

public final class ConfirmAction7 implements Command2 {
	private FriendListScreen screen;
	
	ConfirmAction7(FriendListScreen screen){
		this.screen = screen;
	}
	
	public final void execute() {
		// Pending state is cleared before the visit to the selected friend's farm.
		Director.refresh();
		Builder.clearPending();
		Builder.visitFarm(((Walker) (MapActor) FriendListScreen.items.elementAt(screen.selectedIndex)).id);
		return;
	}
}
