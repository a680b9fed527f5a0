package game.Nothing;

// Command that tells the TownEditor to show its edit menu.
public final class ShowEditMenuAction implements Command2 {

    // Reference to the TownEditor screen
    private TownEditor editor;

    // Constructs a ShowEditMenuAction bound to the given TownEditor
    ShowEditMenuAction(TownEditor editor) {
        this.editor = editor;
    }

    // Switches to the edit menu
    public final void execute() {
        // Acts on the editor instance supplied at construction.
        editor.showEditMenu();
    }
}
