/*
 * Socket server that frames client data into blocks marked by configurable start, end and
 * end-of-line bytes, with ACK and NAK bytes. Each accepted socket is wrapped in a BlockConnection.
 * Each byte is set as a property. The given string form is kept for reads, and the low byte is
 * exposed through getters. Events, data and log records go to the dialog when it implements
 * DriverEventListener and are dropped otherwise. The timeout check discards a partial block once
 * its receive deadline has passed.
 */
package CalreRa;

import java.net.Socket;

public class SerialDriver extends SocketServer {
    private int mode = 2;
    private byte startBlockChar = 0x0B;	    //Default = 0x0B
    private byte endBlockChar = 0x1C;		//Default = 0x1C
    private byte eolChar = 0x0D;			//Default = 0x0D
    private byte ackChar = 0x06;			//Default = 0x06
    private byte nakChar = 0x15;			//Default = 0x15
    /**
     * logIfLevel drops records above this level. 1 passes INFO only, 2 adds VERBOSE, and 0 passes
     * neither.
     */
    private int logLevel = 1;

    /**
     * 0 turns off the per-connection deadline check in checkReceiveTimeouts.
     */
    private int receiveTimeout = 0;
    /**
     * Text forms as last set, returned when the matching property is read. They start in hex
     * notation that matches the byte defaults.
     */
    private String startBlockString = "0x0B";
    private String endBlockString = "0x1C";
    private String eolString = "0x0D";
    private String ackString = "0x06";
    private String nakString = "0x15";

    /**
     * Stays null when the dialog does not implement DriverEventListener, and every forwarding
     * method checks it first.
     */
    private DriverEventListener listener = null;

    public SerialDriver(Object dialog, Object owner) {
        super(dialog, owner);

        if (dialog instanceof DriverEventListener) {
            listener = DriverEventListener.class.cast(dialog);
        }
    }

    public boolean isModeActive() {
        return (mode == 2);
    }

    public int getReceiveTimeout() {
        return receiveTimeout;
    }

    public byte getStartBlockChar() {
        return startBlockChar;
    }

    public byte getEndBlockChar() {
        return endBlockChar;
    }

    public byte getEolChar() {
        return eolChar;
    }

    public byte getAckChar() {
        return ackChar;
    }

    public byte getNakChar() {
        return nakChar;
    }

    /**
     * Handles the framing properties by name. A read returns the stored text, and a write stores
     * both the byte and the original text, so the two stay paired.
     */
    @Override
    protected String applyProperty(PropertyRequest p) {
        if (p.is("StartBlockChar")) {
            if (p.isGet()) {
                return startBlockString;
            } else {
                // Only the low 8 bits are kept. Example: an intValue of 0x11C stores the byte
                // 0x1C.
                startBlockChar = (byte) (p.intValue() & 0xFF);
                startBlockString = p.stringValue();
            }
        } else if (p.is("EndBlockChar")) {
            if (p.isGet()) {
                return endBlockString;
            } else {
                endBlockChar = (byte) (p.intValue() & 0xFF);
                endBlockString = p.stringValue();
            }
        } else if (p.is("EOLChar")) {
            if (p.isGet()) {
                return eolString;
            } else {
                eolChar = (byte) (p.intValue() & 0xFF);
                eolString = p.stringValue();
            }
        } else if (p.is("ACKChar")) {
            if (p.isGet()) {
                return ackString;
            } else {
                ackChar = (byte) (p.intValue() & 0xFF);
                ackString = p.stringValue();
            }
        } else if (p.is("NAKChar")) {
            if (p.isGet()) {
                return nakString;
            } else {
                nakChar = (byte) (p.intValue() & 0xFF);
                nakString = p.stringValue();
            }
        } else if (p.is("ReceiveTimeout")) {
            if (p.isGet()) {
                return receiveTimeout + "";
            } else {
                // ReceiveTimeout and LogLevel keep only the integer, and a read formats it back
                // through string concatenation.
                receiveTimeout = p.intValue();
            }
        } else if (p.is("LogLevel")) {
            if (p.isGet()) {
                return logLevel + "";
            } else {
                logLevel = p.intValue();
            }
        } else {
            // Other names go to the superclass, which answers them. Setters return an empty string.
            return super.applyProperty(p);
        }

        return "";
    }

