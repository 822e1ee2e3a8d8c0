/*
 * Base class for select-list items: an immutable scope, name, alias and qualifier, plus a clone
 * that copies the item field by field.
 */
package CalreRa;

/**
 * An item of a select list: a name, the alias it is selected as, and the table it comes from.
 */
abstract class SelectItem extends ExpressionBase implements Cloneable {

	private final TableScope scope;
	private final String name;
	private final String alias;
	private final String qualifier;

	protected SelectItem(TableScope scope, String name, String alias, String qualifier) {
		this.scope = scope;
		this.name = name;
		this.alias = alias;
		this.qualifier = qualifier;
	}

	public String getName() {
		return name;
	}

	public String getAlias() {
		return alias;
	}

	public TableScope getScope() {
		return scope;
	}

	public String getQualifier() {
		return qualifier;
	}

	@Override
	public Object clone() {
		try {
			// Object.clone is shallow, so a clone shares its TableScope with the original. The
			// catch cannot be reached, because the class is Cloneable.
			return super.clone();
		}
		catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
