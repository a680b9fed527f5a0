/*
 * Menu command that calls select on the inventory screen it was built with.
 */
package game.Nothing;

public final class CloseAction2 implements Command2 {
    private InventoryScreen panel;

    CloseAction2(InventoryScreen panel) {
        this.panel = panel;
    }

    public final void execute() {
        panel.select();
    }
}
