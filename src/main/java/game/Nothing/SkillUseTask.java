package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

public final class SkillUseTask implements Command2 {
	SkillUseTask(int skillId, MapObject target, int slot, int level, RecordEntry entry) {
		this.skillId = skillId;
		this.target = target;
		this.slot = slot;
		this.level = level;
		this.entry = entry;
	}

	private final int skillId;
	private final MapObject target;
	private final int slot;
	private final int level;
	private final RecordEntry entry;

	/**
	 * Acts only when skillId equals the player's id. Slot 0 is refused on a locked target, and
	 * the slot picks the confirm text.
	 */
	public final void execute() {
		if (this.skillId == ((Walker) GameMidlet.player).id) {
			if (Painter.isLocked(this.target.flagA) && this.slot == 0) {
				return;
			}

			Director.showConfirm(Strings.useItemConfirms[this.slot], new ItemUseAction(this.slot, this.level, this.entry));
		}
	}
}
