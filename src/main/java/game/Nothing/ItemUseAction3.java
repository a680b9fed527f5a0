/*
 * Menu action bound to one item use. It passes the item id, the use type, the owner's current
 * selectedIndex and targets[index] to Controller.useItem. index must lie within targets.
 */
package game.Nothing;

public final class ItemUseAction3 implements Command2 {
	private MenuBuildAction owner;

	private final int itemId;

	private final byte useType;

	private final byte[] targets;

	private final int index;

	ItemUseAction3(MenuBuildAction owner, int itemId, byte useType, byte[] targets, int index) {
		this.owner = owner;
		this.itemId = itemId;
		this.useType = useType;
		this.targets = targets;
		this.index = index;
	}

	public final void execute() {
		Controller.getInstance().useItem(itemId, useType, owner.owner.selectedIndex, targets[index]);
	}
}
