/*
 * Runs a TCP listener. Its accept thread gives each client a numbered key, a connection made by
 * the subclass, and a thread of its own. A second thread calls checkReceiveTimeouts every 200 ms
 * while the socket is open. The connections table is shared by all these threads and is the only
 * record of clients. Each entry is added before onClientConnected and removed before
 * onClientDisconnected. Settings arrive as text through config and are routed by applyProperty,
 * which subclasses may override.
 */
package CalreRa;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

/**
 * A TCP server: accepts clients, keeps a connection for each under its key, raises connect and
 * disconnect events, and checks receive timeouts while listening. Settings go through config(String).
 */
public abstract class SocketServer {

    private static final int CHECK_INTERVAL = 200;

    protected final Object dialog;
    protected final Object owner;

    /**
     * The settings that no subclass takes, handed to each connection.
     */
    protected Configuration config = new Configuration();

    private final Hashtable<String, ClientConnection> connections = new Hashtable<String, ClientConnection>();
    private ServerSocket serverSocket;
    private int clientCount;

    public SocketServer(Object dialog, Object owner) {
        this.dialog = dialog;
        this.owner = owner;
    }

    /**
     * Starts listening on the port (0 picks a free one) and returns the port.
     */
    public synchronized int start(int port) throws IOException {
        ServerSocket server = new ServerSocket(port);
        serverSocket = server;
        // Closing the server socket ends this loop: accept then throws, and startThread swallows
        // the exception.
        startThread(() -> {
            while (!server.isClosed()) {
                accept(server.accept());
            }
        });
        // The value passed is the fixed sleep, not the measured elapsed time. A DriverException
        // ends this thread silently.
        startThread(() -> {
            while (!server.isClosed()) {
                Thread.sleep(CHECK_INTERVAL);
                checkReceiveTimeouts(CHECK_INTERVAL);
            }
        });
        return server.getLocalPort();
    }

    public synchronized void stop() throws IOException {
        if (serverSocket != null) {
            serverSocket.close();
            serverSocket = null;
        }
        // Client entries are not removed here. Each one leaves the table in its own thread's
        // finally block, once conn.run returns or throws.
        for (ClientConnection conn : connections.values()) {
            conn.socket.close();
        }
    }

    public String config(String setting) {
        return applyProperty(new PropertyRequest(setting));
    }

    public Hashtable<String, ClientConnection> getConnections() {
        return connections;
    }

    private void accept(Socket socket) {
        String key;
        synchronized (this) {
            // Incremented under the server's lock, so keys run "1", "2", "3" and are never reused
            // while this object lives.
            key = String.valueOf(++clientCount);
        }
        ClientConnection conn = createConnection(socket, key);
        // Added before onClientConnected, so a handler can already find the client by its key.
        connections.put(key, conn);
        onClientConnected(key, socket.getPort(), socket.getInetAddress().getHostAddress());
        startThread(() -> {
            try {
                conn.run();
            } finally {
                connections.remove(key);
                socket.close();
                onClientDisconnected(key, socket.getPort(), socket.getInetAddress().getHostAddress());
            }
        });
    }

    private interface Task {
        void run() throws Exception;
    }

    private static void startThread(Task task) {
        Thread thread = new Thread(() -> {
            try {
                task.run();
            } catch (Exception e) {
                // The socket was closed, or the client went away.
            }
        });
        // Daemon, so these threads never keep the JVM running on their own.
        thread.setDaemon(true);
        thread.start();
    }

    protected String applyProperty(PropertyRequest p) {
        // A bare "Name" reads the setting. "Name=Value" stores it and returns an empty string.
        if (p.isGet()) {
            return config.getProperty(p.getName());
        }
        config.setProperty(p.getName(), p.stringValue());
        return "";
    }

    public void resetDefaults() {
        // Replaces the whole Configuration, which drops every setting made through config.
        config = new Configuration();
    }

    /**
     * Runs every interval (ms) while listening. The server has no timeout of its own; subclasses
     * add theirs.
     */
    void checkReceiveTimeouts(int currentTimeout) throws DriverException {
    }

    protected abstract ClientConnection createConnection(Socket socket, String key);

    protected abstract void onClientConnected(String client, int port, String address);

    protected abstract void onClientDisconnected(String client, int port, String address);

    protected abstract void onStatusChanged(String client, int packetNumber, boolean[] statusBits);

    public abstract void onWarning(String client, int error, String description);
}
