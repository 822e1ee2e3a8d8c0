/*
 * A checked exception that keeps the underlying cause of a crypto failure.
 */
package CalreRa;

/**
 * A failure of the platform's crypto.
 */
public class CryptoException extends Exception {

    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
