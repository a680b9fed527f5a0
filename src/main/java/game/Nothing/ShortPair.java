/*
 * Mutable holder for two short values, with no behaviour.
 */
package game.Nothing;

public final class ShortPair {
    public short first;
    public short second;

    public ShortPair() {
        super();
    }
}
