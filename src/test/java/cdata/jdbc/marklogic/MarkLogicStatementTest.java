/*
 * Runs MarkLogicStatement on an in-memory H2 database through the sfc wrapper. It creates a table,
 * inserts two rows with a prepared statement on the same connection, and reads them back in id
 * order. It then checks that the result set settings given to the constructor are reported back
 * and that a bad query throws SQLException.
 */
package cdata.jdbc.marklogic;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

import CalreRa.sfc;

class MarkLogicStatementTest {

    @Test
    void runsStatementsOnTheConnection() throws Exception {
        // Resources close in reverse order, so the statement closes before the connection. The
        // in-memory database exists only while a connection to it is open.
        try (sfc conn = new sfc(DriverManager.getConnection("jdbc:h2:mem:statement"));
             MarkLogicStatement stmt = new MarkLogicStatement(conn, ResultSet.TYPE_FORWARD_ONLY,
                     ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT)) {
            stmt.executeUpdate("CREATE TABLE docs (id INT, title VARCHAR(20))");
            // The insert goes through the same wrapper connection, so the statement's query sees
            // these rows.
            try (PreparedStatement insert = conn.prepareStatement("INSERT INTO docs VALUES (?, ?)")) {
                for (int i = 1; i <= 2; i++) {
                    insert.setInt(1, i);
                    insert.setString(2, "doc" + i);
                    insert.executeUpdate();
                }
            }
            try (ResultSet rs = stmt.executeQuery("SELECT title FROM docs ORDER BY id")) {
                assertTrue(rs.next());
                assertEquals("doc1", rs.getString(1));
                assertTrue(rs.next());
                assertEquals("doc2", rs.getString(1));
                assertFalse(rs.next());
            }
            // The getters report the type, concurrency and holdability passed to the constructor.
            assertEquals(ResultSet.TYPE_FORWARD_ONLY, stmt.getResultSetType());
            assertEquals(ResultSet.CONCUR_READ_ONLY, stmt.getResultSetConcurrency());
            assertEquals(ResultSet.HOLD_CURSORS_OVER_COMMIT, stmt.getResultSetHoldability());
            // H2 rejects the unknown table, and the error reaches the caller as SQLException.
            assertThrows(SQLException.class, () -> stmt.executeQuery("SELECT nothing FROM nowhere"));
        }
    }
}
