package game.Nothing;

public final class ShowFormTask implements Command2 {
	ShowFormTask(MenuAction3 screen) {
		this.screen = screen;
	}

	private MenuAction3 screen;

	/**
	 * Shows the form through the static MatchScene.showForm.
	 */
	public final void execute() {
		MatchScene.showForm();
	}
}
