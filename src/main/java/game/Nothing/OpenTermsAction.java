/*
 * Opens the fixed terms page address through GameMidlet.openUrl when executed.
 */
package game.Nothing;

import game.Nothing.main.GameMidlet;

public final class OpenTermsAction implements Command2 {
	OpenTermsAction() {

	}

	public final void execute() {
		GameMidlet.openUrl("http://terms.example/dieukhoan.htm");
	}
}
