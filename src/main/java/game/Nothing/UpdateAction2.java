/*
 * Command that asks its bound TownEditor to show building options when executed.
 */
package game.Nothing;

public final class UpdateAction2 implements Command2 {
    private TownEditor editor;

    UpdateAction2(TownEditor editor) {
        super();
        this.editor = editor;
    }

    @Override
    public final void execute() {
        this.editor.showBuildingOptions();
    }
}
