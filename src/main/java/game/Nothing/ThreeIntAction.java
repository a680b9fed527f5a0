package game.Nothing;

public final class ThreeIntAction implements Command2 {
    private final int firstArg;
    private final int secondArg;
    private final int thirdArg;

    ThreeIntAction(int a, int b, int c) {
        this.firstArg = a;
        this.secondArg = b;
        this.thirdArg = c;
    }

    @Override
    public final void execute() {
        // Sends the three values in constructor order. Every execute sends again.
        NetSender.getInstance().sendChoice(firstArg, secondArg, thirdArg);
    }
}
