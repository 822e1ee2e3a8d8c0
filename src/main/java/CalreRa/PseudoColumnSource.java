/*
 * Declares what a pseudo-column source must provide: a copy of itself for another catalog,
 * filtering by schema and table patterns, and listing and valuing pseudo columns by name.
 */
package CalreRa;

import java.util.Vector;

/**
 * A metadata source that serves the pseudo columns of one table.
 */
abstract class PseudoColumnSource extends MetadataSource {
	
	protected String tableName;
	
	public abstract MetadataSource copyWithCatalog(String catalog, boolean uppercase);
	
	public abstract String getPseudoColumnValue(String pseudoColumnName, boolean testMode);
	
	public abstract Vector getPseudoColumnNames(String namePattern, boolean testMode);
	
	public abstract void setFilter(String schemaPattern, String tableNamePattern);
}
