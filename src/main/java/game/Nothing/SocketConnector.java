package game.Nothing;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * Opens links to the server on its own thread. Every attempt gets a new Connection, so a reader
 * or an attempt still busy with the old one cannot touch the new one.
 */
public final class SocketConnector implements Runnable {
    Connection connection;
    private String host;
    private int port;

    /** Drops the current link or attempt, if any, and connects to host:port. */
    final void connect(String host, int port) {
        this.host = host;
        this.port = port;
        Connection old = Connection.instance;
        if (old != null) {
            old.active = false;
            // An attempt still opening closes its socket when it returns.
            old.connecting = false;
            if (old.socket != null) {
                Connection.cleanup(old);
            }
        }
        this.reconnect();
    }

    /** Connects again to the last host and port, on a new Connection. */
    final void reconnect() {
        this.connection = new Connection();
        Connection.instance = this.connection;
        this.connection.connecting = true;
        new Thread(this).start();
    }

    public final void run() {
        Connection link = this.connection;
        new Thread(new ConnectionTimeoutTask(this)).start();
        try {
            StreamConnection socket = (StreamConnection) Connector.open("socket://" + this.host + ":" + this.port);
            // The attempt was given up (timed out, or a new connect) while it was opening.
            if (!link.connecting) {
                socket.close();
                return;
            }
            link.socket = socket;
            link.input = socket.openDataInputStream();
            link.output = socket.openDataOutputStream();
        } catch (Exception e) {
            e.printStackTrace();
            if (link.connecting) {
                link.connecting = false;
                Connection.cleanup(link);
                link.session.callback.onTimeout();
            }
            return;
        }
        link.connectTime = System.currentTimeMillis();
        link.connecting = false;
        link.connected = true;
        link.active = true;
        link.running = true;
        new Thread(new PacketReader(link)).start();
        new Thread(link.sender).start();
        link.session.callback.onConnected();
    }
}
