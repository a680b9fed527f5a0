/*
 * Plain data holder for one cell's bytes, flags, cost and label.
 */
package game.Nothing;

public final class CellInfo {

    public byte table;

    public byte level;

    public byte flags;

    public boolean locked;

    public boolean visited;

    public int cost;

    public String label;
}
