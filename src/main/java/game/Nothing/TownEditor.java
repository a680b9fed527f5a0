package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;
import a.Static;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** City map editor screen. Handles both viewing the city and the build/move editing mode. */
public final class TownEditor extends BaseScreen implements StringCallback {
    // ---- Edit-mode tile markers ----
    public static final int TILE_BUILDABLE  = 80;  // buildable cell
    public static final int TILE_OCCUPIED = 88;  // non-buildable/occupied cell

    // ---- State ----
    static TownEditor instance;

    public static TownEditor getInstance() {
        if (instance == null) instance = new TownEditor();
        return instance;
    }

    // UI colors
    private int[] colors = {1688583, 14744065};

    // Avatar tile info
    public static short tileThreshold;
    private AvatarTileMap avatarTileMapData;

    private boolean placingBuilding = false;
    private boolean editing = false; // edit on/off
    private int cursorCol, cursorRow; // edit cursor position

    // Placed buildings (owned)
    private Vector buildings;  // Vector<Building>

    // Edit mode
    private int selectedIndex = -1;   // selected item definition index
    MenuItem defaultCommand;
    private MenuItem placeCommand, doneCommand;
    private int placementMode = -1;
    private int movingIndex = -1;      // building index being moved
    private int lastPlacedCol = -1, lastPlacedRow = -1;

    // Map view state
    private byte townType = -1;
    private int ownerId;

    private Coord movingOffset;  // offset when picking up building

    private int blinkFrame = 0;          // cursor animation frame

    // Spawn point (where player starts each visit)
    private Coord spawnPoint;

    // Cursor graphic
    private Image cursorImage;

    // Tiles saved before editing, restored when the change is rejected
    short[] savedTiles;

    private int containerCapacity;
    private byte cursorColor;

    private Vector selfUnits;
    private Vector remoteUnits;

    private LabelEntry[] tileTypes;

    static {
        Static.regClass(78);
        initStatics();
    }

    public static void initStatics() {
        tileThreshold = 0;
    }

    public TownEditor() {
        placeCommand = new MenuItem(Strings.labelPlace, new ConfirmEditAction(this));
        doneCommand = new MenuItem(Strings.labelDone, new ResetCountersAction(this));
        defaultCommand = new MenuItem(Strings.labelMenu, new ShowEditMenuAction(this));
        leftCommand = defaultCommand;
        centerCommand = CityScreen.getInstance().mainButton;
        // The archive is opened only long enough to load the cursor image, then released.
        ResourceArchive.load(Strings.archiveName);
        cursorImage = ResourceArchive.loadImage("hand");
        ResourceArchive.release();
    }

    // ---- Spawn/camera helpers ----

    /** Centre camera on the player's spawn point. */
    private void centerOnSpawn() {
        GameMap.addActor(GameMidlet.player);
        GameMidlet.player.posX = spawnPoint.x;
        GameMidlet.player.posY = spawnPoint.y;
        GameMidlet.player.action = 0;
        Camera.getInstance().centerOn(spawnPoint.x *  Constants.scale, spawnPoint.y *  Constants.scale);
    }

    // ---- Popup helpers ----

    /** Show the edit-command popup. */
    protected final void showEditMenu() {
        Vector items = new Vector();
        // Edit, remove and message options appear only in the player's own town.
        if (ownerId == GameMidlet.player.id)  {
            items.addElement(new MenuItem(Strings.labelEdit, new ReturnCommand(this)));
            items.addElement(new MenuItem(Strings.labelArrange, new RefreshAction6(this)));
            int npcCount = 0;
            for (int i = 0; i < GameMap.actors.size(); i++) {
                if (((Element) GameMap.actors.elementAt(i)).elementType == 0) npcCount++;
            }
            // The "Visitors" option appears only when more than one walker has elementType 0.
            if (npcCount > 1) {
                items.addElement(new MenuItem(Strings.labelVisitors, new ToggleMenuAction(
                        this)));
            }
            items.addElement(new MenuItem(Strings.labelMessage, new MessageOptionAction()));
        }
        items.addElement(new MenuItem(Strings.labelLeave, new ResumeAction2()));
        Director.menu.setItems(items, 0);
    }

    /** Show the selected-item popup. */
    protected final void showSelectionMenu() {
        Vector items = new Vector();
        items.addElement(new MenuItem(Strings.labelBuy, new ShowBuildMenuAction(this)));
        items.addElement(new MenuItem(Strings.labelPaint, new OpenAction3(this)));
        if (buildings.size() > 0) {
            items.addElement(new MenuItem(Strings.labelArrangeSelection, new RefreshAction6(this)));
        }
        Director.menu.setItems(items, 2);
    }

    // ---- Edit-mode cursor management ----

    /** Snap cursor to the player's current tile. */
    private void syncCursorToPlayer() {
        UiFeedback.play();
        // Converts pixel position to tile position. For example, posX 84 gives column 3.
        cursorCol = GameMidlet.player.posX / 24;
        cursorRow = GameMidlet.player.posY / 24;
        // The player actor stays off the map while editing. centerOnSpawn adds it back.
        GameMap.removeActorById(GameMidlet.player);
    }

    /** Show context menu for building at cursor tile. */
    protected final void showBuildingOptions() {
        int buildingIdx = -1;
        for (int i = 0; i < buildings.size(); i++) {
            Element b = (Building) buildings.elementAt(i);
            if (b.posX / 24 == cursorCol && b.posY / 24 == cursorRow) {
                buildingIdx = i;
                break;
            }
        }
        if (buildingIdx == -1) {
            Director.showMessage(Strings.msgNoBuilding);
            return;
        }
        final Building building = (Building) buildings.elementAt(buildingIdx);
        Vector items = new Vector();
        items.addElement(new MenuItem(Strings.labelMovePiece,
                new PurchaseAction(this, buildingIdx, building)));
        items.addElement(new MenuItem(Strings.labelFlipPiece,
                new ToggleAction2(this, building)));
        items.addElement(new MenuItem(Strings.labelRemovePiece,
                new ConfirmAction6(building)));
        Director.menu.setItems(items, 2);
        // position menu above cursor
        ScrollMenu sm = Director.menu;
        // Centres the menu on the tile (col * 24 + 12) and lifts it 12 px above the tile. The
        // position is clamped only at the left and top edges.
        int mx = (cursorCol * 24 + 12) * Constants.scale - Camera.getInstance().scrollX - Director.menu.width / 2;
        int my = (cursorRow * 24 - 12) * Constants.scale - Camera.getInstance().scrollY - Director.menu.height;
        sm.x = mx;  sm.y = my;
        if (sm.x < 0) sm.x = 0;
        if (sm.y < 0) sm.y = 0;
    }

