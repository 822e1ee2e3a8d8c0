/*
 * Checks how PathParser splits a path into parts and how isExpression tells a path expression from
 * other strings.
 */
package CalreRa;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PathParserTest {

    private static List<String> parts(String path) {
        PathParser parser = new PathParser();
        parser.parse(path);
        List<String> parts = new ArrayList<>();
        while (parser.hasNext()) {
            parts.add(parser.next());
        }
        return parts;
    }

    @Test
    void splitsPaths() {
        // Dots separate parts and an index keeps its brackets, while a quoted bracket name loses
        // its quotes and brackets, so a dot inside it does not split.
        assertEquals(List.of("a", "b", "[0]"), parts("a.b[0]"));
        assertEquals(List.of("a", "x.y"), parts("a['x.y']"));
        // An empty segment between two dots is not skipped but comes back as the part "..".
        assertEquals(List.of("a", "..", "b"), parts("a..b"));
        assertEquals(List.of(), parts(""));
    }

    @Test
    void tellsExpressions() {
        assertTrue(PathParser.isExpression("$x"));
        assertTrue(PathParser.isExpression("a.b"));
        assertTrue(PathParser.isExpression("a['x']"));
        // A leading slash or dot, an empty segment, or a slash after a dot rules a string out, and
        // null gives false rather than throwing.
        assertFalse(PathParser.isExpression("/x"));
        assertFalse(PathParser.isExpression("a..b"));
        assertFalse(PathParser.isExpression("a./b"));
        assertFalse(PathParser.isExpression(".b"));
        assertFalse(PathParser.isExpression(null));
    }
}
