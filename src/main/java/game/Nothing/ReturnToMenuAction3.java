/*
 * Command that asks the controller to show screen 0, then calls Director.goBack.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class ReturnToMenuAction3 implements Command2 {
    ReturnToMenuAction3() {
        super();
    }

    @Override
    public final void execute() {
        Controller.getInstance().showScreen(0);
        Director.goBack();
    }
}
