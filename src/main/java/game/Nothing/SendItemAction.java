package game.Nothing;

public final class SendItemAction implements Command2 {
    private final CharacterData item;

    SendItemAction(CharacterData item) {
        super();
        this.item = item;
    }

    @Override
    public final void execute() {
        NetworkSender2.getInstance().sendItemUse(this.item, 1);
    }
}
