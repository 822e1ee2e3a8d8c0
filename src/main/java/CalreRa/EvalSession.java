package CalreRa;

/**
 * The session a filter is evaluated in.
 */
class EvalSession {
}
