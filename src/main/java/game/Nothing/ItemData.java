package game.Nothing;

import java.util.Vector;

/**
 * Plain data holder. Numbers start at zero; name and children start null.
 */
public final class ItemData {
    public short stat1;
    public short stat2;
    public short stat3;
    public short kind;
    public short stat5;
    public short stat6;
    public String name;
    public int count;
    public byte level;
    public Vector children;

    public ItemData() {
        super();
    }
}
