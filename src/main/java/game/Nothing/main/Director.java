package game.Nothing.main;

import a.Static;

import game.Nothing.BaseScreen;
import game.Nothing.BitmapFont;
import game.Nothing.Camera;
import game.Nothing.ChoiceDialog;
import game.Nothing.Command2;
import game.Nothing.Constants;
import game.Nothing.Coord;
import game.Nothing.FloatingText;
import game.Nothing.FormScreen;
import game.Nothing.GameMap;
import game.Nothing.GameSelectMenu;
import game.Nothing.Hud;
import game.Nothing.InputScreen;
import game.Nothing.MapActor;
import game.Nothing.MenuItem;
import game.Nothing.MessageDialog;
import game.Nothing.ScrollLayout;
import game.Nothing.ScrollMenu;
import game.Nothing.ShopScreen;
import game.Nothing.Sound;
import game.Nothing.Strings;
import game.Nothing.TextPopup;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The static face of the game: the canvas and its frame loop, the screen metrics, the fonts, the
 * key and pointer state, the current screen and the overlays drawn over it (menu, popup, dialog,
 * input box, wait indicator, floating labels).
 */
public final class Director {

    // ---- Canvas and frame loop ----

    public static GameCanvas canvas;
    /** The loop runs while this is set; pauseApp and destroyApp change these two. */
    public static boolean running;
    public static boolean paused;
    /** Frames since start, one per tick. */
    public static int frameCount;
    /** Set when the canvas size changed; the metrics are read again before the next use. */
    public static boolean layoutDirty;

    // ---- Screen metrics (pixels) ----

    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    /** Height of the soft-key bar at the bottom of the canvas. */
    public static int softKeyHeight;
    /** Size tier: 0 small screens, 1 normal, 2 large (scale 2). */
    public static int screenClass;
    /** The device has a pointer. */
    public static boolean touchEnabled;
    /** Card table: distance of the own hand from the bottom, and the bottom of the table. */
    public static int topOffset;
    public static int tableBottom;
    /** Where the version or connect time is written (x, y, alignment). */
    public static Coord infoPos;

    // ---- The eight bitmap fonts, in BitmapFont.fontNames order ----

    public static BitmapFont font;
    public static BitmapFont nameFont;
    public static BitmapFont smallFont;
    public static BitmapFont labelFont;
    public static BitmapFont numberFont;
    public static BitmapFont timerFont;
    public static BitmapFont hudFont;
    public static BitmapFont largeFont;

    // ---- Keys, indexed by keypad digit (2 up, 8 down, 4 left, 6 right, 5 fire) ----

    private static final int KEY_STAR = 10;
    private static final int KEY_POUND = 11;
    private static final int KEY_SOFT_LEFT = 12;
    private static final int KEY_SOFT_RIGHT = 13;
    /** Down now. */
    public static boolean[] keysHeld;
    /** Pressed since last taken; isKeyPressed and the readers take them. */
    public static boolean[] keysLatched;
    /** Released since last taken. */
    public static boolean[] keysTyped;

    // ---- Pointer ----

    public static int pointerX;
    public static int pointerY;
    /** Where the current or last press began. */
    public static int pressX;
    private static int pressY;
    /** Down now. */
    public static boolean pointerDown;
    /** This frame only: a press, a release, a release without dragging. Readers may take them. */
    public static boolean pointerPressed;
    public static boolean pointerReleased;
    public static boolean tapped;
    /** Moved more than a few pixels since the press. */
    public static boolean pointerDragged;
    private static boolean pressQueued;
    private static boolean releaseQueued;
    private static boolean tapQueued;

    // ---- Screens ----

    public static BaseScreen currentScreen;
    /** The start scene (the game-select menu) that the server list and its forms are drawn over. */
    public static BaseScreen background;
    /** A form or message panel shown over the current screen, or null. */
    public static Constants overlayScreen;

    // ---- Overlays ----

    public static ScrollMenu menu;
    public static TextPopup popup;
    public static ChoiceDialog dialog;
    /** The text input box, and the one of them that is open (null when none). */
    public static MessageDialog inputDialog;
    public static MessageDialog activeDialog;
    /** The city scene kept running behind the screens opened over it. */
    public static Hud hud;
    /** Scroll helper shared by the list screens. */
    public static ScrollLayout scrollLayout;
    /** Messages waiting for the open dialog to close: String text, Command2 action pairs. */
    public static Vector pendingMessages;
    private static Vector floatingTexts;
    private static boolean loading;
    private static String loadingText;
    private static Image dimmer;
    private static int dimmedFrame;

