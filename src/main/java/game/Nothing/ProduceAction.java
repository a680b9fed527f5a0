package game.Nothing;

public final class ProduceAction implements Command2 {
   private Builder target;
   private final Drawable2 food;

   ProduceAction(Builder target, Drawable2 food) {
      this.target = target;
      this.food = food;
   }

   /**
    * The item id is read from the food item when this runs. The last argument is always 4.
    */
   public final void execute() {
      Builder.buyItem(this.target, this.food.itemId, 4);
   }
}
