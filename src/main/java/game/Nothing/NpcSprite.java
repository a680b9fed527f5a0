/*
 * Named marker at a fixed map point. When on screen it draws a shadow, an optional frame of the
 * grid screen's up button and its name above it, and it is hidden while avatar setting 1 equals 1.
 * animate cycles frame from 0 to 7, so the bob moves by frame/2, from 0 to 3 pixels.
 */
package game.Nothing;

import game.Nothing.main.Director;

import javax.microedition.lcdui.Graphics;

public final class NpcSprite extends SpriteBase
{

    public NpcSprite(String text, int posX, int posY)
    {
        this.posX = posX;
        this.posY = posY;
        name = text;
        // A random start frame keeps markers from bobbing in step.
        frame = (byte)GameUtils.randomBelow(8);
    }

    public final void animate()
    {
        frame++;
        if (frame >= 8)
            frame = 0;
    }

    public final void paint(Graphics g)
    {
        if (AvatarSettings.getInstance().values[1] == 1)
            return;
        ItemListScreen.getInstance();
        // The vertical check allows 10 extra pixels below the screen.
        if (posX * Element.scale >= Camera.getInstance().scrollX && posX * Element.scale <= Camera.getInstance().scrollX + Director.screenWidth && posY * Element.scale >= Camera.getInstance().scrollY && posY * Element.scale <= Camera.getInstance().scrollY + Director.screenHeight + 10)
        {
            g.drawImage(GameMap.shadowImage, posX * Element.scale, posY * Element.scale, 3);
            if (GridScreen.getInstance().upButton != null)
                GridScreen.getInstance().upButton.drawFrame(0, posX * Element.scale, (posY - 10 + frame / 2) * Element.scale, 0, 33, g);
            Director.nameFont.drawString(g, name, posX * Element.scale, (posY - 32 + frame / 2) * Element.scale, 2);
        }
    }

    private String name;
    private byte frame;
}
