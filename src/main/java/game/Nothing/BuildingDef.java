package game.Nothing;

import javax.microedition.lcdui.Graphics;

/**
 * One farm object type of the catalogue: a crop, the picture of an animal, a product, or an
 * upgrade offered in the upgrade shop. Frames 0 to 6 are the growth or animation pictures and
 * frame 7 the icon.
 */
public final class BuildingDef {
    public short id;
    public String name;
    public byte level;
    /** Price in the two currencies. */
    public int[] prices = new int[2];
    public int costPerUnit;
    public int unitCount;
    /** Hours a crop takes to ripen. */
    public short buildTime;
    /** Hours a ripe crop keeps before it withers. */
    public short bonusTime;
    /** Painter icon of a product. */
    public short icon;
    /** Indexes into BuildingTypes.frames, one per picture. */
    public short[] frameRefs;
    /** Animation: frames[moveState][step] is the picture to show (0 standing, 1 walking). */
    public byte[][] frames;

    public final void draw(Graphics g, int frame, int x, int y, int anchor) {
        this.draw(g, frame, x, y, anchor, 0);
    }

    /**
     * Pictures that the frame table does not have draw nothing.
     */
    public final void draw(Graphics g, int frame, int x, int y, int anchor, int transform) {
        if (frame < 0 || frame >= this.frameRefs.length) {
            return;
        }
        SpriteFrame part = BuildingTypes.frames[this.frameRefs[frame]];
        g.drawRegion(BuildingTypes.frameImages[part.tileId], part.srcX * Constants.scale, part.srcY * Constants.scale, part.width * Constants.scale, part.height * Constants.scale, transform, x, y, anchor);
    }
}
