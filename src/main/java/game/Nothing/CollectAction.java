/*
 * Command whose execute passes its stored friend list screen to FriendListScreen.close.
 */
package game.Nothing;

public final class CollectAction implements Command2 {
	private FriendListScreen screen;
	
	CollectAction(FriendListScreen screen){
		this.screen = screen;
	}
	
	public final void execute() {
		FriendListScreen.close(screen);
	}
}
