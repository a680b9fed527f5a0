package game.Nothing;

public final class PlayerTypeAction implements Command2 {
    private GameSelectMenu player;

    PlayerTypeAction(GameSelectMenu player) {
        this.player = player;
    }

    /**
     * Only indices 0 to 3 call returnToMain. Any other index does nothing.
     */
    public final void execute() {
        switch (this.player.selectedIndex3) {
            case 0:
            case 1:
            case 2:
            case 3:
                GameSelectMenu.returnToMain(this.player.selectedIndex3);
                break;
        }

    }
}
