package game.Nothing;

import a.Static;

import game.Nothing.main.Director;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * The object catalogue and the shared draw helpers. Catalogue ids index the arrays directly, so
 * objects[id] is the object with that id; an id outside an array finds nothing (null). The sheets,
 * frames and objects (the wearables) are read at start from the file /data/items shipped with the
 * game; every other array and list starts empty and is filled by whoever receives the data.
 * <pre>
 * /data/items: short n, n sheets [int n, n bytes PNG];
 * short n, n frames [short sheet, short x, short y, short width, short height];
 * short n, n objects [short id, byte slot type (slotType), byte listMode, UTF label, short typeId,
 * short spriteIndex (icon frame), int offsets[0], int offsets[1], byte effect, byte gender
 * (gender: 1, 2 or 0 for both), byte rage, byte n, n x (short frame, byte offsetX, byte offsetY)]
 * </pre>
 * A worn object has 15 frames, one for each sprite frame of MapActor's frame table. Slot types
 * as the shipped file uses them: 10 legs, 20 top, 30 head, 40 face (4, the face every avatar
 * starts with, and 606, the blink MapActor draws over it), 50 hair, whose rage is the gender,
 * 70 the fishing rod (700) Rope hangs its line from; the fish (710-712) are type 0.
 * The shipped objects are the item templates too (findTemplate): offsets are the two prices
 * (money, value). 720-723 are things to use or give (slot type 0; listMode 3 lists them as gifts),
 * whose effect is what using one adds to the stat.
 */
public final class Painter {
    /** Map objects and wearables by id. A non-negative typeId names the object holding the data. */
    public static MapObject[] objects;
    /** Item templates by id, with prices and category: the shipped objects. */
    public static TileData2[] templates;
    /** Sprite frames: regions of the sheets. */
    public static SpriteFrame[] frames;
    /** Sheet images by id; SpriteFrame.tileId names one. */
    public static ImageTile[] sheets;
    /** AnimationData entries, found by typeId. */
    public static Vector animations;
    /** UnitTemplate entries. */
    public static Vector units;
    /** RecordEntry2 entries: titled markers placed on levels. */
    public static Vector records;
    /** Building entries placed on levels. */
    public static Vector buildings;
    /** ItemData definitions of the buildable items, found by typeId. */
    public static Vector itemDefs;
    /** 0 fills the highlight bar, any other value outlines it. */
    public static int highlightMode;

    static {
        Static.regClass(40);
        cinitclone();
    }

    public static void cinitclone() {
        objects = new MapObject[0];
        templates = new TileData2[0];
        frames = new SpriteFrame[0];
        sheets = new ImageTile[0];
        animations = new Vector();
        units = new Vector();
        records = new Vector();
        buildings = new Vector();
        itemDefs = new Vector();
        highlightMode = 0;
    }

