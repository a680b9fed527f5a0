package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The 9-card table that GamePacketHandler feeds. Like ItemListScreen2 it gets the ringed table
 * background (BaseScreen.buildBackground).
 * <p>
 * Each player is dealt nine cards and plays four rounds. A turn starts by taking a card: the top
 * of the deck, or the card the player before has just discarded when it makes a set with two
 * cards of the hand; then one card is discarded. In the last round (the fourth discard) the
 * player first lays the sets down and may add cards to the sets already on the table. A set is
 * three or more cards of one rank, or three or more running cards of one suit with the ace low
 * (A 2 3 ... K); a card taken from a discard must end up in a set. The points of a hand are the
 * values of the cards left out of sets, ace 1 to king 13, and the fewest points win.
 * <p>
 * Sent through NetworkSender, each after the table bytes: 49 draw; 64 eat [the two hand cards,
 * then the card taken]; 21 discard [card]; 65 lay down [the sets, Card.state grouping them]; 67
 * add to the sets on the table [cards]. Received (GamePacketHandler reads the fields): 20 deal, 49
 * someone drew, 63 the card drawn, 64 someone ate, 21 someone discarded, 65 someone laid down,
 * 67 the answer to 67, 68 round, 51 the hands at the end, 62 the table so far, 69 someone left,
 * 70 the game is over.
 */
public final class StatsScreen extends MatchScene {
    public static StatsScreen instance5;

    /** Where the local player's turn stands: take, discard, form and lay sets, add cards, wait. */
    private static final byte TAKE = 0;
    private static final byte DISCARD = 1;
    private static final byte LAY = 2;
    private static final byte SEND = 3;
    private static final byte WAIT = 4;

    /** Bar colours under the cards of the sets being formed (Card.state 1 to 3). */
    private static final int[] SET_COLORS = {0x2E7D32, 0x1565C0, 0x8E24AA};
    /** Mark of a card taken from a discard, and frame of the card on offer. */
    private static final int TAKEN_COLOR = 0xD04000;

    private Vector hand;
    private int cursor;
    private byte phase;
    /** The card just discarded, on offer to the next player; -1 once it is no longer. */
    private byte lastDiscard;
    private int lastDiscarderId;
    private boolean canEat;
    private int deckCount;
    /** Per seat: the cards discarded (up to 4) and the cards taken from discards (up to 3); -1 empty. */
    private int[][] discards;
    private int[][] eaten;
    /** Per seat: the sets laid down, each a byte[] of card codes. */
    private Vector[] sets;
    /** Per seat once the game is over: the cards left and their points; null before. */
    private int[][] leftovers;
    private int[] points;
    /** Set when the local turn has run out: the rest of the turn then plays itself. */
    private boolean autoTurn;
    /** Centre of the first card of the hand, and the distance between two cards. */
    private int handX;
    private int handY;
    private int handStep;
    /** Drawn in place of a card that is still face down. */
    private final Card back;
    private final MenuItem drawCommand;
    private final MenuItem eatCommand;
    private final MenuItem discardCommand;
    private final MenuItem setCommand;
    private final MenuItem layCommand;
    private final MenuItem sendCommand;
    private final MenuItem skipCommand;

    public static StatsScreen getInstance() {
        if (instance5 == null) {
            instance5 = new StatsScreen();
        }
        return instance5;
    }

    public StatsScreen() {
        this.back = new Card((byte) -1);
        this.drawCommand = new MenuItem(Strings.drawCardLabel, new TableCommandAction(this, 0));
        this.eatCommand = new MenuItem(Strings.eatLabel, new TableCommandAction(this, 1));
        this.discardCommand = new MenuItem(Strings.discardLabel, new TableCommandAction(this, 2));
        this.setCommand = new MenuItem(Strings.setLabel, new TableCommandAction(this, 3));
        this.layCommand = new MenuItem(Strings.layDownLabel, new TableCommandAction(this, 4));
        this.sendCommand = new MenuItem(Strings.sendLabel, new TableCommandAction(this, 5));
        this.skipCommand = new MenuItem(Strings.skipLabel, new TableCommandAction(this, 6));
        this.clearTable();
    }

    /** No cards anywhere: the state between two games. */
    private void clearTable() {
        this.hand = new Vector();
        this.cursor = 0;
        this.phase = WAIT;
        this.lastDiscard = -1;
        this.lastDiscarderId = -1;
        this.canEat = false;
        this.deckCount = 0;
        this.discards = new int[4][4];
        this.eaten = new int[4][3];
        this.sets = new Vector[4];
        for (int i = 0; i < 4; i++) {
            clearRow(this.discards[i]);
            clearRow(this.eaten[i]);
            this.sets[i] = new Vector();
        }
        this.leftovers = null;
        this.points = null;
        this.autoTurn = false;
        this.focusId = -1;
    }

    public final void initLayout() {
        super.initLayout();
        // The constructor of MatchScene calls this before the hand exists.
        if (this.hand != null) {
            this.layoutHand();
        }
    }