    /** Show list of other players on the map. */
    protected static void showVisitorMenu() {
        Vector items = new Vector();
        for (int i = 0; i < GameMap.actors.size(); i++) {
            final Walker visitor = (Walker) GameMap.actors.elementAt(i);
            // Lists elementType 0 walkers from other teams only.
            if (visitor.elementType == 0 && visitor.id != GameMidlet.player.id) {
                items.addElement(new MenuItem(visitor.name, new DisbandAction(visitor)));
            }
        }
        Director.menu.setItems(items, 0);
    }

    public static void backToCity() {
        CityScreen.getInstance().backButton.action.execute();
    }

    /** Request the tile type list if it is not loaded yet. */
    protected final void requestTileTypes() {
        // The request goes out only once. tileTypes is never cleared here, so later calls do
        // nothing. setTileTypes stores the list and starts placement.
        if (tileTypes != null) return;
        UiFeedback.play();
        BaseHandler out = Dialog.getInstance();
        out.startMessage((byte) -43);
        out.sendMessage();
        Director.closeMenu();
    }

    // ---- Edit-mode: building placement ----

    /** Enter tile placement sub-mode and show the tile type list. */
    private void startPlacement() {
        syncCursorToPlayer();
        // The snapshot is taken only on the first entry, so repeated placement rounds still roll
        // back to the map as it was before editing began.
        if (savedTiles == null) {
            savedTiles = new short[GameMap.tiles.length];
            for (int i = 0; i < GameMap.tiles.length; i++) savedTiles[i] = GameMap.tiles[i];
        }
        placingBuilding = false;
        centerCommand = placeCommand;
        rightCommand = doneCommand;
        leftCommand = new MenuItem(Strings.labelCancel, new ResetAction3(this));
        // build list of available tile types
       Vector items = new Vector();
        for (int i = 0; i < tileTypes.length; i++) {
            final int idx = i;
            // Types whose two prices are both -1 are never offered. The menu index idx still
            // points into the full array.
            if (tileTypes[i].moneyPrice == -1 && tileTypes[i].valuePrice == -1) continue;
            String label = tileTypes[i].text +
                "(" + Director.formatValue(tileTypes[i].moneyPrice, tileTypes[i].valuePrice, true) + ")";
            items.addElement(new SpriteItem(label, new MoveAction(this, idx), idx));
        }
        // The menu opens only if at least one type is offered.
        if (items.size() > 0) {
            Director.menu.showAt(items, Director.centerX,  27 * Constants.scale,  27 * Constants.scale);
        }
    }

    /** Cancel placement and return to default edit mode. */
    private void cancelPlacement() {
        movingIndex = -1;
        selectedIndex = -1;
        editing = false;
        placingBuilding = false;
        centerCommand = CityScreen.getInstance().mainButton;
        leftCommand = defaultCommand;
        rightCommand = null;
        // The player is put back on the map at the spawn point only when no NPC with the player's
        // team id is found.
        if (GameMap.findNpcById(GameMidlet.player.id) == null) {
            centerOnSpawn();
        }
    }

    /** Returns true (after showing a message) if the item can not be placed at the cursor tile. */
    private boolean canPlaceBuilding(ItemData def) {
        if (def.kind != 2) {
            // must be on a buildable tile
            if (GameMap.cellTypes[cursorRow * GameMap.mapWidth + cursorCol] != TILE_BUILDABLE) {
                Director.showMessage(Strings.msgBlocked);
                return true;
            }
            // check children tiles
            for (int i = 0; i < def.children.size(); i++) {
                final Coord offset = (Coord) def.children.elementAt(i);
                if (GameMap.cellTypes[(cursorRow + offset.y) * GameMap.mapWidth + (cursorCol + offset.x)] != TILE_BUILDABLE) {
                    Director.showMessage(Strings.msgBlocked);
                    return true;
                }
            }
        } else {
            // kind 2: no same item on this tile
            String error = "";
            for (int i = 0; i < buildings.size(); i++) {
                final Building b = (Building) buildings.elementAt(i);
                // Skips the building being moved, so it never collides with its own old position.
                if (i == movingIndex) continue;
                // Any building of the same typeId on the cursor tile counts as an overlap,
                // whatever its pixel offset within the tile.
                if (b.typeId == def.typeId && cursorCol == b.posX / 24 && cursorRow == b.posY / 24) {
                    error = Strings.msgOverlap;
                    break;
                }
            }
            if (!error.equals("")) {
                Director.showMessage(error);
                return true;
            }
            // tile above must be at or over the threshold, this one below it
            if (def.kind == 2) {
                int idx = (cursorRow - 1) * GameMap.mapWidth + cursorCol;
                if (idx < 0 || GameMap.tiles[idx] < tileThreshold
                        || GameMap.tiles[cursorRow * GameMap.mapWidth + cursorCol] >= tileThreshold) {
                    Director.showMessage(Strings.msgNeedRoad);
                    return true;
                }
            }
        }
        return false;
    }

    /** Append a building entry to the building list. */
    public final void addBuilding(Building building) {
        // Applies the same one-pixel edge shift as loadTown, then sorts so the new building draws
        // in y order.
        if (isEdgeTile(building)) building.posY++;
        buildings.addElement(building);
        GameMap.actors.addElement(building);
        markFootprint(building);
        GameMap.sortByY(GameMap.actors);
    }

