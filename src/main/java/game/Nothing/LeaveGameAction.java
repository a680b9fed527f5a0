package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

public final class LeaveGameAction implements Command2 {
    private KeySequenceScreen parent;

    LeaveGameAction(KeySequenceScreen keySequenceScreen) {
        this.parent = keySequenceScreen;
    }

    public final void execute() {
        // Unless the player sits (state 2) or fishes (13), the city screen is shown again.
        if (!(GameMidlet.player.state == (byte) 2 || GameMidlet.player.state == (byte) 13)) {
            CityScreen.getInstance().show();
        }
        BaseHandler instance = NetSender.getInstance();
        // Sends message 82 before ending the update.
        instance.startMessage((byte) 82);
        instance.sendMessage();
        Director.closeMenu();
        this.parent.currentAction = null;
    }
}
