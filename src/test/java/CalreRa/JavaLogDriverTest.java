/*
 * Routes two messages through a JavaLogDriver bound to the java.util.logging logger named in its
 * URL, and captures what reaches that logger.
 */
package CalreRa;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class JavaLogDriverTest {

    @Test
    void logsThroughLogger2() throws Exception {
        List<LogRecord> records = new ArrayList<>();
        Logger logger = Logger.getLogger("mylog");
        // Level ALL lets the FINE record through. The handler on the named logger collects every
        // published record.
        logger.setLevel(Level.ALL);
        logger.addHandler(new Handler() {
            public void publish(LogRecord r) { records.add(r); }
            public void flush() { }
            public void close() { }
        });

        JavaLogDriver driver = new JavaLogDriver("test", "JAVALOG://mylog", new Vector());
        Logger2 log = driver;
        // Level 1 maps to INFO and level 3 to FINE. The tag is joined to the filled-in message
        // with one space.
        log.log(1, "[Kerberos]", "Search from '{0}' failed for '{1}'.", new Object[] { "DIR:/tmp", "EXAMPLE.COM" });
        log.log(3, "[Kerberos]", "Error: {0}", "boom");
        driver.close();

        assertEquals(2, records.size());
        assertEquals(Level.INFO, records.get(0).getLevel());
        assertEquals("[Kerberos] Search from 'DIR:/tmp' failed for 'EXAMPLE.COM'.", records.get(0).getMessage());
        assertEquals(Level.FINE, records.get(1).getLevel());
        assertEquals("[Kerberos] Error: boom", records.get(1).getMessage());
        // The record names this test method as its source, not a method inside the driver.
        assertEquals("logsThroughLogger2", records.get(1).getSourceMethodName());
    }
}
