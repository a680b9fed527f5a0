package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;
import a.Static;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One-shot effect that slides in from the right, slows to a stop, then speeds away off the left
 * edge. direction and phase are static, so they are shared.
 */
public final class ProjectileEffect {
	static {
		Static.regClass(31);
		cinitclone();
	}

	private int x;

	private int y;

	private int remaining;
	private int delay;

	private int tick;

	public static byte direction;

	public static byte phase;

	public static Coord spec;

	public static boolean active;

	public static boolean hitSent;

	private Image sprite;

	public final void start(byte param) {
		// Starts only when not already active and the player's state is not -1.
		if (!active && GameMidlet.player.state != -1) {
			ResourceArchive.load(Strings.effectArchive);
			sprite = ResourceArchive.loadImage("839");
			ResourceArchive.release();
			this.phase = param;
			if (param == 1) {
				// Phase 1 moves the camera 300 left of the target so the approach is seen.
				Camera.getInstance()
						.scrollX = Camera.getInstance().targetX = (spec.x * Constants.scale - Director.centerX - 300);
			}
			y = GameMap.mapHeight * GameMap.tileSize
					+ (Director.screenClass != 0 ? Director.softKeyHeight
							: 0)
					/ Constants.scale;
			x = (spec.x + 300);
			// Starts moving 15 pixels per frame.
			remaining = (delay = 15);
			tick = 0;
			direction = 1;
			active = true;
			GameMidlet.player.setStateRaw((byte) -1);
			Camera.locked = true;
			hitSent = false;
			if (phase == 1) {
				GameMidlet.player.inactive = true;
			}
		}
	}

	public final void update() {
		// Effectively true only when phase and direction are both -1. hitSent limits the event to
		// one send.
		if (((direction == 1 && phase == 1) || (direction == -1 && phase == -1))
				&& phase == -1 && !hitSent) {
			Controller.getInstance().sendEvent(8);
			GameMidlet.player.inactive = true;
			hitSent = true;
		}
		x -= remaining;
		// Speed changes by one each time this sum reaches 20.
		tick += GameUtils.abs(delay - remaining / 2);
		if (tick >= 20) {
			tick = 0;
			remaining -= direction;
			// At zero speed, direction flips and remaining counts up again, so the effect
			// accelerates away. The player is placed at the stop point and released.
			if (remaining == 0) {
				direction = -1;
				delay = 8;
				GameMidlet.player.setTarget(x, spec.y);
				GameMidlet.player.setStateRaw((byte) 0);
				Camera.locked = false;
				GameMidlet.player.inactive = false;
			}
		}
		// Ends once x + 58, scaled, falls left of the camera.
		if ((x + 58)* Constants.scale < Camera.getInstance().scrollX) {
			active = false;
			if (phase == -1) {
				Director.closeDialog();
			}
		}
	}

	public final void paint(Graphics graphics) {
		int n = 0;
		if (remaining > 1) {
			// Bobs 1 pixel every 3 frames while still moving faster than 1.
			n = (Director.frameCount % 6 < 3 ? 1 : 0);
		}
		// Anchor 17 is HCENTER|TOP; subtracting the sprite height puts its bottom at y.
		graphics.drawImage(sprite, x * Constants.scale,(y + n) * Constants.scale - sprite.getHeight(), 17);
	}

	public static void cinitclone() {
		active = false;
		hitSent = false;
	}
}
