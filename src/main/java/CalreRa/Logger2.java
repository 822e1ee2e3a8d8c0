/*
 * The logging interface that LogDriver implements and Configuration holds.
 */
package CalreRa;

/**
 * A logger: the format's {0}, {1} placeholders take the arguments, and the text is logged under the
 * category at the level given.
 */
public interface Logger2 {

    void log(int level, String category, String format, Object... args);
}
