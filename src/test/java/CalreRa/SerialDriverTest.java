package CalreRa;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SerialDriverTest {

    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    private final SerialDriver driver = new SerialDriver(new DriverEventListener() {
        public void onConnected(String client, int port, String address) { events.add("connected"); }
        public void onDisconnected(String client, int port, String address) { events.add("disconnected"); }
        public void onDataIn(String client, long packetNumber, byte[] data) { events.add("data " + packetNumber + " " + new String(data)); }
        public void onLog(String connection, int level, String eventName, String message) { events.add("log " + level + " " + message); }
        public void onWarning(String client, int error, String description) { events.add("warning " + error); }
    }, null);

    @AfterEach
    void stop() throws Exception {
        driver.stop();
    }

    private String next() throws InterruptedException {
        return events.poll(5, TimeUnit.SECONDS);
    }

    @Test
    void receivesBlocks() throws Exception {
        int port = driver.start(0);
        try (Socket client = new Socket("127.0.0.1", port)) {
            OutputStream out = client.getOutputStream();
            out.write("\u000bhello\u001c\r".getBytes());
            out.write("\u000bwor".getBytes());
            out.flush();
            Thread.sleep(100);
            out.write("ld\u001c\r".getBytes());
            assertEquals("log 1 Remote host connected.", next());
            assertEquals("connected", next());
            assertEquals("data 1 hello", next());
            assertEquals("data 2 world", next());
            InputStream in = client.getInputStream();
            byte[] ack = { 0x0B, 0x06, 0x1C, 0x0D };
            assertArrayEquals(ack, in.readNBytes(4));
            assertArrayEquals(ack, in.readNBytes(4));
        }
        assertEquals("log 1 Remote host disconnected.", next());
        assertEquals("disconnected", next());

        driver.config("LogLevel=0");
        try (Socket client = new Socket("127.0.0.1", port)) {
            assertEquals("connected", next());
        }
    }

    @Test
    void dropsBlocksLeftOpen() throws Exception {
        driver.config("ReceiveTimeout=1");
        driver.config("LogLevel=0");
        try (Socket client = new Socket("127.0.0.1", driver.start(0))) {
            OutputStream out = client.getOutputStream();
            out.write("\u000bpart".getBytes());
            assertEquals("connected", next());
            assertEquals("warning 671", next());
            out.write("\u000bnext\u001c\r".getBytes());
            assertEquals("data 1 next", next());
        }
    }

    @Test
    void takesSettings() {
        driver.config("StartBlockChar=0x02");
        assertEquals("0x02", driver.config("StartBlockChar"));
        assertEquals(2, driver.getStartBlockChar());
        driver.config("EndBlockChar=267");
        assertEquals(11, driver.getEndBlockChar());
        driver.config("Color=blue");
        assertEquals("blue", driver.config("Color"));
        driver.resetDefaults();
        assertEquals("0x0B", driver.config("StartBlockChar"));
        assertNull(driver.config.getProperty("Color"));
    }
}
