/*
 * Draws and animates a screen-wide particle effect over the current scene, chosen by a kind byte
 * at construction. The constructor seeds SceneNode particles with positions stored in tenths of a
 * pixel. update moves them each tick, and paint draws them after Director.paint, offset by the
 * camera scroll and by a parallax shift taken from each particle's speed. Kind 0 draws falling
 * streaks that are recycled near the bottom, while kind 2 draws sheet frames that drift sideways
 * and fall away. While visible is set, finished particles are dropped instead of recycled, and the
 * layer removes itself once none remain.
 */
package game.Nothing;

import a.Static;
import game.Nothing.main.Director;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class EffectLayer extends Widget{
	private byte effectKind;
	/**
	 * count mirrors particles.size() and bounds the paint loop and the kind-0 update loop; it is
	 * reset after each removal.
	 */
	private int count;
	private Vector particles;
	
	static {
		Static.regClass(2);
		cinitclone();
	}
	
	public EffectLayer(byte type, boolean invert) {
		particles = new Vector();
		effectKind = 0;
		count = 0;
		effectKind = type;
		count = 0;
		switch(effectKind) {
		case 0:
			// The count grows with screen area: a 240×320 screen gives 76800 / 1000 + 50 = 126
			// particles.
			count = (Director.screenWidth * Director.screenHeight) / 1000 + 50;
			break;

		case 1:
			// Kinds 1 and 3 create no particles, so count stays 0 and nothing is moved or drawn
			// for them.
			return;

		case 2:
			count = (Director.screenWidth * Director.screenHeight) / 2000;
			// The sheet is loaded once into the static cache and reused by later kind-2 layers;
			// the archive is released right after loading.
			if(particleSheetCache == null) {
				ResourceArchive.load(Strings.effectArchive);
				particleSheetCache = SymbolSheet.load("flD", 7 * Constants.scale, 4 * Constants.scale);
				ResourceArchive.release();
			}
			particleSheet = particleSheetCache;
			for(int i = 0; i < count; i++) {
				SceneNode particle;
				(particle = new SceneNode((Camera.getInstance().scrollX - Director.centerX + GameUtils.randomModulo(Director.screenWidth << 1)) * 10, (Camera.getInstance().scrollY + Director.screenHeight - GameUtils.randomModulo(Director.screenHeight << 1)) * 10)).height = 1;
				particle.speed = 1 + GameUtils.randomBelow(3);
				particle.flags2 = GameUtils.randomBelow(2);
				// A zero draw becomes -1, so flags2 is a non-zero sideways direction; paint also
				// uses it to pick frame 0 for -1 and frame 1 otherwise.
				if(particle.flags2 == 0) particle.flags2 = -1;
				particles.addElement(particle);
			}
			return;
		case 3:
			return;
		default:
			break;
		}

		// Kind 0 and any unlisted kind reach this loop; unlisted kinds keep count 0, so it adds
		// nothing.
		for(int i = 0; i < count; i++) {
			SceneNode particle;
			(particle = new SceneNode((Camera.getInstance().scrollX - 20 + GameUtils.randomBelow((Director.screenWidth + 40) / 5) * 5) * 10, (Camera.getInstance().scrollY - 20 + GameUtils.randomBelow(Director.screenHeight / 5) * 5) * 10)).speed = GameUtils.randomBelow(4);
			particle.flags2 = 16 + (GameUtils.randomBelow(3) << 2);
			particle.width = GameUtils.randomPick(-1, 1);
			particle.delay = GameUtils.randomBelow(particle.flags2);
			particles.addElement(particle);
		}
	}
	
	public final void paint(Graphics g) {
		Director.paint(g);
		// Shifts drawing into world coordinates, so the particle positions below are drawn
		// relative to the camera.
		g.translate(-Camera.getInstance().scrollX, -Camera.getInstance().scrollY);
		switch(effectKind) {
		case 0:
			g.setColor(14540253);
			for(int i = 0; i < count; i++) {
				SceneNode particle = (SceneNode)particles.elementAt(i);
				// The parallax shift is scrollX × (2 − speed) / 6: with scrollX 120 it is 40 for
				// speed 0, 0 for speed 2 and −20 for speed 3.
				int shift = (Camera.getInstance().scrollX * ((2 - particle.speed) * 20)) / 120;
				g.fillRect(shift + particle.posX / 10, particle.posY / 10, 1, particle.speed + 1);
			}

			break;

		case 2:
			for(int i = 0; i < count; i++) {
				SceneNode particle = (SceneNode)particles.elementAt(i);
				int shift = (Camera.getInstance().scrollX * ((2 - particle.speed) * 20)) / 120;
				particleSheet.drawFrameAt(particle.flags2 != -1 ? 1 : 0, shift + particle.posX / 10, particle.posY / 10, 0, g);
			}

			break;
		}
	}
	
	public final void remove() {
		super.remove();
	}
	
	public final void update() {
		switch(effectKind) {
		case 0:
			for(int i = 0; i < count; i++) {
				SceneNode particle = (SceneNode)particles.elementAt(i);
				// Speed 0 falls 15 + 9 = 24 tenths (2.4 pixels) per tick and speed 3 falls 60. x
				// gains (speed + 1) × 4, because + binds before <<.
				particle.posY += (particle.speed + 1) * 15 + (3 - particle.speed) * 3;
				particle.frame++;
				particle.posX += particle.speed + 1 << 2;
				// Slower particles are recycled higher up: with height 320, speed 0 is recycled
				// below scrollY + 120 and speed 3 below scrollY + 270.
				if(particle.posY / 10 > Camera.getInstance().scrollY + Director.screenHeight - (4 - particle.speed) * 50) respawn(particle);
				wrapX(particle);
			}

			break;

		case 2:
			for(int i = 0; i < particles.size(); i++) {
				SceneNode particle = (SceneNode)particles.elementAt(i);
				particle.posY += 20;
				// Direction flips when randomBelow(5) returns 2; x then moves 10 tenths in the
				// current direction.
				if(GameUtils.randomBelow(5) == 2) particle.flags2 = -particle.flags2;
				particle.posX += particle.flags2 * 10;
				if(particle.posY / 10 > Camera.getInstance().scrollY + Director.screenHeight - (3 - particle.speed) * 40) {
					// frame counts arrivals at the lower line. Once it passes 5, or at any arrival
					// while visible is set, the particle is dropped.
					particle.frame++;
					if(particle.frame > 5 || visible) {
						particles.removeElement(particle);
						count = particles.size();
						// i-- revisits the index that the next element moves into after
						// removeElement.
						i--;
						if(particles.size() == 0) super.remove();
					} else respawn(particle);
				}
				wrapX(particle);
			}

			break;
		}
	}
	
	// keeps particles horizontally on screen, taking the depth-based parallax shift into account
	private static void wrapX(SceneNode particle) {
		int shift = (Camera.getInstance().scrollX * ((2 - particle.speed) * 20)) / 120;
		// The band is screenWidth + 20 pixels wide, so moving a particle by that amount puts one
		// that left one edge just inside the other.
		if(particle.posX / 10 + shift < Camera.getInstance().scrollX - 10) particle.posX += (Director.screenWidth + 20) * 10;
		if(particle.posX / 10 + shift > Camera.getInstance().scrollX + Director.screenWidth + 10) particle.posX -= (Director.screenWidth + 20) * 10;
	}
	
	private void respawn(SceneNode particle) {
		if(visible) {
			particles.removeElement(particle);
			count = particles.size();
			if(particles.size() == 0) {
				super.remove();
				return;
			}
		} else {
			// frame is left untouched here, so kind 2 keeps counting arrivals across recycles.
			particle.posX = (Camera.getInstance().scrollX - 20 + GameUtils.randomBelow((Director.screenWidth + 40) / 5) * 5) * 10;
			particle.posY = (Camera.getInstance().scrollY - Constants.topMargin + GameUtils.randomBelow(Director.screenHeight / 5) * 5) * 10;
			if(effectKind == 3) {
				particle.speed = GameUtils.randomBelow(3);
				return;
			}

			particle.speed = GameUtils.randomBelow(4);
		}
	}
	
	/**
	 * Shared across instances, so the sheet archive is read only the first time a kind-2 layer is
	 * built.
	 */
	public static SymbolSheet particleSheetCache;
	public static SymbolSheet particleSheet;
	
	public static void cinitclone() {}
}
