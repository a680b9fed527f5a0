/*
 * Command that refreshes the PagedScreen it was created with when executed.
 */
package game.Nothing;

public final class PanelRefreshAction2 implements Command2 {
	private PagedScreen owner;

	PanelRefreshAction2(PagedScreen owner) {
		this.owner = owner;
	}

	public final void execute() {
		owner.refresh();
	}
}
