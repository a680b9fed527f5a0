package game.Nothing;

/**
 * Command that does nothing when executed.
 */
public final class NoOpAction2 implements Command2
{

    public final void execute()
    {
    }

    NoOpAction2()
    {
    }
}
