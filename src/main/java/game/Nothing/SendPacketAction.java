/*
 * Command that sends a code 62 purchase with currency 2; itemId is narrowed to a short and count
 * to a byte, then edit mode ends.
 */
package game.Nothing;

public final class SendPacketAction implements Command2 {
    private final int itemId;
    private final int count;

    SendPacketAction(int itemId, int count) {
        super();
        this.itemId = itemId;
        this.count = count;
    }

    @Override
    public final void execute() {
        NetworkSender2.getInstance().buyGoods(((short)this.itemId), ((byte)this.count), 2);
        ItemGridScreen.inEditMode = false;
    }
}
