/*
 * Reads a connected client's socket in chunks and hands each chunk to the subclass's receive until
 * the stream ends, under the connection id it was made with.
 */
package CalreRa;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * A client connected to a SocketServer: reads what the client sends until it closes.
 */
abstract class ClientConnection {

    protected final Socket socket;
    protected final Configuration config;
    private final String key;

    protected ClientConnection(Socket socket, Configuration config, String key) {
        this.socket = socket;
        this.config = config;
        this.key = key;
    }

    public String getConnectionId() {
        return key;
    }

    /**
     * Handles bytes as they arrive.
     */
    protected abstract void receive(byte[] data, int length) throws IOException;

    void run() throws IOException {
        InputStream in = socket.getInputStream();
        byte[] buffer = new byte[4096];
        // read blocks until at least one byte arrives and returns -1 at end of stream, which ends
        // the loop; the buffer is reused, so receive must copy any bytes it keeps.
        for (int n; (n = in.read(buffer)) > 0; ) {
            receive(buffer, n);
        }
    }
}
