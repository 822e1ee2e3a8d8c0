/*
 * A TableScope made from a schema and name pattern, passed on unchanged.
 */
package CalreRa;

/**
 * A schema and table name pattern, where "*" matches any.
 */
class NamePattern extends TableScope {

    public NamePattern(String schema, String name) {
        super(schema, name);
    }
}
