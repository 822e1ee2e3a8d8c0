/*
 * One call per record, with its event, update flag, time stamp, type and data.
 */
package CalreRa;

/**
 * What a record handler passes each record on to.
 */
interface RecordCallback {

    void onRecord(String eventUid, boolean updated, long timeStamp, String recordType, String data);
}
