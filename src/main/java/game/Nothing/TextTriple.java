/*
 * Plain holder of three strings: text, target and code.
 */
package game.Nothing;

public final class TextTriple {
    public String text;
    public String target;
    public String code;
}
