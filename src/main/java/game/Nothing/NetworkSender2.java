package game.Nothing;

import a.Static;

import game.Nothing.main.Director;

import java.io.IOException;

/**
 * Each send method writes one message: begin with a code, write the payload, then end.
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
        this.begin(((byte)54));
        this.putShort(value);
        this.end();
        Director.showNotice(Strings.sentNotice);
    }

    public final void sendQuery() {
        this.begin(((byte)55));
        this.end();
        Director.showNotice(Strings.sentNotice);
    }

    public final void sendAck() {
        this.begin(((byte)56));
        this.end();
        Director.showNotice(Strings.sentNotice);
    }

    /**
     * This and the later messages show no notice.
     */
    public final void sendPing() {
        this.begin(((byte)60));
        this.end();
    }

    public final void sendIndex(int index) {
        this.begin(((byte)61));
        this.putInt(index);
        this.end();
    }

    /**
     * Payload is a short id, a flag byte and a mode byte. Write errors are ignored and the message
     * is still ended, then the display refreshes.
     */
    public final void sendTriple(short id, byte flag, int mode) {
        this.begin(((byte)62));
        try {
            this.writer.out.writeShort(id);
            this.writer.out.writeByte(flag);
            this.writer.out.writeByte(mode);
        }
        catch(IOException e) {
        }

        this.end();
        Director.refresh();
    }

    public final void sendShortCode(short code) {
        this.begin(((byte)63));
        this.putShort(code);
        this.end();
    }

    /**
     * Payload is an int id followed by two bytes.
     */
    public final void sendIntTriple(int id, int first, int second) {
        this.begin(((byte)64));
        try {
            this.writer.out.writeInt(id);
            this.writer.out.writeByte(first);
            this.writer.out.writeByte(second);
        }
        catch(IOException e) {
        }

        this.end();
    }

    /**
     * Payload is an int id, a flag byte and a short amount.
     */
    public final void sendIntShortTriple(int id, int flag, int amount) {
        this.begin(((byte)65));
        try {
            this.writer.out.writeInt(id);
            this.writer.out.writeByte(flag);
            this.writer.out.writeShort(amount);
        }
        catch(IOException e) {
        }

        this.end();
    }

    /**
     * Codes 66, 70, 72, 73, 74 and 75 all carry an int id and one flag byte; only the code
     * differs.
     */
    public final void sendIntPair(int id, int flag) {
        this.begin(((byte)66));
        try {
            this.writer.out.writeInt(id);
            this.writer.out.writeByte(flag);
        }
        catch(IOException e) {
        }

        this.end();
    }

    /**
     * Catches any Exception while writing, not only IOException.
     */
    public final void sendIntByte(int id, int flag) {
        this.begin(((byte)70));
        try {
            this.writer.out.writeInt(id);
            this.writer.out.writeByte(flag);
        }
        catch(Exception e) {
        }

        this.end();
    }

    public final void sendIntOnly(int value) {
        this.begin(((byte)69));
        this.putInt(value);
        this.end();
    }

    public final void sendIntPairTwo(int id, int flag) {
        this.begin(((byte)74));
        try {
            this.writer.out.writeInt(id);
            this.writer.out.writeByte(flag);
        }
        catch(Exception e) {
        }

        this.end();
    }

    public final void sendIntWithByte(int id, byte flag) {
        this.begin(((byte)73));
        try {
            this.writer.out.writeInt(id);
            this.writer.out.writeByte(flag);
        }
        catch(Exception e) {
        }

        this.end();
    }

    /**
     * The display refreshes before the message starts. The payload is the character's kind and the
     * flag, one byte each.
     */
    public final void sendItemUse(CharacterData character, int flag) {
        Director.refresh();
        this.begin(((byte)71));
        try {
            this.writer.out.writeByte(character.kind);
            this.writer.out.writeByte(flag);
        }
        catch(Exception e) {
        }

        this.end();
    }

    public final void sendIntPairThree(int id, int flag) {
        this.begin(((byte)72));
        try {
            this.writer.out.writeInt(id);
            this.writer.out.writeByte(flag);
        }
        catch(Exception e) {
        }

        this.end();
    }

    public final void sendIntPairFour(int id, int flag) {
        this.begin(((byte)75));
        try {
            this.writer.out.writeInt(id);
            this.writer.out.writeByte(flag);
        }
        catch(Exception e) {
        }

        this.end();
    }

    public static void cinitclone() {
    }
}
