/*
 * Shows a scrollable list of rooms and sends the chosen room's byte over the network. setEntries
 * turns a flat vector of ByteTriple entries into rows, adding a header before each new kind, and
 * refresh sizes the list panel and the shared scroll layout from the row count. handleInput turns
 * cursor steps and pointer presses into setSelected calls, which skip headers and keep the scroll
 * layout on the selected row; select sends the row's room. paintOverlay draws only the rows that
 * fit under the current scroll offset. The room image and stat icons are loaded once into static
 * fields when the class loads.
 */
package game.Nothing;

import game.Nothing.main.Director;

import a.Static;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Singleton room list grouped by kind. Each group starts with a header row whose room is -1, and
 * header rows cannot be sent or highlighted.
 */
public final class InventoryScreen extends BaseScreen {
    /**
     * Created on the first getInstance call.
     */
    public static InventoryScreen instance;
    public static Image roomImage;
    public static SymbolSheet statIcons;
    /**
     * Rows as drawn, headers included, all ByteTriple values. refresh and paintOverlay read it
     * only while this screen is Director.currentScreen, so setEntries has to run before the screen
     * becomes current.
     */
    private Vector entries;
    /**
     * Room name in the panel title, set by setTitle.
     */
    public static String roomName;
    /**
     * Index into entries. It is reset to 1 by show and setEntries.
     */
    private int selectedRow;
    /**
     * Copied from listRowHeight on every refresh.
     */
    private int rowHeight;
    private MenuItem acceptCommand;
    private MenuItem backCommand;
    private MenuItem closeCommand;

    /**
     * The square frame size of the stat icons follows Director.screenClass: 36 for class 2, 21 for
     * class 1 and 7 for any other class.
     */
    public static void initStatics() {
        ResourceArchive.load(Strings.roomListArchive);
        roomImage = ResourceArchive.loadImage("room");
        int iconSize = 7;
        if (Director.screenClass == 2) {
            iconSize = 36;
        } else if (Director.screenClass == 1) {
            iconSize = 21;
        }

        statIcons = SymbolSheet.load("stat", iconSize, iconSize);
        ResourceArchive.release();
    }

    public static InventoryScreen getInstance() {
        if (instance == null) {
            instance = new InventoryScreen();
        }

        return instance;
    }

    public final void show() {
        super.show();
        // After setEntries, row 0 is a header whenever the list is non-empty, because the first
        // entry always gets one, so row 1 is the first selectable row.
        this.selectedRow = 1;
        // show puts back all three soft key commands before refreshing.
        this.centerCommand = this.acceptCommand;
        this.leftCommand = this.backCommand;
        this.rightCommand = this.closeCommand;
        this.refresh();
    }

    public InventoryScreen() {
        // refresh runs before initCommands; while the screen is not current it only sets the row
        // height and unloads images.
        this.refresh();
        this.initCommands();
    }

    public final void initCommands() {
        this.backCommand = new MenuItem(Strings.backLabel, new BuildMenuAction());
        this.acceptCommand = new MenuItem(Strings.acceptLabel, new CloseAction2(this));
        this.closeCommand = new MenuItem(Strings.closeLabel, new BackAction());
        this.leftCommand = this.backCommand;
        this.centerCommand = this.acceptCommand;
        this.rightCommand = this.closeCommand;
    }

    /**
     * Each call unloads ItemGridScreen2's images. The panel and scroll layout are rebuilt only
     * while this is the current screen.
     */
    public final void refresh() {
        ItemGridScreen2.getInstance();
        ItemGridScreen2.unloadImages();
        // The row height is listRowHeight. The panel loses 40 width and 20 height without the menu
        // bar and only 12 height with it.
        this.rowHeight = listRowHeight;
        if (Director.currentScreen == this) {
            int widthAdjust = -40;
            int heightAdjust = -20;
            if (GameSelectMenu.menuBarReady) {
                widthAdjust = 0;
                heightAdjust = -12;
            }

            // Example: with no menu bar on a 240 by 320 screen with softKeyHeight 20, the panel is
            // 240 - 40 = 200 wide and 320 - 20 - 20 = 280 high.
            ListPanel.getInstance().init(Strings.roomPrefix + " " + roomName, Director.screenWidth + widthAdjust, Director.screenHeight - Director.softKeyHeight + heightAdjust, 1);
            ListPanel.getInstance().y = 12;
            // The scroll content is entries.size() rows of rowHeight each.
            Director.scrollLayout.configure(ListPanel.getInstance().x, ListPanel.getInstance().y + ListPanel.fontHeight + Constants.inset, ListPanel.getInstance().width, this.rowHeight, ListPanel.getInstance().width, this.entries.size() * this.rowHeight, ListPanel.getInstance().width, ListPanel.getInstance().height - ListPanel.fontHeight - 6 - (Constants.inset << 1), this.entries.size());
            // Keeps the selected row in view after the layout is rebuilt.
            Director.scrollLayout.scrollToCell(this.selectedRow);
        }
    }

