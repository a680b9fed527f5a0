package game.Nothing;

import game.Nothing.main.GameMidlet;
import a.Static;

import java.io.IOException;

/**
 * Singleton sender. Each method opens a message with its own type code, writes the fields in a
 * fixed order, then sends. The receiver reads the fields in that same order, so write order must
 * not change.
 */
public final class NetSender extends BaseHandler {
    public static NetSender instance;

    static {
        Static.regClass(15);
        cinitclone();
    }

    /**
     * Creates the shared sender on first use and returns that same object afterwards.
     */
    public static NetSender getInstance() {
        if (instance == null) instance = new NetSender();
        return instance;
    }

    /**
     * Payload is kind and x as one byte each, then the player position as two shorts.
     */
    public final void sendPosition(int kind, int x) {
        if (GameSelectMenu.menuFrame == 0) game.Nothing.main.Director.closeMenu();
        startMessage((byte) 50);
        try {
            message.output.writeByte(kind);
            message.output.writeByte(x);
            message.output.writeShort(GameMidlet.player.posX);
            message.output.writeShort(GameMidlet.player.posY);
        } catch (IOException e) {
            e.printStackTrace();
        }
        sendMessage();
    }

    /**
     * In this method and those below, write errors are ignored and the message is sent anyway,
     * possibly partly written.
     */
    public final void sendAction(int a, int key, int z) {
        startMessage((byte) 54);
        try {
            message.output.writeShort(a);
            message.output.writeShort(key);
            message.output.writeByte(z);
        } catch (IOException ex) {
        }
        sendMessage();
    }

    public final void sendChat(String str) {
        // Game mode 10 sends chat as type 77 and every other mode as 55. The string payload is the
        // same either way.
        if (GameMidlet.state == 10) startMessage((byte) 77);
        else startMessage((byte) 55);
        writeString(str);
        sendMessage();
    }

    public final void sendSelect(int x) {
        startMessage((byte) -21);
        putInt(x);
        sendMessage();
    }

    public final void sendToggle(int x, boolean flag) {
        startMessage((byte) -19);
        try {
            message.output.writeInt(x);
            message.output.writeBoolean(flag);
        } catch (IOException ex) {
        }
        sendMessage();
    }

    public final void sendItem(int a, int b, int key) {
        startMessage((byte) 58);
        try {
            message.output.writeInt(a);
            message.output.writeShort(b);
            message.output.writeByte(key);
        } catch (IOException ex) {
        }
        sendMessage();
    }

    public final void sendCount(int a, int b) {
        startMessage((byte) 59);
        try {
            message.output.writeInt(a);
            message.output.writeShort(b);
        } catch (IOException ex) {
        }
        sendMessage();
    }

    public final void sendIndex(int x) {
        startMessage((byte) -22);
        putInt(x);
        sendMessage();
    }

    public final void sendByte(byte b) {
        startMessage((byte) 60);
        writeByte(b);
        sendMessage();
    }

    public final void sendShort(short s) {
        startMessage((byte) -38);
        putShort(s);
        sendMessage();
    }

    /**
     * The array length goes out as a single byte ahead of the bytes themselves.
     */
    public final void sendBytes(boolean flag, byte[] bytes) {
        startMessage((byte) 84);
        try {
            message.output.writeBoolean(flag);
            message.output.writeByte(bytes.length);
            for (int i = 0; i < bytes.length; i++) {
                message.output.writeByte(bytes[i]);
            }
        } catch (Exception ex) {
        }
        sendMessage();
    }

    /**
     * Ping carries no payload; only the type code is sent.
     */
    public final void sendPing() {
        startMessage((byte) 85);
        sendMessage();
    }

    public final void sendDrop(int a, int b) {
        startMessage((byte) -68);
        try {
            message.output.writeByte(a);
            message.output.writeInt(b);
        } catch (Exception ex) {
        }
        sendMessage();
    }

    public final void sendPlace(int a, int x, int key) {
        startMessage((byte) -77);
        try {
            message.output.writeInt(a);
            message.output.writeByte(x);
            message.output.writeByte(key);
        } catch (Exception ex) {
        }
        sendMessage();
    }

    public final void sendUse(int a, int p, int q) {
        startMessage((byte) -78);
        try {
            message.output.writeInt(a);
            message.output.writeByte(p);
            message.output.writeShort(q);
        } catch (Exception ex) {
        }
        sendMessage();
    }

    /**
     * A zero byte always precedes the int in this message.
     */
    public final void sendInt(int x) {
        startMessage((byte) 89);
        try {
            message.output.writeByte(0);
            message.output.writeInt(x);
        } catch (Exception ex) {
        }
        sendMessage();
    }

    /**
     * An interaction with another avatar: its id, then the action code (101 releases it). The
     * result comes back to CityScreen.onActionResult.
     */
    public final void sendInteraction(int actorId, int code) {
        startMessage((byte) -20);
        putInt(actorId);
        writeByte(code);
        sendMessage();
    }

    /**
     * A fight request to another avatar (CityScreen.confirmLeave). The other gets it as
     * applyCommand(0) and accepts with sendDrop(1, id) or refuses with sendToggle(id, false); the
     * requester's wait ends with applyCommand(2), then both get onActionResult.
     */
    public final void sendLeave(int actorId) {
        startMessage((byte) -25);
        putInt(actorId);
        sendMessage();
    }

    public static void cinitclone() {
    }
}
