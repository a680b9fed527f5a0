/*
 * Lazily created singleton that turns game actions into outgoing coded messages, using the start,
 * put and send helpers it inherits from BaseHandler. getInstance creates the shared instance on
 * the first call and returns that same one after. Each method uses its own code, from 54 to 75
 * with gaps, and writes its whole payload between start and send. A few also show the sent notice
 * or refresh the display.
 */
package game.Nothing;

import a.Static;

import game.Nothing.main.Director;

import java.io.IOException;

/**
 * Each send method writes one message: start it with a code, write the payload, then send it.
 */
public final class NetworkSender2 extends BaseHandler {
    /**
     * Shared instance; it stays null until the first getInstance call.
     */
    public static NetworkSender2 instance;

    static {
        Static.regClass(67);
        cinitclone();
    }

    public NetworkSender2() {
        super();
    }

    public static NetworkSender2 getInstance() {
        if(NetworkSender2.instance == null) {
            NetworkSender2.instance = new NetworkSender2();
        }

        return NetworkSender2.instance;
    }

    /**
     * Code 54 with one short. After ending it shows the sent notice, as requestCatalogue and sendAck do.
     */
    public final void sellCrop(short cropId) {
        this.startMessage(((byte)54));
        this.putShort(cropId);
        this.sendMessage();
        Director.showMessage(Strings.sentNotice);
    }

    /**
     * Code-only messages: 55 here and 56 in sendAck, both with an empty payload.
     */
    public final void requestCatalogue() {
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
     * Code 60 with an empty payload and, unlike the three methods above, no notice.
     */
    public final void requestStorage() {
        this.startMessage(((byte)60));
        this.sendMessage();
    }

    /**
     * Code 61 with the owner id written as one int through putInt.
     */
    public final void requestFarm(int ownerId) {
        this.startMessage(((byte)61));
        this.putInt(ownerId);
        this.sendMessage();
    }

    /**
     * Payload is a short id, a count byte and a currency byte. Write errors are ignored and the message
     * is still ended, then the display refreshes.
     */
    public final void buyGoods(short id, byte count, int currency) {
        this.startMessage(((byte)62));
        try {
            this.message.output.writeShort(id);
            this.message.output.writeByte(count);
            this.message.output.writeByte(currency);
        }
        catch(IOException e) {
        }

        this.sendMessage();
        Director.refresh();
    }

    /**
     * Code 63 with a single short through putShort.
     */
    public final void fillFeeder(short code) {
        this.startMessage(((byte)63));
        this.putShort(code);
        this.sendMessage();
    }

    /**
     * Code 64: an int id, then plotIndex and seedId, each cut to one byte by writeByte, so a value
     * above 255 keeps only its low 8 bits.
     */
    public final void plantSeed(int id, int plotIndex, int seedId) {
        this.startMessage(((byte)64));
        try {
            this.message.output.writeInt(id);
            this.message.output.writeByte(plotIndex);
            this.message.output.writeByte(seedId);
        }
        catch(IOException e) {
        }

        this.sendMessage();
    }

    /**
     * Payload is an int id, an animal index byte and a short item id.
     */
    public final void feedAnimal(int id, int animalIndex, int itemId) {
        this.startMessage(((byte)65));
        try {
            this.message.output.writeInt(id);
            this.message.output.writeByte(animalIndex);
            this.message.output.writeShort(itemId);
        }
        catch(IOException e) {
        }

        this.sendMessage();
    }

    /**
     * Codes 66, 70, 74, 73, 72 and 75 share this layout: an int id, then one flag byte. The
     * methods from answerNews on catch Exception rather than IOException.
     */
    public final void workPlot(int id, int flag) {
        this.startMessage(((byte)66));
        try {
            this.message.output.writeInt(id);
            this.message.output.writeByte(flag);
        }
        catch(IOException e) {
        }

        this.sendMessage();
    }

    public final void answerNews(int id, int flag) {
        this.startMessage(((byte)70));
        try {
            this.message.output.writeInt(id);
            this.message.output.writeByte(flag);
        }
        catch(Exception e) {
        }

        this.sendMessage();
    }

    /**
     * Code 69 sends the plot index as an int through putInt, not as a single byte as plantSeed
     * does.
     */
    public final void buyPlot(int plotIndex) {
        this.startMessage(((byte)69));
        this.putInt(plotIndex);
        this.sendMessage();
    }

    public final void collectProducts(int id, int flag) {
        this.startMessage(((byte)74));
        try {
            this.message.output.writeInt(id);
            this.message.output.writeByte(flag);
        }
        catch(Exception e) {
        }

        this.sendMessage();
    }

    /**
     * Same int-then-byte layout under code 73; here the flag parameter is already a byte.
     */
    public final void setGuard(int id, byte flag) {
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
     * The display refreshes before the message starts. The payload is the animal's kind and the
     * currency, one byte each.
     */
    public final void buyAnimal(CharacterData animal, int currency) {
        Director.refresh();
        this.startMessage(((byte)71));
        try {
            this.message.output.writeByte(animal.kind);
            this.message.output.writeByte(currency);
        }
        catch(Exception e) {
        }

        this.sendMessage();
    }

    public final void sellAnimal(int id, int flag) {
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

    /**
     * Empty hook that the static initialiser runs after registration.
     */
    public static void cinitclone() {
    }
}
