package CalreRa;

/**
 * The base of the driver infos of the products.
 */
abstract class BaseDriverInfo extends DriverInfo {
}
