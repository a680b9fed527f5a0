/*
 * Saves the avatar settings with argument 100, then runs the command it wraps.
 */
package game.Nothing;

public final class TrackedAction implements Command2 {
   private final Command2 delegate;

   TrackedAction(Command2 delegate) {
      this.delegate = delegate;
   }

   public final void execute() {
      AvatarSettings.getInstance().saveSettings(100);
      this.delegate.execute();
   }
}
