/*
 * Command that forwards execute to the command it wraps, which is given at construction.
 */
package game.Nothing;

public final class DelegateAction2 implements Command2
{

    public final void execute()
    {
        inner.execute();
    }

    DelegateAction2(Command2 action)
    {
        inner = action;
    }

    private final Command2 inner;
}
