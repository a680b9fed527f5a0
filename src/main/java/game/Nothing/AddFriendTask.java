/*
 * Passes the text typed in the input dialog to addFriend, then closes the input.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class AddFriendTask implements Command2 {
	AddFriendTask() {
	}

	public final void execute() {
		Controller.getInstance().addFriend(Director.inputDialog.panel.getText());
		Director.closeInput();
	}
}
