/*
 * Registers with the session during construction, before any subclass constructor runs. The
 * callback stays null until setCallback is called.
 */
package CalreRa;

/**
 * A handler of the record updates of a session; it registers itself with the session.
 */
abstract class RecordHandlerBase implements RecordUpdateListener {

    protected RecordCallback callback;

    protected RecordHandlerBase(ClientSession session) {
        session.addHandler(this);
    }

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    protected abstract boolean isReady();
}
