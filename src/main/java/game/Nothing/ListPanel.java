package game.Nothing;

import a.Static;

import game.Nothing.main.Director;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The framed panel with a title strip that list and grid screens draw their content in. Its
 * content starts fontHeight below y. With several pages the title tab moves tabStep to the
 * right per page.
 */
public final class ListPanel {
    public static ListPanel instance;
    /** Height of the title strip. */
    public static int fontHeight;
    /**
     * Panel palette: dark border, light border, fill, popup border, highlight.
     */
    public static int[] colors;
    /** Title strip and title tab. */
    public static int[] tabColors;
    /** Left-pointing arrow, frame 0 plain and frame 1 lit; mirrored for the right one. */
    public static SymbolSheet leftArrows;
    /** Upward arrow; rotated for the other directions. */
    public static SymbolSheet upArrow;

    public int x;
    public int y;
    public int width;
    public int height;
    public int tabStep;
    private String title;
    private int page;
    private int pageCount;

    static {
        Static.regClass(81);
        cinitclone();
    }

    public static void cinitclone() {
        fontHeight = Constants.fontHeight + 4 + 4 * Constants.scale;
        colors = new int[]{0x2A1606, 0xD9A441, 0x4A2A0E, 0x8C5A24, 0xA8722E};
        tabColors = new int[]{0x8C5A24, 0xD9A441};
        int size = 4 * Constants.scale + 3;
        leftArrows = new SymbolSheet(arrows(size, new int[]{0xFF8C5A24, 0xFFF7D98B}), size, 2 * size - 1);
        upArrow = new SymbolSheet(Image.createRGBImage(rotate(arrowPixels(size, 0xFF8C5A24), size, 2 * size - 1), 2 * size - 1, size, true), 2 * size - 1, size);
    }

    /**
     * Left-pointing triangles, size wide and 2 * size - 1 high, one frame per colour stacked down.
     */
    private static Image arrows(int size, int[] argb) {
        int frameSize = size * (2 * size - 1);
        int[] pixels = new int[frameSize * argb.length];
        for (int i = 0; i < argb.length; i++) {
            System.arraycopy(arrowPixels(size, argb[i]), 0, pixels, i * frameSize, frameSize);
        }
        return Image.createRGBImage(pixels, size, (2 * size - 1) * argb.length, true);
    }

    private static int[] arrowPixels(int size, int argb) {
        int height = 2 * size - 1;
        int[] pixels = new int[size * height];
        for (int row = 0; row < height; row++) {
            int reach = row < size ? row : height - 1 - row;
            for (int column = size - 1 - reach; column < size; column++) {
                pixels[row * size + column] = argb;
            }
        }
        return pixels;
    }

    /**
     * Turns a left-pointing arrow width by height into an upward one height by width.
     */
    private static int[] rotate(int[] pixels, int width, int height) {
        int[] turned = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                turned[column * height + row] = pixels[row * width + column];
            }
        }
        return turned;
    }

    public static ListPanel getInstance() {
        if (instance == null) {
            instance = new ListPanel();
        }
        return instance;
    }

    /**
     * Centres a panel width by height on the screen, showing page 0 of pageCount.
     */
    public final void init(String title, int width, int height, int pageCount) {
        this.title = title;
        this.width = width;
        this.height = height;
        this.pageCount = pageCount;
        this.page = 0;
        this.x = Director.centerX - width / 2;
        this.y = Director.centerY - height / 2;
        this.tabStep = (width - 10) / pageCount;
    }

    public final void setText(String title, int page) {
        this.title = title;
        this.page = page;
    }

    public final void paint(Graphics g) {
        Painter.drawFrame(g, this.x, this.y, this.height, this.width, this.page, 0, this.tabStep, Director.font.stringWidth(this.title) + 10, fontHeight, this.pageCount, 1, colors, tabColors, this.title);
    }

    /**
     * The frame of one cell.
     */
    public static void drawFrame(Graphics g, int x, int y, int width, int height) {
        drawFrame(g, x, y, width, height, 0);
    }

    /**
     * The frame of one cell; a non-zero state marks the selected cell.
     */
    public static void drawFrame(Graphics g, int x, int y, int width, int height, int state) {
        g.setColor(colors[state != 0 ? 4 : 3]);
        g.drawRect(x + 1, y + 1, width - 3, height - 3);
        if (state != 0) {
            g.drawRect(x, y, width - 1, height - 1);
        }
    }

    public static void fillBox(int x, int y, int width, int height, int color, Graphics g) {
        g.setColor(color);
        g.fillRect(x, y, width, height);
    }
}
