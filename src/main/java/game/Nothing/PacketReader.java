/*
 * Reads framed packets from the connection on its own thread until the connection closes or a read
 * fails. A frame is a type byte, a two-byte big-endian length and that many payload bytes; after a
 * -27 packet has set the cipher key, every byte goes through Connection.decrypt in arrival order.
 * Packet -27 is consumed here and all others go to connection.handler. When reading stops on an
 * active connection, the loss is reported and session state is dropped, or a reconnect is tried.
 */
package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

import java.io.IOException;

public final class PacketReader implements Runnable {
    private Connection connection;

    PacketReader(Connection connection) {
        this.connection = connection;
    }

    public final void run() {
        try {
            while (this.connection.isOpen()) {
                byte type = this.connection.input.readByte();

                int length;
                if (this.connection.encrypted) {
                    // decrypt type
                    type = Connection.decrypt(this.connection, type);

                    // decrypt length bytes
                    byte high = this.connection.input.readByte();
                    byte low = this.connection.input.readByte();
                    high = Connection.decrypt(this.connection, high);
                    low = Connection.decrypt(this.connection, low);
                    // Masking each byte to 0–255 stops sign extension; high 0x01 and low 0x2C give
                    // 300, and lengths reach at most 65535.
                    length = ((high & 0xFF) << 8) | (low & 0xFF);
                } else {
                    length = this.connection.input.readUnsignedShort();
                }

                byte[] payload = new byte[length];

                int bytesRead = 0;
                int totalRead = 0;

                // read can return fewer bytes than asked, so it repeats until the payload is full;
                // end of stream (-1) also stops it, and the unread tail is left zero.
                while (bytesRead != -1 && totalRead < length) {
                    bytesRead = this.connection.input.read(payload, totalRead, length - totalRead);
                    if (bytesRead > 0) {
                        totalRead += bytesRead;

                        // The chunk just read, plus the 3 header bytes with the first chunk.
                        this.connection.receivedBytes += bytesRead + (totalRead == bytesRead ? 3 : 0);

                        int totalBytes = Connection.getInstance().receivedBytes + Connection.getInstance().sentBytes;
                        // The digit after the point is the remainder divided by 102, so 1536 bytes
                        // shows as "1.5Kb".
                        this.connection.trafficLabel = String.valueOf(totalBytes / 1024) + "."
                                + String.valueOf(totalBytes % 1024 / 102) + "Kb";
                    }
                }

                // decrypt payload in-place (if needed)
                if (this.connection.encrypted) {
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] = Connection.decrypt(this.connection, payload[i]);
                    }
                }

                PacketBuffer packetBuffer = new PacketBuffer(type, payload);
                try {
                    // The key packet never reaches the handler; an exception from one packet is
                    // printed, and reading goes on with the next.
                    if (packetBuffer.type == -27) {
                        this.readCipherKey(packetBuffer);
                    } else {
                        this.connection.handler.handle(packetBuffer);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (Exception ex) {
            // read failed or stream closed: fall through to cleanup
        }

        // connection lost: reset the game state or retry
        if (this.connection.active) {
            if (this.connection.handler != null) {
                // A loss within 500 ms of connectTime is retried through the connector instead of
                // being reported.
                if (System.currentTimeMillis() - this.connection.connectTime > 500L) {
                    Director.closeDialog();
                    GameMidlet.state = 8;

                    if (Director.currentScreen != MenuScreen.instance) {
                        Director.showMessage(Strings.connectionLost, new ResetAction4());
                    } else {
                        Director.showMessage(Strings.connectionLost);
                    }

                    // What belonged to the lost session goes: the form over the screen, the home
                    // editor, the chat pages, the menu data, the chat text typed so far and the
                    // building types.
                    Director.overlayScreen = null;
                    TownEditor.instance = null;
                    PagedScreen.instance = null;
                    MenuScreen.cache.clear();
                    InputScreen.getInstance().input.setText("");
                    BuildingTypes.reset();
                } else {
                    this.connection.handler.connector.reconnect();
                }
            }

            if (Connection.getSocket(this.connection) != null) {
                Connection.cleanup(this.connection);
            }
        }
    }

    /**
     * Reads a signed count byte and that many key bytes, then XORs each byte with the
     * already-changed byte before it, so each becomes the XOR of all bytes up to it: 1, 2, 4
     * become 1, 3, 7. Because encrypted is set last, the new key first applies to the next
     * packet's type byte.
     */
    private void readCipherKey(PacketBuffer packetBuffer) throws IOException {
        byte length = packetBuffer.dataIn.readByte();
        this.connection.cipherKey = new byte[length];

        int index = 0;
        while (index < length) {
            this.connection.cipherKey[index] = packetBuffer.dataIn.readByte();
            index++;
        }

        index = 0;
        while (index < this.connection.cipherKey.length - 1) {
            this.connection.cipherKey[index + 1] = (byte)(this.connection.cipherKey[index + 1] ^ this.connection.cipherKey[index]);
            index++;
        }

        this.connection.encrypted = true;
    }
}
