package game.Nothing;

/**
 * Sends an item use for the held CharacterData, always with 2 as the second argument.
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
