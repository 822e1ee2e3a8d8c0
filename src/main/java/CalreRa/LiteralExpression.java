/*
 * A constant node whose value is fixed at construction and whose type follows the value's Java
 * class.
 */
package CalreRa;

class LiteralExpression extends ExpressionBase {

	private final Object value;

	public LiteralExpression(Object value) {
		this.value = value;
	}

	@Override
	public Object evaluate(EvalContext row, EvalSession session) {
		return value;
	}

	@Override
	public ValueType getResultType(EvalContext row) {
		if (value instanceof Boolean) {
			return ValueType.BOOLEAN;
		}
		// Any other value, null included, counts as STRING; e.g. 3.5 gives NUMBER, "x" gives
		// STRING.
		return (value instanceof Number) ? ValueType.NUMBER : ValueType.STRING;
	}

	@Override
	public boolean isConstant() {
		return true;
	}
}
