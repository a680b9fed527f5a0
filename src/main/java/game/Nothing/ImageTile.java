package game.Nothing;

import javax.microedition.lcdui.Image;

/**
 * A whole image used as a tile, width by height pixels. frame -1 marks a tile that is not loaded
 * yet, which draws nothing.
 */
public final class ImageTile {
    public Image image;
    public int width;
    public int height;
    public int frame;
}
