/*
 * Base of SQL translators: each holds the query context it was made with and turns a parsed node
 * into a TranslatedQuery, sharing helpers for unique aliases and for resolving function columns.
 */
package CalreRa;

import java.util.concurrent.atomic.AtomicLong;

abstract class AbstractSqlTranslator {

	/**
	 * Static and atomic, so aliases stay distinct across all translator instances and threads.
	 */
	private static final AtomicLong aliasCount = new AtomicLong();

	protected final QueryContext queryContext;

	protected AbstractSqlTranslator(QueryContext queryContext) {
		this.queryContext = queryContext;
	}

	protected abstract TranslatedQuery translateQuery(QueryContext queryContext, ParseNode mainNode) throws Exception;

	/**
	 * A new alias on every call: a count written in 8 of the characters given, as digits.
	 */
	static String generateAlias(String chars) {
		long n = aliasCount.getAndIncrement();
		char[] alias = new char[8];
		// Writes the count in base chars.length(), least significant digit last, e.g. chars "ab"
		// and count 5 give "aaaaabab"; digits beyond the eighth are dropped.
		for (int i = alias.length - 1; i >= 0; i--, n /= chars.length()) {
			alias[i] = chars.charAt((int) (n % chars.length()));
		}
		return new String(alias);
	}

	/**
	 * The column the query context knows for the function's name, or null.
	 */
	static ResolvedColumn resolveColumn(FunctionExpression function, QueryContext queryContext) {
		return queryContext.functions.get(function.getName());
	}
}
