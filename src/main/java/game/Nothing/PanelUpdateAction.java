/*
 * Command that calls refresh on its owning PagedScreen when executed.
 */
package game.Nothing;

public final class PanelUpdateAction implements Command2 {
	private PagedScreen owner;

	PanelUpdateAction(PagedScreen owner) {
		this.owner = owner;
	}

	public final void execute() {
		owner.refresh();
	}
}
