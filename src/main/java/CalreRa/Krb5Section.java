/*
 * A node of the parsed krb5.conf tree: Krb5Parser adds entries and child subsections in file order
 * and follows parent links back up.
 */
package CalreRa;

import java.util.ArrayList;

/**
 * A [section] of krb5.conf, or a "NAME = { ... }" subsection such as a realm, in file order.
 */
class Krb5Section {

	private final String name;
	private final Krb5Section parent;
	private final ArrayList<Krb5Entry> entries = new ArrayList<Krb5Entry>();
	private final ArrayList<Krb5Section> children = new ArrayList<Krb5Section>();

	public Krb5Section(String name, Krb5Section parent) {
		this.name = name;
		this.parent = parent;
	}

	public String getName() {
		return name;
	}

	public Krb5Section getParent() {
		return parent;
	}

	public ArrayList<Krb5Entry> getEntries() {
		return entries;
	}

	public ArrayList<Krb5Section> getChildren() {
		return children;
	}

	public boolean hasRealms() {
		// True when the section has any subsection, whatever its name.
		return !children.isEmpty();
	}

	/**
	 * Adds the values of key in the realm's subsection, in file order.
	 */
	public void collectKdcs(String realm, String key, ArrayList<String> kdcs) {
		for (Krb5Section child : children) {
			// Names and keys compare exactly, case included; every subsection named realm
			// contributes, and the list is appended to, not cleared, e.g. kdc = a then kdc = b add
			// a, then b.
			if (child.getName().equals(realm)) {
				for (Krb5Entry entry : child.getEntries()) {
					if (entry.getKey().equals(key)) {
						kdcs.add(entry.getValue());
					}
				}
			}
		}
	}
}
