/*
 * Part of the stand-in server (see StandInServer): each player's items and money, and the items
 * lying on the map. The catalogue is the game's own item file (/data/items, laid out as Painter's
 * class comment says): an item's offsets are its two prices (money, value), its width what using
 * it adds to the stat. A new player gets three items (720 apple, 721 cake, 722 rose), 10 value
 * and stat 50; money is the home's (Player.data "money", an Integer, 1000 at first). The shops,
 * the wheel and fishing use the static helpers below (items, addItem, takeItem, money, earn, pay,
 * item, label).
 * -69 (the inventory) -> -69 [byte n, n x short item (the carried ones, then the worn look),
 *     byte n, n x short exchange item, int money].
 * -64 [short item, byte mode] uses an item: mode 0 one the player carries (slot type 0: the stat
 *     grows by its width, 93 [int id, short stat] and -62 [int id, short item] to the area, then
 *     -69), mode 1 takes one back from the exchange tab into the items.
 * -62 [int item, byte mode] removes one: mode 0 drops it on the map where the player stands (98
 *     addCarrier [byte 0, int id, short item, int key, short x, short y] to the area, -62 to the
 *     others), mode 1 takes it out of the exchange tab.
 *  89 [byte 0, int key] picks up the carrier of that key: 89 [int key, int id] and -62 to the area.
 *  58 [int target, short item, byte currency 0/1]: an item the player carries is traded, it goes
 *     to the target, who pays its price in that currency to the player; any other item is a gift
 *     the player buys from the catalogue at that price for the target. -62 for each player whose
 *     items change goes to the area, then a notice (76 [UTF]) to each of the two; a price that
 *     cannot be paid is refused with a notice.
 * The player's money and value go to the game (sendMoney) after the log-in, a purchase and a
 * trade or gift, and after Home's and Farm's purchases, paint and sales.
 * The exchange tab is kept for each player (empty until something puts items there).
 * What the player does not own, or an unknown item, is refused with a notice.
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

final class Items implements Part {
    /** Item code -> int[] {slot type, money price, value price, width}; and code -> label. */
    private static Hashtable catalogue;
    private static final Hashtable labels = new Hashtable();
    /** Items on the map: int[] {key, area, item, x, y}. */
    private static final Vector carriers = new Vector();
    private static int nextKey = 1;

    public boolean handle(StandInServer server, Client client, byte type, DataInputStream in) throws IOException {
        if (client.player == null || (type != -69 && type != -64 && type != -62 && type != 89 && type != 58)) {
            return false;
        }
        Player player = client.player;
        if (type == -69) {
            client.send(-69, inventory(player).bytes());
        } else if (type == -64) {
            use(server, client, in.readShort(), in.readByte());
        } else if (type == -62) {
            remove(server, client, (short) in.readInt(), in.readByte());
        } else if (type == 89) {
            in.readByte();
            pickUp(server, client, in.readInt());
        } else {
            give(server, client, in.readInt(), in.readShort(), in.readByte());
        }
        return true;
    }

    public void left(StandInServer server, Client client) {
    }

    /**
     * The player's carried items (Player.data "items", a Vector of Short, which Fishing adds to
     * as well); the first call for a player hands out the starter items and value.
     */
    static Vector items(Player player) {
        synchronized (player.data) {
            Vector items = (Vector) player.data.get("items");
            if (items == null) {
                items = new Vector();
                player.data.put("items", items);
            }
            if (player.data.get("stat") == null) {
                items.addElement(new Short((short) 720));
                items.addElement(new Short((short) 721));
                items.addElement(new Short((short) 722));
                player.data.put("exchange", new Vector());
                player.data.put("money", new Integer(Home.money(player)));
                player.data.put("value", new Integer(10));
                player.data.put("stat", new int[] {50});
            }
            return items;
        }
    }

    /** Adds an item to what the player carries (a catch, a prize, a purchase). */
    static void addItem(Player player, short item) {
        items(player).addElement(new Short(item));
        StandInServer.log(player.name + " gets item " + item);
    }

    /** Adds the item and shows it: -62 [int id, short item] to the player's game and area. */
    static void addItem(StandInServer server, Client client, short item) throws IOException {
        addItem(client.player, item);
        toAll(server, client, -62, attribute(client.player, item));
    }

    /** Takes the item out of what the player carries; false when the player has none. */
    static boolean takeItem(Player player, short item) {
        return items(player).removeElement(new Short(item));
    }

    /** The player's money (currency 0: Player.data "money", which Home spends too) or value (1). */
    static int money(Player player, int currency) {
        items(player);
        return ((Integer) player.data.get(currency == 0 ? "money" : "value")).intValue();
    }

    /** Adds the amount (negative: takes it) to the player's money (currency 0) or value (1). */
    static void earn(Player player, int currency, int amount) {
        synchronized (player.data) {
            player.data.put(currency == 0 ? "money" : "value", new Integer(money(player, currency) + amount));
        }
    }

    /** Pays the amount in that currency; false, paying nothing, when the player has less. */
    static boolean pay(Player player, int currency, int amount) {
        synchronized (player.data) {
            if (amount <= 0 || money(player, currency) < amount) {
                return false;
            }
            earn(player, currency, -amount);
        }
        StandInServer.log(player.name + " pays " + amount + " in currency " + currency);
        return true;
    }

    /**
     * The player's money and value where the game keeps them (the avatar's attrs 0 and 2): two
     * -19 [int id, int 0, byte 0, UTF "", int amount, byte 1 money / 2 value], which the game
     * reads as an answer for no other avatar.
     */
    static void sendMoney(Client client) throws IOException {
        for (int kind = 1; kind <= 2; kind++) {
            Packet packet = new Packet();
            packet.writeInt(client.player.id);
            packet.writeInt(0);
            packet.writeByte(0);
            packet.writeUTF("");
            packet.writeInt(money(client.player, kind - 1));
            packet.writeByte(kind);
            client.post(-19, packet);
        }
    }

    /** The catalogue entry {slot type, money price, value price, width}, or null. */
    static int[] item(short code) {
        synchronized (labels) {
            if (catalogue == null) {
                catalogue = new Hashtable();
                try {
                    read(Items.class.getResourceAsStream("/data/items"));
                } catch (IOException e) {
                    StandInServer.log("no item catalogue: " + e);
                }
            }
        }
        return (int[]) catalogue.get(new Short(code));
    }

    static String label(short code) {
        return item(code) == null ? String.valueOf(code) : (String) labels.get(new Short(code));
    }

    private static void read(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        for (int n = in.readShort(); n > 0; n--) {
            in.skipBytes(in.readInt());
        }
        in.skipBytes(in.readShort() * 10);
        for (int n = in.readShort(); n > 0; n--) {
            Short code = new Short(in.readShort());
            int slot = in.readByte();
            in.readByte();
            labels.put(code, in.readUTF());
            in.skipBytes(4);
            int money = in.readInt();
            int value = in.readInt();
            catalogue.put(code, new int[] {slot, money, value, in.readByte()});
            in.skipBytes(2);
            in.skipBytes(in.readByte() * 4);
        }
        in.close();
    }

    private static Packet inventory(Player player) throws IOException {
        Vector items = items(player);
        Vector exchange = (Vector) player.data.get("exchange");
        Packet packet = new Packet();
        packet.writeByte(items.size() + player.look.length);
        for (int i = 0; i < items.size(); i++) {
            packet.writeShort(((Short) items.elementAt(i)).shortValue());
        }
        for (int i = 0; i < player.look.length; i++) {
            packet.writeShort(player.look[i]);
        }
        packet.writeByte(exchange.size());
        for (int i = 0; i < exchange.size(); i++) {
            packet.writeShort(((Short) exchange.elementAt(i)).shortValue());
        }
        packet.writeInt(money(player, 0));
        return packet;
    }

    private static void use(StandInServer server, Client client, short code, int mode) throws IOException {
        Player player = client.player;
        int[] item = item(code);
        if (mode == 1) {
            if (!((Vector) player.data.get("exchange")).removeElement(new Short(code))) {
                refuse(client, "You have no " + label(code) + " to take back.");
                return;
            }
            addItem(player, code);
        } else if (item == null || item[0] != 0 || !items(player).contains(new Short(code))) {
            refuse(client, "You cannot use " + label(code) + ".");
            return;
        } else {
            takeItem(player, code);
            int[] stat = (int[]) player.data.get("stat");
            stat[0] = Math.min(100, stat[0] + item[3]);
            StandInServer.log(player.name + " uses " + label(code) + ": stat " + stat[0]);
            Packet packet = new Packet();
            packet.writeInt(player.id);
            packet.writeShort(stat[0]);
            toAll(server, client, 93, packet);
            toAll(server, client, -62, attribute(player, code));
        }
        client.send(-69, inventory(player).bytes());
    }

    private static void remove(StandInServer server, Client client, short code, int mode) throws IOException {
        Player player = client.player;
        if (mode == 1) {
            if (!((Vector) player.data.get("exchange")).removeElement(new Short(code))) {
                refuse(client, "You have no " + label(code) + ".");
            }
            return;
        }
        if (!takeItem(player, code)) {
            refuse(client, "You have no " + label(code) + ".");
            return;
        }
        int[] carrier;
        synchronized (carriers) {
            carrier = new int[] {nextKey++, client.area, code, client.x, client.y};
            carriers.addElement(carrier);
        }
        StandInServer.log(player.name + " drops " + label(code) + " as carrier " + carrier[0]);
        World.toArea(server, client, -62, attribute(player, code));
        Packet packet = new Packet();
        packet.writeByte(0);
        packet.writeInt(player.id);
        packet.writeShort(code);
        packet.writeInt(carrier[0]);
        packet.writeShort(client.x);
        packet.writeShort(client.y);
        toAll(server, client, 98, packet);
    }

    private static void pickUp(StandInServer server, Client client, int key) throws IOException {
        int[] carrier = null;
        synchronized (carriers) {
            for (int i = 0; i < carriers.size(); i++) {
                int[] one = (int[]) carriers.elementAt(i);
                if (one[0] == key && one[1] == client.area) {
                    carrier = one;
                    carriers.removeElement(one);
                }
            }
        }
        if (carrier == null) {
            refuse(client, "Nothing to pick up there.");
            return;
        }
        Packet packet = new Packet();
        packet.writeInt(key);
        packet.writeInt(client.player.id);
        toAll(server, client, 89, packet);
        addItem(server, client, (short) carrier[2]);
    }

    private static void give(StandInServer server, Client client, int targetId, short code, int currency) throws IOException {
        Player player = client.player;
        Client target = server.client(targetId);
        int[] item = item(code);
        if (target == null || target == client || item == null || currency < 0 || currency > 1) {
            refuse(client, "You cannot give that.");
            return;
        }
        int price = item[1 + currency];
        String name = label(code);
        String[] notices;
        if (items(player).contains(new Short(code))) {
            if (!pay(target.player, currency, price)) {
                refuse(client, target.player.name + " cannot pay " + price + " for " + name + ".");
                return;
            }
            earn(player, currency, price);
            takeItem(player, code);
            toAll(server, client, -62, attribute(player, code));
            notices = new String[] {"You traded " + name + " to " + target.player.name + " for " + price + ".",
                player.name + " traded you " + name + " for " + price + "."};
        } else {
            if (!pay(player, currency, price)) {
                refuse(client, "You cannot afford " + name + ".");
                return;
            }
            notices = new String[] {"You gave " + name + " to " + target.player.name + ".", player.name + " gave you " + name + "."};
        }
        addItem(server, target, code);
        sendMoney(client);
        sendMoney(target);
        // After the items: the game closes an open message when its own items change.
        client.post(76, Account.notice(notices[0]));
        target.post(76, Account.notice(notices[1]));
    }

    private static Packet attribute(Player player, short code) throws IOException {
        Packet packet = new Packet();
        packet.writeInt(player.id);
        packet.writeShort(code);
        return packet;
    }

    /** To the client and everyone in its area. */
    private static void toAll(StandInServer server, Client client, int type, Packet packet) {
        client.post(type, packet);
        World.toArea(server, client, type, packet);
    }

    private static void refuse(Client client, String text) throws IOException {
        StandInServer.log("refused " + client.player.name + ": " + text);
        client.post(76, Account.notice(text));
    }
}
