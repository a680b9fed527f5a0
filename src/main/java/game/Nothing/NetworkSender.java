/*
 * Singleton that packs and sends outgoing game messages. Each sender opens a message with a type
 * byte, writes its payload to message.output and then calls sendMessage. Match messages go through
 * beginPacket, which writes MatchScene.room and MatchScene.table right after the type, so their
 * layout is type, room, table, payload. Lobby messages such as the room, ping and friend-list
 * requests use startMessage alone and carry no room or table. IO exceptions from writing are
 * caught and discarded inside each sender.
 */
package game.Nothing;

import a.Static;

import java.io.IOException;

/**
 * Outgoing message packer built on {@link BaseHandler}.
 */
public final class NetworkSender extends BaseHandler {
    /**
     * Created on the first getInstance call; being public and static, it can also be replaced
     * directly.
     */
    public static NetworkSender instance;

    static {
        Static.regClass(21);
        cinitclone();
    }

    /**
     * Returns the shared sender, creating it on the first call.
     */
    public static NetworkSender getInstance() {
        if (instance == null) {
            instance = new NetworkSender();
        }
        return instance;
    }

    public final void requestRooms() {
        startMessage((byte) 6);
        sendMessage();
    }

    /**
     * Type 7 followed by the room byte, without the MatchScene room and table header.
     */
    public final void sendByte(byte room) {
        startMessage((byte) 7);
        writeByte(room);
        sendMessage();
    }

    /**
     * writeByte keeps only the low 8 bits, so a value of 300 goes out as 44.
     */
    public final void sendInt(int value) {
        try {
            beginPacket((byte) 56);
            message.output.writeByte(value);
        } catch (Exception ex) {
            
        }
        // sendMessage() runs whether or not writing threw.
        sendMessage();
    }

    public final void sendTypedString(byte room, byte table, String password) {
        // Uses startMessage directly, so the MatchScene bytes are absent, unlike sendString.
        startMessage((byte) 8);
        try {
            message.output.writeByte(room);
            message.output.writeByte(table);
            // writeUTF puts a two-byte length before the string's modified UTF-8 bytes.
            message.output.writeUTF(password);
        } catch (IOException ex) {
            
        }
        sendMessage();
    }

    public final void sendPing() {
        startMessage((byte) 28);
        sendMessage();
    }

    public final void requestFriendList() {
        // The cast makes 238 the signed byte -18, which is the value written.
        startMessage((byte) 238);
        sendMessage();
    }

    public final void sendBytes(byte[] bytes) {
        try {
            beginPacket((byte) 21);
            // The count is one byte holding the low 8 bits of the length, followed by every byte
            // in order; type 21 is shared with sendCell and sendCode.
            message.output.writeByte(bytes.length);
            for (int i = 0; i < bytes.length; i++) {
                message.output.write(bytes[i]);
            }
        } catch (Exception ex) {
            
        }
        sendMessage();
    }

    public final void sendRequest() {
        try {
            // Sends only the header: type 49, room and table, with no payload.
            beginPacket((byte) 49);
        } catch (Exception ex) {
            
        }
        sendMessage();
    }

    /** writes the packet header followed by the two MatchScene values. */
    public final void beginPacket(byte type) throws IOException {
        super.startMessage(type);
        // Room and table are read from MatchScene's static fields at send time, so they must
        // already be set when any match message is built.
        message.output.writeByte(MatchScene.room);
        message.output.writeByte(MatchScene.table);
    }

    public final void sendCell(byte from, byte to) {
        try {
            // Payload is two bytes: from, then to.
            beginPacket((byte) 21);
            message.output.writeByte(from);
            message.output.writeByte(to);
        } catch (Exception ex) {
            
        }
        sendMessage();
    }

    /**
     * Wire order is from, to, seasonPlayed, skipped, drawn, points, not the parameter order.
     */
    public final void sendSixInts(int seasonPlayed, int skipped, int drawn, int points, int from, int to) {
        try {
            beginPacket((byte) 22);
            
            message.output.writeByte(from);
            message.output.writeByte(to);
            message.output.writeByte(seasonPlayed);
            message.output.writeByte(skipped);
            message.output.writeByte(drawn);
            message.output.writeByte(points);
        } catch (Exception ex) {
            
        }
        sendMessage();
    }