    /** Entering the table (packet 8) leaves whatever an earlier game left on it. */
    public final void load(byte newRoom, byte newTable, int ownerId, int newRound, Vector newPlayers) {
        this.clearTable();
        super.load(newRoom, newTable, ownerId, newRound, newPlayers);
    }

    protected final void resetState() {
        this.clearTable();
        super.resetState();
    }

    // ---- What the server tells ----

    /**
     * Packet 20: the game starts with these nine cards; firstId takes the first turn, a turn lasts
     * turnSeconds and cardsLeft cards are in the deck.
     */
    public final void dealHand(byte turnSeconds, Vector cards, int firstId, int cardsLeft) {
        this.clearTable();
        isPlaying = true;
        isPaused = false;
        isWaiting = false;
        this.startTurn(firstId, turnSeconds);
        this.deckCount = cardsLeft;
        this.hand = cards;
        this.sortHand();
        // The cards fly in face down from the middle of the table and turn over as they land.
        for (int i = 0; i < this.hand.size(); i++) {
            Card card = (Card) this.hand.elementAt(i);
            card.curX = Director.centerX;
            card.curY = tableCenterY();
            card.faceDown = true;
        }
        placePlayers();
        this.layoutHand();
        MapActor first = findPlayer(firstId);
        if (first != null) {
            showBubble(first.name + Strings.turnSuffix, 20, firstId);
        }
        this.beginTurn(firstId);
    }

    /**
     * Packet 21: playerId discarded card (-1: nothing) and nextId is on turn. eatable is 1 when
     * the card makes a set in the hand of the one who receives the packet.
     */
    public final void onDiscard(int playerId, int nextId, byte card, byte eatable) {
        int seat = indexOf(playerId);
        if (card != -1 && seat != -1) {
            push(this.discards[seat], card);
        }
        if (playerId == myId()) {
            this.removeFromHand(card);
            this.clearSelection();
            this.autoTurn = false;
        }
        this.lastDiscard = card;
        this.lastDiscarderId = playerId;
        this.canEat = card != -1 && eatable != 0;
        this.beginTurn(nextId);
    }

    /** Packet 49: playerId drew from the deck, which now holds cardsLeft cards. */
    public final void onPlayerUpdate(int playerId, int cardsLeft) {
        this.deckCount = cardsLeft;
        // The discard on offer was passed over.
        this.lastDiscard = -1;
        this.canEat = false;
    }

    /** Packet 63: the card the local player drew. */
    public final void addDrawnCard(byte code) {
        Card card = new Card(code);
        card.curX = Director.centerX;
        card.curY = tableCenterY();
        this.hand.addElement(card);
        this.sortHand();
        this.cursor = this.hand.indexOf(card);
        this.afterTake();
    }

    /**
     * Packet 64: eaterId took card from the discards. When moved is set, movedCard goes from the
     * pile it lies on to the pile the card was taken from, so that every player keeps as many
     * discards as turns played.
     */
    public final void onEat(boolean moved, byte movedCard, int eaterId, byte card) {
        int fromSeat = this.takeFromPiles(card);
        int seat = indexOf(eaterId);
        if (seat != -1) {
            push(this.eaten[seat], card);
        }
        if (moved) {
            this.takeFromPiles(movedCard);
            if (fromSeat != -1) {
                push(this.discards[fromSeat], movedCard);
            }
        }
        this.lastDiscard = -1;
        this.canEat = false;
        showBubble(Strings.eatMessage, 30, eaterId);
        if (eaterId == myId()) {
            Card taken = new Card(card);
            taken.curX = Director.centerX;
            taken.curY = tableCenterY();
            this.hand.addElement(taken);
            this.sortHand();
            this.clearSelection();
            this.cursor = this.hand.indexOf(taken);
            this.afterTake();
        }
    }

    /**
     * Packet 65: playerId laid down; cards holds the sets, each ended by -1 (all of them -1 when
     * the player has none, hasSets false). out is set when the whole hand went into sets.
     */
    public final void onLaidDown(boolean hasSets, int[] cards, boolean out, int playerId) {
        int seat = indexOf(playerId);
        boolean mine = playerId == myId();
        if (hasSets) {
            byte[] buffer = new byte[cards.length];
            int count = 0;
            for (int i = 0; i <= cards.length; i++) {
                if (i == cards.length || cards[i] == -1) {
                    if (count > 0 && seat != -1) {
                        byte[] set = new byte[count];
                        System.arraycopy(buffer, 0, set, 0, count);
                        this.sets[seat].addElement(set);
                    }
                    count = 0;
                } else {
                    buffer[count++] = (byte) cards[i];
                    // A taken card on the table now shows in its set.
                    if (seat != -1) {
                        removeCode(this.eaten[seat], cards[i]);
                    }
                    if (mine) {
                        this.removeFromHand((byte) cards[i]);
                    }
                }
            }
        } else {
            showBubble(Strings.noSetMessage, 60, playerId);
        }
        if (out) {
            showBubble(Strings.allSetMessage, 100, playerId);
        }
        if (mine) {
            this.clearSelection();
            if (out || this.hand.size() == 0) {
                this.phase = WAIT;
            } else {
                this.phase = this.canSend() ? SEND : DISCARD;
            }
            this.layoutHand();
        }
    }

