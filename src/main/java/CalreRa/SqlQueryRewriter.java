/*
 * Rewrites SELECT-list expressions so that repeated or already resolved items are referred to by
 * column aliases. processSelectList passes each select item through addSelectItem, which fills a
 * list of table-side columns and a list of resolved select items. buildAliasMap then groups
 * equivalent items, reuses aliases already present in the resolved list or adds freshly aliased
 * copies, and returns a map from each item to a ColumnRef on its alias. substituteAliases applies
 * that map to an expression tree, and isEquivalent supplies the structural comparison used by both
 * the grouping and the matching.
 */
package CalreRa;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

class SqlQueryRewriter extends AbstractSqlTranslator {

	public SqlQueryRewriter(QueryContext queryContext) {
		super(queryContext);
	}

	@Override
	protected TranslatedQuery translateQuery(QueryContext queryContext, ParseNode mainNode) throws Exception {
		return null;
	}

	/**
	 * Returns a rewritten copy rather than changing expr: a select item found in the table is
	 * replaced by its mapped value, identifiers and literals come back unchanged, function,
	 * binary, conditional, unary and array nodes are rebuilt with substituted children, and other
	 * types are returned as they are.
	 */
	protected static Expression substituteAliases(Expression expr, Hashtable<SelectItem, SelectItem> aliasTable) {

		// Only the node itself is looked up, so a matched node's children are never visited.
		if ((expr instanceof SelectItem) && aliasTable.containsKey(expr)) {
			return aliasTable.get(expr);
		}

		if (!(expr instanceof IdentifierRef) && !(expr instanceof LiteralExpression)) {

			if (expr instanceof FunctionExpression) {
				FunctionExpression fe = (FunctionExpression) expr;
				ExpressionList<Expression> args = new ExpressionList<>();
				for (Expression arg : fe.getArguments()) {
					args.add(substituteAliases(arg, aliasTable));
				}
				return new FunctionExpression(fe.getName(), fe.getAlias(), args, false, fe.isDistinct());
			
			}
			else if (expr instanceof BinaryExpression) {
			
				BinaryExpression binEx = (BinaryExpression) expr;
				Expression lhs = substituteAliases(binEx.getLeft(), aliasTable);
				Expression rhs = substituteAliases(binEx.getRight(), aliasTable);
				return new BinaryExpression(lhs, binEx.getOperator(), rhs);
			
			}
			else if (expr instanceof ConditionalExpression) {
			
				ConditionalExpression condEx = (ConditionalExpression) expr;
				Expression lhs = substituteAliases(condEx.getLeft(), aliasTable);
				Expression rhs = substituteAliases(condEx.getRight(), aliasTable);
				return new ConditionalExpression(lhs, condEx.getOperator(), rhs);
			
			}
			else if (expr instanceof UnaryExpression) {
			
				Expression subEx = substituteAliases(((UnaryExpression) expr).getOperand(), aliasTable);
				return new UnaryExpression(subEx);
			
			}
			else if (expr instanceof ArrayExpression) {
			
				ArrayExpression arrayEx = (ArrayExpression) expr;
				Expression[] newElements = new Expression[arrayEx.getElements().length];
				int i = 0;
				for (Expression element : arrayEx.getElements()) {
					newElements[i++] = substituteAliases(element, aliasTable);
				}
				return new ArrayExpression(newElements);
			
			}
			return expr;
		}
		return expr;
	}

	
	/**
	 * Returns the first entry whose alias equals the item's name (a check skipped when both are
	 * function expressions) or which is equivalent to it; null when no entry qualifies.
	 */
	private static SelectItem findMatchingItem(SelectItem item, ExpressionList<SelectItem> fieldnameList) {

		for (Iterator<SelectItem> it = fieldnameList.iterator(); it.hasNext();) {

			SelectItem expr = it.next();
			if (StringUtil.equals(expr.getAlias(), item.getName()) && !((expr instanceof FunctionExpression) && (item instanceof FunctionExpression))) {
				return expr;
			}
			if (isEquivalent(expr, item)) {
				return expr;
			}
		}
		return null;
	}

