package game.Nothing;

import game.Nothing.main.Director;

public final class ClearSelectionAction3 implements Command2 {
    private ItemGridScreen parent;

    ClearSelectionAction3(ItemGridScreen itemGridScreen) {
        this.parent = itemGridScreen;
    }

    /**
     * While in edit mode, this only leaves edit mode. Otherwise it stops the grid scrolling and shows
     * the previous screen.
     */
    public final void execute() {
        if (ItemGridScreen.inEditMode) {
            ItemGridScreen.inEditMode = false;
            return;
        }
        Director.scrollLayout.active = false;
        this.parent.shortGrid = false;
        ItemGridScreen.previousScreen.show();
    }
}
