/*
 * Command whose execute does nothing, for menu entries that need no effect.
 */
package game.Nothing;

public final class IdleAction implements Command2
{

    public final void execute()
    {
    }

    IdleAction()
    {
    }
}
