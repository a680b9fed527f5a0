package game.Nothing;

import game.Nothing.main.GameMidlet;
import a.Static;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Starting loadout configuration screen.
// Lets the player pick the side and one item of each of four types,
// shown on the avatar preview.
public final class LoadoutScreen extends BaseScreen {

    // Singleton instance
    public static LoadoutScreen instance = null;

    // Selected side (1 or 2)
    private byte gender = 1;

    // Animation frame counter, cycles through 6 frames
    private int animFrame = 0;

    // Which row is currently focused (0 = side, 1-4 = item selectors)
    private int selectedRow = 0;

    // Selected indices into the four available-item pools
    private int hairIndex = 0;   // type-50 items
    /**
     * legIndex and headIndex rely on the default 0. rebuildLists resets all four indices anyway.
     */
    private int topIndex = 0;   // type-20 items
    private int legIndex;       // type-10 items
    private int headIndex;       // type-30 items

    // Four pools of items by type
    private Vector hairItems;   // type 50
    private Vector topItems;   // type 20
    private Vector legItems;   // type 10
    private Vector headItems;   // type 30

    // Frame counter; every 50 frames the preview pose is picked at random
    private int idleCounter = 0;

    static {
        Static.regClass(5);
        cinitclone();
    }

    // Returns (creating if necessary) the singleton instance
    public static LoadoutScreen getInstance() {
        // Creation is lazy and has no locking.
        if (instance == null) {
            instance = new LoadoutScreen();
        }
        return instance;
    }

    // Initialises the screen: rebuilds item lists for the current side, then
    // fills the avatar preview with one random item of each type.
    public final void show() {
        // Reset the avatar preview state
        GameMidlet.newAvatar.state = 0;
        // A second avatar in the same run starts from an empty look.
        GameMidlet.newAvatar.entries.removeAllElements();

        // Reload items for the current side
        rebuildLists();

        // Softkey that starts loading with the chosen loadout
        leftCommand = new MenuItem(Strings.confirmLabel, new ClearAndRefreshAction());

        // Pick one random type-10 item
        RecordEntry legEntry = new RecordEntry();
        // Each pool must be non-empty for the current side, or elementAt has no valid index. These
        // random picks are added after rebuildLists has already synced the selection. The preview
        // therefore shows them while every selected index is 0, and the first adjustSelected call
        // replaces them with the indexed items.
        int legPick = GameUtils.random.nextInt(legItems.size());
        legEntry.code = ((TileData2) legItems.elementAt(legPick)).objectId;
        GameMidlet.newAvatar.addEntry(legEntry);

        // Pick one random type-20 item
        RecordEntry topEntry = new RecordEntry();
        int topPick = GameUtils.random.nextInt(topItems.size());
        topEntry.code = ((TileData2) topItems.elementAt(topPick)).objectId;
        GameMidlet.newAvatar.addEntry(topEntry);

        // Pick one random type-30 item
        RecordEntry headEntry = new RecordEntry();
        int headPick = GameUtils.random.nextInt(headItems.size());
        headEntry.code = ((TileData2) headItems.elementAt(headPick)).objectId;
        GameMidlet.newAvatar.addEntry(headEntry);

        // Fixed entry with code 4
        RecordEntry faceEntry = new RecordEntry();
        // Code 4 is added as is, but refreshSelection still looks it up in Painter, so it must
        // resolve to a TileData2.
        faceEntry.code = 4;
        GameMidlet.newAvatar.addEntry(faceEntry);

        // Pick one random type-50 item
        RecordEntry hairEntry = new RecordEntry();
        int hairPick = GameUtils.random.nextInt(hairItems.size());
        hairEntry.code = ((TileData2) hairItems.elementAt(hairPick)).objectId;
        GameMidlet.newAvatar.addEntry(hairEntry);

        // Set up the panel with its title and size
        ListPanel.getInstance().init(Strings.loadoutTitle, 150 * Constants.scale, 170 * Constants.scale, 1);

        super.show();
    }

