/*
 * Command that stores a category index, a category id and an option index when built, and sends
 * the three as one option through NetSender's shared instance each time it runs.
 */
package game.Nothing;

public final class TripleParamAction implements Command2
{
    private final int categoryIndex;
    private final int categoryId;
    private final int optionIndex;

    TripleParamAction(int catIndex, int catId, int option)
    {
        categoryIndex = catIndex;
        categoryId = catId;
        optionIndex = option;
    }

    /**
     * Sends categoryIndex, categoryId and optionIndex unchanged through NetSender.
     */
    public final void execute()
    {
        NetSender.getInstance().sendOption(categoryIndex, categoryId, optionIndex);
    }
}
