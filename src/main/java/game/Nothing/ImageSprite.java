package game.Nothing;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageSprite extends MapObject2 {
    private Image image;
    private int[] frameOffsets;

    /**
     * objectType is both the type and the icon name, e.g. objectType 12 loads image "12", drawn at
     * posX, posY. The archive is released right after loading.
     */
    public ImageSprite(int objectType, int posX, int posY) {
        super(objectType, posX, posY, 0);
        ResourceArchive.load(Strings.iconArchive);
        image = ResourceArchive.loadImage(new StringBuffer().append(objectType).toString());
        if (image != null) image.getWidth();
        ResourceArchive.release();
    }

    public final void update() {
    }

    public final void paint(Graphics g) {
        // Without an icon image, objectType is drawn from the sprite sheet instead. Positions are
        // multiplied by Element.scale.
        if (image == null) {
            frameOffsets = Painter.findObject((short) objectType).offsets;
            Painter.drawSprite(
                    g, objectType, posX * Element.scale, posY * Element.scale, 33);
        } else {
            g.drawImage(image, posX * Element.scale, posY * Element.scale, 33);
        }
        // Type 846 also shows CityScreen.counterValue, 30 scaled units above the sprite.
        if (objectType == 846) {
            game.Nothing.main.Director.font.drawString(g, new StringBuffer().append(
                    CityScreen.counterValue).toString(), posX * Element.scale,
                    posY * Element.scale - 30 * Element.scale, 2);
        }
    }
}
