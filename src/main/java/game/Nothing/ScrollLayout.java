package game.Nothing;

import a.Static;
import game.Nothing.main.Director;

/**
 * Scrolls a list or grid of equal cells through a view. The scroll position is shared: only one
 * list is shown at a time, and screens read it while painting.
 */
public final class ScrollLayout {
    /** Vertical scroll position of the content, 0 to scrollLimit. */
    public static int scrollY;
    /** Largest scroll position: content height less view height, at least 0. */
    public static int scrollLimit;

    /** Top left corner of the view on the screen. */
    public int offsetX;
    public int offsetY;
    private int cellWidth;
    private int cellHeight;
    private int contentWidth;
    private int viewHeight;
    private int count;
    /** Cleared to stop the cursor moving the list, set again by configure. */
    public boolean active;

    static {
        Static.regClass(47);
        cinitclone();
    }

    public static void cinitclone() {
        scrollY = 0;
        scrollLimit = 0;
    }

    /**
     * count cells of cellWidth by cellHeight fill rows of contentWidth, contentHeight in all, seen
     * through a view of viewWidth by viewHeight at x, y. The scroll position is kept within the
     * new limit.
     */
    public final void configure(int x, int y, int cellWidth, int cellHeight, int contentWidth, int contentHeight, int viewWidth, int viewHeight, int count) {
        this.offsetX = x;
        this.offsetY = y;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.contentWidth = contentWidth;
        this.viewHeight = viewHeight;
        this.count = count;
        this.active = true;
        scrollLimit = contentHeight - viewHeight;
        if (scrollLimit < 0) {
            scrollLimit = 0;
        }
        this.scrollTo(scrollY);
    }

    /**
     * Scrolls just far enough to show the row of cell index.
     */
    public final void scrollToCell(int index) {
        if (!this.active || index < 0 || index >= this.count) {
            return;
        }
        int columns = this.contentWidth / this.cellWidth;
        if (columns < 1) {
            columns = 1;
        }
        int top = index / columns * this.cellHeight;
        if (top < scrollY) {
            this.scrollTo(top);
        } else if (top + this.cellHeight > scrollY + this.viewHeight) {
            this.scrollTo(top + this.cellHeight - this.viewHeight);
        }
    }

    /**
     * The cell the cursor keys move to from index: 2 and 8 a row up and down, 4 and 6 a cell left
     * and right in a grid. index itself when no key moves it or the move leaves the cells.
     */
    public final int step(int index) {
        int columns = this.columns();
        int next = index;
        if (Director.isKeyPressed(2)) {
            next -= columns;
        } else if (Director.isKeyPressed(8)) {
            next += columns;
        } else if (columns > 1 && Director.isKeyPressed(4)) {
            next--;
        } else if (columns > 1 && Director.isKeyPressed(6)) {
            next++;
        }
        return this.active && next >= 0 && next < this.count ? next : index;
    }

    /** The cell under a press in the view, or -1. */
    public final int cellAt(int x, int y) {
        if (!this.active || !Director.isPointerIn(this.offsetX, this.offsetY, this.contentWidth, this.viewHeight)) {
            return -1;
        }
        int cell = (y - this.offsetY + scrollY) / this.cellHeight * this.columns() + (x - this.offsetX) / this.cellWidth;
        return cell < this.count ? cell : -1;
    }

    private int columns() {
        return this.contentWidth / this.cellWidth < 1 ? 1 : this.contentWidth / this.cellWidth;
    }

    public final void scrollTo(int position) {
        if (position > scrollLimit) {
            position = scrollLimit;
        }
        if (position < 0) {
            position = 0;
        }
        scrollY = position;
    }
}
