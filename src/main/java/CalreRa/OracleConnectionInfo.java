/*
 * Oracle dialect built with default options and the default feature set. Copies and clones are new
 * instances, so later changes to this object do not carry over.
 */
package CalreRa;

class OracleConnectionInfo extends DatabaseDialect {

    public OracleConnectionInfo() {
        super(new DialectOptions());
        setFeatures(FeatureSet.DEFAULT.getFeatures());
    }

    @Override
    public String getProductName() {
        return "Oracle";
    }

    @Override
    public DatabaseDialect copyInstance() {
        return new OracleConnectionInfo();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyInstance();
    }
}
