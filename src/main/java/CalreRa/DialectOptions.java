package CalreRa;

/**
 * The options a database dialect is made with.
 */
class DialectOptions {
}