    // ---- World ----

    public static GameMap gameMap;
    /** Effect widgets over the map. */
    public static Vector layers;
    public static Sound audio;

    // ---- Flags the screens keep here ----

    public static int cameraMode;
    public static int loadState;
    public static int stateCode;
    public static int menuState;
    public static int busyFlag;
    public static int refreshFlag;
    public static boolean badgeEnabled;
    public static boolean menuEnabled;

    static {
        Static.regClass(57);
        cinitclone();
    }

    public static void cinitclone() {
        keysHeld = new boolean[14];
        keysLatched = new boolean[14];
        keysTyped = new boolean[14];
        pendingMessages = new Vector();
        floatingTexts = new Vector();
        layers = new Vector();
        frameCount = 0;
        dimmedFrame = -1;
        menuEnabled = true;
        badgeEnabled = false;
    }

    private Director() {
    }

    /**
     * First start: the canvas, the metrics, the fonts and the overlay objects. The canvas is made
     * current and the loop started by GameMidlet.
     */
    static void init() {
        canvas = new GameCanvas();
        relayout();
        font = new BitmapFont(0);
        nameFont = new BitmapFont(1);
        smallFont = new BitmapFont(2);
        labelFont = new BitmapFont(3);
        numberFont = new BitmapFont(4);
        timerFont = new BitmapFont(5);
        hudFont = new BitmapFont(6);
        largeFont = new BitmapFont(7);
        menu = new ScrollMenu();
        inputDialog = new MessageDialog();
        scrollLayout = new ScrollLayout();
        hud = Hud.getInstance();
        audio = new Sound();
        gameMap = new GameMap();
        background = GameSelectMenu.getInstance();
        running = true;
    }

    /** Reads the canvas size and sets every metric that follows from it. */
    public static void relayout() {
        layoutDirty = false;
        screenWidth = canvas.getWidth();
        screenHeight = canvas.getHeight();
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        int scale = screenWidth >= 480 && screenHeight >= 480 ? 2 : 1;
        if (scale != Constants.scale) {
            // The layout measures of Constants follow the scale.
            Constants.scale = scale;
            Constants.cinitclone();
        }
        if (Constants.scale > 1) {
            screenClass = 2;
        } else if (screenWidth > 176) {
            screenClass = 1;
        } else {
            screenClass = 0;
        }
        touchEnabled = canvas.hasPointerEvents();
        softKeyHeight = 20 * Constants.scale;
        topOffset = softKeyHeight + 30 * Constants.scale;
        tableBottom = screenHeight - (topOffset << 1);
        BaseScreen.listRowHeight = (Constants.lineHeight + 6) * Constants.scale;
        infoPos = new Coord(screenWidth - 2, 2, 1);
    }

    /** Settings changed: the layout is read again and the screen repainted. */
    public static void applySettings() {
        relayout();
        refresh();
    }

    /** True once the fonts are loaded. */
    public static boolean isReady() {
        return font != null;
    }

    // ---- Frame loop ----

    /** One frame: input goes to the top overlay, or else to the screen; then the screen updates. */
    static void tick() {
        frameCount++;
        if (layoutDirty) {
            relayout();
        }
        pointerPressed = pressQueued;
        pointerReleased = releaseQueued;
        tapped = tapQueued;
        pressQueued = false;
        releaseQueued = false;
        tapQueued = false;
        updateFloatingTexts();

        boolean modal = true;
        if (activeDialog != null) {
            activeDialog.update();
        } else if (dialog != null) {
            dialog.update();
        } else if (menu.visible) {
            // A list opens one row high at the bottom and slides up to its place, halving the way.
            menu.bottom -= (menu.bottom - menu.y + 1) >> 1;
            menu.updateScroll();
        } else if (popup != null) {
            popup.update();
        } else if (InputScreen.inputOpen) {
            InputScreen.getInstance().update();
        } else if (overlayScreen != null) {
            overlayScreen.handleInput();
            // Its action may have closed it (TradeAction goes back).
            if (overlayScreen != null) {
                overlayScreen.update();
            }
        } else {
            modal = false;
        }
        if (modal) {
            pointerPressed = false;
            pointerReleased = false;
            tapped = false;
        }
        BaseScreen screen = currentScreen;
        if (screen != null) {
            if (!modal) {
                screen.handleInput();
            }
            screen.update();
        }
        if (!pointerDown) {
            pointerDragged = false;
        }
    }

