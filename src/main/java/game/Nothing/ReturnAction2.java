/*
 * Command that sends the unit's template id as a short through NetSender, then calls
 * Director.goBack.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class ReturnAction2 implements Command2 {
    private final UnitTemplate unit;

    ReturnAction2(UnitTemplate unit) {
        super();
        this.unit = unit;
    }

    @Override
    public final void execute() {
        NetSender.getInstance().sendShort(this.unit.templateId);
        Director.goBack();
    }
}