    /** Confirm tile placement at cursor. */
    protected final void confirmPlacement() {
        if (selectedIndex == -1) return;
        // check tile type under cursor
        int idx = cursorRow * GameMap.mapWidth + cursorCol;
        // The tile value indexes tileTypes directly, so every tile value on the map must be
        // below tileTypes.length. Entries whose two prices are both -1 cannot be
        // replaced.
        if (tileTypes[GameMap.tiles[idx]].valuePrice == -1 && tileTypes[GameMap.tiles[idx]].moneyPrice == -1) {
            Director.showMessage(Strings.msgBlocked);
            return;
        }
        // check wall/floor compatibility
        boolean isWallTile = GameMap.tiles[idx] >= tileThreshold;
        boolean placingWall = selectedIndex >= tileThreshold;
        if (!placingWall && isWallTile || placingWall && !isWallTile) {
            Director.showMessage(Strings.msgBlocked);
            return;
        }
        lastPlacedCol = cursorCol;
        lastPlacedRow = cursorRow;
        GameMap.tiles[cursorRow * GameMap.mapWidth + cursorCol] = (short) selectedIndex;
    }

    // ---- Input ----

    public final void handleInput() {
        super.handleInput();
        if (!editing) {
            Director.gameMap.handleInput();
            GameMidlet.player.handleInput();
            return;
        }
        // edit mode: arrow-key cursor movement
        boolean moved = false;
        if (Director.isKeyPressed(2)) {
            // The cursor steps only when the target tile is not off the room. Clamping to the map edge
            // happens after the step.
            if (!isOffRoom(cursorCol, cursorRow - 1)) cursorRow--;
            if (cursorRow < 0) cursorRow = 0;
            moved = true;
        } else if (Director.isKeyPressed(4)) {
            if (!isOffRoom(cursorCol - 1, cursorRow)) cursorCol--;
            if (cursorCol < 0) cursorCol = 0;
            moved = true;
            GameMidlet.player.facing = Walker.mirroredFacing;
        } else if (Director.isKeyPressed(6)) {
            if (!isOffRoom(cursorCol + 1, cursorRow)) cursorCol++;
            if (cursorCol >= GameMap.mapWidth) cursorCol = GameMap.mapWidth - 1;
            moved = true;
            GameMidlet.player.facing = 0;
        } else if (Director.isKeyPressed(8)) {
            if (!isOffRoom(cursorCol, cursorRow + 1)) cursorRow++;
            if (cursorRow >= GameMap.mapHeight) cursorRow = GameMap.mapHeight - 1;
            moved = true;
        }
        // touch input: tapping the cursor tile runs the center command
        if (Director.pointerPressed) {
            // Touch uses GameMap.tileSize * Constants.scale, while the key path uses 24 px per tile.
            int touchCol = (Camera.getInstance().scrollX + Director.pointerX)
                / (GameMap.tileSize *  Constants.scale);
            int touchRow = (Camera.getInstance().scrollY + Director.pointerY)
                / (GameMap.tileSize *  Constants.scale);
            // A tap on the current cursor tile runs centerCommand before the cursor moves, so the
            // first tap selects a tile and the second confirms it.
            if (touchCol == cursorCol && touchRow == cursorRow && centerCommand != null) {
                centerCommand.action.execute();
            }
            // A tap off the room (outside the map or on an empty tile) leaves the cursor where it is.
            if (touchCol < 0 || touchRow < 0 || touchCol >= GameMap.mapWidth || touchRow >= GameMap.mapHeight || isOffRoom(touchCol, touchRow)) {
                touchCol = cursorCol;
                touchRow = cursorRow;
            }
            cursorCol = touchCol;
            cursorRow = touchRow;
            moved = true;
            Director.pointerPressed = false;
        }
        if (moved) {
            // The player is placed at the tile centre. For example, column 3 gives 3 * 24 + 12 =
            // 84.
            GameMidlet.player.posX = cursorCol * 24 + 12;
            GameMidlet.player.posY = cursorRow * 24 + 12;
            // move the building being moved
            if (movingIndex != -1 && buildings.size() > 0) {
                final Element selected = (Building) buildings.elementAt(movingIndex);
                selected.posX = cursorCol * 24;
                selected.posY = cursorRow * 24;
                GameMap.sortByY(GameMap.actors);
            }
        }
    }

    /** True if the tile is empty or off the map, so the cursor may not move onto it. */
    private static boolean isOffRoom(int col, int row) {
        if (col < 0 || row < 0 || col >= GameMap.mapWidth || row >= GameMap.mapHeight) return true;
        return GameMap.tiles[row * GameMap.mapWidth + col] == GameMap.tileSet.frameCount - 2
            || GameMap.tiles[row * GameMap.mapWidth + col] == -1;
    }

    public final void update() {
        CityScreen.getInstance().update();
        // When the editor is idle and has no right command, it borrows GameMap.menuCommand as long
        // as CityScreen has a right command of its own.
        if (!editing && !placingBuilding && rightCommand == null && CityScreen.getInstance().rightCommand != null) {
            rightCommand = GameMap.menuCommand;
        }
    }

    public final void paint(Graphics g) {
        paintOverlay(g);
        super.paint(g);
    }

