package game.Nothing;

import a.Static;
import game.Nothing.main.Director;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The farm catalogue, sent by the server (PacketHandler2 51 to 56): the pictures, the crops and
 * other objects (defs), the upgrades (types), the seeds (spriteDefs), the items (itemList) and
 * the animals (characters).
 *
 * Catalogue layout (loadCatalogue, and loadPicture with a leading short image id):
 * short n, n frames [short image, short x, short y, short width, short height];
 * short n, n defs; short n, n upgrade defs; a def is [short id, UTF name, byte level, int price,
 * int price2, short costPerUnit, short unitCount, short buildTime, short bonusTime, short icon,
 * byte n, n short frame refs, byte rows, rows x (byte n, n bytes)];
 * short n, n seeds [UTF name, UTF label, short price, short price2, byte n, n short frame refs];
 * short n, n items [short id, UTF label, byte group, short icon, int price, int price2];
 * short n, n animals [byte kind, byte level, byte state, int hp, int price, int price2,
 * short picture, short icon, short readyTile, short stallTile, UTF title, UTF description].
 */
public final class BuildingTypes {
    public static SpriteFrame[] frames;
    public static Image[] frameImages;
    /** Crops, animal pictures and products, looked up by id. */
    public static Vector defs;
    /** The upgrade shop. */
    public static BuildingDef[] types;
    /** Seeds; a seed's id is its index, and a crop has the id of its seed. */
    public static SpriteDef[] spriteDefs;
    /** Drawable2 items in shop order. */
    public static Vector itemList;
    /** CharacterData animals. */
    public static Vector characters;
    /**
     * Pictures still to arrive; 0 once everything announced by setRoutes is in.
     */
    public static int picturesLeft;
    /** Picture ids announced by setRoutes; frameImages keeps the same order. */
    public static short[] routes;
    /** Catalogue version the client holds. */
    public static int version;
    /** The catalogue was asked for (55) and is not in yet: PacketDispatcher hands its 55 here. */
    public static boolean asked;
    private static byte[][] chunks;

    static {
        Static.regClass(49);
        cinitclone();
    }

    public static void cinitclone() {
        reset();
    }

    /**
     * Drops the catalogue, at logout or a lost connection.
     */
    public static void reset() {
        frames = new SpriteFrame[0];
        frameImages = new Image[0];
        defs = new Vector();
        types = new BuildingDef[0];
        spriteDefs = new SpriteDef[0];
        itemList = new Vector();
        characters = new Vector();
        routes = new short[0];
        chunks = new byte[0][];
        picturesLeft = 0;
        version = -1;
        asked = false;
    }

    public static BuildingDef get(int id) {
        for (int i = 0; i < defs.size(); i++) {
            BuildingDef def = (BuildingDef)defs.elementAt(i);
            if (def.id == id) {
                return def;
            }
        }
        return null;
    }

    public static SpriteDef getSprite(short id) {
        return spriteDefs[id];
    }

    public static CharacterData getCharacter(int kind) {
        for (int i = 0; i < characters.size(); i++) {
            CharacterData character = (CharacterData)characters.elementAt(i);
            if (character.kind == kind) {
                return character;
            }
        }
        return null;
    }

    /**
     * Announces the pictures of the catalogue, on entering a farm or the farm area (where the shop
     * and upgrades stand). A version other than the one held asks for the catalogue itself (55).
     */
    public static void setRoutes(byte count, short[] ids, int newVersion, int size) {
        routes = ids;
        frameImages = new Image[count];
        chunks = new byte[count][];
        picturesLeft = count;
        if (newVersion != version) {
            version = newVersion;
            asked = true;
            NetworkSender2.getInstance().requestCatalogue();
        }
    }

    /**
     * A piece of picture id; remaining is the number of pieces still to come, so 0 closes the
     * picture.
     */
    public static void setChunk(short id, short remaining, byte[] data) {
        int index = indexOf(id);
        if (index < 0) {
            return;
        }
        byte[] old = chunks[index];
        if (old == null) {
            chunks[index] = data;
        } else {
            byte[] joined = new byte[old.length + data.length];
            System.arraycopy(old, 0, joined, 0, old.length);
            System.arraycopy(data, 0, joined, old.length, data.length);
            chunks[index] = joined;
        }
        if (remaining == 0) {
            setImage(index, chunks[index]);
            chunks[index] = null;
        }
    }

