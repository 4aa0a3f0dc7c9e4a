package com.zoho.reports.connector;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.DesignViewController;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Connector Table Chain Constraints
 *
 */
public class ConnTblObjects
{
	ZDBRequest req;
	long objId;
	public String connService;
	public ArrayList<Long> listOfConnObj =  null;
	
	
	/**
	 * Column positions in the rows returned by ZDBGetConnModDetFromOBJID.
	 */
	private static final int OBJID_POS = 0;
	private static final int CONN_SERVICE_POS = 1;

	/**
	 * To check for Chaining Constraints of Connector Table or System Table.
	 * @param objId Lookup Table Id
	 * @param req ZDBRequest
	 */
	public ConnTblObjects(ZDBRequest req, long objId)
	{
		this.req = req;
		this.objId = objId;
	}
	
	/**
	 * To check if lookup table is system table
	 * @return true if lookup table is a system table else false
	 * @throws Exception If something goes wrong during the operation
	 */
	public boolean isSysTable() throws Exception
	{
		return DesignViewController.checkAndThrowIfSystemDBObj(req, this.objId, false, null);
	}
	
	/**
	 * To check if there is a connector info or not
	 * @return true if lookup table is a connector table else false
	 * @throws Exception If something goes wrong during this operation
	 */
	public boolean hasConnectorInfo() throws Exception
	{
		// Loaded once on first use. Later calls reuse the list, even when it is empty.
		if(listOfConnObj == null)
		{
			setListOfObjForConnector();
		}
		return(!listOfConnObj.isEmpty());
	}
	
	/**
	 * To get connector name
	 * @return Connector Name eg:Salesforce, Hubspot
	 * @throws Exception if something goes wrong during the operation
	 */
	public String getConnectorName() throws Exception
	{
		if(connService != null)
		{
			// connService is set only after the connector rows are loaded, so this returns null
			// until hasConnectorInfo or checkForSameConnector has run.
			return ZRConnectorFactory.getConnectorCommonInfo((ConnectorService.getByService(connService)).getGroup()).getDisplayName(req,connService);  
		}
		return null;
	}
	
	/**
	 * Loads the connector object ids and the connector service of this table.
	 * @throws Exception within SQLQueryAPI.getAsListOfArray
	 */
	private void setListOfObjForConnector() throws Exception
	{
		listOfConnObj = new ArrayList();
		String sql = SQLQueryAPI.getSQLString("ZDBGetConnModDetFromOBJID", new Object[][]{{"OBJID", this.objId}});
		List<Object[]> result = SQLQueryAPI.getAsListOfArray(sql, null);
		for(Object[] obj : result)
		{
			listOfConnObj.add((Long)obj[OBJID_POS]);
			// Every row overwrites connService, so the value from the last row is kept.
			connService = (String) obj[CONN_SERVICE_POS];
		}
	}
	
	/**
	 * To check if connector table has same connectors. Throws exception if same connector
	 * @param parentTblObjId ParentTable ObjectID to compare the connector
	 * @param throwException true if wants to throw exception, false if not
	 * @return true if connector are same, else false
	 * @throws Exception If connectors of parent and child table are same
	 */
	public boolean checkForSameConnector(Long parentTblObjId, boolean throwException) throws Exception
	{
		// Same connector means the parent's object id is among this connector's objects. A table
		// with no connector info is never a match.
		boolean isSameConn = hasConnectorInfo() && listOfConnObj.contains(parentTblObjId);
		if(isSameConn && throwException)
		{
			// Both configs are read only to put the table display names in the error message.
			ViewConfig parentVC = ZDBCacheAPI.getConfig(parentTblObjId, req);
			ViewConfig childVC = ZDBCacheAPI.getConfig(this.objId, req);
			throw new ZDBException(ZDBMetaDataErrorCodes.INCOMPATIBLE_LOOKUP_SYS_TBL_SAME_CONN,new Object[]{parentVC.getDisplayName(),childVC.getDisplayName(),getConnectorName()},null);
		}
		return isSameConn;
	}
	
}
