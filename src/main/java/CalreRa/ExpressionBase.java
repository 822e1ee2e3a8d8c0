/*
 * Default expression behaviour that subclasses override as needed; LiteralExpression overrides all
 * three methods.
 */
package CalreRa;

/**
 * The base of every node: a node that is never evaluated gives null and is not constant.
 */
abstract class ExpressionBase implements Expression {

	@Override
	public Object evaluate(EvalContext row, EvalSession session) throws Exception {
		return null;
	}

	@Override
	public ValueType getResultType(EvalContext row) throws Exception {
		return null;
	}

	@Override
	public boolean isConstant() throws Exception {
		return false;
	}
}
