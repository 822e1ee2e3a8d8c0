// Stand-in for the driver's connection class sfc: the real one is a whole driver engine that
// can't be had here. This one delegates to a real java.sql.Connection (H2 in memory in tests).
package CalreRa;

import java.sql.Connection;

import org.apache.commons.dbcp2.DelegatingConnection;

public class sfc extends DelegatingConnection<Connection> {

    public sfc(Connection connection) {
        super(connection);
    }
}
