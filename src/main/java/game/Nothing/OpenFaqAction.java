/*
 * Command that opens the FAQ page in the browser with the midlet's provider id as a query
 * parameter.
 */
package game.Nothing;

import game.Nothing.main.GameMidlet;

public final class OpenFaqAction
    implements Command2
{

    public final void execute()
    {
        GameMidlet.openUrl((new StringBuffer("http://wap.portal.example/faqs.php?provider=")).append(GameMidlet.providerId).toString());
    }

    OpenFaqAction()
    {
    }
}
