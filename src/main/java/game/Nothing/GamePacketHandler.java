package game.Nothing;

import game.Nothing.main.Director;
import a.Static;

import java.util.Vector;

/**
 * Handles game packets by type; init installs it as the fallback of GameMessageHandler.instance.
 * The packets are those of the 9-card game, and each goes to its table, StatsScreen, which tells
 * what they mean.
 * <p>
 * Wire format (rt = [byte room, byte table], checked first; cards are codes 0..51; seats in the
 * order of the lobby's 8). Where the code leaves a meaning open, what is written here is what the
 * stand-in server (stubs/server/Cards9.java) does:
 * <pre>
 * C->S 49 [rt] draw            -> 49 [rt, int drawer, int cards left in the deck] to the table,
 *                                 then 63 [rt, byte card] to the drawer
 *      64 [rt, byte, byte: two hand cards, byte: the card on offer] take it into a set
 *                              -> 64 [rt, int taker, bool moved, byte moved card if moved, byte
 *                                 card]: the taker's last discard goes to the pile taken from
 *      21 [rt, byte card] discard -> 21 [rt, int discarder, int next (-1: the game ends), byte
 *                                 card (-1: none, a leaver's turn passes on), byte 1 to the next
 *                                 player when two of his cards make a set with it, else 0]
 *      65 [rt, the sets, each ended by -1] lay down, the turn a player takes with 3 discards on
 *         his pile            -> 65 [rt, int id, bool has sets, bool out (no card left: the game
 *                                 ends), if it has sets: 4 ints (per seat, the sets laid), the
 *                                 cards of the sets with -1 between two sets]
 *      67 [rt, cards] add to the sets of the others, after laying down
 *                              -> 67 [rt, bool added, byte card if added] to the sender only: the
 *                                 first card that extends a set
 * S->C 20 [rt, byte turn seconds, 9 cards, int first (the owner), int cards left in the deck],
 *         after the lobby's 52 for each stake; turns go round the seats from the owner
 *      51 [rt, 4 ints (per seat, money won), 4 ints (per seat, points), the cards left per seat
 *         with -1 between two seats] once every player has discarded 4 times or one is out; then
 *         52 pays the stakes to the fewest points, 68 [rt, byte the table's round], and after 4 s
 *         70 [rt, int 0]: the table is between games again
 *      69 [rt, int id, 4 ints (per seat, the cards in hand)] a player left the game
 *      62 (a running game's table for one who joins it) is not sent: the stand-in's lobby seats
 *         no one at a playing table
 * </pre>
 */
public final class GamePacketHandler extends BaseHandler implements MessageHandler {
    public static GamePacketHandler instance;

    static {
        Static.regClass(51);
        // The shared instance must exist before init runs, because init hands it to
        // GameMessageHandler.
        cinitclone();
    }

    public static void cinitclone() {
        instance = new GamePacketHandler();
    }

    public static void init() {
        MatchScene.maxPlayers = 4;
        ItemGridScreen2.cursorMode = 1;
        InventoryScreen.setTitle(1, StatsScreen.getInstance());
        GameMessageHandler.instance.fallback = instance;
    }

