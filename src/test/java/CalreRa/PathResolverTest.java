/*
 * Resolves table names from a SourceNode into a NamePattern, which stays null until resolve is
 * called.
 */
package CalreRa;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PathResolverTest {

    private static NamePattern resolve(String source) throws Exception {
        PathResolver resolver = new PathResolver(new SourceNode(source));
        assertNull(resolver.getResolved());
        resolver.resolve();
        return resolver.getResolved();
    }

    @Test
    void resolvesWithAndWithoutSchema() throws Exception {
        NamePattern p = resolve("Sales.Orders");
        assertEquals("Sales", p.getSchema());
        assertEquals("Orders", p.getName());
        p = resolve("Orders");
        // With no schema part, the schema becomes the wildcard *.
        assertEquals("*", p.getSchema());
        assertEquals("Orders", p.getName());
        // A quoted bracket part is a single name, so its inner dot does not split schema from
        // table.
        assertEquals("my.schema", resolve("['my.schema'].Orders").getSchema());
    }
}
