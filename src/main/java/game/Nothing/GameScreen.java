/*
 * Runs the in-match screen of a turn-based board game on top of MatchScene, as a lazily created
 * singleton. startGame resets the 20×20 grid and creates the shared BoardView. It then pre-renders
 * the tiles and board frame into BaseScreen.backgroundBuffer and arms the turn deadline. While
 * isPlaying is set, update and paintOverlay hand their work to the board. playTurn sends the
 * board's pending cell, and onEvent restarts the deadline and replays the other side's moves.
 */
package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;
import a.Static;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen extends MatchScene{
	
	/**
	 * Every cell is set to -1 at the start of each game.
	 */
	private int[][] grid = new int[20][20];
	
	/**
	 * Null until the first startGame, hence the null checks in initLayout and update.
	 */
	public static BoardView board;
	private int eventsTimer;
	
	public static GameScreen getInstance() {
		if(instance == null) return instance = new GameScreen();
		return instance;
	}
	
	public final void initLayout() {
		super.initLayout();
		// The background image is rebuilt as well, because its size follows the current screen
		// size.
		if(board != null) {
			board.phase = 0;
			board.freezeOnOpponentTurn();
			board.layout();
			buildBoardBackground();
		}
	}
	
	public final void startGame(int id, int time) {
		isPlaying = true;
		rightCommand = playCommand;
		leftCommand = menu;
		startTurn(id, time);
		// turnLength keeps the turn length in seconds for the timer reset in onEvent.
		turnLength = time;
		for(int i = 0; i < 20; i++)
			for(int j = 0; j < 20; j++) grid[i][j] = -1;
		turnDeadline = System.currentTimeMillis() + time * 1000;
		// The board must exist before buildBoardBackground runs, because that method paints the
		// board's frame.
		board = new BoardView();
		buildBoardBackground();
		if(id == GameMidlet.player.id) {
			showBubble(Strings.yourTurnMessage, 65, -1);
		} else {
			BoardView.flipped = true;
			showBubble(Strings.opponentTurnMessage, 65, -1);
		}
		board.phase = 0;
	}
	
	public final void onClose() {
		super.onClose();
		Director.closePopup();
	}
	
	public final void playTurn() {
		Director.closePopup();
		if(BoardView.lost || board.pendingPath != null) {
			focusId = -1;
			// The game is over and our last cell has gone out already: there is nothing to send.
			if(board.pendingPath == null) return;
			// When the move ends the game, a six-int packet carries the cell instead, and
			// pendingPath is left set.
			if(board.checkGameOver()) {
				NetworkSender.getInstance().sendSixInts(6, 10, 1, 0, board.pendingPath[0], board.pendingPath[1]);
				return;
			}
			NetworkSender.getInstance().sendCell(board.pendingPath[0], board.pendingPath[1]);
			board.pendingPath = null;
		}
	}
	
	public final void update() {
		if(eventsTimer > 0) eventsTimer--;
		super.update();
		updateFocus();
		if(isPlaying && board != null) board.update();
	}
	
	public final void paint(Graphics g) {
		paintOverlay(g);
		// The overlay is drawn first, so super.paint draws over it.
		super.paint(g);
	}
	
	public final void paintOverlay(Graphics g) {
		if(!isPlaying) {
			super.paintOverlay(g);
			paintPlayers(g);
			g.translate(0, 0);
			paintBubbles(g);
		} else {
			Director.paint(g);
			// backgroundBuffer holds the tiles and board frame pre-rendered by buildBoardBackground.
			g.drawImage(BaseScreen.backgroundBuffer, 0, 0, 0);
			if(board != null) board.paint(g);
			paintPlayerInfo(g);
		}
		Director.paint(g);
		if(eventsTimer > 0) {	
			int y = Director.screenHeight - 65;		
			// The last entry is drawn lowest, at screenHeight - 65, and each earlier one a
			// lineHeight higher. For example, three events at height 320 land at 255, 255 -
			// lineHeight and 255 - 2 × lineHeight.
			for(int j = pendingEvents.size() -1; j >= 0; j--) {
				Director.font.drawString(g, (String)pendingEvents.elementAt(j), 10, y, 0);
				y -= BaseScreen.lineHeight;
			}	
		}
	}
	
	public final void onEvent(int id, byte from, byte to, int nextId) {
		// Any move restarts the full turn: a 30-second turn gives now + 30000 ms.
		turnDeadline = System.currentTimeMillis() + turnLength * 1000;
		focusId = nextId;
		// Our own move only enables the slide; an opponent's move is replayed on the board.
		if(id == GameMidlet.player.id) {
			BoardView.slideEnabled = true;
		} else board.replayMove(from, to);
	}
	
	private static void buildBoardBackground() {
		Graphics g;
		// The buffer is screenHeight plus softKeyHeight tall and is replaced on every call.
		BaseScreen.drawTiles(g = (BaseScreen.backgroundBuffer = Image.createImage(Director.screenWidth, Director.screenHeight + Director.softKeyHeight)).getGraphics());
		board.paintFrame(g);
	}
	
	public static GameScreen instance;
	
	static {
		Static.regClass(1);
		cinitclone();
	}
	
	public static void cinitclone(){}
}
