/*
 * Part of the stand-in server (see StandInServer): the account's services, each answered with a
 * notice (76 [UTF text]). Top-ups (-32 [UTF card type, UTF serial, UTF pin], -76 [UTF card code],
 * -91 [UTF item code]) go to a billing service that is not here, so every one is answered unpaid
 * and nothing is credited. The phone number (2 [UTF]) is kept with the account; help (3) and the
 * text to tell a friend (6 [UTF ""]) are answered with their text. The log-in's action-menu
 * entry TOP_UP (-60 [int entry, int target]) is answered with the list of top-ups (115 [byte n,
 * n x (UTF text, UTF code, UTF target)]), one of each kind the client's ShopScreen sends.
 * A call or an SMS from the log-in form (-36 [byte target 5, or 4 and UTF text]) and the sound
 * switch (-45 [bool on, byte kind]) get no answer, as the client waits for none: they are logged
 * and kept with the account when the client is logged in.
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;

final class Services implements Part {
    static final int TOP_UP = 1;

    public boolean handle(StandInServer server, Client client, byte type, DataInputStream in) throws IOException {
        String answer;
        if (type == -60 && in.readInt() == TOP_UP) {
            Packet list = new Packet();
            list.writeByte(3);
            String[] services = {"Prepaid card", "card", "napthe:VT", "Card code", "code", "ServerNap:VT",
                    "100 gold by SMS", "gold100", ""};
            for (int i = 0; i < services.length; i++) {
                list.writeUTF(services[i]);
            }
            client.post(115, list);
            return true;
        } else if (type == -32 || type == -76 || type == -91) {
            StandInServer.log("top-up " + type + " unpaid");
            answer = "Not paid: no billing service answers here. Nothing was credited.";
        } else if (type == 2 && client.player != null) {
            String number = in.readUTF();
            client.player.data.put("phone", number);
            answer = "Phone number " + number + " saved.";
        } else if (type == -36 || type == -45) {
            String request = type == -36 ? "request " + in.readByte() + (in.available() > 0 ? ": " + in.readUTF() : "")
                    : "sound " + (in.readByte() != 0 ? "on" : "off") + ", kind " + in.readByte();
            if (client.player != null) {
                client.player.data.put(type == -36 ? "request" : "sound", request);
            }
            StandInServer.log(request + " from " + (client.player != null ? client.player.name : String.valueOf(client.port)));
            return true;
        } else if (type == 3) {
            answer = "Walk with 2, 4, 6 and 8, type to chat, the left key opens the menu.";
        } else if (type == 6 && in.available() > 0) {
            answer = "Tell a friend: come and play with " + (client.player != null ? client.player.name : "me") + "!";
        } else {
            return false;
        }
        client.post(76, Account.notice(answer));
        return true;
    }

    public void left(StandInServer server, Client client) {
    }
}
