/*
 * Part of the stand-in server (see StandInServer): a payload being written.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

final class Packet extends DataOutputStream {
    Packet() {
        super(new ByteArrayOutputStream());
    }

    byte[] bytes() {
        return ((ByteArrayOutputStream) out).toByteArray();
    }
}
