package game.Nothing;

import a.Static;
import game.Nothing.main.Director;

import java.util.Vector;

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
				byte pos = m.dataIn.readByte();
				Vector cards = new Vector();
				// Exactly 13 card bytes follow the seat byte.
				for(int i = 0; i < 13; i++) cards.addElement(new Card(m.dataIn.readByte()));
				int money = m.dataIn.readInt();
				Director.hideLoading();
				MatchScene.clearFlags();
				ItemListScreen2.getInstance().beginTurn(money, pos, cards);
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
				int money2 = m.dataIn.readInt();
				byte numCards = m.dataIn.readByte();
				// numCards is a signed byte, so a negative count throws here and ends handling.
				byte[] pending = new byte[numCards];
				for(int i = 0; i < numCards; i++)
					pending[i] = m.dataIn.readByte();
				int current = m.dataIn.readInt();
				MatchScene.isPaused = true;
				ItemListScreen2.getInstance().receiveTurn(money2, pending, current);
				MatchScene.placePlayers();
				break;
			case 49:
				int bid = m.dataIn.readInt();
				int id = m.dataIn.readInt();
				boolean leader = m.dataIn.readBoolean();			
				ItemListScreen2.getInstance().showTurnMessage(bid, id, leader);
				break;	
			case 50:
				ItemListScreen2.getInstance().autoSort = false;
				ItemListScreen2.getInstance();
				ItemListScreen2.assignOrder();
				// The tray part is optional and read only while bytes remain.
				if(m.dataIn.available() > 0) {
					int money3 = m.dataIn.readInt();
					byte numCards2 = m.dataIn.readByte();
					byte[] pending2 = new byte[numCards2];
					for(int i = 0; i < numCards2; i++)
						pending2[i] = m.dataIn.readByte();
					ItemListScreen2.getInstance().receiveTray(money3, pending2);
				}
				break;
			case 51:
				int id2 = m.dataIn.readInt();
				byte combo = m.dataIn.readByte();
				int score = m.dataIn.readInt();
				int money4 = m.dataIn.readInt();
				ItemListScreen2.getInstance();
				ItemListScreen2.applyScore(id2, combo, score, money4);
				break;
			case 54:
				String string = m.dataIn.readUTF();
				ItemListScreen2.getInstance().showMessage(string);	
				break;	
			case 53:
				int id3 = m.dataIn.readInt();
				byte[] pending3 = new byte[13];
				// A short packet leaves pending3 null, so only the result message is shown.
				try {
					for(int i = 0; i < 13; i++)
						pending3[i] = m.dataIn.readByte();
				} catch(Exception exception2) {
					pending3 = null;
				}
				Director.hideLoading();
				ItemListScreen2.getInstance();
				ItemListScreen2.assignOrder();
				if(pending3 != null) ItemListScreen2.getInstance().receiveTray(id3, pending3);
				MatchScene.showMessage(id3, Strings.resultMessage);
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
