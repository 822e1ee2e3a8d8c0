/*
 * A select item whose name and alias are both "*", with no qualifier.
 */
package CalreRa;

/**
 * All columns of a table: "*".
 */
class StarExpression extends SelectItem {

	public StarExpression(TableScope scope) {
		super(scope, "*", "*", null);
	}
}
