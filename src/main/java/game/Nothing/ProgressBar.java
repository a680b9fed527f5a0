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
    private int maxValue;

    // Total content size the bar represents
    private int barMax;

    // Computed thumb height in pixels (maxValue^2 / barMax)
    private int barHeight;

    // Scaled vertical offset of the thumb (divided by 100 when drawing)
    private int barOffset;

    // Current value (set via setValue)
    private int currentValue;

    // Second value; nothing is drawn while it equals currentValue
    private int targetValue;

    // Set to true when barMax < maxValue to disable drawing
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
    public final void setRange(int barMax, int maxValue) {
        // Content smaller than the track disables the bar and keeps the old range fields.
        if (barMax < maxValue) {
            // Content fits in the track: disable drawing entirely
            this.disabled = true;
            return;
        }

        this.disabled = false;
        this.barMax = barMax;
        this.maxValue = maxValue;

        // Thumb height: track height scaled by (maxValue/barMax), at least 1 pixel
        this.barHeight = (this.maxValue * this.maxValue / this.barMax);
        if (this.barHeight < 1) {
            this.barHeight = 1;
        }
    }

    // Updates the bar's values and recomputes the offset used by draw()
    public final void setValue(int value, int target) {
        if (this.disabled) {
            return;
        }

        this.currentValue = value;
        this.targetValue = target;

        // Equal values leave barOffset stale, but draw skips in that case.
        if (value == target) {
            return;
        }

        // Offset scaled by 100 to keep precision in integer math
        int scaledBase = this.currentValue * 100 / (this.barMax * 100 / 100);
        int scaledHeight = this.maxValue * 100 / 100;
        this.barOffset = scaledBase * scaledHeight;
    }

    // Draws the bar thumb at the given x position
    public final void draw(Graphics gfx, int x) {
        if (this.disabled || this.currentValue == this.targetValue) {
            // Nothing to draw
            return;
        }

        gfx.setColor(0x5EA09B);
        // The clip allows one pixel around the 4 px thumb and is not restored afterwards.
        gfx.setClip(x - 1, -1, 6, this.maxValue + 2);
        gfx.fillRect(x, 0 + this.barOffset / 100, 4, this.barHeight);
    }

    public static void cinitclone() {
    }
}
