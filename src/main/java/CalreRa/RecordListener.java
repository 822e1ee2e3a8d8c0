/*
 * Receives record update events and passes each one to the inherited callback, unless the attached
 * state suppresses it. setState must be called before events arrive, because both isReady and
 * onRecordUpdate read the state.
 */
package CalreRa;

class RecordListener extends RecordHandlerBase implements RecordUpdateListener {

    private RecordState state;

    public RecordListener(ClientSession session) {
        super(session);

    }

    public void setState(RecordState state) {
        this.state = state;
    }

    @Override
    protected boolean isReady() {
        return (this.state != null && !this.state.isClosed());
    }

    @Override
    public void onRecordUpdate(String connectionUid, String eventUid, String flowUid, int recordUpdateType, String recordEventType, String recordType, long timeStamp, String recordUid, String recordDomainUid, String storageUid, boolean hasResequenced, String streamSettings) {
        if (this.callback != null && !this.state.suppressed) {
            // Only eventUid, the update type, the timestamp and the record type are forwarded. An
            // update type of 1 becomes true and any other value becomes false, and the last
            // argument is always empty.
            this.callback.onRecord(eventUid, (recordUpdateType == 1), timeStamp, recordType, "");
        }
    }
}
