/*
 * An immutable record of one KDC's realm, host and port, fixed at construction.
 */
package CalreRa;

/**
 * The KDC of a realm: its host and port.
 */
public class KdcAddress {

	private final String realm;
	private final String host;
	private final int port;

	public KdcAddress(String realm, String host, int port) {
		this.realm = realm;
		this.host = host;
		this.port = port;
	}

	public String getRealm() {
		return realm;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}
}