    /**
     * The whole catalogue; replaces what was held. The answer to the request ends the wait, and
     * the sent notice with it.
     */
    public static void loadCatalogue(byte[] data) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            int count = in.readShort();
            frames = new SpriteFrame[count];
            for (int i = 0; i < count; i++) {
                SpriteFrame frame = new SpriteFrame();
                frame.tileId = in.readShort();
                frame.srcX = in.readShort();
                frame.srcY = in.readShort();
                frame.width = in.readShort();
                frame.height = in.readShort();
                frames[i] = frame;
            }
            defs = new Vector();
            count = in.readShort();
            for (int i = 0; i < count; i++) {
                defs.addElement(readDef(in));
            }
            types = new BuildingDef[in.readShort()];
            for (int i = 0; i < types.length; i++) {
                types[i] = readDef(in);
            }
            spriteDefs = new SpriteDef[in.readShort()];
            for (int i = 0; i < spriteDefs.length; i++) {
                SpriteDef seed = new SpriteDef();
                seed.name = in.readUTF();
                seed.label = in.readUTF();
                seed.prices[0] = in.readShort();
                seed.prices[1] = in.readShort();
                seed.frameRefs = readShorts(in, in.readByte());
                spriteDefs[i] = seed;
            }
            itemList = new Vector();
            count = in.readShort();
            for (int i = 0; i < count; i++) {
                Drawable2 item = new Drawable2();
                item.itemId = in.readShort();
                item.label = in.readUTF();
                item.group = in.readByte();
                item.icon = in.readShort();
                item.moneyPrice = in.readInt();
                item.valuePrice = in.readInt();
                itemList.addElement(item);
            }
            characters = new Vector();
            count = in.readShort();
            for (int i = 0; i < count; i++) {
                CharacterData animal = new CharacterData();
                animal.kind = in.readByte();
                animal.level = in.readByte();
                animal.state = in.readByte();
                animal.hp = in.readInt();
                animal.prices[0] = in.readInt();
                animal.prices[1] = in.readInt();
                animal.pictureId = in.readShort();
                animal.icon = in.readShort();
                animal.readyTile = in.readShort();
                animal.stallTile = in.readShort();
                animal.title = in.readUTF();
                animal.description = in.readUTF();
                characters.addElement(animal);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (asked) {
            asked = false;
            Director.hideLoading();
        }
    }

    /**
     * One whole picture: a short picture id, then the PNG bytes.
     */
    public static void loadPicture(byte[] data) {
        int index = indexOf((short)((data[0] & 0xff) << 8 | data[1] & 0xff));
        if (index < 0) {
            return;
        }
        byte[] png = new byte[data.length - 2];
        System.arraycopy(data, 2, png, 0, png.length);
        setImage(index, png);
    }

    /**
     * Forgets pictures that were half received.
     */
    public static void clearPending() {
        for (int i = 0; i < chunks.length; i++) {
            chunks[i] = null;
        }
        picturesLeft = 0;
    }

    private static void setImage(int index, byte[] png) {
        if (frameImages[index] == null && picturesLeft > 0) {
            picturesLeft--;
        }
        frameImages[index] = Image.createImage(png, 0, png.length);
    }

    private static int indexOf(short id) {
        for (int i = 0; i < routes.length; i++) {
            if (routes[i] == id) {
                return i;
            }
        }
        return -1;
    }

    private static BuildingDef readDef(DataInputStream in) throws IOException {
        BuildingDef def = new BuildingDef();
        def.id = in.readShort();
        def.name = in.readUTF();
        def.level = in.readByte();
        def.prices[0] = in.readInt();
        def.prices[1] = in.readInt();
        def.costPerUnit = in.readShort();
        def.unitCount = in.readShort();
        def.buildTime = in.readShort();
        def.bonusTime = in.readShort();
        def.icon = in.readShort();
        def.frameRefs = readShorts(in, in.readByte());
        def.frames = new byte[in.readByte()][];
        for (int row = 0; row < def.frames.length; row++) {
            def.frames[row] = new byte[in.readByte()];
            in.readFully(def.frames[row]);
        }
        return def;
    }

    private static short[] readShorts(DataInputStream in, int count) throws IOException {
        short[] values = new short[count];
        for (int i = 0; i < count; i++) {
            values[i] = in.readShort();
        }
        return values;
    }
}
