package game.Nothing;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The connection's handler: hands each incoming packet to the handler of the current mode.
 * Types overlap between the modes, so the route depends on the mode, not on the type alone:
 * <ul>
 * <li>the game lobby and its tables (handler, GameMessageHandler with its fallbacks) take every
 * packet from the game choice (61) until the next area entry (50) or log-in reply (-30); while
 * cards are on the table (MatchScene.isPlaying), 50 is the 13-card game's end (PacketHandler);</li>
 * <li>the farm (PacketHandler2) takes its own types, and 51, 54, 55 and 61 too while a farm view
 * (level 24 or 53) is on the map; elsewhere 51 (the catalogue's routes) outside a home, and 55
 * while the catalogue is asked for;</li>
 * <li>the home (townHandler, PacketHandler3) takes its negative types, and 51 while it is open;</li>
 * <li>everything else goes to the world (WorldHandler).</li>
 * </ul>
 */
public final class PacketDispatcher implements MessageHandler {
    static PacketDispatcher instance;

    /** GameMessageHandler while the player is in the game lobby or at a table, else null. */
    public MessageHandler handler;
    /** PacketHandler3 once a home packet has arrived, until the next area entry. */
    public MessageHandler townHandler;
    final SocketConnector connector = new SocketConnector();
    private final WorldHandler world = new WorldHandler();

    public static PacketDispatcher getInstance() {
        if (instance == null) {
            instance = new PacketDispatcher();
        }
        return instance;
    }

    public final void handle(PacketBuffer packet) {
        if (packet.type == 50 && !MatchScene.isPlaying || packet.type == -30) {
            this.handler = null;
            this.townHandler = null;
        }
        if (this.handler != null) {
            this.handler.handle(packet);
            return;
        }
        boolean farmView = GameMap.currentLevel == 24 || GameMap.currentLevel == 53;
        switch (packet.type) {
            case 56: case 60: case 62: case 63: case 64: case 65: case 66: case 67: case 68:
            case 69: case 70: case 71: case 72: case 73: case 74: case 75: case 78: case 79:
                PacketHandler2.instance.handle(packet);
                return;
            case 51: case 54: case 55: case 61:
                if (farmView || packet.type == 51 && this.townHandler == null || packet.type == 55 && BuildingTypes.asked) {
                    PacketHandler2.instance.handle(packet);
                    return;
                }
                if (packet.type == 51 && this.townHandler != null) {
                    this.townHandler.handle(packet);
                    return;
                }
                break;
            case -75: case -74: case -73: case -67: case -66: case -65: case -46: case -43:
                PacketHandler3.register();
                this.townHandler.handle(packet);
                return;
            default:
                break;
        }
        this.world.handle(packet);
    }

    /**
     * Reads a list of actors, the people in an area or a home: [short n] then n actors as
     * readActor reads them.
     */
    public static Vector readActors(PacketBuffer packet) throws IOException {
        Vector actors = new Vector();
        short count = packet.dataIn.readShort();
        for (int i = 0; i < count; i++) {
            actors.addElement(readActor(packet.dataIn));
        }
        return actors;
    }

    /**
     * One actor: [int id, UTF name, short x, short y, byte facing, byte n, n x short item code].
     */
    static MapActor readActor(DataInputStream in) throws IOException {
        MapActor actor = new MapActor();
        actor.id = in.readInt();
        actor.setName(in.readUTF());
        actor.posX = in.readShort();
        actor.posY = in.readShort();
        actor.facing = in.readByte();
        readItems(actor, in);
        return actor;
    }

    /** [byte n, n x short item code]: the items the actor wears, replacing the old ones. */
    static void readItems(MapActor actor, DataInputStream in) throws IOException {
        if (actor.entries != null) {
            actor.entries.removeAllElements();
        }
        byte count = in.readByte();
        for (int i = 0; i < count; i++) {
            actor.addEntry(new RecordEntry(in.readShort()));
        }
    }
}
