/*
 * Command that marks the connection inactive and sets the world entry stage to 1, then starts and
 * sends a message with code -96 and no payload.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class ConfirmAction5 implements Command2 {
    ConfirmAction5() {
        super();
    }

    @Override
    public final void execute() {
        Connection.getInstance().active = false;
        GameSelectMenu.worldEntryStage = 1;
        Controller controller = Controller.getInstance();
        controller.startMessage(((byte)-96));
        controller.sendMessage();
    }
}
