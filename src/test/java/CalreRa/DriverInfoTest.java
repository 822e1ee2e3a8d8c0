/*
 * Checks that the Oracle dialect and the OCI driver info report fixed values and produce separate
 * instances of their own type.
 */
package CalreRa;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DriverInfoTest {

    @Test
    void oracleDialectCopies() throws Exception {
        OracleConnectionInfo info = new OracleConnectionInfo();
        assertEquals("Oracle", info.getProductName());
        DatabaseDialect copy = info.copyInstance();
        Object clone = info.clone();
        assertTrue(copy instanceof OracleConnectionInfo);
        assertTrue(clone instanceof OracleConnectionInfo);
        assertNotSame(info, copy);
        assertNotSame(info, clone);
        // Clearing the original's features leaves the copy's set equal to the default and
        // non-empty, so copyInstance does not share the collection.
        info.getFeatures().clear();
        assertEquals(FeatureSet.DEFAULT.getFeatures(), copy.getFeatures());
        assertFalse(copy.getFeatures().isEmpty());
    }

    @Test
    void oracleOciDriver() {
        OracleOciDriverInfo info = new OracleOciDriverInfo();
        assertEquals("cdata.jdbc.oracleoci.OracleOciDriver", info.getDriverClassName());
        assertEquals("?", info.getParameterMarker());
        // newInstance returns a new object of the same class, not the receiver.
        DriverInfo other = info.newInstance();
        assertTrue(other instanceof OracleOciDriverInfo);
        assertNotSame(info, other);
    }
}
