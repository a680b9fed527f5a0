/*
 * Part of the stand-in server (see StandInServer): fishing at the water. A player in an area sends
 * 86 (no payload) at a water cell: the line is cast, and everyone in the area, the player too, gets
 * 86 [int id, short 0]. A player with no rod (item 700, slot type 70 of the catalogue data/items)
 * is lent one first: it joins the look and the area learns it as 88 [int id, short 700]. Every
 * BITE_MS while the line is out a fish bites; which one follows from the player's catch so far
 * and the hour. The fish joins the player's items (Player.data "items", a Vector of Short) and the
 * player's game as 88 [int id, short fish]; the area sees it on the line as 86 [int id, short fish].
 * 82 (no payload) pulls the line in: 82 [int id] to everyone in the area, the player too.
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

final class Fishing implements Part {
    static final short ROD = 700;
    static final short[] FISH = {710, 711, 712};
    static final long BITE_MS = 3000;
    private final Timer timer = new Timer(true);

    public boolean handle(final StandInServer server, final Client client, byte type, DataInputStream in) throws IOException {
        if (type != 86 && type != 82) {
            return false;
        }
        Player player = client.player;
        if (type == 82) {
            if (player.data.remove("fishing") != null) {
                StandInServer.log(player.name + " pulls the line in");
                toAll(server, client, 82, line(player.id, -1));
            }
            return true;
        }
        if (client.area < 0 || player.data.get("fishing") != null) {
            StandInServer.log(player.name + " cannot cast now");
            return true;
        }
        if (!has(player.look, ROD)) {
            short[] look = new short[player.look.length + 1];
            System.arraycopy(player.look, 0, look, 0, player.look.length);
            look[player.look.length] = ROD;
            player.look = look;
            StandInServer.log(player.name + " is lent a rod");
            toAll(server, client, 88, line(player.id, ROD));
        }
        final Object cast = new Object();
        player.data.put("fishing", cast);
        StandInServer.log(player.name + " casts the line");
        toAll(server, client, 86, line(player.id, 0));
        timer.schedule(new TimerTask() {
            public void run() {
                if (client.player.data.get("fishing") != cast) {
                    cancel();
                    return;
                }
                bite(server, client);
            }
        }, BITE_MS, BITE_MS);
        return true;
    }

    public void left(StandInServer server, Client client) {
        if (client.player != null) {
            client.player.data.remove("fishing");
        }
    }

    /** A fish bites on the client's line and joins the player's items. */
    private static void bite(StandInServer server, Client client) {
        Player player = client.player;
        Vector items = (Vector) player.data.get("items");
        if (items == null) {
            items = new Vector();
            player.data.put("items", items);
        }
        int caught = 0;
        for (int i = 0; i < items.size(); i++) {
            if (has(FISH, ((Short) items.elementAt(i)).shortValue())) {
                caught++;
            }
        }
        short fish = FISH[(caught + Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) % FISH.length];
        items.addElement(new Short(fish));
        StandInServer.log(player.name + " catches " + fish);
        client.post(88, line(player.id, fish));
        toAll(server, client, 86, line(player.id, fish));
    }

    /** [int id] and, unless item is -1, [short item]. */
    private static Packet line(int id, int item) {
        Packet packet = new Packet();
        try {
            packet.writeInt(id);
            if (item != -1) {
                packet.writeShort(item);
            }
        } catch (IOException e) {
        }
        return packet;
    }

    private static void toAll(StandInServer server, Client client, int type, Packet packet) {
        client.post(type, packet);
        World.toArea(server, client, type, packet);
    }

    private static boolean has(short[] codes, short code) {
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == code) {
                return true;
            }
        }
        return false;
    }
}
