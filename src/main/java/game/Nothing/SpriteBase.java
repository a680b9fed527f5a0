package game.Nothing;

/**
 * A map marker that animates once per frame: GameMap resets every element of its lists each
 * frame, and that runs animate().
 */
public abstract class SpriteBase extends Element {
    public void reset() {
        this.animate();
    }

    public abstract void animate();
}
