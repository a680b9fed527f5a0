package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Reads the world's packets and calls the matching CityScreen callback; each packet carries the
 * callback's arguments in order. Actors are written as PacketDispatcher.readActor reads them,
 * "strings" as [byte n, n x UTF] and "shorts" as [byte n, n x short].
 * <pre>
 * -30 log-in   [byte status] 0: [int id, int sessionId, UTF name, byte rage, byte n, n x short
 *              item, byte n, n x (UTF text, int offset) action-menu entries, byte n,
 *              n x (UTF text, short position) move-menu entries]; else [UTF message]
 * -31 the answer to the new avatar (Controller.begin): as -30, with rage and the look sent
 *  50 enterArea [byte level, byte area, short x, short y, short n, n x actor]
 *  54 addAction [int id, short x, short y, byte dir]       55 postMessage [int id, UTF text]
 *  57 applyActorState [int id, byte state]                 -21 invitation [int fromId, UTF text]
 * -51 a private line [int fromId, UTF name, UTF text] (PagedScreen.receive)
 * -20 onActionResult [int actor, int target, byte result, UTF message, int tick]
 * -19 onOption [int actor, int target, byte result, UTF message, int value, byte valueKind]
 *  90 spawnActor [actor]        91 dropActor [int id]      92 applyCommand [byte mode, int id]
 *     (mode 0: that avatar asks to fight; 2: the other has answered our request, the wait ends)
 *  93 setStat [int id, short]   94 updateStats [int id, byte kind, rank, slot, count, stage,
 *                                tier, lock]
 *  95 showChoices [int type, int category, UTF header, strings]
 *  96 showEntries [byte n, n x (UTF text, short iconId, int offset)]
 *  97 showOptions [byte type, int category, UTF title, shorts, int categoryIndex, strings,
 *                  strings]
 *  98 addCarrier [byte entry, int target, short speed, int tile, short x, short y]: an item
 *     on the map (a WalkingSprite); "speed" is the item, "tile" the carrier's key, which picking
 *     it up sends back (89 [0, int key], CityScreen.showActionMenu); from the target's place it
 *     moves to (x, y)
 *  89 linkCarrier [int key, int id]: the carrier goes to that actor and is gone
 * -62 toggleItem [int id, short item]: the item leaves the actor's items, or joins them
 * -69 the inventory (Controller.requestItems) [byte n, n x short item (worn ones too), byte n,
 *     n x short item of the exchange tab, int money]: CityScreen.setPath opens its tabs
 *  99 finishWith [bool success, UTF message]
 * 100 loadLevelData [short n, n bytes map, byte level, byte mapId, byte width, int n, n bytes
 *                   PNG (0: none), shorts colours, byte n, n x offer, byte n, n x shop slot]
 *     offer [short typeId, spriteId, cellMark, kind, offsetX, offsetY, UTF name, int moneyPrice, byte valuePrice];
 *     shop slot [byte level, byte x, byte y, byte kind, short item, byte state]
 * 113 MessagePanel over the screen [UTF caption, UTF body (rich text: setContent), byte closeMode]
 * 114 MenuScreen2.buildMenu [int screenId, byte mode, strings labels, shorts icons (none: null)]
 * 115 the top-up services (ShopScreen) [byte n, n x (UTF text, UTF code, UTF target)], the
 *     answer to an action-menu entry (BuyAction2's -60); a target holding "napthe:" asks for a
 *     card's serial and pin, "ServerNap:" sends the code after it, else the code goes as -91
 * 116 the map's signs (Painter.records) after the log-in [byte n, n x (UTF title, UTF menu caption,
 *     int page (-1: none), UTF url (empty: the text goes as an SMS), UTF text, UTF number,
 *     byte m, m x (byte x, byte y, byte level + 1))]: stepping on one offers its link
 * 101 GameMap.loadTileset [byte level, int n, n bytes PNG]  102 GameMap.startWeather [byte]
 *  86 fishing [int id, short item] to everyone in the area, after GameMap's 86 (no payload) at
 *     the water: item 0, the actor casts its line (a Rope from its rod, slot type 70, into
 *     CityScreen.overlays; the player's own line opens KeySequenceScreen); else a fish (item)
 *     pulls on the line
 *  82 the actor's line is out of the water [int id], after LeaveGameAction's 82 (no payload):
 *     its Rope goes; the player stands up again
 *  88 a new item [int id, short item] joins the actor's items (MapActor.entries): a catch, a rod
 *  76 notice, 77 alert (Notices); 61 opens the game lobby (GameMessageHandler)
 * -18 the friend list (the answer to NetworkSender.requestFriendList), kept as its cache: [UTF title,
 *     int listId, byte type, byte extra, short n, n x row, byte m, m x (byte option, UTF label)],
 *     a row [byte k, k x short item, int id, short icon, UTF name, UTF status]; an option is
 *     sent for the selected row with Controller.useItem (-61)
 * -79 the lucky wheel's answer to Controller.select [byte n, n x (byte kind, short item, UTF label,
 *     int amount)]: fills WheelScreen's rewards (Reward: kind 1 item, 2 gold, 3 xp, 4 stamina; the
 *     amount is that kind's) and spins it
 * -35 [UTF prompt] asks for the name of a player to add as a friend (AddFriendTask)
 * </pre>
 */
