package game.Nothing;

/**
 * One prize of the wheel. kind 1 is an item (objectId, label), 2 gold, 3 experience, 4 stamina;
 * posX and posY are where the wheel shows it once the spin ends.
 */
public final class Reward {
    public byte kind;
    public short objectId;
    public String label;
    public int gold;
    public int xp;
    public int stamina;
    public int posX;
    public int posY;
}
