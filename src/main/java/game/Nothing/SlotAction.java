package game.Nothing;

/**
 * Sends the chosen slot option index as packet 56.
 */
final class SlotAction implements Command2 {
    private final int index;

    SlotAction(int index) {
        this.index = index;
    }

    public final void execute() {
        NetworkSender.getInstance().sendInt(this.index);
    }
}
