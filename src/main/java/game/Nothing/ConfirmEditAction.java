package game.Nothing;

// Command that confirms the current edit in the TownEditor.
public final class ConfirmEditAction implements Command2 {

    // Reference to the TownEditor screen
    private TownEditor editor;

    // Constructs a ConfirmEditAction bound to the given TownEditor
    ConfirmEditAction(TownEditor editor) {
        this.editor = editor;
    }

    public final void execute() {
        // Confirms on the editor instance given at construction.
        editor.confirmPlacement();
    }
}
