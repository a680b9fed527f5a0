package game.Nothing;

// Command that refreshes the display and shows the item selection menu.
public final class ExitAction implements Command2 {

    // Constructs an ExitAction
    ExitAction() {
    }

    public final void execute() {
        game.Nothing.main.Director.refresh();
        // Switch to the item selection menu
        ItemSelectScreen.getInstance();
        ItemSelectScreen.showMenu();
    }
}
