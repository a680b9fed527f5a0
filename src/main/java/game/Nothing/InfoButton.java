package game.Nothing;

import javax.microedition.lcdui.Graphics;

// MenuItem subclass that displays an icon with a title and a subtitle.
public final class InfoButton extends MenuItem {

    // The item whose image is painted above the text
    private final ItemData icon;

    // Height of the button; half of it centres the content
    private final int cellHeight;

    // The primary title string
    private final String titleText;

    // The subtitle string
    private final String subtitleText;

    // Constructs an InfoButton with the given data
    InfoButton(String label, Command2 command, ItemData icon,
            int cellHeight, String titleText, String subtitleText) {
        // Delegate label and command to the parent MenuItem
        super(label, command);
        // paint stacks upward from cellHeight / 2 - lineSpacing: the title top sits there, the
        // subtitle sits smallLineHeight above it, and the icon's bottom is 5 px above the subtitle
        // (anchor 33 is HCENTER|BOTTOM). Both texts use alignment 2, so x is their centre.
        this.icon = icon;
        this.cellHeight = cellHeight;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    // Paints the icon image, title text, and subtitle text for this info button
    public final void paint(Graphics gfx, int x, int y) {
        // Paint the item's image above the text
        Painter.drawSprite(gfx,
                this.icon.spriteId,
                x,
                y + this.cellHeight / 2 - Constants.lineSpacing - Constants.smallLineHeight - 5,
                33);

        // Paint the primary title centred
        game.Nothing.main.Director.largeFont.drawString(gfx, this.titleText, x,
                y + this.cellHeight / 2 - Constants.lineSpacing, 2);

        // Paint the subtitle centred above the title
        game.Nothing.main.Director.smallFont.drawString(gfx, this.subtitleText, x,
                y + this.cellHeight / 2 - Constants.lineSpacing - Constants.smallLineHeight, 2);
    }
}
