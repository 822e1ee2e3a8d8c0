package CalreRa;

/**
 * A condition such as a = b or x AND y.
 */
class ConditionalExpression extends ExpressionBase {

	private final Expression left;
	private final String operator;
	private final Expression right;

	/**
	 * The operator is interned, so operators compare with ==.
	 */
	public ConditionalExpression(Expression left, String operator, Expression right) {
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
