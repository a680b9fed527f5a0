/*
 * A map element that moves at a fixed speed and may carry a speech bubble. tryMove and
 * tryStepAlongTile only pick speeds in moveX and moveY, sometimes with a target, and leave posX
 * and posY alone; setTarget places the walker directly. reset keeps the bubble 45 pixels above the
 * walker and drops it when its update returns true, and paint draws only that bubble.
 */
package game.Nothing;

import a.Static;

import javax.microedition.lcdui.Graphics;

public class Walker extends Element {

    public int    startX;
    public int    startY;
    public int    targetX;
    public int    targetY;
    public int    moveX    = 0;
    public int    moveY    = 0;
    /**
     * The speed that tryMove and tryStepAlongTile put into moveX and moveY, signed by direction.
     */
    public int    stepSize = 4;
    public byte   spriteFrame;
    public byte   jumpVelocity;
    public byte   jumpLimit = 7;
    public String name     = "";
    public int    id;
    public int    jumpHeight;

    public static byte mirroredFacing;

    /**
     * Copied from mirroredFacing as each walker is created, so a later change to that static
     * affects only walkers made afterwards.
     */
    public byte facing = mirroredFacing;


    /**
     * In tryMove, states -1, 2, 4 and 10 hold the walker still; any other value is reset to 0
     * there, and starting to move sets 1.
     */
    public byte state = 0;
    public SpeechBubble speechBubble;

    static {
        Static.regClass(43);
        cinitclone();
    }

    public static void cinitclone() {
        mirroredFacing = 2;
    }


    public void paint(Graphics g) {
        if (this.speechBubble != null) {
            this.speechBubble.paint(g);
        }

    }

    public final void setTarget(int x, int y) {
        this.posX = this.targetX = x;
        this.posY = this.targetY = y;
    }

    public void reset() {
        if (this.speechBubble != null) {
            this.speechBubble.setPosition(this.posX, this.posY - 45);
            if (this.speechBubble.update()) {
                this.speechBubble = null;
            }
        }

    }

    /**
     * Returns true with both speeds cleared when held or blocked, and false once moving starts.
     * Only the sign of each delta counts: dx = -24 with stepSize 4 sets moveX to -4, and a zero
     * delta keeps that axis's earlier speed. Type 2 elements are tested from their target.
     */
    public boolean tryMove(int dx, int dy) {
        if (this.state == -1) {
            this.moveX = 0;
            this.moveY = 0;
            return true;
        } else {
            if (this.state != 10 && this.state != 2 && this.state != 4) {
                this.state = 0;
            }

            if (this.state == 0 || this.state == 1) {
                this.state = 1;
                int baseX = this.posX;
                int baseY = this.posY;
                if (this.elementType == 2) {
                    baseX = this.targetX;
                    baseY = this.targetY;
                }

                if (GameMap.isWalkable(baseX + dx, baseY + dy)) {
                    if (dx != 0) {
                        if (dx > 0) {
                            this.moveX = this.stepSize;
                        } else {
                            this.moveX = -this.stepSize;
                        }
                    }

                    if (dy != 0) {
                        if (dy > 0) {
                            this.moveY = this.stepSize;
                        } else {
                            this.moveY = -this.stepSize;
                        }
                    }

                    return false;
                } else {
                    this.moveX = 0;
                    this.moveY = 0;
                    return true;
                }
            } else {
                this.moveX = 0;
                this.moveY = 0;
                return true;
            }
        }
    }

    /**
     * Only in state 0 or 1, looks for two cells equal to 80 lying 24 pixels to the side, level
     * with the current and the next spot: above then below for horizontal moves, left then right
     * for vertical ones. The first match sets a speed on the other axis, fixes the target on the
     * moving axis, refreshes CityScreen and returns true.
     */
    public final boolean tryStepAlongTile(int dx, int dy) {
        if (this.state != 0 && this.state != 1) {
            return false;
        }

        int baseX = this.posX;
        // Type 0 elements test from 7 pixels ahead along dx, or 7 to the right when dx is 0.
        if (this.elementType == 0) {
            baseX += dx < 0 ? -7 : 7;
        }

        if (dx != 0) {
            int a = GameMap.cellAt(baseX + dx, this.posY - 24);
            int b = GameMap.cellAt(baseX, this.posY - 24);
            if (a == 80 && b == 80) {
                this.moveY = -this.stepSize;
                this.targetX = baseX;
                CityScreen.getInstance();
                CityScreen.getInstance().refresh();
                return true;
            }

            a = GameMap.cellAt(baseX + dx, this.posY + 24);
            b = GameMap.cellAt(baseX, this.posY + 24);
            if (a == 80 && b == 80) {
                this.moveY = this.stepSize;
                this.targetX = baseX;
                CityScreen.getInstance();
                CityScreen.getInstance().refresh();
                return true;
            }
        } else if (dy != 0) {
            int a = GameMap.cellAt(baseX - 24, this.posY + dy);
            int b = GameMap.cellAt(baseX - 24, this.posY);
            if (a == 80 && b == 80) {
                this.moveX = -this.stepSize;
                this.targetY = this.posY;
                CityScreen.getInstance();
                CityScreen.getInstance().refresh();
                return true;
            }

            a = GameMap.cellAt(baseX + 24, this.posY + dy);
            b = GameMap.cellAt(baseX + 24, this.posY);
            if (a == 80 && b == 80) {
                this.moveX = this.stepSize;
                this.targetY = this.posY;
                CityScreen.getInstance();
                CityScreen.getInstance().refresh();
                return true;
            }
        }

        return false;
    }

}