    /** Packet 67: the answer to adding cards; card went onto a set, or nothing fitted. */
    public final void onSent(boolean attached, byte card) {
        if (!attached) {
            showMessage(myId(), Strings.sendFailedMessage);
            this.phase = SEND;
            return;
        }
        this.removeFromHand(card);
        this.attachToSet(card);
        this.clearSelection();
        this.phase = this.canSend() ? SEND : DISCARD;
    }

    /**
     * Packet 51: the game is decided. Per seat, points and the cards left (-1 past the last).
     */
    public final void showHands(int[] seatPoints, int[][] cards) {
        this.points = seatPoints;
        this.leftovers = cards;
        isWaiting = true;
        this.focusId = -1;
        turnDeadline = 0L;
        this.phase = WAIT;
        this.autoTurn = false;
        for (int i = 0; i < maxPlayers && i < seatPoints.length; i++) {
            MapActor player = (MapActor) players.elementAt(i);
            if (player.id != -1) {
                showBubble(seatPoints[i] + Strings.pointsLabel, 100, player.id);
            }
        }
    }

    /**
     * Packet 62: the table of a game already running, for a player who has no hand in it:
     * currentId is on turn, discarderId discarded last; per seat the discards and the cards
     * taken.
     */
    public final void restoreTable(byte turnSeconds, int currentId, int discarderId, int[][] discardRows, int[][] eatenRows, int cardsLeft) {
        this.clearTable();
        isPlaying = true;
        isWaiting = true;
        turnLength = turnSeconds;
        this.discards = discardRows;
        this.eaten = eatenRows;
        this.deckCount = cardsLeft;
        this.lastDiscarderId = discarderId;
        int seat = indexOf(discarderId);
        if (seat != -1) {
            for (int i = 0; i < discardRows[seat].length; i++) {
                if (discardRows[seat][i] != -1) {
                    this.lastDiscard = (byte) discardRows[seat][i];
                }
            }
        }
        placePlayers();
        BaseScreen.buildBackground();
        this.beginTurn(currentId);
    }

    /** Packet 69: playerId left the game. */
    public final void onLeave(int playerId) {
        MapActor player = findPlayer(playerId);
        if (player != null) {
            showBubble(player.name + Strings.leftMessage, 60, playerId);
        }
    }

    /** Packet 70: back to the table between games; the points of the game are shown once more. */
    public final void onGameEnd() {
        if (this.points != null) {
            StringBuffer text = new StringBuffer();
            for (int i = 0; i < maxPlayers && i < this.points.length; i++) {
                MapActor player = (MapActor) players.elementAt(i);
                if (player.id != -1) {
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    text.append(player.name).append(": ").append(this.points[i]).append(Strings.pointsLabel);
                }
            }
            Director.showMessage(text.toString());
        }
        isPlaying = false;
        isPaused = false;
        isWaiting = false;
        turnDeadline = 0L;
        this.clearTable();
        this.refresh();
    }

    // ---- The local player's commands ----

    /** Runs a soft key of the table (TableCommandAction); each checks that its time has come. */
    final void runCommand(int command) {
        if (!this.isMyTurn()) {
            return;
        }
        switch (command) {
            case 0:
                if (this.phase == TAKE) {
                    this.phase = WAIT;
                    NetworkSender.getInstance().sendRequest();
                }
                return;
            case 1:
                this.eat();
                return;
            case 2:
                this.discard();
                return;
            case 3:
                this.formSet();
                return;
            case 4:
                this.layDown(false);
                return;
            case 5:
                this.sendSelected();
                return;
            case 6:
                if (this.phase == SEND) {
                    this.clearSelection();
                    this.phase = DISCARD;
                }
                return;
            default:
                return;
        }
    }

    /** Takes the card on offer with the two selected cards that make a set with it. */
    private void eat() {
        if (this.phase != TAKE || !this.canEat || this.lastDiscard == -1) {
            return;
        }
        byte[] picked = this.selectedCodes();
        if (picked.length != 2) {
            showMessage(myId(), Strings.eatPickMessage);
            return;
        }
        if (!isSet(new int[]{picked[0], picked[1], this.lastDiscard})) {
            showMessage(myId(), Strings.notSetMessage);
            return;
        }
        this.phase = WAIT;
        NetworkSender.getInstance().sendIntArrayByte(new int[]{picked[0], picked[1]}, this.lastDiscard);
    }

    /** Discards the one selected card, or the card at the cursor when none is selected. */
    private void discard() {
        if (this.phase != DISCARD || this.hand.size() == 0) {
            return;
        }
        byte[] picked = this.selectedCodes();
        byte code;
        if (picked.length == 0) {
            code = ((Card) this.hand.elementAt(this.cursor)).code;
        } else if (picked.length == 1) {
            code = picked[0];
        } else {
            showMessage(myId(), Strings.discardPickMessage);
            return;
        }
        if (this.isTaken(code)) {
            showMessage(myId(), Strings.keepEatenMessage);
            return;
        }
        this.phase = WAIT;
        NetworkSender.getInstance().sendCode(code);
    }

