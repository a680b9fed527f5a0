/*
 * Runs a prize wheel drawn over a parent screen, which keeps updating and painting underneath.
 * Holding the select key or pointer swings the arrow up from 90 degrees; releasing it sends the
 * arrow's rise to Controller with the screen's callback id. While spinSpeed is positive, update
 * turns the wheel and slows it onto a sector boundary; the next update after it stops with
 * spinning set marks the spin finished and places rewards on the rim at 150, 180 and 210 degrees.
 * Rewards then reveal half a second apart, and once all three slots are revealed the claim command
 * gives way to collect.
 */
package game.Nothing;

import a.Static;
import game.Nothing.main.Director;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class WheelScreen extends BaseScreen {
	public static WheelScreen instance;
	private Image centerImage;
	private Image wedgeImage;
	private Image backgroundImage;
	private Image pointerImage;
	private SymbolSheet sprites;

	private int radius;
	private int angle;          // current spin angle (fixed-point x20)
	/**
	 * Degrees per sector; 30 gives the 12 sectors held in sectorCount.
	 */
	private int sectorSize;
	int spinSpeed;              // counts down as wheel decelerates
	private int arrowAngle;     // pointer arrow angle

	private int sectorCount;    // number of sectors

	int launchAngle;          // arrow angle at the moment the spin was requested

	private Coord center;
	boolean spinning;           // is wheel spinning
	boolean finished;           // is spin done
	boolean armed = false;           // can trigger spin

	BaseScreen parentScreen;

	/**
	 * Passed to Controller.select together with the launch power.
	 */
	private short callbackId;

	MenuItem spinButton;
	MenuItem claimButton;
	private MenuItem collectButton;

	/**
	 * Read in index order; index 0, 1 and later map to rim angles 150, 180 and 210.
	 */
	Vector rewards = new Vector();

	/**
	 * Time in tenths of a second at which the spin ended; reveal timing counts from it.
	 */
	private long spinStartTime = 0;

	/**
	 * One flag per reward slot, set as each reward's delay passes; update switches to collect only
	 * when all three are set.
	 */
	boolean[] revealed;
	Vector particles; //Vector<SceneNode>

	static {
		Static.regClass(84);
		cinitclone();
	}

	/**
	 * Creates the screen, and so loads its images, on the first call only.
	 */
	public static WheelScreen getInstance() {
		if (instance == null) instance = new WheelScreen();
		return instance;
	}

	public final void open(BaseScreen parent, short callbackId) {
		parentScreen = parent;
		this.callbackId = callbackId;
		// Clears a held select key so a press carried over from the parent does not start raising
		// the arrow.
		Director.keysHeld[5] = false;
		super.show();
	}

	public WheelScreen() {
		ResourceArchive.load(Strings.archiveName);
		centerImage = ResourceArchive.loadImage("c");
		backgroundImage = ResourceArchive.loadImage("sq");
		pointerImage = ResourceArchive.loadImage("q");
		sprites = SymbolSheet.load("st", 11 * Constants.sheetScale, 11 * Constants.sheetScale);
		wedgeImage = ResourceArchive.loadImage("cb");
		ResourceArchive.release();

		if (Director.screenWidth < 200) {
			radius = 80;
		} else {
			radius = 90;
		}
		// The hub sits on the right screen edge, so only the left half of the wheel shows; paint
		// draws only slots between 82 and 278 degrees for that reason.
		center = new Coord(Director.screenWidth, Director.screenHeight / 2);

		sectorSize = 30;
		sectorCount = (360 / sectorSize);

		spinButton = new MenuItem("Quay", new SetFlagAction(this));
		claimButton = new MenuItem(Strings.claimLabel, new NoOpAction3());
		collectButton = new MenuItem(Strings.collectLabel, new ResetGameAction(this));
		centerCommand = spinButton;
		arrowAngle = 90; // arrow starts at 90 deg

		revealed = new boolean[3];
		particles = new Vector();
	}

	/**
	 * Applies each reward to the actor and shows it 50 pixels above them. Items spawn a sprite
	 * cropped from their sheet and no text; gold, xp and stamina change the actor and spawn a
	 * +amount text. The delay grows by 20 before each text, so from a delay of 0, gold then xp
	 * appear at 20 and 40.
	 */
	static void applyRewards(Vector rewards, MapActor him, int delay) {
		for (int i = 0; i < rewards.size(); i++) {
			Reward r = (Reward) rewards.elementAt(i);
			String s = "";
			switch (r.kind) {
				case 1:  // item
					MapObject mo = Painter.findObject(r.objectId);
					SpriteFrame frame = Painter.frames[mo.spriteIndex];
					// Frame coordinates are in sheet units, so each is scaled by sheetScale to
					// crop the right pixels.
					Image image = GameUtils.cropImage(frame.srcX * Constants.sheetScale, frame.srcY * Constants.sheetScale,
							frame.width * Constants.sheetScale, frame.height * Constants.sheetScale,
							Painter.getSheet((int) frame.tileId).image);
					Director.spawnIcon(0, him.posX, him.posY - 50, image, delay);
					break;
				case 2:  // gold
					s = "+" + r.gold + Strings.goldLabel;
					him.setCoins(him.attrs[0] + r.gold);
					delay += 20;
					break;

				case 3:  // xp
					s = "+" + r.xp + " xp";
					him.setProgress(him.experience + r.xp);
					delay += 20;
					break;
				case 4:  // stamina
					s = "+" + r.stamina + Strings.staminaLabel;
					// Stamina is added to attrs[2] directly, while gold and xp go through setters.
					him.attrs[2] += r.stamina;
					delay += 20;
					break;
			}
			if (!s.equals("")) {
				Director.spawnText(s, him.posX, him.posY - 50, 1, delay);
			}
		}
	}

	public final void update() {
		parentScreen.update();

		if (spinSpeed > 0) {
			// spinning animation: decrease angle steadily
			angle -= spinSpeed;
			// angle is degrees times 20, so 7200 is one full turn; this keeps it in 0 to 7199.
			if (angle < 0) angle += 3600 * 2;
			// Speed falls by one per frame to 9, then holds until angle / 20 is a multiple of 30.
			// A step of 9 cannot jump a 20-unit window, so the stop is always reached: from 1240,
			// steps give 1231 (61), 1222 (61), 1213 (60), and the wheel stops.
			if (spinSpeed < 10) {
				if ((angle / 20) % sectorSize == 0) {
					spinSpeed = 0; // stop
				}
			} else {
				spinSpeed--;
			}
			// Every eighth frame a particle burst appears at a random sector on the rim.
			if (Director.frameCount % 8 == 4) {
				int sector = GameUtils.randomBelow(sectorCount);
				int degrees = angle / 20 + sector * sectorSize;
				if (degrees > 360) degrees -= 360;
				int normalized = GameUtils.normalizeAngle(degrees);
				// Shifting right by 10 divides by 1024, scaling the trig result by radius into
				// pixels; y is negated because screen y grows downward.
				int px = radius * GameUtils.cos(normalized) >> 10;
				int py = -radius * GameUtils.sin(normalized) >> 10;
				spawnParticles(center.x + px, center.y + py);
			}
		} else if (spinning) {
			spinning = false;
			finished = true;
			armed = false;
			spinStartTime = System.currentTimeMillis() / 100;
			for (int i = 0; i < rewards.size(); i++) {
				Reward r = (Reward) rewards.elementAt(i);
				int degrees = 0;
				// The wheel stops on a 30-degree boundary, so these rim angles coincide with slot
				// positions in the visible arc.
				if (i == 0) {
					degrees = 150;
				} else if (i == 1) {
					degrees = 180;
				} else {
					degrees = 210;
				}
				int normalized = GameUtils.normalizeAngle(degrees);
				int px = radius * GameUtils.cos(normalized) >> 10;
				int py = -radius * GameUtils.sin(normalized) >> 10;
				r.posX = center.x + px;
				r.posY = center.y + py;
			}
		}

		if (centerCommand == claimButton) {
			int revealedCount = 0;
			for (int j = 0; j < revealed.length; j++) {
				if (revealed[j]) {
					revealedCount++;
				}
			}
			if (revealedCount == revealed.length) {
				centerCommand = collectButton;
			}
		}

		for (int i = 0; i < particles.size(); i++) {
			SceneNode p = (SceneNode) particles.elementAt(i);
			// frame is horizontal velocity, decaying one step toward plus or minus 1 per tick;
			// speed is vertical velocity, growing by one each tick so the particle falls; delay is
			// its age.
			p.posX += p.frame;
			if (p.frame > 1 || p.frame < -1) {
				p.frame -= p.frame / GameUtils.abs(p.frame);
			}
			p.posY += p.speed;
			p.speed++;
			p.delay++;
			// A particle lives until its age passes 20; i-- keeps the loop from skipping the
			// element shifted into the removed index.
			if (p.delay > 20) {
				particles.removeElement(p);
				i--;
			}
		}
		if (finished) {
			for (int i = 0; i < rewards.size(); i++) {
				if (revealed[i]) continue;
				// Reward i is revealed once more than (i + 1) * 5 tenths have passed: after 0.5,
				// 1.0 and 1.5 seconds for indices 0, 1 and 2.
				if (System.currentTimeMillis() / 100 - spinStartTime > (i + 1) * 5) {
					revealed[i] = true;
					Reward r = (Reward) rewards.elementAt(i);
					spawnParticles(r.posX, r.posY);
				}
			}
		}
	}

	private void spawnParticles(int px, int py) {
		for (int j = 0; j < 10; j++) {
			// Even particles fly left and odd ones right, so each burst of ten splits five and
			// five.
			int direction = 1;
			if (j % 2 == 0) {
				direction = -1;
			}
			SceneNode p = new SceneNode(px, py);
			p.delay = 0;
			// Integer division by 10 reduces the random values to small whole steps; the vertical
			// one is negated so particles first move up.
			p.frame = direction * (GameUtils.randomBelow(80) / 10);
			p.speed = -GameUtils.randomBelow(70) / 10;
			particles.addElement(p);
		}
	}

	public final void handleInput() {
		if (!finished) {
			// In canvas state 1, pointer press and release are mapped onto key 5's held and typed
			// flags.
			if (Director.canvas.getState() == 1) {
				if (Director.pointerPressed) {
					Director.keysHeld[5] = true;
				}
				if (Director.pointerReleased) {
					Director.keysTyped[5] = true;
				}
			}
			// While key 5 is held and a spin may start, the arrow rises 3 degrees per frame up to
			// 270, reached after 60 frames; otherwise it sinks back toward 90.
			if (Director.keysHeld[5] && !spinning && armed) {
				if (arrowAngle < 270) arrowAngle += 3;
			} else {
				if (arrowAngle > 90) arrowAngle -= 3;
			}
			if (Director.keysTyped[5]) {
				// Power sent is arrowAngle minus 90, up to 180; 20 frames of holding give 150 and
				// a power of 60. The typed flag is cleared even when no spin starts.
				if (arrowAngle > 90 && !spinning && armed) {
					launchAngle = arrowAngle;
					Controller.getInstance().select(callbackId, launchAngle - 90);
					Director.refresh();
				}
				Director.keysTyped[5] = false;
			}
		}
		super.handleInput();
	}

	public final void paint(Graphics g) {
		// The parent overlay and Director's layer are painted first so the wheel lands on top.
		parentScreen.paintOverlay(g);

		Director.paint(g);

		int angleDegrees = angle / 20;

		for (int i = 0; i < sectorCount; i++) {
			int degrees = angleDegrees + i * sectorSize;
			if (degrees > 360) degrees -= 360;
			// Only this arc is visible with the hub on the right edge.
			if (degrees >= 82 && degrees <= 278) {
				int normalized = GameUtils.normalizeAngle(degrees);
				int px = radius * GameUtils.cos(normalized) >> 10;
				int py = -radius * GameUtils.sin(normalized) >> 10;
				g.drawImage(wedgeImage, center.x + px, center.y + py, 3);
			}
		}
		// Each reward is drawn once the same delay used in update has passed; items show their
		// sprite and label, other kinds their kind label at the point and the amount 17 pixels to
		// the left.
		if (finished) {
			for (int i = 0; i < rewards.size(); i++) {
				if (System.currentTimeMillis() / 100 - spinStartTime > (i + 1) * 5) {
					Reward r = (Reward) rewards.elementAt(i);
					switch (r.kind) {
						case 1:
							MapObject mo = Painter.findObject(r.objectId);
							mo.draw(g, r.posX, r.posY, 3);
							String s = r.label;
							BitmapFont f = Director.font;
							int y = r.posY - 7;
							int x = r.posX - (17);
							f.drawString(g, s, x, y, 1);
							break;

						case 2:
							f = Director.font;
							y = r.posY - Constants.fontHeight / 2;
							x = r.posX;
							f.drawString(g, Strings.goldLabel, x, y, 2);
							f = Director.font;
							y = r.posY - 8;
							x = r.posX - (17);
							f.drawString(g, r.gold + "", x, y, 1);
							break;

						case 3:
							f = Director.font;
							y = r.posY - Constants.fontHeight / 2;
							x = r.posX;
							f.drawString(g, "xp", x, y, 2);
							f = Director.font;
							y = r.posY - 8;
							x = r.posX - (17);
							f.drawString(g, r.xp + "", x, y, 1);
							break;

						case 4:
							f = Director.font;
							y = r.posY - Constants.fontHeight / 2;
							x = r.posX;
							f.drawString(g, Strings.staminaLabel, x, y, 2);
							f = Director.font;
							y = r.posY - 8;
							x = r.posX - (17);
							f.drawString(g, r.stamina + "", x, y, 1);
							break;
					}
				}
			}
		}
		// slot markers; inside the reward arc a marker is skipped outside its reveal tick
		int skipped = 0;
		for (int i = 0; i < sectorCount; i++) {
			int degrees = angleDegrees + i * sectorSize;
			if (degrees > 360) degrees -= 360;
			if (degrees >= 82 && degrees <= 278) {
				int normalized = GameUtils.normalizeAngle(degrees);
				int px = radius * GameUtils.cos(normalized) >> 10;
				int py = -radius * GameUtils.sin(normalized) >> 10;
				long elapsed = System.currentTimeMillis() / 100 - spinStartTime;
				// skipped counts arc markers already hidden, so the k-th arc marker the loop meets
				// shows only while elapsed tenths lie in (5k, 5k + 5]; after more than 15 tenths
				// all three are hidden.
				if (finished && degrees >= 150 && degrees <= 210 && (elapsed > (skipped + 1) * 5 || elapsed <= (skipped + 1) * 5 - 5)) {
					skipped++;
				} else {
					g.drawImage(pointerImage, center.x + px, center.y + py, 3);
				}
				// The center image is drawn at every visible slot, whether its marker is hidden or
				// not.
				g.drawImage(centerImage, center.x + px, center.y + py, 3);
			}
		}

		// The 64x62 region is drawn above the hub anchored bottom-right (40), then below it
		// anchored top-right (24) with transform 1, mirrored and rotated 180 degrees, so the two
		// halves meet at the hub.
		g.drawRegion(backgroundImage, 0, 0, 64, 62, 0, center.x, center.y, 40);
		g.drawRegion(backgroundImage, 0, 0, 64, 62, 1, center.x, center.y, 24);

		// The arrow is a triangle: tip at radius / 3 + 2 pixels along arrowAngle (28 for radius
		// 80, 32 for 90) and base corners 6 pixels to each side, perpendicular to it.
		int av = GameUtils.normalizeAngle(arrowAngle);
		// tip of arrow
		int tx = (radius / 3 + 2) * GameUtils.cos(av) >> 10;
		int ty = -(radius / 3 + 2) * GameUtils.sin(av) >> 10;

		// base point 1 (offset +90 deg from arrow direction)
		int m1 = arrowAngle + 90;
		if (m1 > 360) m1 -= 360;
		m1 = GameUtils.normalizeAngle(m1);
		int tax = 6 * GameUtils.cos(m1) >> 10;  int tay = -6 * GameUtils.sin(m1) >> 10;

		// base point 2 (offset -90 deg from arrow direction)
		int m2 = arrowAngle - 90;
		if (m2 < 0) m2 += 360;
		m2 = GameUtils.normalizeAngle(m2);
		int tbx = 6 * GameUtils.cos(m2) >> 10;  int tby = -6 * GameUtils.sin(m2) >> 10;

		// arrow head color
		g.setColor(0xDD0000);
		g.fillTriangle(center.x + tx, center.y + ty, center.x + tax, center.y + tay, center.x + tbx, center.y + tby);

		g.fillRoundRect(center.x - 6, center.y - 6, 12, 12, 12, 12);

		// Particles are painted only during a spin or after it has finished.
		if (finished || spinSpeed > 0) paintParticles(g);
		super.paint(g);
	}

	private void paintParticles(Graphics g) {
		for (int i = 0; i < particles.size(); i++) {
			SceneNode p = (SceneNode) particles.elementAt(i);
			// Sprite frame follows age, 0 to 4 over a particle's life of ages 0 to 20.
			sprites.drawFrame(p.delay / 5, p.posX, p.posY, 0, 3, g);
		}
	}

	// static initializer block
	public static void cinitclone() {
	}

}
