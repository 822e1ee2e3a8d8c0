/*
 * Checks that PseudoColumns lists a fixed set of names and serves each value from the connection
 * settings, the node identity or the metadata endpoint. Name lookups ignore case, and unknown
 * names give null. The metadata case points the endpoint property at a local MetadataServiceStub
 * and restores the earlier value afterwards.
 */
package CalreRa;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class PseudoColumnsTest {

    @Test
    void servesNamesAndValues() throws Exception {
        ConnectionContext conn = new ConnectionContext();
        conn.settings.serialNumber = "SN1";
        conn.settings.appRoot = "/opt/app";
        PseudoColumns columns = new PseudoColumns(conn);
        assertEquals(List.of("nodeid", "ec2nodeid", "ec2instanceid", "sno", "approot", "appbin", "env"),
                columns.getPseudoColumnNames(null, false));
        // Asking for SNO finds sno, so lookups ignore case.
        assertEquals("SN1", columns.getPseudoColumnValue("SNO", false));
        assertEquals("/opt/app", columns.getPseudoColumnValue("approot", false));
        // appbin gives an empty string even though approot is set.
        assertEquals("", columns.getPseudoColumnValue("appbin", false));
        assertEquals("jdbc", columns.getPseudoColumnValue("env", false));
        assertEquals(NodeIdentity.getNodeId(), columns.getPseudoColumnValue("nodeid", false));
        assertNull(columns.getPseudoColumnValue("other", false));

        // The copy carries the new catalog and still reads the same settings.
        PseudoColumns copy = (PseudoColumns) columns.copyWithCatalog("cat", false);
        assertEquals("cat", copy.catalog);
        assertEquals("SN1", copy.getPseudoColumnValue("sno", false));

        String endpoint = System.getProperty(Ec2Metadata.ENDPOINT_PROPERTY);
        MetadataServiceStub service = new MetadataServiceStub("i-0abc");
        try {
            System.setProperty(Ec2Metadata.ENDPOINT_PROPERTY, service.getEndpoint());
            assertEquals("i-0abc", columns.getPseudoColumnValue("ec2instanceid", false));
            // ec2nodeid is derived from the instance id that the stub returns.
            assertEquals(NodeIdentity.deriveNodeId("i-0abc"), columns.getPseudoColumnValue("ec2nodeid", false));
        } finally {
            service.stop();
            System.setProperty(Ec2Metadata.ENDPOINT_PROPERTY, endpoint);
        }
    }

    @Test
    void noMetadataService() {
        PseudoColumns columns = new PseudoColumns(new ConnectionContext());
        // Without a reachable metadata service, the instance id is null, while the node id derived
        // from it falls back to an empty string.
        assertNull(columns.getPseudoColumnValue("ec2instanceid", false));
        assertEquals("", columns.getPseudoColumnValue("ec2nodeid", false));
    }
}
