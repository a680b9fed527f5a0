package game.Nothing;

public final class PanelRefreshAction implements Command2 {
	private TownEditor editor;

	PanelRefreshAction(TownEditor editor) {
		this.editor = editor;
	}

	public final void execute() {
		// Shows the unit list of the town type chosen on the editor it was built with.
		editor.showResidents();
	}
}
