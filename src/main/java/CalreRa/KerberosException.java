/*
 * A checked exception with a string code beside its message, made with or without the failure that
 * caused it.
 */
package CalreRa;

/**
 * A failure with an error code, such as "CoreException".
 */
public class KerberosException extends Exception {

    private final String code;

    public KerberosException(String code, String message) {
        super(message);
        this.code = code;
    }

    public KerberosException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
