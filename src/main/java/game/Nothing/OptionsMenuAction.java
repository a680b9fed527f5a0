package game.Nothing;

import game.Nothing.main.Director;

import java.util.Vector;

public final class OptionsMenuAction implements Command2 {
	final PagedScreen owner;

	OptionsMenuAction(PagedScreen owner) {
		this.owner = owner;
	}

	public final void execute() {
		Vector vector = new Vector();
		// Close tab is offered only when the owner is not on page 0; Leave chat is always listed.
		if (owner.currentIndex != 0) {
			vector.addElement(new MenuItem(Strings.closeTabLabel, new RetryAction2(
					this)));
		}
		vector.addElement(new MenuItem(Strings.leaveChatLabel, new ReleaseHolderAction(
				this)));
		Director.menu.setItems(vector, 0);
	}
}
