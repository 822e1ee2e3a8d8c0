/*
 * Checks that a RecordListener bound to a ClientSession passes record updates to its callback, and
 * withholds them while its RecordState is suppressed or closed.
 */
package CalreRa;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class RecordListenerTest {

    private final ClientSession session = new ClientSession();
    private final RecordState state = new RecordState();
    private final List<String> records = new ArrayList<>();

    /**
     * JUnit builds a new instance for each test, so every test gets its own session, state and
     * record list.
     */
    RecordListenerTest() {
        RecordListener listener = new RecordListener(session);
        listener.setState(state);
        listener.setCallback((eventUid, updated, timeStamp, recordType, data) ->
                records.add(eventUid + " " + updated + " " + timeStamp + " " + recordType));
    }

    private void update(String eventUid, int type) {
        // Only the event id and type vary; timestamp 42 and record type order show up in each
        // callback line.
        session.onRecordUpdate("c1", eventUid, "f1", type, "ev", "order", 42L, "r1", "d1", "s1", false, "");
    }

    @Test
    void passesUpdatesOn() {
        update("e1", 1);
        update("e2", 2);
        // Type 1 arrives as updated=true, and type 2 arrives as false.
        assertEquals(List.of("e1 true 42 order", "e2 false 42 order"), records);
    }

    @Test
    void holdsBackWhileSuppressedOrClosed() {
        state.suppressed = true;
        update("e1", 1);
        state.suppressed = false;
        // With suppression cleared, an open state would pass e2 on as in passesUpdatesOn, so
        // closing it is what holds e2 back.
        state.close();
        update("e2", 1);
        assertTrue(records.isEmpty());
    }
}
