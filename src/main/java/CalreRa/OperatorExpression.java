/*
 * Holds a binary node: the left operand, the operator text and the right operand. All three are
 * fixed at construction and read back through getters.
 */
package CalreRa;

/**
 * A node with an operator between two operands.
 */
abstract class OperatorExpression extends ExpressionBase {

	private final Expression left;
	private final String operator;
	private final Expression right;

	/**
	 * The operator is interned, so operators compare with ==.
	 */
	protected OperatorExpression(Expression left, String operator, Expression right) {
		this.left = left;
		this.operator = operator.intern();
		this.right = right;
	}

	public Expression getLeft() {
		return left;
	}

	public String getOperator() {
		return operator;
	}

	public Expression getRight() {
		return right;
	}
}
