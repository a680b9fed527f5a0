/*
 * Shared popup panel that lists text lines above the soft-key bar, with a close command as its
 * centre action. getInstance builds the single instance on first use. Callers must set lines and
 * panelHeight before painting, since paint reads both.
 */
package game.Nothing;

import a.Static;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.Nothing.main.Director;

public final class TextPopup extends MenuItemBase
{
    static
    {
        Static.regClass(32);
        cinitclone();
    }

    public static TextPopup getInstance()
    {
        if (instance == null)
            instance = new TextPopup();
        return instance;
    }

    public TextPopup()
    {
        centerCommand = new MenuItem(Strings.popupCloseLabel, new CleanupTask());
    }

    public final void paint(Graphics g)
    {
        // The panel's bottom sits 10 pixels above the soft keys; the cursor then moves into the
        // top padding, and each line advances it by lineHeight.
        cursorY = Director.screenHeight - Director.softKeyHeight - panelHeight - 10;
        Painter.drawPanel(g, 8, cursorY, Director.screenWidth - 16, panelHeight, 0);
        cursorY += 5 + Constants.topMargin - Constants.lineHeight / 2;
        for (int i = 0; i < lines.size(); i++)
        {
            String line = (String)lines.elementAt(i);
            Director.font.drawString(g, line, 40, cursorY + 3, 0);
            cursorY += Constants.lineHeight;
        }
        // The base class paints after the lines, so its output is drawn over them.
        super.paint(g);
    }

    public static void cinitclone()
    {
    }

    public static TextPopup instance;
    Vector lines;
    private int cursorY = 0;
    int panelHeight;

}
