package game.Nothing;

public final class EndTurnAction implements Command2 {
    private Builder owner;

    EndTurnAction(Builder owner) {
        this.owner = owner;
    }

    public final void execute() {
        // Ends the turn on the Builder given at construction.
        this.owner.goHome();
    }
}
