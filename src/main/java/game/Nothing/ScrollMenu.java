package game.Nothing;

import a.Static;

import game.Nothing.main.Director;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A scrollable list menu. Works in two modes:
 * <ul>
 *   <li><b>Horizontal</b> &mdash; items laid out across the screen;</li>
 *   <li><b>Vertical</b> &mdash; items stacked in a column.</li>
 * </ul>
 * Supports touch drag scrolling, keyboard selection, soft-key buttons,
 * and an item action dispatcher.
 */
public final class ScrollMenu extends Constants {
    /**
     * Drawing and the update loop read this flag only through the open methods, which set it true;
     * selectCurrent sets it false.
     */
    public boolean visible;
    private Vector items;
    private int selected;
    public int x;
    public int y;
    public int width;
    public int height;
    public int bottom;
    private int rowHeight;
    public static SymbolSheet menuSkin;
    public boolean horizontal = false;
    public int scrollOffset;
    public int scrollBase;
    public int spacing;
    public int pageSize;
    public int maxScroll;

    /** vertical offset applied to the graphics context before drawing */
    public int clipOffsetY;
    /**
     * Number of items, set when a menu opens; wrapping, clampSelection and the horizontal width
     * all depend on it.
     */
    private int count = 0;

    /**
     * Reset to null every time a menu is opened, in either mode.
     */
    public static Command2 closeAction;

    /** per-item sprite IDs for icon-decorated items (-1 = no icon) */
    public static short[] iconIds;

    /** current momentum scroll velocity */
    public int scrollSpeed;

    /** extent of the menu along its layout axis, recorded when it is opened */
    public int contentSize;

    /** scroll base snapshot taken when a drag starts */
    private int dragStartBase = 0;

    /** pointer Y sampled while dragging */
    private int sampleY;

    /** whether the pointer is currently held down on the menu */
    public boolean dragging = false;

    /** set by a real drag; the selection frame is not drawn while it is true */
    private boolean hideCursor;

    /** system time (10 ms units) when the current touch started */
    private long touchStartTime;

    /** monotonically increasing frame counter, bumped once per list update */
    private long frameCounter;

    /** frame number of the most recent drag sample */
    private long dragFrame;

    static {
        // Runs once, when the class is first loaded.
        Static.regClass(19);
        cinitclone();
    }

    public ScrollMenu() {
        initButtons();
    }

    /**
     * Sets up the soft-key buttons.
     */
    public final void initButtons() {
        // Each menu instance builds its own pair of soft-key items, wired back to this instance.
        super.leftCommand = new MenuItem(Strings.SELECT, new ElementUpdateAction(this));
        super.rightCommand = new MenuItem(Strings.CLOSE, new CloseDialogAction(this));
    }

    /**
     * Opens a horizontal menu at the given X position.
     *
     * @param items    the menu items to display
     * @param x        center X position
     * @param itemW    item width
     * @param itemH    item height
     */
    public final void showAt(Vector items, int x, int itemW, int itemH) {
        // An empty vector returns before any field changes, so the previous menu state stays as it
        // was.
        if (items.size() == 0) {
            return;
        }
        // Must be set before the width and clampSelection below, which both use it.
        count = items.size();
        // drawList translates by this amount before drawing the horizontal bar.
        clipOffsetY = Director.screenHeight;
        horizontal = true;
        visible = true;

        // Item widths plus padding on both sides plus 4 for the border, capped at the screen
        // width; for example 5 items of 30 with padding 3 give 150 + 6 + 4 = 160.
        width = (count * itemW) + (padding << 1) + 4;
        if (width > Director.screenWidth){
            width = Director.screenWidth;
        }
        // Centred on the given x, then the left edge is pushed back to 0 if it falls off screen.
        this.x = x - (width / 2);
        height = itemH + (padding << 1) + 4;
        if (this.x < 0){
            this.x = 0;
        }
        // The bar sits directly above the bottom bar; bottom mirrors y because touch tests use
        // bottom.
        y = (Director.screenHeight - Director.softKeyHeight) - height;
        bottom = y;

        // In this mode each item is stepped rowHeight apart along x, and drawing and hit-testing
        // treat items as rowHeight squares.
        rowHeight = itemH;
        this.items = items;
        // Keeps the previous selection when it is still a valid index; otherwise it becomes 0.
        clampSelection();
        // Total item extent minus the inner width; for example 10 items of 24 in an inner width of
        // 150 give 240 - 150 = 90. When everything fits, it is 0.
        maxScroll = (count * rowHeight) - (width - (padding << 1) - 4);
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        contentSize = width;
        closeAction = null;
        iconIds = null;
    }

