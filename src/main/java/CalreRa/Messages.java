/*
 * Looks up display texts through the one shared instance, bundle.
 */
package CalreRa;

/**
 * The texts the code shows. No translations ship, so the text of a key is the key.
 */
class Messages {

	static final Messages bundle = new Messages();

	public String getMessage(String key) {
		return key;
	}
}
