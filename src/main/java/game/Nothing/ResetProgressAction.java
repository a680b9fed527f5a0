/*
 * When executed, collapses the chapter list, sets its group and selection to zero, then resets the
 * ProgressStore singleton.
 */
package game.Nothing;

public final class ResetProgressAction implements Command2 {
    private ChapterListScreen screen;

    ResetProgressAction(ChapterListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.expanded = false;
        this.screen.groupIndex = 0;
        this.screen.selectedIndex = 0;
        ProgressStore.getInstance().reset();
    }
}