    public final void sendCode(byte code) {
        try {
            beginPacket((byte) 21);
            message.output.writeByte(code);
        } catch (Exception ex) {
            
        }
        sendMessage();
    }

    public final void sendIntArrayByte(int[] values, byte trailing) {
        try {
            // No count is written; the payload is the low byte of each value in order plus the
            // trailing byte, values.length + 1 bytes.
            beginPacket((byte) 64);
            int i = 0;
            while (i < values.length) {
                message.output.writeByte(values[i]);
                i++;
            }
            message.output.writeByte(trailing);
        } catch (Exception ex) {
            
        }
        sendMessage();
    }

    public final void sendSlots(Card[] cards) {
        try {
            // Reads exactly ten cards. Cards with state 0 are skipped, runs of cards sharing a
            // state form a group, and 255 separates groups. A group ends at a state change or at a
            // state-0 card. States 1,1,2,0,... give code, code, 255, code, 255.
            beginPacket((byte) 65);
            byte lastState = -1;
            int i = 0;
            while (i < 10) {
                if (cards[i].state != 0) {
                    if (cards[i].state != lastState && lastState != -1) {
                        message.output.writeByte(255);
                    }
                    lastState = cards[i].state;
                    message.output.writeByte(cards[i].code);
                } else if (lastState != -1) {
                    message.output.writeByte(255);
                    lastState = -1;
                }
                i++;
            }
        } catch (Exception ex) {
            
        }
        sendMessage();
    }

    public final void sendIntArray(int[] values) {
        try {
            beginPacket((byte) 67);
            int i = 0;
            while (i < values.length) {
                // Entries of -1 are skipped, so {4,-1,7} sends 4 then 7, with no count.
                if (values[i] != -1) {
                    message.output.writeByte(values[i]);
                }
                i++;
            }
        } catch (Exception ex) {
            
        }
        sendMessage();
    }

    public final void sendIntArrayCount(int[] values, int count) {
        try {
            beginPacket((byte) 68);
            // count is sent as given; values then stop at the first -1 or after five entries, so
            // values needs five entries unless a -1 comes sooner.
            message.output.writeByte(count);
            int i = 0;
            while (i < 5) {
                if (values[i] == -1) {
                    break;
                }
                message.output.writeByte(values[i]);
                i++;
            }
        } catch (Exception ex) {
            
        }
        sendMessage();
    }

    public final void sendString(String text) {
        try {
            beginPacket((byte) 9);
            message.output.writeUTF(text);
        } catch (IOException ex) {
            
        }
        sendMessage();
    }

    public final void sendBoolean(boolean ready) {
        try {
            beginPacket((byte) 16);
            message.output.writeBoolean(ready);
        } catch (IOException ex) {
            
        }
        sendMessage();
    }

    public final void sendIntValue(int playerId) {
        try {
            beginPacket((byte) 19);
            // A full four-byte big-endian int, unlike the single-byte writes of the other senders.
            message.output.writeInt(playerId);
        } catch (IOException ex) {
            
        }
        sendMessage();
    }

    public final void sendName(String name) {
        try {
            beginPacket((byte) 18);
            message.output.writeUTF(name);
        } catch (IOException ex) {
            
        }
        sendMessage();
    }

    public final void sendKick(int playerId) {
        try {
            beginPacket((byte) 11);
            message.output.writeInt(playerId);
        } catch (IOException ex) {
            
        }
        sendMessage();
    }

    /**
     * Asks for the home's residents: they are the friends, so this is the friend list request
     * (-18); its answer asks for their homes (FriendListScreen.pendingAction 2, -67 [1]).
     */
    public final void requestResidents() {
        requestFriendList();
    }

    /**
     * Empty; run from the static initializer after regClass.
     */
    public static void cinitclone() {
    }
}
