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
     * Resets to two players and cursor mode 0. screenIndex 0 selects GameScreen with subtype 3. Any
     * other value reuses or creates the single GomokuScreen with subtype 2.
     */
    public static void openScreen(int screenIndex) {
        MatchScene.maxPlayers = 2;
        ItemGridScreen2.cursorMode = 0;
        MatchScene screen;
        int subtype;
        if (screenIndex == 0) {
            subtype = 3;
            screen = GameScreen.getInstance();
        } else {
            subtype = 2;
            if (GomokuScreen.instance == null) {
                screen = new GomokuScreen();
                GomokuScreen.instance = (GomokuScreen) screen;
            } else {
                screen = GomokuScreen.instance;
            }
        }
        InventoryScreen.setTitle(subtype, screen);
        // From here on, opcodes GameMessageHandler has no case for arrive in handle() below.
        GameMessageHandler.instance.fallback = instance;
    }

    @Override
    public final void handle(PacketBuffer packet) {
        try {
            byte sender = -1;
            byte day = -1;
            // Every opcode except 37 begins with two bytes naming the match, and packets for
            // another match are dropped. Opcode 37 keeps -1 for both and is always processed.
            if (packet.type != 37) {
                sender = packet.dataIn.readByte();
                day = packet.dataIn.readByte();
            }

            if (!MatchScene.matches(sender, day)) {
                if (packet.type != 37) {
                    return;
                }
            }

            switch (packet.type) {
                case 20:
                    // One more byte is read after the match header as the sender.
                    sender = packet.dataIn.readByte();
                    int id = packet.dataIn.readInt();
                    Director.hideLoading();
                    GameMessageHandler.gameScreen.startGame(id, sender);
                    GameMessageHandler.gameScreen.show();
                    return;
                case 23:
                    id = packet.dataIn.readInt();
                    String msg = packet.dataIn.readUTF();
                    GameMessageHandler.gameScreen.showDialog(msg);
                    MatchScene.clearFlags();
                    return;
                case 25:
                    GameMessageHandler.gameScreen.showDialog(Strings.kickMessage);
                    MatchScene.clearFlags();
                    return;
                case 22:
                    id = packet.dataIn.readInt();
                    sender = packet.dataIn.readByte();
                    day = packet.dataIn.readByte();
                    GameMessageHandler.gameScreen.onEvent(id, sender, day, -1);
                    Walker player = MatchScene.findPlayer(id);
                    String endMessage = new StringBuffer(String.valueOf(player.name))
                            .append(Strings.textAfterName).toString();
                    GameMessageHandler.gameScreen.showDialog(endMessage);
                    MatchScene.clearFlags();
                    break;
                case 21:
                    id = packet.dataIn.readInt();
                    sender = packet.dataIn.readByte();
                    day = packet.dataIn.readByte();
                    int nextId = packet.dataIn.readInt();
                    GameMessageHandler.gameScreen.onEvent(id, sender, day, nextId);
                    return;
                case 37: {
                    Vector texts = new Vector();
                    // The opcode 37 body is a list of records (result, id, experience, money) read
                    // until the stream is empty. Each record adds two lines to the popup.
                    while (true) {
                        if (packet.dataIn.available() <= 0) {
                            TextPopup popup = TextPopup.getInstance();
                            popup.lines = texts;
                            popup.panelHeight = (popup.lines.size() * Constants.lineHeight)
                                    + (Constants.padding << 1) + 0xa;
                            // The game is over: back to the table, the results shown over it.
                            ItemListScreen2.clearActive();
                            MatchScene.reset();
                            return;
                        }
                        sender = packet.dataIn.readByte();
                        id = packet.dataIn.readInt();
                        int experienceChange = packet.dataIn.readInt();
                        int moneyChange = packet.dataIn.readInt();
                        MapActor actor = MatchScene.findPlayer(id);
                        int newPercent = actor.experience + experienceChange;
                        actor.setProgress(newPercent);
                        // This equals experienceChange / tier in integer math: 250 at tier 2 gives 125. A
                        // tier of 0 throws, and the popup is then left unchanged.
                        int pct = experienceChange * 100 / (actor.tier * 100);
                        String name = actor.name;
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
                        String line;
                        // A line such as experienceLabel "+125%   " moneyLabel "+30" pointsLabel
                        // ".". Negative values carry their own minus sign.
                        if (experienceChange == 0 && moneyChange == 0) {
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
                            if (moneyChange >= 0) {
                                line = new StringBuffer(String.valueOf(line)).append("+")
                                        .append(moneyChange).toString();
                            } else {
                                line = new StringBuffer(String.valueOf(line)).append(moneyChange).toString();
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
