/*
 * An expression node that wraps another expression, fixed at construction.
 */
package CalreRa;

class ReferenceExpression extends ExpressionBase {

	private final Expression reference;

	public ReferenceExpression(Expression reference) {
		this.reference = reference;
	}

	public Expression getReference() {
		return reference;
	}
}
