/*
 * Holds one connection's settings object, made with the context, whose fields stay null until set.
 */
package CalreRa;

/**
 * A connection and its settings.
 */
class ConnectionContext {
	
	public final Settings settings = new Settings();
	
	static class Settings {
		public String serialNumber;
		public String appRoot;
		public String appBin;
	}
}
