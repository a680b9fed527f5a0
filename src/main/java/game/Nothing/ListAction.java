package game.Nothing;

/**
 * Buys the held animal (buyAnimal), always with currency 2.
 */
public final class ListAction implements Command2
{
    private final CharacterData animal;

    ListAction(CharacterData animalData)
    {
        animal = animalData;
    }

    public final void execute()
    {
        NetworkSender2.getInstance().buyAnimal(animal, 2);
    }
}
