/*
 * Plain mutable record holding an item's ids, draw offsets, name, two prices and a Vector of
 * children; it has no behaviour.
 */
package game.Nothing;

import java.util.Vector;

public final class ItemData {
    public short typeId;
    public short spriteId;
    public short cellMark;
    public short kind;
    public short offsetX;
    public short offsetY;
    public String name;
    public int moneyPrice;
    public byte valuePrice;
    public Vector children;

    public ItemData() {
        super();
    }
}