    // Rebuilds the four item pools (type 50, 20, 10, 30)
    // filtered to the current side.
    private void rebuildLists() {
        // Sync the selected side into the avatar preview
        GameMidlet.newAvatar.rage = gender;

        // All four lists are created together, so a non-null hairItems means the others exist too.
        if (hairItems != null) {
            // Clear existing lists before rebuilding
            hairItems.removeAllElements();
            topItems.removeAllElements();
            legItems.removeAllElements();
            headItems.removeAllElements();
        }

        // Create four fresh empty pools
        hairItems = new Vector();
        topItems = new Vector();
        legItems = new Vector();
        headItems = new Vector();

        // Scan the object registry for items that match the current side
        for (int i = 0; i < Painter.objects.length; i++) {
            TileData2 candidate;

            // Only TileData2 instances are relevant here
            if (!(Painter.objects[i] instanceof TileData2)
                    || (candidate = (TileData2) Painter.objects[i]) == null) {
                continue;
            }

            // Accept the item if its gender equals the current side OR is 0,
            // AND its effect is 0
            if ((candidate.gender == gender || candidate.gender == 0)
                    && candidate.effect == 0) {

                // An item qualifies if its gender matches the side or is 0 and its effect is 0.
                // Types other than 50, 20, 10 and 30 are dropped.
                if (candidate.slotType == 50) {
                    hairItems.addElement(candidate);
                } else if (candidate.slotType == 20) {
                    topItems.addElement(candidate);
                } else if (candidate.slotType == 10) {
                    legItems.addElement(candidate);
                } else if (candidate.slotType == 30) {
                    headItems.addElement(candidate);
                }
            }
        }

        // Reset all indices to 0 and sync the avatar preview
        topIndex = 0;
        headIndex = 0;
        hairIndex = 0;
        legIndex = 0;
        refreshSelection();

        // Reset the preview pose unless the new avatar is in mode 10
        if (GameMidlet.newAvatar.state != 10) {
            GameMidlet.newAvatar.setState((byte) 1);
        }
    }

    // Called each frame: every 50 frames picks a random preview pose
    public final void update() {
        idleCounter++;

        // This fires when the counter reaches 51, so once every 51 update calls. The pose is left
        // alone while newAvatar.state is 10.
        if (idleCounter > 50) {
            idleCounter = 0;
            int randomRoll = GameUtils.random.nextInt(3);
            if (GameMidlet.newAvatar.state != 10) {
                if (randomRoll == 0) {
                    // 1-in-3 chance: pose 1
                    GameMidlet.newAvatar.setState((byte) 1);
                } else {
                    // 2-in-3 chance: pose 0
                    GameMidlet.newAvatar.setState((byte) 0);
                }
            }
        }

        // Advance the avatar preview's own update cycle
        GameMidlet.newAvatar.reset();
    }

    // Moves the focused row; wraps across the five rows (0-4)
    private void shiftRow(int direction) {
        // Wrapping assumes steps of ±1. A larger step past either end lands on the opposite end,
        // not at an offset.
        selectedRow += direction;
        if (selectedRow < 0) {
            selectedRow = 4;   // wrap from top to bottom
        }
        if (selectedRow > 4) {
            selectedRow = 0;   // wrap from bottom to top
        }
    }

    // Changes the selected element for the currently-focused row
    private void adjustSelected(int direction) {
        // Row-to-pool mapping is 1 = hairItems (type 50), 2 = headItems (type 30), 3 = topItems (type 20), 4
        // = legItems (type 10). The label switch in paint uses the same mapping.
        switch (selectedRow) {
            // Row 0 toggles the side regardless of direction, which also resets every index.
            case 0:
                // Toggle side between 1 and 2, then rebuild the item lists
                if (gender == 1) {
                    gender = 2;
                } else {
                    gender = 1;
                }
                rebuildLists();
                break;

            case 1:
                // Cycle through type-50 item pool
                hairIndex += direction;
                // With an empty pool the index ends at -1 or 0. refreshSelection and paint check
                // size before elementAt, so such an index is never dereferenced.
                if (hairIndex < 0) {
                    hairIndex = hairItems.size() - 1;
                }
                if (hairIndex > hairItems.size() - 1) {
                    hairIndex = 0;
                }
                break;

            case 2:
                // Cycle through type-30 item pool
                headIndex += direction;
                if (headIndex < 0) {
                    headIndex = headItems.size() - 1;
                }
                if (headIndex > headItems.size() - 1) {
                    headIndex = 0;
                }
                break;

            case 3:
                // Cycle through type-20 item pool
                topIndex += direction;
                if (topIndex < 0) {
                    topIndex = topItems.size() - 1;
                }
                if (topIndex >= topItems.size()) {
                    topIndex = 0;
                }
                break;

            case 4:
                // Cycle through type-10 item pool
                legIndex += direction;
                if (legIndex < 0) {
                    legIndex = legItems.size() - 1;
                }
                if (legIndex >= legItems.size()) {
                    legIndex = 0;
                }
                break;

            default:
                break;
        }

        // Sync the avatar preview to the new selection
        refreshSelection();
    }

