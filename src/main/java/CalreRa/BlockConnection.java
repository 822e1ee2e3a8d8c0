/*
 * Frames a client's byte stream into blocks one byte at a time, keeping a partial block, a pending
 * end-block flag and a receive deadline between reads. A complete block goes to
 * SerialDriver.onData with the connection id and a per-connection number, then is acknowledged in
 * active mode; discardIncoming resets the frame state under the same lock as receive.
 */
package CalreRa;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * Cuts a client's bytes into blocks: start-block char, data, end-block char, EOL char. Each whole
 * block goes to the driver, numbered from 1, and is answered with an ACK frame in the active mode.
 */
class BlockConnection extends ClientConnection {

    private final SerialDriver driver;
    /**
     * Null while no block is open; bytes are collected only between a start-block char and the EOL
     * that closes the block.
     */
    private ByteArrayOutputStream block;
    /**
     * True when the last byte was an end-block char that is held back, since it may still prove to
     * be the end of the block.
     */
    private boolean endSeen;
    private long packetNumber;
    private long receiveDeadline;

    public BlockConnection(SerialDriver driver, Socket socket, Configuration config, String key) {
        super(socket, config, key);
        this.driver = driver;
    }

    @Override
    protected synchronized void receive(byte[] data, int length) throws IOException {
        for (int i = 0; i < length; i++) {
            byte b = data[i];
            // A start-block char always opens a fresh block, dropping any partial one, even inside
            // a block.
            if (b == driver.getStartBlockChar()) {
                block = new ByteArrayOutputStream();
                endSeen = false;
                // receiveTimeout is in seconds and 1000L keeps the product in long; a timeout of 0
                // leaves the deadline 0, meaning none.
                receiveDeadline = driver.getReceiveTimeout() > 0 ? System.currentTimeMillis() + driver.getReceiveTimeout() * 1000L : 0;
            } else if (block == null) {
                // Bytes outside a block are dropped.
            } else if (endSeen && b == driver.getEolChar()) {
                byte[] bytes = block.toByteArray();
                // Reset before handing over, so the next byte starts outside a block.
                discardIncoming();
                // The pre-increment numbers the first block 1.
                driver.onData(getConnectionId(), ++packetNumber, bytes);
                if (driver.isModeActive()) {
                    socket.getOutputStream().write(new byte[] { driver.getStartBlockChar(), driver.getAckChar(), driver.getEndBlockChar(), driver.getEolChar() });
                }
            } else {
                // An end-block char not followed by EOL is data.
                if (endSeen) {
                    // Example: start, 'A', end, 'B', end, EOL yields "A", an end-block char and
                    // "B": the first end char is held, then written when 'B' follows.
                    block.write(driver.getEndBlockChar());
                }
                endSeen = b == driver.getEndBlockChar();
                if (!endSeen) {
                    block.write(b);
                }
            }
        }
    }

    /**
     * The time (ms) the open block must end by, or 0 when no block is open or there is no timeout.
     */
    public synchronized long getReceiveDeadline() {
        return receiveDeadline;
    }

    public synchronized void discardIncoming() {
        block = null;
        endSeen = false;
        receiveDeadline = 0;
    }
}
