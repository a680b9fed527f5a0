package game.Nothing;

public final class SendCommandAction2 implements Command2 {
    private final int itemId;
    private final int count;

    SendCommandAction2(int itemId, int count) {
        super();
        this.itemId = itemId;
        this.count = count;
    }

    @Override
    public final void execute() {
        // Sends mode 1; the id is narrowed to a short and the count to a byte. Edit mode ends
        // afterwards.
        NetworkSender2.getInstance().buyGoods(((short)this.itemId), ((byte)this.count), 1);
        ItemGridScreen.inEditMode = false;
    }
}