    // Handles touch and keyboard/d-pad input
    public final void handleInput() {
        // Touch input: arrow areas around the panel centre
        if (game.Nothing.main.Director.pointerPressed) {
            // Touch boxes use absolute coordinates with the panel x and y added here, while paint
            // draws relative to the translated panel origin. Up and down are 40 x 30 boxes centred
            // horizontally, and left and right are 40 x 105 strips beside them.
            if (game.Nothing.main.Director.isPointerIn(
                    ListPanel.getInstance().x + ListPanel.getInstance().width / 2
                            - 20 * Constants.scale,
                    ListPanel.getInstance().y + ListPanel.fontHeight
                            + 15 * Constants.scale,
                    40 * Constants.scale, 30 * Constants.scale)) {
                // Tap on "up" area: move row focus up
                shiftRow(-1);
            } else if (game.Nothing.main.Director.isPointerIn(
                    ListPanel.getInstance().x + ListPanel.getInstance().width / 2
                            - 20 * Constants.scale,
                    ListPanel.getInstance().y + ListPanel.fontHeight
                            + 75 * Constants.scale,
                    40 * Constants.scale, 30 * Constants.scale)) {
                // Tap on "down" area: move row focus down
                shiftRow(1);
            } else if (game.Nothing.main.Director.isPointerIn(
                    ListPanel.getInstance().x + ListPanel.getInstance().width / 2
                            - 60 * Constants.scale,
                    ListPanel.getInstance().y + ListPanel.fontHeight,
                    40 * Constants.scale, 105 * Constants.scale)) {
                // Tap on left area: cycle selected item backward
                adjustSelected(-1);
            } else if (game.Nothing.main.Director.isPointerIn(
                    ListPanel.getInstance().x + ListPanel.getInstance().width / 2
                            + 20 * Constants.scale,
                    ListPanel.getInstance().y + ListPanel.fontHeight,
                    40 * Constants.scale, 105 * Constants.scale)) {
                // Tap on right area: cycle selected item forward
                adjustSelected(1);
            }
        }

        // Keyboard / d-pad input
        if (game.Nothing.main.Director.isKeyPressed(2)) {
            // Key pressed: move row focus up
            shiftRow(-1);
        } else if (game.Nothing.main.Director.isKeyPressed(4)) {
            // Key pressed: cycle selected item backward
            adjustSelected(-1);
        } else if (game.Nothing.main.Director.isKeyPressed(6)) {
            // Key pressed: cycle selected item forward
            adjustSelected(1);
        } else if (game.Nothing.main.Director.isKeyPressed(8)) {
            // Key pressed: move row focus down
            shiftRow(1);
        }

        // This runs after both the touch and key checks, so a tap and a key press can both act in
        // the same frame.
        super.handleInput();
    }

    // Pushes the currently selected item of each pool into the
    // avatar preview's units.
    private void refreshSelection() {
        // Update each unit slot whose type matches a pool
        for (int i = 0; i < GameMidlet.newAvatar.entries.size(); i++) {
            // Only code is replaced, and always by an item of the same type, so each call matches
            // the same slots again.
            RecordEntry recordSlot =
                    (RecordEntry) GameMidlet.newAvatar.entries.elementAt(i);

            // Look up the item definition for this slot's current code
            MapObject masterItem;
            // Every slot code, including the fixed code 4, must resolve through Painter.findObject to a
            // TileData2, or the cast fails.
            TileData2 existingItem =
                    (TileData2) Painter.findObject(recordSlot.code);
            masterItem = existingItem;

            // For each item type, if the type matches AND the pool is
            // non-empty, replace the slot's code with the selected item's id
            if (masterItem.slotType == 50 && hairItems.size() != 0) {
                recordSlot.code =
                        ((TileData2) hairItems.elementAt(hairIndex))
                                .objectId;
            }
            if (masterItem.slotType == 20 && topItems.size() != 0) {
                recordSlot.code =
                        ((TileData2) topItems.elementAt(topIndex))
                                .objectId;
            }
            if (masterItem.slotType == 10 && legItems.size() != 0) {
                recordSlot.code =
                        ((TileData2) legItems.elementAt(legIndex))
                                .objectId;
            }
            if (masterItem.slotType == 30 && headItems.size() != 0) {
                recordSlot.code =
                        ((TileData2) headItems.elementAt(headIndex))
                                .objectId;
            }
        }
    }

