package game.Nothing;

// Command that toggles the TownEditor's menu.
public final class ToggleMenuAction implements Command2 {

    // Reference to the TownEditor screen
    private TownEditor editor;

    // Constructs a ToggleMenuAction bound to the given TownEditor
    ToggleMenuAction(TownEditor editor) {
        this.editor = editor;
    }

    public final void execute() {
        // toggleMenu is static and receives no editor.
        TownEditor.toggleMenu();
    }
}
