/*
 * Turns the table scope of a source node into a name pattern. resolve must run before getResolved,
 * which returns null until then. A missing schema becomes the wildcard *, so only the table name
 * is fixed.
 */
package CalreRa;

final class PathResolver {

    private final SourceNode source;

    private NamePattern resolved;

    public PathResolver(SourceNode source) {
        super();

        this.source = source;
    }

    public void resolve() throws Exception {
        TableScope ti = Scopes.resolve(source);
        if (ti.getSchema() == null) {
            resolved = new NamePattern("*", ti.getName());
        } else {
            resolved = new NamePattern(ti.getSchema(), ti.getName());
        }
    }

    public NamePattern getResolved() {
        return resolved;
    }
}
