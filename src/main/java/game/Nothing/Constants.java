package game.Nothing;

import a.Static;

import game.Nothing.main.Director;

import javax.microedition.lcdui.Graphics;

/**
 * Base of every screen and overlay: the layout measures shared by all of them, and the three
 * soft-key items drawn in the bar at the bottom of the canvas.
 */
public abstract class Constants {
    /**
     * Pixel multiplier of the graphics, 1 or 2. Director sets it at start; the multipliers below
     * follow it when cinitclone runs again.
     */
    public static int scale = 1;
    public static int pixelScale;
    public static int sheetScale;
    public static int dragThreshold;
    public static int playerCount;

    /** Text measures of the bitmap fonts under /font (the normal one is 12 px high). */
    public static int fontHeight;
    public static int textHeight;
    public static byte lineHeight;
    public static int smallLineHeight;
    public static int lineSpacing;
    public static int baseSize;
    public static int fontAdjust;
    public static int topMargin;

    /** Gaps around panels and rows. */
    public static int margin;
    public static int padding;
    public static int inset;
    public static int rowSpacing;

    /**
     * Canvas key code of the last key pressed, or 0 once it has been taken. It is shared because
     * the canvas hands its keys to the current screen while an overlay may be the one to run them.
     */
    static int pressedKey;

    /** Soft-key items: left soft key, fire (centre) and right soft key. Null hides a key. */
    public MenuItem leftCommand;
    public MenuItem centerCommand;
    public MenuItem rightCommand;

    /** Set through BaseScreen.setCursorHidden; true while the selection cursor is hidden. */
    public boolean cursorHidden;

    static {
        Static.regClass(26);
        cinitclone();
    }

    public static void cinitclone() {
        pixelScale = scale;
        sheetScale = scale;
        dragThreshold = scale;
        playerCount = scale;
        fontHeight = 12;
        textHeight = 12;
        lineHeight = 14;
        smallLineHeight = 10;
        lineSpacing = 14;
        baseSize = 12;
        fontAdjust = 12;
        topMargin = 7;
        margin = 4;
        padding = 4;
        inset = 4;
        rowSpacing = 4;
        pressedKey = 0;
    }

    /**
     * Draws the soft-key labels in the bar at the bottom of the canvas, in screen coordinates:
     * left item at the left edge, centre item in the middle, right item at the right edge. An item
     * without a label (a panel such as StatsPanel) shows none.
     */
    public void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Director.screenWidth, Director.canvas.getHeight());
        int y = Director.canvas.getHeight() - Director.softKeyHeight + (Director.softKeyHeight - fontHeight) / 2;
        if (leftCommand != null && leftCommand.label != null) {
            Director.font.drawString(g, leftCommand.label, 2, y, 0);
        }
        if (centerCommand != null && centerCommand.label != null) {
            Director.font.drawString(g, centerCommand.label, Director.screenWidth / 2, y, 2);
        }
        if (rightCommand != null && rightCommand.label != null) {
            Director.font.drawString(g, rightCommand.label, Director.screenWidth - 2, y, 1);
        }
    }

    public void update() {
        runSoftKey();
    }

    public void handleInput() {
        runSoftKey();
    }

    /**
     * Keeps the key for the next handleInput or update, which runs the left soft key for -6, the
     * right one for -7 and the centre item for fire (-5). Digits are left to text entry.
     */
    public void keyPressed(int keyCode) {
        pressedKey = keyCode;
    }

    public void onClose() {
    }

    /**
     * Runs the item of the soft key pressed, or of the third of the bar released on. The key is
     * taken, and so is a release that finds an item, so each runs once.
     */
    private void runSoftKey() {
        MenuItem item = null;
        if (pressedKey == -6) {
            item = leftCommand;
        } else if (pressedKey == -7) {
            item = rightCommand;
        } else if (pressedKey == -5) {
            item = centerCommand;
        } else if (Director.pointerReleased && Director.isPointerIn(0, Director.canvas.getHeight() - Director.softKeyHeight, Director.screenWidth, Director.softKeyHeight)) {
            if (Director.pointerX < Director.screenWidth / 3) {
                item = leftCommand;
            } else if (Director.pointerX < Director.screenWidth * 2 / 3) {
                item = centerCommand;
            } else {
                item = rightCommand;
            }
            if (item != null) {
                Director.pointerReleased = false;
            }
        }
        if (pressedKey == -5 && item != null) {
            // The fire press is taken here, so a question the item opens does not take it too.
            Director.keysLatched[5] = false;
        }
        pressedKey = 0;
        if (item != null) {
            item.action.execute();
            // The press that opened a question is not its answer too.
            if (Director.dialog != null) {
                Director.clearInput();
            }
        }
    }
}