    /**
     * Makes the selected cards a set (their Card.state becomes the set's number), or, when the
     * selection holds cards of sets already made, takes those cards out of their sets.
     */
    private void formSet() {
        if (this.phase != LAY) {
            return;
        }
        Vector picked = this.selectedCards();
        if (picked.size() == 0) {
            return;
        }
        boolean grouped = false;
        int[] codes = new int[picked.size()];
        for (int i = 0; i < picked.size(); i++) {
            Card card = (Card) picked.elementAt(i);
            codes[i] = card.code;
            if (card.state != 0) {
                grouped = true;
            }
        }
        if (grouped) {
            for (int i = 0; i < picked.size(); i++) {
                ((Card) picked.elementAt(i)).state = 0;
            }
            this.clearSelection();
            return;
        }
        if (!isSet(codes)) {
            showMessage(myId(), Strings.notSetMessage);
            return;
        }
        byte number = 1;
        while (number <= 3 && this.setInUse(number)) {
            number++;
        }
        if (number > 3) {
            return;
        }
        for (int i = 0; i < picked.size(); i++) {
            ((Card) picked.elementAt(i)).state = number;
        }
        this.clearSelection();
    }

    /**
     * Sends the sets formed, set after set, as the ten slots sendSlots reads. Unless forced (the
     * turn ran out), every card taken from a discard has to be in a set first.
     */
    private void layDown(boolean force) {
        if (this.phase != LAY) {
            return;
        }
        if (!force) {
            for (int i = 0; i < this.hand.size(); i++) {
                Card card = (Card) this.hand.elementAt(i);
                if (card.state == 0 && this.isTaken(card.code)) {
                    showMessage(myId(), Strings.keepEatenMessage);
                    return;
                }
            }
        }
        Card[] slots = new Card[10];
        int count = 0;
        for (byte number = 1; number <= 3; number++) {
            for (int i = 0; i < this.hand.size() && count < 10; i++) {
                Card card = (Card) this.hand.elementAt(i);
                if (card.state == number) {
                    slots[count++] = card;
                }
            }
        }
        // Empty slots (state 0) end the list.
        while (count < 10) {
            slots[count++] = new Card((byte) -1);
        }
        this.phase = WAIT;
        NetworkSender.getInstance().sendSlots(slots);
    }

    /** Offers the selected cards to the sets on the table. */
    private void sendSelected() {
        if (this.phase != SEND) {
            return;
        }
        byte[] picked = this.selectedCodes();
        if (picked.length == 0) {
            return;
        }
        int[] values = new int[picked.length];
        for (int i = 0; i < picked.length; i++) {
            values[i] = picked[i];
        }
        this.phase = WAIT;
        NetworkSender.getInstance().sendIntArray(values);
    }

    /** What a turn that ran out does at each step: draw, lay down, skip adding, discard. */
    private void autoPlay() {
        switch (this.phase) {
            case TAKE:
                this.runCommand(0);
                return;
            case LAY:
                this.layDown(true);
                return;
            case SEND:
                this.runCommand(6);
                return;
            case DISCARD:
                this.clearSelection();
                this.cursor = this.worstCard();
                this.discard();
                return;
            default:
                return;
        }
    }

    /** After taking a card: discard, or in the last round lay the sets down first. */
    private void afterTake() {
        int mySeat = indexOf(myId());
        this.phase = mySeat != -1 && count(this.discards[mySeat]) >= 3 ? LAY : DISCARD;
        this.layoutHand();
    }

    private void beginTurn(int playerId) {
        this.focusId = playerId;
        if (turnLength == 0) {
            turnLength = 30;
        }
        // turnDeadline is the deadline of the turn.
        turnDeadline = System.currentTimeMillis() + turnLength * 1000L;
        if (this.isMyTurn()) {
            this.phase = TAKE;
            this.autoTurn = false;
        }
    }

    // ---- Input and update ----

