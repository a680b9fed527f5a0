package game.Nothing;

import a.Static;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The fishing state. GameMap sets it up when the player sits down at water (cell 54): the panel
 * position (panelX across, panelY down) and its frameIndex, and backItem as the right soft
 * key, which leaves through LeaveGameAction. Every Rope draws this screen's float (floatImage) at
 * the end of its line and, while a fish pulls, the two frames of splash beside it.
 * From the server's start of the player's line (WorldHandler, 86) to its end (82) this is the
 * current screen: the city keeps running and is drawn behind a panel at (panelX, panelY)
 * that tells the wait, or the fish on the player's line.
 */
public final class KeySequenceScreen extends BaseScreen {
    public static KeySequenceScreen instance;
    public int panelY;
    public int panelX;
    public int frameIndex;
    public MenuItem backItem;
    public Image floatImage;
    public SymbolSheet splash;
    public Command2 currentAction;

    static {
        Static.regClass(17);
        cinitclone();
    }

    public static void cinitclone() {
        instance = null;
    }

    public static KeySequenceScreen getInstance() {
        if (instance == null) {
            instance = new KeySequenceScreen();
        }
        return instance;
    }

    /**
     * The float and the splash are drawn here rather than loaded, as no archive holds them: a
     * float red on top and white below, and a ripple that widens in the second frame.
     */
    private KeySequenceScreen() {
        backItem = new MenuItem(Strings.back, new LeaveGameAction(this));
        int w = 3 * scale;
        int h = 6 * scale;
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i < pixels.length / 2 ? 0xffe02020 : 0xfff0f0f0;
        }
        floatImage = Image.createRGBImage(pixels, w, h, true);
        w = 12 * scale;
        h = 4 * scale;
        pixels = new int[w * h * 2];
        for (int frame = 0; frame < 2; frame++) {
            // An ellipse outline, a quarter of the frame narrower in frame 0.
            int rx = (frame == 0 ? w * 3 / 8 : w / 2) - 1;
            int ry = h / 2 - 1;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int dx = x - w / 2;
                    int dy = y - h / 2;
                    int d = dx * dx * ry * ry + dy * dy * rx * rx;
                    int r = rx * rx * ry * ry;
                    if (rx > 0 && ry > 0 && d <= r && d >= r * 2 / 3) {
                        pixels[(frame * h + y) * w + x] = 0xffffffff;
                    }
                }
            }
        }
        splash = new SymbolSheet(Image.createRGBImage(pixels, w, h * 2, true), w, h);
    }

    public final void update() {
        CityScreen.getInstance().update();
        frameIndex++;
        super.update();
    }

    public final void paint(Graphics g) {
        CityScreen.getInstance().paintOverlay(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        Director.resetClip(g);
        Rope rope = findById(GameMidlet.player.id);
        MapObject fish = rope != null && rope.fishId > 0 ? Painter.findObject((short) rope.fishId) : null;
        String text = fish != null ? fish.label : Strings.fishing + "...".substring(2 - frameIndex / 8 % 3);
        int width = Director.font.stringWidth(text) + 12;
        int x = panelX - width / 2;
        ListPanel.fillBox(x, panelY, width, fontHeight + 8, 0x202020, g);
        ListPanel.drawFrame(g, x, panelY, width, fontHeight + 8);
        Director.font.drawString(g, text, panelX, panelY + 4, 2);
        super.paint(g);
    }

    /**
     * The line of the actor with this id among CityScreen.overlays, or null.
     */
    public static Rope findById(int id) {
        for (int i = 0; i < CityScreen.overlays.size(); i++) {
            Rope rope = (Rope) CityScreen.overlays.elementAt(i);
            if (rope.owner != null && rope.owner.id == id) {
                return rope;
            }
        }
        return null;
    }
}