    // ---- Paint overlay ----
    public final void paintOverlay(Graphics g) {
        Director.gameMap.render(g);
        // The grid and cursor box are hidden while the scroll menu is horizontal.
        if (editing && !Director.menu.horizontal) {
            // draw grid of placement areas
            drawEditGrid(g);
            drawCursorBox(g, cursorCol * 24, cursorRow * 24, 1, 24);
        }
        Director.gameMap.drawActors(g);
        if (editing) {
            // draw selected building being placed
            if (placingBuilding && selectedIndex != -1) {
               ItemData def = (ItemData) Painter.itemDefs.elementAt(selectedIndex);
                Painter.drawSprite(g, def.spriteId, (cursorCol * 24 + def.offsetX) * Constants.scale,
                        (cursorRow * 24 + def.offsetY) * Constants.scale, 0);
            }
            // draw cursor finger
            if (!Director.menu.horizontal) {
                // Anchored at the bottom centre of the tile's top edge, then offset by blinkFrame,
                // so the cursor image bobs down by up to 5 px.
                g.drawImage(cursorImage, (cursorCol * 24 + 12) * Constants.scale,
                        (cursorRow * 24 + blinkFrame) * Constants.scale,
                        Graphics.BOTTOM | Graphics.HCENTER);
            }
            // draw selected tile type name
            if (placementMode != -1) {
                // Indexes tileTypes with selectedIndex, so whenever placementMode is not -1,
                // selectedIndex must be a valid index into that array.
                Director.labelFont.drawString(g, tileTypes[selectedIndex].text +
                    "(" + Director.formatValue(tileTypes[selectedIndex].moneyPrice, tileTypes[selectedIndex].valuePrice, true) + ")",
                    (cursorCol * 24 + 12) * Constants.scale,
                    (cursorRow * 24 - 40) * Constants.scale, 2);
            }
            // Cycles 0 to 5, advancing once per painted frame while editing.
            blinkFrame++;
            if (blinkFrame > 5) blinkFrame = 0;
        }
        // draw HUD and chat overlays
        Director.paint(g);
        GameMap.drawOverlays(g);
    }

    private void drawEditGrid(Graphics g) {
        if (!placingBuilding && movingIndex == -1) {
            if (selectedIndex != -1) {
                // highlight tiles the selected tile type may replace
                for (int i = 0; i < GameMap.cellTypes.length; i++) {
                    // && binds tighter than ||, so mode 0 highlights listed tiles at or above the
                    // threshold, and mode 1 highlights any tile below it.
                    if (placementMode == 0 && GameMap.tiles[i] >= tileThreshold && GameMap.tiles[i] < tileTypes.length
                            && (tileTypes[GameMap.tiles[i]].valuePrice != -1 || tileTypes[GameMap.tiles[i]].moneyPrice != -1)
                            || placementMode == 1 && GameMap.tiles[i] < tileThreshold) {
                        // Boxes are inset by 2 px at size 20, so they sit inside the 24 px cell
                        // and do not cover the cursor box.
                        drawCursorBox(g, 2 + i % GameMap.mapWidth * 24, 2 + i / GameMap.mapWidth * 24, 0, 20);
                    }
                }
                // draw placement preview tile at cursor
                GameMap.tileSet.drawFrame(selectedIndex,
                    cursorCol * 24 *  Constants.scale,
                    cursorRow * 24 *  Constants.scale, 0, 0, g);
            }
        } else if (selectedIndex != -1) {
           ItemData def = (ItemData) Painter.itemDefs.elementAt(selectedIndex);
            if (def.kind == 2) {
                // highlight tiles below the threshold with a tile at or over it above
                for (int i = 0; i < GameMap.tiles.length; i++) {
                    // The tile at i - mapWidth is the one directly above, which matches the kind 2
                    // rule in canPlaceBuilding.
                    if (i >= GameMap.mapWidth && GameMap.tiles[i] < tileThreshold && GameMap.tiles[i - GameMap.mapWidth] >= tileThreshold) {
                        drawCursorBox(g, 2 + i % GameMap.mapWidth * 24, 2 + i / GameMap.mapWidth * 24, 0, 20);
                    }
                }
            } else {
                // normal building: highlight buildable tiles
                for (int i = 0; i < GameMap.cellTypes.length; i++) {
                    // The cursor tile is left out because paintOverlay draws its own box there.
                    if (GameMap.cellTypes[i] == TILE_BUILDABLE
                            && (i % GameMap.mapWidth != cursorCol || i / GameMap.mapWidth != cursorRow)) {
                        drawCursorBox(g, 2 + i % GameMap.mapWidth * 24, 2 + i / GameMap.mapWidth * 24, 0, 20);
                    }
                }
            }
        }
    }

    /** Draw a rectangular selection box. */
    private void drawCursorBox(Graphics g, int x, int y, int colorIdx, int size) {
        g.setColor(colors[colorIdx]);
        // drawRect covers width + 1 pixels, so passing size - 1 gives a box exactly size *
        // Constants.scale wide when Constants.scale is 1.
        g.drawRect(x *  Constants.scale, y *  Constants.scale, (size - 1) *  Constants.scale, (size - 1) *  Constants.scale);
    }

    // ---- Town map loading ----

