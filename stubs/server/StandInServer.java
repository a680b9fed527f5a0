/*
 * Stand-in for the game's server: a plain TCP server for trying and testing the client on this
 * machine. It is not the real server. Frames both ways are [type: byte][length: u16][payload],
 * as PacketReader reads them; it never sends -27, so the link stays plain. It keeps its players in
 * memory and prints one line per packet it gets and sends.
 * Start: java -cp target/classes server.StandInServer [port]   (default 7000)
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

public final class StandInServer {
    /** name -> Player; shared by all clients. */
    private final Hashtable players = new Hashtable();
    private int nextId = 1;
    private final ServerSocket socket;

    static final class Player {
        final String name;
        final String password;
        final int id;
        byte look;

        Player(String name, String password, int id) {
            this.name = name;
            this.password = password;
            this.id = id;
        }
    }

    public StandInServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void close() throws IOException {
        socket.close();
    }

    /** Accepts clients until the socket is closed, each on its own thread. */
    public void serve() {
        try {
            while (true) {
                final Socket client = socket.accept();
                new Thread() {
                    public void run() {
                        talk(client);
                    }
                }.start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    void talk(Socket client) {
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            DataOutputStream out = new DataOutputStream(client.getOutputStream());
            while (true) {
                byte type = in.readByte();
                byte[] payload = new byte[in.readUnsignedShort()];
                in.readFully(payload);
                log("got ", type, payload.length);
                handle(type, new DataInputStream(new java.io.ByteArrayInputStream(payload)), out);
            }
        } catch (IOException e) {
            log("closed " + client.getPort());
        } finally {
            try {
                client.close();
            } catch (IOException e) {
            }
        }
    }

    private void handle(byte type, DataInputStream in, DataOutputStream out) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream reply = new DataOutputStream(bytes);
        switch (type) {
            case -30: {
                String name = in.readUTF();
                String password = in.readUTF();
                Player player;
                synchronized (players) {
                    player = (Player) players.get(name);
                    if (player == null) {
                        player = new Player(name, password, nextId++);
                        players.put(name, player);
                        log("registered " + name + " as " + player.id);
                    }
                }
                if (!player.password.equals(password)) {
                    reply.writeByte(1);
                    reply.writeUTF("Wrong password for " + name);
                } else {
                    log("logged in " + name);
                    reply.writeByte(0);
                    reply.writeInt(player.id);
                    reply.writeInt(player.id * 7919);
                    reply.writeUTF(player.name);
                    reply.writeByte(player.look);
                    reply.writeByte(0); // worn items
                    reply.writeByte(0); // action-menu entries
                    reply.writeByte(0); // move-menu entries
                }
                break;
            }
            default:
                return;
        }
        send(out, type, bytes.toByteArray());
    }

    private void send(DataOutputStream out, byte type, byte[] payload) throws IOException {
        synchronized (out) {
            out.writeByte(type);
            out.writeShort(payload.length);
            out.write(payload);
            out.flush();
        }
        log("sent ", type, payload.length);
    }

    private static void log(String what, byte type, int length) {
        log(what + type + " (" + length + " bytes)");
    }

    private static void log(String line) {
        System.out.println("server: " + line);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 7000);
        log("listening on 127.0.0.1:" + server.getPort());
        server.serve();
    }
}
