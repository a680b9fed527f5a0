package game.Nothing;

public final class ShowFormTask implements Command2 {
	ShowFormTask(MatchScene screen) {
		this.screen = screen;
	}

	private MatchScene screen;

	/**
	 * Opens the scene's text input form (MatchScene.showHelp).
	 */
	public final void execute() {
		MatchScene.showHelp();
	}
}
