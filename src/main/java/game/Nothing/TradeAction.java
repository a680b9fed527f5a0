package game.Nothing;

import game.Nothing.main.Director;

public final class TradeAction implements Command2 {
   private final Resource[] fields;

   TradeAction(Resource[] fields) {
      this.fields = fields;
   }

   /**
    * Does nothing unless the names validate. The password change reads only the first two fields, so the
    * array needs at least two.
    */
   public final void execute() {
      if (CityScreen.validateFields(this.fields)) {
         Controller.getInstance().changePassword(this.fields[0].getText(), this.fields[1].getText());
         Director.goBack();
         Effects.clear();
         Director.popup = null;
      }

   }
}
