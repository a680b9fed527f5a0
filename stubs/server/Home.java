/*
 * Part of the stand-in server (see StandInServer): each player's home, kept in memory, and the
 * home zone (level 1 of the level archive, whose door cells open the homes). Every player has a
 * home of type 1, ten cells wide and eight high: a room of a wall row and four floor rows, ringed
 * by outside cells (the tile set's last-but-one tile, which the editor's cursor does not step
 * on, so it stays off the map's edge); the bottom row's two middle cells are the door (the last
 * tile), which the client draws as the outside cell above it and where the player comes in.
 * - Going home (-47 [byte 8]) or through a portal into level 1 enters the home zone as World
 *   does, then sends -67 [byte 0, short tile-set version, byte home type].
 * - -73 (none): the home tile set -> -73 [short first wall tile, int n, n bytes PNG]; one
 *   column of 24 x 24 tiles: floors, walls, outside, door (blank placeholders).
 * - -65 [int owner]: enters that home -> -65 [byte type, int owner, short n, n x byte tile,
 *   byte width, short m, m x (short piece, byte col, byte row, byte flip), short k, k x actor
 *   (the others in it)]. The others there get 90 (spawn); leaving (50 [byte 21, ...]) goes back
 *   to the home zone.
 * - -43 (none): the tile types -> -43 [short n, n x (UTF name, int price, int second price)].
 * - -74 [short piece, byte col, byte row, byte rotation]: buys a piece of /data/home at its
 *   price; answered -74 [short piece, byte col, byte row], or the notice 76 [UTF] when the
 *   player cannot pay.
 * - -71 [short piece, byte fromCol, fromRow, toCol, toRow, byte flip]: moves or flips a piece.
 * - -66 [short piece, byte col, byte row, byte stage]: removes a piece -> -66 [short, col, row].
 * - -46 [short key, short n, n x byte tile, short 0]: paint; key 0 asks the price -> -46
 *   [short 0, UTF question], key 1 saves and pays -> [short 1, UTF]; [short 2, UTF] refuses
 *   (the client puts its tiles back). Outside and door cells keep their tiles.
 * - -67 [short 1]: the residents -> -67 [byte 1, short n, n x (int id, byte home type)].
 * - -75 [byte 0, UTF text]: the owner's message, shown to the others in the home (76).
 * Money is Player.data "money" (Integer, START_MONEY at first); after -74 and -46 the game gets
 * it again (Items.sendMoney).
 */
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

final class Home implements Part {
    static final int START_MONEY = 1000;
    static final int ZONE = 1, TILESET_VERSION = 1, WIDTH = 10, HEIGHT = 8;
    /** A home's area number on the server: HOME_AREA + owner id. */
    static final int HOME_AREA = 1000;
    /** Tiles: 0-2 floors, 3-5 walls (FIRST_WALL on), 6 outside, 7 door. */
    static final int FIRST_WALL = 3, OUTSIDE = 6, DOOR = 7;
    static final String[] TILE_NAMES = {"Wood", "Stone", "Carpet", "White wall", "Blue wall", "Brick"};
    static final int[] TILE_PRICES = {10, 20, 30, 10, 20, 30};
    /** Piece id -> price, read from the game's /data/home. */
    static Hashtable prices;

    /** One home: its tiles and its pieces as int[] {piece, col, row, flip}. */
    static final class House {
        final byte[] tiles = new byte[WIDTH * HEIGHT];
        final Vector pieces = new Vector();

        House() {
            for (int i = 0; i < tiles.length; i++) {
                int row = i / WIDTH, col = i % WIDTH;
                boolean outside = row == 0 || row >= HEIGHT - 2 || col == 0 || col == WIDTH - 1;
                tiles[i] = (byte) (row == HEIGHT - 1 && (col == 4 || col == 5) ? DOOR : outside ? OUTSIDE : row == 1 ? FIRST_WALL : 0);
            }
        }
    }

