package game.Nothing;

/**
 * The conversation open in the world; CityScreen.resetGame forgets it. Nothing in the game stores
 * one yet.
 */
public final class ConversationStore {
    private static ConversationStore instance;
    public Object current;

    public static ConversationStore getInstance() {
        if (instance == null) {
            instance = new ConversationStore();
        }
        return instance;
    }
}
