/*
 * Sends message code 6 with empty text through the Controller singleton.
 */
package game.Nothing;

public final class SendMessageAction implements Command2 {
   SendMessageAction() {
   }

   public final void execute() {
      Controller.getInstance().send((byte)6, "");
   }
}
