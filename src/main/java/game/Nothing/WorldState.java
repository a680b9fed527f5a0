package game.Nothing;

/**
 * State of the world kept across areas. Nothing in the game stores any yet, so leaving for the
 * menu (ExitToMenuAction) has nothing to clear.
 */
public final class WorldState {
    private static WorldState instance;

    public static WorldState getInstance() {
        if (instance == null) {
            instance = new WorldState();
        }
        return instance;
    }

    public final void clear() {
    }
}