    // Renders the loadout screen
    public final void paint(Graphics g) {
        // Paint the background layers
        game.Nothing.main.Director.gameMap.render(g);
        game.Nothing.main.Director.gameMap.drawActors(g);
        game.Nothing.main.Director.resetClip(g);

        // Draw the panel frame
        ListPanel.getInstance().paint(g);

        // Translate to the panel's top-left origin so all offsets below
        // are relative to the panel rectangle
        g.translate(ListPanel.getInstance().x, ListPanel.getInstance().y);

        // Advance the animation counter (6 frames per cycle)
        animFrame++;
        if (animFrame >= 6) {
            animFrame = 0;
        }

        // Draw the name of the selected side
        if (gender == 1) {
            String sideName = Strings.sideNames[0];
            game.Nothing.main.Director.smallFont.drawString(g, sideName,
                    ListPanel.getInstance().width / 2, ListPanel.fontHeight + 5 * Constants.scale, 2);
        } else {
            String sideName = Strings.sideNames[1];
            game.Nothing.main.Director.smallFont.drawString(g, sideName,
                    ListPanel.getInstance().width / 2, ListPanel.fontHeight + 5 * Constants.scale, 2);
        }

        // Left/right arrows beside the focused row
        int rowOffset = 0;
        if (selectedRow > 0) {
            // Row 0 keeps the arrows on the side line. Row n moves them down by (20 + 10n) *
            // scale, e.g. 30 for row 1 and 60 for row 4 before scaling.
            rowOffset = (20 + selectedRow * 10) * Constants.scale;
        }

        ListPanel.upArrow.drawFrame(0, ListPanel.getInstance().width / 2 - 30 * Constants.scale,
                ListPanel.fontHeight + 13 * Constants.scale + rowOffset,
                4, 3, g);

        ListPanel.upArrow.drawFrame(0, ListPanel.getInstance().width / 2 + 30 * Constants.scale,
                ListPanel.fontHeight + 12 * Constants.scale + rowOffset,
                7, 3, g);

        // Fixed arrows above and below the preview
        ListPanel.upArrow.drawFrame(0, ListPanel.getInstance().width / 2,
                ListPanel.fontHeight + 30 * Constants.scale, 2, 3, g);
        ListPanel.upArrow.drawFrame(0, ListPanel.getInstance().width / 2,
                ListPanel.fontHeight + 90 * Constants.scale, 1, 3, g);

        // Draw the avatar preview
        GameMidlet.newAvatar.paintStack(g, ListPanel.getInstance().width / 2 + 1, ListPanel.fontHeight + 75 * Constants.scale, false);

        // Item description line: determined by currently focused row
        String itemLabel = "";
        // The label follows the same row order as adjustSelected and stays empty for row 0 or an
        // empty pool.
        switch (selectedRow) {
            case 1:
                if (hairItems.size() != 0) {
                    itemLabel = new StringBuffer(String.valueOf(Strings.typeLabel50))
                            .append(((TileData2) hairItems.elementAt(hairIndex)).label)
                            .toString();
                }
                break;
            case 2:
                if (headItems.size() != 0) {
                    itemLabel = new StringBuffer(String.valueOf(Strings.typeLabel30))
                            .append(((TileData2) headItems.elementAt(headIndex)).label)
                            .toString();
                }
                break;
            case 3:
                if (topItems.size() != 0) {
                    itemLabel = new StringBuffer(String.valueOf(Strings.typeLabel20))
                            .append(((TileData2) topItems.elementAt(topIndex)).label)
                            .toString();
                }
                break;
            case 4:
                if (legItems.size() != 0) {
                    itemLabel = new StringBuffer(String.valueOf(Strings.typeLabel10))
                            .append(((TileData2) legItems.elementAt(legIndex)).label)
                            .toString();
                }
                break;
            default:
                break;
        }

        // Draw the item label centred below the preview
        game.Nothing.main.Director.smallFont.drawString(g, itemLabel,
                ListPanel.getInstance().width / 2, ListPanel.fontHeight + 95 * Constants.scale, 2);

        // First stat line of the new avatar
        game.Nothing.main.Director.smallFont.drawString(g,
                new StringBuffer(String.valueOf(Strings.firstStatLabel))
                        .append(GameMidlet.newAvatar.firstStat)
                        .toString(),
                ListPanel.getInstance().width / 2, ListPanel.fontHeight + 110 * Constants.scale, 2);

        // Second stat line of the new avatar
        game.Nothing.main.Director.smallFont.drawString(g,
                new StringBuffer(String.valueOf(Strings.secondStatLabel))
                        .append(GameMidlet.newAvatar.secondStat)
                        .toString(),
                ListPanel.getInstance().width / 2, ListPanel.fontHeight + 125 * Constants.scale, 2);

        super.paint(g);
    }

    public static void cinitclone() {
    }
}