    public final void handleInput() {
        super.handleInput();
        int count = this.hand.size();
        if (!isPlaying || isWaiting || count == 0) {
            return;
        }
        if (this.cursor >= count) {
            this.cursor = count - 1;
        }
        // 4 and 6 move the cursor, 2 raises or lowers the card at it, 8 lowers it.
        if (Director.isKeyPressed(6)) {
            this.cursor = (this.cursor + 1) % count;
        } else if (Director.isKeyPressed(4)) {
            this.cursor = (this.cursor + count - 1) % count;
        } else if (Director.isKeyPressed(2)) {
            this.select(this.cursor, !((Card) this.hand.elementAt(this.cursor)).selected);
        } else if (Director.isKeyPressed(8)) {
            this.select(this.cursor, false);
        }
        if (!Director.pointerPressed) {
            return;
        }
        int cardWidth = ItemListScreen2.cellWidth;
        int cardHeight = ItemListScreen2.cellHeight;
        int left = this.handX - cardWidth / 2;
        int miniWidth = CardPainter.miniWidth();
        int miniHeight = CardPainter.miniHeight();
        // A tap on a card of the hand raises or lowers it; the 20 pixels above take raised cards.
        if (Director.pressedInside(left, this.handY - cardHeight / 2 - 20, this.handStep * (count - 1) + cardWidth, cardHeight + 20)) {
            Director.pointerPressed = false;
            int index = (Director.pressX - left) / this.handStep;
            if (index >= count) {
                index = count - 1;
            }
            this.cursor = index;
            this.select(index, !((Card) this.hand.elementAt(index)).selected);
        } else if (this.phase == TAKE && Director.pressedInside(Director.centerX - miniWidth * 2 / 3 - miniWidth / 2, tableCenterY() - miniHeight / 2, miniWidth, miniHeight)) {
            // A tap on the deck draws, a tap on the card on offer eats it.
            Director.pointerPressed = false;
            this.runCommand(0);
        } else if (this.phase == TAKE && Director.pressedInside(Director.centerX + miniWidth * 2 / 3 - miniWidth / 2, tableCenterY() - miniHeight / 2, miniWidth, miniHeight)) {
            Director.pointerPressed = false;
            this.runCommand(1);
        }
    }

    public final void update() {
        super.update();
        if (!isPlaying) {
            this.updateFocus();
            return;
        }
        for (int i = this.hand.size() - 1; i >= 0; i--) {
            Card card = (Card) this.hand.elementAt(i);
            if (card.animate() == -1) {
                card.faceDown = false;
            }
        }
        if (turnDeadline != 0L) {
            currentTime = System.currentTimeMillis();
            if (currentTime > turnDeadline) {
                turnDeadline = 0L;
                if (this.isMyTurn()) {
                    this.autoTurn = true;
                }
            }
        }
        if (this.autoTurn && this.isMyTurn()) {
            this.autoPlay();
        }
        this.leftCommand = isWaiting ? chatCommand : menu;
        this.centerCommand = null;
        this.rightCommand = null;
        if (!this.isMyTurn()) {
            return;
        }
        switch (this.phase) {
            case TAKE:
                this.centerCommand = this.drawCommand;
                if (this.canEat && this.lastDiscard != -1) {
                    this.rightCommand = this.eatCommand;
                }
                return;
            case DISCARD:
                this.centerCommand = this.discardCommand;
                return;
            case LAY:
                this.centerCommand = this.setCommand;
                this.rightCommand = this.layCommand;
                return;
            case SEND:
                this.centerCommand = this.sendCommand;
                this.rightCommand = this.skipCommand;
                return;
            default:
                return;
        }
    }

    // ---- Painting ----

    public final void paint(Graphics g) {
        this.paintOverlay(g);
        super.paint(g);
    }

    public final void paintOverlay(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        // Between games the table's map is shown, as at the other tables.
        super.paintOverlay(g);
        if (!isPlaying) {
            this.paintPlayers(g);
            paintBubbles(g);
            return;
        }
        this.paintCenter(g);
        for (int i = 0; i < maxPlayers; i++) {
            if (((MapActor) players.elementAt(i)).id != -1) {
                this.paintSeat(g, i);
            }
        }
        this.paintPlayers(g);
        // The packet thread takes cards out of the hand; it waits until the hand is drawn.
        synchronized (this.hand) {
            this.paintHand(g);
        }
        this.paintTimer(g);
        paintBubbles(g);
        Director.resetClip(g);
    }

    /** During a game the local player is the hand at the bottom and is not drawn at the seat. */
    public final void paintPlayers(Graphics g) {
        if (!isPlaying) {
            super.paintPlayers(g);
            return;
        }
        for (int i = 0; i < maxPlayers; i++) {
            MapActor player = (MapActor) players.elementAt(i);
            if (player.id != -1 && player.id != myId()) {
                player.paintStack(g, player.posX, player.posY, false);
                player.paintLabel(g, player.posX, player.posY);
            }
        }
    }

    /** The deck with its count, left of the middle, and the card on offer right of it. */
    private void paintCenter(Graphics g) {
        int width = CardPainter.miniWidth();
        int height = CardPainter.miniHeight();
        int y = tableCenterY();
        if (this.deckCount > 0) {
            CardPainter.drawMini(g, -1, Director.centerX - width * 2 / 3, y, false);
            Director.smallFont.drawString(g, Strings.deckLabel + this.deckCount, Director.centerX - width * 2 / 3, y + height / 2 + 2, 2);
        }
        if (this.lastDiscard != -1) {
            CardPainter.drawMini(g, this.lastDiscard, Director.centerX + width * 2 / 3, y, this.canEat && this.isMyTurn() && this.phase == TAKE);
        }
    }

