/*
 * Holds a connection's named string properties and an optional logger, both set and read by
 * callers.
 */
package CalreRa;

import java.util.TreeMap;

/**
 * Named connection properties, looked up ignoring case, and the logger to log to (may be null).
 */
public class Configuration {

	/**
	 * With this comparator, setProperty("User", "x") then getProperty("USER") gives "x", a later
	 * set under any case replaces it, and a null name throws NullPointerException.
	 */
	private final TreeMap<String, String> properties = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

	private Logger2 logger;

	public String getProperty(String name) {
		return properties.get(name);
	}

	public void setProperty(String name, String value) {
		properties.put(name, value);
	}

	public Logger2 getLogger() {
		return logger;
	}

	public void setLogger(Logger2 logger) {
		this.logger = logger;
	}
}
