/*
 * An expression node holding an array of element expressions, returned as the same array it was
 * given.
 */
package CalreRa;

class ArrayExpression extends ExpressionBase {

	private final Expression[] elements;

	public ArrayExpression(Expression[] elements) {
		this.elements = elements;
	}

	public Expression[] getElements() {
		return elements;
	}
}
