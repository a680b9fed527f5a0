/*
 * Part of the stand-in server (see StandInServer): chat, private messages and invitations.
 * A public line (55 [UTF text]; 77 in the client's game mode 10) goes to everyone in the
 * sender's area, the sender included, as 55 [int id, UTF text]. A private line (-51 [int to,
 * UTF text]) goes to its target only, as -51 [int from, UTF name, UTF text]. An invitation
 * (-21 [int to]) goes to its target as -21 [int from, UTF text]; the answer (-19 [int to,
 * bool yes]) to an invitation it passed on goes back to the inviter as -19 [int from, int to,
 * byte -1, UTF text, int 0, byte 0], which the game shows as a message.
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;

final class Chat implements Part {
    public boolean handle(StandInServer server, Client client, byte type, DataInputStream in) throws IOException {
        if (client.player == null) {
            return false;
        }
        switch (type) {
            case 55:
            case 77: {
                // The farm's 55 carries nothing; a chat line carries its text.
                if (in.available() < 2) {
                    return false;
                }
                String text = in.readUTF();
                StandInServer.log(client.player.name + " says " + text);
                Packet line = new Packet();
                line.writeInt(client.player.id);
                line.writeUTF(text);
                client.post(55, line);
                World.toArea(server, client, 55, line);
                return true;
            }
            case -51: {
                Client to = server.client(in.readInt());
                String text = in.readUTF();
                StandInServer.log(client.player.name + " tells " + (to != null ? to.player.name : "nobody") + " " + text);
                if (to != null) {
                    Packet line = new Packet();
                    line.writeInt(client.player.id);
                    line.writeUTF(client.player.name);
                    line.writeUTF(text);
                    to.post(-51, line);
                }
                return true;
            }
            case -21: {
                Client to = server.client(in.readInt());
                StandInServer.log(client.player.name + " invites " + (to != null ? to.player.name : "nobody"));
                if (to != null) {
                    to.player.data.put("invite" + client.player.id, Boolean.TRUE);
                    Packet invitation = new Packet();
                    invitation.writeInt(client.player.id);
                    invitation.writeUTF(client.player.name + " invites you.");
                    to.post(-21, invitation);
                }
                return true;
            }
            case -19: {
                // Only the answer to an invitation this part passed on; other answers are not its own.
                in.mark(8);
                int from = in.readInt();
                if (client.player.data.remove("invite" + from) == null) {
                    in.reset();
                    return false;
                }
                Client to = server.client(from);
                boolean yes = in.readBoolean();
                StandInServer.log(client.player.name + (yes ? " accepts" : " declines") + " an invitation");
                if (to != null) {
                    Packet answer = new Packet();
                    answer.writeInt(client.player.id);
                    answer.writeInt(to.player.id);
                    answer.writeByte(-1);
                    answer.writeUTF(client.player.name + (yes ? " accepts." : " declines."));
                    answer.writeInt(0);
                    answer.writeByte(0);
                    to.post(-19, answer);
                }
                return true;
            }
            default:
                return false;
        }
    }

    public void left(StandInServer server, Client client) {
    }
}