    /** Asks the canvas for a new frame. */
    public static void refresh() {
        if (canvas != null) {
            canvas.repaint();
        }
    }

    // ---- Keys ----

    /** Keypad digit for a key code: digits, *, #, the soft keys and the game actions. */
    private static int keyIndex(int keyCode, int gameAction) {
        if (keyCode >= '0' && keyCode <= '9') {
            return keyCode - '0';
        }
        if (keyCode == '*') {
            return KEY_STAR;
        }
        if (keyCode == '#') {
            return KEY_POUND;
        }
        if (keyCode == -6) {
            return KEY_SOFT_LEFT;
        }
        if (keyCode == -7) {
            return KEY_SOFT_RIGHT;
        }
        switch (gameAction) {
            case javax.microedition.lcdui.Canvas.UP:
                return 2;
            case javax.microedition.lcdui.Canvas.DOWN:
                return 8;
            case javax.microedition.lcdui.Canvas.LEFT:
                return 4;
            case javax.microedition.lcdui.Canvas.RIGHT:
                return 6;
            case javax.microedition.lcdui.Canvas.FIRE:
                return 5;
            default:
                return -1;
        }
    }

    static void keyPressed(int keyCode, int gameAction) {
        int key = keyIndex(keyCode, gameAction);
        if (key >= 0 && !typesDigit(keyCode)) {
            keysHeld[key] = true;
            keysLatched[key] = true;
        }
        // Fire reaches the soft-key handling as -5 whatever key gave it.
        int code = key == 5 && keyCode != '5' ? -5 : keyCode;
        // Characters go to the text input that is open, or to the screen when no game action
        // uses the key.
        boolean character = keyCode > 0 && keyCode != '*' && keyCode != '#';
        if (activeDialog != null) {
            activeDialog.keyPressed(code);
            if (character) {
                activeDialog.onKey(keyCode);
            }
        } else if (dialog != null) {
            dialog.keyPressed(code);
        } else if (menu.visible) {
            menu.keyPressed(code);
        } else if (popup != null) {
            popup.keyPressed(code);
        } else if (InputScreen.inputOpen) {
            InputScreen.getInstance().keyPressed(code);
            if (character) {
                InputScreen.getInstance().onKey(keyCode);
            }
        } else if (overlayScreen != null) {
            overlayScreen.keyPressed(code);
            if (character && overlayScreen instanceof BaseScreen) {
                ((BaseScreen) overlayScreen).onKey(keyCode);
            }
        } else if (currentScreen != null) {
            currentScreen.keyPressed(code);
            // Digits walk on the map; the screens of text fields (the log-in, the top-up's card)
            // take them as text.
            if (character && (key < 0 || typesDigit(keyCode))) {
                currentScreen.onKey(keyCode);
            }
        }
    }

    /** A held key repeats the press for lists, but reaches no handler. */
    static void keyRepeated(int keyCode, int gameAction) {
        int key = keyIndex(keyCode, gameAction);
        if (key >= 0) {
            keysLatched[key] = true;
        }
    }

    static void keyReleased(int keyCode, int gameAction) {
        int key = keyIndex(keyCode, gameAction);
        if (key >= 0 && !typesDigit(keyCode)) {
            keysHeld[key] = false;
            keysTyped[key] = true;
        }
    }

    /** In a form's text fields a digit types; only the arrows move between the fields. */
    private static boolean typesDigit(int keyCode) {
        return keyCode >= '0' && keyCode <= '9' && (overlayScreen instanceof FormScreen || currentScreen instanceof FormScreen || currentScreen instanceof ShopScreen && ((ShopScreen) currentScreen).typesDigits());
    }

    /** Takes a press of the key: true once per press. */
    public static boolean isKeyPressed(int key) {
        if (keysLatched[key]) {
            keysLatched[key] = false;
            return true;
        }
        return false;
    }

