/*
 * Three kinds of value: boolean, number and string.
 */
package CalreRa;

enum ValueType {
	BOOLEAN, NUMBER, STRING
}
