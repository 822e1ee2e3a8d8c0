/*
 * Gives each evaluation context its own ValueConverter, made with it and returned on every call.
 */
package CalreRa;

/**
 * The row being filtered, with the converter its values go through.
 */
class EvalContext {

	private final ValueConverter converter = new ValueConverter();

	public ValueConverter getConverter() {
		return converter;
	}
}
