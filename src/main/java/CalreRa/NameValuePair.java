/*
 * Immutable pair of a name and a value, stored as given.
 */
package CalreRa;

class NameValuePair {

    public final String name;
    public final String value;

    public NameValuePair(String pName, String pValue) {
        name = pName;
        value = pValue;
    }
}
