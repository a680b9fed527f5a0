package game.Nothing;

/**
 * The owner's manage command: opens the list of the other seated players to kick one.
 */
public final class LoadTask implements Command2 {
	LoadTask(MatchScene scene) {
		this.scene = scene;
	}

	private MatchScene scene;

	public final void execute() {
		MatchScene.showKickMenu();
	}
}
