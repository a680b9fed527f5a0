package game.Nothing;

// Command that sends a controller request chosen by the grid screen's
// selected entry and shows a loading message with that entry's name.
public final class ShowDifficultyAction implements Command2 {

    // Constructs a ShowDifficultyAction (no fields to initialise)
    ShowDifficultyAction() {
    }

    public final void execute() {
        String text = Strings.loadingPrefix;

        // Map the selected entry to a request code
        switch (GridScreen.getInstance().selected) {
            case 0:
                Controller.getInstance().request(11);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                Controller.getInstance().request(9);
                break;
            case 7:
                Controller.getInstance().request(10);
                break;
            default:
                break;
        }

        // Show the loading message for the selected entry
        game.Nothing.main.Director.showMessage(
                new StringBuffer(String.valueOf(text))
                        .append(Strings.loadingPlaceNames[GridScreen.getInstance().selected])
                        .append("...")
                        .toString());
    }
}
