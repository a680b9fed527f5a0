package game.Nothing;

public final class Coord {
    public int z;
    public int x;
    public int y2;
    public byte group = 0;

    public Coord() {
        this.x = 0;
        this.y2 = 0;
    }

    public Coord(int x, int y) {
        this.x = x;
        this.y2 = y;
    }

    public Coord(int x, int y, int z) {
        this.x = x;
        this.y2 = y;
        this.z = z;
    }
}
