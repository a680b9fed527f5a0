/*
 * Part of the stand-in server (see StandInServer): one area of the game's protocol. The server
 * offers each packet to its parts in turn until one takes it.
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;

interface Part {
    /** Answers the packet and returns true, or returns false when the type is not this part's. */
    boolean handle(StandInServer server, Client client, byte type, DataInputStream in) throws IOException;

    /** The client's link is gone. */
    void left(StandInServer server, Client client);
}
