/*
 * A binary operator node that passes its operands and operator unchanged to OperatorExpression.
 */
package CalreRa;

/**
 * An arithmetic or other binary operation, such as a + b.
 */
class BinaryExpression extends OperatorExpression {

	public BinaryExpression(Expression left, String operator, Expression right) {
		super(left, operator, right);
	}
}
