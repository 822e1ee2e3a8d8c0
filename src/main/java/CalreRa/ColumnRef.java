/*
 * A selected column with its table scope, alias and qualifier, and whether its alias was generated
 * rather than written.
 */
package CalreRa;

class ColumnRef extends SelectItem {

	private final boolean aliasGenerated;

	public ColumnRef(TableScope scope, String name, String alias, String qualifier, boolean aliasGenerated) {
		super(scope, name, alias, qualifier);
		this.aliasGenerated = aliasGenerated;
	}

	/**
	 * A column selected under its own name.
	 */
	public ColumnRef(TableScope scope, String name) {
		// No qualifier and a written alias: ColumnRef(scope, "id") selects id as id.
		this(scope, name, name, null, false);
	}
}