    /**
     * A seat's cards in rows going from the seat towards the middle: the discards and then the
     * cards taken (framed); the sets laid down; once the game is over, the points and the cards
     * left. The local player's rows stand above the hand.
     */
    private void paintSeat(Graphics g, int seat) {
        int slot = slotOrder[seat];
        Coord at = slotPositions[slot];
        int width = CardPainter.miniWidth();
        int height = CardPainter.miniHeight();
        int rowStep = height + 2;
        int step = width * 2 / 3;
        int x;
        int y;
        int align;
        switch (slot) {
            case 0:
                x = at.x;
                y = at.y + 8 + height / 2;
                align = 2;
                break;
            case 1:
                x = at.x + 16 * Constants.scale;
                y = at.y - height * 3 / 2 - 2;
                align = 0;
                step = width / 2;
                break;
            case 3:
                x = at.x - 16 * Constants.scale;
                y = at.y - height * 3 / 2 - 2;
                align = 1;
                step = width / 2;
                break;
            default:
                x = Director.centerX;
                y = this.handY - ItemListScreen2.cellHeight / 2 - 20 * Constants.scale - height / 2;
                align = 2;
                rowStep = -rowStep;
                break;
        }
        int[] row = new int[16];
        int count = 0;
        for (int i = 0; i < this.discards[seat].length; i++) {
            if (this.discards[seat][i] != -1) {
                row[count++] = this.discards[seat][i];
            }
        }
        int takenFrom = count;
        for (int i = 0; i < this.eaten[seat].length; i++) {
            if (this.eaten[seat][i] != -1) {
                if (takenFrom == count && count > 0) {
                    row[count++] = -2;
                    takenFrom = count;
                }
                row[count++] = this.eaten[seat][i];
            }
        }
        paintRow(g, row, count, takenFrom, x, y, align, step);
        row = new int[20];
        count = 0;
        for (int i = 0; i < this.sets[seat].size(); i++) {
            byte[] set = (byte[]) this.sets[seat].elementAt(i);
            if (count > 0 && count + set.length < row.length) {
                row[count++] = -2;
            }
            for (int j = 0; j < set.length && count < row.length; j++) {
                row[count++] = set[j];
            }
        }
        paintRow(g, row, count, count, x, y + rowStep, align, step);
        if (this.points == null || seat >= this.points.length) {
            return;
        }
        int textY = y + 2 * rowStep - height / 2;
        Director.smallFont.drawString(g, this.points[seat] + Strings.pointsLabel, x, textY, align);
        if (slot != 2 && this.leftovers != null && seat < this.leftovers.length) {
            count = 0;
            row = new int[this.leftovers[seat].length];
            for (int i = 0; i < row.length; i++) {
                if (this.leftovers[seat][i] != -1) {
                    row[count++] = this.leftovers[seat][i];
                }
            }
            paintRow(g, row, count, count, x, textY + Director.smallFont.getHeight() + 1 + height / 2, align, step);
        }
    }

    /**
     * Small cards overlapping by step, centred on y; -2 leaves a gap. align 0 starts at x, 1 ends
     * at x, 2 centres on x. Cards from index framedFrom on are framed.
     */
    private static void paintRow(Graphics g, int[] codes, int count, int framedFrom, int x, int y, int align, int step) {
        if (count == 0) {
            return;
        }
        int width = CardPainter.miniWidth();
        int gap = width / 3;
        int total = width - step;
        for (int i = 0; i < count; i++) {
            total += codes[i] == -2 ? gap : step;
        }
        int left = align == 0 ? x : align == 1 ? x - total : x - total / 2;
        int center = left + width / 2;
        for (int i = 0; i < count; i++) {
            if (codes[i] == -2) {
                center += gap;
            } else {
                CardPainter.drawMini(g, codes[i], center, y, i >= framedFrom);
                center += step;
            }
        }
    }

    /**
     * The hand, each card over the right part of the one before; a coloured bar marks the cards of
     * a set being formed and a dot the cards taken from discards; an arrow stands over the cursor.
     */
    private void paintHand(Graphics g) {
        int count = this.hand.size();
        if (count == 0) {
            return;
        }
        int cardWidth = ItemListScreen2.cellWidth;
        int cardHeight = ItemListScreen2.cellHeight;
        for (int i = 0; i < count; i++) {
            Card card = (Card) this.hand.elementAt(i);
            Card shown = card;
            if (card.faceDown) {
                this.back.curX = card.curX;
                this.back.curY = card.curY;
                shown = this.back;
            }
            if (Director.screenWidth < 150) {
                CardPainter.drawSmall(g, shown, i == this.cursor);
            } else if (i == count - 1) {
                shown.paint(g);
            } else if (this.handStep <= 14) {
                CardPainter.drawEdge(g, shown);
            } else {
                CardPainter.drawOverlap(g, shown);
            }
            if (card.faceDown) {
                continue;
            }
            int left = card.curX - cardWidth / 2;
            int visible = i == count - 1 ? cardWidth : Math.min(this.handStep, cardWidth);
            if (card.state > 0 && card.state <= SET_COLORS.length) {
                g.setColor(SET_COLORS[card.state - 1]);
                g.fillRect(left + 2, card.curY + cardHeight / 2 - 6, visible - 3, 4);
            }
            if (this.isTaken(card.code)) {
                g.setColor(TAKEN_COLOR);
                g.fillArc(left + 2, card.curY + cardHeight / 4, 6, 6, 0, 360);
            }
        }
        if (!this.isMyTurn() || this.cursor >= count) {
            return;
        }
        Card card = (Card) this.hand.elementAt(this.cursor);
        SymbolSheet arrow = ListPanel.upArrow;
        int visible = this.cursor == count - 1 ? cardWidth : Math.min(this.handStep, cardWidth);
        int bob = Director.frameCount % 10 > 4 ? 2 : 0;
        // The upward arrow turned over points down at the card.
        arrow.drawFrameAt(0, card.curX - cardWidth / 2 + visible / 2 - arrow.frameWidth / 2, card.curY - cardHeight / 2 - arrow.frameHeight - 2 + bob, 3, g);
    }

