/*
 * An expression node that wraps one operand, fixed at construction.
 */
package CalreRa;

class UnaryExpression extends ExpressionBase {

	private final Expression operand;

	public UnaryExpression(Expression operand) {
		this.operand = operand;
	}

	public Expression getOperand() {
		return operand;
	}
}