    /**
     * Out-of-range selections on either side go to 0, not to the last item.
     */
    private void clampSelection() {
        if (selected < 0) {
            selected = 0;
        }
        if (selected >= count) {
            selected = 0;
        }
    }

    /**
     * Opens a vertical menu with per-item sprite icons.
     *
     * @param items   the menu items
     * @param sprites parallel array of sprite IDs drawn before each label
     */
    public final void showWithIcons(Vector items, short[] sprites) {
        // setItems clears iconIds, so the sprite array must be assigned after this call.
        setItems(items, 0);
        iconIds = sprites;
        if (sprites != null) {
            // Widens the menu by one row height to make room for the icon column.
            width += rowHeight;
        }
    }

    /**
     * Opens a vertical scrollable menu.
     *
     * @param items the menu items
     * @param align alignment: 0=left, 1=right, other=center
     */
    public final void setItems(Vector items, int align) {
        if (items.size() == 0) {
            return;
        }
        
        rowHeight = BaseScreen.listRowHeight;
        iconIds = null;
        clipOffsetY = Director.screenHeight;
        this.items = items;
        count = this.items.size();
        height = 0;
        width = 0;
        for (int i = 0; i < count; i++) {
            MenuItem item = (MenuItem) this.items.elementAt(i);
            // The widest label plus a 20 px margin decides the menu width.
            int w = Director.smallFont.stringWidth(item.label) + 20;
            if (w > width) {
                width = w;
            }
            height += rowHeight;
        }

        // Width is kept between a third of the screen and the screen width minus 4; on a 240 px
        // screen that is 80 to 236.
        if (width < Director.screenWidth / 3) {
            width = Director.screenWidth / 3;
        }
        if (width > Director.screenWidth - 4) {
            width = Director.screenWidth - 4;
        }
        height += 4;

        if (align == 0) {
            // Left alignment leaves a 2 px margin, doubled to 4 when screenClass is non-zero.
            x = 2 * (Director.screenClass != 0 ? 2 : 1);
        } else if (align == 1) {
            x = (Director.screenWidth - width) - 2;
        } else {
            x = (Director.screenWidth >> 1) - (width >> 1);
        }

        // At most five rows are shown; for example with listRowHeight 20 the height is 104.
        if (count > 5) {
            height = (BaseScreen.listRowHeight * 5) + 4;
        }

        // Placed above the bottom bar with padding; screens under 200 px high move it 10 px lower.
        y = ((Director.screenHeight - height) - padding) - Director.softKeyHeight;
        if (Director.screenHeight < 200) {
            y += 10;
        }
        // Vertical drawing and touch tests use bottom, not y, as the list's top edge.
        bottom = Director.screenHeight - rowHeight;
        visible = true;
        horizontal = false;
        selected = 0;

        // Rows beyond the first five set the scroll range; 8 items of 20 px give 60.
        maxScroll = (count - 5) * rowHeight;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        // A newly opened list always starts unscrolled, with the first item selected.
        scrollOffset = 0;
        scrollBase = 0;

        if (Director.layoutDirty) {
            Director.relayout();
        }
        
        closeAction = null;
        // Records the vertical extent, including the 4 px border.
        contentSize = height;
    }

    /**
     * Runs the action for the currently selected item and closes the menu.
     */
    final void selectCurrent() {
        // The flags are cleared before the action runs, so an action that opens a new menu through
        // setItems leaves that menu visible.
        horizontal = false;
        visible = false;
        
        // execute the selected item's behaviour command
        ((MenuItem) this.items.elementAt(this.selected)).action.execute();
    }