    /**
     * Sets up the catalogue at start: the shipped sheets, frames and objects, the rest empty.
     */
    public static void init() {
        cinitclone();
        try {
            DataInputStream in = new DataInputStream("".getClass().getResourceAsStream(Strings.basePath() + "/data/items"));
            sheets = new ImageTile[in.readShort()];
            for (int i = 0; i < sheets.length; i++) {
                byte[] png = new byte[in.readInt()];
                in.readFully(png);
                ImageTile sheet = new ImageTile();
                sheet.image = GameUtils.createImageFromBytes(png);
                sheet.width = sheet.image.getWidth();
                sheet.height = sheet.image.getHeight();
                sheets[i] = sheet;
            }
            frames = new SpriteFrame[in.readShort()];
            for (int i = 0; i < frames.length; i++) {
                SpriteFrame frame = new SpriteFrame();
                frame.frameId = (short) i;
                frame.tileId = in.readShort();
                frame.srcX = in.readShort();
                frame.srcY = in.readShort();
                frame.width = in.readShort();
                frame.height = in.readShort();
                frames[i] = frame;
            }
            Vector read = new Vector();
            int size = 0;
            for (int n = in.readShort(); n > 0; n--) {
                TileData2 object = new TileData2();
                object.objectId = in.readShort();
                object.slotType = in.readByte();
                object.listMode = in.readByte();
                object.label = in.readUTF();
                object.typeId = in.readShort();
                object.spriteIndex = in.readShort();
                object.offsets[0] = in.readInt();
                object.offsets[1] = in.readInt();
                object.effect = in.readByte();
                object.gender = in.readByte();
                object.rage = in.readByte();
                int count = in.readByte();
                object.frames = new short[count];
                object.offsetX = new byte[count];
                object.offsetY = new byte[count];
                for (int i = 0; i < count; i++) {
                    object.frames[i] = in.readShort();
                    object.offsetX[i] = in.readByte();
                    object.offsetY[i] = in.readByte();
                }
                // The two prices (money, value) are the offsets under the templates' name.
                object.prices = object.offsets;
                read.addElement(object);
                size = Math.max(size, object.objectId + 1);
            }
            in.close();
            objects = new MapObject[size];
            templates = new TileData2[size];
            for (int i = 0; i < read.size(); i++) {
                MapObject object = (MapObject) read.elementAt(i);
                objects[object.objectId] = object;
                templates[object.objectId] = (TileData2) object;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        readFurniture();
        // The drifting cloud and marker images of the maps.
        ResourceArchive.load(Strings.mapArchive);
        GridScreen.sprites[0] = ResourceArchive.loadImage("c0");
        GridScreen.sprites[1] = ResourceArchive.loadImage("c1");
        ResourceArchive.release();
        // The icons of the icon menus (ItemListScreen), one 24 x 24 frame per icon id.
        ResourceArchive.load(Strings.uiArchive);
        ScrollMenu.menuSkin = SymbolSheet.load("mn", 24, 24);
        // The two fixed cells of the gift grid (LevelMenuItem) draw their icons from it too.
        CityScreen.symbolSheet = ScrollMenu.menuSkin;
        ResourceArchive.release();
    }

    /**
     * The home editor's pieces (itemDefs) from the file /data/home shipped with the game:
     * short n, n x [short typeId (id), short spriteId (frame), short cellMark (cell mark: 0 occupied,
     * 1 and 2 the two other marks), short kind (1 on the floor, 2 on the wall), short offsetX,
     * short offsetY (draw offset in the cell), UTF name ("group:label"), int moneyPrice (the price),
     * byte valuePrice (the price in the second currency, 0: none), byte n, n x (byte x, byte y) the
     * cells it covers from its own]. The stand-in server reads the same file for the prices.
     */
    static void readFurniture() {
        try {
            DataInputStream in = new DataInputStream("".getClass().getResourceAsStream(Strings.basePath() + "/data/home"));
            for (int n = in.readShort(); n > 0; n--) {
                ItemData def = new ItemData();
                def.typeId = in.readShort();
                def.spriteId = in.readShort();
                def.cellMark = in.readShort();
                def.kind = in.readShort();
                def.offsetX = in.readShort();
                def.offsetY = in.readShort();
                def.name = in.readUTF();
                def.moneyPrice = in.readInt();
                def.valuePrice = in.readByte();
                def.children = new Vector();
                for (int k = in.readByte(); k > 0; k--) {
                    def.children.addElement(new Coord(in.readByte(), in.readByte()));
                }
                itemDefs.addElement(def);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes back to the catalogue read at start, dropping what was added since; the map's signs,
     * which the server sent with the log-in, stay.
     */
    public static void reset() {
        Vector signs = records;
        init();
        records = signs;
    }

    public static MapObject findObject(short id) {
        if (id >= 0 && id < objects.length) {
            return objects[id];
        }
        return null;
    }

    public static TileData2 findTemplate(short id) {
        if (id >= 0 && id < templates.length) {
            return templates[id];
        }
        return null;
    }

    public static ImageTile getSheet(int id) {
        if (id >= 0 && id < sheets.length) {
            return sheets[id];
        }
        return null;
    }

    public static AnimationData findAnimation(short typeId) {
        for (int i = 0; i < animations.size(); i++) {
            AnimationData animation = (AnimationData) animations.elementAt(i);
            if (animation.typeId == typeId) {
                return animation;
            }
        }
        return null;
    }

    public static ItemData getItemDef(short id) {
        for (int i = 0; i < itemDefs.size(); i++) {
            ItemData def = (ItemData) itemDefs.elementAt(i);
            if (def.typeId == id) {
                return def;
            }
        }
        return null;
    }

    /**
     * The frame an object is drawn with, which gives its icon size.
     */
    public static SpriteFrame getIcon(int id) {
        return frames[findObject((short) id).spriteIndex];
    }

    /**
     * The entry whose object sits in slot type; one entry per slot type is kept.
     */
    public static RecordEntry findEntry(int type, Vector entries) {
        for (int i = 0; i < entries.size(); i++) {
            RecordEntry entry = (RecordEntry) entries.elementAt(i);
            MapObject object = findObject(entry.code);
            if (object != null && object.slotType == type) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The entry holding object code.
     */
    public static RecordEntry findEntry(Vector entries, int code) {
        for (int i = 0; i < entries.size(); i++) {
            RecordEntry entry = (RecordEntry) entries.elementAt(i);
            if (entry.code == code) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The object of the entry in slot type.
     */
    public static TileData2 findByType(Vector entries, int type) {
        RecordEntry entry = findEntry(type, entries);
        if (entry != null) {
            return (TileData2) findObject(entry.code);
        }
        return null;
    }

    /**
     * Slot type -1 marks a placed item, which cannot be taken off or used from the list.
     */
    public static boolean isLocked(int type) {
        return type == -1;
    }

    /**
     * The base body slots 30, 40 and 50; they stay drawn where other wear is hidden.
     */
    public static boolean isSpecial(int type) {
        return type == 30 || type == 40 || type == 50;
    }

    /**
     * Positive slot types are worn; type 0 is used up and -1 is placed.
     */
    public static boolean isEquipType(int type) {
        return type > 0;
    }

    /**
     * The first figure of the item's data: its template's effect.
     */
    public static String describe(MapObject object) {
        return String.valueOf(dataOf(object).effect);
    }

    /**
     * The second figure of the item's data: its template's gender.
     */
    public static String describeExtra(MapObject object) {
        return String.valueOf(dataOf(object).gender);
    }

    private static TileData2 dataOf(MapObject object) {
        if (object.typeId >= 0) {
            return (TileData2) objects[object.typeId];
        }
        return (TileData2) object;
    }

    /**
     * Draws catalogue object id; an unknown id draws nothing.
     */
    public static void drawIcon(Graphics g, int id, int x, int y, int anchor) {
        MapObject object = findObject((short) id);
        if (object != null) {
            object.draw(g, x, y, anchor);
        }
    }

    /**
     * Draws sprite frame id; an id outside the frames draws nothing.
     */
    public static void drawSprite(Graphics g, int id, int x, int y, int anchor) {
        if (id >= 0 && id < frames.length) {
            frames[id].draw(g, x, y, anchor);
        }
    }

    /**
     * Draws a region of sheet, given in unscaled units, with its top left corner at x, y.
     */
    public static void drawSprite(Graphics g, int sheet, int srcX, int srcY, int width, int height, int x, int y, int transform) {
        g.drawRegion(getSheet(sheet).image, srcX * Constants.scale, srcY * Constants.scale, width * Constants.scale, height * Constants.scale, transform, x, y, 0);
    }

    /**
     * Draws the whole image of sheet id. A sheet that is missing or not loaded (frame -1) draws
     * nothing.
     */
    public static void drawTile(Graphics g, int id, int x, int y, int anchor) {
        ImageTile tile = getSheet(id);
        if (tile != null && tile.frame != -1) {
            g.drawRegion(tile.image, 0, 0, tile.width, tile.height, 0, x, y, anchor);
        }
    }

    public static void setMode(byte mode) {
        highlightMode = mode;
    }

    /**
     * Marks the selected row or cell.
     */
    public static void drawHighlight(Graphics g, int x, int y, int width, int height) {
        g.setColor(ListPanel.colors[4]);
        if (highlightMode == 0) {
            g.fillRoundRect(x, y, width, height, 6, 6);
        } else {
            g.drawRect(x, y, width - 1, height - 1);
            g.drawRect(x + 1, y + 1, width - 3, height - 3);
        }
    }

    /**
     * A box in the panel colours.
     */
    public static void drawPanel(Graphics g, int x, int y, int width, int height, int style) {
        drawPanel(g, x, y, width, height, ListPanel.colors[2], ListPanel.colors[3], style);
    }

    /**
     * Style 0 gives square corners and a double border, any other style round corners.
     */
    public static void drawPanel(Graphics g, int x, int y, int width, int height, int fill, int border, int style) {
        g.setColor(fill);
        if (style != 0) {
            g.fillRoundRect(x, y, width, height, 8, 8);
            g.setColor(border);
            g.drawRoundRect(x, y, width - 1, height - 1, 8, 8);
        } else {
            g.fillRect(x, y, width, height);
            g.setColor(border);
            g.drawRect(x, y, width - 1, height - 1);
            g.drawRect(x + 1, y + 1, width - 3, height - 3);
        }
    }

    /**
     * A framed panel with a title strip titleHeight high along its top. The title sits in a tab
     * tabWidth wide at 5 + page * tabStep from the left edge, shifted by titleShift inside it.
     * With more than one page, arrows at both ends of the strip show that the page can change.
     * frameColors holds the outer border, the inner border and the fill; titleColors the strip
     * and the tab. filled 0 leaves the inside unpainted.
     */
    public static void drawFrame(Graphics g, int x, int y, int height, int width, int page, int titleShift, int tabStep, int tabWidth, int titleHeight, int pageCount, int filled, int[] frameColors, int[] titleColors, String title) {
        if (filled != 0) {
            g.setColor(frameColors[2]);
            g.fillRect(x, y, width, height);
        }
        g.setColor(frameColors[0]);
        g.drawRect(x, y, width - 1, height - 1);
        g.setColor(frameColors[1]);
        g.drawRect(x + 1, y + 1, width - 3, height - 3);
        g.setColor(titleColors[0]);
        g.fillRect(x + 2, y + 2, width - 4, titleHeight - 2);
        int tabX = x + 5 + page * tabStep;
        g.setColor(titleColors[1]);
        g.fillRect(tabX, y + 2, tabWidth, titleHeight - 2);
        Director.font.drawString(g, title, tabX + tabWidth / 2 + titleShift, y + 1 + (titleHeight - Constants.fontHeight) / 2, 2);
        if (pageCount > 1) {
            SymbolSheet arrows = ListPanel.leftArrows;
            int arrowY = y + 1 + (titleHeight - arrows.frameHeight) / 2;
            arrows.drawFrameAt(0, x + 3, arrowY, 0, g);
            arrows.drawFrameAt(0, x + width - 3 - arrows.frameWidth, arrowY, 2, g);
        }
    }

    /**
     * A heading of three centred lines at the top of the screen, the first in the title font.
     */
    public static void drawTitle(Graphics g, String line1, String line2, String line3) {
        int y = 2;
        Director.largeFont.drawString(g, line1, Director.screenWidth / 2, y, 2);
        y += Director.largeFont.getHeight() + 2;
        Director.font.drawString(g, line2, Director.screenWidth / 2, y, 2);
        y += Constants.lineHeight;
        Director.font.drawString(g, line3, Director.screenWidth / 2, y, 2);
    }

    /**
     * The stored record name as a stream, or null when there is none.
     */
    public static DataInputStream openRecord(String name) {
        byte[] data = GameUtils.loadRecord(name);
        if (data == null) {
            return null;
        }
        return new DataInputStream(new ByteArrayInputStream(data));
    }

    /**
     * Drops the stored record name; a missing record is no error.
     */
    public static void deleteRecord(String name) {
        try {
            RecordStore.deleteRecordStore(new StringBuffer("1.9.1").append(name).toString());
        } catch (Exception e) {
        }
    }
}
