/*
 * Sends requestAction(0) to the controller, then closes the dialog.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class ResumeAction implements Command2 {
	ResumeAction() {
	}

	public final void execute() {
		Controller.getInstance().requestAction(0);
		Director.closeDialog();
	}
}
