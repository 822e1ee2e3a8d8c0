/*
 * Builds the string key under which a connection is pooled, and the empty state map a new
 * connection keeps.
 */
package CalreRa;

import java.util.Hashtable;

/**
 * Keys that name pooled connections, built from the parts that authorize them.
 */
final class ConnectionKeys {

    /**
     * The parts given, in order and joined by "|"; null parts are left out.
     */
    public static String build(String accessToken, String tokenType, String scope, String user, boolean ignoreCase) {
        StringBuilder key = new StringBuilder();
        for (String part : new String[] { accessToken, tokenType, scope, user }) {
            if (part != null) {
                // The separator goes only between parts: ("t", null, "s", "u") gives "t|s|u"; with
                // ignoreCase the whole key, values included, is lowercased.
                key.append(key.length() > 0 ? "|" : "").append(part);
            }
        }
        return ignoreCase ? key.toString().toLowerCase() : key.toString();
    }

    /**
     * The state a new connection keeps.
     */
    public static Object createContext() {
        // A Hashtable, so null keys and values are rejected.
        return new Hashtable<String, Object>();
    }
}
