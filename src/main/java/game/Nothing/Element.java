/*
 * Abstract base for drawable elements: it keeps a screen position, a type byte and a sprite
 * height, and copies Constants.scale into a shared static when the class loads.
 */
package game.Nothing;

import a.Static;

import javax.microedition.lcdui.Graphics;

public abstract class Element
{
    public byte elementType = 0;
    public short spriteHeight = 0;
    public int posX;
    public int posY;
    public static int scale;

    static
    {
        Static.regClass(76);
        cinitclone();
    }

    public static void cinitclone()
    {
        scale = Constants.scale;
    }

    public void reset()
    {
    }

    public void paint(Graphics g)
    {
    }
}
