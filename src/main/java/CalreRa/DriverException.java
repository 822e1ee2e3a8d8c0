/*
 * An unchecked exception carrying an int code, such as the HTTP status or -1 that
 * ObjectStorageClient gives.
 */
package CalreRa;

/**
 * A failure with a numeric error code.
 */
public class DriverException extends RuntimeException {

    private final int code;

    public DriverException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
