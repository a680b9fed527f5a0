/*
 * Command that, when executed, makes its ChapterListScreen load its sections.
 */
package game.Nothing;

public final class DrawAction implements Command2 {
    private ChapterListScreen screen;

    DrawAction(ChapterListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.loadSections();
    }
}
