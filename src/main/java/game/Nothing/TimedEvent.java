package game.Nothing;

/**
 * An emitter kept in GameMap.timedEvents: every interval ticks it releases a sprite spriteId at
 * originX, originY into layer (0 follows the NPC ownerId, 1 effects, 2 behind the tiles, 3 in
 * front). pattern 0 emits at the origin, 1 scattered within radius, 2 at the offsetsX/offsetsY
 * taken in turn. It is dropped after limit emissions; limit -1 never expires.
 */
public final class TimedEvent {
    public short spriteId;
    public int ownerId;
    public byte layer;
    public short originX;
    public short originY;
    public int tick;
    public int interval;
    public byte pattern;
    public int radius;
    public short[] offsetsX;
    public short[] offsetsY;
    public int offsetIndex;
    public int emitted;
    public int limit;
}
