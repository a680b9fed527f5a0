package game.Nothing;

import game.Nothing.main.Director;

public final class TradeAction implements Command2 {
   private final Resource[] items;

   TradeAction(Resource[] items) {
      this.items = items;
   }

   /**
    * Does nothing unless the names validate. The trade reads only the first two items, so the
    * array needs at least two.
    */
   public final void execute() {
      if (CityScreen.validateNames(this.items)) {
         Controller.getInstance().trade(this.items[0].getText(), this.items[1].getText());
         Director.goBack();
         Effects.clear();
         Director.popup = null;
      }

   }
}
