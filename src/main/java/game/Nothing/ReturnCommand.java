package game.Nothing;

public final class ReturnCommand implements Command2{
	private TownEditor page;
	
	ReturnCommand(TownEditor page) {
		this.page = page;
	}
	
	/**
	 * Holds no state of its own beyond the editor to return to.
	 */
	public final void execute() {
		page.showSelectionMenu();
	}
}
