/*
 * Shows a confirmation with the resume text and hands it a ResumeAction to run.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class ConfirmAction3 implements Command2 {
	ConfirmAction3() {
	}

	public final void execute() {
		Director.showConfirm(Strings.resumeConfirmText, new ResumeAction());
	}
}
