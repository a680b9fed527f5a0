/*
 * Simulates a line of linked points hanging from an actor's hand, casts it, settles it and draws
 * it mirrored to the actor's facing. attachTo must run first: it sets owner, reads two hand
 * anchors from the owner's sprite frames and starts a flash, after which collapse stacks the
 * points on a hand and updatePhysics pulls them apart under a spacing limit each tick.
 * updatePhysics also runs the boost, the sway and the wandering end, then writes drawnSegments,
 * which draw and the sparkles read.
 */
package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;
import a.Static;

import javax.microedition.lcdui.Graphics;

public final class Rope {
	public MapActor owner;
	Coord segments[];
	Coord drawnSegments[];
	private Coord anchors[];
	private int ticks = 0;
	/**
	 * Overwritten by the constructor; segments and drawnSegments are sized from it once, so it
	 * must not change afterwards.
	 */
	public byte segmentCount = 9;
	/**
	 * Maximum spacing between neighbouring segments. collapse() resets it to baseLimit, stage 1
	 * lowers it to 7, and boosting shrinks it further.
	 */
	int limit = baseLimit;
	/**
	 * Vertical step of the falling end, raised by 1 per tick: starting at -10 the end moves by
	 * -10, -9, -8 and so on, turning downward once the step passes 0.
	 */
	private int fallSpeed = -8;
	/**
	 * 0 while the line is moving out; updatePhysics sets 1 once a pass moves no point, and only
	 * reset returns it to 0.
	 */
	int stage = 0;
	/**
	 * -1 means no flash; attachTo starts it at 0, and draw shows nothing while it counts.
	 */
	int timer = -1;
	private int animLimit = 25;
	int fishId = -1;
	private int releaseDelay;
	boolean boosted = false;
	boolean attached = false;
	boolean pendingReset = false;
	private boolean broken = false;
	private Coord sparkles[];
	private Coord hookPoint;
	private Coord targetPoint;
	private Coord cursor;
	private int facing = 1;
	private int swayCounter = 0;
	private int swayTime = 0;
	private int frame = 0;
	
	public static int baseLimit;
	public static int colors[];

	static {
		Static.regClass(61);
		cinitclone();
	}

	public static void cinitclone() {
		baseLimit = 10;
		colors = new int[] { 0xbfe9f2, 0x9dccd7 };
	}

	public Rope() {
		super();
		
		this.segmentCount = (byte)(7 + GameUtils.randomBelow(4));

		sparkles = new Coord[2];
		for (int i = 0; i < sparkles.length; i++) {
			// x of -10 marks a sparkle not yet placed, and states 0 and 15 keep the two out of
			// step.
			sparkles[i] = new Coord(-10, 0, i * 15);			
		}
		
		anchors = new Coord[2];
		anchors[0] = new Coord();
		anchors[1] = new Coord();
		
		segments = new Coord[segmentCount];
		drawnSegments = new Coord[segmentCount];
		
		for (int i = 0; i < segments.length; i++) {
			segments[i] = new Coord();
			drawnSegments[i] = new Coord();
		}

		// state -1 makes the wander code place its points at the line's end on the first loose
		// settled tick.
		hookPoint = new Coord(0,0,-1);
		targetPoint = new Coord(0,0,-1);		
		cursor = new Coord();
	}

	public void reset() {
		ticks = 0;
		stage = 0;
		fallSpeed = -(10 + GameUtils.randomBelow(4));
		timer = -1;
		boosted = false;
		attached = false;
		broken = false;
	}
	
	public void attachTo(MapActor owner) {
		this.owner = owner;
		if (owner.facing == 0) {
			facing = 1;
		} else {
			facing = -1;
		}
		reset();
		timer = 0;
		fishId = 0;

		// hand anchor positions from the owner's sprite frames
    	TileData2 rod = Painter.findByType(owner.entries, 70);
    	// A type id of 0 or more names the object whose frames are used in place of the entry
    	// found.
    	if (rod.typeId >= 0) {
    		rod = (TileData2) Painter.findObject(rod.typeId);
    	}
    	TileData2 attachPoint = rod;
    	// Frame slot 3 gives anchors[0] and slot 14 gives anchors[1]. moveHandTo pairs these with
    	// the owner states 2 and 13, whose frame table rows show slots 3 and 14.
    	SpriteFrame sprite1 = Painter.frames[attachPoint.frames[3]];
    	SpriteFrame sprite2 = Painter.frames[attachPoint.frames[14]]; 
    	
    	// Anchor x adds the scaled frame offset and frame width; y removes 5 per scale step beyond
    	// 1, so nothing at scale 1 and 5 at scale 2.
    	int x1 = owner.posX + (attachPoint.offsetX[3] * Constants.scale)  + (sprite1.width * Constants.scale); 
    	int y1 = (owner.posY + owner.yOffset) + (attachPoint.offsetY[3] * Constants.scale) - (5 * (Constants.scale - 1));

    	int x2 = owner.posX + (attachPoint.offsetX[14] * Constants.scale) + (sprite2.width * Constants.scale); 
    	int y2 = (owner.posY + owner.yOffset) + (attachPoint.offsetY[14] * Constants.scale) - (5 * (Constants.scale - 1));
 
		anchors[0].x = x1;
		anchors[0].y = y1;
		anchors[1].x = x2;
		anchors[1].y = y2;
		hookPoint.state = -1;
		
		if (owner.id == GameMidlet.player.id) {
			CityScreen.getInstance();
			CityScreen.applyState((byte)13);
		}
	}

