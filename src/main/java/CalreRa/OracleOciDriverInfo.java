/*
 * Driver description that names the Oracle OCI driver class and uses ? as its parameter marker.
 * newInstance returns a fresh description of the same kind.
 */
package CalreRa;

class OracleOciDriverInfo extends BaseDriverInfo {

    public OracleOciDriverInfo(){
        super();
    }

    @Override
    public String getDriverClassName(){
        return "cdata.jdbc.oracleoci.OracleOciDriver";
    }

    @Override
    protected DriverInfo newInstance(){
        return new OracleOciDriverInfo();
    }

    @Override
    public String getParameterMarker(){
        return "?";
    }
}
