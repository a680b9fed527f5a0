/*
 * Command that hands the bound crop's template id to the static Builder.sellCrop when executed.
 */
package game.Nothing;

public final class RemoveItemAction implements Command2 {
    private Builder builder;
    private final UnitTemplate crop;

    RemoveItemAction(Builder builder, UnitTemplate crop) {
        super();
        this.builder = builder;
        this.crop = crop;
    }

    @Override
    public final void execute() {
        Builder.sellCrop(this.crop.templateId);
    }
}
