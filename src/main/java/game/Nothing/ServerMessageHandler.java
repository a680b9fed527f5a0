package game.Nothing;

import a.Static;

import java.util.Vector;

import game.Nothing.main.Director;

/**
 * Receives the opcodes GameMessageHandler does not handle, once openScreen has made it the
 * fallback.
 * The board games' packets (rt = [byte room, byte table]; the stand-in server's side and what it
 * decides are in stubs/server/Boards.java):
 * <pre>
 * 20 [rt, byte turn seconds, int first mover]   21 [rt, int mover, byte from, byte to, int next]
 * 22 [rt, int mover, byte from, byte to]: the move that ended the game
 * 23 [rt, int id, UTF] and 25 [rt]: prompts
 * 37 (no rt) per player [byte result 1 won / 0 draw / -1 lost, int id, int experience change,
 *    int money change over the game]: the results, shown over the table
 * </pre>
 * A cell is a TileGrid tile in the board game (the same on both boards; the second player's view
 * only shows the board turned), and column, row in caro.
 */
public final class ServerMessageHandler extends BaseHandler implements MessageHandler {
    public static ServerMessageHandler instance;

    static {
        Static.regClass(12);
        cinitclone();
    }

    public static void cinitclone() {
        instance = new ServerMessageHandler();
    }

    /**
     * Resets to two players and cursor mode 0. Param 0 selects GameScreen with subtype 3. Any
     * other value reuses or creates the single GomokuScreen with subtype 2.
     */
    public static void openScreen(int param) {
        MatchScene.maxPlayers = 2;
        ItemGridScreen2.cursorMode = 0;
        MatchScene screen;
        int subtype;
        if (param == 0) {
            subtype = 3;
            screen = GameScreen.getInstance();
        } else {
            subtype = 2;
            if (GomokuScreen.instance4 == null) {
                screen = new GomokuScreen();
                GomokuScreen.instance4 = (GomokuScreen) screen;
            } else {
                screen = GomokuScreen.instance4;
            }
        }
        InventoryScreen.setTitle(subtype, screen);
        // From here on, opcodes GameMessageHandler has no case for arrive in handle() below.
        GameMessageHandler.instance.fallback = instance;
    }

    @Override
    public final void handle(PacketBuffer registry) {
        try {
            byte sender = -1;
            byte day = -1;
            // Every opcode except 37 begins with two bytes naming the match, and packets for
            // another match are dropped. Opcode 37 keeps -1 for both and is always processed.
            if (registry.type != 37) {
                Object in = null;
                sender = registry.dataIn.readByte();
                day = registry.dataIn.readByte();
            }

            if (!MatchScene.matches(sender, day)) {
                if (registry.type != 37) {
                    return;
                }
            }

            switch (registry.type) {
                case 20:
                    Object in = null;
                    // One more byte is read after the match header as the sender.
                    sender = registry.dataIn.readByte();
                    int id = registry.dataIn.readInt();
                    Director.hideLoading();
                    GameMessageHandler.gameScreen.startGame(id, sender);
                    GameMessageHandler.gameScreen.show();
                    return;
                case 23:
                    in = null;
                    id = registry.dataIn.readInt();
                    String msg = registry.dataIn.readUTF();
                    GameMessageHandler.gameScreen.showDialog(msg);
                    MatchScene.clearFlags();
                    return;
                case 25:
                    GameMessageHandler.gameScreen.showDialog(Strings.kickMessage);
                    MatchScene.clearFlags();
                    return;
                case 22:
                    in = null;
                    id = registry.dataIn.readInt();
                    sender = registry.dataIn.readByte();
                    day = registry.dataIn.readByte();
                    GameMessageHandler.gameScreen.onEvent(id, sender, day, -1);
                    Walker player = MatchScene.findPlayer(id);
                    String msg2 = new StringBuffer(String.valueOf(player.name))
                            .append(Strings.textAfterName).toString();
                    GameMessageHandler.gameScreen.showDialog(msg2);
                    MatchScene.clearFlags();
                    break;
                case 21:
                    in = null;
                    id = registry.dataIn.readInt();
                    sender = registry.dataIn.readByte();
                    day = registry.dataIn.readByte();
                    int data = registry.dataIn.readInt();
                    GameMessageHandler.gameScreen.onEvent(id, sender, day, data);
                    return;
                case 37: {
                    Vector texts = new Vector();
                    // The opcode 37 body is a list of records (result byte, id, dmg, exp) read
                    // until the stream is empty. Each record adds two lines to the popup.
                    while (true) {
                        in = null;
                        if (registry.dataIn.available() <= 0) {
                            TextPopup popup = TextPopup.getInstance();
                            Vector snapshot = texts;
                            popup.lines = snapshot;
                            popup.panelHeight = (popup.lines.size() * Constants.lineHeight)
                                    + (Constants.padding << 1) + 0xa;
                            // The game is over: back to the table, the results shown over it.
                            ItemListScreen2.clearActive();
                            MatchScene.reset();
                            return;
                        }
                        sender = registry.dataIn.readByte();
                        id = registry.dataIn.readInt();
                        int dmg = registry.dataIn.readInt();
                        int exp = registry.dataIn.readInt();
                        MapActor player2 = MatchScene.findPlayer(id);
                        int newPercent = player2.percent + dmg;
                        player2.setProgress(newPercent);
                        // This equals dmg / tier in integer math: dmg 250 at tier 2 gives 125. A
                        // tier of 0 throws, and the popup is then left unchanged.
                        int pct = dmg * 100 / (player2.tier * 100);
                        String name = player2.name;
                        // Results 0, -1 and 1 append their status strings. Any other value leaves
                        // the bare name.
                        if (sender == 0) {
                            name = new StringBuffer(String.valueOf(name)).append(": ")
                                    .append(Strings.statusDraw).toString();
                        } else if (sender == -1) {
                            name = new StringBuffer(String.valueOf(name)).append(": ")
                                    .append(Strings.statusLose).toString();
                        } else if (sender == 1) {
                            name = new StringBuffer(String.valueOf(name)).append(": ")
                                    .append(Strings.statusWin).toString();
                        }
                        texts.addElement(name);
                        in = null;
                        String line;
                        // A line such as experienceLabel "+125%   " moneyLabel "+30" pointsLabel
                        // ".". Negative values carry their own minus sign.
                        if (dmg == 0 && exp == 0) {
                            line = Strings.noChange;
                        } else {
                            line = Strings.experienceLabel;
                            if (pct >= 0) {
                                line = new StringBuffer(String.valueOf(line)).append("+")
                                        .append(pct).toString();
                            } else {
                                line = new StringBuffer(String.valueOf(line)).append(pct).toString();
                            }
                            line = new StringBuffer(String.valueOf(line)).append("%   ")
                                    .append(Strings.moneyLabel).toString();
                            if (exp >= 0) {
                                line = new StringBuffer(String.valueOf(line)).append("+")
                                        .append(exp).toString();
                            } else {
                                line = new StringBuffer(String.valueOf(line)).append(exp).toString();
                            }
                            line = new StringBuffer(String.valueOf(line)).append(Strings.pointsLabel)
                                    .append(".").toString();
                        }
                        texts.addElement(line);
                    }
                }
            }
        } catch (Exception e) {
            // A short or malformed packet ends here. Whatever was applied before the failure
            // stays.
            e.printStackTrace();
        }
    }
}
