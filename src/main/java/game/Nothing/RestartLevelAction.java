package game.Nothing;

import game.Nothing.main.Director;

/**
 * Resets the game, shows the level's info on the city screen, then runs
 * the item grid's quit action.
 */
public final class RestartLevelAction implements Command2 {
    private final MapObject gift;
    RestartLevelAction(MapObject template) {
        gift = template;
    }

    public final void execute() {
        // Order: reset the game, show the stored level's info, then run the quit action.
        Director.clearStack();
        // Called only for its side effect; the returned instance is unused.
        CityScreen.getInstance();
        CityScreen.showInfo(((MapObject) gift).objectId);
        ((Constants) ItemGridScreen.getInstance()).leftCommand.action.execute();
    }
}
