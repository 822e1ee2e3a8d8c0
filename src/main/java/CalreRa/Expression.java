/*
 * The contract of an expression node: its value for a row, its result type and whether it is
 * constant.
 */
package CalreRa;

/**
 * A node of a SQL expression tree, which a filter evaluates against a row.
 */
interface Expression {

	Object evaluate(EvalContext row, EvalSession session) throws Exception;

	ValueType getResultType(EvalContext row) throws Exception;

	boolean isConstant() throws Exception;
}
