/*
 * Serves a fixed list of pseudocolumns for the table _about. Each value is computed when
 * requested, from node identity, from the owning connection's settings, or from EC2 instance
 * metadata. Copies made by copyWithCatalog share the same owner and differ only in catalog.
 */
package CalreRa;

import java.util.Vector;

/**
 * Supplies the names of the driver's pseudocolumns and their values.
 */
class PseudoColumns extends PseudoColumnSource {
	
	/**
	 * Connection whose settings supply the sno, approot and appbin values.
	 */
	private ConnectionContext owner = null;
	/**
	 * Starts as *, and within this class only copyWithCatalog changes it.
	 */
	public String catalog = "*";
	
	/**
	 * Holds the seven names in insertion order. getPseudoColumnNames returns this same Vector
	 * rather than a copy.
	 */
	Vector pseudoColumnNames = new Vector();
	
	public PseudoColumns(ConnectionContext connection) {
		tableName = "_about";
		owner = connection;
		//---------a list of PseudoColumns
		pseudoColumnNames.add("nodeid");
        pseudoColumnNames.add("ec2nodeid");
        pseudoColumnNames.add("ec2instanceid");
		
		pseudoColumnNames.add("sno");
		pseudoColumnNames.add("approot");
		pseudoColumnNames.add("appbin");
		pseudoColumnNames.add("env");
	}
	
	@Override
	public MetadataSource copyWithCatalog(String catalog, boolean uppercase) {
		// The uppercase flag is ignored, and the copy rebuilds its name list through the
		// constructor.
		PseudoColumns pc = new PseudoColumns(owner);
		pc.catalog = catalog;
		return pc;
	}
	
	//Change this method, to add PseudoColumns
	@Override
    public String getPseudoColumnValue(String pseudoColumnName, boolean testMode) {
		// Names are matched without regard to case, and an unknown name returns null. Missing
		// settings give an empty string. ec2instanceid returns the metadata result as is, without
		// that empty-string substitution.
		String value = null;
		if (pseudoColumnName.equalsIgnoreCase("nodeid")) {
			value = NodeIdentity.getNodeId() == null ? "" : NodeIdentity.getNodeId();
		}else if (pseudoColumnName.equalsIgnoreCase("sno")) {
			value = this.owner.settings.serialNumber == null ? "" : this.owner.settings.serialNumber;
		}else if (pseudoColumnName.equalsIgnoreCase("approot")) {
			value = this.owner.settings.appRoot == null ? "" : this.owner.settings.appRoot;
		}else if (pseudoColumnName.equalsIgnoreCase("appbin")) {
			value = this.owner.settings.appBin == null ? "" : this.owner.settings.appBin;
		}else if (pseudoColumnName.equalsIgnoreCase("env")) {
			value = "jdbc";
		}else if (pseudoColumnName.equalsIgnoreCase("ec2nodeid")) {
		    String instanceId = Ec2Metadata.getInstanceId();
		    // With no instance id, ec2nodeid is empty. Otherwise NodeIdentity derives it from the
		    // instance id.
		    if(StringUtil.isEmpty(instanceId)) {
                value = "";
            }else{
                value = NodeIdentity.deriveNodeId(instanceId);
            }
		}else if (pseudoColumnName.equalsIgnoreCase("ec2instanceid")) {
		    value = Ec2Metadata.getInstanceId();
		}
		return value;
	}
	
	//---------get pseudocolumnNames
	@Override
    public Vector getPseudoColumnNames(String namePattern, boolean testMode) {
		// Every call returns the full list, whatever pattern is passed.
		if (namePattern == null) {namePattern = "*";}
		return pseudoColumnNames;
	}
	
	/**
	 * No filtering takes place for this source.
	 */
	@Override
    public void setFilter(String schemaPattern, String tableNamePattern) {}
	
}
