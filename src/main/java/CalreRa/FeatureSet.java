/*
 * Holds an immutable set of feature names and hands out sorted, changeable copies of it.
 */
package CalreRa;

import java.util.Set;
import java.util.TreeSet;

/**
 * A named set of the SQL features a dialect supports.
 */
class FeatureSet {

    public static final FeatureSet DEFAULT = new FeatureSet("SELECT", "INSERT", "UPDATE", "DELETE");

    private final Set<String> features;

    public FeatureSet(String... features) {
        // Set.of throws on a null or duplicate name.
        this.features = Set.of(features);
    }

    /**
     * A copy, so a dialect can change its own set.
     */
    public Set<String> getFeatures() {
        // DEFAULT is shared, so a caller that changes the returned TreeSet does not change it for
        // others.
        return new TreeSet<>(features);
    }
}
