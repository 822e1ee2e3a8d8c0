/*
 * A condition node that passes its operands and operator unchanged to OperatorExpression.
 */
package CalreRa;

/**
 * A condition such as a = b or x AND y.
 */
class ConditionalExpression extends OperatorExpression {

	public ConditionalExpression(Expression left, String operator, Expression right) {
		super(left, operator, right);
	}
}
