/*
 * Command that calls refreshFarm on the Builder passed to its constructor.
 */
package game.Nothing;

public final class RefreshAction2 implements Command2 {
    private Builder builder;

    RefreshAction2(Builder builder) {
        this.builder = builder;
    }

    public final void execute() {
        this.builder.refreshFarm();
    }
}
