/*
 * A mutable point holding x and y plus an int state and a byte group, both zero unless set.
 */
package game.Nothing;

public final class Coord {
    public int state;
    public int x;
    public int y;
    public byte group = 0;

    public Coord() {
        this.x = 0;
        this.y = 0;
    }

    public Coord(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Coord(int x, int y, int state) {
        this.x = x;
        this.y = y;
        this.state = state;
    }
}
