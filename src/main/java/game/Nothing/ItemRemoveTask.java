/*
 * Runs once an item removal is confirmed. It tells the controller to remove the target object in
 * the given mode, drops the cursor's entry from the filtered view and the same entry from the full
 * list, then reopens the owner screen's menu or rebuilds the town editor panels.
 */
package game.Nothing;

import java.util.Vector;

public final class ItemRemoveTask implements Command2 {
	ItemRemoveTask(ItemUseTask owner, MapObject target, int mode, Vector items, Vector list, RecordEntry entry, int reloadFlag) {
		this.owner = owner;
		this.target = target;
		this.mode = mode;
		this.items = items;
		this.list = list;
		this.entry = entry;
		this.reloadFlag = reloadFlag;
	}

	private ItemUseTask owner;
	private final MapObject target;
	private final int mode;
	private final Vector items;
	private final Vector list;
	private final RecordEntry entry;
	private final int reloadFlag;

	public final void execute() {
		Controller.getInstance().removeItem((int) this.target.objectId, this.mode);
		this.items.removeElementAt(ItemGridScreen.cursor);
		this.list.removeElement(this.entry);
		if (this.reloadFlag == 0) {
			this.owner.screen.showMenu();
			return;
		}

		TownEditor.getInstance().rebuildPanels();
	}
}
