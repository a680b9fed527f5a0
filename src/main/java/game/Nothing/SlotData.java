package game.Nothing;

/**
 * A marked place of the city map: kind is its column and level its row in the grid, spriteId the
 * sprite drawn there, name its label. seed counts 0..8 to bob the marker.
 */
public final class SlotData {
    public byte kind;
    public byte level;
    public short spriteId;
    public String name;
    public int seed;
}
