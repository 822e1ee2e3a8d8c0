/*
 * Tests the static helpers of SqlQueryRewriter. One splits a select list into table-level and
 * outer parts, one gives repeated aggregate calls a shared generated alias, and one swaps mapped
 * items inside expression trees. NegatedFilter's evaluation is also covered. Every column belongs
 * to the Orders scope, and the shared context registers SUM.
 */
package CalreRa;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class SqlQueryRewriterTest {

    private final TableScope scope = new TableScope("Sales", "Orders");
    private final QueryContext context = new QueryContext();

    SqlQueryRewriterTest() {
        // Registering SUM is what lets processSelectList accept it, while the unregistered AVG is
        // rejected below.
        context.functions.put("SUM", new ResolvedColumn("sum", true, true));
    }

    private static FunctionExpression function(String name, String alias, Expression arg) {
        ExpressionList<Expression> args = new ExpressionList<>();
        args.add(arg);
        return new FunctionExpression(name, alias, args);
    }

    /**
     * Builds an ExpressionList holding the arguments in order.
     */
    private static <T> ExpressionList<T> list(T... items) {
        ExpressionList<T> list = new ExpressionList<>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }

    @Test
    void processesSelectList() throws Exception {
        ColumnRef a = new ColumnRef(scope, "a");
        FunctionExpression sum = function("SUM", "s", new ColumnRef(scope, "b"));
        Hashtable<String, String> aggregates = new Hashtable<>();
        // The aggregates table maps SUM to TOTAL, the function name the table-level list uses in
        // its place.
        aggregates.put("SUM", "TOTAL");
        ExpressionList<SelectItem> table = new ExpressionList<>();
        ExpressionList<SelectItem> select = new ExpressionList<>();
        ExpressionList<SelectItem> aliases = new ExpressionList<>();

        // Both items reach the outer select unchanged, and only the aliased function goes to
        // aliases. The table list gets column a as is, plus TOTAL aliased s over a column named
        // after that alias.
        assertTrue(SqlQueryRewriter.processSelectList(context, list(a, sum), scope, table, select, aggregates, aliases));
        assertEquals(list(a, sum), select);
        assertEquals(list(sum), aliases);
        assertEquals(2, table.size());
        assertEquals("a", table.get(0).getName());
        FunctionExpression total = (FunctionExpression) table.get(1);
        assertEquals("TOTAL", total.getName());
        assertEquals("s", total.getAlias());
        assertEquals("s", ((ColumnRef) total.getArguments().get(0)).getName());

        SelectItem unknown = function("AVG", "v", a);
        // An unregistered function makes the whole call return false.
        assertFalse(SqlQueryRewriter.processSelectList(context, list(unknown), scope, table, select, aggregates, aliases));
    }

    @Test
    void buildsAliasMap() throws Exception {
        FunctionExpression first = function("SUM", "x", new ColumnRef(scope, "b"));
        FunctionExpression second = function("SUM", "y", new ColumnRef(scope, "b"));
        ExpressionList<SelectItem> select = new ExpressionList<>();

        // Two SUM calls over the same column share one generated alias, neither x nor y, and only
        // one SUM item reaches the select list.
        Hashtable<SelectItem, SelectItem> map = SqlQueryRewriter.buildAliasMap(context, list(first, second), scope,
                new ExpressionList<>(), select, null, new ExpressionList<>());
        String alias = map.get(first).getName();
        assertEquals(alias, map.get(second).getName());
        assertNotEquals("x", alias);
        assertEquals(1, select.size());
        assertEquals(alias, select.get(0).getAlias());
        assertEquals("SUM", select.get(0).getName());
    }

    private void assertOwnAliases(FunctionExpression first, FunctionExpression second) throws Exception {
        Hashtable<SelectItem, SelectItem> map = SqlQueryRewriter.buildAliasMap(context, list(first, second), scope,
                new ExpressionList<>(), new ExpressionList<>(), null, new ExpressionList<>());
        // Calls whose arguments differ must not share an alias.
        assertNotEquals(map.get(first).getName(), map.get(second).getName());
    }

    @Test
    void differentArgumentsKeepOwnAliases() throws Exception {
        // The first pair differs only in whether the identifier part has a name, and the second
        // pair only in the qualifier t.
        assertOwnAliases(function("SUM", "x", new IdentifierRef(0, null, new IdentifierPart(null, true))),
                function("SUM", "y", new IdentifierRef(0, null, new IdentifierPart("b", true))));
        assertOwnAliases(function("SUM", "x", new IdentifierRef(0, null, new IdentifierPart("b", false))),
                function("SUM", "y", new IdentifierRef(0, "t", new IdentifierPart("b", false))));
        // This pair differs only in the extra flags of the five-argument constructor, one of which
        // sets isDistinct, as substitutesAliases shows.
        assertOwnAliases(function("SUM", "x", new ColumnRef(scope, "b")),
                new FunctionExpression("SUM", "y", list(new ColumnRef(scope, "b")), false, true));
    }

    @Test
    void substitutesAliases() {
        ColumnRef item = new ColumnRef(scope, "a");
        // The replacement has no table scope, so only identity tells it apart after substitution.
        ColumnRef replacement = new ColumnRef(null, "A1", "A1", null, false);
        Hashtable<SelectItem, SelectItem> map = new Hashtable<>();
        map.put(item, replacement);
        IdentifierRef id = new IdentifierRef(0, null, new IdentifierPart("x", false));
        LiteralExpression one = new LiteralExpression(1);

        // Item sits under a function argument, a unary operand and an array element, so each kind
        // of node is walked.
        Expression tree = new BinaryExpression(new FunctionExpression("f", "f", list(item), false, true), "+",
                new ConditionalExpression(new UnaryExpression(item), "=", new ArrayExpression(new Expression[] { item, one })));
        // Mapped items become the very replacement object, the function keeps its distinct flag,
        // and the unmapped literal stays the same instance.
        BinaryExpression out = (BinaryExpression) SqlQueryRewriter.substituteAliases(tree, map);
        assertSame(replacement, ((FunctionExpression) out.getLeft()).getArguments().get(0));
        assertTrue(((FunctionExpression) out.getLeft()).isDistinct());
        ConditionalExpression cond = (ConditionalExpression) out.getRight();
        assertSame(replacement, ((UnaryExpression) cond.getLeft()).getOperand());
        Expression[] elements = ((ArrayExpression) cond.getRight()).getElements();
        assertSame(replacement, elements[0]);
        assertSame(one, elements[1]);
        // An expression with nothing mapped inside comes back as the same instance.
        assertSame(id, SqlQueryRewriter.substituteAliases(id, map));
    }

    @Test
    void negatesFilters() throws Exception {
        EvalContext row = new EvalContext();
        // The filter inverts its operand's truth: true gives false, and the string "false" gives
        // true.
        assertEquals(false, new NegatedFilter(new LiteralExpression(true)).evaluate(row, new EvalSession()));
        assertEquals(true, new NegatedFilter(new LiteralExpression("false")).evaluate(row, new EvalSession()));
        // A null operand gives false, not the negation true.
        assertEquals(false, new NegatedFilter(new LiteralExpression(null)).evaluate(row, new EvalSession()));
        // A literal operand makes the filter constant, and a column reference does not.
        assertTrue(new NegatedFilter(new LiteralExpression(0)).isConstant());
        assertFalse(new NegatedFilter(new ColumnRef(scope, "a")).isConstant());
    }
}
