/*
 * Splits one setting text at its first '=' into a trimmed name and an optional trimmed value, then
 * answers name, kind and value questions about it.
 */
package CalreRa;

/**
 * A setting asked for by name ("Name") or set ("Name=Value").
 */
public class PropertyRequest {

    private final String name;
    private final String value;

    public PropertyRequest(String text) {
        int eq = text.indexOf('=');
        name = (eq < 0 ? text : text.substring(0, eq)).trim();
        // Only the first '=' splits, so " a = b=c " gives name "a" and value "b=c". "Name=" gives
        // an empty value rather than null, so it counts as a set.
        value = eq < 0 ? null : text.substring(eq + 1).trim();
    }

    public String getName() {
        return name;
    }

    public boolean is(String name) {
        return this.name.equalsIgnoreCase(name);
    }

    public boolean isGet() {
        return value == null;
    }

    public String stringValue() {
        return value;
    }

    /**
     * "0x0B" is read as hex, "267" as decimal.
     */
    public int intValue() {
        return StringUtil.startsWithIgnoreCase(value, "0x", false) ? Integer.parseInt(value.substring(2), 16) : Integer.parseInt(value);
    }
}
