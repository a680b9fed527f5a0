package game.Nothing;

import a.Static;

import game.Nothing.main.Director;

import java.io.IOException;

/**
 * Each send method writes one message: start it with a code, write the payload, then send it.
 */
public final class NetworkSender2 extends BaseHandler {
    public static NetworkSender2 instance;

    static {
        Static.regClass(67);
        cinitclone();
    }

    public NetworkSender2() {
        super();
    }

    /**
     * The instance is created on first use; there is no locking.
     */
    public static NetworkSender2 getInstance() {
        if(NetworkSender2.instance == null) {
            NetworkSender2.instance = new NetworkSender2();
        }

        return NetworkSender2.instance;
    }

    /**
     * Code 54 with one short. After ending it shows the sent notice, as sendQuery and sendAck do.
     */
    public final void sendShort(short value) {
        this.startMessage(((byte)54));
        this.putShort(value);
        this.sendMessage();
        Director.showMessage(Strings.sentNotice);
    }

    public final void sendQuery() {
        this.startMessage(((byte)55));
        this.sendMessage();
        Director.showMessage(Strings.sentNotice);
    }

    public final void sendAck() {
        this.startMessage(((byte)56));
        this.sendMessage();
        Director.showMessage(Strings.sentNotice);
    }

    /**
     * This and the later messages show no notice.
     */
    public final void sendPing() {
        this.startMessage(((byte)60));
        this.sendMessage();
    }

    public final void sendIndex(int index) {
        this.startMessage(((byte)61));
        this.putInt(index);
        this.sendMessage();
    }

    /**
     * Payload is a short id, a flag byte and a mode byte. Write errors are ignored and the message
     * is still ended, then the display refreshes.
     */
    public final void sendTriple(short id, byte flag, int mode) {
        this.startMessage(((byte)62));
        try {
            this.message.output.writeShort(id);
            this.message.output.writeByte(flag);
            this.message.output.writeByte(mode);
        }
        catch(IOException e) {
        }

        this.sendMessage();
        Director.refresh();
    }

    public final void sendShortCode(short code) {
        this.startMessage(((byte)63));
        this.putShort(code);
        this.sendMessage();
    }

    /**
     * Payload is an int id followed by two bytes.
     */
    public final void sendIntTriple(int id, int first, int second) {
        this.startMessage(((byte)64));
        try {
            this.message.output.writeInt(id);
            this.message.output.writeByte(first);
            this.message.output.writeByte(second);
        }
        catch(IOException e) {
        }

        this.sendMessage();
    }

    /**
     * Payload is an int id, a flag byte and a short amount.
     */
    public final void sendIntShortTriple(int id, int flag, int amount) {
        this.startMessage(((byte)65));
        try {
            this.message.output.writeInt(id);
            this.message.output.writeByte(flag);
            this.message.output.writeShort(amount);
        }
        catch(IOException e) {
        }

        this.sendMessage();
    }

    /**
     * Codes 66, 70, 72, 73, 74 and 75 all carry an int id and one flag byte; only the code
     * differs.
     */
    public final void sendIntPair(int id, int flag) {
        this.startMessage(((byte)66));
        try {
            this.message.output.writeInt(id);
            this.message.output.writeByte(flag);
        }
        catch(IOException e) {
        }

        this.sendMessage();
    }

    /**
     * Catches any Exception while writing, not only IOException.
     */
    public final void sendIntByte(int id, int flag) {
        this.startMessage(((byte)70));
        try {
            this.message.output.writeInt(id);
            this.message.output.writeByte(flag);
        }
        catch(Exception e) {
        }

        this.sendMessage();
    }

    public final void sendIntOnly(int value) {
        this.startMessage(((byte)69));
        this.putInt(value);
        this.sendMessage();
    }

    public final void sendIntPairTwo(int id, int flag) {
        this.startMessage(((byte)74));
        try {
            this.message.output.writeInt(id);
            this.message.output.writeByte(flag);
        }
        catch(Exception e) {
        }

        this.sendMessage();
    }

    public final void sendIntWithByte(int id, byte flag) {
        this.startMessage(((byte)73));
        try {
            this.message.output.writeInt(id);
            this.message.output.writeByte(flag);
        }
        catch(Exception e) {
        }

        this.sendMessage();
    }

    /**
     * The display refreshes before the message starts. The payload is the character's kind and the
     * flag, one byte each.
     */
    public final void sendItemUse(CharacterData character, int flag) {
        Director.refresh();
        this.startMessage(((byte)71));
        try {
            this.message.output.writeByte(character.kind);
            this.message.output.writeByte(flag);
        }
        catch(Exception e) {
        }

        this.sendMessage();
    }

    public final void sendIntPairThree(int id, int flag) {
        this.startMessage(((byte)72));
        try {
            this.message.output.writeInt(id);
            this.message.output.writeByte(flag);
        }
        catch(Exception e) {
        }

        this.sendMessage();
    }

    public final void sendAmount(int id, int flag) {
        this.startMessage(((byte)75));
        try {
            this.message.output.writeInt(id);
            this.message.output.writeByte(flag);
        }
        catch(Exception e) {
        }

        this.sendMessage();
    }

    public static void cinitclone() {
    }
}
