/*
 * Logical NOT over an inner expression. It always yields a boolean and is constant exactly when
 * the inner expression is.
 */
package CalreRa;

final class NegatedFilter extends ExpressionBase {
    private final Expression inner;

    public NegatedFilter(Expression inner) {
        super();

        this.inner = inner;
    }

    @Override
    public Object evaluate(EvalContext row, EvalSession session) throws Exception {
        Object value = inner.evaluate(row, session);
        // A null inner value gives false rather than true, so negating null never produces true.
        if (value == null) {
            return Boolean.FALSE;
        } else {
            // A non-null value is converted through the row's converter, with false as the
            // fallback, and then inverted.
            return !row.getConverter().toBoolean(value, false);
        }
    }

    @Override
    public ValueType getResultType(EvalContext row) throws Exception {
        return ValueType.BOOLEAN;
    }

    @Override
    public boolean isConstant() throws Exception {
        return inner.isConstant();
    }
}
