/*
 * Singleton message builder for one part of the game protocol. Each send method starts a message
 * with a fixed byte code, writes its fields through BaseHandler's put helpers or straight to
 * message.output, and then calls sendMessage. Write errors inside the try blocks are swallowed,
 * and the message is still sent with whatever was written. Several methods also close the menu or
 * show the wait text around the send.
 */
package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;
import a.Static;

import java.io.IOException;

public final class Dialog extends BaseHandler {
    public static Dialog instance;

    static {
        // Registers the class with Static under id 38 before cinitclone runs.
        Static.regClass(38);
        cinitclone();
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static Dialog getInstance() {
        if (instance == null) {
            instance = new Dialog();
        }

        return instance;
    }

    public final void sendInit() {
        // Opens the exchange by sending the login session id under code -11.
        this.startMessage((byte) -11);
        this.putInt(LoginFlow.sessionId);
        this.sendMessage();
    }

    public final void sendSelect(short mode) {
        this.startMessage((byte) -14);
        this.putShort(mode);
        this.sendMessage();
        // The wait text goes up only after the message is sent, here and in sendCancel, sendClose
        // and sendDecline; sendStart and sendStop show nothing.
        Director.showLoading(Strings.waitText);
    }

    public final void sendCancel() {
        this.startMessage((byte) -15);
        this.sendMessage();
        Director.showLoading(Strings.waitText);
    }

    public final void sendClose() {
        this.startMessage((byte) -16);
        this.sendMessage();
        Director.showLoading(Strings.waitText);
    }

    public final void sendDecline() {
        this.startMessage((byte) -37);
        this.sendMessage();
        Director.showLoading(Strings.waitText);
    }

    public final void sendStart() {
        this.startMessage((byte) -40);
        this.sendMessage();
    }

    public final void sendStop() {
        this.startMessage((byte) -41);
        this.sendMessage();
    }

    public final void notifyState(int state) {
        // The state is reported only while GameMidlet.state is 9 or 11; in any other state nothing
        // at all is sent.
        if (GameMidlet.state == 9 || GameMidlet.state == 11) {
            this.startMessage((byte) 57);
            this.putShort(state);
            this.sendMessage();
        }

    }

    public final void sendSlotItem(int slot, int code) {
        this.startMessage((byte) -24);

        try {
            // The slot goes as a short, but only the low 8 bits of code are written, so a code of
            // 256 goes out as 0.
            this.message.output.writeShort(slot);
            this.message.output.writeByte(code);
        } catch (Exception e) {
        }

        this.sendMessage();
    }

    /**
     * The length goes as a short but each tile as one byte, so 300 goes out as 44. A trailing
     * short 0 ends the list.
     */
    public final void sendTiles(short[] tiles, int key) {
        this.startMessage((byte) -46);

        try {
            // The key leads as a short, ahead of the tile count and the tile bytes.
            this.message.output.writeShort(key);
            this.message.output.writeShort(tiles.length);

            for (int i = 0; i < tiles.length; ++i) {
                this.message.output.writeByte(tiles[i]);
            }

            this.message.output.writeShort(0);
        } catch (Exception e) {
        }

        this.sendMessage();
    }

    public final void sendPosition(Building building) {
        this.startMessage((byte) -74);

        try {
            this.message.output.writeShort(building.typeId);
            // Pixel positions become grid cells by dividing by 24, so posX 120 goes out as column
            // 5; only the low byte of each cell is written.
            this.message.output.writeByte(building.posX / 24);
            this.message.output.writeByte(building.posY / 24);
            this.message.output.writeByte(building.rotation);
        } catch (IOException e) {
        }

        this.sendMessage();
    }

    public final void enterHome(int ownerId) {
        // The menu is closed first, before the request for the owner's home is built.
        Director.closeMenu();
        this.startMessage((byte) -65);
        this.putInt(ownerId);
        this.sendMessage();
    }

    public final void demolish(Building building) {
        this.startMessage((byte) -66);

        try {
            this.message.output.writeShort(building.typeId);
            this.message.output.writeByte(building.posX / 24);
            this.message.output.writeByte(building.posY / 24);
            // The layout matches sendPosition, except that the last byte is the build stage
            // instead of the rotation.
            this.message.output.writeByte(building.stage);
        } catch (Exception e) {
        }

        this.sendMessage();
    }

    public final void requestHomes(int query) {
        this.startMessage((byte) -67);
        this.putShort(query);
        this.sendMessage();
    }

    public final void sendTarget(int target) {
        this.startMessage((byte) -69);
        this.putInt(target);
        this.sendMessage();
    }

    public final void sendValue(int actorId) {
        this.startMessage((byte) -70);
        this.putInt(actorId);
        this.sendMessage();
    }

    /**
     * typeId is a short; the other five are one byte each.
     */
    public final void placeBuilding(int typeId, int fromCol, int fromRow, int toCol, int toRow, int flip) {
        this.startMessage((byte) -71);

        try {
            this.message.output.writeShort(typeId);
            this.message.output.writeByte(fromCol);
            this.message.output.writeByte(fromRow);
            this.message.output.writeByte(toCol);
            this.message.output.writeByte(toRow);
            this.message.output.writeByte(flip);
        } catch (IOException e) {
        }

        this.sendMessage();
    }

    /**
     * kind byte, then UTF text; the code int follows only when kind is 1.
     */
    public final void sendText(String text, int code, int kind) {
        this.startMessage((byte) -75);

        try {
            this.message.output.writeByte(kind);
            this.message.output.writeUTF(text);
            if (kind == 1) {
                this.message.output.writeInt(code);
            }
        } catch (IOException e) {
        }

        this.sendMessage();
    }

    public final void sendIndex(short index) {
        this.startMessage((byte) -80);
        this.putShort(index);
        this.sendMessage();
    }

    public final void sendAmount(short type) {
        this.startMessage((byte) -84);
        this.putShort(type);
        this.sendMessage();
    }

    /**
     * Empty, so a re-run leaves instance as it was; Dialog has no other static field to reset.
     */
    public static void cinitclone() {
    }
}
