/*
 * An immutable pair of an optional schema and a table name, built by Scopes.resolve and carried by
 * select items.
 */
package CalreRa;

/**
 * A table a query refers to: its schema, which may be null, and its name.
 */
class TableScope {

    private final String schema;
    private final String name;

    public TableScope(String schema, String name) {
        this.schema = schema;
        this.name = name;
    }

    public String getSchema() {
        return schema;
    }

    public String getName() {
        return name;
    }
}
