/*
 * Splits an object path into segments and hands them out in order. parse stores the segments and
 * resets the cursor, and then next and hasNext walk through them. Dots separate segments, and
 * bracketed parts keep their brackets. Quoted text is skipped over, so dots and brackets inside
 * quotes do not split. isExpression is a separate static test on a single name.
 */
package CalreRa;

import java.util.Vector;

class PathParser {

    /**
     * Stays null until parse is called, and until then next and hasNext report no segments.
     */
    private Vector<String> parts = null;

    private int index = 0;

    public void parse(String path) {
        parts = splitPath(path);
        index = 0;
    }

    /**
     * Returns null before parse is called and after the last segment.
     */
    public String next() {
        if (parts == null || !hasNext()) {
            return null;
        }
        return parts.get(index++);
    }

    public boolean hasNext() {
        return !(parts == null || index >= parts.size());
    }

    /**
     * A leading $ makes a name an expression, and a leading / rules it out. Otherwise it is an
     * expression if it contains both [' and '], or if its first dot has text before it and is
     * followed by a character that is neither a dot nor a slash. Example: a.b is an expression,
     * but .b, a..c and ./x are not.
     */
    public static boolean isExpression(String name) {
        if (StringUtil.isEmpty(name)) {
            return false;
        }

        if (name.charAt(0) == '$') {
            return true;
        }

        if (name.charAt(0) == '/') {
            return false;
        }

        if (name.indexOf("['") >= 0 && name.indexOf("']") > 0) {
            return true;
        }

        int i = name.indexOf('.');
        if ((i > 0) && (name.length() > i + 1) && (name.charAt(i + 1) != '.') && (name.charAt(i + 1) != '/')) {
            return true;
        }

        return false;
    }

    /**
     * Example: a.b['c.d'][0] yields a, b, c.d and [0]. Likewise, a..b yields a, .. and b.
     */
    private static Vector<String> splitPath(String objectPath) {
        char currentChar;
        // Starts as the character '0', which no case tests for, so the first character is never
        // read as following a dot or a quote.
        char prevChar = '0';
        Vector<String> parts = new Vector<>();
        int slen, ip = 0;

        slen = objectPath.length();
        if (slen <= 0) {
            return parts;
        }

        for (int i = 0; i < slen; i++, prevChar = currentChar) {
            currentChar = objectPath.charAt(i);

            switch (currentChar) {
                //---------support for strings with periods and brackets inside quotations
                case '\'':
                    // Jumps to the closing quote. If there is none, i stays on the lone quote and
                    // scanning continues after it.
                    for (int j = i + 1; j < slen; j++) {
                        if (objectPath.charAt(j) == '\'') {
                            i = j;
                            break;
                        }
                    }
                    break;
                //-------------
                case '.':
                    // Two dots in a row add a literal .. segment instead of an empty one.
                    if (prevChar == '.') {
                        parts.add("..");
                    } else {
                        // Empty text, such as before a leading dot, is not added.
                        if ((i - ip) > 0) parts.add(objectPath.substring(ip, i));
                    }
                    ip = i + 1;
                    break;
                case '[':
                    if ((i - ip) > 0) {
                        parts.add(objectPath.substring(ip, i));
                    }
                    ip = i;  //-----------inclusive of the [ for arrays
                    break;
                case ']':
                    // After a quoted bracket, ip still points at [, so ip + 2 skips [' and i - 1
                    // drops the closing quote.
                    if (prevChar == '\'') {
                        parts.add(objectPath.substring(ip + 2, i - 1)); //---strip out the quotation marks
                    } else {
                        parts.add(objectPath.substring(ip, i + 1)); //---inclusive of the ] for arrays
                    }
                    ip = i + 1;
                    break;
                default:
                    break;
            }
        }

        // Any text after the last separator becomes the final segment.
        if (ip < slen) {
            parts.add(objectPath.substring(ip));
        }

        return parts;
    }
}
