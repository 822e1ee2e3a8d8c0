/*
 * A function call in a select list with its name, alias and argument list, plus flags for a
 * generated alias and for DISTINCT.
 */
package CalreRa;

class FunctionExpression extends SelectItem {

	private final ExpressionList<? extends Expression> arguments;
	private final boolean aliasGenerated;
	private final boolean distinct;

	public FunctionExpression(String name, String alias, ExpressionList<? extends Expression> arguments, boolean aliasGenerated, boolean distinct) {
		// A function has no table scope or qualifier.
		super(null, name, alias, null);
		this.arguments = arguments;
		this.aliasGenerated = aliasGenerated;
		this.distinct = distinct;
	}

	public FunctionExpression(String name, String alias, ExpressionList<? extends Expression> arguments) {
		// For a written alias and no DISTINCT.
		this(name, alias, arguments, false, false);
	}

	public ExpressionList<? extends Expression> getArguments() {
		return arguments;
	}

	public boolean isDistinct() {
		return distinct;
	}
}