    /** The seconds left of the turn, in a box by the seat on turn (above the hand for our own). */
    private void paintTimer(Graphics g) {
        int seat = indexOf(this.focusId);
        if (seat == -1 || turnDeadline == 0L) {
            return;
        }
        int slot = slotOrder[seat];
        int x = slotPositions[slot].x;
        int y = slotPositions[slot].y + 13 * Constants.scale;
        if (slot == 2) {
            x = Director.centerX - ItemListScreen2.cellWidth;
            y = this.handY - ItemListScreen2.cellHeight / 2 - 20 * Constants.scale;
        } else if (slot == 1) {
            x += 10 * Constants.scale;
        } else if (slot == 3) {
            x -= 10 * Constants.scale;
        }
        // The deadline is ahead, so the difference is negative: 12.5 s ahead shows 12.
        long left = -((currentTime - turnDeadline) / 1000L);
        ListPanel.fillBox(x - 10 * Constants.scale, y, 20 * Constants.scale, Constants.fontHeight, 0xFFFCAD, g);
        g.setColor(332544);
        g.drawRect(x - 10 * Constants.scale, y, 20 * Constants.scale, Constants.fontHeight);
        Director.smallFont.drawString(g, String.valueOf(left), x, y + 1, 2);
    }

    /**
     * The hand in a row centred at the bottom: cards overlap so that the row fits the screen,
     * showing at most two thirds of a card each; selected cards stand raised.
     */
    private void layoutHand() {
        int count = this.hand.size();
        this.handY = Director.screenHeight - Director.topOffset;
        if (count == 0) {
            return;
        }
        int cardWidth = ItemListScreen2.cellWidth;
        int step = count > 1 ? (Director.screenWidth - cardWidth - 8) / (count - 1) : cardWidth;
        if (step > cardWidth * 2 / 3) {
            step = cardWidth * 2 / 3;
        }
        if (step < 9) {
            step = 9;
        }
        this.handStep = step;
        this.handX = (Director.screenWidth - (step * (count - 1) + cardWidth)) / 2 + cardWidth / 2;
        for (int i = 0; i < count; i++) {
            Card card = (Card) this.hand.elementAt(i);
            card.targetX = this.handX + i * step;
            card.targetY = this.handY;
            if (card.selected) {
                card.targetY -= Director.screenClass * 8 + 8;
            }
            card.moveDistance = GameUtils.distance(card.curX, card.curY, card.targetX, card.targetY);
        }
    }

    // ---- Helpers ----

    private static int myId() {
        return ((Walker) GameMidlet.player).id;
    }

    private boolean isMyTurn() {
        return this.focusId == myId() && !isWaiting;
    }

    private static int tableCenterY() {
        return (Director.tableBottom + Director.topOffset) / 2;
    }

    /** A card's value for sets and points: ace 1, 2 to 10, jack 11, queen 12, king 13. */
    private static int value(int code) {
        int rank = code / 4;
        return rank <= 10 ? rank + 3 : rank - 10;
    }

