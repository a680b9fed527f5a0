/*
 * Part of the stand-in server (see StandInServer): an account, kept in memory while the server runs.
 */
package server;

import java.util.Hashtable;

final class Player {
    final String name;
    String password;
    final int id;
    /** The items the avatar wears, as item codes; empty until the avatar is made. */
    short[] look = new short[0];
    /** 0 until the avatar is made, then its gender (1 or 2), as the client sends it. */
    byte rage;
    /** Per-part state, by the part's own key. */
    final Hashtable data = new Hashtable();

    Player(String name, String password, int id) {
        this.name = name;
        this.password = password;
        this.id = id;
    }
}
