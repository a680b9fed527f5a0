package game.Nothing;

/**
 * The last step of entering the world from a game lobby: ConfirmAction5 stops the connection's
 * lost-link handling while the server moves the player, and SplashScreen2 calls start once the
 * city is on show, which turns it on again.
 */
public final class GameFlow {
    private GameFlow() {
    }

    public static void start() {
        Connection.getInstance().active = true;
    }
}
