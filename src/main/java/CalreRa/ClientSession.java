/*
 * Fans each record update out to the handlers added to the session, in the order they were added.
 */
package CalreRa;

import java.util.ArrayList;
import java.util.List;

/**
 * A client's session: record updates that arrive on it go to every handler made on it that is ready.
 */
class ClientSession implements RecordUpdateListener {

    private final List<RecordHandlerBase> handlers = new ArrayList<>();

    void addHandler(RecordHandlerBase handler) {
        handlers.add(handler);
    }

    @Override
    public void onRecordUpdate(String connectionUid, String eventUid, String flowUid, int recordUpdateType, String recordEventType, String recordType, long timeStamp, String recordUid, String recordDomainUid, String storageUid, boolean hasResequenced, String streamSettings) {
        for (RecordHandlerBase handler : handlers) {
            // A handler that is not ready misses the update; nothing is queued for it.
            if (handler.isReady()) {
                handler.onRecordUpdate(connectionUid, eventUid, flowUid, recordUpdateType, recordEventType, recordType, timeStamp, recordUid, recordDomainUid, storageUid, hasResequenced, streamSettings);
            }
        }
    }
}