    /**
     * Per-frame logic: handles D-pad/keyboard navigation, touch
     * drag scrolling, momentum, and snap-to-item.
     */
    public final void updateScroll() {
        ScrollMenu list = this;

        // An opened list slides up to y, and a bar up from below the screen to its place.
        list.bottom = Math.max(list.y, list.bottom - 40);
        list.clipOffsetY = Math.max(0, list.clipOffsetY - 80);

        // bump the frame counter used by touch-velocity tracking
        list.frameCounter += 1L;
        // Non-zero only after a key step; it triggers the recentring at the end.
        int movement = 0;

        // keyboard navigation
        if (Director.isKeyPressed(0x2) || Director.isKeyPressed(0x4)) {
            // Stepping back from the first item wraps to the last, and stepping forward from the
            // last wraps to 0.
            movement = 1;
            list.selected--;
            if (list.selected < 0) {
                list.selected = list.count - 1;
            }
            // Any key step brings back the cursor that a drag may have hidden.
            list.hideCursor = false;
        } else if (Director.isKeyPressed(0x8) || Director.isKeyPressed(0x6)) {
            
            movement = 1;
            list.selected++;
            if (list.selected > list.count - 1) {
                list.selected = 0;
            }
            list.hideCursor = false;
        }

        // -- touch drag input ------------------------------------------------
        // a drag starts when the pointer goes down inside the padded
        // menu rectangle.
        if (Director.pointerPressed && Director.isPointerIn(list.x - 2, list.bottom - 7, list.width + 4, list.height + 15)) {
            // Clearing the flag consumes the press for this frame.
            Director.pointerPressed = false;
            // The scroll position at touch-down; each frame adds the total drag delta to it
            // instead of accumulating.
            list.dragStartBase = list.scrollBase;
            list.dragging = true;
            // Stored in 10 ms units, matching elapsed below.
            list.touchStartTime = System.currentTimeMillis() / 10L;
        }
        if (list.dragging) {
            // Vertical menus follow the pointer's y movement, and horizontal menus its x movement.
            int delta = Director.dragDeltaY();

            if (list.horizontal) {
                delta = Director.dragDeltaX();
            }
            // elapsed counts 10 ms units, so the 10 to 20 window below means 100 to 200 ms.
            long elapsed = (System.currentTimeMillis() / 10L) - list.touchStartTime;

            if (Director.pointerDragged) {
                
                // Samples the pointer every third frame; the release code measures flick speed
                // from this sample.
                if (Director.frameCount % 3 == 0) {
                    list.sampleY = Director.pointerY;
                    list.dragFrame = list.frameCounter;
                }
                // Any active drag cancels momentum.
                list.scrollSpeed = 0;
                // While the pointer has moved less than 20 × dragThreshold, the selection follows
                // the finger.
                if (Math.abs(delta) < 20 * Constants.dragThreshold) {
                    
                    // The index is the scrolled position divided by the row size; for example
                    // scroll 40, pointer 75, bottom 55 and row 20 give 60 / 20 = 3.
                    int hit = ((list.scrollOffset + Director.pointerY) - list.bottom) / list.rowHeight;
                    if (list.horizontal) {
                        hit = ((list.scrollOffset + Director.pointerX) - list.x) / list.rowHeight;
                    }
                    list.selected = hit;
                    list.clampSelection();
                }
                // A real drag hides the cursor; holding still for 100 to 200 ms shows it again.
                if (GameUtils.abs(delta) >= 20 * Constants.dragThreshold) {
                    
                    list.hideCursor = true;
                } else if (elapsed > 10L && elapsed < 20L) {
                    list.hideCursor = false;
                }

                // advance the scroll offset by however far the pointer
                // has moved since the drag began, matching the touch 1:1.
                list.scrollOffset = list.dragStartBase + delta;

                // if the drag pushed the list beyond either end, fall
                // back to a third of the delta.
                if (list.scrollOffset < 0 || list.scrollOffset > list.maxScroll) {
                    // For example, a 60 px drag past either end moves the list only 20 px; the
                    // offset is not clamped here.
                    list.scrollOffset = list.dragStartBase + (delta / 3);
                }
                // drawList renders from scrollBase, so it must track the offset.
                list.scrollBase = list.scrollOffset;
            }
            // This is the same padded rectangle as the press test and the drawn panel box.
            if (Director.pointerReleased && Director.isPointerIn(list.x - 2, list.bottom - 7, list.width + 4, list.height + 15)) {

                // flick velocity from the last pointer sample
                int framesSinceTouch = (int) (list.frameCounter - list.dragFrame);

                // how far did the finger actually travel? if it barely
                // moved this was a tap, not a flick.
                int travel;
                // Travel under 40 px counts as a tap, not a flick.
                if (GameUtils.abs(travel = list.sampleY - Director.pointerY) > 40) {
                    // Momentum starts only if the last sample is under 10 frames old and the list
                    // is strictly inside its scroll range.
                    if (framesSinceTouch > 0 && framesSinceTouch < 10 && list.scrollOffset > 0 && list.scrollOffset < list.maxScroll) {
                        
                        // The speed is pixels per frame times ten; 60 px over 3 frames gives 200.
                        list.scrollSpeed = (travel / framesSinceTouch) * 10;
                    }
                }
                // -1 marks that no sample has been taken since the release.
                list.dragFrame = -1L;
                // A release without a real drag is a tap; after a hold of at most 100 ms it shows
                // the cursor, then picks and runs the item under the pointer.
                if (Math.abs(delta) < 20 * Constants.dragThreshold) {
                    if (elapsed <= 10L) {
                        list.hideCursor = false;
                    }
                    if (!list.hideCursor) {
                        int hit = ((list.scrollOffset + Director.pointerY) - list.bottom) / list.rowHeight;
                        if (list.horizontal) {
                            hit = ((list.scrollOffset + Director.pointerX) - list.x) / list.rowHeight;
                        }
                        list.selected = hit;
                        list.clampSelection();
                        list.selectCurrent();
                    }
                }
            }
        }

        // end the drag as soon as the finger lifts
        if (Director.pointerReleased) {
            // Any release ends the drag, even one outside the menu.
            list.dragging = false;
        }

        // if we moved via keyboard, snap scrollOffset so the
        // selected item is centred in the menu.
        if (movement != 0) {
            
            // Centres the selected item along the menu's extent (a bar's width, a list's height);
            // selected 6, row 20 and extent 100 give 120 - 50 + 10 = 80, before the clamp below.
            list.scrollOffset = (list.selected * list.rowHeight) - (list.contentSize / 2) + (list.rowHeight / 2);

            // clamp the recentred offset so we don't scroll past
            // either end of the list.
            if (list.scrollOffset > list.maxScroll) {
                list.scrollOffset = list.maxScroll;
            } else if (list.scrollOffset < 0) {
                list.scrollOffset = 0;
            }
            list.scrollBase = list.scrollOffset;
        }
        // Soft-key handling runs after the list has taken its input for the frame.
        super.handleInput();
    }

