/*
 * Empty class with no fields or methods.
 */
package CalreRa;

class Reserved {
}
