/*
 * Sends an otherwise empty message of type -87 through the Controller handler.
 */
package game.Nothing;

public final class FlushCommand implements Command2{
	FlushCommand() {}
	
	public final void execute() {
		BaseHandler handler = Controller.getInstance();
		handler.startMessage((byte) -87);
		handler.sendMessage();
	}
}
