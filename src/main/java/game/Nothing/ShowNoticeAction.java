/*
 * Command that shows the fixed notice text as a message.
 */
package game.Nothing;

import game.Nothing.main.Director;

public final class ShowNoticeAction
    implements Command2
{

    public final void execute()
    {
        Director.showMessage(Strings.noticeText);
    }

    ShowNoticeAction()
    {
    }
}
