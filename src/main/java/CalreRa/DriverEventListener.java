/*
 * Callback interface for SerialDriver events; every method has an empty default body, so a
 * listener overrides only the events it needs, as an anonymous class overriding just onDataIn
 * does.
 */
package CalreRa;

/**
 * The events a SerialDriver raises; a caller implements those it wants.
 */
public interface DriverEventListener {

    default void onConnected(String client, int port, String address) {
    }

    default void onDisconnected(String client, int port, String address) {
    }

    default void onStatus(String client, int packetNumber, boolean[] statusBits) {
    }

    default void onMessage(String message) {
    }

    default void onError(String error) {
    }

    default void onDataIn(String client, long packetNumber, byte[] data) {
    }

    default void onLog(String connection, int level, String eventName, String message) {
    }

    default void onWarning(String client, int error, String description) {
    }

    default void onFlag(String flagID, boolean setting) {
    }

    default void onFlags(String flagID, boolean[] setting) {
    }
}