    /** Drops pending presses, releases and pointer events; keys still down stay down. */
    public static void clearInput() {
        for (int i = 0; i < keysLatched.length; i++) {
            keysLatched[i] = false;
            keysTyped[i] = false;
        }
        pointerPressed = false;
        pointerReleased = false;
        tapped = false;
        pressQueued = false;
        releaseQueued = false;
        tapQueued = false;
    }

    /** Forgets every key and pointer state, held ones included. */
    static void resetKeys() {
        for (int i = 0; i < keysHeld.length; i++) {
            keysHeld[i] = false;
        }
        clearInput();
        pointerDown = false;
        pointerDragged = false;
    }

    // ---- Pointer ----

    /** kind 0 press, 1 drag, 2 release. */
    static void pointerEvent(int x, int y, int kind) {
        pointerX = x;
        pointerY = y;
        if (kind == 0) {
            pressX = x;
            pressY = y;
            pointerDown = true;
            pointerDragged = false;
            pressQueued = true;
        } else if (kind == 1) {
            if (Math.abs(x - pressX) > 4 || Math.abs(y - pressY) > 4) {
                pointerDragged = true;
            }
        } else {
            pointerDown = false;
            releaseQueued = true;
            if (!pointerDragged) {
                tapQueued = true;
            }
        }
    }

    /** The pointer is inside the rectangle. */
    public static boolean isPointerIn(int x, int y, int width, int height) {
        return pointerX >= x && pointerX < x + width && pointerY >= y && pointerY < y + height;
    }

    /** The press began inside the rectangle. */
    public static boolean pressedInside(int x, int y, int width, int height) {
        return pressX >= x && pressX < x + width && pressY >= y && pressY < y + height;
    }

    /** How far the pointer moved back from the press: positive when dragged left or up. */
    public static int dragDeltaX() {
        return pressX - pointerX;
    }

    public static int dragDeltaY() {
        return pressY - pointerY;
    }

    // ---- Screens and overlays ----

    /**
     * Closes the top layer: the form over the screen, else the open input, menu or popup. A dialog
     * closes itself before its action runs, and a message shown just before stays up.
     */
    public static void goBack() {
        if (overlayScreen != null) {
            overlayScreen = null;
        } else if (activeDialog != null) {
            closeInput();
        } else if (menu.visible) {
            closeMenu();
        } else {
            closePopup();
        }
    }

    /** Closes every layer over the current screen. */
    public static void clearStack() {
        overlayScreen = null;
        activeDialog = null;
        pendingMessages.removeAllElements();
        dialog = null;
        closeMenu();
        popup = null;
        hideLoading();
    }

    /** Before entering an area: no menu or popup stays open and no key stays down. */
    public static void prepareArea() {
        closeMenu();
        popup = null;
        // The loading message of the way here ends with the arrival.
        closeDialog();
        resetKeys();
    }

    public static void closeMenu() {
        menu.visible = false;
        menu.horizontal = false;
    }

    public static void closePopup() {
        popup = null;
    }

    public static void closeInput() {
        activeDialog = null;
    }

    /** Closes the dialog; a message that waited for it is shown next. */
    public static void closeDialog() {
        dialog = null;
        if (pendingMessages.size() > 0) {
            String text = (String) pendingMessages.elementAt(0);
            Command2 action = (Command2) pendingMessages.elementAt(1);
            pendingMessages.removeElementAt(1);
            pendingMessages.removeElementAt(0);
            showMessage(text, action);
        }
    }

    public static void showMessage(String text) {
        showMessage(text, null);
    }

    /**
     * A message with OK, which runs the action if there is one. It waits for an open dialog. Here
     * and below the box is filled before it is shown: the packet reader's thread opens it too.
     */
    public static void showMessage(String text, Command2 action) {
        if (dialog != null) {
            pendingMessages.addElement(text);
            pendingMessages.addElement(action);
            return;
        }
        ChoiceDialog.getInstance().open(text, null, Strings.okLabel, action, null, null);
        dialog = ChoiceDialog.getInstance();
    }

    /** A question with OK, which runs the action, and Cancel. */
    public static void showConfirm(String text, Command2 action) {
        ChoiceDialog.getInstance().open(text, null, Strings.okLabel, action, Strings.cancelLabel, null);
        dialog = ChoiceDialog.getInstance();
    }

    /** A question with OK and Cancel, each running its action. */
    public static void showConfirm(String text, Command2 action, Command2 cancel) {
        ChoiceDialog.getInstance().open(text, null, Strings.okLabel, action, Strings.cancelLabel, cancel);
        dialog = ChoiceDialog.getInstance();
    }