    /**
     * Field order is fixed per type and must match the sender exactly. Any exception while reading
     * is caught below, so a short or overlong packet is logged and skipped before its screen call.
     */
    public final void handle(PacketBuffer packetBuffer) {
        try {
            // Both leading bytes are always consumed, even when the packet is rejected.
            if (!MatchScene.matches(packetBuffer.dataIn.readByte(), packetBuffer.dataIn.readByte())) {
                return;
            }
            int readInt;
            int readInt2;
            int j;
            int readInt4;
            int i;
            int col;
            int k;
            byte readByte;
            byte readByte4;
            switch (packetBuffer.type) {
                // Layout: one byte, exactly nine card codes, then two ints.
                case (byte) 20:
                    byte count;
                    byte turnSeconds = packetBuffer.dataIn.readByte();
                    Vector cards = new Vector();
                    for (count = (byte) 0; count < (byte) 9; count++) {
                        cards.addElement(new Card(packetBuffer.dataIn.readByte()));
                    }
                    readInt = packetBuffer.dataIn.readInt();
                    readInt2 = packetBuffer.dataIn.readInt();
                    Director.hideLoading();
                    MatchScene.clearFlags();
                    StatsScreen.getInstance().dealHand(turnSeconds, cards, readInt, readInt2);
                    return;
                case (byte) 21:
                    readInt = packetBuffer.dataIn.readInt();
                    readInt2 = packetBuffer.dataIn.readInt();
                    byte card = packetBuffer.dataIn.readByte();
                    // The second byte is on the wire only when the first is not -1; otherwise 0 is
                    // passed on.
                    byte eatable = card == (byte) -1 ? (byte) 0 : packetBuffer.dataIn.readByte();
                    Director.hideLoading();
                    StatsScreen.getInstance().onDiscard(readInt, readInt2, card, eatable);
                    return;
                case (byte) 49:
                    readInt = packetBuffer.dataIn.readInt();
                    readInt2 = packetBuffer.dataIn.readInt();
                    // Unlike most types, this one does not call Director.hideLoading first.
                    StatsScreen.getInstance().onPlayerUpdate(readInt, readInt2);
                    return;
                // Layout: four ints, four more ints, then card bytes up to the end of the packet.
                case (byte) 51:
                    int[] seatMoney = new int[4];
                    for (j = 0; j < 4; j++) {
                        seatMoney[j] = packetBuffer.dataIn.readInt();
                    }
                    int[] seatPoints = new int[4];
                    for (j = 0; j < 4; j++) {
                        seatPoints[j] = packetBuffer.dataIn.readInt();
                    }
                    // Slots left at -1 mark "no card" for rows shorter than 11.
                    int[][] seatCards = new int[4][11];
                    for (j = 0; j < 4; j++) {
                        for (readInt4 = 0; readInt4 < 11; readInt4++) {
                            seatCards[j][readInt4] = -1;
                        }
                    }
                    readInt4 = 0;
                    i = 0;
                    // -1 separates the card lists of consecutive players
                    while (packetBuffer.dataIn.available() > 0) {
                        readByte = packetBuffer.dataIn.readByte();
                        if (readByte == (byte) -1) {
                            // The row index stops at 3, so extra separators keep writing into the
                            // last player's row.
                            if (i < 3) {
                                i++;
                            }
                            readInt4 = 0;
                        } else {
                            seatCards[i][readInt4] = readByte;
                            // The column stops at 10, so with 13 cards in one row, slot 10 ends up
                            // holding the 13th.
                            if (readInt4 < 10) {
                                readInt4++;
                            }
                        }
                    }
                    Director.hideLoading();
                    StatsScreen.getInstance().showHands(seatPoints, seatCards);
                    return;
                // Layout: byte, three ints, up to three bytes per player, then -1-separated rows
                // to the end.
                case (byte) 62:
                    readByte4 = packetBuffer.dataIn.readByte();
                    readInt = packetBuffer.dataIn.readInt();
                    readInt2 = packetBuffer.dataIn.readInt();
                    readInt4 = packetBuffer.dataIn.readInt();
                    int[][] discardRows = new int[4][4];
                    int[][] eatenRows = new int[4][3];
                    for (i = 0; i < 4; i++) {
                        for (j = 0; j < 4; j++) {
                            discardRows[i][j] = -1;
                            if (j < 3) {
                                eatenRows[i][j] = -1;
                            }
                        }
                    }
                    i = 0;
                    col = 0;
                    for (j = 0; j < 4; j++) {
                        for (k = 0; k < 3; k++) {
                            readByte = packetBuffer.dataIn.readByte();
                            // The -2 or -1 that ends a group is consumed. A full group of three
                            // has no terminator, and the next byte starts the next player.
                            if (readByte == (byte) -2 || readByte == (byte) -1) {
                                break;
                            }
                            eatenRows[j][k] = readByte;
                        }
                    }
                    while (packetBuffer.dataIn.available() > 0) {
                        readByte = packetBuffer.dataIn.readByte();
                        // Once on the last row, a -1 is stored as data instead of advancing.
                        if (i < 3 && readByte == (byte) -1) {
                            i++;
                            col = 0;
                        } else {
                            discardRows[i][col] = readByte;
                            // The column stops at 3, so a fifth byte overwrites the fourth slot.
                            if (col < 3) {
                                col++;
                            }
                        }
                    }
                    StatsScreen.getInstance().restoreTable(readByte4, readInt, readInt2, discardRows, eatenRows, readInt4);
                    return;
                case (byte) 63:
                    readByte = packetBuffer.dataIn.readByte();
                    Director.hideLoading();
                    StatsScreen.getInstance().addDrawnCard(readByte);
                    return;
                // The optional byte is present only when the boolean is true; otherwise 0. The
                // argument order differs from the read order.
                case (byte) 64:
                    readInt = packetBuffer.dataIn.readInt();
                    readByte4 = (byte) 0;
                    boolean moved = packetBuffer.dataIn.readBoolean();
                    if (moved) {
                        readByte4 = packetBuffer.dataIn.readByte();
                    }
                    readByte = packetBuffer.dataIn.readByte();
                    Director.hideLoading();
                    StatsScreen.getInstance().onEat(moved, readByte4, readInt, readByte);
                    return;
                case (byte) 65:
                    readInt = packetBuffer.dataIn.readInt();
                    boolean hasSets = packetBuffer.dataIn.readBoolean();
                    boolean out = packetBuffer.dataIn.readBoolean();
                    int[] setsLaid = new int[4];
                    int[] setCards = new int[12];
                    // When the flag is false, onLaidDown gets an all-zero array, not -1s.
                    if (hasSets) {
                        for (i = 0; i < 4; i++) {
                            setsLaid[i] = packetBuffer.dataIn.readInt();
                        }
                        for (i = 0; i < 12; i++) {
                            setCards[i] = -1;
                        }
                        i = 0;
                        // At most 12 bytes fit; a longer tail throws here and onLaidDown is not
                        // called.
                        while (packetBuffer.dataIn.available() > 0) {
                            setCards[i] = packetBuffer.dataIn.readByte();
                            i++;
                        }
                    }
                    Director.hideLoading();
                    StatsScreen.getInstance().onLaidDown(hasSets, setCards, out, readInt);
                    return;
                case (byte) 67:
                    // Defaults to -1 when the flag says no byte follows.
                    byte attachedCard = (byte) -1;
                    boolean attached = packetBuffer.dataIn.readBoolean();
                    if (attached) {
                        attachedCard = packetBuffer.dataIn.readByte();
                    }
                    Director.hideLoading();
                    StatsScreen.getInstance().onSent(attached, attachedCard);
                    return;
                case (byte) 68:
                    byte round = packetBuffer.dataIn.readByte();
                    Director.hideLoading();
                    StatsScreen.setRound(round);
                    return;
                case (byte) 69:
                    readInt = packetBuffer.dataIn.readInt();
                    int[] handSizes = new int[4];
                    for (i = 0; i < 4; i++) {
                        handSizes[i] = packetBuffer.dataIn.readInt();
                    }
                    StatsScreen.getInstance().onLeave(readInt);
                    return;
                case (byte) 70:
                    packetBuffer.dataIn.readInt();
                    StatsScreen.getInstance().onGameEnd();
                    return;
                // Unknown types are ignored; their remaining bytes are not read.
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
