/*
 * Sends the held TownEditor back to its selection menu when run.
 */
package game.Nothing;

public final class ReturnCommand implements Command2{
	private TownEditor editor;
	
	ReturnCommand(TownEditor editor) {
		this.editor = editor;
	}
	
	public final void execute() {
		editor.showSelectionMenu();
	}
}
