/*
 * Holds one identifier's text and whether it was quoted; IdentifierRef reads both for its column
 * name and simplicity.
 */
package CalreRa;

/**
 * A name as written, quoted or not.
 */
class IdentifierPart {

	private final String value;
	private final boolean quoted;

	public IdentifierPart(String value, boolean quoted) {
		this.value = value;
		this.quoted = quoted;
	}

	public String getValue() {
		return value;
	}

	public boolean isQuoted() {
		return quoted;
	}
}
