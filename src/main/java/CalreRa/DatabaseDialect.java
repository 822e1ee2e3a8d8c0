/*
 * Base of per-product dialects: subclasses name the product and make copies, while the feature set
 * is handed in after construction.
 */
package CalreRa;

import java.util.Set;

/**
 * What the driver knows of a database product: its name and the features it supports.
 */
abstract class DatabaseDialect implements Cloneable {

    private final DialectOptions options;

    /**
     * Null until setFeatures is called.
     */
    private Set<String> features;

    protected DatabaseDialect(DialectOptions options) {
        this.options = options;
    }

    public void setFeatures(Set<String> features) {
        this.features = features;
    }

    public Set<String> getFeatures() {
        // The set itself, not a copy, so changing it changes the dialect; FeatureSet.getFeatures
        // hands out copies for this purpose.
        return features;
    }

    public abstract String getProductName();

    public abstract DatabaseDialect copyInstance();
}
