package game.Nothing;

// Command that shows the TownEditor's build menu.
public final class ShowBuildMenuAction implements Command2 {

    // Reference to the owning TownEditor screen
    private TownEditor editor;

    // Constructs a ShowBuildMenuAction bound to the given TownEditor
    ShowBuildMenuAction(TownEditor editor) {
        this.editor = editor;
    }

    public final void execute() {
        // showBuildMenu is static and takes the editor as an argument.
        TownEditor.showBuildMenu(editor);
    }
}
