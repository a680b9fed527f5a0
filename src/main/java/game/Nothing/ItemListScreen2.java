/*
 * Runs the local player's side of a card round on top of MatchScene. It keeps three card groups:
 * the player's own hand in boardItems, the last hand played on the table in pendingItems and
 * pendingTypes, and a revealed row in trayItems. The receive methods and the static score and end
 * calls change that state, set turnPlayerId and restart the MatchScene turn deadline. handleInput
 * turns touches and keys into cursor moves, selections and drag reordering, and update steps the
 * animations, sends a request when the deadline lapses and chooses the soft-key commands. Every
 * selection change goes through getSelectedTypes and CardRules.classifyHand, and playTurn checks
 * the selection against the pending hand before sending it.
 */
package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;
import a.Static;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemListScreen2 extends MatchScene {

    /**
     * Shared screen, created on the first getInstance call; the static receive-side methods work
     * on MatchScene state instead of this object.
     */
    public static ItemListScreen2 instance;

    /**
     * Card size in pixels, set by the constructor and shared by layout, hit testing, the cursor
     * and the timer box.
     */
    public static int cellWidth;
    public static int cellHeight;
    /**
     * Hand kind of the current selection as classifyHand reports it; -1 means the selection is no
     * valid hand, which keeps the play command hidden in update.
     */
    private byte selectedHandKind;
    /**
     * Kind of the hand last played on the table; -1 together with an empty pendingTypes marks an
     * open table.
     */
    private byte pendingHandKind;
    /**
     * Centre x of the first card in the hand row, set by layoutItems; each later card sits
     * cellSize pixels further right.
     */
    private int boardX;
    private int boardY;
    /**
     * Index of the card being moved within the hand, or -1 when no move is under way; while it is
     * set, moveCursor swaps cards instead of moving the cursor.
     */
    int dragIndex = -1;
    boolean mustPlayZero;
    /**
     * Codes of the hand to beat, handed to CardRules.beats in playTurn.
     */
    private byte[] pendingTypes;
    /**
     * Codes of the selected cards, cached by toggleSelected and setSelected so playTurn can send
     * them.
     */
    private byte[] selectedTypes;
    /**
     * Card objects of the last played hand. initLayout sets this to null, so update, paintOverlay
     * and playTurn all test for null before use.
     */
    private Vector pendingItems;
    /**
     * The local hand, sorted by code on each deal and reordered by moves; localRank and dragIndex
     * index into it.
     */
    private Vector boardItems;
    /**
     * Cards shown by receiveTray in a row at mid-table; receiveDeal sets it to null.
     */
    private Vector trayItems;
    private MenuItem dragCommand;
    private MenuItem passCommand;
    /**
     * Set when a touch lands or after a drag step, so the next sideways drag starts moving the
     * card under the cursor.
     */
    private boolean dragStarted;
    /**
     * True from a press inside the hand area until the release; only then do drag and release
     * events touch the hand.
     */
    private boolean touchActive;
    private int touchIndex;
    /**
     * Set when a new pending hand starts flying; while it is set, paintOverlay draws the pending
     * hand only to the screen and not into the background buffer.
     */
    private boolean pendingAnimating;
    /**
     * When true, receiveDeal scans the local player's dealt cards for code 0; nothing in this
     * class clears it.
     */
    public boolean firstDeal;

    static {
        Static.regClass(45);
        cinitclone();
    }

    public static void cinitclone() {
        // Seeds the shared random generator with the current time; receiveTurn draws from it to
        // scatter played cards on the table.
        GameUtils.random.setSeed(System.currentTimeMillis());
    }

    /**
     * Not synchronized; the first call builds the screen and every later call returns that same
     * object.
     */
    public static ItemListScreen2 getInstance() {
        if (instance == null) {
            instance = new ItemListScreen2();
        }
        return instance;
    }

    /**
     * Clears the selection, the pending hand and the tray and sets localRank and turnPlayerId to
     * -1 before the MatchScene reset. boardItems is left alone, so the input and paint code still
     * check it for null and for size 0.
     */
    public void resetState() {
        pendingItems = new Vector();
        pendingHandKind = -1;
        pendingTypes = new byte[0];
        localRank = -1;
        selectedTypes = new byte[0];
        selectedHandKind = -1;
        turnPlayerId = -1;
        trayItems = new Vector();
        super.resetState();
    }

    // Orders the cards by their code, smallest first.
    private static void sortItems(Vector vec) {
        int count = vec.size();

        // Exchange sort: each position i is compared with every later j and swapped when out of
        // order, so after pass i the smallest remaining code sits at i. Example: codes 5, 2, 7
        // become 2, 5, 7 once the first pass swaps 5 and 2; equal codes are never swapped.
        for (int i = 0; i < count - 1; i++) {
            for (int j = i + 1; j < count; j++) {
                Card card1 = (Card) vec.elementAt(i);
                Card card2 = (Card) vec.elementAt(j);

                if (card1.code > card2.code) {
                    Object buffer = vec.elementAt(j);
                    vec.setElementAt(vec.elementAt(i), j);
                    vec.setElementAt(buffer, i);
                }
            }
        }
    }

    /**
     * Builds the two soft-key commands and picks the card size: 26x32 on screens under 200 px
     * wide, 54x72 otherwise, and 144x194 whenever Constants.scale is 2, which overrides the width
     * check.
     */
    public ItemListScreen2() {
        firstDeal = true;

        dragCommand = new MenuItem(Strings.moveLabel, new DragAction(this));
        passCommand = new MenuItem(Strings.passLabel, new SimpleAction(this));
        computeBoardY();

        if (Director.screenWidth < 200) {
            cellWidth = 26;
            cellHeight = 32;
        } else {
            cellWidth = 54;
            cellHeight = 72;
        }
        if (Constants.scale == 2) {
            cellWidth = 144;
            cellHeight = 194;
        }
    }

    private void computeBoardY() {
        // The hand row sits topOffset pixels above the bottom edge; initLayout and receiveDeal
        // recompute it so it follows the current screen height.
        boardY = Director.screenHeight - Director.topOffset;
    }

    public void initLayout() {
        super.initLayout();
        computeBoardY();
        if (MatchScene.isPlaying) {
            layoutItems(false);
        }
        // With pendingItems null, playTurn skips the beat check until receiveTurn or receiveDeal
        // sets a new vector.
        pendingItems = null;
    }

    public void refresh() {
        resetState();
        super.refresh();
    }
    protected void confirmPass() {
        // Hands the pass to Director.showConfirm with a ResetStateAction2 bound to this screen;
        // nothing is sent from this method.
        ResetStateAction2 action = new ResetStateAction2(this);

        Director.showConfirm(Strings.passConfirm, action);
    }

    /**
     * Flips the card at the cursor, recomputes the selection's codes and kind, and names the hand
     * in a bubble when the selection forms a valid hand.
     */
    private void toggleSelected() {
        ((Card) boardItems.elementAt(localRank)).selected = !((Card) boardItems
                .elementAt(localRank)).selected;

        selectedTypes = getSelectedTypes();
        selectedHandKind = CardRules.classifyHand(selectedTypes);
        if (selectedHandKind != -1) {
            MatchScene.showBubble(Strings.handNames[selectedHandKind], 10,
                    -1);
        }
        layoutItems(false);
    }
    protected void playTurn() {
        super.playTurn();
        // mustPlayZero is set only in receiveDeal, when the local player's dealt cards include code 0.
        // Until a selection contains a 0 card, nothing is sent and mustPlayZero stays set.
        if (mustPlayZero) {
            boolean hasZeroCard = false;
            for (int i = 0; i < selectedTypes.length; i++) {
                if (selectedTypes[i] == 0) {
                    hasZeroCard = true;
                }
            }
            if (!hasZeroCard) {
                Walker player = GameMidlet.player;

                MatchScene.showMessage(player.id,
                        Strings.mustPlayMessage);
                return;
            }
            mustPlayZero = false;
        }
        // An empty pending hand lets any selection be sent; otherwise the selection must top the
        // last played hand or the send is refused.
        if (pendingItems != null && pendingItems.size() != 0
                && !CardRules.beats(selectedTypes, selectedHandKind, pendingTypes, pendingHandKind)) {
            Walker player = GameMidlet.player;

            MatchScene.showMessage(
                    player.id, Strings.cannotBeatMessage);

            return;
        }
        // Only the codes go out; the cards stay in the hand until receiveTurn for the local player
        // removes them through removeItems.
        NetworkSender session = NetworkSender.getInstance();
        session.sendBytes(selectedTypes);
        // Clearing turnPlayerId ends the local turn, so the deadline check in update() will not also
        // send a request.
        turnPlayerId = -1;
        rightCommand = null;
    }
    /**
     * Sets a fixed state instead of flipping it and shows no bubble, so a run of drag events in
     * one direction leaves the card in one state.
     */
    private void setSelected(boolean selected) {
        ((Card) boardItems.elementAt(localRank)).selected = selected;
        selectedTypes = getSelectedTypes();
        selectedHandKind = CardRules.classifyHand(selectedTypes);
        layoutItems(false);
    }
    /**
     * With no move under way, localRank moves by delta and wraps at both ends: +1 from the last
     * card goes to 0, and -1 from 0 goes to the last card. During a move, the dragged card swaps
     * with its neighbour and the cursor follows it. At either end the card stays where it is, and
     * the row snaps into place in both cases.
     */
    private void moveCursor(int delta) {
        if (dragIndex == -1) {
            localRank += delta;
            if (localRank >= boardItems.size()) {
                localRank = 0;
            }
            if (localRank < 0) {
                localRank = boardItems.size() - 1;
                return;
            }
            return;
        } else {
            // swap only when the neighbouring slot exists
            if (dragIndex + delta >= 0 && dragIndex + delta < boardItems.size()) {
                Card buffer = (Card) boardItems.elementAt(dragIndex + delta);

                boardItems.setElementAt(boardItems.elementAt(dragIndex),
                        dragIndex + delta);

                boardItems.setElementAt(buffer, dragIndex);
                dragIndex += delta;
                localRank = dragIndex;
            }

            layoutItems(true);
            return;
        }
    }
    public void handleInput() {
        super.handleInput();
        if (!MatchScene.isPlaying) {
            return;
        }
        // No card to act on: the deal is not in yet, or the hand is empty (the winner's, while the
        // results show); the keys below would read a card at the cursor.
        if (boardItems == null || boardItems.size() == 0) {
            return;
        }
        int itemCount = boardItems.size();
        if (boardItems != null && itemCount > 0) {
            // The touch area starts half a card left of the first card and ends at the right edge
            // of the last card. Vertically it runs from 30 px above the cards' top to 15 px above
            // their bottom.
            if (Director.pointerPressed && Director.pressedInside(
                    boardX - (cellWidth / 2), boardY - (cellHeight / 2) - 30,
                    cellSize * (itemCount - 1) + cellWidth, cellHeight + 15)) {
                touchActive = true;
                Director.pointerPressed = false;
                // Example: boardX 40, cellWidth 54, cellSize 20: a press at x 70 gives (70 - 13) /
                // 20 = 2, the third card.
                touchIndex = (Director.pressX - (boardX - (cellWidth / 2)))
                        / cellSize;
                // the touch area reaches past the last card's slot
                if (touchIndex >= itemCount) {
                    touchIndex = itemCount - 1;
                }
                dragStarted = true;
                localRank = touchIndex;
            }
            if (touchActive) {
                int deltaX = Director.dragDeltaX();
                int deltaY = Director.dragDeltaY();

                // A dragDeltaY above 10 selects the card and one below -10 deselects it; vertical
                // movement is checked first. Only when neither holds does a sideways drag of more
                // than 10 px start or continue a move.
                if (Director.pointerDragged) {
                    if (deltaY > 10) {
                        setSelected(true);
                    } else if (deltaY < -10) {
                        setSelected(false);
                    } else if (GameUtils.abs(deltaX) > 10) {
                        if (dragStarted) {
                            dragIndex = localRank;
                        }
                        dragStarted = false;

                        // Finds the slot under the pointer with the same formula as touchIndex.
                        // While a move is on, each event steps the dragged card one slot toward
                        // the pointer and returns, so a pointer several slots away takes several
                        // events to reach.
                        int hoverIndex = (Director.pointerX - 
                                (boardX - (cellWidth / 2)))
                                / cellSize;
                        if (localRank != hoverIndex) {
                            if (dragIndex != -1) {
                                if (hoverIndex < dragIndex) {
                                    moveCursor(-1);
                                } else if (hoverIndex > dragIndex) {
                                    moveCursor(1);
                                }
                                localRank = dragIndex;
                                dragStarted = true;
                                return;
                            }
                            // With no move, the cursor follows the pointer, clamped to the first
                            // and last card.
                            dragStarted = false;
                        }
                        localRank = hoverIndex;
                        if (localRank < 0) {
                            localRank = 0;
                        }

                        if (localRank >= boardItems.size()) {
                            localRank = boardItems.size() - 1;
                        }
                        layoutItems(true);
                    }
                }
                // Any release ends the move. A release within 10 px of the press on both axes
                // counts as a tap and toggles the card at the cursor.
                if (Director.pointerReleased) {
                    touchActive = false;
                    dragIndex = -1;

                    if (GameUtils.abs(deltaX) <= 10
                            && GameUtils.abs(deltaY) <= 10) {
                        setSelected(!((Card) boardItems.elementAt(localRank)).selected);
                    }
                }
            }
        }
        // Keys 6 and 4 step the cursor, or the card being moved, by one slot.
        if (Director.isKeyPressed(6)) {
            moveCursor(1);
        } else if (Director.isKeyPressed(4)) {
            moveCursor(-1);
        }
        // Key 2 ends a move in progress, otherwise it toggles the card at the cursor.
        if (Director.isKeyPressed(2)) { 
            if (dragIndex != -1) {
                dragIndex = -1;
                layoutItems(true);
                return;
            } else {
                toggleSelected();
                layoutItems(true);
            }
        }
        // Key 8 deselects the card at the cursor if it is selected, or else starts moving it.
        if (Director.isKeyPressed(8)) { 
            if (((Card) boardItems.elementAt(localRank)).selected) {
                toggleSelected();
                layoutItems(true);
                return;
            } else {
                dragIndex = localRank;
                layoutItems(true);
            }
        }
    }
    public void update() {
        super.update();
        if (MatchScene.isPlaying && boardItems != null
                && boardItems.size() > 0) {
            // Cards are stepped from the last one back, and the loop stops at the first card whose
            // animate returns 1, so earlier cards are not stepped this frame. A return of -1 turns
            // the card face up.
            for (int i = boardItems.size() - 1; i >= 0; i--) {
                Card card = (Card) boardItems.elementAt(i);
                int status = card.animate();
                if (status == 1) {
                    break;
                } else if (status == -1) {
                    card.faceDown = false;
                }
            }
        }
        // turnDeadline holds the turn deadline, not the start. It fires once: when the deadline
        // passes it is zeroed, and a request is sent only if the local player is the one on turn.
        if (MatchScene.turnDeadline != 0) {
            MatchScene.currentTime = System.currentTimeMillis();
            if (MatchScene.currentTime > MatchScene.turnDeadline) {
                if (turnPlayerId == GameMidlet.player.id) {
                    NetworkSender session = NetworkSender
                            .getInstance();

                    session.sendRequest();
                    turnPlayerId = -1;
                }
                MatchScene.turnDeadline = 0;
            }
        }
        // Between games, when neither playing nor paused, only the hint is updated and the soft
        // keys are left as they are.
        if (!MatchScene.isPlaying && !MatchScene.isPaused) {
            updateHint();
            return;
        }
        // During a move, dragCommand is the only soft key offered.
        if (dragIndex != -1) {
            centerCommand = null;
            rightCommand = null;
            leftCommand = dragCommand;
            return;
        }
        if (MatchScene.isWaiting) {
            centerCommand = null;
            leftCommand = MatchScene.chatCommand;
            rightCommand = null;
        } else if (turnPlayerId == GameMidlet.player.id) {
            rightCommand = passCommand;
            if (getSelectedTypes().length > 0) {
                if (selectedHandKind != -1) {
                    leftCommand = MatchScene.playCommand;
                } else {
                    leftCommand = null;
                }
            } else {
                leftCommand = null;
            }
        } else {
            rightCommand = null;
            leftCommand = null;
        }
        // pendingAnimating stays set until every pending card's animation reports -1.
        if (pendingItems == null || !pendingAnimating) {
            return;
        }
        int doneCount = 0;
        for (int i = 0; i < pendingItems.size(); i++) {
            if (((Card) pendingItems.elementAt(i)).animate() == -1) {
                doneCount++;
            }
        }
        if (doneCount == pendingItems.size()) {
            pendingAnimating = false;
        }
    }
    /**
     * Sets a target position for every hand card. With snap false and a non-empty hand, it first
     * recomputes the spacing and the row's start. With snap true, it keeps the old spacing and
     * moves the cards straight to their targets instead of letting them animate.
     */
    private void layoutItems(boolean snap) {
        if (boardItems.size() > 0 && !snap) {
            int maxSpacing = 12;
            // Without touch, the spacing cap is 12. With touch, the cap is the screen width minus
            // half a card, shared among the cards and limited to (cellWidth / 3) * 2. Example
            // without touch, 240 px wide, 13 cards: 180 / 13 + 1 = 14, capped to 12.
            if (Director.touchEnabled && (maxSpacing = (Director.screenWidth - (cellWidth / 2)) / boardItems.size()) > ((cellWidth / 3) << 1)) {
                maxSpacing = ((cellWidth / 3) << 1);
            }
            cellSize = (Director.screenWidth - 60) / boardItems.size() + 1;
            if (cellSize > maxSpacing) {
                cellSize = maxSpacing;
            }

            if (cellSize < 9) {
                cellSize = 9;
            }

            // On touch screens the touch spacing replaces the result outright, including the lower
            // limit of 9.
            if (Director.touchEnabled) {
                cellSize = maxSpacing;
            }
            // Centres the row: its width is cellSize per card plus the part of the last card past
            // its step, and boardX becomes the first card's centre, at least half a card from the
            // left edge. Example: 240 px, 10 cards, cellSize 12, cellWidth 54: (240 - 162) >> 1 =
            // 39, plus 27 gives 66.
            boardX = (Director.screenWidth - (cellSize * boardItems.size() + (cellWidth - cellSize))) >> 1;
            boardX += (cellWidth / 2);

            if (boardX < (cellWidth / 2)) {
                boardX = (cellWidth / 2);
            }
        }
        int count = boardItems.size();
        int startX = boardX;
        for (int i = 0; i < count; i++) {
            Card card = (Card) boardItems.elementAt(i);
            int offsetY = 0;
            if (card.selected) {
                // A selected card is raised by 8 * screenClass + 8 pixels.
                offsetY = -(Director.screenClass * 8) - 8;
            }
            int finalY = boardY + offsetY;
            card.targetX = startX;
            card.targetY = finalY;
            // The distance is measured before the lowering below, so the moved card's extra offset
            // does not count toward it.
            card.moveDistance = GameUtils.distance(card.curX, card.curY, card.targetX, card.targetY);
            // Without touch, the card being moved is lowered by the same amount a selected card is
            // raised.
            if (i == dragIndex && !Director.touchEnabled) {
                card.targetY += Director.screenClass * 8 + 8;
            }
            startX += cellSize;
            if (snap) {
                card.curX = card.targetX;
                card.curY = card.targetY;
            }
        }
    }

    public void paint(Graphics g) {
        paintOverlay(g);
        super.paint(g);
    }

    /**
     * Draws each seated player (id not -1): label and marker always, and the card stack for
     * everyone except the local player during play.
     */
    public void paintPlayers(Graphics g) {
        int factor = Constants.scale;
        // Seat positions are scaled by Constants.scale only between games; while playing or paused
        // the factor is 1.
        if (MatchScene.isPlaying || MatchScene.isPaused) {
            factor = 1;
        }

        for (int i = 0; i < MatchScene.maxPlayers; i++) {
            MapActor player = (MapActor) MatchScene.players.elementAt(i);

            if (player.id != -1) {
                if (player.id != GameMidlet.player.id
                		|| !MatchScene.isPlaying) {
                    player.paintStack(g, player.posX * factor, player.posY * factor,
                    		false);
                }
                player.paintLabel(g, player.posX * factor, player.posY * factor);
                MatchScene.paintMarker(g, player.posX * factor, (player.posY - 50) * factor - (10 * (factor - 1)), player);
            }
        }
    }

    public void paintOverlay(Graphics g) {
        super.paintOverlay(g);
        if ((MatchScene.isPlaying || MatchScene.isPaused) && pendingItems != null && pendingItems.size() != 0) {
            paintPendingItems(g);
            if (!pendingAnimating) {
                // Once the flying cards have settled, the pending hand is also drawn into the
                // backgroundBuffer image.
                paintPendingItems(BaseScreen.backgroundBuffer.getGraphics());
            }
        }
        paintPlayers(g);
        String turnLeftStr;
        if (MatchScene.isPlaying || MatchScene.isPaused) {
            // Covers the first four seats; slotOrder maps each seat to a screen position, and
            // positions 1, 2 and 3 shift the name 10 px left, 100 px up and 10 px right.
            for (int i = 0; i < 4; i++) {
                MapActor player = (MapActor) MatchScene.players.elementAt(i);

                if (player.id == -1) {
                    continue;
                }

                int dx = 0;
                int dy = 0;
                if (MatchScene.slotOrder[i] == 2) {
                    dy = -100;
                }
                if (MatchScene.slotOrder[i] == 1) {
                    dx = -10;
                } else if (MatchScene.slotOrder[i] == 3) {
                    dx = 10;
                }
                // Names are drawn only on screens wider than 160 px.
                if (Director.screenWidth > 160) {
                    Director.nameFont.drawString(
                            g, 
                            player.label,
                            MatchScene.slotPositions[MatchScene.slotOrder[i]].x
                                    + dx,
                            MatchScene.slotPositions[MatchScene.slotOrder[i]].y
                                    + 5 + dy,
                            MatchScene.slotPositions[MatchScene.slotOrder[i]].state);
                }

                // The timer box appears at the player on turn unless the left soft key is the chat
                // command, which update sets while waiting.
                if (player.id == turnPlayerId
                		&& leftCommand != MatchScene.chatCommand) {
                    turnLeftStr = "";

                    if (MatchScene.turnDeadline != 0) {
                        // Before the deadline, currentTime minus turnDeadline is negative, so
                        // negating it gives seconds left. For a deadline 12.5 s away, -12500 /
                        // 1000 is -12, shown as "12".
                        long turnLeft = (MatchScene.currentTime - MatchScene.turnDeadline) / 1000;
                        turnLeftStr += -turnLeft;
                    }
                    // The box sits just below the seat, except at position 2, the one receiveTurn
                    // starts from the hand, where it goes above the hand row.
                    int bx = MatchScene.slotPositions[MatchScene.slotOrder[i]].x;
                    int by = MatchScene.slotPositions[MatchScene.slotOrder[i]].y
                            + (13 * Constants.scale);
                    if (MatchScene.slotOrder[i] == 2) {
                        by = boardY - (cellHeight / 2) - (20 * Constants.scale);
                    }
                    ListPanel.fillBox(bx - 10 * Constants.scale, by, 20 * Constants.scale,
                    		Constants.fontHeight, 0xFFFCAD, g);
                    g.setColor(332544);
                    g.drawRect(bx - 10 * Constants.scale, by, 20 * Constants.scale,
                    		Constants.fontHeight);
                    Director.smallFont.drawString(g, turnLeftStr, bx, by + 1, 2);

                }
            }
        }
        // The hand is drawn only while playing, but the tray also while paused.
        if (MatchScene.isPlaying) {
            paintBoardItems(g);
        }
        if (MatchScene.isPlaying || MatchScene.isPaused) {
            paintTray(g);
        }
        MatchScene.paintBubbles(g);

        Director.resetClip(g);
    }

    private void paintBoardItems(Graphics g) {
        if (!MatchScene.isPlaying || boardItems == null
                || boardItems.size() <= 0) {
            return;
        }

        int num = boardItems.size();

        int px = 0;
        int py = 0;

        for (int i = 0; i < num; i++) {
            Card boardCard = (Card) boardItems.elementAt(i);
            Card card = new Card((byte) -1, false);
            card.curX = boardCard.curX;
            card.curY = boardCard.curY;

            // a face-down card is drawn as a blank card at the same place
            if (!boardCard.faceDown) {
                card = (Card) boardItems.elementAt(i);
            }
            // On screens under 150 px wide every card uses the small form. Otherwise the last
            // card, the moved card, the card left of it and selected cards are drawn in full. The
            // rest are drawn overlapped, or as bare edges once spacing is 14 px or less and the
            // card has stopped moving.
            if (Director.screenWidth < 150) {
                CardPainter.drawSmall(g, card, false);
            } else if (i != num - 1 && i != dragIndex && !boardCard.selected
            		&& i != dragIndex - 1 
            		&& (card == null || !card.selected)) {
                if (cellSize <= 14 && card.curX == card.targetX 
                		&& card.curY == card.targetY) {
                    CardPainter.drawEdge(g, card);
                } else {
                    CardPainter.drawOverlap(g, card);
                }
            } else {
                card.paint(g);
            }
            // The cursor arrow sits above the card at localRank and bobs 2 px during 5 frames of
            // every 10.
            if (i == localRank) {
                py = card.curY - (cellHeight / 2) - 2 + (Director.frameCount % 10 > 4 ? 2 : 0);
                px = card.curX - (cellWidth / 2) + 5 * Constants.scale;
            }
            // Arrows flash beside the moved card on frames 7 to 9 of every 10, only at scale 1.
            if (i == dragIndex && Director.frameCount % 10 > 6 && Constants.scale == 1) {
                ListPanel.leftArrows.drawFrameAt(0, boardCard.curX - 40,
                        boardCard.curY - 30, 0, g);
                ListPanel.leftArrows.drawFrameAt(0, boardCard.curX - 10,
                        boardCard.curY - 30, 3, g);
            }
        }

        // If localRank matches no card, px and py stay 0 and the arrow is drawn there.
        GridScreen.getInstance().upButton.drawFrame(0, px, py, 0, 33, g);
    }

    /**
     * Lays the tray out fresh on every paint, centred on centerX at mid-table height, with only
     * the last card drawn in full.
     */
    private void paintTray(Graphics g) {
        Vector vec;

        if ((vec = trayItems) == null || vec.size() == 0) {
            return;
        }

        int num;
        int spacing;

        // Spacing follows the non-touch hand rule, capped at 12; each step is also multiplied by
        // Constants.scale.
        if ((spacing = (Director.screenWidth - 60) / (num = vec.size()) + 1) > 12) {
            spacing = 12;
        }

        Card card; 
        int startX = Director.centerX - (spacing * num >> 1) + 6;

        int curY = (Director.tableBottom + Director.topOffset) / 2;

        for (int i = 0; i < num; i++) {

            (card = (Card) vec.elementAt(i)).curX = startX;
            card.curY = curY;
            startX += spacing * Constants.scale;
            if (Director.screenWidth < 150) {
                CardPainter.drawSmall(g, card, false);
            } else if (i == num - 1) {
                card.paint(g);
            } else {
                CardPainter.drawEdge(g, card);
            }
        }
    }

    /**
     * Draws each card at its current position, so painting it every frame shows the flight; only
     * the last card is drawn in full.
     */
    private void paintPendingItems(Graphics g) {
        int num = pendingItems.size();

        for (int i = 0; i < num; i++) {
            Card card = (Card) pendingItems.elementAt(i);

            if (Director.screenWidth < 150) {
                CardPainter.drawSmall(g, card, false);
            } else if (i == num - 1) {
                card.paint(g);
            } else {
                CardPainter.drawEdge(g, card);
            }
        }
    }

    public void receiveDeal(int playerId, byte turnSeconds, Vector items) {
        computeBoardY();

        super.startTurn(playerId, turnSeconds);
        MatchScene.isPlaying = true;
        mustPlayZero = false;
        // A drag begun on the last game's hand (key 8, even while its results showed) ends here.
        dragIndex = -1;
        // With firstDeal on, the local player's dealt cards are scanned for code 0. Finding one
        // makes playTurn require a 0 card in the first play.
        if (firstDeal && playerId == GameMidlet.player.id) {
            int j = 0;

            while (j < items.size()) {
                Card card = (Card) items.elementAt(j);

                if (card.code == 0) {
                    mustPlayZero = true;
                    break;
                }
                j++;
            }
        }
        // A deal starts with an open table: the tray, the pending hand and the waiting state are
        // reset.
        trayItems = null;
        pendingItems = new Vector();
        pendingHandKind = -1;
        pendingTypes = new byte[0];
        MatchScene.isWaiting = false;
        boardItems = items;
        sortItems(boardItems);
        // Every card starts face down at table centre; update turns each card face up once its
        // animate returns -1.
        for (int i = 0; i < boardItems.size(); i++) {
            Card card = (Card) boardItems.elementAt(i);
            card.curX = Director.centerX;
            card.curY = (Director.tableBottom + Director.topOffset) / 2;
            card.faceDown = true;
        }
        for (int i = 0; i < MatchScene.maxPlayers; i++) {
            MatchScene.players.elementAt(i);
        }
        MatchScene.turnLength = turnSeconds;
        // The deadline is turnSeconds seconds from now.
        MatchScene.turnDeadline = System.currentTimeMillis() + turnSeconds * 1000;
        if (playerId == GameMidlet.player.id) {
            rightCommand = passCommand;
        }
        Walker owner = MatchScene.findPlayer(playerId);

        MatchScene.showBubble(owner.name
                + Strings.turnSuffix, 20, owner.id);
        pendingHandKind = -1;
        pendingTypes = new byte[0];
        localRank = 2;
        // turnPlayerId holds the id of the player on turn, and is compared with the local player's
        // id throughout.
        turnPlayerId = playerId;
        MatchScene.placePlayers();
        // Snap is false, so the cards travel from the centre to their slots.
        layoutItems(false);
    }

    /**
     * A playerId of -1 brings no cards to show. Otherwise the played codes become the new pending
     * hand, flying from that player's seat to a random spot near the table centre.
     */
    public void receiveTurn(int playerId, byte[] types, int nextId) {
        mustPlayZero = false;
        if (playerId != -1) {
            int slot = MatchScene.indexOf(playerId);
            int slotRole = MatchScene.slotOrder[slot];

            int startX = 0;
            int startY = 0;

            // The start point depends on the seat position: 0 is above the top edge, 1 and 3 are
            // past the left and right edges. Position 2 starts from the hand itself; the scan runs
            // backwards, so the lowest-index card whose code was played sets the start.
            switch (slotRole) {
            case 0:
                startX = Director.centerX;
                startY = -27;
                break;

            case 1:
                startX = -10;
                startY = (Director.tableBottom + Director.topOffset) / 2 - 20;
                break;

            case 2:
                startX = Director.centerX;
                startY = Director.tableBottom + Director.topOffset - 20;
                for (int i = boardItems.size() - 1; i >= 0; i--) {
                    Card card = (Card) boardItems.elementAt(i);

                    for (int j = 0; j < types.length; j++) {
                        if (card.code == types[j]) {
                            startX = card.curX;
                            startY = card.curY;
                            break;
                        }
                    }
                }
                break;

            case 3:
                startX = Director.screenWidth + 10;
                startY = (Director.tableBottom + Director.topOffset) / 2 - 20;
                break;
            }

            // The target lands up to 19 px right of centre and up to 24 px below centerY - 20 *
            // scale, plus 20 px lower on screens under 150 px wide.
            int targetX = Director.centerX
                    + GameUtils.random.nextInt(20);
            int targetY = Director.centerY - 20
                    * Constants.scale
                    + GameUtils.random.nextInt(25);
            if (Director.screenWidth < 150) {
                targetY += 20;
            }

            int num;

            int space;
            // Example: 3 cards on a 240 px screen: 180 / 3 + 1 = 61, capped to 12. offsetX starts at
            // (36 >> 1) + 6 = 24, so the targets are targetX - 24, - 12 and - 0 at scale 1.
            if ((space = (Director.screenWidth - 60) / (num = types.length) + 1) > 12) {
                space = 12;
            }
            int offsetX = (space * num >> 1) + 6;

            pendingAnimating = true;
            pendingItems = new Vector();
            pendingTypes = types;
            for (int i = 0; i < num; i++) {
                Card card = new Card(types[i]);

                // The cards start one hand spacing apart from the start point and fan out at the
                // table spacing.
                card.curX = startX + i * cellSize;
                card.curY = startY;
                card.targetX = targetX - offsetX;

                card.targetY = targetY;
                offsetX -= space * Constants.scale;
                pendingItems.addElement(card);
            }

            pendingHandKind = CardRules.classifyHand(pendingTypes);
        }
        // For the local player, the played codes leave the hand and the cursor returns to the
        // first card.
        if (playerId == GameMidlet.player.id) {
            removeItems(types);
            localRank = 0;
            layoutItems(false);
        }
        turnPlayerId = nextId;
        if (turnPlayerId == GameMidlet.player.id) {
            if (getSelectedTypes().length == 0) {
                rightCommand = passCommand;
            } else {
                rightCommand = MatchScene.playCommand;
            }
        } else {
            rightCommand = null;
        }
        // A turnLength of 0 falls back to 30 seconds for the new deadline.
        if (MatchScene.turnLength == 0) {
            MatchScene.turnLength = 30;
        }
        MatchScene.turnDeadline = System.currentTimeMillis() + MatchScene.turnLength * 1000;
    }

    /**
     * A new round rebuilds the background before the pass bubble shows and before the pending hand
     * is cleared below.
     */
    public void receivePass(int playerId, int nextId, boolean newRound) {
        if (newRound) {
            BaseScreen.buildBackground();
        }
        Walker actor = MatchScene.findPlayer(playerId);

        String msg = null;
        // A passer with an empty name gets passMessage, anyone else passLabel.
        if ((actor.name).equals("")) {
            msg = Strings.passMessage;
        } else {
            msg = Strings.passLabel;
        }

        MatchScene.showBubble(msg, 60,
                actor.id);
        turnPlayerId = nextId;
        // When newRound is set, the pending hand is cleared, so the next player may play any hand.
        if (newRound) {
            pendingItems = new Vector();
            pendingHandKind = -1;
            pendingTypes = new byte[0];
        }
        if (turnPlayerId == GameMidlet.player.id) {
            if (getSelectedTypes().length == 0) {
                rightCommand = passCommand;
            } else {
                rightCommand = MatchScene.playCommand;
            }
        } else {
            rightCommand = null;
        }

        // Every pass restarts the deadline for the next player with the current turnLength.
        MatchScene.turnDeadline = System.currentTimeMillis() + MatchScene.turnLength * 1000;
    }
    /**
     * Shows a sorted row of revealed cards.
     */
    public void receiveTray(int playerId, byte[] tray) {
        Walker actor = MatchScene.findPlayer(playerId);

        CardRules.sortCards(tray);
        trayItems = new Vector();

        for (int i = 0; i < tray.length; i++) {
            trayItems.addElement(new Card(tray[i]));
        }
        // When the player is found, boardItems is emptied in place rather than replaced, so later
        // input and paint code see a hand of size 0, not null.
        if (actor != null && actor.id == playerId && boardItems != null) {

            boardItems.removeAllElements();
        }
    }

    /**
     * Applies one player's result from a finished game. rank is zero-based and shown plus one, so
     * rank 0 is shown as rankPrefix followed by 1.
     */
    public static void applyScore(int playerId, byte rank, int typeDelta, 
    		int progressDelta) {
        MapActor actor = MatchScene.findPlayer(playerId);

        if (actor != null) {
            actor.ready = false;
            int progress;
            // Progress is clamped at 0; the local player's own record gets the same coin total as
            // its seat.
            if ((progress = actor.experience + progressDelta) < 0) {
                progress = 0;
            }

            actor.setProgress(progress);
            actor.setCoins(actor.getCoins() + typeDelta);
            if (actor.id == GameMidlet.player.id) {
                GameMidlet.player.setCoins(actor.getCoins());
            }
        }
        MatchScene.showMessage(playerId,
                Strings.rankPrefix + (rank + 1));
    }
    public static void endGame() {
        MatchScene.isWaiting = true;
        // The game is over: the last turn's deadline must not run out and send a pass (49) from
        // the table between games.
        MatchScene.turnDeadline = 0;
    }

    /**
     * Also hands the turn to the local player, so update offers the turn soft keys.
     */
    public void showMessage(String msg) {
        MatchScene.showBubble(msg, 100,
                GameMidlet.player.id);
        turnPlayerId = GameMidlet.player.id;
    }

    /**
     * Stops play: paintOverlay then stops drawing the hand, and handleInput ignores input.
     */
    public static void clearActive() {
        BaseScreen.buildBackground();
        MatchScene.isPlaying = false;
    }

    private void removeItems(byte[] types) {

        // Scans from the end so a removal does not shift cards not yet checked; a card whose code
        // appears in types is removed.
        for (int i = boardItems.size() - 1; i >= 0; i--) {
            Card card = (Card) boardItems.elementAt(i);

            for (int j = 0; j < types.length; j++) {
                if (card.code == types[j]) {
                    boardItems.removeElementAt(i);
                }
            }
        }
    }

    /**
     * Collects the codes of selected cards in hand order and passes them through
     * CardRules.sortCards; the array is empty when nothing is selected.
     */
    private byte[] getSelectedTypes() {
        Vector selected = new Vector();
        int count = boardItems.size();
        for (int i = 0; i < count; i++) {
            Card card;
            if ((card = (Card) boardItems.elementAt(i)).selected) {
                selected.addElement(card);
            }
        }
        int num;
        byte[] types = new byte[num = selected.size()];
        for (int i = 0; i < num; i++) {
            types[i] = ((Card) selected.elementAt(i)).code;
        }
        CardRules.sortCards(types);
        return types;
    }
}
