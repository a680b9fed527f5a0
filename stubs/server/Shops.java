/*
 * Part of the stand-in server (see StandInServer): the shops and the lucky wheel. Each shop keeps a
 * small catalogue: its category, its items (priced in the catalogue data/items, money and value,
 * see Items) and one wheel item.
 * -58 [byte shop] (a shop cell; a player standing at x >= 240, the wheel stand of the shop's
 *     row, gets its wheel as -55 does) and -59 [int player] (the lobby's SHOP: shop 0) -> 97 showOptions
 *     [byte 0, int category, UTF title, byte n, n x short item, int shop, byte n, n x UTF confirm
 *     text, byte 0]; a shop of category -1 sells in either currency (the client's price choice
 *     sends Items' 58 with the player as target).
 * -78 [int shop, byte category, short index] buys the index'th item of the shop with money
 *     (value when it has no money price): Items.addItem (-62 to the area), then -69; a price the
 *     player cannot pay is refused with a notice (76 [UTF]).
 *  58 [int target, short item, byte currency] with the player as the target (the clothes shop's
 *     price choice, ItemSelectScreen.openItemDialog) buys the item for its price in that currency
 *     (the same way as -78); a 58 for another player is Items' give.
 * -55 [short slot] (cells 20, 30-50) -> 97 with category 99 and the wheel item of shop `slot`.
 * -79 [short item, short angle 0..180] spins the wheel: it wins the rewards of three sectors of 30
 *     degrees, the angle's own and the next two (after the sixth, the first): even sectors money
 *     (the sector's number + 1, times 10), odd ones 1, 3, 5 the second, third, fourth item of
 *     shop 0. -> -79 [byte 3, 3 x (byte kind 1 item / 2 money, short item, UTF label, int
 *     amount)], the three places the wheel shows; the rewards are added on the server at once
 *     (the game adds the money to its own count when the player collects them).
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;

final class Shops implements Part {
    /** Per shop: category, wheel item, then the items. */
    static final short[][] SHOPS = {{0, 723, 720, 721, 722, 723}, {-1, 723, 722, 723}, {0, 723, 720, 721},
        {0, 723, 720, 721, 722, 723}};

    public boolean handle(StandInServer server, Client client, byte type, DataInputStream in) throws IOException {
        if (client.player == null || (type != -58 && type != -59 && type != -55 && type != -78 && type != -79 && type != 58)) {
            return false;
        }
        if (type == 58) {
            in.mark(8);
            if (in.readInt() != client.player.id) {
                in.reset();
                return false;
            }
            short item = in.readShort();
            buy(server, client, item, in.readByte());
        } else if (type == -58 || type == -59) {
            int shop = type == -58 ? in.readByte() : 0 * in.readInt();
            open(client, shop % SHOPS.length, client.x >= 240 && type == -58 ? 99 : SHOPS[shop % SHOPS.length][0]);
        } else if (type == -55) {
            open(client, in.readShort() % SHOPS.length, 99);
        } else if (type == -78) {
            int shop = in.readInt();
            in.readByte();
            short[] list = SHOPS[shop % SHOPS.length];
            int index = in.readShort();
            if (index >= 0 && index + 2 < list.length) {
                buy(server, client, list[index + 2], price(list[index + 2])[0]);
            }
        } else {
            spin(server, client, in.readShort(), in.readShort());
        }
        return true;
    }

    public void left(StandInServer server, Client client) {
    }

    private static void open(Client client, int shop, int category) throws IOException {
        short[] list = SHOPS[shop];
        int first = category == 99 ? 1 : 2;
        int end = category == 99 ? 2 : list.length;
        Packet packet = new Packet();
        packet.writeByte(0);
        packet.writeInt(category);
        packet.writeUTF(category == 99 ? "Lucky wheel" : "Shop");
        packet.writeByte(end - first);
        for (int i = first; i < end; i++) {
            packet.writeShort(list[i]);
        }
        packet.writeInt(category == -1 ? -1 : shop);
        packet.writeByte(end - first);
        for (int i = first; i < end; i++) {
            int[] price = price(list[i]);
            packet.writeUTF("Buy " + Items.label(list[i]) + " for " + price[1] + (price[0] == 0 ? " gold?" : " value?"));
        }
        packet.writeByte(0);
        StandInServer.log(client.player.name + " opens shop " + shop + " (category " + category + ")");
        client.send(97, packet.bytes());
    }

    /** {currency, price}: money, or value when the item has no money price. */
    private static int[] price(short item) {
        int[] entry = Items.item(item);
        return entry[1] > 0 ? new int[] {0, entry[1]} : new int[] {1, entry[2]};
    }

    /** Buys the item for its price in that currency, or refuses with a notice. */
    private static void buy(StandInServer server, Client client, short item, int currency) throws IOException {
        int price = Items.item(item) == null || currency < 0 || currency > 1 ? 0 : Items.item(item)[1 + currency];
        if (!Items.pay(client.player, currency, price)) {
            StandInServer.log("refused " + client.player.name + ": " + Items.label(item) + " costs " + price);
            client.send(76, Account.notice("You cannot pay " + price + " for " + Items.label(item) + ".").bytes());
            return;
        }
        Items.addItem(server, client, item);
        Items.sendMoney(client);
        client.send(76, Account.notice("You bought " + Items.label(item) + ".").bytes());
    }

    private static void spin(StandInServer server, Client client, short wheel, int angle) throws IOException {
        int first = Math.max(0, Math.min(angle, 179)) / 30;
        Packet packet = new Packet();
        packet.writeByte(3);
        for (int sector = first; sector < first + 3; sector++) {
            reward(server, client, packet, sector % 6, angle);
        }
        client.send(-79, packet.bytes());
    }

    /** Writes and adds the reward of that sector of the wheel. */
    private static void reward(StandInServer server, Client client, Packet packet, int sector, int angle) throws IOException {
        if (sector % 2 == 0) {
            int amount = (sector + 1) * 10;
            Items.earn(client.player, 0, amount);
            packet.writeByte(2);
            packet.writeShort(0);
            packet.writeUTF("");
            packet.writeInt(amount);
            StandInServer.log(client.player.name + " spins " + angle + ": " + amount + " money");
        } else {
            short item = SHOPS[0][3 + sector / 2];
            Items.addItem(server, client, item);
            packet.writeByte(1);
            packet.writeShort(item);
            packet.writeUTF(Items.label(item));
            packet.writeInt(1);
            StandInServer.log(client.player.name + " spins " + angle + ": " + Items.label(item));
        }
    }
}