public final class WorldHandler extends BaseHandler implements MessageHandler {

    public final void handle(PacketBuffer packet) {
        try {
            DataInputStream in = packet.dataIn;
            switch (packet.type) {
                case -31:
                case -30:
                    this.logIn(in);
                    return;
                case 50: {
                    byte level = in.readByte();
                    byte area = in.readByte();
                    short x = in.readShort();
                    short y = in.readShort();
                    CityScreen.getInstance().enterArea(level, area, x, y, PacketDispatcher.readActors(packet));
                    return;
                }
                case 54: {
                    int id = in.readInt();
                    short x = in.readShort();
                    short y = in.readShort();
                    CityScreen.addAction(id, x, y, in.readByte());
                    return;
                }
                case 55: {
                    int id = in.readInt();
                    CityScreen.postMessage(id, in.readUTF());
                    return;
                }
                case 57: {
                    int id = in.readInt();
                    CityScreen.applyActorState(id, in.readByte());
                    return;
                }
                case -21: {
                    MapActor sender = GameMap.findNpcById(in.readInt());
                    String text = in.readUTF();
                    if (sender != null) {
                        CityScreen.getInstance().showDialog(sender, text);
                    }
                    return;
                }
                case -51: {
                    int id = in.readInt();
                    String name = in.readUTF();
                    PagedScreen.getInstance().receive(id, name, in.readUTF());
                    return;
                }
                case -20: {
                    int actorId = in.readInt();
                    int targetId = in.readInt();
                    byte result = in.readByte();
                    String message = in.readUTF();
                    CityScreen.getInstance().onActionResult(actorId, targetId, result, message, in.readInt());
                    return;
                }
                case -19: {
                    int actorId = in.readInt();
                    int targetId = in.readInt();
                    byte result = in.readByte();
                    String message = in.readUTF();
                    int value = in.readInt();
                    CityScreen.getInstance().onOption(actorId, targetId, result, message, value, in.readByte());
                    return;
                }
                case 90:
                    CityScreen.getInstance().spawnActor(PacketDispatcher.readActor(in));
                    return;
                case 91:
                    CityScreen.dropActor(in.readInt());
                    return;
                case 92: {
                    byte mode = in.readByte();
                    CityScreen.applyCommand(mode, in.readInt());
                    return;
                }
                case 93: {
                    int id = in.readInt();
                    CityScreen.setStat(id, in.readShort());
                    return;
                }
                case 94: {
                    int id = in.readInt();
                    ByteFlags flags = new ByteFlags();
                    flags.kind = in.readByte();
                    flags.rank = in.readByte();
                    flags.slot = in.readByte();
                    flags.count = in.readByte();
                    flags.stage = in.readByte();
                    flags.tier = in.readByte();
                    flags.lock = in.readByte();
                    CityScreen.getInstance().updateStats(id, flags);
                    return;
                }
                case 95: {
                    int type = in.readInt();
                    int category = in.readInt();
                    String header = in.readUTF();
                    CityScreen.showChoices(type, category, header, readStrings(in));
                    return;
                }
                case 96: {
                    Vector entries = new Vector();
                    byte count = in.readByte();
                    for (int i = 0; i < count; i++) {
                        MarqueeLabel entry = new MarqueeLabel();
                        entry.text = in.readUTF();
                        entry.iconId = in.readShort();
                        entry.offset = in.readInt();
                        entries.addElement(entry);
                    }
                    CityScreen.showEntries(entries);
                    return;
                }
                case 97: {
                    byte type = in.readByte();
                    int category = in.readInt();
                    String title = in.readUTF();
                    short[] indices = new short[in.readByte()];
                    for (int i = 0; i < indices.length; i++) {
                        indices[i] = in.readShort();
                    }
                    int categoryIndex = in.readInt();
                    String[] texts = readStrings(in);
                    CityScreen.showOptions(type, category, title, indices, categoryIndex, texts, readStrings(in));
                    return;
                }
                case 98: {
                    byte entry = in.readByte();
                    int target = in.readInt();
                    short speed = in.readShort();
                    int tile = in.readInt();
                    short x = in.readShort();
                    CityScreen.addCarrier(entry, target, speed, tile, x, in.readShort());
                    return;
                }
                case 89: {
                    int key = in.readInt();
                    CityScreen.linkCarrier(key, in.readInt());
                    return;
                }
                case -62: {
                    int id = in.readInt();
                    CityScreen.toggleItem(id, in.readShort());
                    return;
                }
                case -69: {
                    PacketDispatcher.readItems(GameMidlet.player, in);
                    GameMidlet.player.sortEntries();
                    Vector exchange = new Vector();
                    for (int n = in.readByte(); n > 0; n--) {
                        exchange.addElement(new RecordEntry(in.readShort()));
                    }
                    GameMidlet.player.attrs[1] = in.readInt();
                    CityScreen.getInstance().setPath(exchange);
                    return;
                }
                case 99: {
                    boolean success = in.readBoolean();
                    CityScreen.finishWith(success, in.readUTF());
                    return;
                }
                case 86:
                    this.fish(in.readInt(), in.readShort());
                    return;
                case 82: {
                    int id = in.readInt();
                    CityScreen.overlays.removeElement(KeySequenceScreen.findById(id));
                    if (id == GameMidlet.player.id && Director.currentScreen == KeySequenceScreen.instance) {
                        CityScreen.applyState((byte) 0);
                        CityScreen.getInstance().show();
                    }
                    return;
                }
                case 88: {
                    MapActor actor = GameMap.findNpcById(in.readInt());
                    short item = in.readShort();
                    if (actor != null) {
                        actor.addEntry(new RecordEntry(item));
                    }
                    return;
                }
                case 100:
                    this.loadLevelData(in);
                    return;
                case 113: {
                    String caption = in.readUTF();
                    String body = in.readUTF();
                    MessagePanel.getInstance().setContent(new java.util.Hashtable(), caption, body, in.readByte());
                    Director.overlayScreen = MessagePanel.getInstance();
                    return;
                }
                case 114: {
                    int screenId = in.readInt();
                    byte mode = in.readByte();
                    String[] labels = readStrings(in);
                    short[] icons = new short[in.readByte()];
                    for (int i = 0; i < icons.length; i++) {
                        icons[i] = in.readShort();
                    }
                    MenuScreen2.buildMenu(screenId, mode, labels, icons.length > 0 ? icons : null);
                    return;
                }
                case 116: {
                    Painter.records = new Vector();
                    for (int n = in.readByte(); n > 0; n--) {
                        RecordEntry2 sign = new RecordEntry2();
                        sign.title = in.readUTF();
                        sign.caption = in.readUTF();
                        sign.page = in.readInt();
                        sign.url = in.readUTF();
                        sign.smsText = in.readUTF();
                        sign.smsNumber = in.readUTF();
                        sign.items = new Vector();
                        for (int m = in.readByte(); m > 0; m--) {
                            sign.items.addElement(new Coord(in.readByte(), in.readByte(), in.readByte()));
                        }
                        Painter.records.addElement(sign);
                    }
                    return;
                }
                case 115: {
                    Vector services = new Vector();
                    for (int n = in.readByte(); n > 0; n--) {
                        TextTriple service = new TextTriple();
                        service.text = in.readUTF();
                        service.code = in.readUTF();
                        service.target = in.readUTF();
                        services.addElement(service);
                    }
                    ShopScreen.getInstance().items = services;
                    // layout() sizes the panel from the screen's size before computing it; the
                    // first entry needs that size already.
                    ShopScreen.getInstance().updateLayout();
                    ShopScreen.getInstance().enter((BaseScreen) Director.currentScreen);
                    return;
                }
                case 101: {
                    byte level = in.readByte();
                    byte[] image = new byte[in.readInt()];
                    in.readFully(image);
                    Director.gameMap.loadTileset(level, image);
                    return;
                }
                case 102:
                    GameMap.startWeather(in.readByte());
                    return;
                case 76:
                    Notices.handleNotice(packet);
                    return;
                case 77:
                    Notices.handleAlert(packet);
                    return;
                case -18: {
                    byte[] list = new byte[in.available()];
                    in.readFully(list);
                    FriendListScreen.cache.put(FriendListScreen.friendListKey, list);
                    FriendListScreen.getInstance().loadFromCache(FriendListScreen.friendListKey);
                    return;
                }
                case -79: {
                    WheelScreen wheel = WheelScreen.getInstance();
                    for (int n = in.readByte(); n > 0; n--) {
                        Reward reward = new Reward();
                        reward.kind = in.readByte();
                        reward.objectId = in.readShort();
                        reward.label = in.readUTF();
                        reward.gold = reward.xp = reward.stamina = in.readInt();
                        wheel.rewards.addElement(reward);
                    }
                    wheel.spinSpeed = 40 + wheel.launchAngle / 3;
                    wheel.spinning = true;
                    wheel.centerCommand = wheel.claimButton;
                    return;
                }
                case -35:
                    Director.inputDialog.open(in.readUTF(), new AddFriendTask(), 2);
                    return;
                case 61:
                    // The game choice opens the lobby; its handler takes the packets from here.
                    GameMessageHandler.registerInstance();
                    PacketDispatcher.getInstance().handler.handle(packet);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A refusal shows the server's message and the credentials form again. An accepted log-in
     * fills in the player and goes on to the city (or to the avatar maker while rage is 0).
     */
    private void logIn(DataInputStream in) throws IOException {
        if (in.readByte() != 0) {
            LoginFlow.getInstance().showCredentials();
            Director.showMessage(in.readUTF());
            return;
        }
        MapActor player = GameMidlet.player;
        player.id = in.readInt();
        LoginFlow.sessionId = in.readInt();
        player.setName(in.readUTF());
        player.rage = in.readByte();
        PacketDispatcher.readItems(player, in);
        Vector actions = new Vector();
        byte count = in.readByte();
        for (int i = 0; i < count; i++) {
            MarqueeLabel entry = new MarqueeLabel();
            entry.text = in.readUTF();
            entry.offset = in.readInt();
            actions.addElement(entry);
        }
        CityScreen.extraEntries = actions;
        Vector moves = new Vector();
        count = in.readByte();
        for (int i = 0; i < count; i++) {
            MarqueeLabel entry = new MarqueeLabel();
            entry.text = in.readUTF();
            entry.offset = in.readShort();
            moves.addElement(entry);
        }
        CityScreen.menuEntries = moves;
        Session.getInstance().online = true;
        GameMidlet.state = 9;
        CityScreen.getInstance().loadMap();
    }

    /** A line is cast (item 0) or a fish pulls on it; see 86 above. */
    private void fish(int id, short item) {
        MapActor actor = GameMap.findNpcById(id);
        if (actor == null) {
            return;
        }
        Rope rope = KeySequenceScreen.findById(id);
        if (rope == null) {
            rope = new Rope();
            rope.attachTo(actor);
            CityScreen.overlays.addElement(rope);
            if (actor == GameMidlet.player) {
                KeySequenceScreen.getInstance().show();
            }
        }
        if (item > 0) {
            rope.attached = true;
            rope.boosted = true;
            rope.fishId = item;
        }
    }

    private void loadLevelData(DataInputStream in) throws IOException {
        byte[] map = new byte[in.readShort()];
        in.readFully(map);
        byte level = in.readByte();
        byte mapId = in.readByte();
        byte width = in.readByte();
        Image background = null;
        byte[] image = new byte[in.readInt()];
        if (image.length > 0) {
            in.readFully(image);
            background = GameUtils.createImageFromBytes(image);
        }
        short[] colours = new short[in.readByte()];
        for (int i = 0; i < colours.length; i++) {
            colours[i] = in.readShort();
        }
        Vector offers = new Vector();
        byte count = in.readByte();
        for (int i = 0; i < count; i++) {
            ItemData offer = new ItemData();
            offer.typeId = in.readShort();
            offer.spriteId = in.readShort();
            offer.cellMark = in.readShort();
            offer.kind = in.readShort();
            offer.offsetX = in.readShort();
            offer.offsetY = in.readShort();
            offer.name = in.readUTF();
            offer.moneyPrice = in.readInt();
            offer.valuePrice = in.readByte();
            offers.addElement(offer);
        }
        Vector slots = new Vector();
        count = in.readByte();
        for (int i = 0; i < count; i++) {
            byte slotLevel = in.readByte();
            byte x = in.readByte();
            byte y = in.readByte();
            byte kind = in.readByte();
            Building slot = new Building(slotLevel, x, y, kind, in.readShort());
            slot.state = in.readByte();
            slots.addElement(slot);
        }
        CityScreen.loadLevelData(map, level, mapId, width, background, colours, offers, slots);
    }

    /** [byte n, n x UTF]. */
    private static String[] readStrings(DataInputStream in) throws IOException {
        String[] texts = new String[in.readByte()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = in.readUTF();
        }
        return texts;
    }
}
