package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

public final class ActionCommand implements Command2{
	private final RecordEntry2 info;
	
	ActionCommand(RecordEntry2 info) {
		this.info = info;
	}
	
	public final void execute() {
		// A count of -1 means no page; then a null or empty url sends a message instead.
		if(info.count != -1) {
			Controller.getInstance().requestPage(info.count);
			Director.closeDialog();
		} else if(info.url == null || info.url.equals("")) {
			GameMidlet.sendMessage(info.description, info.email);
		} else GameMidlet.openUrl(info.url);
	}
}
