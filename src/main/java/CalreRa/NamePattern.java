package CalreRa;

/**
 * A schema and table name pattern, where "*" matches any.
 */
class NamePattern {

    private final String schema;
    private final String name;

    public NamePattern(String schema, String name) {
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
