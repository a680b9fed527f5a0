/*
 * Mob that wanders inside the lot and walks to a shared target once one is set. checkTarget
 * latches hasTarget while the sprite moves and targetId is not -1. pickDestination then returns
 * targetPoint, and move clears the target and reports a feeding once the sprite is close.
 */
package game.Nothing;

import a.Static;

public final class ProjectileSprite extends Mob {
	public ProjectileSprite() {
	}

	public ProjectileSprite(int id, byte characterId) {
		super(0, id, characterId);
		++instanceCount;
	}

	public static Coord targetPoint;
	public static Coord homePoint;
	public static byte instanceCount;
	public static byte defaultSpeed;
	public static short targetId;

	/**
	 * Random start inside the lot: x is anchor.x + 48 plus steps of 4, y from anchor.y + 24
	 * to + 68.
	 */
	public final void spawn() {
		this.setPosition(Builder.anchor.x + 48 + (GameUtils.randomBelow((Builder.lotWidth - 2) * 6) << 2), Builder.anchor.y + 24 + (GameUtils.randomBelow(12) << 2));
	}

	public final void pickDestination() {
		this.destination = new Coord();
		if (!this.hasTarget) {
			this.destination = new Coord(Builder.anchor.x + 12 + (GameUtils.randomBelow(Builder.lotWidth * 6) << 2), Builder.anchor.y + 12 + (GameUtils.randomBelow(18) << 2));
		} else {
			this.destination = targetPoint;
		}
	}

	/**
	 * Takes on the target only while moving and once targetId is not -1.
	 */
	public final void checkTarget() {
		if (super.moving && !this.hasTarget) {
			if (targetId != -1) {
				this.hasTarget = true;
			}
		}
	}

	public final void move() {
		super.move();
		// Close means under 20 in x and under 15 in y; with targetPoint (100,50) and a position of
		// (85,60), the gaps 15 and 10 both pass.
		if (this.hasTarget && GameUtils.abs(targetPoint.x - this.posX) < 20 && GameUtils.abs(targetPoint.y - this.posY) < 15) {
			this.hasTarget = false;
			super.moving = false;
			Builder.stopTargeting();
			Builder.henFed(targetId, this.id);
		}

		// The delay grows by 50 for each step of linkId above 50: linkId 52 gives 200 and linkId
		// 48 gives 0.
		this.delay = 100 + 50 * (this.linkId - 50);
	}

	/**
	 * targetId -1 means no target.
	 */
	public static void cinitclone() {
		instanceCount = 0;
		defaultSpeed = 5;
		targetId = -1;
	}

	static {
		Static.regClass(37);
		cinitclone();
	}
}
