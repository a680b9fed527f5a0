package game.Nothing;

/**
 * Menu callback that loads the match scene through the static MatchScene.load.
 */
public final class LoadTask implements Command2 {
	LoadTask(MatchScene scene) {
		this.scene = scene;
	}

	private MatchScene scene;

	public final void execute() {
		MatchScene.load();
	}
}
