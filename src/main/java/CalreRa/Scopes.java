/*
 * Turns a written table source into a TableScope by splitting its text with PathParser and keeping
 * the last two parts.
 */
package CalreRa;

import java.util.ArrayList;
import java.util.List;

final class Scopes {

    /**
     * The last part of the written name is the table, the one before it, if any, the schema.
     */
    public static TableScope resolve(SourceNode source) {
        PathParser parser = new PathParser();
        parser.parse(source.getText());
        List<String> parts = new ArrayList<>();
        while (parser.hasNext()) {
            parts.add(parser.next());
        }
        String schema = parts.size() > 1 ? parts.get(parts.size() - 2) : null;
        // With parts db, Sales and Orders, the schema is Sales and db is dropped. If there are no
        // parts, parts.get(-1) throws IndexOutOfBoundsException.
        return new TableScope(schema, parts.get(parts.size() - 1));
    }
}
