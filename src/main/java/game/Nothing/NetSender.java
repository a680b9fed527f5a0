/*
 * Builds outgoing messages, one method per message kind. Each method opens the inherited message
 * with startMessage and its command byte, writes the payload to message.output or through the
 * inherited put and write helpers, and ends with sendMessage; because they all fill the same
 * message, those three steps must stay in that order. Where a method writes to message.output
 * directly, write errors are caught and the message is still sent, and only sendPosition prints
 * them.
 */
package game.Nothing;

import game.Nothing.main.GameMidlet;
import a.Static;

import java.io.IOException;

public final class NetSender extends BaseHandler {
    public static NetSender instance;

    static {
        Static.regClass(15);
        cinitclone();
    }

    /**
     * Creates the one shared sender on first use.
     */
    public static NetSender getInstance() {
        if (instance == null) instance = new NetSender();
        return instance;
    }

    /**
     * Payload is level and area as one byte each, then the player position as two shorts.
     */
    public final void sendPosition(int level, int area) {
        // When worldEntryStage is 0, the menu closes before the message goes out. This is command
        // 50 with a 6-byte payload, and writeShort keeps only the low 16 bits of each coordinate.
        if (GameSelectMenu.worldEntryStage == 0) game.Nothing.main.Director.closeMenu();
        startMessage((byte) 50);
        try {
            message.output.writeByte(level);
            message.output.writeByte(area);
            message.output.writeShort(GameMidlet.player.posX);
            message.output.writeShort(GameMidlet.player.posY);
        } catch (IOException e) {
            e.printStackTrace();
        }
        sendMessage();
    }

    /**
     * Command 54: target x and y as shorts, then facing as a byte, 5 bytes in all.
     */
    public final void sendMove(int targetX, int targetY, int facing) {
        startMessage((byte) 54);
        try {
            message.output.writeShort(targetX);
            message.output.writeShort(targetY);
            message.output.writeByte(facing);
        } catch (IOException ex) {
        }
        sendMessage();
    }

    public final void sendChat(String text) {
        // State 10 switches the chat to command 77, and any other state uses 55; both carry only
        // the text.
        if (GameMidlet.state == 10) startMessage((byte) 77);
        else startMessage((byte) 55);
        writeString(text);
        sendMessage();
    }

    /**
     * Command -21 with the target id as an int.
     */
    public final void sendSelect(int targetId) {
        startMessage((byte) -21);
        putInt(targetId);
        sendMessage();
    }

    /**
     * Command -19: the actor id as an int, then the accept flag as a boolean byte.
     */
    public final void sendAnswer(int actorId, boolean accepted) {
        startMessage((byte) -19);
        try {
            message.output.writeInt(actorId);
            message.output.writeBoolean(accepted);
        } catch (IOException ex) {
        }
        sendMessage();
    }

    /**
     * Command 58: actor id as an int, object id as a short and currency as a byte, 7 bytes in all.
     */
    public final void sendItem(int actorId, int objectId, int currency) {
        startMessage((byte) 58);
        try {
            message.output.writeInt(actorId);
            message.output.writeShort(objectId);
            message.output.writeByte(currency);
        } catch (IOException ex) {
        }
        sendMessage();
    }

    /**
     * Command 59: the actor id as an int and the code as a short.
     */
    public final void sendAttack(int actorId, int code) {
        startMessage((byte) 59);
        try {
            message.output.writeInt(actorId);
            message.output.writeShort(code);
        } catch (IOException ex) {
        }
        sendMessage();
    }

    /**
     * Command -22 carrying the index as an int.
     */
    public final void sendIndex(int index) {
        startMessage((byte) -22);
        putInt(index);
        sendMessage();
    }

    /**
     * Command 60 with a single byte.
     */
    public final void sendByte(byte value) {
        startMessage((byte) 60);
        writeByte(value);
        sendMessage();
    }

    /**
     * Command -38 with the template id as a short.
     */
    public final void sendShort(short templateId) {
        startMessage((byte) -38);
        putShort(templateId);
        sendMessage();
    }

    /**
     * Command 84: the flag, then the count as one byte, then the bytes themselves; the count keeps
     * only the low 8 bits of the length, so the array must hold fewer than 256 entries for the
     * count to match.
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
     * Command 85 with no payload.
     */
    public final void sendPing() {
        startMessage((byte) 85);
        sendMessage();
    }

    /**
     * Command -68: the mode byte comes before the actor id.
     */
    public final void sendDrop(int mode, int actorId) {
        startMessage((byte) -68);
        try {
            message.output.writeByte(mode);
            message.output.writeInt(actorId);
        } catch (Exception ex) {
        }
        sendMessage();
    }

    /**
     * Command -77: type as an int, then category id and choice index as one byte each.
     */
    public final void sendChoice(int type, int categoryId, int choiceIndex) {
        startMessage((byte) -77);
        try {
            message.output.writeInt(type);
            message.output.writeByte(categoryId);
            message.output.writeByte(choiceIndex);
        } catch (Exception ex) {
        }
        sendMessage();
    }

    /**
     * Command -78: laid out like sendChoice, except that the option index is a short, so it can
     * exceed one byte.
     */
    public final void sendOption(int categoryIndex, int categoryId, int optionIndex) {
        startMessage((byte) -78);
        try {
            message.output.writeInt(categoryIndex);
            message.output.writeByte(categoryId);
            message.output.writeShort(optionIndex);
        } catch (Exception ex) {
        }
        sendMessage();
    }

    /**
     * Command 89: a fixed 0 byte comes before the int key.
     */
    public final void sendInt(int carrierKey) {
        startMessage((byte) 89);
        try {
            message.output.writeByte(0);
            message.output.writeInt(carrierKey);
        } catch (Exception ex) {
        }
        sendMessage();
    }

    /**
     * An interaction with another avatar: its id, then the action code (101 releases it). The
     * result comes back to CityScreen.onActionResult.
     */
    public final void sendInteraction(int actorId, int code) {
        // Command -20: the id goes first as an int and the code follows as a byte.
        startMessage((byte) -20);
        putInt(actorId);
        writeByte(code);
        sendMessage();
    }

    /**
     * A fight request to another avatar (CityScreen.requestFight). The other gets it as
     * applyCommand(0) and accepts with sendDrop(1, id) or refuses with sendAnswer(id, false); the
     * requester's wait ends with applyCommand(2), then both get onActionResult.
     */
    public final void sendFightRequest(int actorId) {
        // Command -25 carrying only the target id.
        startMessage((byte) -25);
        putInt(actorId);
        sendMessage();
    }

    /**
     * Has no static state to reset; the static block calls it.
     */
    public static void cinitclone() {
    }
}
