package game.Nothing;

import game.Nothing.main.GameMidlet;
import game.Nothing.main.Director;
import a.Static;

import java.util.Vector;

/**
 * First handler for incoming packets after registerInstance(). Opcodes not listed go to fallback.
 * The lobby's wire format (rt = [byte room, byte table], the prefix NetworkSender.beginPacket
 * writes); where the code leaves a meaning open, what is written here is what the stand-in server
 * (stubs/server/Lobby.java) does:
 * <pre>
 * C->S -56 [byte -1] (the world's lobby cell)  -> 61 [byte game]; the stand-in offers 5, the board
 *                                                 game (2 seats)
 *      6  (none): the room list              -> 6;  7 [byte room] -> 7
 *      8  [byte room, byte table, UTF pw]    -> 8, and 12 to the others; the first player at an
 *         empty table sets its password and owns it; a wrong password, a full or a playing
 *         table is refused with 7, so the player stays on the table list
 *      28 (none) / 56 [rt, byte room]: play now, at the first free table without a password
 *         (in any room / in that room)       -> 8 as above, or 6 when none is free
 *      9  [rt, UTF] chat                     -> 9 to the others (the writer shows its own line)
 *      16 [rt, bool] ready                   -> 16 to the table
 *      15 [rt] leave                         -> 14 to the others, 19 when the owner left
 *      11 [rt, int id] kick (owner only)     -> 11 to the table, the kicked player included
 *      19 [rt, int id] hand the table over   -> 19 to the table
 *      20 [rt] start (owner, every other seated player ready) -> 52 for each player's stake,
 *         then 20 [rt, byte turn seconds, int first mover: the owner] to the table
 * S->C 6  until the end: [byte room, byte fullness 0 empty / 1 some seated / 2 full, byte 0,
 *         byte group]
 *      7  [byte room] then per table [byte table, byte seated players (low nibble, the picture)
 *         and free seats (high nibble), byte bits 1 locked / 2 playing, int stake]
 *      8  [rt, int owner, int round] then per seat [int id (-1: empty), UTF name, int money,
 *         byte n, n x short item, int experience, bool ready, short icon (-1: none)]
 *         (four seats at the card tables, choices 3 and 7 of 61; two at the others); sent to
 *         the one who sits down, and again to the whole table after a 13-card game's results:
 *         the table is back between games
 *      12 [byte seat, seat as in 8 without ready]   14 [int id, int round]   16 [int id, bool]
 *      9  [rt, int id, UTF]   11 [rt, int id]   19 [rt, int owner]
 *      52 [rt, int id, int money change, UTF text]
 * </pre>
 */
public final class GameMessageHandler extends BaseHandler implements MessageHandler {
    public static GameMessageHandler instance;
    public static MatchScene gameScreen;
    /**
     * Must be set before an unlisted opcode arrives; openScreen sets it. If it is null, the call
     * throws and the packet is dropped.
     */
    public MessageHandler fallback;

    static {
        Static.regClass(13);
        cinitclone();
    }

    public static void cinitclone() {
        instance = new GameMessageHandler();
    }

    public static void registerInstance() {
        PacketDispatcher.getInstance().handler = instance;
    }

