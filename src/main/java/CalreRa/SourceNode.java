/*
 * Holds the raw table-source text that Scopes.resolve splits into schema and table.
 */
package CalreRa;

/**
 * A table source as written in a query, such as "Sales.Orders" or "['my.schema'].Orders".
 */
class SourceNode {

    private final String text;

    public SourceNode(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
