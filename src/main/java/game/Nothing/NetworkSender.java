package game.Nothing;

import a.Static;

import java.io.IOException;

/**
 * Outgoing message packer built on {@link BaseHandler}.
 */
public final class NetworkSender extends BaseHandler {
    public static NetworkSender instance;

    static {
        Static.regClass(21);
        initClassData();
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static NetworkSender getInstance() {
        if (instance == null) {
            instance = new NetworkSender();
        }
        return instance;
    }

    /**
     * Header-only messages; unlike beginPacket, no MatchScene bytes follow.
     */
    public final void sendSync() {
        writeHeader((byte) 6);
        flush();
    }

    public final void sendByte(byte value) {
        writeHeader((byte) 7);
        writeRaw(value);
        flush();
    }

    /**
     * Only the low 8 bits of value are written.
     */
    public final void sendInt(int value) {
        try {
            beginPacket((byte) 56);
            connection.output.writeByte(value);
        } catch (Exception ex) {
            
        }
        // flush() runs whether or not writing threw.
        flush();
    }

    public final void sendTypedString(byte subType, byte arrangement, String text) {
        // Uses writeHeader directly, so the MatchScene bytes are absent, unlike sendString.
        writeHeader((byte) 8);
        try {
            connection.output.writeByte(subType);
            connection.output.writeByte(arrangement);
            connection.output.writeUTF(text);
        } catch (IOException ex2) {
            
        }
        flush();
    }

    public final void sendPing() {
        writeHeader((byte) 28);
        flush();
    }

    public final void sendClose() {
        // The cast yields the signed byte -18, which is 0xEE on the wire.
        writeHeader((byte) 238);
        flush();
    }

    /**
     * The length goes out as one byte, so only its low 8 bits are kept.
     */
    public final void sendBytes(byte[] bytes) {
        try {
            beginPacket((byte) 21);
            connection.output.writeByte(bytes.length);
            for (int i = 0; i < bytes.length; i++) {
                connection.output.write(bytes[i]);
            }
        } catch (Exception ex) {
            
        }
        flush();
    }

    public final void sendRequest() {
        try {
            beginPacket((byte) 49);
        } catch (Exception ex) {
            
        }
        flush();
    }

    /** writes the packet header followed by the two MatchScene values. */
    public final void beginPacket(byte type) throws IOException {
        super.writeHeader(type);
        connection.output.writeByte(MatchScene.power);
        connection.output.writeByte(MatchScene.bullets);
    }

    public final void sendPair(byte key, byte value) {
        try {
            beginPacket((byte) 21);
            connection.output.writeByte(key);
            connection.output.writeByte(value);
        } catch (Exception ex) {
            
        }
        flush();
    }

    /**
     * Wire order is goals, assists, seasonPlayed, skipped, drawn, points, not the parameter order.
     */
    public final void sendSixInts(int seasonPlayed, int skipped, int drawn, int points, int goals, int assists) {
        try {
            beginPacket((byte) 22);
            
            connection.output.writeByte(goals);
            connection.output.writeByte(assists);
            connection.output.writeByte(seasonPlayed);
            connection.output.writeByte(skipped);
            connection.output.writeByte(drawn);
            connection.output.writeByte(points);
        } catch (Exception ex) {
            
        }
        flush();
    }

    public final void sendCode(byte code) {
        try {
            beginPacket((byte) 21);
            connection.output.writeByte(code);
        } catch (Exception ex) {
            
        }
        flush();
    }

    public final void sendIntArrayByte(int[] values, byte trailing) {
        try {
            beginPacket((byte) 64);
            int i = 0;
            while (i < values.length) {
                connection.output.writeByte(values[i]);
                i++;
            }
            connection.output.writeByte(trailing);
        } catch (Exception ex) {
            
        }
        flush();
    }

    /**
     * Reads exactly cards[0..9]. Codes of non-empty slots are grouped by state, and 255 ends a
     * group on a state change or an empty slot. For example, states 1,1,2,0,1 followed by empty
     * slots give c0 c1 255 c2 255 c4 255.
     */
    public final void sendSlots(Card[] cards) {
        try {
            beginPacket((byte) 65);
            byte lastState = -1;
            int i = 0;
            while (i < 10) {
                if (cards[i].state != 0) {
                    if (cards[i].state != lastState && lastState != -1) {
                        connection.output.writeByte(255);
                    }
                    lastState = cards[i].state;
                    connection.output.writeByte(cards[i].code);
                } else if (lastState != -1) {
                    connection.output.writeByte(255);
                    lastState = -1;
                }
                i++;
            }
        } catch (Exception ex) {
            
        }
        flush();
    }

    /**
     * Entries equal to -1 are left out, and no count is sent.
     */
    public final void sendIntArray(int[] values) {
        try {
            beginPacket((byte) 67);
            int i = 0;
            while (i < values.length) {
                if (values[i] != -1) {
                    connection.output.writeByte(values[i]);
                }
                i++;
            }
        } catch (Exception ex) {
            
        }
        flush();
    }

    /**
     * Sends count as given, then at most five values, stopping at the first -1.
     */
    public final void sendIntArrayCount(int[] values, int count) {
        try {
            beginPacket((byte) 68);
            connection.output.writeByte(count);
            int i = 0;
            while (i < 5) {
                if (values[i] == -1) {
                    break;
                }
                connection.output.writeByte(values[i]);
                i++;
            }
        } catch (Exception ex) {
            
        }
        flush();
    }

    public final void sendString(String text) {
        try {
            beginPacket((byte) 9);
            connection.output.writeUTF(text);
        } catch (IOException ex) {
            
        }
        flush();
    }

    public final void sendBoolean(boolean value) {
        try {
            beginPacket((byte) 16);
            connection.output.writeBoolean(value);
        } catch (IOException ex) {
            
        }
        flush();
    }

    public final void sendIntValue(int value) {
        try {
            beginPacket((byte) 19);
            // writeInt sends four bytes, high byte first.
            connection.output.writeInt(value);
        } catch (IOException ex) {
            
        }
        flush();
    }

    public final void sendName(String name) {
        try {
            beginPacket((byte) 18);
            // writeUTF prefixes a two-byte length.
            connection.output.writeUTF(name);
        } catch (IOException ex) {
            
        }
        flush();
    }

    public final void sendAmount(int value) {
        try {
            beginPacket((byte) 11);
            connection.output.writeInt(value);
        } catch (IOException ex) {
            
        }
        flush();
    }

    public static void initClassData() {
    }
}
