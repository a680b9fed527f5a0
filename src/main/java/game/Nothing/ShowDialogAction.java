package game.Nothing;

import game.Nothing.main.Director;

public final class ShowDialogAction implements Command2 {
    ShowDialogAction() {
        super();
    }

    @Override
    public final void execute() {
        Dialog.getInstance().show(Director.gameMap.background.getImage(), 0, 0);
        Director.refresh();
    }
}