    @Override
    public final void handle(PacketBuffer packet) {
        try {
            switch (packet.type) {
                case 6: {
                    Vector rooms = new Vector();
                    // Four-byte records until the stream ends. The third byte of each is skipped.
                    while (packet.dataIn.available() > 0) {
                        ByteTriple info = new ByteTriple();
                        info.room = packet.dataIn.readByte();
                        info.flag = packet.dataIn.readByte();
                        packet.dataIn.readByte();
                        info.kind = packet.dataIn.readByte();
                        rooms.addElement(info);
                    }
                    InventoryScreen.getInstance().setEntries(rooms);
                    InventoryScreen.getInstance().show();
                    Director.hideLoading();
                    return;
                }
                case 7: {
                    Vector cells = new Vector();
                    // One room byte first, then 7-byte cells: table, packed level and flags, flag
                    // bits, and an int cost.
                    int room = packet.dataIn.readByte();
                    while (packet.dataIn.available() > 0) {
                        CellInfo cell = new CellInfo();
                        cell.table = packet.dataIn.readByte();
                        int packed = packet.dataIn.readUnsignedByte();
                        // The low nibble is the level and the high nibble the flags, so 0x35 gives
                        // level 5 and flags 3.
                        cell.level = (byte) (packed % 16);
                        cell.flags = (byte) (packed / 16);
                        int flags = packet.dataIn.readUnsignedByte();
                        // Bit 0 means locked and bit 1 visited. Other bits are ignored.
                        cell.locked = (flags & 0x01) != 0;
                        cell.visited = (flags & 0x02) != 0;
                        cell.cost = packet.dataIn.readInt();
                        String costText = Director.formatShort(cell.cost);
                        cell.label = new StringBuffer(String.valueOf(costText))
                                .append(Strings.levelSuffix).toString();
                        cells.addElement(cell);
                    }
                    ItemGridScreen2.getInstance().room = (byte) room;
                    ItemGridScreen2.getInstance().setItems(cells);
                    ItemGridScreen2.getInstance().show();
                    ItemGridScreen2.getInstance().updateScrollBar();
                    Director.hideLoading();
                    return;
                }
                case 8: {
                    // busyFlag stays 0 while the table loads. It returns to 1 only at the end, so
                    // an exception leaves it 0.
                    Director.busyFlag = 0;
                    byte room = packet.dataIn.readByte();
                    byte table = packet.dataIn.readByte();
                    int ownerId = packet.dataIn.readInt();
                    int round = packet.dataIn.readInt();
                    Vector list = new Vector();
                    while (packet.dataIn.available() > 0) {
                        MapActor actor = new MapActor();
                        actor.id = packet.dataIn.readInt();
                        // An id of -1 marks an empty seat. Only the id is read, and the name is
                        // set empty.
                        if (actor.id != -1) {
                            actor.setName(packet.dataIn.readUTF());
                            actor.setCoins(packet.dataIn.readInt());
                            // The count is a signed byte. Values above 127 read as negative, so no
                            // entries are added.
                            int count = packet.dataIn.readByte();
                            for (int i = 0; i < count; ++i) {
                                short itemCode = packet.dataIn.readShort();
                                actor.addEntry(new RecordEntry(itemCode));
                            }
                            int percent = packet.dataIn.readInt();
                            actor.setProgress(percent);
                            actor.ready = packet.dataIn.readBoolean();
                            // The local player's own copy follows the progress and type from its
                            // seat.
                            if (actor.id == GameMidlet.player.id) {
                                GameMidlet.player.setProgress(percent);
                                GameMidlet.player.setCoins(actor.getCoins());
                            }
                            short avatarId = packet.dataIn.readShort();
                            actor.iconId = avatarId;
                        } else {
                            actor.setName("");
                        }
                        list.addElement(actor);
                    }
                    gameScreen.load(room, table, ownerId, round, list);
                    ItemListScreen2.getInstance().firstDeal = true;
                    MatchScene.isPaused = false;
                    int size = list.size();
                    for (int i = 0; i < size; ++i) {
                        MapActor actor = (MapActor) list.elementAt(i);
                        // The actor whose id is ownerId gets ready set, overriding the value
                        // read for it.
                        if (actor.id == ownerId) {
                            actor.ready = true;
                        }
                        if (actor.id == GameMidlet.player.id) {
                            GameMidlet.player.setCoins(actor.getCoins());
                        }
                    }
                    // Cursor mode 0 loads level 60; every other mode loads 61.
                    if (ItemGridScreen2.cursorMode == 0) {
                        MatchScene.loadLevel(60);
                    } else {
                        MatchScene.loadLevel(61);
                    }
                    gameScreen.show();
                    ItemListScreen2.getInstance();
                    ItemListScreen2.clearActive();
                    Director.hideLoading();
                    Director.busyFlag = 1;
                    return;
                }
                case 9: {
                    byte room = packet.dataIn.readByte();
                    byte table = packet.dataIn.readByte();
                    int playerId = packet.dataIn.readInt();
                    String text = packet.dataIn.readUTF();
                    // The body is read in full even when the match bytes do not match, so nothing
                    // is left in the stream.
                    if (MatchScene.matches(room, table)) {
                        MatchScene.showMessage(playerId, text);
                    }
                    return;
                }
                case 11: {
                    byte room = packet.dataIn.readByte();
                    byte table = packet.dataIn.readByte();
                    int kickedId = packet.dataIn.readInt();
                    if (MatchScene.matches(room, table)) {
                        MatchScene.removePlayer(kickedId);
                        if (kickedId == GameMidlet.player.id) {
                            Director.showMessage(Strings.removedText, new ReconnectTask());
                        }
                    }
                    return;
                }
                case 12: {
                    MapActor actor = new MapActor();
                    byte seat = packet.dataIn.readByte();
                    actor.id = packet.dataIn.readInt();
                    actor.setName(packet.dataIn.readUTF());
                    actor.setCoins(packet.dataIn.readInt());
                    // Same seat layout as opcode 8, without the -1 case or the spare flag. Status
                    // is 0 and ready is false.
                    byte count = packet.dataIn.readByte();
                    for (int i = 0; i < count; ++i) {
                        actor.addEntry(new RecordEntry(packet.dataIn.readShort()));
                    }
                    actor.state = 0;
                    actor.setProgress(packet.dataIn.readInt());
                    actor.iconId = packet.dataIn.readShort();
                    actor.ready = false;
                    ItemListScreen2.getInstance().firstDeal = true;
                    actor.ready = false;
                    MatchScene.replacePlayer(seat, actor);
                    return;
                }
                case 14: {
                    int removedId = packet.dataIn.readInt();
                    int round = packet.dataIn.readInt();
                    // The dialog appears only during a game with a two-player maximum. The removal
                    // and the next round apply either way.
                    if (MatchScene.isPlaying && MatchScene.maxPlayers == 2) {
                        gameScreen.showDialog(Strings.playerLeftText);
                    }
                    ItemListScreen2.getInstance().firstDeal = true;
                    MatchScene.removePlayer(removedId);
                    MatchScene.setRound(round);
                    return;
                }
                case 16: {
                    int playerId = packet.dataIn.readInt();
                    boolean ready = packet.dataIn.readBoolean();
                    if (playerId == GameMidlet.player.id) {
                        Director.hideLoading();
                    }
                    MatchScene.setReady(playerId, ready);
                    return;
                }
                case 19: {
                    byte room = packet.dataIn.readByte();
                    byte table = packet.dataIn.readByte();
                    int ownerId = packet.dataIn.readInt();
                    if (MatchScene.matches(room, table)) {
                        MatchScene.setOwner(ownerId);
                    }
                    return;
                }
                case 52: {
                    // The match bytes are read but not checked. Changes apply only for a known
                    // player and a non-zero moneyChange.
                    packet.dataIn.readByte();
                    packet.dataIn.readByte();
                    int playerId = packet.dataIn.readInt();
                    int moneyChange = packet.dataIn.readInt();
                    String text = packet.dataIn.readUTF();
                    MapActor player = MatchScene.findPlayer(playerId);
                    if (moneyChange != 0 && player != null) {
                        // moneyChange is added to the coins: 1200 with moneyChange -15 gives 1185.
                        player.setCoins(player.getCoins() + moneyChange);
                        if (GameMidlet.player.id == playerId) {
                            GameMidlet.player.setCoins(player.getCoins());
                        }
                        MatchScene.showMessage(playerId, text);
                        MatchScene.applyScore(playerId, moneyChange);
                    }
                    return;
                }
                case 61: {
                    byte choice = packet.dataIn.readByte();
                    // Choices 1 and 5 open screens, and 3 and 7 initialise handlers. Any other
                    // value returns without the info message or the sync.
                    switch (choice) {
                        case 1: {
                            ServerMessageHandler.openScreen(1);
                            break;
                        }
                        case 3: {
                            PacketHandler.init();
                            break;
                        }
                        case 5: {
                            ServerMessageHandler.openScreen(0);
                            break;
                        }
                        case 7: {
                            GamePacketHandler.init();
                            break;
                        }
                        default: {
                            return;
                        }
                    }
                    Director.showMessage(Strings.chooseRoomHint);
                    NetworkSender.getInstance().requestRooms();
                    return;
                }

                default: {
                    this.fallback.handle(packet);
                    break;
                }
            }
        } catch (Exception ex) {
            // A short packet stops processing here. Any state already changed in its case stays
            // changed.
            ex.printStackTrace();
        }
    }
}
