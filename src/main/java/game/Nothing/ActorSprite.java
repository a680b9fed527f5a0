/*
 * Mob subtype that places itself on the map when spawned. A sprite whose linkId equals its own id
 * starts at a random spot right of the lot. Any other sprite takes the destination from
 * pickDestination, falling back to that same random spot when its cell is not open. Each
 * construction bumps the shared instanceCount, which cinitclone sets back to zero.
 */
package game.Nothing;

import a.Static;

public final class ActorSprite extends Mob {
	public ActorSprite(int id, byte characterId) {
		super(id, characterId);
		this.linkId = 0;
		actionState = 0;
		++instanceCount;
	}

	public static int instanceCount;
	public static Coord homePoint;

	/**
	 * A sprite whose linkId equals its own id spawns right of the lot. With lotWidth 10, x is
	 * 312 plus padding, and y is 72 plus a multiple of 4.
	 */
	public final void spawn() {
		this.destination = new Coord();
		if (this.linkId == this.id) {
			Coord point = this.destination;
			int start = (Builder.lotWidth + 3) * 24 + calcPadding();
			point.x = start;
			this.startX = start;
			this.posX = start;
			point = this.destination;
			start = 72 + (GameUtils.randomBelow(24) << 2);
			point.y = start;
			this.startY = start;
			this.posY = start;
			return;
		}

		this.pickDestination();
		// The open-cell test uses the current posX and posY, not the new destination, so the
		// fallback depends on where the sprite already stands.
		if (!GameMap.isOpenCell(this.posX, this.posY)) {
			this.destination = new Coord((Builder.lotWidth + 3) * 24 + calcPadding(), 72 + (GameUtils.randomBelow(24) << 2));
		}

		this.posX = this.startX = this.destination.x;
		this.posY = this.startY = this.destination.y;
	}

	private static int calcPadding() {
		// The padding range grows with the free columns between the lot's right edge and the map
		// edge, times 6, and the draw is shifted left by 2 so it lands on a multiple of 4.
		return GameUtils.randomBelow((GameMap.mapWidth - Builder.lotOffset - Builder.lotWidth - 5) * 6) << 2;
	}

	public final void spawnNear(Coord point) {
		this.destination = new Coord(point.x - 48 + (GameUtils.randomBelow(24) << 2), point.y - 48 + (GameUtils.randomBelow(24) << 2));
	}

	public final void step() {
		super.step();
	}

	static {
		Static.regClass(36);
		cinitclone();
	}

	public static void cinitclone() {
		instanceCount = 0;
	}
}
