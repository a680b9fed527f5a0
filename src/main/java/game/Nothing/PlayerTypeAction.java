package game.Nothing;

public final class PlayerTypeAction implements Command2 {
    private GameSelectMenu menu;

    PlayerTypeAction(GameSelectMenu menu) {
        this.menu = menu;
    }

    /**
     * Only indices 0 to 3 call chooseRow. Any other index does nothing.
     */
    public final void execute() {
        switch (this.menu.selectedRow) {
            case 0:
            case 1:
            case 2:
            case 3:
                GameSelectMenu.chooseRow(this.menu.selectedRow);
                break;
        }

    }
}
