package game.Nothing;

public final class SetModeAction implements Command2 {
    private final byte mode;

    SetModeAction(byte mode) {
        this.mode = mode;
    }

    /**
     * Sends the farm owner together with the stored mode byte.
     */
    public final void execute() {
        NetworkSender2.getInstance().setGuard(Builder.activeId, mode);
    }
}
