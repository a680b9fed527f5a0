package game.Nothing;

public final class StartTurnAction implements Command2 {
    private Builder owner;

    StartTurnAction(Builder owner) {
        this.owner = owner;
    }

    public final void execute() {
        // Passes owner to the static beginTurn.
        Builder.beginTurn(this.owner);
    }
}
