/*
 * Runnable watchdog for a socket connect. After 20 seconds, if the owner's connection is still
 * connecting, it closes the socket, flags the timeout, clears both state flags and calls the
 * session callback's onTimeout.
 */
package game.Nothing;


public final class ConnectionTimeoutTask implements Runnable {
	ConnectionTimeoutTask(SocketConnector owner) {
		this.owner = owner;
	}

	private SocketConnector owner;

	public final void run() {
		try {
			Thread.sleep(20000L);
		} catch (InterruptedException e) {
		}

		if (this.owner.connection.connecting) {
			try {
				Connection.getSocket(this.owner.connection).close();
			} catch (Exception e) {
			}

			Connection.timedOut = true;
			this.owner.connection.connecting = false;
			this.owner.connection.connected = false;
			this.owner.connection.session.callback.onTimeout();
		}

	}
}
