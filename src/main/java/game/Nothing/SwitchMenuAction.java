/*
 * When executed, passes the stored UnitTemplate and the value 1 to the static Builder.plantSeed.
 */
package game.Nothing;

public final class SwitchMenuAction implements Command2 {
    private Builder builder;

    private final UnitTemplate seed;

    SwitchMenuAction(Builder builder, UnitTemplate seed) {
        this.builder = builder;
        this.seed = seed;
    }

    public final void execute() {
        Builder.plantSeed(this.seed, 1);
    }
}
