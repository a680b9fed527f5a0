package game.Nothing;

/**
 * Receives one incoming packet. The reader thread hands every packet to the connection's
 * dispatcher, which passes it on to the handler of the current mode.
 */
public interface MessageHandler {
    void handle(PacketBuffer packet);
}
