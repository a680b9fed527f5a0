/*
 * Command that passes its stored builder and index to the static Builder.apply, with 0 as the
 * third argument.
 */
package game.Nothing;

public final class ItemListAction implements Command2 {
    private Builder builder;
    private final int index;

    ItemListAction(Builder builder, int index) {
        super();
        this.builder = builder;
        this.index = index;
    }

    @Override
    public final void execute() {
        Builder.apply(this.builder, this.index, 0);
    }
}
