/*
 * Two flags: suppressed is set freely from outside, while closed only ever goes from false to
 * true.
 */
package CalreRa;

/**
 * The state of a record stream: open until closed, and suppressed while updates are held back.
 */
class RecordState {

    public boolean suppressed;

    private boolean closed;

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }
}
