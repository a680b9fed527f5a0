package game.Nothing;

import game.Nothing.main.Director;

public final class ReturnAction2 implements Command2 {
    private final UnitTemplate slot;

    ReturnAction2(UnitTemplate slot) {
        super();
        this.slot = slot;
    }

    @Override
    public final void execute() {
        NetSender.getInstance().sendShort(this.slot.templateId);
        Director.goBack();
    }
}
