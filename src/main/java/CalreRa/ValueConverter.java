/*
 * Converts loosely typed values to boolean, checking for a Boolean first, then a Number, then a
 * String; null gives the default.
 */
package CalreRa;

class ValueConverter {

	/**
	 * A Boolean as it is, "true" or "false" text ignoring case, a number as non-zero, else the default.
	 */
	public boolean toBoolean(Object value, boolean defaultValue) {
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		if (value instanceof Number) {
			// 0 and 0.0 give false, while 0.5 and NaN give true, since NaN != 0.
			return ((Number) value).doubleValue() != 0;
		}
		if (value instanceof String && (((String) value).equalsIgnoreCase("true") || ((String) value).equalsIgnoreCase("false"))) {
			return ((String) value).equalsIgnoreCase("true");
		}
		return defaultValue;
	}
}