    /** Set up the town map, its actors and its buildings. */
    public final void loadTown(byte mode, int ownerId, short[] tileData,
            byte width, Vector buildings, Vector npcs) {
        townType = mode;
        this.ownerId = ownerId;
        this.buildings = buildings;
        GameMap.mapWidth = width;
        // Any tiles beyond a whole number of rows are left out of mapHeight. width arrives as a
        // byte, so it is at most 127.
        GameMap.mapHeight = (short) (tileData.length / width);
        GameMap.tiles = tileData;
        Director.gameMap.loadLevel(68 + townType);
        GameMap.lastTimeOfDay = -1;
        int spawnX = -1, markerColumns = 0;
        for (int x = 0; x < width; x++) {
            // classify cells as buildable/occupied based on tile type
            for (int y = 0; y < GameMap.mapHeight; y++) {
                // Tiles below tileThreshold become 80 (buildable), and all others become 88.
                GameMap.cellTypes[y * width + x] = GameMap.tiles[y * width + x] < TownEditor.tileThreshold
                    ? (byte) TILE_BUILDABLE : (byte) TILE_OCCUPIED;
            }
            // last row: check if it's the spawn tile
            int tileIdx = (GameMap.mapHeight - 1) * width + x;
            // This is the sheet height divided by one scaled tile, minus one. For example, a 240
            // px sheet at Constants.scale 2 gives 240 / 48 - 1 = 4. Bottom-row tiles with this value
            // mark the spawn.
            int spawnTileIdx = (avatarTileMapData.tileData.getHeight() / (24 *  Constants.scale)) - 1;
            if (GameMap.tiles[tileIdx] == spawnTileIdx) {
                // The spawn marker tile is drawn as the tile from the row above, and its cell type
                // becomes 21, which is neither 80 nor 88, so placement checks and grid highlights
                // never treat it as buildable.
                GameMap.tiles[tileIdx] = GameMap.tiles[(GameMap.mapHeight - 2) * width + x];
                GameMap.cellTypes[tileIdx] = 21;
                markerColumns++;
                if (spawnX == -1) spawnX = x * 24;
            }
        }
        // spawnX is the pixel x of the first marker column, and markerColumns counts the marker columns,
        // so x is the centre of the run. For example, markers in columns 3 and 4 give 72 + 2 * 24
        // / 2 = 96. With 10 rows, y is 240 - 30 = 210. With no marker, x stays at -1.
        spawnPoint = new Coord(spawnX + markerColumns * 24 / 2,
            GameMap.mapHeight * 24 - 30);
        GameMidlet.player.posX = spawnPoint.x;
        GameMidlet.player.posY = spawnPoint.y;
        // update city guard target
       MonsterSprite cityGuard = GameMap.findGuardByTarget(GameMidlet.player.id);
        if (cityGuard != null) {
            cityGuard.setTarget(GameMidlet.player.posX, GameMidlet.player.posY);
            cityGuard.resetMove();
        }
        Camera.getInstance().setStartView(70 + townType);
        // setup tile set for this town's tiles
        GameMap.tileSet = new SymbolSheet(avatarTileMapData.tileData,
            24 *  Constants.scale, 24 *  Constants.scale);
        // process NPCs
        for (int i = 0; i < npcs.size(); i++) {
            final MapActor npc =  (MapActor) npcs.elementAt(i);
            npc.targetX = npc.posX;
            npc.targetY = npc.posY;
            // Every NPC gets targetX and targetY reset to its current position, but only NPCs of other
            // teams join the map.
            if (npc.id != GameMidlet.player.id) {
                GameMap.addActor(npc);
            }
        }
        // process buildings: set positions, mark footprints, report placement
        int autoPlacedX = 0, autoPlacedY = 0;
        for (int i = 0; i < this.buildings.size(); i++) {
           Building building = (Building) this.buildings.elementAt(i);
            // A position of exactly (0,0) is read as "not yet placed", and the building gets the
            // first cell valued 80. The new position is then reported through placeBuilding.
            if (building.posX == 0 && building.posY == 0) {
                // place at first available buildable tile
                boolean placed = false;
                for (int t = 0; t < GameMap.tiles.length; t++) {
                    if (GameMap.cellTypes[t] == TILE_BUILDABLE) {
                        building.posX = t % GameMap.mapWidth * 24;
                        building.posY = t / GameMap.mapWidth * 24;
                        autoPlacedX = building.posX;  autoPlacedY = building.posY;
                        placed = true;
                        // Marking the footprint straight away changes the child cells from 80, so
                        // later unplaced buildings in this loop skip those cells.
                        markFootprint(building);
                        Dialog.getInstance().placeBuilding(building.typeId, 0, 0,
                                building.posX / 24, building.posY / 24, building.level);
                        break;
                    }
                }
                // When no cell is valued 80, the building takes the position of the last
                // auto-placed building, or stays at (0,0) if there is none.
                if (!placed) {
                    building.posX = autoPlacedX;  building.posY = autoPlacedY;
                    Dialog.getInstance().placeBuilding(building.typeId, 0, 0,
                            building.posX / 24, building.posY / 24, building.level);
                }
            }
            // Adds one pixel, not one tile: posY / 24 still gives the same row, so footprint
            // marking and tile lookups are unchanged, and only the raw y differs.
            if (isEdgeTile(building)) building.posY++;
        }
        CityScreen.getInstance().clear();
        // add all buildings to the map actors
        // Buildings already marked in the placement loop are marked again here. This writes the
        // same values, so no cell changes.
        for (int i = 0; i < this.buildings.size(); i++) {
           Building building = (Building) this.buildings.elementAt(i);
            GameMap.actors.addElement(building);
            markFootprint(building);
        }
        GameMap.sortByY(GameMap.actors);
        // The arrival ends the wait, as entering an area does.
        Director.hideLoading();
        show();
        Director.refresh();
    }

    /** Check if a building sits on the edge between wall and floor (needs Y adjust). */
    private static boolean isEdgeTile(Building building) {
       ItemData def = Painter.getItemDef(building.typeId);
        if (def.kind != 2) {
            int idx = (building.posY / 24 - 1) * GameMap.mapWidth + building.posX / 24;
            if (idx >= 0 && GameMap.tiles[idx] >= tileThreshold
                    && GameMap.tiles[building.posY / 24 * GameMap.mapWidth + building.posX / 24] < tileThreshold) {
                return true;
            }
        }
        return false;
    }

    /** Load avatar tile map from the stored record. */
    private AvatarTileMap loadAvatarMap() {
       DataInputStream in = Painter.openRecord("avatarTileMap");
        if (in == null) return null;
        avatarTileMapData = new AvatarTileMap();
        try {
            avatarTileMapData.tileSetVersion = in.readShort();
            tileThreshold = in.readShort();
            // Reads all remaining bytes in one call. The format is tileSetVersion short, threshold
            // short, then image bytes, which is the same order saveAvatarMap writes.
            byte[] pngData = new byte[in.available()];
            in.read(pngData);
            avatarTileMapData.tileData = GameUtils.createImageFromBytes(pngData);
            in.close();
        } catch (Exception e) {
            // On a read failure nothing is kept, so the map is requested again.
            avatarTileMapData = null;
            e.printStackTrace();
        }
        return avatarTileMapData;
    }

