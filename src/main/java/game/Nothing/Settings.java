package game.Nothing;

/**
 * Settings the map reads while it builds a level.
 */
public final class Settings {
    private static Settings instance;
    /**
     * Name labels are put on the map. Follows the first switch of the settings screen, whose
     * value 0 shows names (AvatarSettings.applyFlags).
     */
    public boolean showNames = true;

    public static Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

    /**
     * The world is played after a log-in: a level load then shows the loading screen and puts the
     * player on the map. Without one, levels only serve as a backdrop.
     */
    public final boolean isEnabled() {
        return Session.getInstance().online;
    }
}
