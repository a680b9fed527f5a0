package game.Nothing;

import game.Nothing.main.Director;

import java.util.Vector;

/**
 * Asks to confirm removing the entry at the grid cursor. The cursor indexes a filtered list:
 * entries whose map object exists and whose slotType is not 30, 40 or 50.
 */
public final class ItemUseTask implements Command2 {
	ItemUseTask(CityScreen screen, Vector items, int mode, int reloadFlag) {
		this.screen = screen;
		this.items = items;
		this.mode = mode;
		this.reloadFlag = reloadFlag;
	}

	final CityScreen screen;
	private final Vector items;
	private final int mode;
	private final int reloadFlag;

	public final void execute() {
		Vector filtered = new Vector();
		MapObject object;

		RecordEntry entry;
		for (int i = 0; i < this.items.size(); ++i) {
			if ((object = Painter.findObject((entry = (RecordEntry) this.items.elementAt(i)).code)) != null && object.slotType != 30 && object.slotType != 40 && object.slotType != 50) {
				filtered.addElement(entry);
			}
		}

		// The cursor may point past the end of the filtered list; nothing happens then.
		if (ItemGridScreen.cursor >= filtered.size()) {
			return;
		}

		// A locked object can go ahead only in mode 1.
		if (!Painter.isLocked((object = Painter.findObject((entry = (RecordEntry) filtered.elementAt(ItemGridScreen.cursor)).code)).slotType) || this.mode == 1) {
			Director.showConfirm(Strings.removeItemConfirm, new ItemRemoveTask(this, object, this.mode, filtered, this.items, entry, this.reloadFlag));
		}

	}
}
