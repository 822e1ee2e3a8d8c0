package CalreRa;

/**
 * A query translated for the data source.
 */
class TranslatedQuery {
}
