package game.Nothing;

import game.Nothing.main.Director;

import java.io.IOException;

public final class LogoutTask implements Command2 {
	LogoutTask(MatchScene scene) {
		this.scene = scene;
	}

	private MatchScene scene;

	/**
	 * Resets menu and scene state, sends packet 15 and the room (packet 7), shows an empty dialog in
	 * two-player matches, then recenters.
	 */
	public final void execute() {
		Director.menuState = 0;
		this.scene.resetState();
		NetworkSender sender = NetworkSender.getInstance();
		try {
			// A failure here is ignored; sendMessage still runs.
			sender.beginPacket((byte) 15);
		} catch (IOException e) {
		}
		sender.sendMessage();
		NetworkSender.getInstance().sendByte(MatchScene.room);
		if (MatchScene.maxPlayers == 2) {
			this.scene.showDialog("");
		}

		MatchScene.centerCamera();
		Director.closeMenu();
	}
}
