package game.Nothing;

/**
 * One frame of an animation: part i is the region regionIds[i] of the animation image, drawn at
 * offsetsX[i], offsetsY[i] from the sprite position.
 */
public final class AnimationFrame {
    public byte[] offsetsX;
    public byte[] offsetsY;
    public byte[] regionIds;
}
