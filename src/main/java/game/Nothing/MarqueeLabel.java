package game.Nothing;

/**
 * A line of text with what is needed to place it, scroll it or act on it: a list entry (text,
 * detail, icon, offset as its id) or a message line (x, y, align).
 */
public final class MarqueeLabel {
    public String text;
    public String detail;
    public int detailWidth;
    public int iconId;
    public int x;
    public int y;
    public int align;
    /** Scroll offset of the text, or the id of the entry. */
    public int offset;
    /** Full width of the text. */
    public int textWidth;

    public MarqueeLabel() {
    }

    public MarqueeLabel(String text, int width) {
        this.text = text;
        this.textWidth = width;
    }

    public MarqueeLabel(int x, int y, String text) {
        this.x = x;
        this.y = y;
        this.text = text;
    }

    /**
     * Moves the text 2 pixels on while it is wider than visibleWidth. Past the end it starts again
     * at -20, and negative offsets are drawn unshifted, so the start holds for 10 steps.
     */
    public final void advance(int visibleWidth) {
        this.offset += 2;
        if (this.offset > this.textWidth - visibleWidth) {
            this.offset = -20;
        }
    }
}
