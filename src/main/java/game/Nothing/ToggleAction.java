/*
 * Chapter list command with three outcomes. A collapsed list expands, redoes its layout and
 * centers on a random entry, 1 plus randomBelow(length - 1). An expanded list with entry 1 or
 * later selected shows a notice, records the start time and starts the launcher. Any other
 * expanded list collapses.
 */
package game.Nothing;

import game.Nothing.main.GameMidlet;

public final class ToggleAction implements Command2 {
    private ChapterListScreen target;

    ToggleAction(ChapterListScreen screen) {
        target = screen;
    }

    public final void execute() {
        if (target.expanded && target.selectedIndex >= 1) {
            game.Nothing.main.Director.showMessage(Strings.noticeText);
            Launcher.getInstance().startTime = System.currentTimeMillis();
            Launcher.getInstance().start();
        } else if (!target.expanded) {
            target.expanded = true;
            target.updateLayout();
            target.selectedIndex = 1 + GameUtils.randomBelow(
                    GameMidlet.entryNames[target.groupIndex].length - 1);
            target.centerOnSelected();
        } else {
            target.expanded = false;
        }
    }
}
