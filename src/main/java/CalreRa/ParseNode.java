package CalreRa;

/**
 * A node of a parsed query.
 */
class ParseNode {
}
