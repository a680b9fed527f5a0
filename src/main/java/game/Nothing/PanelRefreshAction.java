package game.Nothing;

public final class PanelRefreshAction implements Command2 {
	private TownEditor editor;

	PanelRefreshAction(TownEditor editor) {
		this.editor = editor;
	}

	public final void execute() {
		// Deferred callback that refreshes the editor it was built with.
		editor.refresh();
	}
}
