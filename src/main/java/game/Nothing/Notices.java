package game.Nothing;

import game.Nothing.main.Director;

import java.io.IOException;

/**
 * Server notices, the same in every mode: 76 [UTF text] is shown as a notice, 77 [UTF text] as
 * an alert.
 */
public final class Notices {
    public static void handleNotice(PacketBuffer packet) throws IOException {
        Director.showMessage(packet.dataIn.readUTF());
    }

    public static void handleAlert(PacketBuffer packet) throws IOException {
        Director.showMessage(packet.dataIn.readUTF());
    }
}
