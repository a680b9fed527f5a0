package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

public final class LeaveGameAction implements Command2 {
    private KeySequenceScreen parent;

    LeaveGameAction(KeySequenceScreen keySequenceScreen) {
        this.parent = keySequenceScreen;
    }

    public final void execute() {
        // The city screen is hidden unless the shared mode is 2 or 13.
        if (!(GameMidlet.sharedState.mode == (byte) 2 || GameMidlet.sharedState.mode == (byte) 13)) {
            CityScreen.getInstance().hide();
        }
        BaseHandler instance = NetSender.getInstance();
        // Sends byte 82 and flushes it before ending the update.
        instance.writeByte((byte) 82);
        instance.flush();
        Director.endUpdate();
        this.parent.currentAction = null;
    }
}
