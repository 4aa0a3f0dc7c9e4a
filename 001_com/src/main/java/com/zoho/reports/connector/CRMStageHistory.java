/*
 * Computes stage duration and stage velocity for an imported CRM potential stage-history table.
 * The constructor resolves column ids, the table name and whether modified time uses the
 * date-as-date subtype. `doStageHistory` then runs the `StageHistory` steps in order. It builds a
 * per-potential minimum-date temp table and loads the affected potentials into a stage temp table.
 * It then computes duration and velocity with the numeric or date-as-date variant and writes the
 * results back. Both temp table names come from `importTempTable`, with suffixes "_st" and "_pmt".
 */
package com.zoho.reports.connector;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.zoho.reports.connector.salesforce.SFConnector;

public class CRMStageHistory implements ZRStageHistory
{
	long objId;
	ZDBRequest req = null;
	String importTempTable;

	/**
	 * Lower-case display names that are matched against the view's columns to find column ids.
	 */
	String potentialIdCol = "potentialid";
	String modifiedTimeCol = "modified time";
	String potentialStagePKCol = "potentialstagehistoryid";
	String tempTableForStageHistory;
	String tempTableForPotentialMinDate;

	String duration = "stage duration";
	String velocity = "stage velocity";

	/**
	 * Column names and id type for the "_pmt" minimum-date temp table.
	 */
	String potentialIDMinTable = "POTENTIALID";
	String modifiedTimeMinTable = "MODIFIEDTIME";
	String potIDDatatype = "BIGINT";

	String potentialId_CID;
	String duration_CID;
	String modifiedTime_CID;
	String potentialHistoryID_CID;

	String tableName;
	String velocity_CID;
	Long zuid  = null;
	boolean dateAsDateFlow = false;
	
/**
 * Resolves the columns needed to calculate Stage Duration and Stage Velocity
 * @param objId ObjId of import table 
 * @param req ZDBRequest
 * @param importTempTable Name of the import temp table
 * @throws Exception If error occurs while reading the table configuration
 */
	public CRMStageHistory(long objId, ZDBRequest req, String importTempTable) throws Exception
	{
		this.objId = objId;
		this.req = req;
		this.importTempTable = importTempTable;
		this.tempTableForStageHistory = importTempTable + "_st";
		this.tempTableForPotentialMinDate = importTempTable + "_pmt";
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		zuid = req.getZUID();
		this.potentialId_CID = SFConnector.getColIdFrmColName(vc, this.potentialIdCol);

		this.duration_CID = SFConnector.getColIdFrmColName(vc, this.duration);
		
		// The lookup uses the lower-case display name. If that name is absent, the real name comes
		// from `ConnectorUtil.getColsLowerCase` and replaces `modifiedTimeCol` for both the id and
		// the subtype lookup.
		Object[] modCol = vc.allViewColLCaseDispNameMap.get(modifiedTimeCol);
		if(modCol == null)
		{
			modifiedTimeCol = (String) ConnectorUtil.getColsLowerCase(objId).get(modifiedTimeCol);
			this.modifiedTime_CID = SFConnector.getColIdFrmColName(vc, this.modifiedTimeCol);
			// Index 17 of a column entry holds its subtype, and only DATE_AS_DATE switches to the
			// date flow.
			long subType = (long)vc.allViewColLCaseDispNameMap.get(modifiedTimeCol)[17];
			dateAsDateFlow = (subType == ZDBMetaDataConstants.DATE_AS_DATE);
		}
		else
		{
			// Index 1 of the column entry holds the column id.
			this.modifiedTime_CID = (String) modCol[1];
			long subType = (long)modCol[17];
			dateAsDateFlow = (subType == ZDBMetaDataConstants.DATE_AS_DATE);
		}
		this.potentialHistoryID_CID = SFConnector.getColIdFrmColName(vc, this.potentialStagePKCol);

		this.velocity_CID = SFConnector.getColIdFrmColName(vc, this.velocity);
		this.tableName = (String) vc.viewDet[0];
	}

	/**
	 *  To calculate Stage Duration and Stage Velocity
	 * @throws Exception If error occurs while calculating Stage History
	 */
	@Override
	public void doStageHistory() throws Exception
	{
		// The minimum-date column is DATETIME in the date-as-date flow and BIGINT otherwise,
		// matching how modified time is stored.
		StageHistory.doCreateAndLoadPotentialMinDateTable(tempTableForPotentialMinDate, potIDDatatype, potentialIDMinTable, modifiedTimeMinTable, potentialId_CID, modifiedTime_CID, tableName, importTempTable, zuid,dateAsDateFlow?"DATETIME":"BIGINT");
		StageHistory.doCreateAndLoadSyncPotential(tempTableForStageHistory, tableName, tempTableForPotentialMinDate, potentialId_CID, potentialIDMinTable, duration_CID, modifiedTime_CID);
		// Both calculations read the stage temp table loaded just above, and velocity also uses
		// the minimum-date table, so these must follow the two load steps.
		if(!dateAsDateFlow){
		StageHistory.doDurationCalc(tempTableForStageHistory, modifiedTime_CID, potentialId_CID, duration_CID);
		StageHistory.doVelocityCalc(tempTableForStageHistory, tempTableForPotentialMinDate, potentialId_CID, potentialIDMinTable, velocity_CID, modifiedTime_CID, modifiedTimeMinTable);
		}else
		{
			StageHistory.doDurationCalcDateAsDate(tempTableForStageHistory, modifiedTime_CID, potentialId_CID, duration_CID);
			StageHistory.doVelocityCalcDateAsDate(tempTableForStageHistory, tempTableForPotentialMinDate, potentialId_CID, potentialIDMinTable, velocity_CID, modifiedTime_CID, modifiedTimeMinTable);
		}
		// Runs last, copying the computed duration and velocity columns from the stage temp table
		// into the target table.
		StageHistory.doUpdateInImportTemp(tableName, tempTableForStageHistory, duration_CID, velocity_CID);
	}
}
