/*
 * An immutable record of a column name with two flags, visible and correlated, as kept in
 * QueryContext.functions.
 */
package CalreRa;

/**
 * What a query knows of a function or column it names.
 */
class ResolvedColumn {

	private final String columnName;
	private final boolean visible;
	private final boolean correlated;

	public ResolvedColumn(String columnName, boolean visible, boolean correlated) {
		this.columnName = columnName;
		this.visible = visible;
		this.correlated = correlated;
	}

	public String getColumnName() {
		return columnName;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isCorrelated() {
		return correlated;
	}
}
