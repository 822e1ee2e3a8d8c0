/*
 * A plain ArrayList of expression items, typed for argument lists.
 */
package CalreRa;

import java.util.ArrayList;

class ExpressionList<T> extends ArrayList<T> {
}
