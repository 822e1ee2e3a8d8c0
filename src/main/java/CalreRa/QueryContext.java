/*
 * Two synchronized Hashtables that a query fills and reads: resolved functions keyed by name, and
 * item lists keyed by clause type.
 */
package CalreRa;

import java.util.Hashtable;
import java.util.List;

/**
 * What a query knows: its functions by name, and the items of its clauses.
 */
class QueryContext {

	public final Hashtable<String, ResolvedColumn> functions = new Hashtable<String, ResolvedColumn>();

	public final Hashtable<ClauseType, List<?>> clauseItems = new Hashtable<ClauseType, List<?>>();

	/**
	 * Null when the clause has no items.
	 */
	public List<?> getClauseItems(ClauseType type) {
		return clauseItems.get(type);
	}
}
