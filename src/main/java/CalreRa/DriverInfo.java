/*
 * Describes a JDBC driver for subclasses to fill in: its class name, parameter marker and a way to
 * make a fresh instance.
 */
package CalreRa;

/**
 * What the driver knows of a JDBC driver: its class and how it marks parameters.
 */
abstract class DriverInfo {

    public abstract String getDriverClassName();

    protected abstract DriverInfo newInstance();

    public abstract String getParameterMarker();
}
