package game.Nothing;

import game.Nothing.main.Director;

/**
 * Clears the dialogs, shows the gift's price confirm on the city screen, then runs
 * the item grid's quit action.
 */
public final class RestartLevelAction implements Command2 {
    private final MapObject gift;
    RestartLevelAction(MapObject template) {
        gift = template;
    }

    public final void execute() {
        // Order: clear the dialogs, show the gift's price confirm, then run the quit action.
        Director.clearStack();
        // Called only for its side effect; the returned instance is unused.
        CityScreen.getInstance();
        CityScreen.showInfo(gift.objectId);
        ItemGridScreen.getInstance().leftCommand.action.execute();
    }
}