    /**
     * Renders the menu. Automatically chooses horizontal or vertical
     * layout based on the {@link #horizontal} flag.
     *
     * @param g the Graphics context
     */
    public final void drawList(Graphics g) {
        // The horizontal bar is drawn relative to this offset; the vertical branch undoes it.
        g.translate(0, clipOffsetY);
        if (horizontal) {
            ScrollMenu menu = this;
            Graphics cg = g;
            Director.resetClip(cg);
            Painter.drawPanel(cg, menu.x, menu.y, menu.width, menu.height, 0);
            // Moves the origin inside the border and padding; the clip below uses the same inner
            // size.
            cg.translate(menu.x + padding + 2, menu.y + padding + 2);

            // set the clip rect so only the visible portion of the
            // scrollable list is drawn inside the panel border.
            cg.setClip(0, 0, menu.width - (padding << 1) - 4, menu.height - (padding << 1) - 4);

            // translate horizontally by the scroll offset so items
            // that are off-screen to the left become visible.
            cg.translate(-menu.scrollBase, 0);
            int startIdx;
            // The first item that can be visible, taken from the rendered scroll position.
            if ((startIdx = menu.scrollBase / menu.rowHeight) < 0) {
                startIdx = 0;
            }

            // how many items fit in the visible window, plus 2 items
            // of bleed so partially-cropped edges look right.
            int endIdx;
            if ((endIdx = startIdx + (menu.width / menu.rowHeight) + 2) > menu.count) {
                endIdx = menu.count;
            }
            if (!menu.hideCursor) {
                // The selection frame is drawn in scrolled coordinates, so it moves with the
                // items.
                ListPanel.drawFrame(cg, menu.selected * menu.rowHeight, 0, menu.rowHeight, menu.rowHeight);
            }
            // Each item is painted at its centre point, half a row in from its start.
            for (int i = startIdx; i < endIdx; i++) {
                MenuItem item = (MenuItem) menu.items.elementAt(i);
                
                // delegate to the item's own paint method
                item.paint(cg, (i * menu.rowHeight) + (menu.rowHeight / 2), menu.rowHeight / 2);
            }

            // label of the selected item, drawn above the bar
            if (menu.selected >= 0 && menu.selected < menu.items.size()) {
                MenuItem item = (MenuItem) menu.items.elementAt(menu.selected);
                // The clip is widened so the label, drawn at a negative y above the bar, is not
                // cut off.
                cg.setClip(menu.scrollBase - 50, -100, menu.scrollBase + Director.screenWidth + 100, menu.height + 200);
                int labelX = (menu.selected * menu.rowHeight) + (menu.rowHeight / 2);

                // if the entire menu is wider than the screen,
                // clamp the label so it doesn't clip off the edge.
                if ((menu.count * menu.rowHeight) + (padding << 1) + 10 > Director.screenWidth) {
                    // Keeps the whole label between scrollBase and 15 px short of the right screen
                    // edge.
                    int half = Director.font.stringWidth(item.label) / 2;
                    if (labelX - half < menu.scrollBase) {
                        labelX = menu.scrollBase + half;
                    } else if (labelX + half > (Director.screenWidth + menu.scrollBase) - 15) {
                        labelX = ((Director.screenWidth + menu.scrollBase) - half) - 15;
                    }
                }
                Director.font.drawString(cg, item.label, labelX, -fontHeight - padding - 6, 2);
            }
            Director.resetClip(cg);
        } else {
            ScrollMenu menu = this;
            Graphics cg = g;
            if (this.count != 0) {
                // undo the translateY we did at the start. the vertical
                // panel is drawn in absolute screen coordinates.
                cg.translate(-cg.getTranslateX(), -cg.getTranslateY());
                Director.resetClip(cg);
                // The panel box is padded 2 px at each side, 7 px above and 8 px below; this
                // matches the touch rectangle in updateScroll.
                Painter.drawPanel(cg, menu.x - 2, (menu.bottom - 7), menu.width + 4, menu.height + 15, 0);
                // Rows are clipped to the list area and drawn 3 px in and 1 px down.
                cg.setClip(menu.x, menu.bottom, menu.width, menu.height);
                cg.translate(menu.x + 3, menu.bottom + 1);
                cg.translate(0, -menu.scrollBase);
                // Centres text in a row; a 20 px row and 14 px font give 3.
                int textInset = (menu.rowHeight - Constants.fontHeight) / 2;
                for (int i = 0; i < menu.count; i++) {
                    cg.setColor(0);
                    if (!menu.hideCursor && i == menu.selected) {
                        Painter.drawHighlight(cg, 0, i * menu.rowHeight, menu.width - 6, menu.rowHeight);
                    }
                    // Holds the icon's offset, which shifts the label right; with no icon the
                    // label starts at 5.
                    short iconWidth = 0;
                    // An icon is drawn only when the array covers the row, the id is not -1 and
                    // Painter.findObject returns non-null.
                    if (iconIds != null && i < iconIds.length && iconIds[i] != -1 && Painter.findObject(iconIds[i]) != null) {
                        iconWidth = Painter.getIcon(iconIds[i]).width;
                        Painter.drawIcon(cg, iconIds[i], 3, (i * menu.rowHeight) + textInset + 1, 0);
                    }
                    Director.font.drawString(cg, ((MenuItem) menu.items.elementAt(i)).label, iconWidth + 5, (i * menu.rowHeight) + textInset, 0);
                }
            }
        }
        super.paint(g);
    }

    public static void cinitclone() {
    }
}
