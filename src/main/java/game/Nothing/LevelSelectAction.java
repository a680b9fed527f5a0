package game.Nothing;

/**
 * Gives the local player the item id at index in levels and reports it.
 */
final class LevelSelectAction implements Command2 {
    private final int index;
    private final byte[] levels;

    LevelSelectAction(int index, byte[] levels) {
        this.index = index;
        this.levels = levels;
    }

    public final void execute() {
        CityScreen.applyItemId(this.levels[this.index]);
    }
}
