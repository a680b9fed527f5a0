package game.Nothing;

import game.Nothing.main.Director;

public final class ConfirmAction5 implements Command2 {
    ConfirmAction5() {
        super();
    }

    @Override
    public final void execute() {
        Director.state.active = false;
        GameSelectMenu.menuFrame = 1;
        Controller controller = Controller.getInstance();
        controller.begin(((byte)-96));
        controller.end();
    }
}