	public void collapse() {
		// A non-zero ticks is what lets updatePhysics start moving the points.
		ticks++;
		limit = baseLimit;
		for (int i = 0; i < segments.length; i++) {
		    
			// All points start on anchors[1], so the first passes see zero gaps and only the
			// falling end pulls the line out.
			segments[i].x = anchors[1].x;
			segments[i].y = anchors[1].y;
		}
	    
	}

	public void moveHandTo(int index) {
		// Only point 0 is pinned here; neither cascade loop moves it.
		segments[0].x = anchors[index].x;
		segments[0].y = anchors[index].y;
		
		if (index == 1) {
			owner.state = 13;
		} else {			
			owner.state = 2;
		}		
	}
	
	public void updatePhysics() {		
		if (owner == null) {
			return;
		}
  		frame++;
 		// frame runs 0 to 5, which draw divides by 3 for a two-frame splash.
 		if (frame >= 6) {
 			frame = 0;
		}
		
		if (ticks != 0) {
		    // animate
			if (stage == 1) {
			    for (int i = 1; i < segmentCount - 2; i++) {
			        // Sinks the middle points 6 per tick; the last two, float and end, are left to
			        // the wander code.
			        segments[i].y += 6;
			    }
			    // sway
			    if (broken && fishId > 0) {
				    swayCounter++;
				    if (swayCounter < 2) {
				        for (int i = 1; i < segmentCount; i++) {
				            segments[i].x -= 6;
				        }
				    } else if (swayCounter > 4 && swayCounter < 8) {
				        for (int i = 1; i < segmentCount; i++) {
				            segments[i].x += 6;
				        }
				    } else if (swayCounter > 14) {
				        swayTime--;
				        if (swayTime < 0) {
				            swayCounter = 0;
				            swayTime = GameUtils.randomBelow(20);
				        }
				    }
			    } else {
			    	swayTime = GameUtils.randomBelow(20);
			    }
  
			    // Drops to 7 on the first settled tick; later values no longer equal baseLimit.
			    if (limit == baseLimit) {
			        limit = 7;
			    }
			}

			int distance;
			boolean moved = false;
			int endIndex = (segmentCount - 1);
			// Once settled and loose, the last point is skipped because the wander code drives it.
			int skipLast = (attached ? 0 : 1);
			
			// cascade the rope upwards
			for (int i = 1; i < segmentCount - (stage * skipLast); i++) {
				distance = GameUtils.distance(segments[i].x,
					segments[i].y, 
					segments[i - 1].x, 
					segments[i-1].y);

				// A gap up to limit + 1 is left alone; above it the point moves toward its
				// neighbour by gap minus limit, so with limit 10 a gap of 15 closes by 5. The >>
				// 10 divides the trig product by 1024.
				if (distance > (limit + 1)) {					
					moved = true;					
					distance -= limit;						
					int angle = GameUtils.atan2(segments[i-1].x - segments[i].x, -(segments[i-1].y - segments[i].y));
					int stepX = ((distance * GameUtils.cos(GameUtils.normalizeAngle(angle))) >> 10);
					
					int stepY = -(distance * GameUtils.sin(GameUtils.normalizeAngle(angle))) >> 10;

					segments[i].x += stepX;
					segments[i].y += stepY;
				}
			}

			// pull down end
			if (segments[endIndex].y < (owner.posY + owner.yOffset + 5)) {
				segments[endIndex].x += 10;
				segments[endIndex].y += fallSpeed;
				fallSpeed++;
			}

			// cascade the rope downwards, unless it's attached
			if (!attached) {           
	            // Walks from the second last point back to 1, pulling each toward the next point;
	            // the end itself moves only by the fall.
	            for (int i = (endIndex - 1); i > 0; i--) {
					distance = GameUtils.distance(segments[i].x,
						segments[i].y,
						segments[i+1].x, 
						segments[i+1].y);
 
					if (distance > (limit + 1)) {						
						moved = true;
						int angle = GameUtils.atan2(segments[i+1].x - segments[i].x, -(segments[(i+1)].y - segments[i].y));
						distance -= limit;
							
						int stepX = ((distance * GameUtils.cos(GameUtils.normalizeAngle(angle))) >> 10);
							
						int stepY = -(distance * GameUtils.sin(GameUtils.normalizeAngle(angle))) >> 10;
						
						segments[i].x += stepX;
						segments[i].y += stepY;
					}   
	            }
			}
			
			if (!moved) {
				// A pass with no gap over limit + 1 counts as settled.
				stage = 1;
			}
		}		
		
		// flash the owner's frame
		if (timer != -1) {
		    timer++;
		    
		    // Toggles every 4 ticks. Once timer passes 16, the next switch to state 13 collapses
		    // the rope and ends the flash.
		    if ((Director.frameCount % 4) == 2) {
		        if (owner.state == 2) {
		        	owner.state = 13;
		            if (timer > 16) {
		                collapse();
		                timer = -1;
		            }			
		        } else {		            
		            owner.state = 2;		            
		        }
		    }
		}

		// Boost state update
		if (boosted) {
		    // Every 6 frames the limit shrinks by 1 until 4, three steps from 7.
		    if (limit > 4 && (Director.frameCount % 6) == 3) {
		        limit--;
		    }
		    
		    if (!attached && (Director.frameCount % 6) == 3 && owner != GameMidlet.player) {
		    	if (owner.state == 2) {		    		
		    		moveHandTo(1);
		    	} else {
		    		moveHandTo(0);	
		    	}
		    }
		    
		    if (attached && limit <= 4) {
		        limit = 2;
		        
		        boolean alignment = true;
		        // only check these if not being cut loose
		        if (!broken) {
			        for (int i = 0; i < segmentCount - 1; i++) {
			            Coord thisPoint = segments[i];
			            // Each neighbouring pair must be within 1 in x; the first pair that is not
			            // ends the check.
			            alignment = GameUtils.abs(segments[i + 1].x - thisPoint.x) <= 1;
			            if (!alignment) {
			                break;
			            }
			        }
						        
			        // all segments in line: cut the rope loose
			        if (alignment && !broken) {
			            // -2 no longer matches -1, so the wander keeps its current hook point.
			            hookPoint.state = -2;
			            broken = true;
			        }
		        }
		    }
		}
		
		// re-attach once the owner is in state 2 or 13
		if (pendingReset) {
		    if (owner.state == 2 || owner.state == 13) {
		        attachTo(owner);
		        pendingReset = false;
		    }
		}
		
		// animate + update sparkle
		if (stage != 0) {
		    for (int i = 0; i < sparkles.length; i++) {
		        // Sparkles restart at the float, read from the previous tick's drawnSegments since
		        // those are rewritten below.
		        if (sparkles[i].state == 0 || sparkles[i].x == -10) {
		            sparkles[i].x = drawnSegments[segmentCount - 2].x;
		            sparkles[i].y = drawnSegments[segmentCount - 2].y;
		        }
		        
		        if (boosted) {
		           sparkles[i].state += 2;
		        } else {
		           sparkles[i].state++;
		        }
		        
		        // Growth is 2 per tick when boosted and the cap rises from 25 to 35.
		        if (sparkles[i].state > animLimit+(boosted!=false?10:0)) {
		            sparkles[i].state = 0;
		        }
		    }		
		}
		
		// while loose, wander the hook end around the hook point
		    if (!attached && stage == 1) {
		        if (hookPoint.state == -1) {
		            hookPoint.x = targetPoint.x = cursor.x = segments[segmentCount - 1].x;
		            hookPoint.y = targetPoint.y = cursor.y = segments[segmentCount - 1].y;
		            hookPoint.state = 0;
		            releaseDelay = -1;
		        }
		        
		        // dx and dy are taken before the step, so a new target is chosen on the tick after
		        // the cursor arrives.
		        int dx = cursor.x - targetPoint.x;
		        int dy = cursor.y - targetPoint.y;
		        
		        // step towards the target once the delay is over
		        if (releaseDelay > 0) {
		            releaseDelay--;
		        }

		        // On odd frames the cursor moves 1 per axis toward the target; boosting ignores
		        // the delay.
		        if ((releaseDelay <= 0 || boosted) && Director.frameCount % 2 == 1) {
			        
			        if (GameUtils.abs(dx) > 0) {
				        if (dx > 0) {
				        	cursor.x--; 
				        } else {
				        	cursor.x++;
				        }
				        segments[segmentCount-1].x = cursor.x;
			        }
			        
			        if (GameUtils.abs(dy) > 0) {
				        if (dy > 0) {
				        	cursor.y--;
				        } else {
				        	cursor.y++;
				        }
				        segments[segmentCount-1].y = cursor.y;
			        }		        
		        }

		        // target reached: wait, then pick a new one near the hook point
		        if (GameUtils.abs(dx) <= 0 && GameUtils.abs(dy) <= 0) {		            
		            releaseDelay = 50 + GameUtils.randomBelow(100);
		            // New target is offset from the hook point by 10 minus randomBelow(20) in x
		            // and randomBelow(6) lower in y.
		            targetPoint.x = hookPoint.x + 10 - GameUtils.randomBelow(20);
		            targetPoint.y = hookPoint.y + GameUtils.randomBelow(6);
		        }
		    }
		
		if (owner.facing == 0) {			
			facing = 1;
		} else {
			facing = -1;
		}

		for (int i = 0; i < segmentCount; i++) {
		    // mirror around the owner according to facing
		    int offset = (segments[i].x - owner.posX);
		    // Mirrors x around the owner: posX 100, scale 1, point x 130 and facing -1 give 70.
		    // The float point is only moved when the change exceeds 1.
		    if (i != segmentCount - 2 || (GameUtils.abs(drawnSegments[i].x - (owner.posX * Constants.scale + (facing * offset))) > 1)) {
		    	drawnSegments[i].x = (owner.posX * Constants.scale) + (facing * offset);
		    }
			drawnSegments[i].y = segments[i].y;
		}
		
	}
	