    public boolean handle(StandInServer server, Client client, byte type, DataInputStream in) throws IOException {
        if (client.player == null) {
            return false;
        }
        switch (type) {
            case -47:
                if (in.readByte() != 8) {
                    return false;
                }
                enterZone(server, client);
                return true;
            case 50: {
                in.mark(8);
                int level = in.readByte();
                in.reset();
                if (level == 21) {
                    StandInServer.log(client.player.name + " leaves the home");
                    enterZone(server, client);
                    return true;
                }
                if (level != ZONE) {
                    return false;
                }
                enterZone(server, client);
                return true;
            }
            case -73: {
                byte[] png = tileSet();
                Packet reply = new Packet();
                reply.writeShort(FIRST_WALL);
                reply.writeInt(png.length);
                reply.write(png);
                client.send(-73, reply.bytes());
                return true;
            }
            case -65:
                visit(server, client, in.readInt());
                return true;
            case -43: {
                Packet reply = new Packet();
                reply.writeShort(OUTSIDE + 1);
                for (int i = 0; i < OUTSIDE; i++) {
                    reply.writeUTF(TILE_NAMES[i]);
                    reply.writeInt(TILE_PRICES[i]);
                    reply.writeInt(0);
                }
                reply.writeUTF("");
                reply.writeInt(-1);
                reply.writeInt(-1);
                client.send(-43, reply.bytes());
                return true;
            }
            case -74:
                buy(client, in.readShort(), in.readByte(), in.readByte());
                return true;
            case -71: {
                short piece = in.readShort();
                int fromCol = in.readByte(), fromRow = in.readByte(), toCol = in.readByte(), toRow = in.readByte();
                int flip = in.readByte();
                House house = house(client.player);
                synchronized (house) {
                    int[] found = find(house, piece, fromCol, fromRow);
                    if (found != null) {
                        found[1] = toCol;
                        found[2] = toRow;
                        found[3] = flip;
                    }
                    StandInServer.log(client.player.name + " moves piece " + piece + " to " + toCol + "," + toRow + " flip " + flip + (found == null ? ": no such piece" : ""));
                }
                return true;
            }
            case -66: {
                short piece = in.readShort();
                int col = in.readByte(), row = in.readByte();
                House house = house(client.player);
                synchronized (house) {
                    int[] found = find(house, piece, col, row);
                    if (found == null) {
                        StandInServer.log(client.player.name + " removes no piece at " + col + "," + row);
                        return true;
                    }
                    house.pieces.removeElement(found);
                }
                StandInServer.log(client.player.name + " removes piece " + piece + " at " + col + "," + row);
                Packet reply = new Packet();
                reply.writeShort(piece);
                reply.writeByte(col);
                reply.writeByte(row);
                client.send(-66, reply.bytes());
                return true;
            }
            case -46:
                paint(client, in);
                return true;
            case -67: {
                if (in.available() < 2) {
                    return false;
                }
                in.readShort();
                Packet reply = new Packet();
                reply.writeByte(1);
                synchronized (server.players) {
                    reply.writeShort(server.players.size());
                    for (Enumeration e = server.players.elements(); e.hasMoreElements();) {
                        reply.writeInt(((Player) e.nextElement()).id);
                        reply.writeByte(1);
                    }
                }
                client.send(-67, reply.bytes());
                return true;
            }
            case -75: {
                in.readByte();
                Packet notice = new Packet();
                notice.writeUTF(client.player.name + ": " + in.readUTF());
                World.toArea(server, client, 76, notice);
                return true;
            }
            default:
                return false;
        }
    }

    public void left(StandInServer server, Client client) {
    }

    /** Into the home zone at the level's start, then the home type and tile-set version. */
    static void enterZone(StandInServer server, Client client) throws IOException {
        World.enter(server, client, ZONE, World.START_X, World.START_Y);
        Packet home = new Packet();
        home.writeByte(0);
        home.writeShort(TILESET_VERSION);
        home.writeByte(1);
        client.send(-67, home.bytes());
    }

    static void visit(StandInServer server, Client client, int ownerId) throws IOException {
        Player owner = null;
        synchronized (server.players) {
            for (Enumeration e = server.players.elements(); e.hasMoreElements();) {
                Player p = (Player) e.nextElement();
                if (p.id == ownerId) {
                    owner = p;
                }
            }
        }
        if (owner == null) {
            Packet notice = new Packet();
            notice.writeUTF("No such home.");
            client.send(76, notice.bytes());
            return;
        }
        World.leave(server, client);
        client.area = HOME_AREA + ownerId;
        client.x = WIDTH * 24 / 2;
        client.y = (HEIGHT - 1) * 24 - 6;
        StandInServer.log(client.player.name + " enters the home of " + owner.name);
        House house = house(owner);
        Packet reply = new Packet();
        reply.writeByte(1);
        reply.writeInt(ownerId);
        synchronized (house) {
            reply.writeShort(house.tiles.length);
            reply.write(house.tiles);
            reply.writeByte(WIDTH);
            reply.writeShort(house.pieces.size());
            for (int i = 0; i < house.pieces.size(); i++) {
                int[] piece = (int[]) house.pieces.elementAt(i);
                reply.writeShort(piece[0]);
                reply.writeByte(piece[1]);
                reply.writeByte(piece[2]);
                reply.writeByte(piece[3]);
            }
        }
        Vector others = World.inArea(server, client);
        reply.writeShort(others.size());
        for (int i = 0; i < others.size(); i++) {
            World.writeActor(reply, (Client) others.elementAt(i));
        }
        client.send(-65, reply.bytes());
        Packet spawn = new Packet();
        World.writeActor(spawn, client);
        World.toArea(server, client, 90, spawn);
    }

