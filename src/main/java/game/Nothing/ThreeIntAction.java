/*
 * Command holding three ints fixed at construction. Each execute passes them, in the same order,
 * to NetSender.sendChoice, so repeated runs send the same choice.
 */
package game.Nothing;

public final class ThreeIntAction implements Command2 {
    private final int type;
    private final int categoryId;
    private final int choiceIndex;

    ThreeIntAction(int type, int categoryId, int choiceIndex) {
        this.type = type;
        this.categoryId = categoryId;
        this.choiceIndex = choiceIndex;
    }

    @Override
    public final void execute() {
        NetSender.getInstance().sendChoice(type, categoryId, choiceIndex);
    }
}
