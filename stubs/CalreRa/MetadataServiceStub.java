// Stand-in for the cloud instance metadata service: an HTTP server on loopback that answers
// /latest/meta-data/instance-id with the instance id it was started with.
package CalreRa;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

public class MetadataServiceStub {

    private final HttpServer server;

    public MetadataServiceStub(String instanceId) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path is served, and any other path gets HttpServer's 404, whereas the real
        // metadata service answers many more.
        server.createContext("/latest/meta-data/instance-id", exchange -> {
            byte[] body = instanceId.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /**
     * The address to set as ec2.metadata.endpoint.
     */
    public String getEndpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
