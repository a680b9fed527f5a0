package game.Nothing;

public final class RefreshAction2 implements Command2 {
    private Builder owner;

    RefreshAction2(Builder owner) {
        this.owner = owner;
    }

    public final void execute() {
        // Delegates to the Builder given at construction.
        this.owner.refreshBoard();
    }
}
