package game.Nothing;

public final class SceneExitTask implements Command2 {
	SceneExitTask(MenuAction3 screen) {
		this.screen = screen;
	}

	private MenuAction3 screen;

	/**
	 * Leaves through the static MatchScene.exitScene.
	 */
	public final void execute() {
		MatchScene.exitScene();
	}
}