	/**
	 * Structural equality: both sides must be the same kind of node and match recursively; a pair
	 * of different kinds, or of kinds not listed here, compares false.
	 */
	private static boolean isEquivalent(Expression expr1, Expression expr2) {
	
		if ((expr1 instanceof ColumnRef) && (expr2 instanceof ColumnRef)) {
			return StringUtil.equals(((ColumnRef) expr1).getName(), ((ColumnRef) expr2).getName());
		}
		else if ((expr1 instanceof FunctionExpression) && (expr2 instanceof FunctionExpression)) {
		
			FunctionExpression fe1 = (FunctionExpression) expr1;
			FunctionExpression fe2 = (FunctionExpression) expr2;
			// SUM(x) and SUM(DISTINCT x) differ by the distinct flag; matching names then require
			// equal argument counts and pairwise equivalent arguments.
			if (!StringUtil.equals(fe1.getName(), fe2.getName()) || (fe1.isDistinct() != fe2.isDistinct())) {
				return false;
			}
			ExpressionList<? extends Expression> args1 = fe1.getArguments();
			ExpressionList<? extends Expression> args2 = fe2.getArguments();
			if (args1.size() != args2.size()) {
				return false;
			}
			for (int i = 0; i < args1.size(); i++) {
				Expression arg1 = args1.get(i);
				Expression arg2 = args2.get(i);
				if (!isEquivalent(arg1, arg2)) {
					return false;
				}
			}
			return true;
		
		}
		else if ((expr1 instanceof ReferenceExpression) && (expr2 instanceof ReferenceExpression)) {
			return isEquivalent(((ReferenceExpression) expr1).getReference(), ((ReferenceExpression) expr2).getReference());
		}
		else if ((expr1 instanceof IdentifierRef) && (expr2 instanceof IdentifierRef)) {
		
			IdentifierRef idr1 = (IdentifierRef) expr1;
			IdentifierRef idr2 = (IdentifierRef) expr2;
			// Simple identifiers compare kind, column name and qualifier; others compare only
			// quoting and text, so a quoted a and an unquoted a differ.
			if (idr1.isSimple() && idr2.isSimple()) {
			
				if (idr1.getKind() != idr2.getKind()) {
					return false;
				}
				if (!StringUtil.equals(idr1.getColumnName(), idr2.getColumnName())) {
					return false;
				}
				return StringUtil.equals(idr1.getQualifier(), idr2.getQualifier());
			}
			IdentifierPart id1 = idr1.getIdentifier();
			IdentifierPart id2 = idr2.getIdentifier();
			return (id1.isQuoted() == id2.isQuoted()) && StringUtil.equals(id1.getValue(), id2.getValue());
		
		}
		else if ((expr1 instanceof BinaryExpression) && (expr2 instanceof BinaryExpression)) {
		
			return (((BinaryExpression) expr1).getOperator() == ((BinaryExpression) expr2).getOperator()) && (isEquivalent(((BinaryExpression) expr1).getLeft(), ((BinaryExpression) expr2).getLeft())) && (isEquivalent(((BinaryExpression) expr1).getRight(), ((BinaryExpression) expr2).getRight()));
		
		}
		else if ((expr1 instanceof ConditionalExpression) && (expr2 instanceof ConditionalExpression)) {
		
			return (((ConditionalExpression) expr1).getOperator() == ((ConditionalExpression) expr2).getOperator()) && (isEquivalent(((ConditionalExpression) expr1).getLeft(), ((ConditionalExpression) expr2).getLeft())) && (isEquivalent(((ConditionalExpression) expr1).getRight(), ((ConditionalExpression) expr2).getRight()));
		
		}
		else if ((expr1 instanceof UnaryExpression) && (expr2 instanceof UnaryExpression)) {
		
			UnaryExpression un1 = (UnaryExpression) expr1;
			UnaryExpression un2 = (UnaryExpression) expr2;
			return isEquivalent(un1.getOperand(), un2.getOperand());
		
		}
		if ((expr1 instanceof ArrayExpression) && (expr2 instanceof ArrayExpression)) {
		
			ArrayExpression arr1 = (ArrayExpression) expr1;
			ArrayExpression arr2 = (ArrayExpression) expr2;
			if (arr1.getElements().length != arr2.getElements().length) {
				return false;
			}
			for (int i = 0; i < arr1.getElements().length; i++) {
				if (!isEquivalent(arr1.getElements()[i], arr2.getElements()[i])) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	private static SelectItem copyWithNewAlias(SelectItem item) {
		// Each call produces a fresh generated alias; functions get a cloned argument list and
		// column refs keep scope, name and qualifier, while any other item is cloned as is.
		String alias = generateAlias("HPC0123456789");
		if (item instanceof FunctionExpression) {
			return new FunctionExpression(item.getName(), alias, (ExpressionList<SelectItem>) ((FunctionExpression) item).getArguments().clone(), true, ((FunctionExpression) item).isDistinct());
		}
		if (item instanceof ColumnRef) {
			return new ColumnRef(item.getScope(), item.getName(), alias, item.getQualifier(), true);
		}
		return (SelectItem) item.clone();
	}

	/**
	 * Returns false only when a function item cannot be resolved, or, with knownAggregates given,
	 * when a correlated item is not visible or its upper-cased column name is not a key; otherwise
	 * it records the item and returns true.
	 */
	static boolean addSelectItem(QueryContext queryContext, SelectItem item, boolean resolveOnly, Hashtable<String, String> knownAggregates, TableScope scope, ExpressionList<SelectItem> resolvedTableFieldList, ExpressionList<SelectItem> resolvedSelectFieldList, boolean selectAll, ExpressionList<SelectItem> aliasFieldnames) throws Exception {

		boolean resolved = true;
		SelectItem compositeItem = null;
		FunctionExpression fe = null;
		if (item instanceof FunctionExpression) {

			fe = (FunctionExpression) item;
			ResolvedColumn resolvedColumn = resolveColumn(fe, queryContext);
			
			if (resolvedColumn == null) {
				return false;
			}
			resolved = resolvedColumn.isVisible();
			if (resolvedColumn.isCorrelated()) {
				boolean addAlias = resolveOnly;
				if (knownAggregates != null) {
					if (!resolved) {
						return false;
					}
					String columnName = resolvedColumn.getColumnName().toUpperCase();
					if (!knownAggregates.containsKey(columnName)) {
						return false;
					}
					String methodName = knownAggregates.get(columnName);

					// With a key TOTAL mapped to SUM, a correlated item on column total becomes
					// SUM over a ColumnRef named by the item's alias, carrying a fresh alias of
					// its own, and it is added to the table list even if resolveOnly was
					// requested.
					String colAlias = generateAlias("HPC0123456789");
					ColumnRef columnRef = new ColumnRef(scope, fe.getAlias(), colAlias, null, false);
					ExpressionList<SelectItem> argList = new ExpressionList<SelectItem>();
					argList.add(columnRef);

					compositeItem = new FunctionExpression(methodName, fe.getAlias(), argList);

					addAlias = true;
					resolveOnly = false;
				}
				// Correlated functions are collected for aliasing only when the caller asked for
				// resolve-only or an aggregate was built.
				if (addAlias && aliasFieldnames != null) {
					aliasFieldnames.add(fe);
				}
			}
		}

		// Items that resolved as not visible never enter the select list, and a null list skips
		// this step.
		if (resolved && resolvedSelectFieldList != null) {
			resolvedSelectFieldList.add(item);
		}

		if (!resolveOnly) {

			SelectItem columnItem = null;

			// The table side receives the aggregate, a star for an alias of *, or a ColumnRef on
			// the alias; under select-all a plain item adds nothing here.
			if (compositeItem != null) {
				columnItem = compositeItem;
			}
			else if (StringUtil.equals(item.getAlias(), "*")) {
				columnItem = new StarExpression(scope);
			}
			else if (!selectAll) {
				columnItem = new ColumnRef(scope, item.getAlias());
			}
			if (columnItem != null) {
				resolvedTableFieldList.add(columnItem);
			}
		}
		return true;
	}

	/**
	 * Stops at the first item addSelectItem rejects and returns false; items handled before it
	 * remain in the output lists.
	 */
	protected static boolean processSelectList(QueryContext queryContext, ExpressionList<SelectItem> selectList, TableScope scope, ExpressionList<SelectItem> resolvedTableFieldList, ExpressionList<SelectItem> resolvedSelectFieldList, Hashtable<String, String> knownAggregates, ExpressionList<SelectItem> aliasFieldnames) throws Exception {

		List<?> items = queryContext.getClauseItems(ClauseType.SelectListItem);

		boolean selectAll = false;
		// Any item named * turns on select-all for every item, including those before it.
		for (SelectItem item : selectList) {
			if (!StringUtil.equals(item.getName(), "*")) continue;
			selectAll = true;
			break;
		}

		for (SelectItem item : selectList) {

			// items found among the clause items are not added to the resolved select list
			boolean collectSelected = true;
			if (items != null) {

				for (Object clauseItem : items) {
					// Identity comparison: only the same object, not an equal one, counts as
					// found.
					if (clauseItem != item) continue;
					collectSelected = false;
					break;
				}
			}

			if (!addSelectItem(queryContext, item, false, knownAggregates, scope, resolvedTableFieldList, collectSelected ? resolvedSelectFieldList : null, selectAll, aliasFieldnames))
			{
				return false;
			}

		}

		return true;
	}

	/**
	 * Each equivalent repeat shares the alias of its first occurrence, an item matching the
	 * resolved select list reuses that entry's alias, and any remaining item gets a freshly
	 * aliased copy registered through addSelectItem so later items can match it.
	 */
	protected static Hashtable<SelectItem, SelectItem> buildAliasMap(QueryContext queryContext, ExpressionList<SelectItem> selectList, TableScope scope, ExpressionList<SelectItem> resolvedTableFieldList, ExpressionList<SelectItem> resolvedSelectFieldList, Hashtable<String, String> knownAggregates, ExpressionList<SelectItem> aliasFieldnames) throws Exception {
		// Select-all is taken from the resolved select list here, not from selectList.
		boolean selectAll = false;
		for (SelectItem item : resolvedSelectFieldList) {
			if (!StringUtil.equals(item.getName(), "*")) continue;
			selectAll = true;
			break;
		}

		// 1-based position of an earlier equivalent item, 0 if there is none
		int[] matchPositions = new int[selectList.size()];

		for (int i = 0; i < selectList.size(); i++) {
			for (int j = i + 1; j < selectList.size(); j++) {

				// A later i overwrites an earlier one: for items A, B, A, A the third gets 1 and
				// the fourth 3, and because aliases fills in order, the fourth copies the third,
				// which already copied the first.
				if (!isEquivalent(selectList.get(i), selectList.get(j)))
					continue;
				matchPositions[j] = i + 1;
			}

		}

		String[] aliases = new String[selectList.size()];

		for (int i = 0; i < selectList.size(); i++) {

			SelectItem item = selectList.get(i);

			if (matchPositions[i] > 0) {
				aliases[i] = aliases[matchPositions[i] - 1];
			}
			else {

				SelectItem currentItem = findMatchingItem(item, resolvedSelectFieldList);

				String alias = null;

				if (currentItem == null) {

					// Under select-all a plain column gets no alias and stays out of the map.
					if (selectAll && !(item instanceof FunctionExpression)) {
						alias = null;
					}
					else {
						currentItem = copyWithNewAlias(item);
						alias = currentItem.getAlias();
						// resolveOnly keeps the copy out of the table list unless it becomes an
						// aggregate, but adds it to the resolved select list when visible, so
						// findMatchingItem finds it for later items.
						addSelectItem(queryContext, currentItem, true, knownAggregates, scope, resolvedTableFieldList, resolvedSelectFieldList, selectAll, aliasFieldnames);
					}
				}
				else
				{
					alias = currentItem.getAlias();
				}
				aliases[i] = alias;
			}

		}

		Hashtable<SelectItem, SelectItem> aliasTable = new Hashtable<SelectItem, SelectItem>();
		for (int i = 0; i < selectList.size(); i++) {

			String alias = aliases[i];
			// Items whose alias stayed null are absent from the map, so substituteAliases leaves
			// them untouched; every other item maps to a ColumnRef whose name and alias are both
			// that alias.
			if (alias != null) {
				aliasTable.put(selectList.get(i), new ColumnRef(null, alias, alias, null, false));
			}
		}
		return aliasTable;
	}
}
