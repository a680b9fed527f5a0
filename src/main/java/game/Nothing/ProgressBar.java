package game.Nothing;

import a.Static;

import javax.microedition.lcdui.Graphics;

// Scroll bar widget: draws a coloured vertical thumb whose size and
// position follow the content size and the current offset.
// Singleton accessed via getInstance().
public final class ProgressBar {

    // Singleton instance of the ProgressBar class
    public static ProgressBar instance = null;

    // Height of the bar track in pixels
    private int trackHeight;

    // Total content size the bar represents
    private int contentSize;

    // Computed thumb height in pixels (trackHeight^2 / contentSize)
    private int thumbHeight;

    // Scaled vertical offset of the thumb (divided by 100 when drawing)
    private int thumbOffset;

    // Current value (set via setValue)
    private int currentValue;

    // Second value; nothing is drawn while it equals currentValue
    private int targetValue;

    // Set to true when contentSize < trackHeight to disable drawing
    private boolean disabled = false;

    static {
        Static.regClass(6);
        cinitclone();
    }

    // Returns the singleton ProgressBar instance, constructing it if necessary
    public static ProgressBar getInstance() {
        if (instance == null) {
            // Create the singleton on first access
            instance = new ProgressBar();
            return instance;
        }
        return instance;
    }

    // Configures the bar range and precomputes the thumb height
    public final void setRange(int contentSize, int trackHeight) {
        // Content smaller than the track disables the bar and keeps the old range fields.
        if (contentSize < trackHeight) {
            // Content fits in the track: disable drawing entirely
            this.disabled = true;
            return;
        }

        this.disabled = false;
        this.contentSize = contentSize;
        this.trackHeight = trackHeight;

        // Thumb height: track height scaled by (trackHeight/contentSize), at least 1 pixel
        this.thumbHeight = (this.trackHeight * this.trackHeight / this.contentSize);
        if (this.thumbHeight < 1) {
            this.thumbHeight = 1;
        }
    }

    // Updates the bar's values and recomputes the offset used by draw()
    public final void setValue(int value, int target) {
        if (this.disabled) {
            return;
        }

        this.currentValue = value;
        this.targetValue = target;

        // Equal values leave thumbOffset stale, but draw skips in that case.
        if (value == target) {
            return;
        }

        // Offset scaled by 100 to keep precision in integer math
        int scaledBase = this.currentValue * 100 / (this.contentSize * 100 / 100);
        int scaledHeight = this.trackHeight * 100 / 100;
        this.thumbOffset = scaledBase * scaledHeight;
    }

    // Draws the bar thumb at the given x position
    public final void draw(Graphics gfx, int x) {
        if (this.disabled || this.currentValue == this.targetValue) {
            // Nothing to draw
            return;
        }

        gfx.setColor(0x5EA09B);
        // The clip allows one pixel around the 4 px thumb and is not restored afterwards.
        gfx.setClip(x - 1, -1, 6, this.trackHeight + 2);
        gfx.fillRect(x, 0 + this.thumbOffset / 100, 4, this.thumbHeight);
    }

    public static void cinitclone() {
    }
}
