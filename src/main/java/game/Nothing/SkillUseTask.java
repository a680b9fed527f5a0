package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

public final class SkillUseTask implements Command2 {
	SkillUseTask(int actorId, MapObject target, int mode, int position, RecordEntry entry) {
		this.actorId = actorId;
		this.target = target;
		this.mode = mode;
		this.position = position;
		this.entry = entry;
	}

	private final int actorId;
	private final MapObject target;
	private final int mode;
	private final int position;
	private final RecordEntry entry;

	/**
	 * Acts only when actorId equals the player's id. Mode 0 is refused on a locked target, and
	 * the mode picks the confirm text.
	 */
	public final void execute() {
		if (this.actorId == ((Walker) GameMidlet.player).id) {
			if (Painter.isLocked(this.target.slotType) && this.mode == 0) {
				return;
			}

			Director.showConfirm(Strings.useItemConfirms[this.mode], new ItemUseAction(this.mode, this.position, this.entry));
		}
	}
}
