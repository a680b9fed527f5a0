package game.Nothing;

import java.io.IOException;
import java.util.Vector;

// Drains the connection's outgoing message queue on a background thread.
// Polls the vector every 10 ms and forwards each queued packet to the connection.
public final class MessageSenderThread implements Runnable {

    // Queue of outgoing PacketBuffer objects waiting to be flushed
    final Vector pendingMessages;

    // Reference to the owning connection; used to check its flags and send messages
    private Connection connection;

    // Constructs a MessageSenderThread bound to the given connection
    public MessageSenderThread(Connection connection) {
        this.connection = connection;
        this.pendingMessages = new Vector();
    }

    // Background drain loop: while the connection is running, drains all queued messages
    public final void run() {
        try {
            // When running turns false the loop ends, and any packets still queued are never sent.
            // While not connected, packets just accumulate in FIFO order.
            while (this.connection.running) {
                if (this.connection.connected) {
                    // Drain all pending messages before sleeping
                    while (this.pendingMessages.size() > 0) {
                        // Take the first queued packet from the head of the vector
                        PacketBuffer packet =
                                (PacketBuffer) this.pendingMessages.elementAt(0);
                        // Remove it from the queue now that it's being sent
                        this.pendingMessages.removeElementAt(0);
                        // The packet is already removed from the queue, so if send throws
                        // IOException the packet is dropped and the thread ends.
                        Connection.send(this.connection, packet);
                    }
                }

                // The thread sleeps 10 ms after every pass, even a busy one.
                try {
                    // Wait 10 ms before the next drain cycle
                    Thread.sleep(10L);
                } catch (InterruptedException ignoredException) {
                    // Sleep interrupted: continue the loop immediately
                }
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }
}
