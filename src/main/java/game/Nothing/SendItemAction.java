/*
 * Command that asks NetworkSender2 to buy the bound animal with currency 1.
 */
package game.Nothing;

public final class SendItemAction implements Command2 {
    private final CharacterData animal;

    SendItemAction(CharacterData animal) {
        super();
        this.animal = animal;
    }

    @Override
    public final void execute() {
        NetworkSender2.getInstance().buyAnimal(this.animal, 1);
    }
}