    @Override
    public void resetDefaults() {
        // The superclass resets its own settings first. Then every field here goes back to its
        // initial value, keeping each byte and its text form in step.
        super.resetDefaults();
        mode = 2;
        startBlockChar = 0x0B;
        endBlockChar = 0x1C;
        eolChar = 0x0D;
        ackChar = 0x06;
        nakChar = 0x15;
        receiveTimeout = 0;
        startBlockString = "0x0B";
        endBlockString = "0x1C";
        eolString = "0x0D";
        ackString = "0x06";
        nakString = "0x15";
        logLevel = 1;
    }

    @Override
    protected ClientConnection createConnection(Socket socket, String key) {
        return new BlockConnection(this, socket, config, key);
    }

    @Override
    void checkReceiveTimeouts(int currentTimeout) throws DriverException {
        // The superclass checks run first. The per-connection deadline check below runs only when
        // ReceiveTimeout is positive.
        super.checkReceiveTimeouts(currentTimeout);

        // Check the intra-message receive timeout.
        if (getReceiveTimeout() > 0) {
            KeyEnumeration en = Maps.keys(getConnections());
            while (en.hasMoreElements()) {
                String key = (String)en.nextElement();
                // The cast relies on connections having been made by createConnection.
                BlockConnection conn = (BlockConnection) Maps.get(getConnections(), key);

                // Deadlines of 0 or less are skipped. Once the current time passes a positive
                // deadline, warning 671 is raised and the partial block is discarded.
                if (conn.getReceiveDeadline() > 0 && System.currentTimeMillis() > conn.getReceiveDeadline()) {
                    onWarning(conn.getConnectionId(), 671, "Receive Timeout. Client failed to send full data block; data received as part of the current incoming transfer may be invalid and will be ignored.");
                    conn.discardIncoming();
                }
            }
        }
    }

    @Override
    protected void onClientConnected(String client, int port, String address) {
        // Logged at level 1, so the message appears with the default LogLevel.
        logInfo(client, "Remote host connected.");

        if (listener != null) {
            listener.onConnected(client, port, address);
        }
    }

    @Override
    protected void onStatusChanged(String client, int packetNumber, boolean[] statusBits) {
        if (listener != null) {
            listener.onStatus(client, packetNumber, statusBits);
        }
    }

    @Override
    protected void onClientDisconnected(String client, int port, String address) {
        logInfo(client, "Remote host disconnected.");

        if (listener != null) {
            listener.onDisconnected(client, port, address);
        }
    }

    /**
     * This method, and the ones after it up to onFlags, only forward to the listener and do
     * nothing without one.
     */
    public void onMessage(String message) {
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    public void onError(String error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    public void onData(String client, long packetNumber, byte[] msg) {
        if (listener != null) {
            listener.onDataIn(client, packetNumber, msg);
        }
    }

    public void logEvent(String connection, int level, String eventName, String message) {
        if (listener != null) {
            listener.onLog(connection, level, eventName, message);
        }
    }

    @Override
    public void onWarning(String client, int error, String description) {
        if (listener != null) {
            listener.onWarning(client, error, description);
        }
    }

    public void onFlag(String flagID, boolean setting) {
        if (listener != null){
            listener.onFlag(flagID, setting);
        }
    }

    public void onFlags(String flagID, boolean[] setting) {
        if (listener != null){
            listener.onFlags(flagID, setting);
        }
    }

    public void logInfo(String connection, String message) {
        logIfLevel(connection, 1, message, "INFO");
    }

    public void logVerbose(String connection, String message) {
        logIfLevel(connection, 2, message, "VERBOSE");
    }

    /**
     * Drops messages whose level is above LogLevel. Example: with LogLevel 1, logVerbose at level
     * 2 is dropped while logInfo at level 1 is forwarded with event type INFO.
     */
    public void logIfLevel(String connection, int level, String message, String eventType) {
        if (level > logLevel) {
            return;
        }
        logEvent(connection, level, eventType, message);
    }
}
