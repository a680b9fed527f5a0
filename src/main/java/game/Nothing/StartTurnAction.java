package game.Nothing;

public final class StartTurnAction implements Command2 {
    private Builder builder;

    StartTurnAction(Builder builder) {
        this.builder = builder;
    }

    public final void execute() {
        // Passes builder to the static openStorage.
        Builder.openStorage(this.builder);
    }
}
