package game.Nothing;

import game.Nothing.main.GameMidlet;
import a.Static;

import java.util.Vector;

/**
 * The account and world request sender. Each method is one packet: its code, then the
 * arguments in order, shorter ones narrowed (byte, short) as noted. The answers come back
 * through WorldHandler. Callers also write raw packets through the BaseHandler methods: -30
 * log-in [UTF user, UTF password], -96, -87, -23, -91 [UTF item code].
 * The account requests (-32 top-up, -33 bind, -34 password change, 2 phone number, 3 help, 6
 * tell a friend, and -76, -91) are answered with a notice, 76 [UTF text] (Notices).
 */
public final class Controller extends BaseHandler {
    public static Controller instance;

    static {
        Static.regClass(35);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static Controller getInstance() {
        if (instance == null) {
            instance = new Controller();
        }
        return instance;
    }

    /** The new avatar: -31 [byte gender (rage), byte n, n x short item code of what it wears]. */
    public final void begin() {
        startMessage((byte) -31);
        writeByte(GameMidlet.newAvatar.rage);
        Vector items = GameMidlet.newAvatar.entries;
        writeByte(items.size());
        for (int i = 0; i < items.size(); i++) {
            putShort(((RecordEntry) items.elementAt(i)).code);
        }
        sendMessage();
    }

    /** A prepaid card: -32 [UTF card type, UTF serial, UTF pin]. */
    public final void login(String key, String serial, String pin) {
        startMessage((byte) -32);
        writeString(key);
        writeString(serial);
        writeString(pin);
        sendMessage();
    }

    /** -33 [UTF user, UTF password]. */
    public final void bindAccount(String user, String password) {
        startMessage((byte) -33);
        writeString(user);
        writeString(password);
        sendMessage();
    }

    /** Change of password: -34 [UTF old, UTF new]. */
    public final void changePassword(String oldPassword, String newPassword) {
        startMessage((byte) -34);
        writeString(oldPassword);
        writeString(newPassword);
        sendMessage();
    }

    /** -35 [UTF name]. */
    public final void addFriend(String name) {
        startMessage((byte) -35);
        writeString(name);
        sendMessage();
    }

    /** A packet of the given type with the text as its payload, or none when text is null. */
    public final void send(byte type, String text) {
        startMessage(type);
        if (text != null) {
            writeString(text);
        }
        sendMessage();
    }

    /** -36 [byte target] and [UTF text] unless text is null. */
    public final void navigate(int target, String text) {
        startMessage((byte) -36);
        writeByte(target);
        if (text != null) {
            writeString(text);
        }
        sendMessage();
    }

    public final void navigate(int target) {
        this.navigate(target, null);
    }

    /** -39 [byte]. */
    public final void showScreen(int screen) {
        this.sendByteRequest((byte) -39, screen);
    }

    /** Where to go from the city map: -42 [byte]. */
    public final void request(int place) {
        this.sendByteRequest((byte) -42, place);
    }

    /** -44 [byte]. */
    public final void requestAction(int action) {
        this.sendByteRequest((byte) -44, action);
    }

    /** -45 [bool true, byte kind]. */
    public final void enableSound(int kind) {
        this.sendSound(true, kind);
    }

    /** -45 [bool false, byte kind]. */
    public final void disableSound(int kind) {
        this.sendSound(false, kind);
    }

    /** -47 [byte map]. */
    public final void requestMap(int map) {
        this.sendByteRequest((byte) -47, map);
    }

    /** -48 [byte page]. */
    public final void requestPage(int page) {
        this.sendByteRequest((byte) -48, page);
    }

    /** -49 [int]. */
    public final void sendPlayerId(int playerId) {
        this.sendIntRequest((byte) -49, playerId);
    }

    /** -50 [byte]. */
    public final void sendMode(byte mode) {
        this.sendByteRequest((byte) -50, mode);
    }

    /** A private message: -51 [int receiver, UTF text]. */
    public final void sendMessage(int actorId, String text) {
        startMessage((byte) -51);
        putInt(actorId);
        writeString(text);
        sendMessage();
    }

    /** -52 [int entry, int unit]. */
    public final void sendTarget(int entry, int unitId) {
        startMessage((byte) -52);
        putInt(entry);
        putInt(unitId);
        sendMessage();
    }

    /** A player's profile: -53 [int id]. */
    public final void requestProfile(int actorId) {
        this.sendIntRequest((byte) -53, actorId);
    }

    /** A server actor's menu: -54 [int id]. */
    public final void requestOpen(int actorId) {
        this.sendIntRequest((byte) -54, actorId);
    }

    /** -55 [short slot]. */
    public final void selectSlot(int slot) {
        startMessage((byte) -55);
        putShort(slot);
        sendMessage();
    }

    /** -56 [byte]. */
    public final void selectMode(byte mode) {
        this.sendByteRequest((byte) -56, mode);
    }

    /** -57 [byte]. */
    public final void sendEvent(int event) {
        this.sendByteRequest((byte) -57, event);
    }

    /** -58 [byte shop]. */
    public final void openShop(int shop) {
        this.sendByteRequest((byte) -58, shop);
    }

    /** -59 [int player id]. */
    public final void requestShop(int playerId) {
        this.sendIntRequest((byte) -59, playerId);
    }

    /** -60 [int entry, int target (-1: none)]. */
    public final void buyItem(int entry, int targetId) {
        startMessage((byte) -60);
        putInt(entry);
        putInt(targetId);
        sendMessage();
    }

    /** -61 [int item, byte use, int index, byte target]. */
    public final void useItem(int itemId, byte useMode, int index, byte target) {
        startMessage((byte) -61);
        putInt(itemId);
        writeByte(useMode);
        putInt(index);
        writeByte(target);
        sendMessage();
    }

    /** -62 [int object, byte mode]. */
    public final void removeItem(int objectId, int mode) {
        startMessage((byte) -62);
        putInt(objectId);
        writeByte(mode);
        sendMessage();
    }

    /** -63 [byte kind, int index, short item]. */
    public final void sendAction(int kind, int index, short code) {
        startMessage((byte) -63);
        writeByte(kind);
        putInt(index);
        putShort(code);
        sendMessage();
    }

    /** -64 [short item, byte mode]. */
    public final void sendItem(short code, byte mode) {
        startMessage((byte) -64);
        putShort(code);
        writeByte(mode);
        sendMessage();
    }

    /** The inventory: -69, answered with -69 (WorldHandler). */
    public final void requestItems() {
        startMessage((byte) -69);
        sendMessage();
    }

    /** -72 [int id, byte level, int extra]. */
    public final void dispatchAction(int id, byte level, int extra) {
        startMessage((byte) -72);
        putInt(id);
        writeByte(level);
        putInt(extra);
        sendMessage();
    }

    /** The lucky wheel: -79 [short item, short angle]. */
    public final void select(short itemId, int angle) {
        startMessage((byte) -79);
        putShort(itemId);
        putShort(angle);
        sendMessage();
    }

    private void sendByteRequest(byte type, int value) {
        startMessage(type);
        writeByte(value);
        sendMessage();
    }

    private void sendIntRequest(byte type, int value) {
        startMessage(type);
        putInt(value);
        sendMessage();
    }

    private void sendSound(boolean on, int kind) {
        startMessage((byte) -45);
        writeByte(on ? 1 : 0);
        writeByte(kind);
        sendMessage();
    }
}
