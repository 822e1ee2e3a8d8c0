/*
 * Holds one pooled connection's name and context, token details set through setters after
 * construction, and a disposed flag that alone decides validity.
 */
package CalreRa;

/**
 * A connection kept by an ObjectPool, with the token it was authorized with and its expiration time.
 */
class PooledConnection {

    private final String name;
    private final Object context;

    private String accessToken;
    private String tokenType;
    private String scope;
    private long expirationTime;
    /**
     * Set to the current time in milliseconds at construction and on each resetValidationTime
     * call.
     */
    private long validationTime;
    private boolean disposed;

    public PooledConnection(String name, Object context) {
        this.name = name;
        this.context = context;
        resetValidationTime();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void resetValidationTime() {
        validationTime = System.currentTimeMillis();
    }

    /**
     * Ignores expirationTime and validationTime: only dispose makes a connection invalid, and
     * nothing here undoes it.
     */
    public boolean isValid() {
        return !disposed;
    }

    public void dispose() {
        disposed = true;
    }
}
