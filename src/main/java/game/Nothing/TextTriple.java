package game.Nothing;

public final class TextTriple {
    public String first;
    public String second;
    public String third;
}