    /**
     * Picks the name from one of two tables, depending on the menu bar mode, so index has to be
     * valid for both tables. It also stores the scene as GameMessageHandler's game screen.
     */
    public static void setTitle(int index, MatchScene scene) {
        if (!GameSelectMenu.menuBarReady) {
            roomName = Strings.roomNames[index];
        } else {
            roomName = Strings.roomNamesAlt[index];
        }

        GameMessageHandler.gameScreen = scene;
    }

    /**
     * Header rows send nothing. Otherwise the row's room byte goes out and the screen refreshes.
     */
    protected final void select() {
        byte room;
        if ((room = ((ByteTriple) this.entries.elementAt(this.selectedRow)).room) == -1) {
            return;
        }
        NetworkSender.getInstance().sendByte(room);
        // The screen is refreshed only after a room was actually sent.
        Director.refresh();
    }

    /**
     * The overlay is drawn first and the base screen's paint last, so the soft keys and commands
     * draw over the list.
     */
    public final void paint(Graphics g) {
        this.paintOverlay(g);
        if (GameSelectMenu.menuBarReady) {
            GameSelectMenu.paintSoftKeyBar(g);
        }

        super.paint(g);
    }

    public final void paintOverlay(Graphics g) {
        if (!GameSelectMenu.menuBarReady) {
            Director.hud.paintOverlay(g);
        }

        // The map behind leaves its camera translation; the list is drawn from the origin.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        Director.resetClip(g);
        if (GameSelectMenu.menuBarReady) {
            Painter.drawTitle(g, Strings.titleLine1, Strings.titleLine2, Strings.titleLine3);
        }

        // The list is drawn only when no overlay screen is open.
        if (Director.overlayScreen == null) {
            if (!GameSelectMenu.menuBarReady) {
                ListPanel.getInstance().paint(g);
            }

            Graphics canvas = g;
            InventoryScreen screen = this;
            Director.resetClip(g);
            // The origin moves to the panel's left edge and the top of the scroll area.
            canvas.translate(ListPanel.getInstance().x, Director.scrollLayout.offsetY);
            if (GameSelectMenu.menuBarReady) {
                // With the menu bar the clip runs to the screen height. Without it, the clip is
                // the panel height less the title and two insets.
                canvas.setClip(0, 1, ListPanel.getInstance().width, Director.screenHeight);
            } else {
                canvas.setClip(0, 1, ListPanel.getInstance().width, ListPanel.getInstance().height - (ListPanel.fontHeight + 2 * Constants.inset));
            }

            // Content moves up by scrollY, so a row at content y rowY shows at rowY - scrollY.
            canvas.translate(0, -ScrollLayout.scrollY);

            // Vertical offset that centres the text in a row.
            int textOffset = (screen.rowHeight - Constants.fontAdjust) / 2;
            // First visible row. Example: scrollY 100 with rowHeight 25 gives row 4.
            int row = ScrollLayout.scrollY / screen.rowHeight;
            if (row < 0) {
                row = 0;
            }

            // only the rows that fit on screen are drawn
            int lastRow = row + (Director.screenHeight - 40) / screen.rowHeight + 1;
            if (lastRow > screen.entries.size()) {
                lastRow = screen.entries.size();
            }

            // Rows start 4 pixels below the content top.
            int rowY = 4 + row * screen.rowHeight;

            // rowY moves one row per pass and row is increased at the end of the body.
            for (; row < lastRow; rowY += screen.rowHeight) {
                ByteTriple entry;
                // The highlight needs a screen whose cursor is not hidden, the selected row and a non-header entry.
                if (!screen.cursorHidden && row == screen.selectedRow && (entry = (ByteTriple) screen.entries.elementAt(row)).room != -1) {
                    if (!GameSelectMenu.menuBarReady) {
                        // The highlight takes a different form depending on whether the menu bar
                        // is shown.
                        Painter.drawHighlight(canvas, 7 * Constants.scale, rowY, Director.screenWidth - 40 - 14 * Constants.scale, screen.rowHeight);
                    } else {
                        canvas.setColor(14328855);
                        canvas.fillRect(2, rowY, Director.screenWidth - 4, screen.rowHeight);
                    }
                }

                // a room of -1 marks a group header
                if ((entry = (ByteTriple) screen.entries.elementAt(row)).room == -1) {
                    // A header shows its kind's label from groupLabels, with a one pixel line
                    // drawn under it across the row.
                    Director.smallFont.drawString(canvas, Strings.groupLabels[entry.kind], 15, rowY + screen.rowHeight / 2 + 7 - Constants.fontAdjust - 2, 0);
                    ListPanel.fillBox(2, rowY + screen.rowHeight / 2 + 7, Director.screenWidth - 4, 1, 6728277, canvas);
                } else {
                    // Anchor 3 is the horizontal and vertical centre, so the image is centred on
                    // this point.
                    canvas.drawImage(roomImage, 13 * Constants.scale, rowY + screen.rowHeight / 2, 3);
                    BitmapFont font = Director.font;
                    // The smaller font is used when the menu bar is shown at any scale but 2.
                    if (GameSelectMenu.menuBarReady && Constants.scale != 2) {
                        font = Director.smallFont;
                    }

                    // The room number is appended to the prefix as a number.
                    font.drawString(canvas, Strings.roomPrefix + entry.room, 18 * Constants.scale + 16, rowY + textOffset, 0);
                    // Only flags 0 to 2 have an icon, and the flag is the frame index.
                    if (entry.flag >= 0 && entry.flag <= 2) {
                        statIcons.drawFrame(entry.flag, ListPanel.getInstance().width - 20 - 5 * Constants.scale, rowY + screen.rowHeight / 2, 0, 3, canvas);
                    }
                }

                ++row;
            }
        }

        Director.resetClip(g);
    }

