/*
 * Part of the stand-in server (see StandInServer): each player's farm (NetworkSender2 requests,
 * PacketHandler2 answers). A farm is eight plots, the animals, the storage (harvest, seeds, items,
 * upgrades), the guard dog setting; the money is Player.data "money" (as Home keeps it), the
 * second currency "gold" (none to start). Growth is computed from the planting time and the clock.
 * C->S: 61 [int owner] the farm; 60 (no payload) the storage; 55 (no payload) the catalogue; 50
 *  [byte 25, ...] or a portal's 50 [byte 3, ...] the farm area (here level 3, where the farm's
 *  door, shop, storage and upgrades stand): World's 50, then 51 routes and 56; 64 [int owner, byte
 *  plot, byte seed] plant; 66 [int owner, byte plot] harvest or clear; 54 [short crop] sell all of
 *  it; 62 [short id, byte count, byte currency 1/2] buy seeds (id 0..9), items (10..19) or an
 *  upgrade (20..); 71 [byte kind, byte currency] buy an animal; 65 [int owner, byte animal, short
 *  item] feed an animal; 63 [short item] fill a feeder; 73 [int owner, byte mode] the guard dog
 *  off (0) or on; 69 [int plot] buy a plot (the eight are the player's from the start: 69 [UTF
 *  text] says so).
 * S->C: entering a farm: 61 state, 50 [byte level, byte 0, short x, short y, short n, n x actor]
 *  (level 24 for the own farm, 53 for another's; each farm is an area of its own), 51 routes (one
 *  picture, sent as 56), 55 catalogue, 60 storage, 61 state again. Single updates: 64 planted,
 *  66 [byte plot, short amount] and 78 plot, 62/71 [id, int money, byte list] bought (list -1: a
 *  sale, only the money), each followed by the money where the game keeps it (Items.sendMoney),
 *  65 [byte 0, short item] an item used, 63 [int owner, int group, short item] a feeder filled,
 *  73 guard. Refusals are 77 [UTF text], other news 76 [UTF text]. Layouts as PacketHandler2 and
 *  BuildingTypes read them.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

final class Farm implements Part {
    static final int PLOTS = 8, FARM_AREA = 3, AREAS = 1000;
    /** Crops: id (= seed), name, hours to ripen, hours it keeps, sale price, yield, seed price. */
    static final Object[][] CROPS = {{"Wheat", 1, 2, 5, 3, 10}, {"Corn", 2, 2, 9, 3, 20}};
    /** Items: id, name, group (4 animals, 2 hens' feeder, 3 dog's bowl), price. */
    static final Object[][] ITEMS = {{10, "Feed", 4, 5}, {11, "Grain", 2, 3}, {12, "Bone", 3, 4}};
    static final Object[][] UPGRADES = {{20, "Fence", 150}, {21, "Well", 300}};
    /** Animals: kind (= the class the client makes: 1 cow, 2 hen, 3 dog), name, price, picture. */
    static final Object[][] ANIMALS = {{1, "Cow", 1500, 30}, {2, "Hen", 60, 31}, {3, "Dog", 80, 32}};
    /** Moves the clock on (milliseconds), as time passing would. */
    static long clockShift;

    static final class State {
        final int[] crop = new int[PLOTS];
        final long[] planted = new long[PLOTS];
        final int[] harvest = new int[CROPS.length];
        final int[] seeds = new int[CROPS.length];
        final int[] items = new int[ITEMS.length];
        final int[] upgrades = new int[UPGRADES.length];
        final Vector animals = new Vector();
        int guard;

        State() {
            java.util.Arrays.fill(crop, -1);
            seeds[0] = 3;
        }
    }

    static long now() {
        return System.currentTimeMillis() + clockShift;
    }

    static State farm(Player player) {
        synchronized (player.data) {
            State state = (State) player.data.get("farm");
            if (state == null) {
                state = new State();
                player.data.put("farm", state);
            }
            return state;
        }
    }

    static int balance(Player player, int currency) {
        Integer gold = (Integer) player.data.get("gold");
        return currency != 2 ? Home.money(player) : gold != null ? gold.intValue() : 0;
    }

    /** Takes price from the player's money, or refuses (77) and returns false. */
    static boolean pay(Client client, int currency, int price) throws IOException {
        int have = balance(client.player, currency);
        if (price > have) {
            StandInServer.log(client.player.name + " cannot pay " + price + ", has " + have);
            client.post(77, Account.notice("Not enough money: it costs " + price + ", you have " + have + "."));
            return false;
        }
        client.player.data.put(currency == 2 ? "gold" : "money", new Integer(have - price));
        return true;
    }

    public boolean handle(StandInServer server, Client client, byte type, DataInputStream in) throws IOException {
        if (client.player == null || type < 50 || type > 75) {
            return false;
        }
        State own = farm(client.player);
        switch (type) {
            case 50: {
                in.mark(8);
                int level = in.readByte();
                if (level != 25 && level != FARM_AREA) {
                    in.reset();
                    return false;
                }
                World.enter(server, client, FARM_AREA, World.START_X, World.START_Y);
                sendRoutes(client); // for the shop and upgrades here, as on entering a farm
                return true;
            }
            case 54: {
                if (in.available() != 2) {
                    return false;
                }
                int crop = in.readShort();
                int count = own.harvest[crop];
                int earned = count * ((Integer) CROPS[crop][3]).intValue();
                own.harvest[crop] = 0;
                client.player.data.put("money", new Integer(balance(client.player, 1) + earned));
                StandInServer.log(client.player.name + " sells " + count + " " + CROPS[crop][0] + " for " + earned);
                bought(client, 62, crop, 0, -1);
                client.post(76, Account.notice("Sold " + count + " " + CROPS[crop][0] + " for " + earned + "."));
                return true;
            }
            case 55:
            case 60:
                if (in.available() != 0) {
                    return false;
                }
                client.send(type, type == 55 ? catalogue() : storage(client.player).bytes());
                return true;
            case 61:
                enterFarm(server, client, in.readInt());
                return true;
            case 62: {
                int id = in.readShort();
                int count = in.readByte();
                int currency = in.readByte();
                int list = id < 10 ? 0 : id < 20 ? 1 : 2;
                Object[] row = list == 0 ? CROPS[id] : list == 1 ? ITEMS[id - 10] : UPGRADES[id - 20];
                int price = ((Integer) row[list == 0 ? 5 : list == 1 ? 3 : 2]).intValue() * count;
                if (!pay(client, currency, price)) {
                    return true;
                }
                int[] held = list == 0 ? own.seeds : list == 1 ? own.items : own.upgrades;
                held[list == 0 ? id : id - list * 10] += count;
                StandInServer.log(client.player.name + " buys " + count + " of " + id + " for " + price);
                bought(client, 62, id, count, list);
                return true;
            }
            case 64: {
                in.readInt();
                int plot = in.readByte();
                int seed = in.readByte();
                if (own.crop[plot] != -1 || own.seeds[seed] <= 0) {
                    client.post(77, Account.notice("Nothing to plant there."));
                    return true;
                }
                own.seeds[seed]--;
                own.crop[plot] = seed;
                own.planted[plot] = now();
                StandInServer.log(client.player.name + " plants " + CROPS[seed][0] + " in plot " + plot);
                Packet planted = new Packet();
                planted.writeInt(client.player.id);
                planted.writeByte(plot);
                planted.writeByte(seed);
                client.post(64, planted);
                return true;
            }
            case 66: {
                int owner = in.readInt();
                int plot = in.readByte();
                if (owner != client.player.id || own.crop[plot] == -1 || minutes(own, plot) < hours(own.crop[plot], 1) * 60) {
                    client.post(76, Account.notice("Nothing to harvest there yet."));
                    return true;
                }
                boolean withered = minutes(own, plot) > (hours(own.crop[plot], 1) + hours(own.crop[plot], 2)) * 60;
                int amount = withered ? 0 : hours(own.crop[plot], 4);
                own.harvest[own.crop[plot]] += amount;
                StandInServer.log(client.player.name + " harvests " + amount + " from plot " + plot);
                own.crop[plot] = -1;
                Packet done = new Packet();
                done.writeByte(plot);
                done.writeShort(amount);
                client.post(66, done);
                Packet update = new Packet();
                update.writeByte(plot);
                writePlot(update, own, plot);
                // 78 carries the fields of an empty plot too: nothing grown, still the player's.
                update.write(new byte[] {0, 0, 0, 0, 1, 0, 0});
                client.post(78, update);
                client.post(60, storage(client.player));
                return true;
            }
            case 69:
                StandInServer.log(client.player.name + " asks to buy plot " + in.readInt());
                client.post(69, Account.notice("All " + PLOTS + " plots are yours already."));
                return true;
            case 71: {
                int kind = in.readByte();
                int currency = in.readByte();
                if (!pay(client, currency, ((Integer) ANIMALS[kind - 1][2]).intValue())) {
                    return true;
                }
                own.animals.addElement(new Integer(kind));
                StandInServer.log(client.player.name + " buys a " + ANIMALS[kind - 1][1]);
                bought(client, 71, kind, 1, 3);
                client.post(76, Account.notice("The " + ANIMALS[kind - 1][1] + " is on your farm."));
                if (client.area == AREAS + client.player.id) {
                    client.send(61, state(client.player));
                }
                return true;
            }
            case 63:
            case 65: {
                int owner = type == 65 ? in.readInt() : client.player.id;
                if (type == 65) {
                    in.readByte();
                }
                int item = in.readShort();
                if (owner != client.player.id || item < 10 || item >= 10 + ITEMS.length || own.items[item - 10] <= 0) {
                    client.post(77, Account.notice("You have none of that."));
                    return true;
                }
                own.items[item - 10]--;
                StandInServer.log(client.player.name + " uses " + ITEMS[item - 10][1]);
                Packet used = new Packet();
                if (type == 65) {
                    used.writeByte(0);
                } else {
                    used.writeInt(owner);
                    used.writeInt(((Integer) ITEMS[item - 10][2]).intValue());
                }
                used.writeShort(item);
                client.post(type, used);
                if (type == 63) {
                    client.post(60, storage(client.player)); // at the feeder, on the farm
                }
                return true;
            }
            case 73: {
                in.readInt();
                own.guard = in.readByte();
                StandInServer.log(client.player.name + " sets the guard to " + own.guard);
                Packet guard = new Packet();
                guard.writeInt(client.player.id);
                guard.writeByte(0);
                guard.writeInt(own.guard);
                client.post(73, guard);
                return true;
            }
            default:
                return false;
        }
    }

    public void left(StandInServer server, Client client) {
    }

    static int hours(int crop, int column) {
        return ((Integer) CROPS[crop][column]).intValue();
    }

    static int minutes(State farm, int plot) {
        return (int) Math.min(Short.MAX_VALUE, (now() - farm.planted[plot]) / 60000);
    }

    /** The farm of owner: its state, then the farm's own area, the catalogue, storage and state. */
    static void enterFarm(StandInServer server, Client client, int owner) throws IOException {
        Player player = null;
        for (java.util.Enumeration all = server.players.elements(); all.hasMoreElements();) {
            Player one = (Player) all.nextElement();
            player = one.id == owner ? one : player;
        }
        if (player == null) {
            StandInServer.log(client.player.name + " finds no farm of " + owner);
            Packet none = new Packet();
            none.writeInt(-1);
            none.writeShort(0);
            client.send(61, none.bytes());
            return;
        }
        client.send(61, state(player));
        if (client.area == AREAS + owner) {
            return; // asked again on the farm: the state only
        }
        StandInServer.log(client.player.name + " enters the farm of " + player.name);
        World.leave(server, client);
        client.area = AREAS + owner;
        client.x = World.START_X;
        client.y = World.START_Y;
        Packet area = new Packet();
        area.writeByte(owner == client.player.id ? 24 : 53);
        area.writeByte(0);
        area.writeShort(client.x);
        area.writeShort(client.y);
        Vector others = World.inArea(server, client);
        area.writeShort(others.size());
        for (int i = 0; i < others.size(); i++) {
            World.writeActor(area, (Client) others.elementAt(i));
        }
        client.send(50, area.bytes());
        Packet spawn = new Packet();
        World.writeActor(spawn, client);
        World.toArea(server, client, 90, spawn);
        sendRoutes(client);
        client.send(55, catalogue());
        client.send(60, storage(client.player).bytes());
        client.send(61, state(player));
    }

    /** 51 routes: the catalogue's version and its one picture, sent as 56. */
    static void sendRoutes(Client client) throws IOException {
        Packet routes = new Packet();
        routes.writeByte(1);
        routes.writeShort(0);
        routes.writeShort(0);
        routes.writeInt(1);
        routes.writeInt(picture().length);
        client.send(51, routes.bytes());
        Packet patch = new Packet();
        patch.writeShort(0);
        patch.write(picture());
        client.send(56, patch.bytes());
    }

    static byte[] state(Player player) throws IOException {
        State farm = farm(player);
        Packet state = new Packet();
        state.writeInt(player.id);
        state.writeByte(PLOTS);
        for (int i = 0; i < PLOTS; i++) {
            writePlot(state, farm, i);
        }
        state.writeByte(farm.animals.size());
        for (int i = 0; i < farm.animals.size(); i++) {
            state.writeByte(((Integer) farm.animals.elementAt(i)).intValue());
            state.writeInt(player.id * 100 + i);
            state.writeByte(0);
            state.writeByte(0);
            state.writeByte(0);
            state.writeBoolean(false);
            state.writeBoolean(false);
            state.writeBoolean(false);
        }
        state.writeByte(0);
        state.writeByte(farm.guard);
        return state.bytes();
    }

    /** [byte crop] and, when one grows, [short minutes grown, byte percent, byte state, bool
     *  active, bool weeds, bool bugs]; state 100 is withered. */
    static void writePlot(Packet packet, State farm, int plot) throws IOException {
        packet.writeByte(farm.crop[plot]);
        if (farm.crop[plot] == -1) {
            return;
        }
        int grown = minutes(farm, plot);
        int ripe = hours(farm.crop[plot], 1) * 60;
        packet.writeShort(grown);
        packet.writeByte(Math.min(100, grown * 100 / ripe));
        packet.writeByte(grown > ripe + hours(farm.crop[plot], 2) * 60 ? 100 : 0);
        packet.writeBoolean(true);
        packet.writeBoolean(false);
        packet.writeBoolean(false);
    }

    static Packet storage(Player player) throws IOException {
        State farm = farm(player);
        Packet storage = new Packet();
        writeCounts(storage, farm.harvest, 0, false);
        writeCounts(storage, farm.upgrades, 20, false);
        storage.writeInt(balance(player, 1));
        storage.writeByte(4); // the hens' run, in cells
        storage.writeByte(3); // the pond
        writeCounts(storage, farm.seeds, 0, true);
        writeCounts(storage, farm.items, 10, true);
        return storage;
    }

    /** [byte n, n x (id, short count)] of the entries held; ids as bytes or shorts. */
    static void writeCounts(Packet packet, int[] counts, int firstId, boolean shortIds) throws IOException {
        int n = 0;
        for (int i = 0; i < counts.length; i++) {
            n += counts[i] > 0 ? 1 : 0;
        }
        packet.writeByte(n);
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] > 0) {
                if (shortIds) {
                    packet.writeShort(firstId + i);
                } else {
                    packet.writeByte(firstId + i);
                }
                packet.writeShort(counts[i]);
            }
        }
    }

    /** 62 [short id, byte count, int money, byte list] or 71 [byte id, int money, byte list], then
     *  the money where the game keeps it (Items.sendMoney). */
    static void bought(Client client, int type, int id, int count, int list) throws IOException {
        Packet reply = new Packet();
        if (type == 62) {
            reply.writeShort(id);
            reply.writeByte(count);
        } else {
            reply.writeByte(id);
        }
        reply.writeInt(balance(client.player, 1));
        reply.writeByte(list);
        client.post(type, reply);
        Items.sendMoney(client);
    }

    /** The catalogue (BuildingTypes.loadCatalogue): one 24x24 frame of picture 0, the crops and the
     *  animals' pictures, the upgrades, the seeds, the items, the animals. */
    static byte[] catalogue() throws IOException {
        Packet c = new Packet();
        c.writeShort(1);
        c.writeShort(0);
        c.writeShort(0);
        c.writeShort(0);
        c.writeShort(24);
        c.writeShort(24);
        c.writeShort(CROPS.length + ANIMALS.length);
        for (int i = 0; i < CROPS.length; i++) {
            writeDef(c, i, (String) CROPS[i][0], 0, hours(i, 3), hours(i, 4), hours(i, 1), hours(i, 2), 8);
        }
        for (int i = 0; i < ANIMALS.length; i++) {
            writeDef(c, ((Integer) ANIMALS[i][3]).intValue(), (String) ANIMALS[i][1], 0, 0, 0, 0, 0, 1);
        }
        c.writeShort(UPGRADES.length);
        for (int i = 0; i < UPGRADES.length; i++) {
            writeDef(c, ((Integer) UPGRADES[i][0]).intValue(), (String) UPGRADES[i][1], ((Integer) UPGRADES[i][2]).intValue(), 0, 0, 0, 0, 1);
        }
        c.writeShort(CROPS.length);
        for (int i = 0; i < CROPS.length; i++) {
            c.writeUTF((String) CROPS[i][0]);
            c.writeUTF(CROPS[i][0] + " seeds: ripe in " + hours(i, 1) + " h");
            c.writeShort(hours(i, 5));
            c.writeShort(0);
            c.writeByte(8); // growth pictures 0 to 6 and the icon, 7
            c.write(new byte[16]);
        }
        c.writeShort(ITEMS.length);
        for (int i = 0; i < ITEMS.length; i++) {
            c.writeShort(((Integer) ITEMS[i][0]).intValue());
            c.writeUTF((String) ITEMS[i][1]);
            c.writeByte(((Integer) ITEMS[i][2]).intValue());
            c.writeShort(0);
            c.writeInt(((Integer) ITEMS[i][3]).intValue());
            c.writeInt(0);
        }
        c.writeShort(ANIMALS.length);
        for (int i = 0; i < ANIMALS.length; i++) {
            c.writeByte(((Integer) ANIMALS[i][0]).intValue());
            c.writeByte(1);
            c.writeByte(((Integer) ANIMALS[i][0]).intValue());
            c.writeInt(10);
            c.writeInt(((Integer) ANIMALS[i][2]).intValue());
            c.writeInt(0);
            c.writeShort(((Integer) ANIMALS[i][3]).intValue());
            c.writeShort(0);
            c.writeShort(0);
            c.writeShort(0);
            c.writeUTF((String) ANIMALS[i][1]);
            c.writeUTF("A " + ANIMALS[i][1] + " for the farm");
        }
        return c.bytes();
    }

    /** A def: [short id, UTF name, byte level, int price, int price2, short sale price, short
     *  yield, short hours, short keep hours, short icon, frames refs (all frame 0), 2 rows of one
     *  step]. */
    static void writeDef(Packet c, int id, String name, int price, int sale, int yield, int build, int keep, int frames) throws IOException {
        c.writeShort(id);
        c.writeUTF(name);
        c.writeByte(1);
        c.writeInt(price);
        c.writeInt(0);
        c.writeShort(sale);
        c.writeShort(yield);
        c.writeShort(build);
        c.writeShort(keep);
        c.writeShort(0);
        c.writeByte(frames);
        for (int i = 0; i < frames; i++) {
            c.writeShort(0);
        }
        c.writeByte(2);
        c.writeByte(1);
        c.writeByte(0);
        c.writeByte(1);
        c.writeByte(0);
    }

    private static byte[] png;

    /** The farm's one picture, a blank placeholder (PNG). */
    static synchronized byte[] picture() throws IOException {
        if (png == null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_ARGB), "png", bytes);
            png = bytes.toByteArray();
        }
        return png;
    }
}