    /**
     * A price choice: pay the first price with the first action or the second price with the
     * second; a price of 0 is not offered. Cancel runs the third action if there is one.
     */
    public static void showConfirm(int firstPrice, int secondPrice, Command2 first, Command2 second, Command2 cancel) {
        Vector choices = new Vector();
        if (firstPrice > 0) {
            choices.addElement(new MenuItem(formatValue(firstPrice, 0, true), first));
        }
        if (secondPrice > 0) {
            choices.addElement(new MenuItem(formatValue(0, secondPrice, true), second));
        }
        ChoiceDialog.getInstance().open(Strings.priceLabel, choices, Strings.okLabel, null, Strings.cancelLabel, cancel);
        dialog = ChoiceDialog.getInstance();
    }

    /** A titled list of menu items; choosing one runs its action. */
    public static void showMenu(String title, Vector items) {
        ChoiceDialog.getInstance().open(title, items, Strings.okLabel, null, Strings.backLabel, null);
        dialog = ChoiceDialog.getInstance();
    }

    /** The wait indicator, with the given text or the loading text. */
    public static void showLoading() {
        showLoading(Strings.loadingText);
    }

    public static void showLoading(String text) {
        loadingText = text;
        loading = true;
    }

    /** The wait is over: the loading text goes, and so does a message shown while waiting. */
    public static void hideLoading() {
        loading = false;
        if (dialog != null) {
            closeDialog();
        }
    }

    // ---- Floating labels over the map ----

    /** An icon with an amount, shown after delay frames (-1 at once). */
    public static void spawnIcon(int amount, int x, int y, Image icon, int delay) {
        floatingTexts.addElement(new FloatingText(x, y, amount, icon, delay));
    }

    /** A text; kind 1 uses the yellow font. */
    public static void spawnText(String text, int x, int y, int kind, int delay) {
        floatingTexts.addElement(new FloatingText(x, y, text, kind, delay));
    }

    /** An amount won or lost, shown at once. */
    public static void showFloatingNumber(int amount, int x, int y) {
        floatingTexts.addElement(new FloatingText(x, y, amount, null, 0));
    }

    /** Waits out each label's delay, then raises it a pixel a frame for 30 frames. */
    private static void updateFloatingTexts() {
        for (int i = floatingTexts.size() - 1; i >= 0; i--) {
            FloatingText text = (FloatingText) floatingTexts.elementAt(i);
            if (text.delay > 0) {
                text.delay--;
            } else if (++text.age > 30) {
                floatingTexts.removeElementAt(i);
            }
        }
    }

    private static void paintFloatingTexts(Graphics g) {
        int scrollX = Camera.getInstance().scrollX;
        int scrollY = Camera.getInstance().scrollY;
        for (int i = 0; i < floatingTexts.size(); i++) {
            FloatingText text = (FloatingText) floatingTexts.elementAt(i);
            if (text.delay > 0) {
                continue;
            }
            int x = text.x * Constants.pixelScale - scrollX;
            int y = (text.y - text.age) * Constants.pixelScale - scrollY;
            if (text.icon != null) {
                g.drawImage(text.icon, x, y, Graphics.HCENTER | Graphics.BOTTOM);
                x += text.icon.getWidth() / 2 + 2;
                font.drawString(g, text.text, x, y - font.getHeight(), 0);
            } else {
                (text.kind == 1 ? hudFont : font).drawString(g, text.text, x, y - font.getHeight(), 2);
            }
        }
    }

    // ---- Painting ----

    /**
     * Paints the overlays in screen coordinates: floating labels, the form, the chat input, the
     * popup, the menu, the dialog, the input box and the wait indicator. The graphics translation
     * and clip are restored afterwards. The form over the screen paints through BaseScreen, which
     * hands back to this while a menu, popup or dialog is open; that inner call paints nothing.
     */
    public static void paint(Graphics g) {
        if (paintingLayers) {
            return;
        }
        paintingLayers = true;
        try {
            paintLayers(g);
        } finally {
            paintingLayers = false;
        }
    }

    private static boolean paintingLayers;