    public final void setEntries(Vector source) {
        // Example: kinds 1, 1, 2 give header 1, entry, entry, header 2, entry, five rows. A header
        // is added each time the kind changes, so the source must be grouped by kind for each kind
        // to get a single header.
        this.entries = new Vector();
        byte lastKind = -1;

        for (int index = 0; index < source.size(); ++index) {
            ByteTriple entry = (ByteTriple) source.elementAt(index);
            if (lastKind == -1 || entry.kind != lastKind) {
                this.entries.addElement(new ByteTriple(entry.kind));
            }

            this.entries.addElement(entry);
            lastKind = entry.kind;
        }

        // The list is new, so the selection goes back to the first row after the opening header.
        this.selectedRow = 1;
        this.refresh();
    }

    /**
     * Activating the already selected row runs the centre command. Moving onto a header jumps one
     * row past it in the same direction.
     * An index outside the list leaves the selection as it is.
     */
    public final void setSelected(int index, boolean activate) {
        if (activate && this.selectedRow == index && this.centerCommand != null) {
            this.centerCommand.action.execute();
        }

        // The move applies only while the current selection is a row inside the list other than
        // row 0.
        if (this.selectedRow > 0 && this.selectedRow < this.entries.size()) {
            // group headers are skipped in the direction of movement
            if (index >= 0 && index < this.entries.size() && ((ByteTriple) this.entries.elementAt(index)).room == -1) {
                if (this.selectedRow < index) {
                    // Example: moving down from row 3 onto a header at row 4 selects row 5. Each
                    // header is followed by its entry, so index + 1 stays in the list.
                    this.selectedRow = index + 1;
                } else if (this.selectedRow > index) {
                    // Moving up onto the header at row 0 gives -1, which the wrap below turns into
                    // the last row.
                    this.selectedRow = index - 1;
                }
            } else if (index >= 0 && index < this.entries.size()) {
                this.selectedRow = index;
            }

            Director.scrollLayout.scrollToCell(this.selectedRow);
        }

        // A selection at or below 0 wraps to the last row.
        if (this.selectedRow <= 0) {
            this.selectedRow = this.entries.size() - 1;
            Director.scrollLayout.scrollToCell(this.selectedRow);
        }

    }

    public final void update() {
    }

    /** The cursor keys move the selection; a press on a row selects it, a second one accepts it. */
    public final void handleInput() {
        // A result that differs from selectedRow means the cursor keys moved the selection.
        int next = Director.scrollLayout.step(this.selectedRow);
        if (Director.pointerPressed && Director.scrollLayout.cellAt(Director.pointerX, Director.pointerY) >= 0) {
            // The press flag is cleared before super.handleInput runs below.
            Director.pointerPressed = false;
            this.setSelected(Director.scrollLayout.cellAt(Director.pointerX, Director.pointerY), true);
        } else if (next != this.selectedRow) {
            this.setSelected(next, false);
        }
        super.handleInput();
    }

    static {
        // initStatics runs when the class loads, so the images exist before any instance paints.
        Static.regClass(79);
        initStatics();
    }
}
