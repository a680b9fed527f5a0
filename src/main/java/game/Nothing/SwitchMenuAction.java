package game.Nothing;

public final class SwitchMenuAction implements Command2 {
    private Builder owner;

    private final UnitTemplate menu;

    SwitchMenuAction(Builder owner, UnitTemplate menu) {
        this.owner = owner;
        this.menu = menu;
    }

    /**
     * Static call; the held template is passed with mode 1.
     */
    public final void execute() {
        Builder.selectTemplate(this.menu, 1);
    }
}
