package game.Nothing;

import a.Static;
import game.Nothing.main.Director;

import java.util.Vector;

/**
 * The 13-card game's packets (the lobby's game 3), after GameMessageHandler as its fallback. Cards
 * are 0..51: rank code / 4 (3 lowest, 2 highest), suit code % 4. rt = [byte room, byte table].
 * What the code leaves open is what the stand-in server (stubs/server/Cards13.java) does:
 * <pre>
 * S->C 20 [rt, byte turn seconds, 13 cards, int first mover: the holder of the lowest card]
 *         the deal, after the owner's start; the client answers 53 [rt]
 *      21 [rt, int id, byte n, n cards, int next] a play     49 [rt, int id, int next, bool new round]
 *         a pass; next is the next seat that has not passed; when all others passed, a new round
 *         opens for the last one who played, who may lead any hand
 *      51 [rt, int id, byte rank (0 first), int money, int experience] per player when a hand is
 *         empty (the winner takes the stakes), then 50 [rt] (optional: [int id, byte n, n cards]
 *         shown in the middle); the table then waits with the ranks shown (only Chat) until the
 *         lobby's 8 (GameMessageHandler) comes again: its clearActive and isPaused = false take
 *         the table back between games (the stand-in sends it 4 s after the 50)
 *      53 [rt, int id, optional 13 cards] a result with that player's cards   54 [rt, UTF] a notice
 * C->S 21 [rt, byte n, n cards] the play (ItemListScreen2.playTurn checks it)   49 [rt] a pass (the
 *         pass key, or the turn's time running out)   53 [rt] the deal's answer
 * </pre>
 */
public final class PacketHandler extends BaseHandler implements MessageHandler{
	
	static {
		Static.regClass(0);
		cinitclone();
	}
	
	public static void init() {
		MatchScene.maxPlayers = 4;
		ItemGridScreen2.cursorMode = 1;
		InventoryScreen.setTitle(0, ItemListScreen2.getInstance());
		// Makes this handler the fallback of the shared game message handler.
		GameMessageHandler.instance.fallback = instance;
	}
	
	public final void handle(PacketBuffer m) {
		try {
			// Every packet starts with two match bytes; a mismatch drops it before the
			// type-specific payload is read.
			if(!MatchScene.matches(m.dataIn.readByte(), m.dataIn.readByte())) return;
			switch(m.type) {
			case 20:{
				byte turnSeconds = m.dataIn.readByte();
				Vector cards = new Vector();
				// Exactly 13 card bytes follow the turn seconds byte.
				for(int i = 0; i < 13; i++) cards.addElement(new Card(m.dataIn.readByte()));
				int firstId = m.dataIn.readInt();
				Director.hideLoading();
				MatchScene.clearFlags();
				ItemListScreen2.getInstance().receiveDeal(firstId, turnSeconds, cards);
				NetworkSender sender = NetworkSender.getInstance();
				try {
					// Acknowledges with an empty type-53 packet; a failure to begin is ignored and
					// sendMessage still runs.
					sender.beginPacket((byte) 53);
				} catch(Exception exception) {}
				sender.sendMessage();
				break;
			}
			case 21:	
				int playerId = m.dataIn.readInt();
				byte numCards = m.dataIn.readByte();
				// numCards is a signed byte, so a negative count throws here and ends handling.
				byte[] cards = new byte[numCards];
				for(int i = 0; i < numCards; i++)
					cards[i] = m.dataIn.readByte();
				int current = m.dataIn.readInt();
				MatchScene.isPaused = true;
				ItemListScreen2.getInstance().receiveTurn(playerId, cards, current);
				MatchScene.placePlayers();
				break;
			case 49:
				int passerId = m.dataIn.readInt();
				int nextId = m.dataIn.readInt();
				boolean newRound = m.dataIn.readBoolean();			
				ItemListScreen2.getInstance().receivePass(passerId, nextId, newRound);
				break;	
			case 50:
				ItemListScreen2.getInstance().firstDeal = false;
				ItemListScreen2.getInstance();
				ItemListScreen2.endGame();
				// The tray part is optional and read only while bytes remain.
				if(m.dataIn.available() > 0) {
					int trayPlayerId = m.dataIn.readInt();
					byte trayCount = m.dataIn.readByte();
					byte[] tray = new byte[trayCount];
					for(int i = 0; i < trayCount; i++)
						tray[i] = m.dataIn.readByte();
					ItemListScreen2.getInstance().receiveTray(trayPlayerId, tray);
				}
				break;
			case 51:
				int rankedId = m.dataIn.readInt();
				byte rank = m.dataIn.readByte();
				int moneyChange = m.dataIn.readInt();
				int experienceChange = m.dataIn.readInt();
				ItemListScreen2.getInstance();
				ItemListScreen2.applyScore(rankedId, rank, moneyChange, experienceChange);
				break;
			case 54:
				String notice = m.dataIn.readUTF();
				ItemListScreen2.getInstance().showMessage(notice);	
				break;	
			case 53:
				int resultPlayerId = m.dataIn.readInt();
				byte[] hand = new byte[13];
				// A short packet leaves hand null, so only the result message is shown.
				try {
					for(int i = 0; i < 13; i++)
						hand[i] = m.dataIn.readByte();
				} catch(Exception ex) {
					hand = null;
				}
				Director.hideLoading();
				ItemListScreen2.getInstance();
				ItemListScreen2.endGame();
				if(hand != null) ItemListScreen2.getInstance().receiveTray(resultPlayerId, hand);
				MatchScene.showMessage(resultPlayerId, Strings.resultMessage);
				break;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static PacketHandler instance;
	
	public static void cinitclone() {
		instance = new PacketHandler();
	}
}
