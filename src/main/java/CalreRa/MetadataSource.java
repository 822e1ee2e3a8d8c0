package CalreRa;

/**
 * A source of metadata that a catalog query reads.
 */
abstract class MetadataSource {
}
