/*
 * An immutable key and value pair, both trimmed by Krb5Parser, kept in file order by its section.
 */
package CalreRa;

/**
 * A "key = value" line of krb5.conf.
 */
class Krb5Entry {

	private final String key;
	private final String value;

	public Krb5Entry(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
