/*
 * Positioned scene element that hands drawing to its sprite: reset calls the sprite's update and
 * paint calls the sprite's paint, so sprite must be set before either runs.
 */
package game.Nothing;

import javax.microedition.lcdui.Graphics;

public final class SceneNode extends Element {
    public int width;
    public int height;
    public Drawable sprite;
    public int frame;
    public int speed;
    public int delay;
    public int flags2;
    public short kind;

    public SceneNode() {
        this.delay = 0;
    }

    public SceneNode(int x, int y) {
        this.delay = 0;
        this.posX = x;
        this.posY = y;
    }

    public final void reset() {
        this.sprite.update();
    }

    public final void paint(Graphics g) {
        this.sprite.paint(g);
    }
}
