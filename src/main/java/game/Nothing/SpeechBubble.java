/*
 * Timed text bubble drawn as a box with corners and a pointer arrow hanging below a given point.
 * Static setup loads two corner sheets and two arrow images from an archive once, then releases
 * the archive, and the style byte picks which of each pair is used. setText wraps the text, sizes
 * the box and sets the timer. setPosition sets the arrow tip. update counts the timer down once
 * per call and reports expiry, and paint draws the box just above the tip.
 */
package game.Nothing;

import a.Static;

import game.Nothing.main.Director;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpeechBubble {
    /**
     * Calls left before expiry. A bubble set with duration 0 expires on its first update, and a
     * negative duration never reaches 0, so it never expires.
     */
    private int timer;
    private int x;
    private int y;
    public int height;
    private int width;
    /**
     * Corner tile edge in pixels; twice this is also the box's minimum height.
     */
    public static short cornerSize;
    String[] lines;
    public static SymbolSheet[] corners;
    public static Image[] arrows;
    private byte style;

    static {
        Static.regClass(68);
        cinitclone();
    }

    public static void cinitclone() {
        SpeechBubble.corners = new SymbolSheet[2];
        SpeechBubble.arrows = new Image[2];
        // The archive must be loaded before these four lookups, and release drops it once all four
        // are taken.
        ResourceArchive.load(Strings.archiveName);
        SpeechBubble.cornerSize = 8;
        SpeechBubble.corners[0] = SymbolSheet.load("c", SpeechBubble.cornerSize, SpeechBubble.cornerSize);
        SpeechBubble.corners[1] = SymbolSheet.load("cB", SpeechBubble.cornerSize, SpeechBubble.cornerSize);
        SpeechBubble.arrows[0] = ResourceArchive.loadImage("ar");
        SpeechBubble.arrows[1] = ResourceArchive.loadImage("ara");
        ResourceArchive.release();
    }

    public SpeechBubble() {
        super();
        this.style = 0;
    }

    public SpeechBubble(int duration, String text, byte style) {
        super();
        this.style = 0;
        this.style = style;
        this.setText(duration, text);
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final boolean update() {
        // The decrement comes before the check, so a duration of 3 returns false, false, then true
        // on the third call.
        if(this.timer > 0) {
            --this.timer;
        }

        if(this.timer == 0) {
            return true;
        }

        // Keeps the bubble inside the screen in the match scene
        if(Director.currentScreen instanceof MatchScene && (MatchScene.isPlaying || MatchScene.isPaused)) {
            // In this scene the coordinates stay unscaled; a bubble reaching above the screen is
            // moved so its top sits at 10, and x is pulled in from either edge, e.g. width 240
            // with x 220 moves x to 200.
            if(this.y - this.height < 0) {
                this.y = this.height + 10;
            }

            if(this.x - 30 < 0) {
                this.x = 32;
            }

            if(this.x + 30 > Director.screenWidth) {
                this.x = Director.screenWidth - 40;
            }
        }

        return false;
    }

    public final void setText(int duration, String text) {
        // Text wraps at the 80*scale width minus 25; the height is one line height per line plus 4
        // at top and 4 at bottom, e.g. two lines of height 12 give 32, and it never goes below 16
        // while cornerSize is 8.
        this.width = 80 * Constants.scale;
        this.lines = Director.font.wrapText(text, this.width - 25);
        this.height = Constants.lineHeight * this.lines.length + 4 + 4;
        if(this.height < SpeechBubble.cornerSize << 1) {
            this.height = SpeechBubble.cornerSize << 1;
        }

        // A single line shrinks the box to the text width plus 20; for any line count the width is
        // then kept at no less than 30*scale.
        if(this.lines.length == 1) {
            this.width = Director.font.stringWidth(this.lines[0]) + 20;
        }

        if(this.width < 30 * Constants.scale) {
            this.width = 30 * Constants.scale;
        }

        this.timer = duration;
    }

    public final void paint(Graphics graphics) {
        int scale = Constants.scale;
        // During a game or a pause, positions are drawn unscaled.
        if(Director.currentScreen == MatchScene.instance && (MatchScene.isPlaying || MatchScene.isPaused)) {
            scale = 1;
        }

        // The box is centred on x and ends at y; only the position is scaled, not the width or
        // height.
        int left = this.x * scale - this.width / 2;
        int top = this.y * scale - this.height;
        int boxWidth = this.width;
        int boxHeight = this.height;
        // style also indexes the two-entry corners and arrows arrays, so only 0 and 1 are valid;
        // style 1 uses its own fill and border colours.
        int fillColor = this.style == 1 ? 16773580 : 16777215;
        int borderColor = this.style == 1 ? 14957056 : 1;
        // Corner frames 0, 1, 3 and 2 go at the top-left, top-right, bottom-left and bottom-right.
        SpeechBubble.corners[this.style].drawFrameAt(0, left, top, 0, graphics);
        SpeechBubble.corners[this.style].drawFrameAt(1, left + boxWidth - SpeechBubble.cornerSize, top, 0, graphics);
        SpeechBubble.corners[this.style].drawFrameAt(3, left, top + boxHeight - SpeechBubble.cornerSize, 0, graphics);
        SpeechBubble.corners[this.style].drawFrameAt(2, left + boxWidth - SpeechBubble.cornerSize, top + boxHeight - SpeechBubble.cornerSize, 0, graphics);
        graphics.setColor(fillColor);
        // The fill is three rectangles: top and bottom strips between the corners, then the
        // full-width middle; the bottom strip is one pixel short, so it stops above the bottom
        // border row.
        graphics.fillRect(left + SpeechBubble.cornerSize, top, boxWidth - (SpeechBubble.cornerSize << 1), SpeechBubble.cornerSize);
        graphics.fillRect(left + SpeechBubble.cornerSize, top + boxHeight - SpeechBubble.cornerSize, boxWidth - (SpeechBubble.cornerSize << 1), SpeechBubble.cornerSize - 1);
        graphics.fillRect(left, top + SpeechBubble.cornerSize, boxWidth, boxHeight - (SpeechBubble.cornerSize << 1));
        graphics.setColor(borderColor);
        // The border is drawn only along the straight edges between the corners; the corner areas
        // come from the sheet frames.
        graphics.fillRect(left + SpeechBubble.cornerSize, top, boxWidth - (SpeechBubble.cornerSize << 1), 1);
        graphics.fillRect(left + SpeechBubble.cornerSize, top + boxHeight - 1, boxWidth - (SpeechBubble.cornerSize << 1), 1);
        graphics.fillRect(left, top + SpeechBubble.cornerSize, 1, boxHeight - (SpeechBubble.cornerSize << 1));
        graphics.fillRect(left + boxWidth - 1, top + SpeechBubble.cornerSize, 1, boxHeight - (SpeechBubble.cornerSize << 1));
        // Anchor 17 is HCENTER plus TOP, so the arrow's top centre sits one pixel above y, on the
        // box's bottom row.
        graphics.drawImage(SpeechBubble.arrows[this.style], this.x * scale, this.y * scale - 1, 17);
        byte lineHeight = Constants.lineHeight;
        int i = 0;
        while(i < this.lines.length) {
            // The width terms cancel, so lines sit at x * scale. The block is centred vertically
            // around the box middle. The black font (Director.font's metrics) reads on the white box.
            Director.labelFont.drawString(graphics, this.lines[i], this.x * scale - (this.width / 2) + (this.width / 2), this.y * scale - (this.height / 2) + (i * lineHeight) - this.lines.length * lineHeight / 2, 2);
            ++i;
        }
    }
}
