/*
 * Asks the instance metadata service for this instance's id over HTTP with short timeouts,
 * reporting any failure as null.
 */
package CalreRa;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads the instance metadata service, whose address is the system property ec2.metadata.endpoint.
 */
final class Ec2Metadata {
	
	public static final String ENDPOINT_PROPERTY = "ec2.metadata.endpoint";
	
	/**
	 * Null when no service answers.
	 */
	public static String getInstanceId() {
		// The system property, when set, replaces the default endpoint, and the path is appended
		// to it.
		String endpoint = System.getProperty(ENDPOINT_PROPERTY, "http://169.254.169.254");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(endpoint + "/latest/meta-data/instance-id").openConnection();
			conn.setConnectTimeout(1000);
			// One second each for connecting and reading, so a machine with no service gets null
			// quickly.
			conn.setReadTimeout(1000);
			try (InputStream in = conn.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
