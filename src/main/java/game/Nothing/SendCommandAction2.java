package game.Nothing;

public final class SendCommandAction2 implements Command2 {
    private final int itemId;
    private final int flag;

    SendCommandAction2(int itemId, int flag) {
        super();
        this.itemId = itemId;
        this.flag = flag;
    }

    @Override
    public final void execute() {
        // Sends mode 1; the id is narrowed to a short and the flag to a byte. Edit mode ends
        // afterwards.
        NetworkSender2.getInstance().sendTriple(((short)this.itemId), ((byte)this.flag), 1);
        ItemGridScreen.inEditMode = false;
    }
}
