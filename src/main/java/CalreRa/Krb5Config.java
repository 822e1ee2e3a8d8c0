/*
 * The root of a parsed krb5.conf, with no name or parent; its children are the top-level sections.
 */
package CalreRa;

/**
 * A parsed krb5.conf: its sections.
 */
class Krb5Config extends Krb5Section {

	public Krb5Config() {
		super(null, null);
	}

	public Krb5Section getSection(String name) {
		for (Krb5Section section : getChildren()) {
			// Exact, case-sensitive name; the first match in file order wins, else null.
			if (section.getName().equals(name)) {
				return section;
			}
		}
		return null;
	}
}