    /** Save avatar tile map image data to the record store. */
    public final void saveAvatarMap(byte[] pngData, int threshold) {
        tileThreshold = (short) threshold;
        avatarTileMapData.tileData = GameUtils.createImageFromBytes(pngData);
       ByteArrayOutputStream bos = new ByteArrayOutputStream();
       DataOutputStream dos = new DataOutputStream(bos);
        try {
            // The field order must match loadAvatarMap. tileSetVersion comes from the object that
            // loadAvatarWithCheck created or loaded.
            dos.writeShort(avatarTileMapData.tileSetVersion);
            dos.writeShort(threshold);
            dos.write(pngData);
            GameUtils.saveRecord("avatarTileMap", bos.toByteArray());
            dos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A pending door request is sent now; sendSelect shows the wait text, so no refresh.
        if (CityScreen.pendingMode != -1) {
            Dialog.getInstance().sendSelect(CityScreen.pendingMode);
            CityScreen.pendingMode = -1;
            return;
        }
        Director.refresh();
    }

    // ---- Server result callback ----

    public final void onResult(short code, String message) {
        Director.refresh();
        if (code == 0) {
            Vector items = new Vector();
            items.addElement(new MenuItem(Strings.labelDismiss, new EmptyAction()));
            items.addElement(new MenuItem(Strings.labelSave,
                    new OpenHomeAction()));
            Director.showMenu(message, items);
            return;
        }
        Director.showMessage(message);
        if (code == 2) {
            // Only code 2 rolls back. It puts the snapshot array taken in startPlacement back in
            // place, so every tile edit since then is undone. Other non-zero codes keep the edited
            // tiles.
            GameMap.tiles = savedTiles;
        }
        // Clearing the snapshot makes the next startPlacement take a fresh copy of the current
        // map.
        savedTiles = null;
        Saver.save();
        GameMidlet.player.posX = spawnPoint.x;
        GameMidlet.player.posY = spawnPoint.y;
        centerCommand = CityScreen.getInstance().mainButton;
        Camera.getInstance().setStartView(70 + townType);
    }

    // ---- Item/object options ----

    /** Receive the tile type list and start placement. */
    public final void setTileTypes(LabelEntry[] tileTypes) {
        this.tileTypes = tileTypes;
        startPlacement();
        Director.refresh();
    }

    /** Clear building footprint from cellTypes. */
    private void clearFootprint(Building building) {
        int sharedCount = 0;
        for (int i = 0; i < buildings.size(); i++) {
            final Element other = (Building) buildings.elementAt(i);
            if (other.posX / 24 == building.posX / 24
                    && other.posY / 24 == building.posY / 24) {
                sharedCount++;
            }
        }
        // Cells return to 80 only when exactly one listed building sits on this tile. Whether the
        // passed building is counted depends on whether it is still in buildings when this runs.
        if (sharedCount == 1) {
            final ItemData def = Painter.getItemDef(building.typeId);
            for (int i = 0; i < def.children.size(); i++) {
                final Coord child = (Coord) def.children.elementAt(i);
                // 80 equals TILE_BUILDABLE, so each child cell becomes buildable again.
                GameMap.cellTypes[(building.posY / 24 + child.y) * GameMap.mapWidth
                    + (building.posX / 24 + child.x)] = TILE_BUILDABLE;
            }
        }
    }

    /** Remove a building from the map, clear tiles, refresh. */
    public final void removeBuilding(Building cd) {
        Building target = null;
        for (int i = 0; i < buildings.size(); i++) {
            Building b = (Building) buildings.elementAt(i);
            // cd is compared by tile column and row against b.posX / 24, so cd carries tile
            // coordinates, not pixels.
            if (b.posX / 24 == cd.posX && b.posY / 24 == cd.posY
                    && b.typeId == cd.typeId) {
                target = b;
                break;
            }
        }
        GameMap.actors.removeElement(target);
        // This runs while target is still in buildings, so sharedCount counts it with the
        // buildings on that tile.
        clearFootprint(target);
        buildings.removeElement(target);
        Saver.save();
        Director.refresh();
    }

    /** Mark building footprint on the tile map. */
    public static void markFootprint(Building building) {
        ItemData def = Painter.getItemDef(building.typeId);
        // 88 equals TILE_OCCUPIED. Every value here differs from 80, so canPlaceBuilding and
        // drawEditGrid treat the marked cells as not buildable.
        int cellType = TILE_OCCUPIED; // default: occupied
        if (def.cellMark == 1) cellType = 79;
        else if (def.cellMark == 2) cellType = 67;
        for (int i = 0; i < def.children.size(); i++) {
            Coord cell = (Coord) def.children.elementAt(i);
            GameMap.cellTypes[(building.posY / 24 + cell.y) * GameMap.mapWidth
                + (building.posX / 24 + cell.x)] = (byte) cellType;
        }
    }

    // ---- Server reply ----

    public final void onServerReply(int mode, int townType, short tileSetVersion, Vector npcs) {
        if (mode == 0) {
            GameMidlet.player.animState = (byte) townType;
            CityScreen.getInstance().show();
            boolean mapReady = loadAvatarWithCheck(tileSetVersion);
            if (mapReady) {
                if (CityScreen.pendingMode != -1) {
                    Dialog.getInstance().sendSelect(CityScreen.pendingMode);
                    CityScreen.pendingMode = -1;
                    return;
                }
                // Reached only when the map was already valid. When a map request was just sent,
                // the state changes without a refresh.
                Director.stateCode = 1;
                Director.refresh();
                return;
            }
            Director.stateCode = 1;
            return;
        }
        // copy animState from the received list to the known actors
        for (int i = 0; i < npcs.size(); i++) {
           MapActor actor = (MapActor) npcs.elementAt(i);
           MapActor local = FriendListScreen.findById(actor.id);
            if (actor != null && local != null) {
                local.animState = actor.animState;
            }
        }
        Director.refresh();
        // The residents have come: the wait that the friend list began is over.
        Director.hideLoading();
        showResidents();
    }

    /** Load the avatar map if needed; request it when the stored one is missing or differs. */
    private boolean loadAvatarWithCheck(short tileSetVersion) {
        // Once a map is in memory it is never compared with the server's version again.
        if (avatarTileMapData != null) return true;
        loadAvatarMap();
        // A stored tileSetVersion that differs, or a missing record, sends a
        // request, and the method returns false.
        if (avatarTileMapData != null && tileSetVersion == avatarTileMapData.tileSetVersion) return true;
        // When there is no record, a holder is created with the server's version so that saveAvatarMap
        // has an object to write into.
        if (avatarTileMapData == null) {
            avatarTileMapData = new AvatarTileMap();
            avatarTileMapData.tileSetVersion = tileSetVersion;
        }
        BaseHandler out = Dialog.getInstance();
        out.startMessage((byte) -73);
        out.sendMessage();
        return false;
    }

    // ---- Chat input ----

    public final void onKey(int keyCode) {
        InputScreen.getInstance().open(keyCode, this);
        super.onKey(keyCode);
    }

    public final void accept(String text) {
        // Blank or whitespace-only text is not sent.
        if (text.trim().equals("")) return;
        NetSender.getInstance().sendChat(text);
    }

    // ---- Unit list ----

    /** Show units of the selected town type. */
    public final void showResidents() {
        // With no roster yet, the roster is requested and the method returns. A dirty roster
        // first asks for the town types (-67 query 1) and also returns.
        if (FriendListScreen.friendList == null) {
            Director.closeMenu();
            NetworkSender.getInstance().requestResidents();
            FriendListScreen.pendingAction = 2;
            return;
        }
        if (FriendListScreen.loaded) {
            FriendListScreen.loaded = false;
            Director.closeMenu();
            Dialog.getInstance().requestHomes(1);
            return;
        }
        // build filtered list
        Vector filtered = new Vector();
        for (int i = 0; i < FriendListScreen.friendList.size(); i++) {
            MapActor resident = (MapActor) FriendListScreen.friendList.elementAt(i);
            // Keeps only units whose animState equals the selected town type.
            if (resident.animState == townType) {
                filtered.addElement(resident);
            }
        }
        if (filtered.size() == 0) {
            if (Director.currentScreen == FriendListScreen.getInstance()) {
                FriendListScreen.close(FriendListScreen.getInstance());
            }
            Director.showMessage(Strings.msgNoUnits);
            return;
        }
        FriendListScreen.getInstance().show();
        FriendListScreen.items = filtered;
        FriendListScreen.getInstance().updateScrollbar();
        FriendListScreen.getInstance().centerCommand = new MenuItem(Strings.labelCancel,
                new SelectItemAction());
    }

    /** Called when town type is selected from menu. */
    public final void onSelectTown(int townType) {
        this.townType = (byte) townType;
        // The enter menu opens when the player's animState matches the town or is still -1.
        // Otherwise the unit list for this town opens.
        if (GameMidlet.player.animState == townType || GameMidlet.player.animState == -1) {
            Vector items = new Vector();
            items.addElement(new MenuItem(Strings.labelEnterTown, new BuyAction()));
            items.addElement(new MenuItem(Strings.labelResidents,
                    new PanelRefreshAction(this)));
            Director.menu.setItems(items, 2);
        } else {
            showResidents();
        }
    }

    // ---- Item list handlers ----

    /** Clear all item lists. */
    public final void clearLists() {
        selfUnits = null;
        remoteUnits = null;
        NetSender.getInstance().sendPosition(21, 0);
        GameMap.lastTimeOfDay = -1;
    }

    /** Populate the two unit columns in the item list. */
    public final void refreshPanels(Vector garrison, Vector stationed,
            int capacity, byte color) {
        remoteUnits = garrison;
        selfUnits = stationed;
        containerCapacity = capacity;
        cursorColor = color;
        CityScreen.getInstance();
        Vector col1 = CityScreen.buildItemList(garrison, GameMidlet.player.id, 3);
        CityScreen.getInstance();
        Vector col2 = CityScreen.buildItemList(stationed, GameMidlet.player.id, 2);
        // The lists and capacity are stored even when the grid is not rebuilt, because
        // ItemListScreen is showing.
        if (Director.currentScreen == ItemListScreen.instance) return;
        ItemGridScreen.getInstance().shortGrid = true;
        ItemGridScreen.getInstance().setItems(
            new String[]{Strings.labelUnits, Strings.labelEdit},
            new Vector[]{col1, col2}, null);
        // set center and right commands for item list
        MenuItem centerCmd = CityScreen.getInstance().makeButton(garrison, 1, 1);
        MenuItem rightCmd = new MenuItem(Strings.labelMenu, new MainMenuAction2());
        ItemGridScreen.getInstance().setPageCommand(centerCmd, 0);
        ItemGridScreen.getInstance().setPageCommand(rightCmd, 1);
        if (Director.currentScreen != ItemGridScreen.getInstance()) {
            ItemGridScreen.getInstance().show();
        }
    }

    public static void openMessageInput() {
        Director.inputDialog.open(Strings.visitorMessagePrompt, new ClearTownAction(), 2);
    }

    /** Confirm handler for item list selection: moves the unit to the other column. */
    public final void onConfirm(boolean success, String message) {
        if (!success) {
            Director.showMessage(message);
            return;
        }
       int col = ItemGridScreen.pageIndex;
        int row = ItemGridScreen.cursor;
        if (col == 0) {
            // Column 0 shows remoteUnits, which refreshPanels received as the garrison. A
            // confirmed row moves to the other column.
            RecordEntry unit = (RecordEntry) remoteUnits.elementAt(row);
            selfUnits.addElement(unit);
            remoteUnits.removeElement(unit);
        } else {
           RecordEntry unit = (RecordEntry) selfUnits.elementAt(row);
            remoteUnits.addElement(unit);
            selfUnits.removeElement(unit);
        }
        rebuildPanels();
        Director.refresh();
    }

    /** Rebuild panels when units move between columns. */
    public final void rebuildPanels() {
       // Page and cursor are saved before refreshPanels resets them, then restored. If the list
       // got shorter, the cursor falls back to 0. For example, cursor 4 on a page of 4 entries
       // becomes 0.
       int col = ItemGridScreen.pageIndex;
        int row = ItemGridScreen.cursor;
        ItemGridScreen.getInstance().rightCommand.action.execute();
        refreshPanels(remoteUnits, selfUnits, containerCapacity, cursorColor);
        ItemGridScreen.pageIndex = col;
        ItemGridScreen.getInstance().refreshPage();
        if (row >= ItemGridScreen.getInstance().pages[col].size()) {
            row = 0;
        }
        ItemGridScreen.cursor = row;
        ItemGridScreen.getInstance().updateFocus();
        Director.scrollLayout.scrollToCell(ItemGridScreen.cursor);
    }

    static void setSelectedIndex(TownEditor self,int val){self.selectedIndex = val;}
    static void setPlacementMode(TownEditor self,int val){self.placementMode = val;}
    static void setLastCol(TownEditor self,int val){self.lastPlacedCol = val;}
    static void setLastRow(TownEditor self,int val){self.lastPlacedRow = val;}
    static void centerOnSpawnStatic(TownEditor self){self.centerOnSpawn();}

    static void setEditing(TownEditor self, boolean val) {
        self.editing = val;
    }


    static void cancelPlacementStatic(TownEditor self){self.cancelPlacement();}

    static void showBuildMenu(TownEditor self) {
       Vector items = new Vector();
        for (int i = 0; i < Painter.itemDefs.size(); i++) {
           ItemData def = (ItemData) Painter.itemDefs.elementAt(i);
           int idx;
            // Only item names containing ":" form groups, and items of kind 0 are skipped. The
            // text before the first ":" is the group label.
            if (def.kind == 0 || (idx = def.name.indexOf(":")) == -1) {
                continue;
            }
            String prefix = def.name.substring(0, idx);
            boolean exists = false;
            for (int j = 0; j < items.size(); j++) {
                if (((MenuItem) items.elementAt(j)).label.equals(prefix)) exists = true;
            }
            if (!exists || items.size() ==  0) {
                items.addElement(new MenuItem(prefix,
                        new SetNameAction(self, prefix)));
            }
        }
        Director.menu.setItems(items, 2);
    }

    static LabelEntry[] getTileTypes(TownEditor self){return self.tileTypes;}
    static void startPlacementStatic(TownEditor self) { self.startPlacement(); }

    static void enterEditMode(TownEditor self) {
        TownEditor ts = self;
        self.centerCommand = new MenuItem(Strings.labelCancel,
                new UpdateAction2(ts));
        ts.rightCommand = new MenuItem(Strings.labelDone,
                new UpdateAction3(ts));
        ts.leftCommand = null;
        ts.editing = true;
        // Same tile conversion as syncCursorToPlayer. The player actor is removed until
        // centerOnSpawn adds it back.
        ts.cursorCol = GameMidlet.player.posX / 24;
        ts.cursorRow = GameMidlet.player.posY / 24;
        GameMap.removeActorById(GameMidlet.player);
    }

    static void setMovingIndex(TownEditor self,int val){self.movingIndex = val;}

    static void clearFootprintStatic(TownEditor self,Building building){self.clearFootprint(building);}

    static int getCursorCol(TownEditor self){return self.cursorCol;}
    static int getCursorRow(TownEditor self){return self.cursorRow;}

    static void setMovingOffset(TownEditor self,Coord val){self.movingOffset = val;}
    static boolean canPlaceStatic(TownEditor self, ItemData def) { return self.canPlaceBuilding(def); }
    static Coord getMovingOffset(TownEditor self){return self.movingOffset;}

    static void setPlacing(TownEditor self,boolean val){self.placingBuilding = val;}
    static boolean isEdgeTileStatic(Building building) { return isEdgeTile(building); }

    static int getLastCol(TownEditor self){return self.lastPlacedCol;}
    static void setCursorCol(TownEditor self, int val) {
        self.cursorCol = val;
    }
    static int getLastRow(TownEditor self){return self.lastPlacedRow;}
    static void setCursorRow(TownEditor self,int val){self.cursorRow = val;}
    static int getSelectedIndex(TownEditor self){return self.selectedIndex;}

    static short getAvatarTileThreshold() {
        return tileThreshold;
    }

    static void openBuildingList(TownEditor self, String prefix){
        TownEditor ts = self;
        self.cancelPlacement();
       Vector items = new Vector();
       int maxCell = 0;
       int cellH = 30;
        // show items matching selected prefix
        for(int i=0;i < Painter.itemDefs.size();i++){
           ItemData def = (ItemData) Painter.itemDefs.elementAt(i);
            final int idx = i;
            // A definition matches when its name starts with the prefix and ":". The label shows
            // the text after the first ":".
            int match = def.name.startsWith(prefix + ":") ? 0 : -1;
            if(def.kind == 0 || match == -1) continue;
            String label = def.name.substring(def.name.indexOf(":")+1);
            String desc = Director.formatValue(def.moneyPrice,def.valuePrice,true);
            SpriteFrame frame = Painter.frames[def.spriteId];
            if(frame.height *  Constants.scale > maxCell) maxCell = frame.height *  Constants.scale + 40;
            cellH = 70 *  Constants.scale;
            int w;
            if((w=Director.labelFont.stringWidth(label)) > maxCell) maxCell=w+2;
            if((w=Director.font.stringWidth(desc)) > maxCell) maxCell=w+2;
            items.addElement(new InfoButton("",
                new MapEnterAction(ts, idx, prefix),
                def, cellH, desc, label));
        }
        if(items.size() > 0){
            // Both dimensions end up as the larger of cellH and maxCell, so cells are square. For
            // example, cellH 70 with a label 120 px wide gives 122 by 122.
            if(maxCell > cellH) cellH = maxCell;
             else maxCell = cellH;
            Director.menu.showAt(items,Director.centerX,maxCell,cellH);
            ScrollMenu.closeAction = new CloseAction3(ts);
        }
    }


    static void refreshCursor(TownEditor self){self.syncCursorToPlayer();}

    static void showPriceChoice(TownEditor self,int index,String prefix){
        final TownEditor ts = self;
       ItemData def = (ItemData) Painter.itemDefs.elementAt(index);
        // The confirm dialog appears only when canPlaceBuilding returns false, which means
        // placement is allowed. Otherwise that method has already shown the reason.
        if(!ts.canPlaceBuilding(def)){
            Director.showConfirm(def.moneyPrice,def.valuePrice,
                new CreateTowerAction(ts,def,prefix),
                new BuildAction(ts,def,prefix),
                new ResetStateAction(ts));
        }
    }

}
