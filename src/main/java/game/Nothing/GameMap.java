/*
 * Holds the current level as static state: a row-major grid of tile ids (tiles) and a parallel
 * grid of cell types (cellTypes) that decides where the avatar may walk and what a cell does when
 * it is reached. loadLevel picks a background and a tile sheet, then feeds archived tile bytes to
 * parseLevel, which turns tile ids into cell types, sprites, labels and the spawn point;
 * loadTileset and rebuildLevel do the same from a supplied image. handleInput turns a tap into a
 * breadth-first path, update walks that path one cell per arrival and then calls handleCellAction,
 * and render, drawMap and drawActors paint the result.
 */
package game.Nothing;

import a.Static;
import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Most fields are static and read by other classes; the instance fields hold the clouds, the drag
 * flag, the path-search buffers and the cursors used by the draw merge.
 */
public final class GameMap {

	/**
	 * Zero-based level index (the level number passed to loadLevel minus one), -1 before the first
	 * load; parseLevel still sees the previous value and uses it to choose where the player
	 * spawns.
	 */
	public static int currentLevel;
	public static Image background;
	public static SymbolSheet tileSet;
	/**
	 * Tile id per cell, row-major with cell = row * mapWidth + col; drawMap draws each id as a
	 * sheet frame and skips -1.
	 */
	public static short tiles[];
	/**
	 * Derived in parseLevel as the byte count of the level data divided by mapHeight; for example,
	 * 96 bytes at height 8 give 12 columns.
	 */
	public static short mapWidth;
	/**
	 * Chosen per level index in loadLevel, 8 unless that level is listed there.
	 */
	public static short mapHeight;
	/**
	 * Cell type per cell, same layout as tiles. 80 is floor, 88 is in neither walk list and so
	 * blocks, and the other values are trigger or approach cells that handleCellAction dispatches.
	 */
	public static byte cellTypes[];
	/**
	 * Background style per level index; -1 means the level has no background image.
	 */
	public static byte levelStyles[];
	/**
	 * Cell size in map units; on screen a cell is tileSize * Constants.scale pixels. Actor
	 * positions are in map units, while pointer and camera values are in pixels.
	 */
	public static int tileSize;
	/**
	 * 0 from 6:00 to 17:59 local time and 1 otherwise, set by loadLevel; it indexes bgColors and
	 * picks the tile and background images.
	 */
	public static byte timeOfDay;
	/**
	 * -1 for no weather; otherwise the kind handed to EffectLayer.
	 */
	public static byte weatherKind;
	/**
	 * Map sprites kept sorted by posY; drawActors merges them with actors and projectiles.
	 */
	public static Vector effects;
	/**
	 * Avatars, guards and layer-0 particles, re-sorted by posY on each update.
	 */
	public static Vector actors;
	public static Vector projectiles;
	/**
	 * Coord items drawn behind the tiles, each with a parallax factor taken from its group; state
	 * is passed to Painter.drawSprite.
	 */
	public static Vector decor;
	/**
	 * 0 or 1, picked at random per GameMap; night particles appear only when it is 1.
	 */
	public static int variant;
	/**
	 * Four positions by day and null at night; update moves each one unit left per call and wraps
	 * it back to the right.
	 */
	private Coord clouds[];
	/**
	 * Night sky dots as Coord values whose state indexes palette.
	 */
	public static Vector particles;
	public static int palette[];
	/**
	 * Actor the selection icon is drawn over; cleared when it goes out of range or is removed
	 * through removeActorInstance.
	 */
	public static Element selectedActor;
	public static MenuItem menuCommand;
	public static Image shadowImage;
	public static SymbolSheet cursorSheet;
	/**
	 * Fill colour per timeOfDay.
	 */
	public static int bgColors[];
	public static int bgColor;
	/**
	 * Time of day and level style that the current tile sheet and background were built for; -1
	 * forces a rebuild on the next loadLevel.
	 */
	public static int lastTimeOfDay;
	public static int lastLevelStyle;
	/**
	 * Tap point in pixels, camera scroll included; state is the marker animation counter. Only
	 * created on touch devices.
	 */
	public static Coord cursor;
	/**
	 * Particles of emitter layer 2, painted in drawMap; created on first use.
	 */
	public static Vector effectsLayer;
	/**
	 * Particles of emitter layer 3, painted by drawOverlays; created on first use.
	 */
	public static Vector foreground;
	/**
	 * Particle emitters processed by update; null until something sets it, and cleared with each
	 * level.
	 */
	public static Vector timedEvents;
	/**
	 * Set by loadTileset. While it is not -1, addEffect and addFloatingText add nothing, and
	 * parseLevel spawns the player at pendingTarget cells instead of the previous level's.
	 */
	public static int lockedLevel;
	public static ProjectileEffect travelEffect;
	/**
	 * True from a press until its release, so a release only counts after a press was seen here.
	 */
	private boolean dragging;
	/**
	 * Camera scroll at the moment of the press; each drag event moves the camera from it by the
	 * total drag distance.
	 */
	public static int scrollX;
	public static int scrollY;
	public static int cursorTransform;
	/**
	 * Offset inside a cell, in map units, added to each waypoint's corner; starts as the player's
	 * own offset and switches to pathTargetX/Y at the first turn.
	 */
	private int pathOffsetX;
	private int pathOffsetY;
	/**
	 * The tap point's offset inside its cell: half its pixel offset, plus 3 for Y.
	 */
	private int pathTargetX;
	private int pathTargetY;
	/**
	 * Indexed [col][row]; true for cells the search may not enter or has already queued.
	 */
	private boolean visited[][];
	private short bfsQueue[];
	/**
	 * bfsParent[n] is the packed cell that enqueued bfsQueue[n].
	 */
	private short bfsParent[];
	/**
	 * Route from the target (index 0) back towards the start; update consumes it from the high
	 * end.
	 */
	private short pathCells[];
	/**
	 * Waypoints left; update decrements it and then reads pathCells[pathLength].
	 */
	public static int pathLength;
	/**
	 * Distance in whole cells per axis, computed as |dx| / tileSize: with 3 and tileSize 24, an
	 * actor 71 units away is 2 cells and in range, while one 72 units away is 3 cells and is not.
	 */
	public static int actorRange;
	/**
	 * Current head of each list during the merge in drawActors.
	 */
	private Element drawActorA;
	private Element drawActorB;
	private Element drawActorC;
	/**
	 * Its posY is set to 10000 before each merge, so an exhausted list loses to any element higher
	 * on the map.
	 */
	private Walker endSentinel = new Walker();
	private MapObject2 effectsEndSentinel = new MapObject2(10000, 10000);
	/**
	 * Position reached in actors, effects and projectiles during the merge.
	 */
	private int drawIndexA;
	private int drawIndexB;
	private int drawIndexC;
	/**
	 * Cycles 0..5, one step per update; drawActors lifts the selection icon by animFrame / 2
	 * pixels.
	 */
	public static int animFrame;
	/**
	 * Cell type parseLevel spawns at while lockedLevel is set; copied from lastAction at the end
	 * of each parse when lastAction is not -1.
	 */
	public static int pendingTarget;
	/**
	 * The last slot cell type (30 to 50) acted on, -1 if none.
	 */
	public static int lastAction;
	/**
	 * Set by rebuildLevel when the sheet holds a kind-14 object; on levels other than indexes 10
	 * and 19, tile 69 cells only get their 72 + n types while it is set.
	 */
	public static boolean hasBonus;
	/**
	 * ItemData looked up by typeId in findOffer.
	 */
	public static Vector offers;
	/**
	 * Buildings that rebuildLevel places again, using offers.
	 */
	public static Vector shopSlots;

	static {
		Static.regClass(20);
		cinitclone();
	}

	/**
	 * Restores the listed statics to their starting values; the static initializer runs it, and it
	 * leaves the image, sheet and map fields untouched.
	 */
	public static void cinitclone() {
		currentLevel = -1;
		// Indexed by level number minus one; loadLevel reads it for the background style and to
		// decide whether a weather layer is added.
		levelStyles = new byte[] {
			1, 1, 1, 1, 1, 1, 1, 1, 1, 0,
			-1, 1, 3, 3, 3, 3, 3, 2, -1, -1,
			-1, 0, 0, -1, 2, 2
		};
		tileSize = 24;
		timeOfDay = 0;
		weatherKind = -1;
		effects = new Vector();
		actors = new Vector();
		projectiles = new Vector();
		variant = 0;
		particles = new Vector();
		palette = new int[] {
			15853390, 15006199, 8183509, 12254198
		};
		bgColors = new int[] {
			6143735, 21
		};
		lastTimeOfDay = -1;
		lastLevelStyle = -1;
		lockedLevel = -1;
		travelEffect = new ProjectileEffect();
		cursorTransform = -1;
		pathLength = 0;
		actorRange = 3;
		animFrame = 0;
		pendingTarget = 0;
		lastAction = -1;
		hasBonus = false;
	}

	/**
	 * Loads the map archive between ResourceArchive.load and release. The focus cursor sheet (21
	 * by 15 units per frame, times scale) and cursor exist only on touch devices, where
	 * handleInput and update dereference them.
	 */
	public GameMap() {
		new SceneNode(10000, 10000);
		menuCommand = new MenuItem(Strings.menuLabel, new CloseAction());
		// Decides once per GameMap whether night particles are shown.
		variant = GameUtils.randomBelow(2);
		tileSize = 24;
		ResourceArchive.load(Strings.mapArchive);
		ResourceArchive.loadImage("den");
		shadowImage = ResourceArchive.loadImage("s0");
		if (Director.touchEnabled) {
			cursorSheet = new SymbolSheet(ResourceArchive.loadImage("focus"), 21 * Constants.scale, 15 * Constants.scale);
			cursor = new Coord();
		}
		ResourceArchive.release();
	}

