/*
 * Command that opens an update-check page in the browser, passing fixed game and version values
 * and the midlet's provider id as query parameters.
 */
package game.Nothing;

import game.Nothing.main.GameMidlet;

public final class CheckUpdateAction implements Command2
{

    public final void execute()
    {
        GameMidlet.openUrl((new StringBuffer("http://wap.portal.example?info=checkupdate&game=")).append("8").append("&version=").append("1.9.1").append("&provider=").append(GameMidlet.providerId).toString());
    }

    CheckUpdateAction()
    {
    }
}
