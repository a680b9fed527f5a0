package game.Nothing;

// Command that commits the given AvatarSettings.
public final class GoRefreshAction implements Command2 {

    // The AvatarSettings instance that this action will commit
    private AvatarSettings settings;

    // Constructs a GoRefreshAction bound to the given AvatarSettings
    GoRefreshAction(AvatarSettings settings) {
        this.settings = settings;
    }

    public final void execute() {
        // Commits the settings instance passed at construction.
        settings.commit();
    }
}