	public void draw(Graphics g) {
	    // Hidden while waiting to re-attach or flashing; returning here skips the translate,
	    // keeping both translates paired.
	    if (pendingReset || timer != -1) {
	        return;
	    }
	
	    if (Constants.scale > 1) {
	    	g.translate(0, owner.posY);	    
	    }

		// sparkles
		if (stage != 0 && !attached) {
		    int sparkleColor;
		    
		    if (sparkles[0].x > Camera.getInstance().scrollX) {
		        if (sparkles[0].x < Camera.getInstance().scrollX + Director.screenWidth) {
		    		sparkleColor = colors[GameMap.timeOfDay];
		    		
		    		g.setColor(sparkleColor);
		    		for (int i = 0; i < 2; i++) {
			  			// A rounded box state wide and state/2 high centred on the point; at state
			  			// 20 it spans x-10 to x+10 and y-5 to y+5.
			  			g.drawRoundRect(
			    				sparkles[i].x - (sparkles[i].state / 2),
			    				sparkles[i].y - (sparkles[i].state/4),
			    				sparkles[i].state, sparkles[i].state / 2,

			    				sparkles[i].state, sparkles[i].state);
		    		}	    		    			    			
		        }
		    }
		}
	
	    g.setColor(0x848788);
		// Drawn when either end is within the screen width past scrollX.
		if ((drawnSegments[0].x > Camera.getInstance().scrollX && drawnSegments[0].x < Camera.getInstance().scrollX + Director.screenWidth) || (drawnSegments[segmentCount-1].x > Camera.getInstance().scrollX && drawnSegments[segmentCount-1].x < Camera.getInstance().scrollX + Director.screenWidth))
	    {
			// Once settled, the last link, from float to end, is not drawn.
			for (int i = 0; i < segmentCount - 1 - stage; i++) {
			    if (drawnSegments[i + 1].y < (owner.posY + owner.yOffset + 20)) {
			    	g.drawLine(drawnSegments[i].x, drawnSegments[i].y, drawnSegments[i+1].x, drawnSegments[i+1].y);
			    }
			}
				
			// hook tip
			if (stage == 0 && drawnSegments[segmentCount - 1].y < (owner.posY + owner.yOffset + 10)) {
			    ListPanel.fillBox(drawnSegments[segmentCount - 1].x, drawnSegments[segmentCount - 1].y, 2, 2, 0x0, g);
			}

			g.drawImage(KeySequenceScreen.getInstance().floatImage, drawnSegments[segmentCount - 2].x, drawnSegments[segmentCount - 2].y, Graphics.HCENTER | Graphics.VCENTER);
			if (attached && fishId > 0) {
				KeySequenceScreen.getInstance().splash.drawFrame(0 + (frame / 3), drawnSegments[segmentCount - 2].x + 2, drawnSegments[segmentCount - 2].y + 4, 0, Graphics.TOP | Graphics.RIGHT,g);
				
				// The fish shows when frameCount mod 10 is 6 to 9, four frames in ten, and is
				// skipped if findObject returns null.
				if ((Director.frameCount % 10) > 5) {
			    	MapObject drawable = Painter.findObject((short)fishId);
			    	if (drawable != null) {
			    	    drawable.draw(g, owner.posX * Constants.scale, owner.posY - (55 * Constants.scale), Graphics.HCENTER | Graphics.VCENTER);			    		
			    	}
				}			
			}	    		    			    					
	    }

		if (Constants.scale > 1) {
			g.translate(0, -owner.posY);			
		}		
	}
}
