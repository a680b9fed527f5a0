package game.Nothing;

public final class UpdateAction2 implements Command2 {
    private TownEditor updater;

    UpdateAction2(TownEditor updater) {
        super();
        this.updater = updater;
    }

    @Override
    public final void execute() {
        this.updater.showBuildingOptions();
    }
}
