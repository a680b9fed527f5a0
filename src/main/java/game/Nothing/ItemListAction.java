package game.Nothing;

public final class ItemListAction implements Command2 {
    private Builder list;
    private final int value;

    ItemListAction(Builder list, int value) {
        super();
        this.list = list;
        this.value = value;
    }

    @Override
    public final void execute() {
        Builder.apply(this.list, this.value, 0);
    }
}
