/*
 * Orders objects as strings while ignoring case. Each argument is cast to String and passed to the
 * standard case-insensitive order.
 */
package CalreRa;

import java.util.Comparator;

public class CaseInsensitiveComparator implements Comparator {
	public int compareIgnoreCase(String s1, String s2) {
		return String.CASE_INSENSITIVE_ORDER.compare(s1, s2);
	}
	@Override
	public int compare(Object o1, Object o2) {
		// A non-String argument makes the cast throw ClassCastException.
		return compareIgnoreCase((String) o1, (String) o2);
	}
}
