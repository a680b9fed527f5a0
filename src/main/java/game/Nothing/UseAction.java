package game.Nothing;

public final class UseAction implements Command2 {
    private final int categoryIndex;
    private final int categoryId;
    private final int optionIndex;

    UseAction(int categoryIndex, int categoryId, int optionIndex) {
        this.categoryIndex = categoryIndex;
        this.categoryId = categoryId;
        this.optionIndex = optionIndex;
    }

    public final void execute() {
        // Sends the option message first, then closes the menu. Constructor values pass through
        // unchanged.
        NetSender.getInstance().sendOption(categoryIndex, categoryId, optionIndex);
        game.Nothing.main.Director.closeMenu();
    }
}
