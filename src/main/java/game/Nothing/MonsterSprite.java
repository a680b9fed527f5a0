/*
 * Companion creature that follows a map actor. It spawns near the actor, waits a random number of
 * ticks, then walks toward a destination in pos: either a waypoint queued when the actor moved
 * more than 40 pixels, or a small random shift that stays near the player. animate runs the state
 * machine each frame, with state 1 walking through move and the other states waiting. resetMove
 * ends a walk and sets up the next wait or queued walk. The actor's dropped item selects the
 * sprite data, the speed and whether the creature hovers.
 */
package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;
import a.Static;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MonsterSprite extends Mob
{

    public MonsterSprite(MapActor actor)
    {
        elementType = 4;
        target = actor;
        pos = new Coord();
        // The spawn point is a random offset from the actor of up to about 40 pixels horizontally
        // and 20 vertically; both the start and the current position begin there.
        pos.x = target.posX - 40 + GameUtils.randomBelow(80);
        pos.y = target.posY - 20 + GameUtils.randomBelow(40);
        startX = posX = pos.x;
        startY = posY = pos.y;
        TileData2 ti = (TileData2)Painter.findObject(actor.droppedItem);
        // moveSpeed must stay below 3, because animate divides by 3 - moveSpeed.
        moveSpeed = ti.effect;
        // Sprites whose first frame sits more than 20 pixels above the anchor count as hovering;
        // they bob, starting upward.
        if (ti.offsetY[0] < -20)
        {
            hovering = true;
            bobDirection = 1;
        }
    }

    public final void updateWaypoint()
    {
        // Queued waypoints take priority and are used in order. Otherwise x shifts by a random
        // amount of up to 10 pixels, dropped if that would leave it 35 or more pixels from the
        // player, and y returns to the current posY.
        if (waypoints.size() > 0)
        {
            Coord nextPoint = (Coord)waypoints.elementAt(0);
            pos.x = nextPoint.x;
            pos.y = nextPoint.y;
            waypoints.removeElementAt(0);
        } else
        {
            int shift = GameUtils.randomBelow(20) - 10;
            if (GameUtils.abs((pos.x + shift) - GameMidlet.player.posX) >= 35)
                shift = 0;
            pos.x += shift;
            pos.y = posY;
        }
        // Only the first bound that is out of range gets corrected, because each branch returns;
        // for example, x of -3 becomes 5 and y is then left unchecked.
        if (pos.x < 0)
        {
            pos.x = 5;
            return;
        }
        if (pos.x > GameMap.mapWidth * 24)
        {
            pos.x = GameMap.mapWidth * 24 - 5;
            return;
        }
        if (pos.y < 0)
        {
            pos.y = 5;
            return;
        }
        // A y below the last row start (mapHeight*24 - 24) is pulled 30 pixels short of the map
        // bottom; with mapHeight 10, y 220 becomes 210.
        if (pos.y > GameMap.mapHeight * 24 - 24)
            pos.y = GameMap.mapHeight * 24 - 30;
    }

    public final void tick()
    {
        // tick only picks the next destination; walking happens in animate.
        updateWaypoint();
    }

    public final void animate()
    {
        // Example: moveSpeed 0 advances every third frame, 2 advances every frame.
        if (Director.frameCount % (3 - moveSpeed) == 0)
            frame++;
        // Bobbing runs only for hovering creatures while walking with posY still at the walk
        // start. The offset swings between -4 and 4 and turns once it passes 3 or -3.
        if (animState == 1 && posY == startY && hovering)
        {
            if (bobDirection == 1)
            {
                bobOffset++;
                if (bobOffset > 3)
                    bobDirection = -1;
            } else
            {
                bobOffset--;
                if (bobOffset < -3)
                    bobDirection = 1;
            }
        }
        // Frames wrap at 12, the length of each frameTable row.
        if (frame >= 12)
            frame = 0;
        // lastTargetX and lastTargetY change only when a waypoint is queued, so small actor moves
        // add up until they pass 40 pixels. The waypoint sits 10 to 29 pixels to one side
        // depending on the actor's facing, and the shift is dropped unless the map cell there is
        // 80.
        if (lastTargetX != target.posX || lastTargetY != target.posY)
        {
            int dist = GameUtils.distance(lastTargetX, lastTargetY, target.posX, target.posY);
            int shift = 0;
            if (dist > 40)
            {
                shift = 10 + GameUtils.randomBelow(20);
                if (target.facing == 0)
                    shift = -(10 + GameUtils.randomBelow(20));
                int cell = GameMap.cellAt(target.posX + shift, target.posY);
                if (cell != 80)
                    shift = 0;
                waypoints.addElement(new Coord(target.posX + shift, target.posY));
                lastTargetX = target.posX + shift;
                lastTargetY = target.posY;
            }
        }
        if (animState != 1)
        {
            if (waitTicks > 0)
            {
                // At each animation wrap a new idle state is rolled. A roll of 2 gives state 2
                // with a random facing, and any other roll gives state 0. Faster creatures roll
                // over a wider range, so state 2 is rarer: one in 3 at moveSpeed 0, one in 7 at
                // moveSpeed 2. Hovering creatures always use state 2.
                if (frame == 0)
                {
                    animState = (byte)GameUtils.randomBelow(3 + (moveSpeed << 1));
                    if (animState != 2)
                        animState = 0;
                    else
                        facing = (byte)GameUtils.randomPick(0, Walker.mirroredFacing);
                    if (hovering)
                        animState = 2;
                }
                waitTicks--;
                // Drifting more than 35 pixels from the actor ends the wait early with moveRange
                // 4, so the next frame starts a walk.
                int dist = GameUtils.distance(posX, posY, target.posX, target.posY);
                if (dist > 35)
                {
                    super.resetMove();
                    waitTicks = 0;
                    moveRange = 4;
                }
                return;
            }
            // The wait is over: pick the destination, face it (0 toward the right, mirrored toward
            // the left) and start walking.
            updateWaypoint();
            if (pos.x > posX)
                facing = 0;
            else
                facing = Walker.mirroredFacing;
            startMove();
            animState = 1;
            return;
        } else
        {
            move();
            return;
        }
    }

    /**
     * Called when move finishes a walk. It sets a wait of 50 to 149 ticks. If a waypoint is
     * queued, it drops the wait and starts walking to it at once with range 2 + moveSpeed;
     * otherwise the next walk's range is 1 plus a random value below moveSpeed.
     */
    public final void resetMove()
    {
        super.resetMove();
        waitTicks = 50 + GameUtils.randomBelow(100);
        if (waypoints.size() > 0)
        {
            updateWaypoint();
            if (pos.x > posX)
                facing = 0;
            else
                facing = Walker.mirroredFacing;
            startMove();
            animState = 1;
            waitTicks = 0;
            moveTick = 1;
            moveRange = 2 + moveSpeed;
        } else
        {
            moveRange = 1 + GameUtils.randomBelow(moveSpeed);
        }
    }

    public final void paint(Graphics g)
    {
        // Skips drawing when the creature is more than 15 map pixels outside the horizontal view,
        // or when its actor is inactive.
        if ((posX + 15) * Element.scale < Camera.getInstance().scrollX || (posX - 15) * Element.scale > Camera.getInstance().scrollX + Director.screenWidth || target.inactive)
            return;
        TileData2 ti = (TileData2)Painter.findObject(target.droppedItem);
        SpriteFrame sprite = Painter.frames[ti.frames[frameTable[animState][frame]]];
        // Shadow 0 is for hovering and 1 for grounded; it is drawn centred one pixel above the
        // feet.
        g.drawImage(shadowImages[hovering ? 0 : 1], posX * Element.scale, (posY - 1) * Element.scale, 3);
        // The sprite region and offsets are scaled by Element.scale, facing is passed as the
        // drawRegion transform, and bobOffset lifts or lowers the sprite.
        g.drawRegion(Painter.getSheet((int)sprite.tileId).image, sprite.srcX * Element.scale, sprite.srcY * Element.scale, sprite.width * Element.scale, sprite.height * Element.scale, facing, posX * Element.scale + ti.offsetX[frameTable[animState][frame]] * Element.scale, (posY + bobOffset) * Element.scale + ti.offsetY[frameTable[animState][frame]] * Element.scale, 0);
    }

    /**
     * Draws at a given screen point instead of the map position, with a 20-pixel bar 10 pixels
     * above the frame's top offset, filled by the progress percent; progress 50 fills 10 pixels.
     */
    public final void paintWithHealthBar(Graphics g, int x, int y, int progress)
    {
        TileData2 ti = (TileData2)Painter.findObject(target.droppedItem);
        SpriteFrame sprite = Painter.frames[ti.frames[frameTable[animState][frame]]];
        int barY = y + ti.offsetY[frameTable[animState][frame]] * Element.scale;
        ListPanel.fillBox(x - 10, barY - 10, 20, 3, 11381824, g);
        g.setColor(11072024);
        g.drawRect(x - 10, barY - 10, 20, 3);
        ListPanel.fillBox(x - 9, barY - 9, (progress * 20) / 100, 2, 16644608, g);
        g.drawImage(shadowImages[hovering ? 0 : 1], x, y - 1, 3);
        g.drawRegion(Painter.getSheet((int)sprite.tileId).image, sprite.srcX * Element.scale, sprite.srcY * Element.scale, sprite.width * Element.scale, sprite.height * Element.scale, facing, x + ti.offsetX[frameTable[animState][frame]] * Element.scale, barY + bobOffset * Element.scale, 0);
    }

    public final void move()
    {
        // Speed scales with target.stat percent, full from 70, never below 1; moveRange 4 and
        // stat 50 give 2.
        int range = (moveRange * target.stat) / 100;
        if (target.stat >= 70)
            range = moveRange;
        if (range < 1)
            range = 1;
        // Position is the start plus moveTick steps along moveAngle; the product is shifted right
        // by 10 (divided by 1024), and y is negated so that positive sine moves up the screen.
        int nextX = (range * (moveTick * GameUtils.cos(GameUtils.normalizeAngle(moveAngle)))) >> 10;
        int nextY = -(range * (moveTick * GameUtils.sin(GameUtils.normalizeAngle(moveAngle)))) >> 10;
        posX = startX + nextX;
        posY = startY + nextY;
        int travelled = GameUtils.distance(startX, startY, posX, posY);
        moveTick++;
        // A walk ends once the straight-line distance from its start is greater than arriveDist.
        if (travelled > arriveDist)
            resetMove();
    }

    /**
     * frameTable rows are animation states 0 to 2, each with 12 entries that index the sprite
     * data's frame list.
     */
    public static void cinitclone()
    {
        shadowImages = new Image[2];
        frameTable = new byte[][] {
            {
                3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
                3, 3
            }, {
                0, 0, 0, 1, 1, 1, 0, 0, 0, 1,
                1, 1
            }, {
                2, 2, 2, 3, 3, 3, 2, 2, 2, 3,
                3, 3
            }
        };
    }

    public MapActor target;
    /**
     * Coord waypoints that animate queues and updateWaypoint uses, oldest first.
     */
    private Vector waypoints = new Vector();
    private int lastTargetX;
    private int lastTargetY;
    private int moveSpeed;
    private int bobOffset;
    private int bobDirection;
    private boolean hovering;
    public static Image[] shadowImages;
    private static byte frameTable[][];

    /**
     * Runs cinitclone so that frameTable and shadowImages exist before any instance animates or
     * paints.
     */
    static 
    {
        Static.regClass(33);
        cinitclone();
    }
}
