/*
 * Shows the target Builder's menu items left-aligned, unless Enemy2.hunting is set and the current
 * level is 24 or 53.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class OpenSubMenuAction implements Command2 {
    private Builder target;
    OpenSubMenuAction(Builder target) {
        this.target = target;
    }

    public final void execute() {
        if (!Enemy2.hunting || GameMap.currentLevel != 24 && GameMap.currentLevel != 53) {
            Director.menu.setItems(this.target.menuItems, 0);
        }
    }
}
