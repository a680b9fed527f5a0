package game.Nothing;

public final class RemoveItemAction implements Command2 {
    private Builder list;
    private final UnitTemplate item;

    RemoveItemAction(Builder list, UnitTemplate item) {
        super();
        this.list = list;
        this.item = item;
    }

    @Override
    public final void execute() {
        Builder.remove(this.item.templateId);
    }
}
