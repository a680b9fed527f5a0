package game.Nothing;

// Command that lists the players of other teams on the TownEditor's map.
public final class ToggleMenuAction implements Command2 {

    // Reference to the TownEditor screen
    private TownEditor editor;

    // Constructs a ToggleMenuAction bound to the given TownEditor
    ToggleMenuAction(TownEditor editor) {
        this.editor = editor;
    }

    public final void execute() {
        // showVisitorMenu is static and receives no editor.
        TownEditor.showVisitorMenu();
    }
}