    /** Three or more cards of one rank, or of one suit with running values. */
    private static boolean isSet(int[] codes) {
        int count = codes.length;
        if (count < 3) {
            return false;
        }
        boolean sameRank = true;
        boolean sameSuit = true;
        for (int i = 1; i < count; i++) {
            if (codes[i] / 4 != codes[0] / 4) {
                sameRank = false;
            }
            if (codes[i] % 4 != codes[0] % 4) {
                sameSuit = false;
            }
        }
        if (sameRank) {
            return true;
        }
        if (!sameSuit) {
            return false;
        }
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            int v = value(codes[i]);
            int j = i;
            while (j > 0 && values[j - 1] > v) {
                values[j] = values[j - 1];
                j--;
            }
            values[j] = v;
        }
        for (int i = 1; i < count; i++) {
            if (values[i] != values[i - 1] + 1) {
                return false;
            }
        }
        return true;
    }

    /** Whether some other seat has a set on the table and more than the last card is in hand. */
    private boolean canSend() {
        int mySeat = indexOf(myId());
        if (this.hand.size() <= 1) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if (i != mySeat && this.sets[i].size() > 0) {
                return true;
            }
        }
        return false;
    }

    /** Shows an added card in the first set of another seat that it extends. */
    private void attachToSet(byte code) {
        int mySeat = indexOf(myId());
        for (int i = 0; i < 4; i++) {
            if (i == mySeat) {
                continue;
            }
            for (int j = 0; j < this.sets[i].size(); j++) {
                byte[] set = (byte[]) this.sets[i].elementAt(j);
                int[] codes = new int[set.length + 1];
                for (int k = 0; k < set.length; k++) {
                    codes[k] = set[k];
                }
                codes[set.length] = code;
                if (isSet(codes)) {
                    byte[] longer = new byte[set.length + 1];
                    System.arraycopy(set, 0, longer, 0, set.length);
                    longer[set.length] = code;
                    this.sets[i].setElementAt(longer, j);
                    return;
                }
            }
        }
    }

    /** Whether the local player took code from a discard. */
    private boolean isTaken(int code) {
        int mySeat = indexOf(myId());
        if (mySeat == -1) {
            return false;
        }
        for (int i = 0; i < this.eaten[mySeat].length; i++) {
            if (this.eaten[mySeat][i] == code) {
                return true;
            }
        }
        return false;
    }

    /** The cursor position of the highest card that is in no set and was not taken. */
    private int worstCard() {
        int best = this.cursor;
        int bestValue = -1;
        for (int i = 0; i < this.hand.size(); i++) {
            Card card = (Card) this.hand.elementAt(i);
            if (card.state == 0 && !this.isTaken(card.code) && value(card.code) > bestValue) {
                bestValue = value(card.code);
                best = i;
            }
        }
        return best;
    }

    private boolean setInUse(byte number) {
        for (int i = 0; i < this.hand.size(); i++) {
            if (((Card) this.hand.elementAt(i)).state == number) {
                return true;
            }
        }
        return false;
    }

    private void select(int index, boolean selected) {
        ((Card) this.hand.elementAt(index)).selected = selected;
        this.layoutHand();
    }

    private void clearSelection() {
        for (int i = 0; i < this.hand.size(); i++) {
            ((Card) this.hand.elementAt(i)).selected = false;
        }
        this.layoutHand();
    }

    private Vector selectedCards() {
        Vector picked = new Vector();
        for (int i = 0; i < this.hand.size(); i++) {
            Card card = (Card) this.hand.elementAt(i);
            if (card.selected) {
                picked.addElement(card);
            }
        }
        return picked;
    }

    private byte[] selectedCodes() {
        Vector picked = this.selectedCards();
        byte[] codes = new byte[picked.size()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = ((Card) picked.elementAt(i)).code;
        }
        return codes;
    }

    private void removeFromHand(byte code) {
        for (int i = this.hand.size() - 1; i >= 0; i--) {
            if (((Card) this.hand.elementAt(i)).code == code) {
                this.hand.removeElementAt(i);
            }
        }
        if (this.cursor >= this.hand.size()) {
            this.cursor = this.hand.size() - 1;
        }
        if (this.cursor < 0) {
            this.cursor = 0;
        }
        this.layoutHand();
    }

    /** Orders the hand by code, smallest first: by rank, then suit. */
    private void sortHand() {
        int count = this.hand.size();
        for (int i = 0; i < count - 1; i++) {
            for (int j = i + 1; j < count; j++) {
                Card first = (Card) this.hand.elementAt(i);
                Card second = (Card) this.hand.elementAt(j);
                if (first.code > second.code) {
                    this.hand.setElementAt(second, i);
                    this.hand.setElementAt(first, j);
                }
            }
        }
    }

    /** Takes code off whichever discard pile holds it; returns that seat, or -1. */
    private int takeFromPiles(int code) {
        for (int seat = 0; seat < 4; seat++) {
            if (removeCode(this.discards[seat], code)) {
                return seat;
            }
        }
        return -1;
    }

    /** Removes code from a row, closing the gap; false when the row does not hold it. */
    private static boolean removeCode(int[] row, int code) {
        for (int i = 0; i < row.length; i++) {
            if (row[i] == code) {
                for (int j = i; j < row.length - 1; j++) {
                    row[j] = row[j + 1];
                }
                row[row.length - 1] = -1;
                return true;
            }
        }
        return false;
    }

    /** Puts code in the first free place of a row; a full row drops its first card. */
    private static void push(int[] row, int code) {
        for (int i = 0; i < row.length; i++) {
            if (row[i] == -1) {
                row[i] = code;
                return;
            }
        }
        removeCode(row, row[0]);
        row[row.length - 1] = code;
    }

    private static int count(int[] row) {
        int count = 0;
        for (int i = 0; i < row.length; i++) {
            if (row[i] != -1) {
                count++;
            }
        }
        return count;
    }

    private static void clearRow(int[] row) {
        for (int i = 0; i < row.length; i++) {
            row[i] = -1;
        }
    }
}
