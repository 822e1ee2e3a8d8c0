// Stand-in for the driver's statement base class bgc: the real one runs queries through the
// driver engine. This one delegates to a statement of the connection that sfc wraps.
package CalreRa;

import java.sql.SQLException;

import org.apache.commons.dbcp2.DelegatingStatement;

public class bgc extends DelegatingStatement {

    protected final int kind;

    public bgc(sfc conn, int kind, int type, int concurrency, int holdability) throws SQLException {
        super(conn, conn.getDelegate().createStatement(type, concurrency, holdability));
        this.kind = kind;
    }
}
