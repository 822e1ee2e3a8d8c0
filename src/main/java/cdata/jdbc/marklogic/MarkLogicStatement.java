/*
 * Provides a JDBC Statement class whose only member is a constructor that delegates to its
 * superclass.
 */
package cdata.jdbc.marklogic;

import CalreRa.bgc;
import CalreRa.sfc;

import java.sql.SQLException;
import java.sql.Statement;

public class MarkLogicStatement extends bgc implements Statement {
  public MarkLogicStatement(sfc conn, int type, int concurrency, int holdability) throws SQLException {
	// Inserts a fixed 2 between the connection and the caller's three settings.
	super(conn, 2, type, concurrency, holdability);
  }
}