	/**
	 * Does nothing on non-touch devices, on the item grid screen, or while a dialog, popup or menu
	 * is shown. A press stores the camera scroll, a drag of more than 20 pixels on either axis
	 * pans, and a release within 10 pixels of the press counts as a tap that starts a walk.
	 */
	public final void handleInput() {
		if (ItemGridScreen.getInstance() == Director.currentScreen || !Director.touchEnabled) {
			return;
		}
		if (Director.dialog != null || Director.popup != null || Director.menu.visible || Director.menu.dragging) {
			return;
		}
		if (Director.isPointerIn(0, 0, Director.screenWidth, Director.screenHeight)) {
			int deltaX = Director.dragDeltaX();
			int deltaY = Director.dragDeltaY();
			if (Director.pointerPressed) {
				Director.pointerPressed = false;
				// Drag deltas are applied to the scroll held at press time, not accumulated, so
				// each drag event sets the view from the press position plus the total delta.
				scrollX = Camera.getInstance().scrollX;
				scrollY = Camera.getInstance().scrollY;
				dragging = true;
			}
			if (Director.pointerDragged && (GameUtils.abs(deltaX) > 20 || GameUtils.abs(deltaY) > 20)) {
				Camera.getInstance().targetX = scrollX + deltaX;
				Camera.getInstance().targetY = scrollY + deltaY;
				Camera.getInstance().centerOn(Camera.getInstance().targetX + Director.centerX, Camera.getInstance().targetY + Director.centerY);
				// Stored in tenths of a second.
				Camera.getInstance().lastTouchTime = System.currentTimeMillis() / 100L;
			}
			if (Director.pointerReleased && dragging) {
				dragging = false;
				// Moved less than 10 pixels on both axes since the press, so the release is a tap
				// rather than the end of a pan.
				if (GameUtils.abs(deltaX) < 10 && GameUtils.abs(deltaY) < 10) {
					// Screen point plus scroll gives the map point in pixels.
					cursor.x = Director.pointerX + Camera.getInstance().scrollX;
					cursor.y = Director.pointerY + Camera.getInstance().scrollY;
					if (cursor.y < 0) {
						cursor.y = 0;
					}
					// 88 is in none of the three lists tested below, so a tap outside cells 1 to
					// cellTypes.length - 1 is ignored.
					byte cellType = 88;
					int cellPixels = tileSize * Constants.scale;
					if (cursor.y / cellPixels * mapWidth + cursor.x / cellPixels > 0
							&& cursor.y / cellPixels * mapWidth + cursor.x / cellPixels < cellTypes.length) {
						cellType = cellTypes[cursor.y / cellPixels * mapWidth + cursor.x / cellPixels];
					}
					if (cellType == 80 || isTriggerCell(cellType) || isApproachCell(cellType)) {
						cursor.state = 0;
						// A tap only starts a walk when the player is idle (action 0) or already
						// walking a tapped path (-5); targetX/Y are set to the current position so
						// that update issues the first waypoint at once.
						if (GameMidlet.player.action == 0 || GameMidlet.player.action == -5) {
							GameMidlet.player.action = -5;
							GameMidlet.player.targetId = -1;
							GameMidlet.player.targetX = GameMidlet.player.posX;
							GameMidlet.player.targetY = GameMidlet.player.posY;
							// The player's offset inside its cell in map units; for example, posX
							// 53 with tileSize 24 gives 5.
							pathOffsetX = GameMidlet.player.posX % tileSize;
							pathOffsetY = GameMidlet.player.posY % tileSize;
							// Half the pixel offset inside the tapped cell; for example, cursor.x
							// 100 with 48-pixel cells gives 100 % 48 / 2 = 2.
							pathTargetX = cursor.x % cellPixels / 2;
							pathTargetY = cursor.y % cellPixels / 2 + 3;
							// cursorTransform (-1 while no path is shown) is the draw transform of the cursor marker, which
							// is mirrored when the tap is left of the player.
							if (GameMidlet.player.posX > cursor.x / Constants.scale) {
								cursorTransform = Walker.mirroredFacing;
							} else {
								cursorTransform = 0;
							}
							int cellSize = tileSize * Constants.scale;
							// A tap in the player's own cell moves straight to the point without a
							// search. Example: tileSize 24, scale 2, cursor (100, 60) is cell (2,
							// 1), and the target is (2 * 24 + 4 / 2, 1 * 24 + 12 / 2) = (50, 30).
							if (GameMidlet.player.posX / tileSize == cursor.x / cellSize
									&& GameMidlet.player.posY / tileSize == cursor.y / cellSize) {
								GameMidlet.player.setMoveTarget(cursor.x / cellSize * tileSize + cursor.x % cellSize / 2,
										cursor.y / cellSize * tileSize + cursor.y % cellSize / 2);
								return;
							}
							int startCol = GameMidlet.player.posX / tileSize;
							int startRow = GameMidlet.player.posY / tileSize;
							int targetCol = cursor.x / cellSize;
							int targetRow = cursor.y / cellSize;
							// The start cell sits at queue index 0, so the next free slot is 1.
							int queueEnd = 1;
							int head = 0;
							// Direction tables: dir 0 is up, 1 left, 2 right and 3 down.
							int stepX[] = new int[4];
							stepX[1] = -1;
							stepX[2] = 1;
							int stepY[] = new int[4];
							stepY[0] = -1;
							stepY[3] = 1;
							boolean found = false;
							// visited starts out true for every cell that cannot be walked on
							for (int k = 0; k < visited.length * visited[0].length; k++) {
								// Clears the three buffers for this search; parseLevel sizes them
								// to the map.
								bfsQueue[k] = 0;
								bfsParent[k] = 0;
								pathCells[k] = 0;
								// Cell types 80 and those listed in isTriggerCell are the only ones
								// the search may enter. Every other cell is marked visited up
								// front, so it is never enqueued.
								if (cellTypes[k] != 80 && !isTriggerCell(cellTypes[k])) {
									visited[k % mapWidth][k / mapWidth] = true;
								} else {
									visited[k % mapWidth][k / mapWidth] = false;
								}
							}
							// An approach cell is opened to the search only when it is the tapped
							// target itself.
							if (isApproachCell(cellAt(targetCol * tileSize, targetRow * tileSize))) {
								visited[targetCol][targetRow] = false;
							}
							// queue entries pack a cell as (row << 8) + column
							bfsQueue[0] = (short)((startRow << 8) + startCol);
							// Breadth-first search: each dequeued cell enqueues its unvisited
							// neighbours with itself as parent and marks them visited at once, so
							// no cell is queued twice; it stops as soon as the target is enqueued.
							for (; !found && head < queueEnd; head++) {
								int col = bfsQueue[head] & 0xff;
								int row = bfsQueue[head] >> 8;
								for (int dir = 0; dir < 4 && !found; dir++) {
									int nextCol = col + stepX[dir];
									int nextRow = row + stepY[dir];
									if (nextCol >= 0 && nextCol < visited.length && nextRow >= 0 && nextRow < visited[0].length
											&& !visited[nextCol][nextRow]) {
										bfsParent[queueEnd] = bfsQueue[head];
										bfsQueue[queueEnd++] = (short)((nextRow << 8) + nextCol);
										visited[nextCol][nextRow] = true;
										if (targetCol == nextCol && targetRow == nextRow) {
											found = true;
										}
									}
									// If the queue reaches one slot per map cell, the search stops
									// with found set, and the path then leads to the last cell
									// queued.
									if (queueEnd >= visited.length * visited[0].length) {
										found = true;
										break;
									}
								}
							}
							pathLength = 0;
							if (found) {
								// Walks back from the last queued entry (the target when it was
								// found), finding each parent's queue index, until the start at
								// index 0; pathCells ends up target first and start last.
								int index = queueEnd - 1;
								pathCells[pathLength++] = bfsQueue[index];
								while (index > 0) {
									for (int j = 0; j < queueEnd; j++) {
										if (bfsQueue[j] == bfsParent[index]) {
											index = j;
											pathCells[pathLength++] = bfsQueue[index];
											break;
										}
									}
								}
							}
							// Drops the start cell. Example: the route start, A, target gives
							// pathCells [target, A, start] and pathLength 2; update then walks to
							// A (index 1), then the target (index 0), and finishes when the count
							// goes below 0.
							pathLength--;
							if (!found) {
								// With no route, pathLength 0 and cursorTransform -1 also hide the
								// cursor marker, because render and update both test for them.
								pathLength = 0;
								cursorTransform = -1;
							}
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Per-frame step: camera, the key-walk trigger check, tapped-path walking, list refresh and
	 * sorting, clouds, actor selection, emitters and the animation counters.
	 */
	public final void update() {
		Camera.getInstance().followPlayer();
		// stepOnCell returns at once while a tapped path runs, because it needs action 0.
		stepOnCell();
		if (GameMidlet.player.action == -5) {
			// The next waypoint is issued only while the position equals targetX/targetY.
			if (GameMidlet.player.targetX == GameMidlet.player.posX && GameMidlet.player.targetY == GameMidlet.player.posY) {
				// Decrement first: when it goes below 0 the target cell was reached, and arriveAt
				// runs the tapped cell's action.
				if (--pathLength < 0) {
					GameMidlet.player.action = 0;
					cursorTransform = -1;
					// The cursor is in pixels, so dividing by scale gives the map point that
					// arriveAt compares with the player position.
					arriveAt(cursor.x / Constants.scale, cursor.y / Constants.scale);
				} else {
					// Waypoint in map units: the cell's corner plus the current in-cell offset.
					int i = (pathCells[pathLength] & 0xff) * tileSize + pathOffsetX;
					int j = (pathCells[pathLength] >> 8) * tileSize + pathOffsetY;
					// If isSolidAt reports true for the step to the waypoint, the path is dropped
					// and the player stays.
					if (!GameMidlet.player.isSolidAt(i - GameMidlet.player.posX, j - GameMidlet.player.posY)) {
						// For a waypoint not below the player, tryEnter gets a chance first; when
						// it returns true the walk ends there.
						if (GameMidlet.player.posY / tileSize >= j / tileSize && GameMidlet.player.tryEnter(i, j)) {
							pathLength = 0;
							GameMidlet.player.action = 0;
							cursorTransform = -1;
						} else {
							// Once per walk, while pathOffsetX still differs from pathTargetX:
							// when the waypoint after this one differs from the player's cell in
							// both column and row, the path turns here. On each axis the corner
							// uses the tap's offset when this waypoint lines up with the next one,
							// or the current offset when it lines up with the player, and every
							// later waypoint uses the tap's offsets.
							if (pathLength > 0 && pathOffsetX != pathTargetX) {
								int k = (pathCells[pathLength - 1] & 0xff) * tileSize + pathOffsetX;
								int l = (pathCells[pathLength - 1] >> 8) * tileSize + pathOffsetY;
								if (k / tileSize != GameMidlet.player.posX / tileSize && l / tileSize != GameMidlet.player.posY / tileSize) {
									int cornerX = 0;
									int cornerY = 0;
									if (j / tileSize == l / tileSize) {
										cornerY = pathTargetY;
									}
									if (GameMidlet.player.posY / tileSize == j / tileSize) {
										cornerY = pathOffsetY;
									}
									if (i / tileSize == k / tileSize) {
										cornerX = pathTargetX;
									}
									if (GameMidlet.player.posX / tileSize == i / tileSize) {
										cornerX = pathOffsetX;
									}
									i = (pathCells[pathLength] & 0xff) * tileSize + cornerX;
									j = (pathCells[pathLength] >> 8) * tileSize + cornerY;
									pathOffsetX = pathTargetX;
									pathOffsetY = pathTargetY;
								}
							}
							// Approach cells are never walked onto. The waypoint is skipped and the
							// player stays put.
							if (!isApproachCell(cellAt(i, j))) {
								GameMidlet.player.state = 1;
								GameMidlet.player.setMoveTarget(i, j);
							}
						}
					} else {
						pathLength = 0;
					}
				}
			}
		}
		// reset is called on every element each update, and the list is then re-sorted by posY
		// because positions may have changed; drawActors relies on that order.
		if (actors.size() > 0) {
			for (int k = 0; k < actors.size(); k++) {
				Element actor = (Element)actors.elementAt(k);
				actor.reset();
			}

			sortByY(actors);
		}
		if (projectiles.size() > 0) {
			sortByY(projectiles);
			for (int i = 0; i < projectiles.size(); i++) {
				((Element)projectiles.elementAt(i)).reset();
			}

		}
		if (effects.size() > 0) {
			for (int i = 0; i < effects.size(); i++) {
				Element effect = (Element)effects.elementAt(i);
				effect.reset();
			}

		}
		// Clouds drift one unit left per update. One more than 100 units left of the view returns
		// 30 + 0..450 (in steps of 50) past the right edge, at a height between -110 and -160.
		if (clouds != null) {
			for (int i = 0; i < clouds.length; i++) {
				clouds[i].x--;
				if (clouds[i].x < Camera.getInstance().scrollX - 100) {
					clouds[i].x = Camera.getInstance().scrollX + Director.screenWidth + 30 + GameUtils.randomBelow(10) * 50;
					clouds[i].y = -110 - GameUtils.randomBelow(6) * 10;
				}
			}

		}
		// Selection runs on one frame in four and only once a level is loaded. With nothing
		// selected, actors are tried in list order until trySelectActor returns true; a selected
		// actor is dropped once it is actorRange cells away on either axis.
		if (Director.frameCount % 4 == 2 && currentLevel != -1) {
			if (selectedActor == null) {
				for (int i = 0; i < actors.size() && !trySelectActor(i); i++) {
					;
				}
			} else if (GameUtils.abs(selectedActor.posX - GameMidlet.player.posX) / tileSize >= actorRange || GameUtils.abs(selectedActor.posY - GameMidlet.player.posY) / tileSize >= actorRange) {
				selectedActor = null;
				CityScreen.currentActor = null;
			}
		}
		if (ProjectileEffect.active) {
			travelEffect.update();
		}
		// Only emitters whose animation Painter knows are processed. A layer-0 emitter follows its
		// owner NPC and is removed once the owner is gone. An emitter fires when tick equals
		// interval and restarts from 0, so interval 3 emits on every third update.
		if (timedEvents != null) {
			for (int i = 0; i < timedEvents.size(); i++) {
				TimedEvent emitter = (TimedEvent)timedEvents.elementAt(i);
				if (Painter.findAnimation(emitter.spriteId) != null) {
					if (emitter.layer == 0) {
						Element owner;
						if ((owner = findNpcById(emitter.ownerId)) == null) {
							timedEvents.removeElement(emitter);
							continue;
						}
						emitter.originX = (short)owner.posX;
						emitter.originY = (short)owner.posY;
					}
					if (emitter.tick == emitter.interval) {
						emitter.tick = 0;
						AnimatedSprite particle = new AnimatedSprite();
						particle.animationId = emitter.spriteId;
						particle.ownerId = emitter.ownerId;
						particle.layer = emitter.layer;
						switch (emitter.pattern) {
						case 0: // '\0'
							particle.posX = emitter.originX;
							particle.posY = emitter.originY;
							break;

						case 1: // '\001'
							int distance = GameUtils.randomBelow(emitter.radius);
							int angle = GameUtils.randomBelow(360);
							// Pattern 1 starts at the origin with an offset at a random angle and
							// a distance below radius; the products are shifted right by 10,
							// dividing by 1024, and Y is negated so that angles with a positive
							// sine point up the screen.
							int velX = distance * GameUtils.cos(GameUtils.normalizeAngle(angle)) >> 10;
							int velY = -(distance * GameUtils.sin(GameUtils.normalizeAngle(angle))) >> 10;
							particle.posX = emitter.originX;
							particle.posY = emitter.originY;
							particle.offsetX = (short)velX;
							particle.offsetY = (short)velY;
							break;

						case 2: // '\002'
							particle.posX = emitter.originX;
							particle.posY = emitter.originY;
							// For layer 0 the offsets place the sprite relative to its owner; for
							// other layers they shift the start position.
							if (emitter.layer == 0) {
								particle.offsetX = emitter.offsetsX[emitter.offsetIndex];
								particle.offsetY = emitter.offsetsY[emitter.offsetIndex];
							} else {
								particle.posX += emitter.offsetsX[emitter.offsetIndex];
								particle.posY += emitter.offsetsY[emitter.offsetIndex];
							}
							break;

						default:
							break;
						}
						// offsetIndex cycles through the offset tables; limit -1 means the emitter
						// never expires.
						emitter.emitted++;
						emitter.offsetIndex++;
						if (emitter.offsetsX != null && emitter.offsetIndex >= emitter.offsetsX.length) {
							emitter.offsetIndex = 0;
						}
						if (emitter.limit != -1 && emitter.emitted >= emitter.limit) {
							timedEvents.removeElement(emitter);
						}
						// Layer 0 and 1 particles join the y-sorted lists drawn by drawActors;
						// layer 2 is drawn by drawMap and layer 3 by drawOverlays.
						switch (emitter.layer) {
						case 0: // '\0'
							actors.addElement(particle);
							actors = sortByY(actors);
							break;

						case 1: // '\001'
							effects.addElement(particle);
							effects = sortByY(effects);
							break;

						case 2: // '\002'
							if (effectsLayer == null) {
								effectsLayer = new Vector();
							}
							effectsLayer.addElement(particle);
							break;

						case 3: // '\003'
							if (foreground == null) {
								foreground = new Vector();
							}
							foreground.addElement(particle);
							break;

						default:
							break;
						}
					}
					emitter.tick++;
				}
			}

		}
		// Layer 2 and 3 particles are advanced here but not sorted.
		if (effectsLayer != null) {
			for (int i = 0; i < effectsLayer.size(); i++) {
				((AnimatedSprite)effectsLayer.elementAt(i)).reset();
			}

		}
		if (foreground != null) {
			for (int i = 0; i < foreground.size(); i++) {
				((AnimatedSprite)foreground.elementAt(i)).reset();
			}

		}
		if (cursorSheet != null && cursorTransform != -1 && pathLength > 0) {
			// The cursor counter cycles 0..5, and drawFrame uses state / 3, so two frames
			// alternate every three ticks.
			cursor.state++;
			if (cursor.state >= 6) {
				cursor.state = 0;
			}
		}
		animFrame++;
		if (animFrame >= 6) {
			animFrame = 0;
		}
	}

	/**
	 * Moves the selection to the next actor in list order, wrapping to the start: it finds the
	 * current one (skipping elementType 4), tries the actors after it, then those up to and
	 * including it. If the current actor is not found, the search starts after index 0.
	 */
	public static void focusNextActor() {
		if (selectedActor == null) {
			return;
		}
		int i = 0;
		int j = actors.size();
		for (int k = 0; k < j; k++) {
			Element actor = (Element)actors.elementAt(k);
			if (actor.elementType != 4 && actor == selectedActor) {
				i = k;
				break;
			}
		}

		selectedActor = null;
		for (int l = i + 1; l < j && !trySelectActor(l); l++) {
			;
		}
		if (selectedActor == null) {
			for (int k = 0; k <= i && !trySelectActor(k); k++) {
				;
			}
			return;
		}
	}

	/**
	 * Skips elementType 4 and 6, the player, and anything actorRange cells or more away. An inactive
	 * elementType 0 actor returns true without being selected, which still ends the caller's search.
	 */
	private static boolean trySelectActor(int i) {
		Element actor = (Element)actors.elementAt(i);
		if (actor.elementType == 4 || actor == GameMidlet.player || actor.elementType == 6
				|| Math.abs(actor.posX - GameMidlet.player.posX) / tileSize >= actorRange
				|| Math.abs(actor.posY - GameMidlet.player.posY) / tileSize >= actorRange) {
			return false;
		}
		if (actor.elementType != 0 || !((MapActor)actor).inactive) {
			selectedActor = actor;
		}
		if (actor.elementType == 0 && !((MapActor)actor).inactive) {
			CityScreen.currentActor = (MapActor)actors.elementAt(i);
		}
		return true;
	}

	/**
	 * Cell types, besides floor 80, that the avatar may stand on and that stepOnCell fires when
	 * walked onto. Types 30 to 50 and 71 are also approach cells, but the path search tests this
	 * list, so it enters them, while update still skips any waypoint that lands on an approach
	 * cell.
	 */
	private static boolean isTriggerCell(int i) {
		if (i >= 30 && i <= 50) {
			return true;
		}
		return i == -1 || i == 10 || i == 19 || i == 57 || i == 62 || i == 0 || i == 1 || i == 2
				|| i == 3 || i == 4 || i == 5 || i == 6 || i == 7 || i == 8 || i == 12 || i == 11
				|| i == 14 || i == 15 || i == 16 || i == 13 || i == 25 || i == 24 || i == 52 || i == 53
				|| i == 9 || i == 58 || i == 63 || i == 59 || i == 64 || i == 56 || i == 72 || i == 73 || i == 75 || i ==74 || i == 21 || i == 68 || i == 69 || i == 70
				|| i == 17 || i == 18 || i == 51 || i == 71;
	}

	/**
	 * Cell types a tap may target without standing on them: the search opens such a cell only when
	 * it is the tapped one, and update never makes it a move target. isSolid treats them as not
	 * solid.
	 */
	private static boolean isApproachCell(int i) {
		if (i >= 30 && i <= 50) {
			return true;
		}
		return i == 55 || i == 77 || i == 78 || i == 89 || i == 27 || i == 28 || i == 29
				|| i == 84 || i == 85 || i == 86 || i == 83 || i == 87 || i == 54 || i == 79
				|| i == 76 || i == 67 || i == 81 || i == 71;
	}

	/** The cell the player stood on at the last frame, so that a cell acts once per arrival. */
	private static int playerCell = -1;

	/**
	 * A path that ends on or next to its tapped cell runs that cell's action (approach cells are
	 * only walked up to).
	 */
	private void arriveAt(int x, int y) {
		// Recording the current cell keeps stepOnCell from running the same cell's action again on
		// the next frame.
		playerCell = cellIndex(GameMidlet.player.posX, GameMidlet.player.posY);
		// Runs the action only when the player ends within one cell of the tap, counting steps
		// along the axes: player (3, 2) and tap (4, 2) give 1 and act, while tap (4, 3) gives 2
		// and does not.
		if (GameUtils.abs(GameMidlet.player.posX / tileSize - x / tileSize) + GameUtils.abs(GameMidlet.player.posY / tileSize - y / tileSize) <= 1) {
			handleCellAction(x, y);
		}
	}

	/** The cells are being read (on the network thread); until then they are not the level's. */
	private static volatile boolean parsing;

	/** A walk by keys that steps onto a trigger cell (a portal, a door) runs its action. */
	private void stepOnCell() {
		int cell = cellIndex(GameMidlet.player.posX, GameMidlet.player.posY);
		// Skips when the player is still on the last cell, while a tapped path runs (action not
		// 0), before any map exists, or while parseLevel is rebuilding cellTypes.
		if (cell == playerCell || GameMidlet.player.action != 0 || cellTypes == null || parsing) {
			return;
		}
		// Stored before the action so that it fires once per arrival, even while the player stays
		// on the cell.
		playerCell = cell;
		// cellIndex gives -1 off the map, hence the range test.
		if (cell >= 0 && cell < cellTypes.length && cellTypes[cell] != 80 && isTriggerCell(cellTypes[cell])) {
			handleCellAction(GameMidlet.player.posX, GameMidlet.player.posY);
		}
	}

	/**
	 * Runs the action of the cell type at map point (x, y) and returns true; it returns false only
	 * for an unhandled type outside 30 to 50. arriveAt calls it at the end of a tapped walk and
	 * stepOnCell when a trigger cell is walked onto.
	 */
	public final boolean handleCellAction(int x, int y) {
		int cellType;
		switch (cellType = cellAt(x, y)) {
			// Type -1 comes from tile 127 in parseLevel. On level index 25 the builder panels
			// close first; with a background the travel effect starts, otherwise CityScreen.onBack
			// runs.
			case -1:
			CityScreen.getInstance();
			CityScreen.reportPosition();
			if (currentLevel == 25) {
				Builder.getInstance();
				Builder.closePanels();
			}
			if (background != null) {
				travelEffect.start((byte)-1);
				break;
			}
			CityScreen.getInstance().onBack();
			break;

			// Plain gates: report the position, then send the cell type itself as the target.
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 11:
			case 13:
			case 14:
			case 15:
			case 16:
			case 18:
			CityScreen.getInstance();
			CityScreen.reportPosition();
			NetSender.getInstance().sendPosition(cellType, -1);
			break;

			// Types 9 and 12 come from tiles 133 and 151; both ask for confirmation, each with its
			// own action.
			case 9: // '\t'
			Director.showConfirm(Strings.leaveAreaConfirm, new MenuAction());
			break;

			case 10: // '\n'
			Director.closeMenu();
			CityScreen.getInstance();
			CityScreen.reportPosition();
			CityScreen.getInstance();
			CityScreen.sendPositionRequest();
			break;

			case 12: // '\f'
			Director.showConfirm(Strings.leaveAreaConfirm, new ExitAction());
			break;

			// On level index 57, type 17 opens the item select menu; elsewhere it acts like the
			// plain gates.
			case 17: // '\021'
			if (currentLevel == 57) {
				Director.closeMenu();
				ItemSelectScreen.getInstance();
				ItemSelectScreen.showMenu();
				break;
			}
			CityScreen.getInstance();
			CityScreen.reportPosition();
			NetSender.getInstance().sendPosition(cellType, -1);
			break;

			case 19: // '\023'
			Director.closeMenu();
			CityScreen.getInstance();
			CityScreen.reportPosition();
			NetSender.getInstance().sendPosition(19, -1);
			break;

			case 20: // '\024'
			Controller.getInstance().selectSlot((short)0);
			Director.closeMenu();
			break;

			case 21: // '\025'
			TownEditor.getInstance().clearLists();
			break;

			case 24: // '\030'
			Director.closeMenu();
			Builder.getInstance();
			Builder.loadOwner(GameMidlet.player.id);
			break;

			case 25: // '\031'
			Builder.getInstance().showShop();
			break;

			case 27: // '\033'
			case 56: // '8'
			// Not on level indexes 10, 18 and 19. The screen gets a fresh hero with the player's
			// rage and copies of its entry codes; filterMode is 10, or 30 when mode % 5 is 2.
			if (currentLevel != 18 && currentLevel != 19 && currentLevel != 10) {
				ItemSelectScreen screen = ItemSelectScreen.getInstance();
				MapActor owner = GameMidlet.player;
				screen.hero = new MapActor();
				screen.hero.entries = new Vector();
				screen.hero.facing = 0;
				screen.hero.rage = owner.rage;
				for (int k = 0; k < owner.entries.size(); k++) {
					RecordEntry r = new RecordEntry();
					r.code = ((RecordEntry)owner.entries.elementAt(k)).code;
					screen.hero.addEntry(r);
				}

				screen.filterMode = 10;
				if (screen.mode % 5 == 2) {
					screen.filterMode = 30;
				}
				screen.open(screen.mode, owner);
				screen.open = true;
				screen.layout();
				screen.applySelection();
				screen.selectedColumn = 0;
				Director.scrollLayout.scrollToCell(screen.selectedColumn);
				screen.leftCommand = new MenuItem(Strings.selectText, new SelectPoAction(screen));
				screen.rightCommand = new MenuItem(Strings.backText, new ResetPoAction(screen));
				screen.centerCommand = null;
				if (Director.currentScreen != ItemSelectScreen.instance) {
					screen.show();
				}
			}
			break;

			case 28: // '\034'
			Builder.getInstance().showStorage();
			break;

			case 29: // '\035'
			Director.closeMenu();
			NetSender.getInstance().sendSelect(CityScreen.levelIndex);
			break;

			case 52: // '4'
			Builder.getInstance().showUpgrades();
			break;

			case 53: // '5'
			FriendListScreen.getInstance().show(true);
			break;

			case 54: // '6'
			KeySequenceScreen sequenceScreen = KeySequenceScreen.getInstance();
			sequenceScreen.panelY = Director.screenHeight - Director.screenHeight / 4;
			// Clamped to at most 70 * scale above the bottom. panelX is at least 50 * scale past
			// the centred map edge; for example, screen 240, mapWidth 8 and scale 1 give 74.
			if (sequenceScreen.panelY > Director.screenHeight - 70 * Constants.scale) {
				sequenceScreen.panelY = Director.screenHeight - 70 * Constants.scale;
			}
			sequenceScreen.panelX = 60;
			if (sequenceScreen.panelX < (Director.screenWidth - mapWidth * 24) / 2 + 50 * Constants.scale) {
				sequenceScreen.panelX = (Director.screenWidth - mapWidth * 24) / 2 + 50 * Constants.scale;
			}
			sequenceScreen.frameIndex = 0;
			// Looks at the tile right of this cell: unless it is 100, 16 or 13 the player faces
			// the mirrored way; otherwise it faces 0 and the panel moves to the mirrored x, so 74
			// becomes 240 - 74 = 166 on a 240-pixel screen.
			int cell = cellIndex(x, y);
			if (tiles[cell + 1] != 100 && tiles[cell + 1] != 16 && tiles[cell + 1] != 13) {
				GameMidlet.player.facing = Walker.mirroredFacing;
			} else {
				GameMidlet.player.facing = 0;
				sequenceScreen.panelX = Director.screenWidth - sequenceScreen.panelX;
			}
			GameMidlet.player.tryEnter(x, y);
			BaseHandler sender;
			(sender = NetSender.getInstance()).startMessage((byte)86);
			sender.sendMessage();
			Director.closeMenu();
			sequenceScreen.rightCommand = sequenceScreen.backItem;
			Director.refresh();
			// Returns here, skipping the shared return at the end, with the same result.
			return true;

			case 55: // '7'
			Director.closeMenu();
			BaseHandler controller;
			(controller = Controller.getInstance()).startMessage((byte)-23);
			controller.sendMessage();
			break;

			case 57: // '9'
			CityScreen.getInstance();
			CityScreen.reportPosition();
			CityScreen.getInstance();
			CityScreen.requestCommand((byte)1);
			break;

			case 58: // ':'
			CityScreen.getInstance();
			CityScreen.requestCommand((byte)2);
			break;

			case 59: // ';'
			CityScreen.getInstance();
			CityScreen.requestCommand((byte)3);
			break;

			case 62: // '>'
			CityScreen.getInstance();
			CityScreen.reportPosition();
			CityScreen.getInstance();
			CityScreen.requestCommand((byte)6);
			break;

			case 63: // '?'
			CityScreen.getInstance();
			CityScreen.requestCommand((byte)7);
			break;

			case 64: // '@'
			CityScreen.getInstance();
			CityScreen.requestCommand((byte)8);
			break;

			case 68: // 'D'
			case 69: // 'E'
			case 70: // 'F'
			// Types 68, 69 and 70 select towns 1, 2 and 3.
			TownEditor.getInstance().onSelectTown(cellType - 67);
			break;

			case 71: // 'G'
			Director.closeMenu();
			Controller.getInstance().selectMode((byte)-1);
			break;

			case 72: // 'H'
			case 73: // 'I'
			Director.showMessage(Strings.lockedText);
			break;

			case 74: // 'J'
			case 75: // 'K'
			CityScreen.selectedLevel = currentLevel;
			CityScreen.getInstance();
			// Types 74 and 75 open screens 2 and 3.
			CityScreen.openScreen(cellType - 72);
			break;

			case 77: // 'M'
			CityScreen.getInstance().showTypeList(Strings.goThroughPrompt, 4);
			break;

			case 78: // 'N'
			CityScreen.getInstance().showTypeList(Strings.goThroughPrompt, 5);
			break;

			case 83: // 'S'
			// Type 83 cells are stamped by parseLevel from Painter.records; the record whose item
			// matches this column, row and level number (currentLevel + 1) is offered in an
			// accept/back menu.
			int col = x / tileSize;
			int row = y / tileSize;
			if (Painter.records != null) {
				for (int i = 0; i < Painter.records.size(); i++) {
					RecordEntry2 record = (RecordEntry2)Painter.records.elementAt(i);
					for (int j = 0; j < record.items.size(); j++) {
						Coord point;
						if ((point = (Coord)record.items.elementAt(j)).x == col && point.y == row && currentLevel + 1 == point.state) {
							Vector options = new Vector();
							options.addElement(new MenuItem(Strings.acceptText, new ActionCommand(record)));
							options.addElement(new MenuItem(Strings.backText, new IdleAction()));
							Director.showMenu(record.caption, options);
							return true;
						}
					}
				}
			}
			break;

			case 84: // 'T'
			Builder.getInstance();
			Builder.openFeeder((byte)2, (byte)5);
			break;

			case 85: // 'U'
			Builder.getInstance();
			Builder.openFeeder((byte)3, (byte)5);
			break;

			case 86: // 'V'
			// Types 86 and 87 pass the cell's index offset from the matching home point; for
			// example, cell 37 with home cell 34 gives 3.
			int cell86 = cellIndex(x, y);
			int home86 = cellIndex(ProjectileSprite.homePoint.x, ProjectileSprite.homePoint.y);
			Builder.getInstance().openStall(2, cell86 - home86, Builder.nestSpots);
			break;

			case 87: // 'W'
			int cell87 = cellIndex(x, y);
			int home87 = cellIndex(ActorSprite.homePoint.x, ActorSprite.homePoint.y);
			Builder.getInstance().openStall(1, cell87 - home87, Builder.stallSpots);
			break;

			case 89: // 'Y'
			int shopKind;
			// Shop kind 1 on level indexes 10 and 19, 2 on 13, and 3 elsewhere.
			if (currentLevel != 10 && currentLevel != 19) {
				if (currentLevel == 13) {
					shopKind = 2;
				} else {
					shopKind = 3;
				}
			} else {
				shopKind = 1;
			}
			Controller.getInstance().openShop(shopKind);
			Director.closeMenu();
			break;

			default:
			// Slot cells 30 to 50 select slot type - 30 and are remembered in lastAction, which
			// the next parseLevel copies to pendingTarget.
			if (cellType >= 30 && cellType <= 50) {
				Director.closeMenu();
				lastAction = cellType;
				Controller.getInstance().selectSlot((short)(cellType - 30));
				break;
			}
			return false;
		}
		return true;
	}

	/**
	 * Paints the layer-3 foreground particles in list order; draws nothing while foreground is
	 * null.
	 */
	public static void drawOverlays(Graphics g) {
		if (foreground != null) {
			for (int i = 0; i < foreground.size(); i++) {
				((AnimatedSprite)foreground.elementAt(i)).paint(g);
			}

			return;
		}
	}

	/**
	 * Resets the translation to the origin, sets and then resets the clip through Director, and
	 * translates by the camera scroll so that drawMap can draw at map pixel positions.
	 */
	public final void render(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, Director.screenHeight, Director.screenWidth, 100);
		Director.resetClip(g);
		g.translate(-Camera.getInstance().scrollX, -Camera.getInstance().scrollY);
		drawMap(g);
	}

	/**
	 * With a background it draws the fill, the parallax background strips, decor, night dots,
	 * clouds, layer-2 particles and the side masks; without one, a plain fill. Then come the
	 * visible tiles and, while a path is shown, the cursor marker.
	 */
	public final void drawMap(Graphics g) {
		if (background != null) {
			g.setColor(bgColor);
			g.fillRect(Camera.getInstance().scrollX, Camera.getInstance().scrollY, Director.screenWidth, Director.screenHeight);
			// the background scrolls slower than the map for a parallax effect
			int parallaxX = Camera.getInstance().scrollX * 30 / 210;
			int i;
			// parallaxX is scrollX * 30 / 210, so the background moves at one seventh of the map's
			// speed. With scale 1 and scrollX 210 it is 30, the first strip index is (210 - 30) /
			// 96 = 1, and strips run to one past the screen width.
			for (int j = i = (Camera.getInstance().scrollX - parallaxX) / (96 * Constants.scale); j <= i + Director.screenWidth / (96 * Constants.scale) + 1; j++) {
				g.drawImage(background, parallaxX + j * (96 * Constants.scale), -(94 - tileSize + tileSize / 2) * Constants.scale, 0);
			}

			if (decor != null) {
				for (int k = 0; k < decor.size(); k++) {
					Coord decorItem = (Coord)decor.elementAt(k);
					// Each decor item scrolls with its own factor (30 + group * 3) / 210, so items
					// in higher groups drift faster.
					int decorX = Camera.getInstance().scrollX * (30 + decorItem.group * 3) / 210;
					Painter.drawSprite(g, decorItem.state, decorItem.x + decorX, decorItem.y, 33);
				}

			}
			int l;
			if ((l = particles.size()) > 0) {
				for (int k = 0; k < l; k++) {
					Coord particle = (Coord)particles.elementAt(k);
					// Only dots whose parallax-shifted x falls inside the view are drawn, as
					// 1-pixel squares.
					if (particle.x + parallaxX > Camera.getInstance().scrollX && particle.x + parallaxX < Camera.getInstance().scrollX + Director.screenWidth) {
						g.setColor(palette[particle.state]);
						g.fillRect(particle.x + parallaxX, particle.y, 1, 1);
					}
				}

			}
			if (clouds != null) {
				for (int k = 0; k < clouds.length; k++) {
					g.drawImage(GridScreen.sprites[0], clouds[k].x, clouds[k].y, 0);
				}

			}
			if (Director.layers.size() > 0) {
				for (int k = 0; k < Director.layers.size(); k++) {
					Director.layers.elementAt(k);
				}

			}
			if (effectsLayer != null) {
				for (int k = 0; k < effectsLayer.size(); k++) {
					AnimatedSprite particle = (AnimatedSprite)effectsLayer.elementAt(k);
					particle.paint(g);
				}

			}
			// When the screen is wider than the map, both rects are -scrollX wide, so they have
			// width only while scrollX is negative; they cover the strip left of x 0 and the same
			// width right of the map.
			if (Director.screenWidth > mapWidth * tileSize) {
				g.setColor(0);
				g.fillRect(Camera.getInstance().scrollX, Camera.getInstance().scrollY, -Camera.getInstance().scrollX, Director.screenHeight);
				g.fillRect(mapWidth * tileSize * Constants.scale, Camera.getInstance().scrollY, -Camera.getInstance().scrollX, Director.screenHeight);
			}
		} else {
			g.setColor(1);
			g.fillRect(Camera.getInstance().scrollX, Camera.getInstance().scrollY, Director.screenWidth, Director.screenHeight);
		}
		// Visible range: the upper ends divide by tileSize and are clamped to the map size, the
		// first column divides by the pixel cell size, and rows always start at 0.
		int lastCol = (Camera.getInstance().scrollX + Director.screenWidth) / tileSize + 1;
		if (lastCol > mapWidth) {
			lastCol = mapWidth;
		}
		int lastRow = (Camera.getInstance().scrollY + Director.screenHeight) / tileSize + 1;
		if (lastRow > mapHeight) {
			lastRow = mapHeight;
		}
		int firstCol = Camera.getInstance().scrollX / (tileSize * Constants.scale);
		if (firstCol < 0) {
			firstCol = 0;
		}
		for (int row = 0; row < lastRow; row++) {
			for (int col = firstCol; col < lastCol; col++) {
				short tile;
				// A tile id selects sheet column tile / frameCount and row tile % frameCount: with
				// frameCount 10, tile 25 is column 2, row 5. Ids whose column falls outside 0 to
				// frameCount - 1 are skipped.
				if ((tile = tiles[row * mapWidth + col]) != -1) {
					int frameX = tile / tileSet.frameCount;
					int frameY = tile % tileSet.frameCount;
					int drawX = col * (tileSize * Constants.scale);
					int drawY = row * tileSize * Constants.scale;
					if (frameX >= 0 && frameX < tileSet.frameCount) {
						g.drawRegion(tileSet.sheet, frameX * tileSet.frameWidth, frameY * tileSet.frameHeight,
								tileSet.frameWidth, tileSet.frameHeight, 0, drawX, drawY, 0);
					}
				}
			}

		}

		if (cursorSheet != null && cursorTransform != -1 && pathLength > 0) {
			cursorSheet.drawFrame(cursor.state / 3, cursor.x, cursor.y, cursorTransform, 3, g);
		}

	}

	/**
	 * Paints effects, actors and projectiles in one pass ordered by posY, then the selection icon
	 * and any running travel effect. An exception while drawing prints ERROR and skips the rest of
	 * this call.
	 */
	public final void drawActors(Graphics g) {
		try {
			drawIndexA = 0;
			drawIndexB = 0;
			drawIndexC = 0;
			endSentinel.posX = 10000;
			endSentinel.posY = 10000;
			// merge the three lists, each sorted by y, so lower actors are drawn on top
			while (drawIndexA < actors.size() || drawIndexB < effects.size() || drawIndexC < projectiles.size()) {
				drawActorA = endSentinel;
				drawActorB = effectsEndSentinel;
				drawActorC = endSentinel;
				if (drawIndexA < actors.size()) {
					drawActorA = (Element)actors.elementAt(drawIndexA);
				}
				if (drawIndexB < effects.size()) {
					drawActorB = (Element)effects.elementAt(drawIndexB);
				}
				if (drawIndexC < projectiles.size()) {
					drawActorC = (SceneNode)projectiles.elementAt(drawIndexC);
				}
				// An actor wins only when it is strictly above both others; otherwise the effect
				// wins when strictly above the projectile, and ties go to the projectile. The loop
				// ends once all three indices are past their lists.
				if (drawActorA.posY < drawActorB.posY && drawActorA.posY < drawActorC.posY) {
					drawActorA.paint(g);
					drawIndexA++;
				} else if (drawActorB.posY < drawActorC.posY) {
					drawActorB.paint(g);
					drawIndexB++;
				} else {
					drawActorC.paint(g);
					drawIndexC++;
				}
			}
			if (selectedActor != null) {
				// Anchor 3 is HCENTER|VCENTER. The icon sits spriteHeight above the actor (10 for
				// elementType 7) and bobs by 0 to 2 pixels with animFrame.
				g.drawImage(CityScreen.icon, selectedActor.posX * Constants.scale, (selectedActor.posY - (selectedActor.elementType != 7 ? selectedActor.spriteHeight : (short)10))
						* Constants.scale - animFrame / 2, 3);
			}
			if (ProjectileEffect.active) {
				travelEffect.paint(g);
				return;
			}
		} catch (Exception e) {
			System.out.println("ERROR");
			return;
		}
	}

	/**
	 * Refills particles with 15 dots over random columns above the map; each dot's state is 0 to 3
	 * and picks a palette colour.
	 */
	private static void spawnParticles() {
		particles.removeAllElements();
		// Particles appear only at night, in variant 1, and with no weather effect. Levels 9 and 12
		// start them 60 units higher.
		if (timeOfDay == 0 || variant == 0 || weatherKind != -1) {
			return;
		}
		if (currentLevel == 9 || currentLevel == 12) {
			for (int i = 0; i < 15; i++) {
				particles.addElement(new Coord(GameUtils.randomBelow(mapWidth) * tileSize, -(98 + GameUtils.randomBelow(Director.centerY)), GameUtils.randomBelow(4)));
			}

		} else {
			for (int j = 0; j < 15; j++) {
				particles.addElement(new Coord(GameUtils.randomBelow(mapWidth) * tileSize, -(38 + GameUtils.randomBelow(Director.centerY)), GameUtils.randomBelow(4)));
			}

			return;
		}
	}

	/**
	 * Opens a new ResourceArchive, also stored as ResourceArchive.instance, and returns the entry
	 * named by the level number as a stream, or null when readEntry gives null; level 20 reads
	 * entry 11.
	 */
	public static InputStream openLevelStream(int i) {
		byte data[] = (ResourceArchive.instance = new ResourceArchive("/a.clazz")).readEntry(String.valueOf(i == 20 ? 11 : i));
		ByteArrayInputStream stream = null;
		if (data != null) {
			try {
				stream = new ByteArrayInputStream(data);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		return stream;
	}

	/**
	 * Loads level number i (1-based): clears the per-level state, picks day or night, rebuilds the
	 * background and tile sheet only when needed, reads and parses the tiles, then adds weather,
	 * clouds, particles and the player. currentLevel becomes i - 1 only after parseLevel, which
	 * therefore still sees the previous level.
	 */
	public final void loadLevel(int i) {
		// The loading screen is shown only when Settings is enabled and the current level index is
		// not 60 or 61; loadState 0 marks it, and the end of the load moves it to 1.
		if (Settings.getInstance().isEnabled() && currentLevel != 60 && currentLevel != 61) {
			Director.loadState = 0;
			Director.showLoading();
		}
		Director.audio.stop();
		pathLength = 0;
		lockedLevel = -1;
		hasBonus = false;
		menuCommand.label = Strings.menuLabel;
		Director.layers.removeAllElements();
		GameMidlet.player.inactive = false;
		ProjectileEffect.active = false;
		Camera.locked = false;
		GameMidlet.player.setStateRaw((byte)0);
		clearLevelLists();
		CityScreen.overlays.removeAllElements();
		selectedActor = null;
		CityScreen.currentActor = null;
		int j;
		// Hour 17 gives day (0); hours 18 and 5 give night (1).
		if ((j = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) < 18 && j >= 6) {
			timeOfDay = 0;
		} else {
			timeOfDay = 1;
		}
		bgColor = bgColors[timeOfDay];
		int k;
		if ((k = i - 1) >= 0 && k < levelStyles.length && levelStyles[k] != -1) {
			// The background is rebuilt only when the level style or the time of day changes. A
			// levelStyles value of -1 means no background, and drawMap then only fills the view.
			if (lastLevelStyle != levelStyles[k] || lastTimeOfDay != timeOfDay) {
				lastLevelStyle = levelStyles[k];
				ResourceArchive.load(Strings.backgroundArchive);
				// The image name is the style value followed by the time of day, so style 3 at
				// night gives "31".
				Image image = ResourceArchive.loadImage(
						"" + levelStyles[k] + "" + timeOfDay);
				Image image1 = ResourceArchive.loadImage(
						String.valueOf(timeOfDay));
				// Composes one square strip, 96 units times scale on a side: a 10-unit band of the
				// fill colour at the top, the time-of-day image anchored bottom-left (anchor 36)
				// at 69 units, and the style image at the bottom edge; drawMap repeats this strip
				// across the view.
				background = Image.createImage(96 * Constants.scale, 96 * Constants.scale);
				Graphics graphics = background.getGraphics();
				ListPanel.fillBox(0, 0, 96 * Constants.scale, 10 * Constants.scale, bgColors[timeOfDay], graphics);
				graphics.drawImage(image1, 0, 69 * Constants.scale, 36);
				graphics.drawImage(image, 0, 96 * Constants.scale, 36);
				ResourceArchive.release();
			}
		} else {
			lastLevelStyle = -1;
			background = null;
		}
		// The tile sheet depends only on the time of day: the day or night data and the common
		// data are joined and cut into frames of tileSize * scale pixels.
		if (lastTimeOfDay != timeOfDay || tileSet == null) {
			lastTimeOfDay = timeOfDay;
			InputStream timeOfDayIn = "".getClass().getResourceAsStream(
					Strings.basePath() + "/data/h" + timeOfDay);
			InputStream commonIn = "".getClass().getResourceAsStream(
					Strings.basePath() + "/data/data");
			try {
				byte timeOfDayBytes[] = new byte[timeOfDayIn.available()];
				timeOfDayIn.read(timeOfDayBytes);
				byte commonBytes[] = new byte[commonIn.available()];
				commonIn.read(commonBytes);
				tileSet = new SymbolSheet(GameUtils.concatImageData(timeOfDayBytes, commonBytes), tileSize * Constants.scale, tileSize * Constants.scale);
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				timeOfDayIn.close();
				commonIn.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		InputStream stream = null;
		if ((stream = openLevelStream(i)) != null) {
			// Height per level index, 8 by default; parseLevel then derives mapWidth from the data
			// size. With no data, the previous height, width and tiles stay.
			mapHeight = 8;
			switch (i - 1) {
				default:
					break;

				case 60: // '<'
				case 61: // '='
					mapHeight = 5;
					break;

				case 18: // '\022'
					mapHeight = 10;
					break;

				case 9: // '\t'
					mapHeight = 7;
					break;

				case 21: // '\025'
					mapHeight = 7;
					break;

				case 10: // '\n'
				case 19: // '\023'
				case 57: // '9'
				case 58: // ':'
				case 59: // ';'
				case 62: // '>'
				case 63: // '?'
				case 64: // '@'
				case 20: // '\024'
					mapHeight = 11;
					break;

				case 17: // '\021'
					mapHeight = 6;
					break;

				case 25: // '\031'
					mapHeight = 7;
					break;
			}
		}

		parsing = true;
		parseLevel(stream, i, true);

		currentLevel = i - 1;
		parsing = false;
		// Weather carries over between levels but only gets a layer on levels that have a
		// background style.
		if (weatherKind != -1 && currentLevel < levelStyles.length && levelStyles[currentLevel] != -1) {
			EffectLayer weatherLayer = new EffectLayer(weatherKind, false);
			Director.layers.addElement(weatherLayer);
		}
		spawnClouds();
		spawnParticles();
		// The player joins actors here only when Settings is enabled and it has entries;
		// rebuildLevel adds it in every case.
		if (Settings.getInstance().isEnabled() && GameMidlet.player.entries != null) {
			addActor(GameMidlet.player);
		}
		if (Director.loadState == 0) {
			Director.loadState = 1;
		}
		System.gc();
	}

	/**
	 * Reads mapHeight * mapWidth tile bytes when a stream is given, derives each cell's type, and
	 * for object tiles adds effects, labels, route points and anchors, often rewriting the tile to
	 * the one drawn. It then applies buildings and record cells for newLevel, places the player
	 * next to the cells matching the previous level and, on touch devices, sizes the path buffers.
	 * With buildMap false the existing cellTypes array is kept.
	 */
	public final void parseLevel(InputStream inputStream, int newLevel, boolean buildMap) {
		// Per-tile counters: a tile's label or marker is added only while its counter is 0, so
		// only the first such cell in row-major order gets one.
		byte tile116Count = 0;
		byte tile117Count = 0;
		byte tile131Count = 0;
		byte tile129Count = 0;
		byte tile132Count = 0;
		byte tile135Count = 0;
		byte tile136Count = 0;
		byte tile137Count = 0;
		byte tile140Count = 0;
		byte slotCount = 0;
		byte tile163Count = 0;
		byte tile164Count = 0;
		byte tile165Count = 0;
		byte tile63Count = 0;
		byte tile128Count = 0;
		byte tile133Count = 0;
		byte tile127Count = 0;
		byte tile69Count = 0;
		byte tile102Count = 0;
		byte tile141Count = 0;
		byte tile160Count = 0;
		byte tile161Count = 0;
		byte tile162Count = 0;
		byte tile138Count = 0;
		byte tile115Count = 0;
		byte tile139Count = 0;
		byte tile169Count = 0;
		byte tile173Count = 0;
		// Entries 0 to 8 count tiles 118 to 126, and entries 9 to 12 count tiles 152 to 155.
		byte markerCounts[] = new byte[13];
		try {
			if (inputStream != null) {
				mapWidth = (short)(inputStream.available() / mapHeight);
				tiles = new short[mapHeight * mapWidth];
			}
			if (buildMap) {
				cellTypes = new byte[mapHeight * mapWidth];
			}
			// One byte per tile, row-major; read returns 0 to 255, or -1 at the end of the data.
			for (int i = 0; i < mapHeight * mapWidth; i++) {
				if (inputStream != null) {
					tiles[i] = (short)inputStream.read();
				}
			}

			// Base type first: -4 and -5 (written by rebuildLevel) become floor and blocked, -3
			// and -6 keep the type already set, 67 and 85 become 76, 20 to 23 become 79, ids below
			// 7 become floor and the rest 88. Then 44 to 55, 111 and 112 are forced to floor, and
			// 62 to type 56 except on level index 62. Example: tile 50 is 88 first and then floor.
			for (int cell = 0; cell < mapHeight * mapWidth; cell++) {
				if (tiles[cell] == -4) {
					cellTypes[cell] = 80;
				} else if (tiles[cell] == -5) {
					cellTypes[cell] = 88;
				} else if (tiles[cell] == -3 || tiles[cell] == -6) {
				} else if (tiles[cell] == 67 || tiles[cell] == 85) {
					cellTypes[cell] = 76;
				} else if (tiles[cell] >= 20 && tiles[cell] <= 23) {
					cellTypes[cell] = 79;
				} else if (tiles[cell] < 7) {
					cellTypes[cell] = 80;
				} else {
					cellTypes[cell] = 88;
				}
				if (tiles[cell] >= 44 && tiles[cell] <= 55) {
					cellTypes[cell] = 80;
				}
				if (tiles[cell] == 62 && newLevel - 1 != 62) {
					cellTypes[cell] = 56;
				}
				if (tiles[cell] == 111 || tiles[cell] == 112) {
					cellTypes[cell] = 80;
				}
				// During rebuildLevel (no stream) with GameMidlet.state 11, only the base types
				// are set.
				if (inputStream == null && GameMidlet.state == 11) {
					continue;
				}
				switch (tiles[cell]) {
					// Tile -1, which read returns at the end of the data, is blocked.
					case -1:
						cellTypes[cell] = 88;
						break;

					case 24: // '\030'
					case 25: // '\031'
					case 26: // '\032'
						if (buildMap) {
							addEffect(845, cellX(cell) + 11, cellY(cell));
						}
						break;

					case 27: // '\033'
						if (buildMap) {
							addEffect(844, cellX(cell) + 11, cellY(cell) + 1);
						}
						break;

					case 28: // '\034'
						if (buildMap) {
							addEffect(0, cellX(cell) + tileSize / 2, cellY(cell) + tileSize - 2);
						}
						break;

					case 63: // '?'
					case 65: // 'A'
						if (newLevel - 1 != 10 && newLevel - 1 != 19) {
							cellTypes[cell] = 27;
							addMarker(cell, tile63Count++, 0);
						}
						break;

					case 69: // 'E'
						if (newLevel - 1 != 10 && newLevel - 1 != 19 && !hasBonus) {
							break;
						}
						cellTypes[cell] = (byte)(tile69Count + 72);
						tile69Count++;
						break;

					case 97: // 'a'
						cellTypes[cell] = 54;
						break;

					case 98: // 'b'
						cellTypes[cell] = 29;
						addFloatingText(846, cell);
						if (newLevel - 1 == 10 || newLevel - 1 == 19) {
							tiles[cell] = 56;
						}
						break;

					case 102: // 'f'
						cellTypes[cell] = 76;
						RouteData.stops.addElement(new Coord(cellX(cell) + tileSize / 2, cellY(cell) + tileSize));
						Coord start = new Coord(-20, cellY(cell) + tileSize);
						// Route starts alternate sides: even-numbered stops begin at x -20 and odd
						// ones at (screenWidth + 20) / scale, just past the right screen edge in
						// map units.
						if (tile102Count % 2 == 1) {
							start.x = (Director.screenWidth + 20) / Constants.scale;
						}
						RouteData.starts.addElement(start);
						tile102Count++;
						break;

					case 110: // 'n'
						Builder.entrance = new Coord(cellX(cell) - tileSize + 8, cellY(cell) - 2);
						addEffect(847, cellX(cell) + 11, cellY(cell));
						break;

					case 115: // 's'
						if (tile115Count == 0) {
							addEffect(830, cellX(cell) + 48, cellY(cell) + tileSize - 2);
							addMarker(cell, tile115Count++, 2);
						}
						setCell(cell, (byte)10, 96);
						break;

					case 116: // 't'
						if (tile116Count == 0) {
							addFloatingText(828, cell);
							addMarker(cell, tile116Count++, 2);
						}
						setCell(cell, (byte)55, 5);
						// The tile below replaces this one for drawing, so the object cell looks
						// like its neighbour underneath; tiles 129 and 131 do the same.
						tiles[cell] = tiles[cell + mapWidth];
						break;

					case 117: // 'u'
					case 148: // '\224'
						if (tile117Count == 0) {
							if (newLevel - 1 == 17) {
								addFloatingText(836, cell);
							} else {
								addFloatingText(829, cell);
							}
							addMarker(cell, tile117Count++, 2);
						}
						// Tile 117 gives type 57 and tile 148 gives type 62.
						setCell(cell, tiles[cell] != 117 ? (byte)62 : (byte)57, 96);
						break;

					case 118: // 'v'
					case 119: // 'w'
					case 120: // 'x'
					case 121: // 'y'
					case 122: // 'z'
					case 123: // '{'
					case 124: // '|'
					case 125: // '}'
					case 126: // '~'
						// Tiles 118 to 126 become marker kinds and cell types 0 to 8.
						int markerKind = tiles[cell] - 118;
						addMarker(cell, markerCounts[markerKind]++, 0);
						setCellType(cell, (byte)markerKind);
						break;

					case 127: // '\177'
						// Type -1 makes the cell an exit for handleCellAction. On the first load
						// (currentLevel -1) of a level number other than 21 with a background, the
						// travel effect starts, aimed half a cell above the cell. The drawn tile
						// is copied from a neighbour.
						cellTypes[cell] = -1;
						addMarker(cell, tile127Count++, 0);
						if (currentLevel == -1 && newLevel != 21 && background != null) {
							ProjectileEffect.stopPoint = new Coord(cellX(cell) + tileSize / 2, cellY(cell) - tileSize / 2);
							travelEffect.start((byte)1);
						}
						copyTileFromNeighbour(cell, tiles);
						break;

					case 128: // '\200'
						// This counter steps by 2, so, as with the others, only the first tile 128
						// gets a marker.
						addMarker(cell, tile128Count, 0);
						setCell(cell, (byte)25, 55);
						tile128Count += 2;
						break;

					case 129: // '\201'
						if (tile129Count == 0) {
							addFloatingText(840, cell);
							addMarker(cell, tile129Count++, 0);
						}
						setCell(cell, (byte)24, 5);
						tiles[cell] = tiles[cell + mapWidth];
						break;

					case 130: // '\202'
						setCell(cell, (byte)80, 7);
						// Builder slots take the cell's column and row in order of appearance.
						Builder.getInstance().slots[slotCount] = new Coord(cellX(cell) / tileSize, cellY(cell) / tileSize, 0);
						slotCount++;
						break;

					case 131: // '\203'
						if (tile131Count == 0) {
							addFloatingText(831, cell);
							addMarker(cell, tile131Count++, 2);
						}
						setCell(cell, (byte)52, 51);
						tiles[cell] = tiles[cell + mapWidth];
						break;

					case 132: // '\204'
						if (tile132Count == 0) {
							addFloatingText(841, cell);
							addMarker(cell, tile132Count++, 2);
						}
						setCell(cell, (byte)53, 5);
						break;

					case 133: // '\205'
						addMarker(cell, tile133Count++, 0);
						// Tile 133 is type 9, except on level index 19, or on index 57 entered
						// from index 17, where it is type 17.
						if (newLevel - 1 != 19 && (newLevel - 1 != 57 || currentLevel != 17)) {
							setCell(cell, (byte)9, -1);
							break;
						}
						setCell(cell, (byte)17, -1);
						break;

					case 135: // '\207'
					case 149: // '\225'
						if (tile135Count == 0) {
							addFloatingText(832, cell);
							addMarker(cell, tile135Count++, 2);
						}
						setCell(cell, tiles[cell] == 135 ? (byte)58 : (byte)63, 96);
						break;

					case 136: // '\210'
					case 150: // '\226'
						if (tile136Count == 0) {
							addEffect(833, cellX(cell) + 48, cellY(cell) + tileSize - 2);
							addMarker(cell, tile136Count++, 2);
						}
						setCell(cell, tiles[cell] != 136 ? (byte)64 : (byte)59, 96);
						break;

					case 137: // '\211'
						if (tile137Count == 0) {
							addFloatingText(834, cell);
							addMarker(cell, tile137Count++, 2);
						}
						setCell(cell, (byte)28, 6);
						break;

					case 138: // '\212'
						if (tile138Count == 0) {
							addFloatingText(842, cell);
						}
						setCell(cell, (byte)77, 0);
						tile138Count++;
						break;

					case 139: // '\213'
						if (tile139Count == 0) {
							addFloatingText(843, cell);
						}
						setCell(cell, (byte)78, 0);
						tile139Count++;
						break;

					case 140: // '\214'
						if (tile140Count == 0) {
							addFloatingText(835, cell);
						}
						// Drawn as tile 55 on level index 25 and tile 0 elsewhere.
						setCell(cell, (byte)81, newLevel - 1 != 25 ? 0 : 55);
						tile140Count++;
						break;

					case 141: // '\215'
						if (tile141Count == 0) {
							addMarker(cell, tile141Count++, 0);
						}
						setCellType(cell, (byte)11);
						break;

					case 143: // '\217'
						// Tile 143 is floor unless ProjectileSprite instances exist; then it is
						// type 84 with effect -5 and a target point at the cell centre. Tile 144
						// does the same with Enemy2, type 85 and effect -6.
						setCell(cell, (byte)80, 55);
						if (ProjectileSprite.instanceCount > 0) {
							setCell(cell, (byte)84, 112);
							addEffect(-5, cellX(cell), cellY(cell));
							ProjectileSprite.targetPoint = new Coord(cellX(cell) + tileSize / 2, cellY(cell) + tileSize / 2);
						}
						break;

					case 144: // '\220'
						setCell(cell, (byte)80, 5);
						if (Enemy2.count > 0) {
							setCell(cell, (byte)85, 5);
							addEffect(-6, cellX(cell), cellY(cell));
							Enemy2.target = new Coord(cellX(cell) + tileSize / 2, cellY(cell) + tileSize / 2);
						}
						break;

					case 145: // '\221'
						setCell(cell, (byte)80, 111);
						ProjectileSprite.homePoint = new Coord(cellX(cell) + tileSize / 2, cellY(cell) + tileSize / 2);
						break;

					case 146: // '\222'
						setCell(cell, (byte)80, 5);
						if (ActorSprite.instanceCount > 0) {
							ActorSprite.homePoint = new Coord(cellX(cell) + tileSize / 2, cellY(cell) + tileSize / 2);
						}
						break;

					case 147: // '\223'
						// Shop tile: 5 on level index 25, 47 on 10 and 19, 0 on 13, and 4
						// elsewhere.
						int shopTile = 4;
						if (newLevel - 1 == 25) {
							shopTile = 5;
						} else if (newLevel - 1 != 10 && newLevel - 1 != 19) {
							if (newLevel - 1 == 13) {
								shopTile = 0;
							}
						} else {
							shopTile = 47;
						}
						setCell(cell, (byte)89, shopTile);
						addFloatingText(848, cell);
						break;

					case 151: // '\227'
						// Tile 151 shares the tile 133 counter, so only the first of either kind
						// gets a marker.
						addMarker(cell, tile133Count++, 0);
						setCell(cell, (byte)12, -1);
						break;

					case 152: // '\230'
						addMarker(cell, markerCounts[9], 0);
						markerCounts[9]++;
						setCell(cell, (byte)13, 6);
						break;

					case 153: // '\231'
						addMarker(cell, markerCounts[10], 0);
						setCell(cell, (byte)14, 0);
						markerCounts[10]++;
						break;

					case 154: // '\232'
						addMarker(cell, markerCounts[11], 0);
						setCell(cell, (byte)15, 0);
						markerCounts[11]++;
						break;

					case 155: // '\233'
						addMarker(cell, markerCounts[12], 0);
						markerCounts[12]++;
						setCell(cell, (byte)16, 43);
						break;

					// The seats of a lobby table (levels 61 and 62): tile 156 + n is seat n. A
					// player walks in from the bottom edge below the seat (spawn) to the seat
					// (start); MatchScene reads both lists by seat index.
					case 156: // '\234'
					case 157: // '\235'
					case 158: // '\236'
					case 159: // '\237'
						int seat = tiles[cell] - 156;
						if (MatchScene.startPositions.size() <= seat) {
							MatchScene.startPositions.setSize(seat + 1);
							MatchScene.spawnPositions.setSize(seat + 1);
						}
						MatchScene.startPositions.setElementAt(new Coord(cellX(cell) + tileSize / 2, cellY(cell) + tileSize), seat);
						MatchScene.spawnPositions.setElementAt(new Coord(cellX(cell) + tileSize / 2, mapHeight * tileSize), seat);
						break;

					case 160: // '\240'
						setCell(cell, (byte)88, 96);
						// An effect is added on every third tile 160 and on every fourth tile 161
						// or 162, counted in row-major order.
						if (tile160Count % 3 == 0) {
							addEffect(836, cellX(cell) + 37, cellY(cell) + tileSize);
						}
						tile160Count++;
						break;

					case 161: // '\241'
						setCell(cell, (byte)88, 96);
						if (tile161Count % 4 == 0) {
							addEffect(837, cellX(cell) + 48, cellY(cell) + tileSize);
						}
						tile161Count++;
						break;

					case 162: // '\242'
						setCell(cell, (byte)88, 96);
						if (tile162Count % 4 == 0) {
							addEffect(838, cellX(cell) + 48, cellY(cell) + tileSize);
						}
						tile162Count++;
						break;

					case 163: // '\243'
						addMarker(cell, tile163Count++, 0);
						setCell(cell, (byte)68, 96);
						break;

					case 164: // '\244'
						addMarker(cell, tile164Count++, 0);
						setCell(cell, (byte)69, 96);
						break;

					case 165: // '\245'
						addMarker(cell, tile165Count++, 0);
						setCell(cell, (byte)70, 96);
						break;

					case 166: // '\246'
						if (tile115Count == 0) {
							addEffect(836, cellX(cell) + tileSize, cellY(cell) + tileSize - 2);
							addMarker(cell, tile115Count++, 2);
						}
						setCell(cell, (byte)19, 96);
						break;

					case 167: // '\247'
						if (tile165Count == 0) {
							addMarker(cell, tile165Count++, 2);
							addFloatingText(837, cell);
						}
						setCell(cell, (byte)18, 96);
						break;

					case 168: // '\250'
						addMarker(cell, tile165Count++, 0);
						setCell(cell, (byte)17, 77);
						break;

					case 169: // '\251'
						if (tile169Count == 0) {
							addText(Strings.markerText, cellX(cell) + tileSize / 2, cellY(cell) + tileSize / 2);
						}
						tile169Count++;
						setCell(cell, (byte)56, 46);
						break;

					case 170: // '\252'
						Builder.anchor = new Coord(cellX(cell), cellY(cell));
						setCell(cell, (byte)80, 39);
						break;

					case 171: // '\253'
						Builder.center = new Coord(cellX(cell) + 24, cellY(cell) + 24);
						setCell(cell, (byte)88, 13);
						break;

					case 172: // '\254'
						// Tile 172 (kind 14 in rebuildLevel) gets type 72 plus the tile 69 count,
						// so its type depends on how many tile 69 cells came before it.
						cellTypes[cell] = (byte)(tile69Count + 72);
						break;

					case 173: // '\255'
						addMarker(cell, tile173Count++, 0);
						setCell(cell, (byte)71, 47);
						break;

					default:
						// Any tile that reaches default resets the 127 and 173 counters, so each
						// separate run of those tiles gets its own marker.
						tile173Count = 0;
						tile127Count = 0;
						break;
				}
			}

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Buildings placed on this level mark their offer's cells and are added as effects at
		// map-unit positions.
		for (int i = 0; i < Painter.buildings.size(); i++) {
			Building building;
			if ((building = (Building)Painter.buildings.elementAt(i)).level == newLevel) {
				stampOffer(building, Painter.getItemDef(building.itemId));
				effects.addElement(new Building(building.level, building.posX * tileSize, building.posY * tileSize, building.kind, building.itemId));
			}
		}

		// Record items for this level turn their cell into type 83 and get the record's title as a
		// label.
		if (Painter.records != null) {
			for (int i = 0; i < Painter.records.size(); i++) {
				RecordEntry2 record = (RecordEntry2)Painter.records.elementAt(i);
				for (int k = 0; k < record.items.size(); k++) {
					Coord j = (Coord)record.items.elementAt(k);
					if (j.state == newLevel) {
						if (j.y * mapWidth + j.x >= 0 && j.y * mapWidth + j.x < cellTypes.length) {
							cellTypes[j.y * mapWidth + j.x] = 83;
						}
						addText(record.title, j.x * tileSize + tileSize / 2, j.y * tileSize + tileSize / 2);
					}
				}

			}

		}
		sortByY(effects);
		// Level index 24 owned by another player counts as 53 when looking for the spawn cells.
		if (currentLevel == 24 && Builder.ownerId != GameMidlet.player.id) {
			currentLevel = 53;
		}
		// the player is placed next to the cells whose type matches the level it came from
		int spawnType;
		// While lockedLevel is set, a level loaded before spawns at the pendingTarget type
		// instead.
		if ((spawnType = currentLevel) != -1 && lockedLevel != -1) {
			spawnType = pendingTarget;
		}
		for (int cell = 0; cell < cellTypes.length; cell++) {
			int col = cell % mapWidth;
			int row = cell / mapWidth;
			if (cellTypes[row * mapWidth + col] != (short)spawnType) {
				continue;
			}
			int i = cell;
			Coord spawn = null;
			// Horizontal run: the player stands centred under it, or above it when it is on the
			// bottom row. Example with tileSize 24 and a run over columns 2 to 4 on row 3: x = 48
			// + 3 * 24 / 2 = 84, y = 72 + 12 + 24 = 108.
			if (cell + 1 < cellTypes.length && cellTypes[i] == cellTypes[i + 1]) {
				for (int end = i; end < cellTypes.length; end++) {
					if (cellTypes[end] != cellTypes[end + 1]) {
						int offsetY = tileSize;
						if (i / mapWidth == mapHeight - 1) {
							offsetY = -tileSize;
						}
						spawn = new Coord(cellX(i) + ((end - i) + 1) * tileSize / 2, cellY(i) + tileSize / 2 + offsetY);
						break;
					}
				}

			} else if (i + mapWidth < cellTypes.length && cellTypes[i] == cellTypes[i + mapWidth]) {
				for (int end = i; end < cellTypes.length; end += mapWidth) {
					if (cellTypes[end] != cellTypes[end + mapWidth]) {
						int offsetX = -tileSize;
						if (i % mapWidth == 0) {
							offsetX = tileSize;
						}
						spawn = new Coord(cellX(i) + tileSize / 2 + offsetX, cellY(i) + ((end - i) / mapWidth + 1) * tileSize / 2);
						break;
					}
				}

			}
			// A lone matching cell yields no spawn; the search stops at the first matching cell
			// either way, so the player then keeps its position.
			if (spawn != null) {
				GameMidlet.player.posX = spawn.x;
				GameMidlet.player.posY = spawn.y;
			}
			break;
		}

		if (lastAction != -1) {
			pendingTarget = lastAction;
		}
		Camera.getInstance().setStartView(newLevel);
		// Path buffers are sized to this map: one visited flag per cell and one queue, parent and
		// route slot per cell.
		if (Director.touchEnabled) {
			visited = new boolean[mapWidth][mapHeight];
			bfsQueue = new short[mapWidth * mapHeight];
			bfsParent = new short[mapWidth * mapHeight];
			pathCells = new short[mapWidth * mapHeight];
		}
	}

	/**
	 * Positive ids become ImageSprite, zero and negative ids MapObject2; nothing is added while
	 * lockedLevel is set.
	 */
	public static void addEffect(int i, int j, int k) {
		if (lockedLevel != -1) {
			return;
		}
		MapObject2 effect;
		if (i > 0) {
			effect = new ImageSprite(i, j, k);
		} else {
			effect = new MapObject2(i, j, k, 0);
		}
		effects.addElement(effect);
	}

	/**
	 * Centred over the run of equal tiles starting at the cell, 4 units above the cell's bottom
	 * edge.
	 */
	private static void addFloatingText(int i, int j) {
		if (lockedLevel != -1) {
			return;
		}
		ImageSprite label = new ImageSprite(i, cellX(j) + halfRunWidth(j, tiles), cellY(j) + tileSize - 4);
		effects.addElement(label);
	}

	/**
	 * Map-unit corner of a cell: with mapWidth 12 and tileSize 24, cell 27 is column 3, row 2, so
	 * cellX gives 72 and cellY gives 48.
	 */
	private static int cellX(int i) {
		return i % mapWidth * tileSize;
	}

	private static int cellY(int i) {
		return i / mapWidth * tileSize;
	}

	/**
	 * Sets both the type and the drawn tile.
	 */
	private static void setCell(int i, byte type, int j) {
		cellTypes[i] = type;
		tiles[i] = (short)j;
	}

	/**
	 * Draws tile 43 on the top row and tile 6 elsewhere.
	 */
	private static void setCellType(int i, byte type) {
		cellTypes[i] = type;
		if (i / mapWidth == 0) {
			tiles[i] = 43;
			return;
		}
		tiles[i] = 6;
	}

	/**
	 * Arguments are column, then row; type 51 is one that isOpenCell accepts.
	 */
	public static void markPath(int i, int j) {
		cellTypes[j * mapWidth + i] = 51;
	}

	/**
	 * Labels appear only when Settings.showNames is on.
	 */
	private static void addText(String s, int i, int j) {
		if (Settings.getInstance().showNames) {
			effects.addElement(new NpcSprite(s, i, j));
		}
	}

	/**
	 * Returns the first offer with this typeId, or null.
	 */
	public static ItemData findOffer(int i) {
		int j = offers.size();
		for (int k = 0; k < j; k++) {
			ItemData offer;
			if ((offer = (ItemData)offers.elementAt(k)).typeId == i) {
				return offer;
			}
		}

		return null;
	}

	private void spawnClouds() {
		// The frame loop reads the clouds while the packet reader loads the level: by day the
		// field goes from the old clouds straight to the new ones, filled first.
		Coord clouds[];
		if (timeOfDay == 1) {
			this.clouds = null;
			return;
		}
		clouds = new Coord[4];
		for (int i = 0; i < clouds.length; i++) {
			int j = Camera.getInstance().scrollX + GameUtils.randomBelow(Director.screenWidth / 20 + 5) * 20;
			int k = -110 - GameUtils.randomBelow(3) * 10;
			clouds[i] = new Coord(j, k);
		}
		this.clouds = clouds;

		GameUtils.updateChecksum();
	}

	/**
	 * Exchange sort in place by ascending posY: each position j takes the smallest posY of the
	 * rest, and equal posY values keep no guaranteed order. Any exception, such as a non-Element
	 * entry, ends the sort early; the same vector is returned.
	 */
	public static Vector sortByY(Vector vector) {
		try {
			int i = vector.size();
			for (int j = 0; j < i - 1; j++) {
				Element current = (Element)vector.elementAt(j);
				for (int k = j + 1; k < i; k++) {
					Element other = (Element)vector.elementAt(k);
					if (current.posY > other.posY) {
						vector.setElementAt(current, k);
						vector.setElementAt(other, j);
						current = other;
					}
				}

			}

		} catch (Exception exception) {

		}
		return vector;
	}

	/**
	 * Empties the shared per-level lists and drops the lazily created ones; loadLevel and
	 * rebuildLevel call it before filling them again.
	 */
	private static void clearLevelLists() {
		Director.layers.removeAllElements();
		effects.removeAllElements();
		actors.removeAllElements();
		projectiles.removeAllElements();
		effectsLayer = null;
		foreground = null;
		timedEvents = null;
		RouteData.stops.removeAllElements();
		RouteData.starts.removeAllElements();
		System.gc();
	}

	/**
	 * The avatar may step on floor (80) and on the cells listed in isTriggerCell, the same cells the
	 * path search enters; off the map cellAt gives -2, which is neither.
	 */
	public static boolean isWalkable(int x, int y) {
		int type = cellAt(x, y);
		return type == 80 || isTriggerCell(type);
	}

	/**
	 * Walls and the outside of the map: cells the avatar can neither walk on nor sit on.
	 */
	public static boolean isSolid(int x, int y) {
		int type = cellAt(x, y);
		return !(type == 80 || isTriggerCell(type) || isApproachCell(type));
	}

	/**
	 * True for floor 80 and path-marked 51 only.
	 */
	public static boolean isOpenCell(int i, int j) {
		int k = cellAt(i, j);
		if (k == 80 || k == 51) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Cell type at a map-unit point, or -2 when the point is off the map: x must lie from 0 to
	 * mapWidth * tileSize and the index must fall inside cellTypes. Example: with mapWidth 12,
	 * (50, 30) is column 2, row 1, index 14.
	 */
	public static int cellAt(int i, int j) {
		if (i >= 0 && i <= mapWidth * tileSize && j / tileSize * mapWidth + i / tileSize >= 0
				&& j / tileSize * mapWidth + i / tileSize < cellTypes.length) {
			return cellTypes[j / tileSize * mapWidth + i / tileSize];
		} else {
			return -2;
		}
	}

	/**
	 * The same index cellAt reads, or -1 when x is off the map or the index is past the end.
	 */
	public static int cellIndex(int i, int j) {
		if (i >= 0 && i <= mapWidth * tileSize && j / tileSize * mapWidth + i / tileSize < cellTypes.length) {
			return j / tileSize * mapWidth + i / tileSize;
		} else {
			return -1;
		}
	}

	/**
	 * First elementType 0 actor with this id, or null.
	 */
	public static MapActor findNpcById(int j) {
		for (int k = 0; k < actors.size(); k++) {
			Element actor = (Element)actors.elementAt(k);
			if (actor.elementType == 0 && ((Walker)actor).id == j) {
				return (MapActor)actor;
			}
		}

		return null;
	}

	/**
	 * Shows every existing layer and, unless kind is -1, adds a new EffectLayer for it.
	 */
	public static void startWeather(byte kind) {
		for (int i = 0; i < Director.layers.size(); i++) {
			((Widget)Director.layers.elementAt(i)).visible = true;
		}

		// weatherKind also suppresses night particles and is replayed by the next loadLevel.
		if (kind != -1) {
			EffectLayer weatherLayer = new EffectLayer(kind, true);
			Director.layers.addElement(weatherLayer);
		}
		GameMap.weatherKind = kind;
	}

	/**
	 * Adds a MonsterSprite for the actor only when droppedItem is not -1; findGuardByTarget finds
	 * it later by the actor's id.
	 */
	public static void addGuard(MapActor actor) {
		if (actor.droppedItem != -1) {
			MonsterSprite sprite = new MonsterSprite(actor);
			actors.addElement(sprite);
		}
	}

	public static MonsterSprite findGuardByTarget(int j) {
		for (int k = 0; k < actors.size(); k++) {
			Element actor = (Element)actors.elementAt(k);
			if (actor.elementType == 4 && ((MonsterSprite)actor).target.id == j) {
				return (MonsterSprite)actor;
			}
		}

		return null;
	}

	public static void addActor(MapActor actor) {
		actors.addElement(actor);
		actor.addGuard();
	}

	/**
	 * Removes the actor and then the guard whose target has its id, if there is one.
	 */
	public static void removeActorById(MapActor actor) {
		actors.removeElement(actor);
		MonsterSprite sprite;
		if ((sprite = findGuardByTarget(actor.id)) != null) {
			actors.removeElement(sprite);
		}
	}

	/**
	 * Clears the selection first when it is this actor, so no icon is drawn over a removed
	 * element.
	 */
	public static void removeActorInstance(Element actor) {
		if (selectedActor == actor) {
			selectedActor = null;
		}
		actors.removeElement(actor);
	}

	/**
	 * Installs a tile sheet built from image bytes, records level in lockedLevel, and rebuilds the
	 * map from tiles that hold sheet frame numbers.
	 */
	public final void loadTileset(byte level, byte imageData[]) {
		lockedLevel = level;
		tileSet = new SymbolSheet(GameUtils.createImageFromBytes(imageData), tileSize * Constants.scale,
				Constants.scale * tileSize);
		rebuildLevel();
	}

	/**
	 * Copies the left neighbour's tile, or the right one in column 0.
	 */
	private static void copyTileFromNeighbour(int cell, short as[]) {
		if (cell % mapWidth == 0) {
			as[cell] = as[cell + 1];
			return;
		} else {
			as[cell] = as[cell - 1];
			return;
		}
	}

	/**
	 * Converts sheet frame numbers in tiles into the codes parseLevel understands, keeping the
	 * drawable frames in a copy. Frames below frameCount become floor (-4), those below twice
	 * frameCount blocked (-5), and higher ones object kinds. After parseLevel(null, ..., false)
	 * sets the types, the copy becomes tiles, the background and sheet caches are cleared, shop
	 * buildings are placed and the position is sent.
	 */
	public final void rebuildLevel() {
		ProjectileEffect.active = false;
		clearLevelLists();
		addActor(GameMidlet.player);
		short as[] = new short[tiles.length];
		cellTypes = new byte[tiles.length];
		byte kindCounts[] = new byte[34];
		byte gold_count = 0;
		for (int i = 0; i < tiles.length; i++) {
			as[i] = tiles[i];
		}

		hasBonus = false;
		// tile ids past the two terrain blocks of the sheet encode objects
		for (int cell = 0; cell < tiles.length; cell++) {
			if (tiles[cell] < tileSet.frameCount) {
				tiles[cell] = -4;
			} else if (tiles[cell] < tileSet.frameCount << 1) {
				tiles[cell] = -5;
			} else {
				// Example: with frameCount 16, frame 35 gives kind 3, which becomes tile 140.
				int kind = tiles[cell] - (tileSet.frameCount << 1);
				switch (kind) {
					case 0: // '\0'
						tiles[cell] = 98;
						ImageSprite label = new ImageSprite(846, cellX(cell) + tileSize / 2, cellY(cell) + tileSize / 2);
						effects.addElement(label);
						break;

					case 2: // '\002'
						tiles[cell] = 127;
						break;

					case 3: // '\003'
						tiles[cell] = 140;
						break;

					case 12: // '\f'
						tiles[cell] = 138;
						break;

					case 13: // '\r'
						tiles[cell] = 139;
						break;

					case 14: // '\016'
						hasBonus = true;
						addMarker(cell, gold_count, 0);
						gold_count++;
						tiles[cell] = 172;
						as[cell] = 33;
						break;

					case 15: // '\017'
						as[cell] = 0;
						tiles[cell] = 173;
						break;

					default:
						addMarker(cell, kindCounts[kind], 0);
						// Other object kinds get cell type 30 + kind, which handleCellAction turns
						// into selectSlot(kind). Tile -3 makes parseLevel keep this type.
						cellTypes[cell] = (byte)(kind + 30);
						tiles[cell] = -3;
						break;
				}
				// The first object of each kind above 0 also gets a label from
				// CityScreen.markerIds, unless that id is -1, centred over the run of equal
				// entries in the frame copy.
				if (kind > 0 && kindCounts[kind] == 0 && kind - 1 < CityScreen.markerIds.length
						&& CityScreen.markerIds[kind - 1] != -1) {
					ImageSprite label = new ImageSprite(CityScreen.markerIds[kind - 1], cellX(cell) + halfRunWidth(cell, as),
							cellY(cell) + tileSize - 4);
					effects.addElement(label);
				}
				// Object cells draw a neighbour's frame instead of the object, except kind 14,
				// which keeps frame 33.
				if (kind != 14) {
					copyTileFromNeighbour(cell, as);
				}
				kindCounts[kind]++;
			}
		}

		Camera.locked = false;
		GameMidlet.player.state = 0;
		// cellTypes already holds the kind cells' types, so the parse must not reallocate it
		// (buildMap false); tiles still holds the codes here and is swapped for the frames
		// afterwards.
		parseLevel(null, CityScreen.levelIndex + 1, false);
		currentLevel = CityScreen.levelIndex;
		tiles = as;
		Camera.getInstance().setStartView(CityScreen.levelIndex + 1);
		Director.showLoading();
		// Forces the next loadLevel to rebuild the background and tile sheet, since tileSet now
		// holds the supplied image.
		lastLevelStyle = -1;
		lastTimeOfDay = -1;
		// Shop buildings are stamped with their offer's cells and added again with their saved
		// state.
		if (shopSlots != null && offers != null) {
			for (int i = 0; i < shopSlots.size(); i++) {
				Building building = (Building)shopSlots.elementAt(i);
				ItemData offer = findOffer(building.itemId);
				stampOffer(building, offer);
				Building placed;
				(placed = new Building(building.level, building.posX * tileSize, building.posY * tileSize, building.kind, building.itemId)).state = building.state;
				effects.addElement(placed);
			}

			sortByY(effects);
		}
		NetSender.getInstance().sendPosition(CityScreen.levelIndex, -1);
	}

	/**
	 * Half the map-unit width of the run of equal values starting at startIdx; a run of 3 with
	 * tileSize 24 gives 36.
	 */
	private static int halfRunWidth(int startIdx, short as[]) {
		for (int i = startIdx; i < as.length; i++) {
			if (as[i] != as[i + 1]) {
				return (i - startIdx + 1) * tileSize / 2;
			}
		}

		return 0;
	}

	/**
	 * Only the first object of a kind (type 0) is labelled. Kind 2 lowers the label by half a
	 * tile.
	 */
	private static void addMarker(int i, byte count, int j) {
		if (count != 0) {
			return;
		}
		// Labels sit centred under a horizontal run, or 3 units in from the left of a vertical run
		// at half its height; a cell with no equal neighbour to the right or below gets no label.
		if (i + 1 < tiles.length && tiles[i] == tiles[i + 1]) {
			for (int k = i; k < tiles.length; k++) {
				if (tiles[k] != tiles[k + 1]) {
					addText(j != 1 ? Strings.markerText : "thoat", cellX(i) + ((k - i) + 1) * tileSize / 2,
							(cellY(i) + tileSize) + (j != 2 ? 0 : tileSize / 2));
					return;
				}
			}

			return;
		}
		if (i + mapWidth < tiles.length && tiles[i] == tiles[i + mapWidth]) {
			for (int l = i; l < tiles.length; l += mapWidth) {
				if (tiles[l] != tiles[l + mapWidth]) {
					addText(j != 1 ? Strings.markerText : "thoat", cellX(i) + 3, cellY(i) + ((l - i) / mapWidth + 1) * tileSize / 2);
					return;
				}
			}

			return;
		}
	}

	/**
	 * cellMark 1 stamps type 79, 2 type 67, and anything else 88. Each offset is relative to
	 * the building cell and must land inside the map.
	 */
	private static void stampOffer(Building building, ItemData item) {
		int type = 88;
		if (item.cellMark == 1) {
			type = 79;
		} else if (item.cellMark == 2) {
			type = 67;
		}
		// Child offsets are in cells: a building at (5, 2) with child (1, 0) on a 12-wide map sets
		// index 2 * 12 + 6 = 30.
		for (int i = 0; i < item.children.size(); i++) {
			Coord cell = (Coord)item.children.elementAt(i);
			cellTypes[(building.posY + cell.y) * mapWidth + (building.posX + cell.x)] = (byte)type;
		}
	}
}
