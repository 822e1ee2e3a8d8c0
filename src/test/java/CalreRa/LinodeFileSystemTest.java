/*
 * Exercises LinodeFileSystem end to end against an S3Proxy started once for the class. It checks
 * object listings after each operation and the error codes of failed calls. Both tests share the
 * proxy's store, so buckets made by one stay visible to the other.
 */
package CalreRa;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStoreContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs against S3Proxy on loopback with a transient (in-memory) store, started here.
 */
class LinodeFileSystemTest {

    private static S3Proxy proxy;

    @TempDir
    static Path dir;

    private final LinodeFileSystem fs = new LinodeFileSystem(null, null, new ClientSession());

    @BeforeAll
    static void startProxy() throws Exception {
        // Port 0 in the endpoint lets the OS choose a port; getPort later reports the one chosen.
        proxy = S3Proxy.builder()
                .blobStore(ContextBuilder.newBuilder("transient").credentials("unused", "unused")
                        .build(BlobStoreContext.class).getBlobStore())
                .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, "access", "secret")
                .endpoint(URI.create("http://127.0.0.1:0"))
                .ignoreUnknownHeaders(true)
                .build();
        proxy.start();
        // Polls every 10 ms until the proxy reports STARTED, so no test runs against a server that
        // is still starting.
        while (!"STARTED".equals(proxy.getState())) {
            Thread.sleep(10);
        }
    }

    @AfterAll
    static void stopProxy() throws Exception {
        proxy.stop();
    }

    LinodeFileSystemTest() throws Exception {
        fs.setEndpoint("http://127.0.0.1:" + proxy.getPort());
        fs.setAccessKey("access");
        fs.setSecretKey("secret");
        Path file = Files.writeString(dir.resolve("local.txt"), "hello");
        fs.setLocalFile(file.toString());
    }

    private List<String> keys(String bucket) {
        // listObjects reads the bucket set just before it, and getObjects returns what that call
        // fetched.
        fs.setBucket(bucket);
        fs.listObjects();
        List<String> keys = new ArrayList<>();
        for (StorageObject o : fs.getObjects()) {
            keys.add(o.getName());
        }
        return keys;
    }

    @Test
    void fileOperations() {
        fs.createDirectory("docs");
        fs.createDirectory("archive");
        fs.createDirectory("docs/reports");
        fs.uploadFile("docs/a.txt", true);
        // The leading slash is stripped, so this lands in bucket docs as reports/r1.txt.
        fs.uploadFile("/docs/reports/r1.txt", true);
        fs.uploadFile("docs/reports/r2.txt", true);
        // Creating docs/reports made the marker key "reports/".
        assertEquals(List.of("a.txt", "reports/", "reports/r1.txt", "reports/r2.txt"), keys("docs"));

        fs.moveFile("docs/a.txt", "archive/a.txt");
        assertEquals(List.of("a.txt"), keys("archive"));
        fs.removeFile("archive/a.txt");
        assertEquals(List.of(), keys("archive"));

        // Removes the marker and both reports. a.txt was already moved, so docs is now empty.
        fs.deleteTree("docs/reports", false);
        assertEquals(List.of(), keys("docs"));

        fs.createDirectory("docs/tmp");
        fs.uploadFile("docs/tmp/t.txt", true);
        // Removes the marker and the file under it.
        fs.removeDirectory("docs/tmp");
        fs.uploadFile("docs/b.txt", true);
        assertEquals(List.of("b.txt"), keys("docs"));

        fs.deleteContents("docs");
        // After deleteContents even the bucket is gone, so listing it fails with 404.
        DriverException gone = assertThrows(DriverException.class, () -> keys("docs"));
        assertEquals(404, gone.getCode());
        // Renaming a key that does not exist fails with 601.
        assertEquals(601, assertThrows(DriverException.class, () -> fs.renameFile("archive/a", "archive/b")).getCode());
    }

    @Test
    void errorCodes() {
        assertEquals(604, assertThrows(DriverException.class, () -> fs.createDirectory("")).getCode());
        // "/" leaves an empty bucket name once stripped, which gives the same 604 as above.
        assertEquals(604, assertThrows(DriverException.class, () -> fs.uploadFile("/", true)).getCode());
        fs.createDirectory("uploads");
        fs.uploadFile("uploads/a.txt", false);
        // With the flag false, a second upload to an existing key fails with 608.
        assertEquals(608, assertThrows(DriverException.class, () -> fs.uploadFile("uploads/a.txt", false)).getCode());
    }
}