    private static void paintLayers(Graphics g) {
        int tx = g.getTranslateX();
        int ty = g.getTranslateY();
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        g.translate(-tx, -ty);
        g.setClip(0, 0, screenWidth, screenHeight);
        if (floatingTexts.size() > 0) {
            paintFloatingTexts(g);
        }
        if (overlayScreen != null) {
            overlayScreen.paint(g);
        }
        if (InputScreen.inputOpen) {
            resetClip(g);
            InputScreen.getInstance().paint(g);
        }
        if (popup != null) {
            resetClip(g);
            popup.paint(g);
        }
        if (menu.visible) {
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            resetClip(g);
            menu.drawList(g);
        }
        if (dialog != null) {
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            resetClip(g);
            dialog.paint(g);
        }
        if (activeDialog != null) {
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            resetClip(g);
            activeDialog.paint(g);
        }
        if (loading) {
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            resetClip(g);
            paintLoading(g);
        }
        g.translate(tx - g.getTranslateX(), ty - g.getTranslateY());
        g.setClip(cx, cy, cw, ch);
    }

    /** A small box in the middle with the wait text and dots that grow with the frames. */
    private static void paintLoading(Graphics g) {
        String text = loadingText == null ? "" : loadingText;
        StringBuffer dots = new StringBuffer(text);
        for (int i = frameCount / 4 % 4; i > 0; i--) {
            dots.append('.');
        }
        int width = font.stringWidth(text) + 30;
        int height = font.getHeight() + 12;
        g.setColor(0x202020);
        g.fillRect(centerX - width / 2, centerY - height / 2, width, height);
        g.setColor(0xE0E0E0);
        g.drawRect(centerX - width / 2, centerY - height / 2, width - 1, height - 1);
        font.drawString(g, dots.toString(), centerX - font.stringWidth(text) / 2, centerY - font.getHeight() / 2, 0);
    }

    /** Sets the clip to the whole screen in the current translation. */
    public static void resetClip(Graphics g) {
        g.setClip(-g.getTranslateX(), -g.getTranslateY(), screenWidth, screenHeight);
    }

    /** Darkens everything painted so far, once a frame. */
    public static void paintBackdrop(Graphics g) {
        if (dimmedFrame == frameCount) {
            return;
        }
        dimmedFrame = frameCount;
        if (dimmer == null || dimmer.getWidth() != screenWidth || dimmer.getHeight() != screenHeight) {
            int[] argb = new int[screenWidth * screenHeight];
            for (int i = 0; i < argb.length; i++) {
                argb[i] = 0x80000000;
            }
            dimmer = Image.createRGBImage(argb, screenWidth, screenHeight, true);
        }
        g.drawImage(dimmer, -g.getTranslateX(), -g.getTranslateY(), Graphics.TOP | Graphics.LEFT);
    }

    // ---- Text ----

    /** Digits grouped by threes with dots: 1234567 gives "1.234.567". */
    public static String formatNumber(int value) {
        String digits = String.valueOf(Math.abs(value));
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                text.append('.');
            }
            text.append(digits.charAt(i));
        }
        return value < 0 ? "-" + text.toString() : text.toString();
    }

    /**
     * An amount in the two currencies, as "1.200 xu - 5 luong" with the Strings suffixes. With
     * skipZero a zero amount is left out, unless both are zero.
     */
    public static String formatValue(int money, int value, boolean skipZero) {
        if (skipZero && money == 0 && value != 0) {
            return formatNumber(value) + Strings.valueSuffix;
        }
        if (skipZero && value == 0) {
            return formatNumber(money) + Strings.moneySuffix;
        }
        return formatNumber(money) + Strings.moneySuffix + " - " + formatNumber(value) + Strings.valueSuffix;
    }

    /** A short amount: 999, 1,2K, 35K, 1,5M. */
    public static String formatShort(int value) {
        if (value < 1000) {
            return String.valueOf(value);
        }
        int unit = value < 1000000 ? 1000 : 1000000;
        String suffix = unit == 1000 ? "K" : "M";
        int whole = value / unit;
        int tenth = value % unit / (unit / 10);
        if (whole >= 10 || tenth == 0) {
            return whole + suffix;
        }
        return whole + "," + tenth + suffix;
    }

    /** The name of the actor on the map with this id, or the id itself. */
    public static String getName(int id) {
        MapActor actor = GameMap.findNpcById(id);
        return actor != null ? actor.name : String.valueOf(id);
    }
}
