package com.zoho.reports.connector;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class ConnectorUtil implements ConnectorConstants,ZDBIntegConstants,SQLQueryColConstants,ConnectorAddOnNames,IntegDefaultsConstants
{
    private static final Logger LOGGER = Logger.getLogger(ConnectorUtil.class.getName());	

    public static void insConnectorModInfo(List modInfo) throws Exception
    {
    	String sql = SQLQueryAPI.getSQLString("ZDBInsConnModInfo",new Object[][] {
            {"MODULEINFO",modInfo}});
        SQLQueryAPI.executeUpdate(sql,null);
    }
    
    public static void insConnectorDBInfo(long connDBInfoId, long dbId,int status,String tZone,String schTime,int isSysDeleted,long lastFetchTime,int cleanupMonths,String connectorName,int dbSetUp,String connectorSuffix,long zuId,int migrationStatus,String servName, Object fetchFrom, int takeOverStatus) throws Exception
    {
    	String sql = "ZDBInsConnDBInfo";
    	// CREATEDTIME and CLEANUPTIME come from two separate clock reads, so they can differ by a
    	// few milliseconds. Unlike insConnectorModInfo, the query name and parameters go straight
    	// to executeUpdate.
    	SQLQueryAPI.executeUpdate(sql,new Object[][]{{"DBID",dbId},{"STATUS",status},{"CONNDBINFOID",connDBInfoId},{"DELETESTATUS",isSysDeleted},{"TIMEZONE",tZone},{"SCHTIME",schTime},{"LASTFETCHTIME",lastFetchTime},{"CLEANUPMONTHS",cleanupMonths},{"CLIENTNAME",connectorName},{"CREATEDTIME",System.currentTimeMillis()},{"DBSETUP",dbSetUp},{"CLEANUPTIME",System.currentTimeMillis()},{"CONNECTORSUFFIX",connectorSuffix},{"ZUID",zuId},{"MIGRATIONSTATUS",migrationStatus},{"SERVICENAME",servName},{"FETCHFROM",fetchFrom},{"TAKEOVERSTATUS",takeOverStatus}},null);
    }
    
        
    public static Long getDBIDFromConnDBInfoId(long connDBInfoId) throws Exception
    {
        String queryStr = SQLQueryAPI.getSQLString("ZDBGetDBIDFromConnDBInfoId", new Object[][]{{"CONNDBINFOID", connDBInfoId}});
        return (Long) SQLQueryAPI.getFirstValue(queryStr, new RptSQLAdapter(connDBInfoId));
    }
    
    public static Long getDBIDFromClientName(String clientName, long zuid) throws Exception 
    {
        return (Long)SQLQueryAPI.getFirstValue("ZDBGetDBIDFromClientName", new Object[][]{{"CLIENTNAME",clientName},{"ZUID",zuid}}, new RptSQLAdapter(null));
    }
    
    public static Long getZUIDFromConnDBInfoId(long connDBInfoId) throws Exception
    {
        String queryStr = SQLQueryAPI.getSQLString("ZDBGetZUIDFromConnectorDBInfoID", new Object[][]{{"CONNDBINFOID", connDBInfoId}});
        return (Long) SQLQueryAPI.getFirstValue(queryStr, new RptSQLAdapter(connDBInfoId));
    }

    public static void updateConnDBStatus(long connDBInfoId, long status) throws Exception
    {
        // Runs under NEW_TXN_SUSPEND_IFEXISTING; updateConnDBStatusWithOutTxn runs the same query
        // with the adapter's default option, so choose by whether this status change should be
        // tied to the caller's transaction.
        SQLQueryAPI.executeUpdate("ZDBUpdConnDBStatus", new Object[][]{{"CONNDBINFOID", connDBInfoId},{"STATUS", status}}, new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }

    public static void updateConnDBStatusWithOutTxn(long connDBInfoId, long status) throws Exception
    {
        SQLQueryAPI.executeUpdate("ZDBUpdConnDBStatus", new Object[][]{{"CONNDBINFOID", connDBInfoId},{"STATUS", status}}, new RptSQLAdapter(connDBInfoId));
    }

    public static void updateClientName(long connDBInfoId,String clientName) throws Exception
    {
    	SQLQueryAPI.executeUpdate("updateConnDBClientName",new Object[][]{{"CONNDBINFOID",connDBInfoId},{"CLIENTNAME",clientName}},null);
    }
    
    public static void updateClientNameInNewTxn(long connDBInfoId,String clientName) throws Exception
    {
        SQLQueryAPI.executeUpdate("updateConnDBClientName",new Object[][]{{"CONNDBINFOID",connDBInfoId},{"CLIENTNAME",clientName}},new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }


    public static void updateConnDBFailureCount(long connDBInfoId, int count) throws Exception
    {
        SQLQueryAPI.executeUpdate("ZDBUpdConnDBFailureCount", new Object[][]{{"CONNDBINFOID", connDBInfoId},{"COUNT", count}}, new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    /**
     * The months come before the id here, unlike most setters in this class; with two int
     * arguments a swapped call still compiles.
     */
    public static void updateFetchFromMonths(int fetchFromMonths, long connDBInfoId) throws Exception
    {
    	SQLQueryAPI.executeUpdate("ZDBUpdateConnFetchFromMonths", new Object[][]{{"CONNDBINFOID", connDBInfoId},{"FETCHFROM", fetchFromMonths}}, null);
    }
    
    /**
     * Same argument order as updateFetchFromMonths: months first, then the id.
     */
    public static void updateCleanupMonths(int cleanupMonths, long connDBInfoId) throws Exception
    {
    	SQLQueryAPI.executeUpdate("ZDBUpdateConnCleanupMonths", new Object[][]{{"CONNDBINFOID", connDBInfoId},{"CLEANUPMONTHS", cleanupMonths}}, null);
    }

    public static void updateConnSchTime(long connDBInfoId,String schTime) throws Exception
	{
    	SQLQueryAPI.executeUpdate("ZDBUpdConnSchTime",new Object[][]{{"CONNDBINFOID",connDBInfoId},{"SCHTIME",schTime}},null);
	}

   
    public static void updConnModStatus(long connModInfoId, long status) throws Exception
    {
    	SQLQueryAPI.executeUpdate("ZDBUpdConnModStatus", new Object[][] {{"CONNMODINFOID", connModInfoId},{"STATUS", status}}, new RptSQLAdapter(connModInfoId));
    }
    
    public static void updConnModStatusInNewTxn(long connModInfoId, long status) throws Exception
    {
    	SQLQueryAPI.executeUpdate("ZDBUpdConnModStatus", new Object[][] {{"CONNMODINFOID", connModInfoId},{"STATUS", status}}, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    public static void updConnModStatusForListInNewTxn(ArrayList<String> modules, long status, long connDBInfoId) throws Exception
    {
    	SQLQueryAPI.executeUpdate("UpdateConnModStatusForListedModules", new Object[][] {{"MODULES", modules},{"STATUS", status},{"CONNDBINFOID",connDBInfoId}}, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    public static void updAllConModStatusInConnDBInNewTxn(long connDBInfoId, long status) throws Exception
    {
    	// The delete status is always bound to 1, whatever the caller's module state; the status
    	// argument is the only variable value besides the id.
    	SQLQueryAPI.executeUpdate("ZDBUpdAllConnModStatus", new Object[][] {{"CONNDBINFOID", connDBInfoId},{"STATUS", status},{"DELETESTATUS",1}}, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    public static void updAllConModStatusInConnDB(long connDBInfoId, long status) throws Exception
    {
    	// Same query as updAllConModStatusInConnDBInNewTxn, but without a transaction option on
    	// the adapter.
    	SQLQueryAPI.executeUpdate("ZDBUpdAllConnModStatus", new Object[][] {{"CONNDBINFOID", connDBInfoId},{"STATUS", status},{"DELETESTATUS",1}}, new RptSQLAdapter(connDBInfoId));
    }

    public static void updConnModLastFetchTime(long connModInfoId, long time) throws Exception
    {
    	SQLQueryAPI.executeUpdate("ZDBUpdConnModSyncTime", new Object[][]{{"CONNMODINFOID", connModInfoId},{"LASTFETCHTIME",time}}, new RptSQLAdapter(connModInfoId));
    }
    
    public static void updateRunningModStatusAndLastfetchedTime(long connDBInfoId, int status, long time) throws Exception
    {
    	// Same query as updateRunningModStatusAndLastfetchedTimeInTxn, but with a null adapter
    	// instead of a new transaction.
    	SQLQueryAPI.executeUpdate("UpdateConnModWithStsAndTime", new Object[][]{{"STATUS", status},{"LASTFETCHTIME", time},{"CONNDBINFOID", connDBInfoId}}, null);
    }
    
    public static void updateRunningModStatusAndLastfetchedTimeInTxn(long connDBInfoId, int status, long time) throws Exception
    {
    	SQLQueryAPI.executeUpdate("UpdateConnModWithStsAndTime", new Object[][]{{"STATUS", status},{"LASTFETCHTIME", time},{"CONNDBINFOID", connDBInfoId}}, new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }

    public static void updConnAuthMode(long connDBInfoId, String authMode) throws Exception
    {
        SQLQueryAPI.executeUpdate("ZDBUpdConnUserAuthMode", new Object[][]{{"CONNDBINFOID", connDBInfoId},{"AUTHMODE", authMode}}, new RptSQLAdapter(connDBInfoId));
    }

    public static ArrayList getInCompleteSyncNewMods(long connDBInfoId, int status) throws Exception
    {
    	String sql = SQLQueryAPI.getSQLString("GetConnModWithStsCriteria",new Object[][]{{"CONNDBINFOID",connDBInfoId},{"STATUS",status}});
    	// Returns only the first column of each matching row.
    	return SQLQueryAPI.getAsList(sql,1,null);
    }

    public static void deleteIncompleteModules(long connDBInfoId, int status) throws Exception
    {
    	SQLQueryAPI.executeUpdate("DelConnModuleWithStsCriteria",new Object[][]{{"STATUS",status},{"CONNDBINFOID",connDBInfoId}},null);
    }
    
    public static void updConnDBLastFetchTime(long connDBInfoID, long time) throws Exception
    {
      SQLQueryAPI.executeUpdate("ZDBUpdConnDBSyncTime", new Object[][]{{"CONNDBINFOID",connDBInfoID},{"LASTFETCHTIME",time}}, new RptSQLAdapter(connDBInfoID).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }

    public static void updConnDBAdminZUID(long connDBInfoID, long zuId) throws Exception
    {
      SQLQueryAPI.executeUpdate("ZDBUpdConnDBAdminZUID", new Object[][]{{"CONNDBINFOID",connDBInfoID},{"ZUID",zuId}}, new RptSQLAdapter(connDBInfoID).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }


    public static void updConnModLastFetchTimeInNewTxn(long connModInfoId, long time) throws Exception
    {
    	SQLQueryAPI.executeUpdate("ZDBUpdConnModSyncTime", new Object[][]{{"CONNMODINFOID", connModInfoId},{"LASTFETCHTIME",time}}, new RptSQLAdapter(connModInfoId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    
    public static void deleteConnDBInfoEntry(long connDBInfoId) throws Exception
    {
        String sql = SQLQueryAPI.getSQLString("ZDBRemoveConnDBInfo",new Object[][] {{"CONNDBINFOID",connDBInfoId}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId));
    }

    /**
     * The id is bound as CONNDBINFOID and modIds as MODULEID.
     */
    public static void deleteConnModDetails(long connModDBInfoId, List<String> modIds) throws Exception
    {
		String sql = SQLQueryAPI.getSQLString("ZDBRemoveConnModInfo",new Object[][] {{"CONNDBINFOID",connModDBInfoId},{"MODULEID",modIds}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connModDBInfoId));
    }

    public static void updConnModDetails(long connModDBInfoId, List<String> modIds,int status) throws Exception{
		// Sets the delete status for the listed modules instead of removing their rows as
		// deleteConnModDetails does.
		String sql = SQLQueryAPI.getSQLString("ZDBUpdDelStatusConnModInfo",new Object[][] {{"CONNDBINFOID",connModDBInfoId},{"MODULEID",modIds},{"DELETESTATUS",status}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connModDBInfoId));
    }
        public static void updStatusConnModDetails(long connModDBInfoId,int status) throws Exception{
        // Unlike updConnModDetails, the id here is bound as CONNMODINFOID, so this touches a
        // single module entry.
        String sql = SQLQueryAPI.getSQLString("ZDBUpdStatusConnModInfo",new Object[][] {{"CONNMODINFOID",connModDBInfoId},{"STATUS",status}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connModDBInfoId));
    }

    public static ArrayList<Object[]> getConnSelColList(long connDBInfoId) throws Exception
    {
    	String qry = SQLQueryAPI.getSQLString("ZDBGetConnectorSelCols",new Object[][]{{"CONNDBINFOID",connDBInfoId}});
    	return SQLQueryAPI.getAsListOfArray(qry, new RptSQLAdapter(connDBInfoId));
    }
    
    public static ArrayList<String> getConnSelModList(long connDBInfoId) throws Exception
    {
    	String qry = SQLQueryAPI.getSQLString("ZDBGetConnectorSelMods",new Object[][]{{"CONNDBINFOID",connDBInfoId}});
        // Returns the first column of each selected-module row.
        return SQLQueryAPI.getAsList(qry, 1, new RptSQLAdapter(connDBInfoId));
    }

    public static HashMap<String,Object[]> getConnModDetailsAsStr(long connDBInfoId) throws Exception {
		// Only rows matching DELETESTATUS 1 are read here; getConnModsToBeRestore takes the delete
		// status as a parameter instead.
		String sql = SQLQueryAPI.getSQLString("ZDBGetConnModuleDetails",new Object[][] {{"CONNDBINFOID",connDBInfoId},{"DELETESTATUS",1}});
        ArrayList<Object[]> list = SQLQueryAPI.getAsListOfArray(sql,null);
        HashMap<String,Object[]> modDetMap = new HashMap<String, Object[]>();
        // rows are keyed by the value of their fifth column
        for(int i=0;i<list.size();i++){
            Object[] detArr = list.get(i);
            // A later row with the same fifth-column value replaces the earlier one, and that
            // column must hold a String or the cast throws.
            modDetMap.put(((String)detArr[4]),detArr);
        }
        return modDetMap;
    }
    public static List<Long> getConnModsToBeRestore(long connDBInfoId,int status) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetConnModuleDetails",new Object[][] {{"CONNDBINFOID",connDBInfoId},{"DELETESTATUS",status}});
        return SQLQueryAPI.getAsList(sql , 1 , null);
    }

    
    public static void storeSelModsNCols(long connDBInfoId, String resp) throws Exception
	{
		ArrayList<ArrayList<Object[]>> list = getSelColsAsListFromJson(connDBInfoId,resp);
		if(list == null || list.size() == 0)
		{
			return;
		}
		insConnSelMods(list.get(0));
		insConnFields(list.get(1));
	}
	
    /*
     * Turns a JSON object of module id -> field names into two row lists:
     * the selected modules and the fields of each of them.
     */
    public static ArrayList<ArrayList<Object[]>> getSelColsAsListFromJson(long connDBInfoId, String jresp) throws Exception
	{
		// The result always holds exactly two lists, even for "{}", where both are empty.
		ArrayList<Object[]> list = new ArrayList<Object[]>();
        ArrayList<Object[]> fieldList = new ArrayList<Object[]>();
        ArrayList<ArrayList<Object[]>> selFields = new ArrayList<ArrayList<Object[]>>();

		JSONObject jobj = new JSONObject(jresp);
		Iterator it = jobj.keys();
		while(it.hasNext())
		{
			String str = (String)it.next();
			Integer mod = Integer.parseInt(str);
			// One sequence value per module, shared by that module row and all of its field rows;
			// for {"12":["a","b"]} with sequence 500 this gives the module row {500, id, 12, ""}
			// and field rows {500,"a"}, {500,"b"}.
			long modSeq = ZDBMetaDataUtil.getNextSeqGenValue(null);
			Object[] selCols = new Object[] { modSeq,connDBInfoId,mod, ""};
			list.add(selCols);
			JSONArray jarr = jobj.getJSONArray(mod.toString());
			for(int i=0;i<jarr.length();i++)
			{
				Object[] fieldCols = new Object[]{modSeq,jarr.getString(i)};
				fieldList.add(fieldCols);
			}
		}
        selFields.add(list);
        selFields.add(fieldList);

		return selFields;
	}
	
	public static void insConnSelMods(ArrayList<Object[]> list) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBInsConnSelMods",new Object[][]{{"COLINFO",list}});
		// EXISTING_OR_CREATE_TXN joins a caller's transaction when one is open, so
		// storeSelModsNCols can write both lists together.
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(null).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
	}
	
	public static void insConnFields(ArrayList<Object[]> list) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBInsConnFields",new Object[][]{{"COLINFO",list}});
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(null).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
	}
	
	public static void delConnSelCols(long connDBInfoId) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBDelConnectorSelCols",new Object[][]{{"CONNDBINFOID",connDBInfoId}});
		// Uses the same transaction option as the inserts, so clearing and re-storing selections
		// can share one transaction.
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(null).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
	}


	public static void delConnSelMod(long connDBInfoId, String moduleIdentifier) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBDelConnectorSelMod",new Object[][]{{"CONNDBINFOID",connDBInfoId},{"MODULEIDENTIFIER",moduleIdentifier}});
		// Runs with a null adapter, unlike delConnSelCols.
		SQLQueryAPI.executeUpdate(sql, null);
    }
    
    public static ArrayList<Long> getDFSIDForConnModIdList(Long connModId) throws Exception
    {
        String qry = SQLQueryAPI.getSQLString("ZDBGetConnModuleDFSIDs", new Object[][]{{"CONNMODID",connModId}});
        // Takes the third column of each row.
        return SQLQueryAPI.getAsList(qry,3,null);
    }

    public static ArrayList<Object[]> getDFSIDWithTypeForConnModIdList(Long connModId) throws Exception
    {
        String qry = SQLQueryAPI.getSQLString("ZDBGetConnModuleDFSIDsWithType", new Object[][]{{"CONNMODID",connModId}});
        return SQLQueryAPI.getAsListOfArray(qry,null);
    }
    
    public static void updateExtraColDetInfo(String parentTblId, String childTblId, String parentUpdColId, String childUpdColId, String parentLookUpColId, String childLookUpColId, String criteria) throws Exception
    {
    	// The trailing true is passed through to getSQLString with the bindings.
    	String sql = SQLQueryAPI.getSQLString("ZDBUpdLookUpInfo",new Object[][] {{"CHILDTBLID",childTblId},{"PARENTTBLID",parentTblId},{"CHILDUPDCOLID",childUpdColId},{"PARENTUPDCOLID",parentUpdColId},{"CHILDLOOKUPCOLID",childLookUpColId},{"PARENTLOOKUPCOLID",parentLookUpColId},{"CRITERIA",criteria}},true);
    	// The affected-row count is only logged, never returned, so callers cannot tell whether
    	// any row matched.
    	int count = SQLQueryAPI.executeUpdate(sql,null);
    	LOGGER.log(Level.SEVERE,"QUERY UPDATE Query :: "+sql+" --- Count--"+count+" --");	
    }

}
