/*
 * Command that shows the share header and body joined as one message, then resets the Painter.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class ShowMessageAction implements Command2
{

    public final void execute()
    {
        Director.showMessage((new StringBuffer(String.valueOf(Strings.shareHeader))).append(Strings.shareBody).toString());
        Painter.reset();
    }

    ShowMessageAction()
    {
    }
}
