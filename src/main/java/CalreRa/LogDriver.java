/*
 * Base of log sinks: log formats the message, opens the sink on first use and passes the text to
 * the subclass, all under the object's lock, while close ends the sink so the next log reopens it.
 */
package CalreRa;

import java.util.Vector;

/**
 * A log sink chosen by a URL. The connection is opened before the first message and closed by close().
 */
abstract class LogDriver implements Logger2 {

    protected final String productName;
    protected final String url;
    protected final Vector args;

    /**
     * Guarded by the object's lock, so opening, logging and closing never overlap.
     */
    private boolean open;

    public LogDriver(String productName, String url, Vector args) {
        this.productName = productName;
        this.url = url;
        this.args = args;
    }

    protected abstract void logMessage(int verbosity, String message, boolean internal) throws Exception;

    protected abstract void openConnection() throws Exception;

    protected abstract void closeConnection() throws Exception;

    @Override
    public synchronized void log(int level, String category, String format, Object... args) {
        String text = StringUtil.format(format, args);
        try {
            if (!open) {
                openConnection();
                // Set only after openConnection succeeds, so a failed open is tried again on the
                // next log.
                open = true;
            }
            // A category, when given, leads the text with a space, as in "net connected".
            logMessage(level, category == null ? text : category + " " + text, false);
        } catch (Exception e) {
            // A failing sink does not fail the caller that logs.
        }
    }

    public synchronized void close() throws Exception {
        if (open) {
            // Cleared first, so a failing closeConnection still leaves the driver closed and the
            // next log reopens it.
            open = false;
            closeConnection();
        }
    }

    /**
     * The name of the method that asked to log: the first caller outside the log drivers.
     */
    protected String getSourceMethod() {
        // RETAIN_CLASS_REFERENCE is needed for getDeclaringClass; frames of LogDriver and its
        // subclasses are skipped, and null comes back when no other frame exists.
        return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).walk(frames -> frames
                .filter(f -> !LogDriver.class.isAssignableFrom(f.getDeclaringClass()))
                .map(StackWalker.StackFrame::getMethodName).findFirst().orElse(null));
    }
}
