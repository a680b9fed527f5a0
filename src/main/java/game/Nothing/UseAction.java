package game.Nothing;

public final class UseAction implements Command2 {
    private final int targetId;
    private final int x;
    private final int key;

    UseAction(int targetId, int x, int key) {
        this.targetId = targetId;
        this.x = x;
        this.key = key;
    }

    public final void execute() {
        // Sends the option message first, then closes the menu. Constructor values pass through
        // unchanged.
        NetSender.getInstance().sendOption(targetId, x, key);
        game.Nothing.main.Director.closeMenu();
    }
}
