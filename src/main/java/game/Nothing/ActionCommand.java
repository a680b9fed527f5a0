package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

public final class ActionCommand implements Command2{
	private final RecordEntry2 info;
	
	ActionCommand(RecordEntry2 info) {
		this.info = info;
	}
	
	public final void execute() {
		// A page of -1 means none; then a null or empty url sends a message instead.
		if(info.page != -1) {
			Controller.getInstance().requestPage(info.page);
			Director.closeDialog();
		} else if(info.url == null || info.url.equals("")) {
			GameMidlet.sendMessage(info.smsText, info.smsNumber);
		} else GameMidlet.openUrl(info.url);
	}
}
