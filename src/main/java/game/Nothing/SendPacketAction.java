package game.Nothing;

public final class SendPacketAction implements Command2 {
    private final int itemId;
    private final int flag;

    SendPacketAction(int itemId, int flag) {
        super();
        this.itemId = itemId;
        this.flag = flag;
    }

    @Override
    public final void execute() {
        NetworkSender2.getInstance().sendTriple(((short)this.itemId), ((byte)this.flag), 2);
        ItemGridScreen.inEditMode = false;
    }
}
