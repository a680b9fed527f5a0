package game.Nothing;

public final class SceneExitTask implements Command2 {
	SceneExitTask(MatchScene screen) {
		this.screen = screen;
	}

	private MatchScene screen;

	/**
	 * Leaves the table of the given scene, asking first when a game is running.
	 */
	public final void execute() {
		this.screen.leaveTable();
	}
}
