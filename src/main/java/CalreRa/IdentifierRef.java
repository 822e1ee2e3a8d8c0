/*
 * Wraps one IdentifierPart with an int kind and a qualifier as an expression node, evaluating
 * through the ExpressionBase defaults.
 */
package CalreRa;

/**
 * An identifier in an expression, of some kind (such as a column or a variable), with an optional
 * qualifier. An unquoted identifier is simple.
 */
class IdentifierRef extends ExpressionBase {

	private final int kind;
	private final String qualifier;
	private final IdentifierPart identifier;

	public IdentifierRef(int kind, String qualifier, IdentifierPart identifier) {
		this.kind = kind;
		this.qualifier = qualifier;
		this.identifier = identifier;
	}

	public boolean isSimple() {
		// Quoting alone decides: a quoted name is never simple.
		return !identifier.isQuoted();
	}

	public int getKind() {
		return kind;
	}

	public String getColumnName() {
		// The identifier's text for every kind, not only columns.
		return identifier.getValue();
	}

	public String getQualifier() {
		return qualifier;
	}

	public IdentifierPart getIdentifier() {
		return identifier;
	}
}
