/*
 * A single-method action that menu items hold and run when chosen.
 */
package game.Nothing;

public interface Command2 {
   void execute();
}
