package CalreRa;

/**
 * The owner of a ResultStatus.
 */
interface ResultSource {
}
