/*
 * A single callback that carries every field of one record update, from connection and flow
 * identifiers to stream settings.
 */
package CalreRa;

/**
 * Receives the record updates that arrive on a session.
 */
interface RecordUpdateListener {

    void onRecordUpdate(String connectionUid, String eventUid, String flowUid, int recordUpdateType, String recordEventType, String recordType, long timeStamp, String recordUid, String recordDomainUid, String storageUid, boolean hasResequenced, String streamSettings);
}
