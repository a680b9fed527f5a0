package game.Nothing;

import a.Static;
import game.Nothing.main.Director;

import java.util.Vector;

/**
 * The home's packets (TownEditor), as read here; the requests are Dialog's:
 * <pre>
 * -67 [byte 0, short tile-set version, byte home type] going home (the answer to
 *     Controller.requestMap(8)); [byte 1, short n, n x (int id, byte home type)] the residents
 *     (Dialog.requestHomes(1))
 * -73 [short first wall tile, int n, n bytes PNG] the tile set (-73), kept in "avatarTileMap"
 * -65 [byte home type, int owner, short n, n x byte tile, byte width, short m, m x (short piece,
 *     byte col, byte row, byte flip), short k, k x actor] a home (enterHome); the bottom row's
 *     door tiles (the tile set's last) are where the player stands and leaves (50 [21])
 * -43 [short n, n x (UTF name, int price, int second price)] tile types, by tile (-43)
 * -74 [short piece, byte col, byte row] a bought piece (sendPosition); -66 [short piece, byte col,
 *     byte row] a removed one (demolish); moves and flips go as -71 (placeBuilding), unanswered
 * -46 [short status, UTF text] paint (sendTiles(tiles, 0) asks, sendTiles(tiles, 1) saves): 0 asks to
 *     save, 2 refuses and puts the tiles back, others tell
 * </pre>
 */
public final class PacketHandler3 extends BaseHandler implements MessageHandler {
    public static PacketHandler3 instance;

    static {
        Static.regClass(42);
        cinitclone();
    }

    public static void cinitclone() {
        instance = new PacketHandler3();
    }

    public static void register() {
        PacketDispatcher.getInstance().townHandler = instance;
    }

    public final void handle(PacketBuffer packet) {
        try {
            switch (packet.type) {
                case -75:
                    int unitId = packet.dataIn.readInt();
                    Director.inputDialog.open(Strings.inputPrompt, new PacketSendTask(unitId), 0);
                    break;
                case -74:
                    Building placedBuilding = new Building();
                    placedBuilding.typeId = packet.dataIn.readShort();
                    placedBuilding.posX = 24 * packet.dataIn.readByte();
                    placedBuilding.posY = 24 * packet.dataIn.readByte();
                    placedBuilding.itemId = placedBuilding.typeId;
                    TownEditor.getInstance().addBuilding(placedBuilding);
                    break;
                case -73:
                    short tileThreshold = packet.dataIn.readShort();
                    int avatarLength = packet.dataIn.readInt();
                    if (avatarLength < 0 || avatarLength > packet.dataIn.available()) {
                        break;
                    }
                    byte[] avatarData = new byte[avatarLength];
                    packet.dataIn.read(avatarData);
                    TownEditor.getInstance().saveAvatarMap(avatarData, tileThreshold);
                    break;
                case -67:
                    byte responseType = packet.dataIn.readByte();
                    short tileSetVersion = 0;
                    byte townType = -1;
                    Vector walkers = null;
                    if (responseType != 0) {
                        walkers = new Vector();
                        int count = packet.dataIn.readShort();
                        for (int i = 0; i < count; i++) {
                            MapActor walker = new MapActor();
                            walker.id = packet.dataIn.readInt();
                            walker.animState = packet.dataIn.readByte();
                            walkers.addElement(walker);
                        }
                    } else {
                        tileSetVersion = packet.dataIn.readShort();
                        townType = packet.dataIn.readByte();
                    }

                    TownEditor.getInstance().onServerReply(responseType, townType, tileSetVersion, walkers);
                    return;
                case -66:
                    Building removedBuilding = new Building();
                    removedBuilding.typeId = packet.dataIn.readShort();
                    removedBuilding.posX = packet.dataIn.readByte();
                    removedBuilding.posY = packet.dataIn.readByte();
                    TownEditor.getInstance().removeBuilding(removedBuilding);
                    break;
                case -65:
                    byte mode = packet.dataIn.readByte();
                    int townId = packet.dataIn.readInt();
                    short tileCount = packet.dataIn.readShort();
                    short[] tiles = new short[tileCount];
                    for (int i = 0; i < tileCount; i++) {
                        tiles[i] = packet.dataIn.readByte();
                    }

                    byte mapWidth = packet.dataIn.readByte();
                    Vector townBuildings = new Vector();
                    short townBuildingCount = packet.dataIn.readShort();
                    for (int i = 0; i < townBuildingCount; i++) {
                        Building building = new Building();
                        building.typeId = packet.dataIn.readShort();
                        building.posX = 24 * packet.dataIn.readByte();
                        building.posY = 24 * packet.dataIn.readByte();
                        building.state = packet.dataIn.readByte();
                        building.itemId = building.typeId;
                        building.facing = building.state;
                        townBuildings.addElement(building);
                    }

                    Vector actors = PacketDispatcher.readActors(packet);
                    Saver.reset();
                    TownEditor.getInstance().loadTown(mode, townId, tiles, mapWidth, townBuildings, actors);
                    break;
                case -46:
                    short status = packet.dataIn.readShort();
                    String message = packet.dataIn.readUTF();
                    TownEditor.getInstance().onResult(status, message);
                    break;
                case -43:
                    short entryCount = packet.dataIn.readShort();
                    LabelEntry[] entries = new LabelEntry[entryCount];
                    for (int i = 0; i < entryCount; i++) {
                        entries[i] = new LabelEntry();
                        entries[i].text = packet.dataIn.readUTF();
                        entries[i].moneyPrice = packet.dataIn.readInt();
                        entries[i].valuePrice = packet.dataIn.readInt();
                    }

                    TownEditor.getInstance().setTileTypes(entries);
                    break;
                case 51:
                    Saver.load(packet);
                    break;
                case 76:
                    Notices.handleNotice(packet);
                    break;
                case 77:
                    Notices.handleAlert(packet);
                    break;
                default:
                    break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
