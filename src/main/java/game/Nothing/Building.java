package game.Nothing;

import javax.microedition.lcdui.Graphics;

/**
 * A building placed on a home or shop map, drawn from its item definition. posX and posY are the
 * top-left corner of its tile in map units.
 */
public final class Building extends Element {
    public short typeId;
    public short itemId;
    public int level;
    public int kind;
    /** 0 drawn as is, 2 mirrored (ToggleAction2 flips it). */
    public int facing;
    public byte state;
    public byte rotation;
    public byte stage;
    public int timer;

    public Building() {
        // Furniture: drawn with the actors but never selected as one (GameMap.trySelectActor).
        this.elementType = 6;
    }

    public Building(int level, int x, int y, int kind, short itemId) {
        this.level = level;
        this.posX = x;
        this.posY = y;
        this.kind = kind;
        this.itemId = itemId;
        this.typeId = itemId;
        this.elementType = 6;
    }

    /**
     * Stands on the bottom centre of its tile.
     */
    public void paint(Graphics g) {
        ItemData def = Painter.getItemDef(this.typeId);
        if (def == null) {
            return;
        }
        SpriteFrame part = Painter.frames[def.spriteId];
        g.drawRegion(Painter.getSheet(part.tileId).image, part.srcX * Constants.scale, part.srcY * Constants.scale, part.width * Constants.scale, part.height * Constants.scale, this.facing, (this.posX + 12) * Element.scale, (this.posY + 24) * Element.scale, Graphics.BOTTOM | Graphics.HCENTER);
    }
}
