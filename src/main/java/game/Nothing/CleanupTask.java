/*
 * Clears the Director popup after calling Effects.getInstance.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class CleanupTask implements Command2 {
	CleanupTask() {
	}

	public final void execute() {
		Effects.getInstance();
		Director.popup = null;
	}
}
