package game.Nothing;

public final class EndTurnAction implements Command2 {
    private Builder owner;

    EndTurnAction(Builder owner) {
        this.owner = owner;
    }

    public final void execute() {
        // Goes home to the own farm through the Builder given at construction.
        this.owner.goHome();
    }
}
