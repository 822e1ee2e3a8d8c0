/*
 * The kinds of clause a query item can appear in; only the select list is defined.
 */
package CalreRa;

enum ClauseType {
	SelectListItem
}
