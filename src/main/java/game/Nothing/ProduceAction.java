package game.Nothing;

public final class ProduceAction implements Command2 {
   private Builder target;
   private final Drawable2 spriteRef;

   ProduceAction(Builder target, Drawable2 spriteRef) {
      this.target = target;
      this.spriteRef = spriteRef;
   }

   /**
    * The item id is read from the sprite when this runs. The last argument is always 4.
    */
   public final void execute() {
      Builder.produce(this.target, this.spriteRef.itemId, 4);
   }
}