    static void buy(Client client, short piece, int col, int row) throws IOException {
        Integer price = (Integer) prices().get(new Integer(piece));
        if (price == null || !pay(client.player, price.intValue())) {
            StandInServer.log(client.player.name + " cannot buy piece " + piece + (price == null ? ": not for sale" : " for " + price + ", has " + money(client.player)));
            Packet notice = new Packet();
            notice.writeUTF(price == null ? "This is not for sale." : "You cannot pay " + price + ".");
            client.send(76, notice.bytes());
            return;
        }
        House house = house(client.player);
        synchronized (house) {
            house.pieces.addElement(new int[] {piece, col, row, 0});
        }
        StandInServer.log(client.player.name + " buys piece " + piece + " for " + price + " at " + col + "," + row + ", has " + money(client.player));
        Packet reply = new Packet();
        reply.writeShort(piece);
        reply.writeByte(col);
        reply.writeByte(row);
        client.send(-74, reply.bytes());
        Items.sendMoney(client);
    }

    static void paint(Client client, DataInputStream in) throws IOException {
        int key = in.readShort();
        byte[] tiles = new byte[in.readShort()];
        in.readFully(tiles);
        House house = house(client.player);
        Packet reply = new Packet();
        synchronized (house) {
            int cost = 0;
            for (int i = 0; i < tiles.length && i < house.tiles.length; i++) {
                if (tiles[i] != house.tiles[i] && house.tiles[i] < OUTSIDE && tiles[i] >= 0 && tiles[i] < OUTSIDE) {
                    cost += TILE_PRICES[tiles[i]];
                }
            }
            if (cost > money(client.player)) {
                StandInServer.log(client.player.name + " cannot pay " + cost + " for the paint");
                reply.writeShort(2);
                reply.writeUTF("You cannot pay " + cost + ".");
            } else if (key == 0) {
                reply.writeShort(0);
                reply.writeUTF("Save the new floor and walls for " + cost + "?");
            } else {
                pay(client.player, cost);
                for (int i = 0; i < tiles.length && i < house.tiles.length; i++) {
                    if (house.tiles[i] < OUTSIDE && tiles[i] >= 0 && tiles[i] < OUTSIDE) {
                        house.tiles[i] = tiles[i];
                    }
                }
                StandInServer.log(client.player.name + " saves the paint for " + cost + ", has " + money(client.player));
                reply.writeShort(1);
                reply.writeUTF("Saved.");
            }
        }
        client.send(-46, reply.bytes());
        Items.sendMoney(client);
    }

    static House house(Player player) {
        synchronized (player.data) {
            House house = (House) player.data.get("home");
            if (house == null) {
                house = new House();
                player.data.put("home", house);
            }
            return house;
        }
    }

    static int[] find(House house, int piece, int col, int row) {
        for (int i = 0; i < house.pieces.size(); i++) {
            int[] p = (int[]) house.pieces.elementAt(i);
            if (p[0] == piece && p[1] == col && p[2] == row) {
                return p;
            }
        }
        return null;
    }

    static int money(Player player) {
        Integer money = (Integer) player.data.get("money");
        return money == null ? START_MONEY : money.intValue();
    }

    /** Takes the price and returns true, or returns false when the player has too little. */
    static boolean pay(Player player, int price) {
        synchronized (player.data) {
            int money = money(player);
            if (price > money) {
                return false;
            }
            player.data.put("money", new Integer(money - price));
            return true;
        }
    }

    /** The prices of /data/home (its layout is in Painter.readFurniture). */
    static synchronized Hashtable prices() throws IOException {
        if (prices == null) {
            prices = new Hashtable();
            DataInputStream in = new DataInputStream(Home.class.getResourceAsStream("/data/home"));
            for (int n = in.readShort(); n > 0; n--) {
                short id = in.readShort();
                in.skipBytes(10);
                in.readUTF();
                prices.put(new Integer(id), new Integer(in.readInt()));
                in.readByte();
                in.skipBytes(2 * in.readByte());
            }
            in.close();
        }
        return prices;
    }

    /** The tile set: a column of OUTSIDE + 2 blank 24 x 24 tiles. */
    static byte[] tileSet() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new BufferedImage(24, 24 * (DOOR + 1), BufferedImage.TYPE_INT_ARGB), "png", png);
        return png.toByteArray();
    }
}
