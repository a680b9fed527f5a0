/*
 * Menu item drawn as its template's building sprite, with the draw point moved half of
 * ItemGridScreen.cellSize along each axis from the given position.
 */
package game.Nothing;

import javax.microedition.lcdui.Graphics;

public final class SpriteButton extends MenuItem {
    private final UnitTemplate sprite;

    SpriteButton(String label, Command2 action, UnitTemplate sprite) {
        super(label, action);
        this.sprite = sprite;
    }

    public final void paint(Graphics g, int x, int y) {
        BuildingTypes.getSprite(sprite.templateId).draw(g, 7, x + ItemGridScreen.cellSize / 2, y + ItemGridScreen.cellSize / 2, 3);
    }
}
