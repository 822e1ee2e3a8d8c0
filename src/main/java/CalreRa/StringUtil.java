package CalreRa;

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
            text = text.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return text;
    }

    public static boolean areEqual(String a, String b, boolean ignoreCase) {
        return ignoreCase ? (a == null ? b == null : a.equalsIgnoreCase(b)) : equals(a, b);
    }
}
