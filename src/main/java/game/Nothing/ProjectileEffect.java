/*
 * A one-shot scripted sprite run. It starts 300 units right of stopPoint at the bottom of the map
 * and moves left, slowing to a stop. It then accelerates away to the left. Its status fields are
 * static and shared: active blocks a second start, and the player is frozen and the camera locked
 * until the stop. When the sprite leaves the left side of the view it deactivates, and in phase -1
 * it also closes the dialog. stopPoint must be set before start.
 */
package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;
import a.Static;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ProjectileEffect {
	static {
		Static.regClass(31);
		cinitclone();
	}

	private int x;

	private int y;

	/**
	 * Units subtracted from x on each update; it counts down to 0 and then back up.
	 */
	private int speed;
	private int delay;

	/**
	 * Gains abs(delay - speed / 2) per update and changes speed by one step when it reaches 20.
	 * Example: delay 15 and speed 15 add 8, so speed changes every third update.
	 */
	private int tick;

	public static byte direction;

	public static byte phase;

	public static Coord stopPoint;

	public static boolean active;

	public static boolean hitSent;

	private Image sprite;

	public final void start(byte newPhase) {
		// Starts only when not already active and the player's state is not -1.
		if (!active && GameMidlet.player.state != -1) {
			// The image must be loaded while the archive is open, so release comes after
			// loadImage.
			ResourceArchive.load(Strings.effectArchive);
			sprite = ResourceArchive.loadImage("839");
			ResourceArchive.release();
			this.phase = newPhase;
			if (newPhase == 1) {
				Camera.getInstance()
						.scrollX = Camera.getInstance().targetX = (stopPoint.x * Constants.scale - Director.centerX - 300);
			}
			// The division by scale applies only to the soft-key height, which is added only when
			// screenClass is not 0.
			y = GameMap.mapHeight * GameMap.tileSize
					+ (Director.screenClass != 0 ? Director.softKeyHeight
							: 0)
					/ Constants.scale;
			x = (stopPoint.x + 300);
			speed = (delay = 15);
			tick = 0;
			direction = 1;
			active = true;
			// Setting the player's state to -1 freezes the player and also stops start from
			// running again until the stop resets the state to 0.
			GameMidlet.player.setStateRaw((byte) -1);
			Camera.locked = true;
			hitSent = false;
			if (phase == 1) {
				GameMidlet.player.inactive = true;
			}
		}
	}

	public final void update() {
		// The condition holds only when both direction and phase are -1, which is after the stop
		// in phase -1. hitSent limits event 8 to one send.
		if (((direction == 1 && phase == 1) || (direction == -1 && phase == -1))
				&& phase == -1 && !hitSent) {
			Controller.getInstance().sendEvent(8);
			GameMidlet.player.inactive = true;
			hitSent = true;
		}
		x -= speed;
		tick += GameUtils.abs(delay - speed / 2);
		if (tick >= 20) {
			tick = 0;
			speed -= direction;
			// At zero speed, direction flips and speed counts up again, so the effect
			// accelerates away. The player is placed at the stop point and released.
			if (speed == 0) {
				direction = -1;
				delay = 8;
				GameMidlet.player.setTarget(x, stopPoint.y);
				GameMidlet.player.setStateRaw((byte) 0);
				Camera.locked = false;
				GameMidlet.player.inactive = false;
			}
		}
		// Ends once the sprite's right edge, 58 units past x, is left of the camera's scroll
		// position.
		if ((x + 58)* Constants.scale < Camera.getInstance().scrollX) {
			active = false;
			if (phase == -1) {
				Director.closeDialog();
			}
		}
	}

	/**
	 * While moving faster than 1, the sprite bobs down one unit for three frames out of every six.
	 * Anchor 17 is HCENTER | TOP, and subtracting the image height puts the image's bottom on y.
	 */
	public final void paint(Graphics graphics) {
		int bobOffset = 0;
		if (speed > 1) {
			bobOffset = (Director.frameCount % 6 < 3 ? 1 : 0);
		}
		graphics.drawImage(sprite, x * Constants.scale,(y + bobOffset) * Constants.scale - sprite.getHeight(), 17);
	}

	/**
	 * Clears the active and hit flags; it runs from the static initializer.
	 */
	public static void cinitclone() {
		active = false;
		hitSent = false;
	}
}
