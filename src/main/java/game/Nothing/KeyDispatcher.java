package game.Nothing;

/**
 * Routes the keys of a table scene: between games a typed character opens the chat input for the
 * table; during a game the keys belong to the board or the cards.
 */
public final class KeyDispatcher {
    private static KeyDispatcher instance;

    public static KeyDispatcher getInstance() {
        if (instance == null) {
            instance = new KeyDispatcher();
        }
        return instance;
    }

    public final void dispatch(int key, MatchScene scene) {
        // Negative codes are the cursor, fire and soft keys.
        if (key > 0 && !MatchScene.isPlaying) {
            InputScreen.getInstance().open(key, scene);
        }
    }
}
