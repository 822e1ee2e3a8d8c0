/*
 * Static, null-aware helpers for comparing, splitting, formatting and parsing strings, plus file
 * and OS checks. Each works on its arguments alone and keeps no state.
 */
package CalreRa;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.Pattern;

/**
 * The project's one string helper.
 */
class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Puts each argument in place of its {0}, {1} placeholder.
     */
    public static String format(String format, Object[] args) {
        String text = format;
        for (int i = 0; args != null && i < args.length; i++) {
            // Replacement goes index by index over the text built so far. "{0}-{1}" with "a" and
            // "b" gives "a-b", and an argument that contains "{1}" is itself replaced in the next
            // round.
            text = text.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return text;
    }

    public static boolean areEqual(String a, String b, boolean ignoreCase) {
        // With ignoreCase, two nulls are equal and null never equals a non-null value.
        return ignoreCase ? (a == null ? b == null : a.equalsIgnoreCase(b)) : equals(a, b);
    }

    /**
     * The parts of text between separators, each trimmed when asked; null for null or empty text.
     */
    public static String[] split(String text, boolean trim, String separator) {
        if (isEmpty(text)) {
            return null;
        }
        // Quoting makes "." or "|" literal, and limit -1 keeps empty parts: "a,,b," gives a,
        // empty, b, empty.
        String[] parts = text.split(Pattern.quote(separator), -1);
        for (int i = 0; trim && i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }

    public static int toInt(String s, int defaultValue) {
        try {
            // Any failure, including null input, gives the default: " 42 " gives 42, and "4.2"
            // gives the default.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * "true" or "false" ignoring case; anything else gives the default.
     */
    public static boolean toBoolean(String s, boolean defaultValue) {
        if ("true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s)) {
            return "true".equalsIgnoreCase(s);
        }
        return defaultValue;
    }

    /**
     * Whether the value names a directory.
     */
    public static boolean isCollection(String path) {
        // A missing path and a plain file both give false.
        return path != null && new File(path).isDirectory();
    }

    public static boolean startsWithIgnoreCase(String s, String prefix, boolean trim) {
        // A prefix longer than the string gives false. Trim removes spaces at both ends before the
        // match.
        return s != null && (trim ? s.trim() : s).regionMatches(true, 0, prefix, 0, prefix.length());
    }

    public static String stackTrace(Throwable e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    public static String normalizeRealm(String realm) {
        return realm.trim().toUpperCase();
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    /**
     * The OS name on Windows, else "Unix" (Linux, macOS and other Unix systems).
     */
    public static String getOsName() {
        String os = System.getProperty("os.name");
        // "Windows 10" is returned as it is; every other name collapses to "Unix".
        return os.startsWith("Windows") ? os : "Unix";
    }
}
