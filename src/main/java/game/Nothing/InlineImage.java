package game.Nothing;

/**
 * An image placed among message lines: imageId keys the message's image table, column picks the
 * left, middle or right third and anchor is the Graphics anchor it is drawn with.
 */
public final class InlineImage {
    public int imageId;
    public int column;
    public int y;
    public int anchor;
    public int height;

    public InlineImage(int imageId, int column, int y, int anchor) {
        this.imageId = imageId;
        this.column = column;
        this.y = y;
        this.anchor = anchor;
    }
}
