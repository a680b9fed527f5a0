/*
 * Stand-in for the game's server: a plain TCP server for trying and testing the client on this
 * machine. It is not the real server. Frames both ways are [type: byte][length: u16][payload],
 * as PacketReader reads them; it never sends -27, so the link stays plain. It keeps its players in
 * memory and prints one line per packet it gets and sends. Each area of the protocol is a Part in
 * a file of its own (Account, World, ...); a packet goes to the first part that takes it.
 * Start: java -cp target/classes server.StandInServer [port]   (default 7000)
 */
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

public final class StandInServer {
    /** name -> Player; shared by all clients. */
    final Hashtable players = new Hashtable();
    /** The connected clients. */
    final Vector clients = new Vector();
    private int nextId = 1;
    private final ServerSocket socket;
    /** A lobby per game, each behind the lobby door of its own area (levels 0 to 3). */
    private final Part[] parts = {new Account(), new Services(), new Lobby(5, 0), new Lobby(1, 1), new Lobby(3, 2),
        new Cards9(), new Lobby(7, 3), new Fishing(), new Friends(), new Cards13(), new Social(), new Chat(), new Home(), new Farm(),
        new Shops(), new Items(), new World()};

    public StandInServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void close() throws IOException {
        socket.close();
        // Stopping the server ends every link, as a server that goes away does.
        for (int i = clients.size() - 1; i >= 0; i--) {
            ((Client) clients.elementAt(i)).out.close();
        }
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

    void talk(Socket socket) {
        Client client = null;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            client = new Client(new DataOutputStream(socket.getOutputStream()), socket.getPort());
            clients.addElement(client);
            while (true) {
                byte type = in.readByte();
                byte[] payload = new byte[in.readUnsignedShort()];
                in.readFully(payload);
                log("got " + type + " (" + payload.length + " bytes) from " + (client.player != null ? client.player.name : String.valueOf(client.port)));
                handle(client, type, new DataInputStream(new java.io.ByteArrayInputStream(payload)));
            }
        } catch (IOException e) {
            log("closed " + socket.getPort());
        } finally {
            if (client != null) {
                clients.removeElement(client);
                for (int i = 0; i < parts.length; i++) {
                    parts[i].left(this, client);
                }
            }
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    private void handle(Client client, byte type, DataInputStream in) throws IOException {
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].handle(this, client, type, in)) {
                return;
            }
        }
        log("no part answers " + type);
    }

    /** The account of that name, made with that password when there is none. */
    Player account(String name, String password) {
        synchronized (players) {
            Player player = (Player) players.get(name);
            if (player == null) {
                player = new Player(name, password, nextId++);
                players.put(name, player);
                log("registered " + name + " as " + player.id);
            }
            return player;
        }
    }

    /** The connected client of that player id, or null. */
    Client client(int playerId) {
        for (int i = 0; i < clients.size(); i++) {
            Client client = (Client) clients.elementAt(i);
            if (client.player != null && client.player.id == playerId) {
                return client;
            }
        }
        return null;
    }

    static void log(String line) {
        System.out.println("server: " + line);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 7000);
        log("listening on 127.0.0.1:" + server.getPort());
        server.serve();
    }
}
