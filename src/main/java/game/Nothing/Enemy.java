package game.Nothing;

import a.Static;

import javax.microedition.lcdui.Graphics;

/**
 * An enemy unit.
 */
public final class Enemy extends Mob {

    /**
     * Set to 5 in cinitclone when the class loads.
     */
    public static int defaultRange;

    /**
     * the ring marker drawn while the unit is in state 2.
     */
    private Coord marker;

    /**
     * frames left of the random bob animation; 0 when idle.
     */
    private byte bobFrames = 0;

    static {
        Static.regClass(22);
        cinitclone();
    }

    public static void cinitclone() {
        
        defaultRange = 5;
    }

    /**
     * ctor; sets up the marker ring.
     */
    public Enemy(int id, byte characterId) {
        super(id, characterId);
        this.unitType = 0;
        this.spriteListIndex = 1;
        this.elementType = 7;

        // marker starts at x = -10; updateState() places it and
        // cycles it through the 6..17 pulse range.
        this.marker = new Coord(-10, 0, GameUtils.randomBelow(8));
    }

    /**
     * per-frame update of the marker ring and the bob animation.
     */
    public final void updateState() {
        if (this.state == 2) {
            // handle marker pulse position
            if (this.marker.state == 6 || this.marker.x == -10) {
                this.marker.x = this.posX + (this.facing == 0 ? 3 : -3);
                this.marker.y = this.posY + 2;
            }
            this.marker.state++;
            // The phase cycles 6 to 17; drawOverlay skips 16 and 17, leaving a gap between pulses.
            if (this.marker.state > 17) {
                this.marker.state = 6;
            }
        }
        this.frameIndex = BuildingTypes.get(this.unitType).frames[this.moveState][this.animIndex];

        // 1% chance per frame to start the 8-frame bob animation
        if (GameUtils.randomBelow(100) == 2 && this.bobFrames <= 0 && this.moveState == 0) {
            this.bobFrames = 8;
        }
        if (this.bobFrames > 0) {
            // Over the eight frames this yields frames 2,2,2,3,3,3,4,4.
            this.frameIndex = 2 - (this.bobFrames / 3) + 2;
            this.bobFrames = (byte) (this.bobFrames - 1);
            // The offsets run -6,-7,-8,-9,-8,-7,-6,-5, a rise and a fall.
            this.bobOffset = this.bobFrames;
            if (this.bobOffset >= 4) {
                this.bobOffset = 4 - (this.bobFrames % 4);
            }
            this.bobOffset = -(this.bobOffset + 5);
        } else {
            this.bobOffset = 0;
        }
        super.updateState();
    }

    public final void drawOverlay(Graphics g) {
        super.drawOverlay(g);
        if (this.state == 2 && this.marker.state < 16) {
            g.setColor(Rope.colors[GameMap.timeOfDay]);
            // The ring is phase wide and phase/2 tall, centred on the marker and scaled; phase 8
            // gives an 8×4 ring.
            g.drawRoundRect((this.marker.x - (this.marker.state / 2)) * Element.scale, (this.marker.y - (this.marker.state / 4)) * Element.scale, this.marker.state * Element.scale, (this.marker.state / 2) * Element.scale, this.marker
                    .state
                    * Element.scale, this.marker.state * Element.scale);
        }
    }

    public final void placeRandomly() {
        this.destination = new Coord();
        Coord coord = this.destination;
        // Snaps to the 24 px grid: column k is below pondWidth - 1, and one of three rows sits 12
        // px down. home and pos get the same values.
        int x = Builder.center.x + (GameUtils.randomBelow(Builder.pondWidth - 1) * 24);
        coord.x = x;
        this.homeX = x;
        this.posX = x;
        coord = this.destination;
        x = (Builder.center.y + 12) + (GameUtils.randomBelow(3) * 24);
        coord.y = x;
        this.homeY = x;
        this.posY = x;
    }

    public final void placeNear() {
        // Sets only position, not home or pos; it is 30 px in and one column narrower than
        // placeRandomly.
        this.destination = new Coord((Builder.center.x + 30) + (GameUtils.randomBelow(Builder.pondWidth - 2) * 24), (Builder.center.y + 12) + (GameUtils.randomBelow(3) * 24));
    }

    public final void placeAround(Coord c) {
        // Jitters within ±10 of c on each axis.
        this.destination = new Coord(c.x - 10 + GameUtils.randomBelow(20), c.y - 10 + GameUtils.randomBelow(20));
    }

    public final boolean tryMove(int dx, int dy) {
        // moveState -1 freezes the unit: it stops and reports success.
        if (this.moveState == -1) {
            this.dx = 0;
            this.dy = 0;
            return true;
        }
        if (this.moveState == 0 || this.moveState == 1) {
            this.moveState = 1;

            // The check uses the home cell, not the current position. A closed cell sets the speed
            // toward dx/dy and returns false.
            if (!GameMap.isOpenCell(this.homeX + dx, this.homeY + dy)) {
                if (dx != 0) {
                    this.dx = dx > 0 ? this.speed : -this.speed;
                }
                if (dy != 0) {
                    this.dy = dy > 0 ? this.speed : -this.speed;
                }
                return false;
            }
            this.dx = 0;
            this.dy = 0;
            return true;
        }
        this.dx = 0;
        this.dy = 0;
        return true;
    }

    /**
     * Picks a random node; it returns null if that cell is open or its frame is non-zero.
     */
    public final SceneNode findTarget() {
        SceneNode node = (SceneNode) Builder.spriteLists[this.spriteListIndex]
                .elementAt(GameUtils.randomBelow(Builder.spriteLists[this.spriteListIndex].size()));
        if (GameMap.isOpenCell(node.posX, node.posY) || node.frame != 0) {
            return null;
        }
        return node;
    }
}
