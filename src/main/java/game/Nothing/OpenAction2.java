/*
 * Holds a builder and an animal offer, and passes only the offer to the static Builder.buyAnimal.
 */
package game.Nothing;

public final class OpenAction2 implements Command2 {
   private Builder target;
   private final CharacterData product;

   OpenAction2(Builder target, CharacterData product) {
      this.target = target;
      this.product = product;
   }

   /**
    * Buys the stored animal offer when run.
    */
   public final void execute() {
      Builder.buyAnimal(this.product);
   }
}
