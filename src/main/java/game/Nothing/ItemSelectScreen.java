/*
 * Shows a horizontal strip of map objects with the hero drawn in the middle wearing the current
 * pick. open rebuilds items by scanning Painter.objects for the mode, the actor's rage and a slot
 * filter. moveSelection clamps the column, sets the scroll target and has applySelection write the
 * item's objectId into the hero's record entries. Up and down change the filter, which reopens the
 * list and rebuilds the scroll layout; left and right, by key or pointer, move between columns.
 * update eases scrollX toward targetScroll, and paintOverlay draws the strip, the hero and the
 * selected item's text. hero and open are set from outside this class.
 */
package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;
import a.Static;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemSelectScreen extends BaseScreen {
    public static ItemSelectScreen instance;

    /**
     * Objects are kept only when their listMode equals this. In modes 3 and 8 the slot filter is
     * dropped, and the previously applied entry is removed before a new one is applied.
     */
    public int mode;
    /**
     * MapObject values in strip order, replaced by each open call.
     */
    public Vector items;
    /**
     * listX and listY are the panel's top left corner, set by layout.
     */
    private int listX;
    private int listY;
    /**
     * Index into items. It is -1 after moveSelection on an empty list.
     */
    int selectedColumn;
    /**
     * slotType of the item applied last, or -1 when nothing is applied.
     */
    private int appliedSlot;
    /**
     * Set to -3 or 3 by filter changes and moved back one step toward 0 each update. While it is
     * negative the upper arrow shows frame 1; while positive, the lower one.
     */
    private int topArrowFlash;
    /**
     * Set to twice the step by moveSelection, so it is -2 or 2, and it decays the same way.
     */
    private int sideArrowFlash;
    private int sideArrowsWidth;
    /**
     * Spacing between the lines of item text.
     */
    private int margin;
    private int columnWidth;
    /**
     * Only the values 10, 20, 30, 40 and 50 filter by slotType; any other value keeps every slot.
     */
    int filterMode;
    /**
     * Vertical offset of the strip area below the panel title.
     */
    private int topOffset;
    MapActor hero;
    boolean open;
    /**
     * Scroll position of the selected column: selectedColumn * columnWidth.
     */
    public static int targetScroll;
    public static int scrollX;
    /**
     * Carries the fraction below 16 from one eased step to the next in its low 4 bits.
     */
    public static int scrollVelocity;
    public static int scrollDelta;
    private String statusText;
    public static SymbolSheet arrowIcons;
    private int panelWidth;
    private int panelHeight;
    /**
     * Horizontal shift of the status text. Negative values draw it unshifted.
     */
    private int textScroll;
    public int typeFilter;

    public static ItemSelectScreen getInstance() {
        if (instance == null) {
            instance = new ItemSelectScreen();
        }
        return instance;
    }

    public final void initCommands() {
        new MenuItem(Strings.closeLabel, new ResetPoAction(this));
    }

    /**
     * appliedSlot -1 means nothing has been applied yet. textScroll starts at -20, so long status
     * text holds still for 20 frames before it moves.
     */
    public ItemSelectScreen() {
        this.mode = 0;
        this.appliedSlot = -1;
        this.open = false;
        this.statusText = "";
        this.textScroll = -20;
        this.mode = 0;
        this.typeFilter = -1;
        this.filterMode = 10;

        this.initCommands();
        this.margin = Constants.baseSize + 4;
        this.sideArrowsWidth = 40 * Constants.scale;
        // The arrow sheet is GridScreen's upButton sheet, shared rather than loaded here.
        arrowIcons = GridScreen.getInstance().upButton;
    }

    /**
     * Builds a new list for the given mode. Modes 3 and 8 set the filter to -1, which is none of
     * 10 to 50, so slotType is not checked and changeFilter never alters it. The actor is used only
     * for filtering here.
     */
    public final void open(int mode, MapActor actor) {
        // Cleared so modes 3 and 8 do not remove an entry left from an earlier list.
        this.appliedSlot = -1;
        this.mode = mode;
        this.items = new Vector();
        if (this.mode == 3 || this.mode == 8) {
            this.filterMode = -1;
        }

        this.filterItems(this.mode, actor);
        Camera.getInstance();
    }

    /**
     * Appends to items in Painter.objects order. An object is skipped when its typeId is -2 or
     * lower, when both offsets are zero or negative, when its data's rage is nonzero and differs
     * from the actor's, or when listMode differs from mode.
     */
    public final void filterItems(int mode, MapActor actor) {
        for (int index = 0; index < Painter.objects.length; index++) {
            MapObject obj;
            if ((obj = Painter.objects[index]) != null && obj.typeId != -2) {
                // entries with a non-negative typeId take their data from the referenced object
                TileData2 tile = obj.typeId >= 0 ? (TileData2) Painter.objects[obj.typeId] : (TileData2) obj;
                byte rage = tile.rage;
                boolean skip = false;
                if (obj == null) {
                    skip = true;
                } else if (obj.offsets[0] <= 0 && obj.offsets[1] <= 0) {
                    skip = true;
                } else if (actor.rage != rage && rage != 0) {
                    skip = true;
                } else if (mode != obj.listMode) {
                    skip = true;
                } else if (obj.typeId <= -2) {
                    skip = true;
                } else if (this.filterMode != 10 && this.filterMode != 20 && this.filterMode != 30 && this.filterMode != 40 && this.filterMode != 50) {
                    skip = false;
                } else if (obj.slotType != this.filterMode) {
                    skip = true;
                }

                if (!skip) {
                    this.items.addElement(obj);
                }
            }
        }

    }

    public static void showMenu() {
        Controller.getInstance().showScreen(9);
    }

    public final void update() {
        Director.hud.update();
        // The hero animates only while the panel is open.
        if (this.open) {
            this.hero.animate();
        }

        // Both flashes step toward 0 by one per frame, so a value of -3 lasts three frames.
        if (this.topArrowFlash < 0) {
            ++this.topArrowFlash;
        } else if (this.topArrowFlash > 0) {
            --this.topArrowFlash;
        }

        if (this.sideArrowFlash < 0) {
            ++this.sideArrowFlash;
        } else if (this.sideArrowFlash > 0) {
            --this.sideArrowFlash;
        }

        // eased scrolling toward the selected column
        if (scrollX != targetScroll) {
            // Example: target 106 from scrollX 0 with velocity 0: delta 424, scrollX moves by 424
            // >> 4 = 26 and velocity keeps 424 & 15 = 8. On the next frame delta is 320, velocity
            // 328, and scrollX moves 20 to 46, so each frame covers about a quarter of the
            // remaining distance.
            scrollDelta = targetScroll - scrollX << 2;
            scrollVelocity += scrollDelta;
            scrollX += scrollVelocity >> 4;
            scrollVelocity &= 15;
        }

    }

    private void moveSelection(int step) {
        // With an empty list the first clamp gives 0 and the second gives -1, and applySelection
        // then does nothing.
        this.selectedColumn += step;
        if (this.selectedColumn < 0) {
            this.selectedColumn = 0;
        }

        if (this.selectedColumn >= this.items.size()) {
            this.selectedColumn = this.items.size() - 1;
        }

        Director.scrollLayout.scrollToCell(this.selectedColumn);
        // The target is the column's left edge in strip coordinates, which paintOverlay's shift
        // brings to the panel centre.
        targetScroll = this.selectedColumn * this.columnWidth;
        this.applySelection();
        // Lights the side arrow in the direction of the move.
        this.sideArrowFlash = step << 1;
    }

    public final void handleInput() {
        super.handleInput();

        // While closed, the HUD is shown and input goes to the player instead of the strip.
        if(!this.open) {
            Director.hud.show();
        }

        if (this.open) {
            if (Director.pointerPressed) {
                // The left arrow's hit box is 40 by 30 per scale step, next to the panel's left
                // edge and level with the strip.
                if (Director.isPointerIn(listX + 4, listY + topOffset + 40 * Constants.scale + 30 * Constants.scale / 2 - 13 * Constants.scale, 40 * Constants.scale, 30 * Constants.scale)) {
                    this.moveSelection(-1);
                }

                // The right arrow's box mirrors the left one against the panel's right edge.
                if (Director.isPointerIn(listX + panelWidth - 40 * Constants.scale - 4, listY + topOffset + 40 * Constants.scale + 30 * Constants.scale / 2 - 13 * Constants.scale, 40 * Constants.scale, 30 * Constants.scale)) {
                     this.moveSelection(1);
                }

                // Box around the upper arrow, drawn at 26 per scale step below topOffset.
                if (Director.isPointerIn(listX + panelWidth / 2 - 20 * Constants.scale, listY + topOffset + 26 * Constants.scale - 13 * Constants.scale, 40 * Constants.scale, 25 * Constants.scale)) {
                     this.topArrowFlash = -3;
                     this.changeFilter(-1);
                }

                // Box around the lower arrow. Its y follows the arrow's 75 per scale step plus 10
                // per screen class, with 8 more at scale 1.
                if(Director.isPointerIn(listX + panelWidth / 2 - 20 * Constants.scale, listY + topOffset + 75 * Constants.scale + 10 * Director.screenClass - 13 * Constants.scale + (Constants.scale == 1 ? 8 : 0), 40 * Constants.scale, 25 * Constants.scale)) {
                    this.changeFilter(1);
                    this.topArrowFlash = 3;
                }

                // A 30 by 30 per scale step box at the strip centre, where the hero stands, runs
                // the centre command.
                if (this.centerCommand != null && Director.isPointerIn(listX + panelWidth / 2 - 15 * Constants.scale, listY + topOffset + 40 * Constants.scale, 30 * Constants.scale, 30 * Constants.scale)) {
                    this.centerCommand.action.execute();
                }
            }

            // Keys 4 and 6 step the column and keys 2 and 8 change the filter; only the first key
            // in this order acts each frame.
            if (Director.isKeyPressed(4)) {
               this.moveSelection(-1);
            } else if (Director.isKeyPressed(6)) {
               this.moveSelection(1);
            } else if (Director.isKeyPressed(2)) {
                this.topArrowFlash = -3;
                this.changeFilter(-1);
            } else if (Director.isKeyPressed(8)) {
                this.changeFilter(1);
                this.topArrowFlash = 3;
            }
        } else {
            GameMidlet.player.handleInput();
        }
    }

    // filters below 30 toggle between 10 and 20, the others cycle through 30..50
    private void changeFilter(int direction) {
        int filter = this.filterMode;
        // Filters 10 and 20 swap whatever the direction. From 30 and up the filter steps by 10 and
        // wraps: 30 with -1 gives 20, which wraps to 50, and 50 with 1 gives 60, which wraps to
        // 30.
        if (filter < 30) {
            if (filter == 10) {
                filter = 20;
            } else if (filter == 20) {
                filter = 10;
            }
        } else {
            filter += direction * 10;
            if (filter < 30) {
                filter = 50;
            }

            if (filter > 50) {
                filter = 30;
            }
        }

        // A filter outside these ranges, such as -1, never changes, so nothing is reopened.
        if (filter != this.filterMode) {
            this.filterMode = filter;
            // Reopening rebuilds items for the same mode and hero under the new filter, and the
            // strip goes back to the first column.
            this.open(this.mode, this.hero);
            this.selectedColumn = 0;
            targetScroll = this.selectedColumn * this.columnWidth;
            // The scroll layout is rebuilt for the new item count, with the same arguments as in
            // layout.
            Director.scrollLayout.configure(this.listX, this.listY, this.columnWidth, 30, (this.items.size() + 3) * this.columnWidth, 30, 120, 30, this.items.size() + 3);
            Director.scrollLayout.scrollToCell(this.selectedColumn);
        }

    }

    /**
     * In modes 3 and 8 the hero's entry for the previous appliedSlot is removed first. Then the
     * entry matching the item's slotType takes the item's objectId as its code, or a new one is
     * added. The entries are sorted after either path.
     */
    final void applySelection() {
        // The previous slot's entry is removed first, so only one item from this list stays on the
        // hero.
        if ((this.mode == 3 || this.mode == 8) && this.appliedSlot != -1) {
            RecordEntry previous;
            if ((previous = Painter.findEntry(this.appliedSlot, this.hero.entries)) != null) {
                this.hero.entries.removeElement(previous);
            }
        }

        // A column outside items, such as -1 on an empty list, applies nothing.
        if (this.selectedColumn >= 0 && this.selectedColumn < this.items.size()) {
            MapObject obj = (MapObject) this.items.elementAt(this.selectedColumn);
            this.appliedSlot = obj.slotType;
            RecordEntry entry;
            if ((entry = Painter.findEntry(obj.slotType, this.hero.entries)) != null) {
                entry.code = obj.objectId;
            } else {
                // With no entry for this slot, a new entry is built from the objectId and handed
                // to replaceEntry.
                entry = new RecordEntry(obj.objectId);
                this.hero.replaceEntry(entry);
            }

            this.hero.sortEntries();
        }
    }

    public static void openItemDialog(MapObject obj) {
        // The object's two offsets, which paintOverlay formats as the item's value, go to
        // showConfirm with accept and decline actions bound to the object.
        Director.showConfirm(obj.offsets[0], obj.offsets[1], new AcceptInviteAction(obj), new DeclineInviteAction(obj), null);
    }

    public final void layout() {
        this.panelWidth = 176 * Constants.scale;
        this.panelHeight = 180 * Constants.scale;
        // Example at scale 1: the height starts at 180 and becomes 160 on a 176 high screen with
        // an itemMargin of 16.
        if (Director.screenHeight - itemMargin < this.panelHeight) {
            this.panelHeight = Director.screenHeight - itemMargin;
        }

        // Screen class 1 uses a fixed width of 200 and is 20 taller.
        if (Director.screenClass == 1) {
            this.panelWidth = 200;
            this.panelHeight += 20;
        }

        // A panel wider than the screen is cut to the full screen width and height less
        // itemMargin.
        if (this.panelWidth > Director.screenWidth) {
            this.panelWidth = Director.screenWidth;
            this.panelHeight = Director.screenHeight - itemMargin;
            this.topOffset = this.margin = 10;
        }

        // topOffset is set here from the font height whatever the branch above did.
        this.topOffset = ListPanel.fontHeight + 5 * Constants.scale;
        // Example: a 176-wide panel with 40 for the side arrows at scale 1 gives (176 - 40) / 2 - 15 = 53
        // per column.
        this.columnWidth = (this.panelWidth - this.sideArrowsWidth) / 2 - 15 * Constants.scale;
        ListPanel.getInstance().init(Strings.panelTitle, this.panelWidth, this.panelHeight, 1);
        // The panel is centred on the screen.
        this.listX = Director.centerX - this.panelWidth / 2;
        this.listY = Director.centerY - ListPanel.getInstance().height / 2;
        // The scroll target is recomputed because columnWidth may have changed.
        targetScroll = this.selectedColumn * this.columnWidth;
        Director.scrollLayout.configure(this.listX, this.listY, this.columnWidth, 30, (this.items.size() + 3) * this.columnWidth, 30, 120, 30, this.items.size() + 3);
    }

    public final void paint(Graphics g) {
        this.paintOverlay(g);
        super.paint(g);
    }

    public final void paintOverlay(Graphics g) {
        Director.hud.paintOverlay(g);
        Director.hud.paintBubbles(g);
        // The map behind leaves its camera translation; the panel is drawn from the origin.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        Director.resetClip(g);
        if (this.open) {
            ListPanel.getInstance().paint(g);
            // The player's money line is built from attrs 0 and 2.
            String money = Director.formatValue(GameMidlet.player.attrs[0], GameMidlet.player.attrs[2], false);
            g.translate(this.listX, this.listY);
            Director.smallFont.drawString(g, money, 9 + Constants.inset, this.topOffset - 10, 0);

            // Below this, coordinates are relative to the strip area under the title.
            g.translate(0, this.topOffset);

            // Background box of the strip, between the two side arrows.
            ListPanel.fillBox(this.sideArrowsWidth / 2 + 4, 40 * Constants.scale, this.panelWidth - (this.sideArrowsWidth + 8), 30 * Constants.scale, 6201499, g);

            // The vertical filter arrows are drawn only in modes 1, 2, 6 and 7.
            if (this.mode == 1 || this.mode == 7 || this.mode == 2 || this.mode == 6) {
                arrowIcons.drawFrame(this.topArrowFlash < 0 ? 1 : 0, this.panelWidth / 2, 26 * Constants.scale, 7, 3, g);
                arrowIcons.drawFrame(this.topArrowFlash > 0 ? 1 : 0, this.panelWidth / 2, 75 * Constants.scale + 10 * Director.screenClass, 4, 3, g);
            }

            // Side arrows are centred in the margins left and right of the strip box.
            arrowIcons.drawFrame(this.sideArrowFlash < 0 ? 1 : 0, (this.sideArrowsWidth / 2 + 4) / 2, 40 * Constants.scale + 30 * Constants.scale / 2, 2, 3, g);
            arrowIcons.drawFrame(this.sideArrowFlash > 0 ? 1 : 0, (this.sideArrowsWidth / 2 + 4) / 2 + (this.panelWidth - (this.sideArrowsWidth + 8) + (this.sideArrowsWidth / 2 + 4)), 40 * Constants.scale + 30 * Constants.scale / 2, 0, 3, g);
            // Items are clipped to the strip box so scrolled columns do not draw over the arrows.
            g.setClip(this.sideArrowsWidth / 2 + 4, 20, this.panelWidth - (this.sideArrowsWidth + 8), 130);
            // Column i is drawn at panelWidth / 2 + i * columnWidth - scrollX, so when scrollX
            // reaches selectedColumn * columnWidth the selected column is centred.
            g.translate(-scrollX, 0);

            int first = scrollX / this.columnWidth;
            if (first < 0) {
                first = 0;
            }

            if (first + 6 >= this.items.size()) {
                this.items.size();
            }

            // Every item but the selected one is drawn, because the selected spot is where the
            // hero stands.
            for(int i = 0; i < items.size(); i++) {
                if(i != this.selectedColumn) {
                    MapObject obj = (MapObject)this.items.elementAt(i);
                    obj.draw(g, this.panelWidth / 2 + i * this.columnWidth, 55 * Constants.scale, 0, 3);
                }
            }

            // Translation is reset and rebuilt from the origin, since the strip shift must not
            // move the hero or the text.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.translate(this.listX, this.listY + this.topOffset);
            g.setClip(5, 0, this.panelWidth - 10, 150 * Constants.scale);
            // The hero is drawn at the panel centre with the entries applied so far.
            this.hero.paintStack(g, this.panelWidth / 2, 65 * Constants.scale + (Constants.scale - 1) * 5, false);
            if (this.selectedColumn >= 0 && this.selectedColumn < this.items.size()) {
                MapObject selected = (MapObject) this.items.elementAt(this.selectedColumn);
                // The text is rebuilt every frame from the selected item.
                this.statusText = "";
                // slotType 20 gets the owned prefix and 10 the rent prefix. Other values get none.
                if (selected.slotType == 20) {
                    this.statusText = Strings.ownedLabel;
                } else if (selected.slotType == 10) {
                    this.statusText = Strings.rentLabel;
                }

                this.statusText = this.statusText + Painter.describe(selected);
                int textY = 75 * Constants.scale + 50 * (Constants.scale - 1) + (Director.screenClass == 1 ? 20 : 0);
                int textWidth;
                // text wider than the panel scrolls horizontally, pausing at the start
                if ((textWidth = Director.smallFont.stringWidth(this.statusText)) > this.panelWidth - 10) {
                    ++this.textScroll;
                    // Example: text 200 wide in a 176 wide panel resets once textScroll passes 200
                    // + 15 - 166 = 49, so it holds still for 20 frames and then moves through 50.
                    if (this.textScroll > textWidth + 15 - (this.panelWidth - 10)) {
                        this.textScroll = -20;
                    }
                }

                int shift = this.textScroll;
                // Negative values hold the text at its start, which gives the pause.
                if (this.textScroll < 0) {
                    shift = 0;
                }

                Director.smallFont.drawString(g, this.statusText, 9 - shift + Constants.inset, textY, 0);
                // The second line is the item's two offsets, formatted like the money line.
                Director.smallFont.drawString(g, Director.formatValue(selected.offsets[0], selected.offsets[1], false), 9 + Constants.inset, textY + this.margin, 0);
                Director.smallFont.drawString(g, Strings.priceLabels[0] + Painter.describeExtra(selected), 9 + Constants.inset, textY + this.margin + this.margin, 0);
            }
        }
    }

    static {
        Static.regClass(77);
        initStatics();
    }

    public static void initStatics() {}
}
