/*
 * Runs a map mob that wanders, heads for the shared target, or chases the player while hunting is
 * on and the active builder is not the player. All instances share the static flags and target.
 * update switches active from targetId and awake, chooseTarget turns the mode into a phase and
 * destination, and checkHit settles cooldowns.
 */
package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;
import a.Static;

public final class Enemy2 extends Mob {
	public static boolean hunting;
	public static boolean notified;
	public static Coord target;
	public static byte count;
	public static short targetId;

	static {
		Static.regClass(62);
		cinitclone();
	}

	/**
	 * Resets the shared flags; target is left as it was.
	 */
	public static void cinitclone() {
		hunting = false;
		notified = false;
		count = 0;
		targetId = -1;
	}
	
	public Enemy2() {
	}
	
	public Enemy2(int id, byte characterId) {
		super(0, id, characterId);
		count++;
	}
	
	public void randomizePosition() {
		// x starts past the lot and spreads in steps of 4; y is 48 plus 4 times randomBelow(30).
		int left = (Builder.lotWidth + 3) * 24;
		int span = (GameMap.mapWidth - Builder.lotWidth - Builder.lotOffset - 5) * 6;
		setPosition(left + (GameUtils.randomBelow(span) << 2), (8 * 6) + (GameUtils.randomBelow(30) << 2));
	}
	
	public void update() {
		
		if (hunting) {
			if (Builder.activeId != GameMidlet.player.id) {
				if (phase < 3) {
					checkHit();						
				}
				if (!notified) {
					// Caught within 24 on both axes, a square rather than a circle; notified is
					// shared, so only one message shows.
					if ((GameUtils.abs(GameMidlet.player.posX - posX) <= 24 && GameUtils.abs(GameMidlet.player.posY - posY) <= 24)) {
						notified = true;
						
						Director.showMessage(Strings.caughtMessage,new ReturnToMapAction());
						
						ChoiceDialog dialog = Director.dialog;
						dialog.timeoutTicks = 20;
						dialog.lastTick = System.currentTimeMillis() / 100;
					}
				}
			}			
		}
		
		if (targetId == -1) {
			active = false;
			return;
		}
		
		if (awake && !active) {
			active = true;
			
			return;
		}
	}

	public void init() {
		destination = new Coord();

		chooseTarget();
	}
	
	public void chooseTarget() {
		if (hunting && (Builder.activeId != GameMidlet.player.id)) {			
			phase = 6;
			if (age > 20 && (!awake)) {
				phase = 8;
			}
			
			// A new Coord snapshots the player's position now and does not follow later moves.
			destination = new Coord(GameMidlet.player.posX, GameMidlet.player.posY);
			
			return;
		}
		
		if (active) {
			phase = 2;
			destination = target;

			return;
		}

		destination = new Coord(6 * 48 + (GameUtils.randomBelow(21 * 6) << 2), 24 + (GameUtils.randomBelow(36) << 2));
	}
	
	public void checkHit() {					
		if ((!active) && (GameUtils.randomModulo(2) == 0)) {
			cooldown = 200;
		}
		if (active && (GameUtils.distance(target.x, target.y, posX, posY) < 18)) {
			active = false;
			awake = false;
			cooldown = 200;
			Builder.stopDogs();
			Builder.dogFed(targetId,id);
		}
		super.checkHit();
		
		if (hunting && (Builder.activeId != GameMidlet.player.id)) {
			// Runs after super.checkHit, so a hunting enemy ends each check with no cooldown,
			// whatever was set above.
			cooldown = 0;
		}
		
	}
	
}
