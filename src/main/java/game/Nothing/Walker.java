package game.Nothing;

import a.Static;

import javax.microedition.lcdui.Graphics;

public class Walker extends Element {

    public int    originX;
    public int    originY;
    public int    targetX;
    public int    targetY;
    public int    velX     = 0;
    public int    velY     = 0;
    public int    step     = 4;
    public byte   dirX;
    public byte   dirY;
    public byte   speed    = 7;
    public String name     = "";

    public static byte defaultSpeed;

    public byte initialSpeed = defaultSpeed;


    public byte moveState = 0;
    public SpeechBubble sprite;

    static {
        Static.regClass(43);
        cinitclone();
    }

    public static void cinitclone() {
        defaultSpeed = 2;
    }


    public void paint(Graphics g) {
        if (this.sprite != null) {
            this.sprite.paint(g);
        }

    }

    public final void setTarget(int x, int y) {
        this.posX = this.targetX = x;
        this.posY = this.targetY = y;
    }

    public void reset() {
        if (this.sprite != null) {
            this.sprite.setPosition(this.posX, this.posY - 45);
            if (this.sprite.update()) {
                this.sprite = null;
            }
        }

    }

    public boolean tryMove(int dx, int dy) {
        if (this.moveState == -1) {
            this.velX = 0;
            this.velY = 0;
            return true;
        } else {
            if (this.moveState != 10 && this.moveState != 2 && this.moveState != 4) {
                this.moveState = 0;
            }

            if (this.moveState == 0 || this.moveState == 1) {
                this.moveState = 1;
                int baseX = this.posX;
                int baseY = this.posY;
                if (this.alignment == 2) {
                    baseX = this.targetX;
                    baseY = this.targetY;
                }

                if (GameMap.isWalkable(baseX + dx, baseY + dy)) {
                    if (dx != 0) {
                        if (dx > 0) {
                            this.velX = this.step;
                        } else {
                            this.velX = -this.step;
                        }
                    }

                    if (dy != 0) {
                        if (dy > 0) {
                            this.velY = this.step;
                        } else {
                            this.velY = -this.step;
                        }
                    }

                    return false;
                } else {
                    this.velX = 0;
                    this.velY = 0;
                    return true;
                }
            } else {
                this.velX = 0;
                this.velY = 0;
                return true;
            }
        }
    }

    public final boolean tryStepAlongTile(int dx, int dy) {
        if (this.moveState != 0 && this.moveState != 1) {
            return false;
        }

        int baseX = this.posX;
        if (this.alignment == 0) {
            baseX += dx < 0 ? -7 : 7;
        }

        if (dx != 0) {
            int a = GameMap.cellAt(baseX + dx, this.posY - 24);
            int b = GameMap.cellAt(baseX, this.posY - 24);
            if (a == 80 && b == 80) {
                this.velY = -this.step;
                this.targetX = baseX;
                CityScreen.getInstance();
                CityScreen.refresh();
                return true;
            }

            a = GameMap.cellAt(baseX + dx, this.posY + 24);
            b = GameMap.cellAt(baseX, this.posY + 24);
            if (a == 80 && b == 80) {
                this.velY = this.step;
                this.targetX = baseX;
                CityScreen.getInstance();
                CityScreen.refresh();
                return true;
            }
        } else if (dy != 0) {
            int a = GameMap.cellAt(baseX - 24, this.posY + dy);
            int b = GameMap.cellAt(baseX - 24, this.posY);
            if (a == 80 && b == 80) {
                this.velX = -this.step;
                this.targetY = this.posY;
                CityScreen.getInstance();
                CityScreen.refresh();
                return true;
            }

            a = GameMap.cellAt(baseX + 24, this.posY + dy);
            b = GameMap.cellAt(baseX + 24, this.posY);
            if (a == 80 && b == 80) {
                this.velX = this.step;
                this.targetY = this.posY;
                CityScreen.getInstance();
                CityScreen.refresh();
                return true;
            }
        }

        return false;
    }

}
