/*
 * Shared long values for zero, minus one and one, held in public static fields.
 */
package CalreRa;

class Limits
{
	public static long ZERO = 0;
	public static long MINUS_ONE = -1;
	public static long ONE = 1;
}
