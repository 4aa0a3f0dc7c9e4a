/*
 * Abstract base holding one connector's stored setup: a common row from
 * ConnectorUtil.getCommonConnDBInfo, a service-specific row from the query a subclass names, the
 * running modules, and the selected fields for each module. The full constructor loads these in
 * the order processDBInfo, loadModDetails, loadSelectedFieldsFromDB. The other constructors load
 * nothing, so getters that index commonConnDBInfo fail until processDBInfo has run. Most getters
 * read a fixed position of the common row, and the admin-page methods turn the same data into JSON
 * tables with hooks for subclasses.
 */
package com.zoho.reports.connector;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ConnectorDBInfo implements ConnectorConstants{

	public long connectorDBInfoId;
	public ZDBRequest req;
	public Object[] connDBInfoDetails;
	public Object[] commonConnDBInfo;
	/**
	 * Maps a module name to its selected field names; a module can map to null (see
	 * loadSelectedFieldsFromDB).
	 */
	private HashMap<String, ArrayList<String>> selModFieldsMap = new HashMap<>();
	// HOLDS SELECTED MODULES
	public ArrayList<String> selModules = new ArrayList<String>();
	// HOLDS RUNNING MODULE NAMES
	private ArrayList<String> runningModules = new ArrayList<>();
	// HOLDS RUNNING MODULE DETAILS KEYED BY MODULE NAME
	private HashMap<String, Object[]> runningModulesDetails = new HashMap<String, Object[]>();
	
	public ConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
		this.connectorDBInfoId = connectorDBInfoId;
		this.req = req;
		processDBInfo();
		loadModDetails();
		loadSelectedFieldsFromDB();
	}

	public ConnectorDBInfo(long connectorDBInfoId) throws Exception {
		this.connectorDBInfoId = connectorDBInfoId;
	}

	public ConnectorDBInfo(ZDBRequest req) throws Exception {
		this.req = req;
	}

	/**
	 * The service-specific row comes from the subclass query; the common row is read separately
	 * and backs all the positional getters below.
	 */
	public void processDBInfo() throws Exception {
		connDBInfoDetails = ConnectorUtil.getDBDetails(getDBInfoQuery(), connectorDBInfoId);
		commonConnDBInfo = ConnectorUtil.getCommonConnDBInfo(connectorDBInfoId);
	}

	abstract public String getDBInfoQuery() throws Exception;

	public void processModuleInfo(int mode) throws Exception {

	}
	/**
	 * Each row gives the module at [0] and a field at [1]. A row with a null field stores null for
	 * its module, so a module with no fields still appears in selModules. Example: (Leads,"1"),
	 * (Leads,"2"), (Deals,null) gives {Leads:[1,2], Deals:null}.
	 */
	public void loadSelectedFieldsFromDB() throws Exception {
		// RETRIEVE LIST FROM DB
		ArrayList<Object[]> list = ConnectorUtil.getConnSelColList(connectorDBInfoId);
		HashMap<String, ArrayList<String>> selFields = new HashMap<>();
		for (int i = 0; i < list.size(); i++) {
			String mod = (String) list.get(i)[0];
			ArrayList<String> colList = null;

			if (list.get(i)[1] != null) {
				colList = selFields.get(mod);
				if (colList == null) {
					colList = new ArrayList<>();
				}
				String colName = String.valueOf(list.get(i)[1]);
				colList.add(colName);
			}
			selFields.put(mod, colList);
		}
		selModFieldsMap  = selFields;
		selModules =  new ArrayList<String>(selModFieldsMap.keySet());
	}
	/**
	 * Reads module rows for this connector with DELETESTATUS 1 and keys them by the name at [4].
	 * When two rows share a name, the later one replaces the earlier.
	 */
	public void loadModDetails() throws Exception {
		String sql = SQLQueryAPI.getSQLString(getModInfoQuery(),
				new Object[][] { { "CONNDBINFOID", connectorDBInfoId }, { "DELETESTATUS", 1 } });

		ArrayList<Object[]> list = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(connectorDBInfoId));
		HashMap<String, Object[]> modDetMap = new HashMap<String, Object[]>();
		for (int i = 0; i < list.size(); i++) {
			Object[] detArr = list.get(i);
			modDetMap.put((String) detArr[4], detArr);
		}
		runningModulesDetails = modDetMap;
		runningModules =	new ArrayList<String>(modDetMap.keySet());
	}

	
	/**
	 * Reads the object ID at [2] of each module row, in HashMap key order rather than query order.
	 */
	public ArrayList<Long> getRunningModuleObjIds() throws Exception{
		ArrayList<Long> objIds = new ArrayList<>();
		Iterator<String> it = runningModulesDetails.keySet().iterator();
		while(it.hasNext()) {
			String key = it.next();
			objIds.add((Long) runningModulesDetails.get(key)[2]);
		}
		return objIds;
	}
	
	/**
	 * This getter and the ones below return the internal collections themselves, so any change a
	 * caller makes alters this object.
	 */
	public ArrayList<String> getRunningModsList(){
		return runningModules;
	}
	public HashMap<String, Object[]> getRunningModsMap(){
		return runningModulesDetails;
	}
	
	public Object[] getModDetsArr(String module) {
		return runningModulesDetails.get(module);
	}
	public ArrayList<String> getSelModList(){
		return selModules;
	}
	public HashMap<String, ArrayList<String>> getSelModFieldsMap(){
		return selModFieldsMap ;
	}

	public ArrayList<String> getSelFieldsList (String module){
		return selModFieldsMap.get(module);
	}
		
	public String getModInfoQuery() throws Exception {
		return "ZDBGetConnModuleDetails";
	}

	/**
	 * Reads position 0 of the common row, not the connectorDBInfoId field.
	 */
	public long getConnectorDBInfoId() {
		return (long) commonConnDBInfo[0];
	}

	public long getDBID() {
		return (long) commonConnDBInfo[1];
	}

	public long getAdminZUID() {
		return (long) commonConnDBInfo[2];
	}

	public int getDBStatus() {
		return (int) commonConnDBInfo[3];
	}

	public String getTimeZone() {
		return (String) commonConnDBInfo[4];
	}
	public String getSchTime() {
		return (String) commonConnDBInfo[5];
	}
	public int getDeleteDBStatus() {
		return (int) commonConnDBInfo[6];
	}
	public int getSynNowCount() {
		return (int) commonConnDBInfo[7];
	}
	public int getFailureCount() {
		return (int) commonConnDBInfo[8];
	}
	public long getLastFetchTime() {
		return (long) commonConnDBInfo[9];
	}
	public Long getLastSuccessfulFetchTime() {
		return (Long) commonConnDBInfo[10];
	}
	public String getAuthMode() {
		return (String) commonConnDBInfo[21];
	}
	/**
	 * Persists the time first and updates the cached row only afterwards, so a failed update
	 * leaves the cache unchanged.
	 */
	public void setLastSuccessfulFetchTime(long lastSuccessfulFetchTime) throws Exception {
		ConnectorUtil.updateConnLastSuccessfulTime(getConnectorDBInfoId(), lastSuccessfulFetchTime);
		commonConnDBInfo[10] = lastSuccessfulFetchTime;
	}
	/**
	 * Changes only the in-memory row; nothing is persisted.
	 */
	public void setSchTime(String schTime) {
		commonConnDBInfo[5] = schTime;
	}
	public int getCleanupMonths() {
		return (int) commonConnDBInfo[11];
	}
	public Long getDataFetchFromTime() {
		return (commonConnDBInfo[20] == null) ? null : (Long) commonConnDBInfo[20];
	}
	public long getCreatedTime() {
		return (long) commonConnDBInfo[13];
	}
	public String getClientName() {
		// Returns an empty string when the stored value is null.
		return (commonConnDBInfo[12] == null) ? "" : (String) commonConnDBInfo[12];
	}
	public int getDBSetup() {
		return (int) commonConnDBInfo[14];
	}
	public long getLastCleanupTime() {
		// Returns 0 when no cleanup time is stored.
		return (commonConnDBInfo[15] == null) ? 0 : (long) commonConnDBInfo[15];
	}
	
	public String getConnSuffix() {
		return (commonConnDBInfo[16] == null) ? "" : (String) commonConnDBInfo[16];
	}
	
	public long getConnAdminZUID() {
		return (long) commonConnDBInfo[17];
	}
	
	public int getConnMigrationStatus() {
		return (int) commonConnDBInfo[18];
	}
	
	public String getConnServiceName() {
		return (String) commonConnDBInfo[19];
	}
	/**
	 * The base class always reports connected; a subclass may override this.
	 */
	public boolean isConnectorDisconnected() {
		return false;
	}
	public JSONObject getAdminPageDetails() throws Exception {
		JSONObject allDetsJSON = new JSONObject();
		allDetsJSON.put("connDBDetails", getConnDBInfoForAdminPage());
		allDetsJSON.put("moduleDetails", getModuleInfoDetailsForAdminPage());
		allDetsJSON.put("otherTables", getOtherTableDetsForAdminPage());
		allDetsJSON.put("textLinks", getTextLinksForAdminPage());
		return allDetsJSON;
	}

	/**
	 * The headers follow the common row's positions, for example Last Fetch Time at 9 to match
	 * getLastFetchTime. The row is read again from the database rather than from the cache, so
	 * setSchTime changes do not show here.
	 */
	public JSONArray getConnDBInfoForAdminPage() throws Exception {
		JSONArray dbConfigArr = new JSONArray();
		String[] header = { "ConnDBInfoID", "DBID", "DB Owner ZUID", "Status", "Time Zone", "Schedule Time",
				"Delete Status", "Sync Now Count", "Failure Count", "Last Fetch Time", "Last Successful Time",
				"Cleanup Months", "Client Name", "Created Time", "DB Setup", "Cleanup Time", "Connector Suffix", "ZUID",
				"MIGRATIONSTATUS", "SERVICE", "FETCHFROM", "AuthMode", "TakeOver Status" };

		Object[] dbDetails = ConnectorUtil.getCommonConnDBInfo(connectorDBInfoId);
		List<Object[]> list = new ArrayList<Object[]>();
		list.add(dbDetails);
		// Positions 9, 10, 13 and 15 are the four time columns in the header list.
		JSONObject dbDetailJSON = ConnectorUtil.constructJSONForTableStruct(header, list,
				"Connector DB Info Table Details", new Integer[] { 9, 10, 13, 15 });
		dbConfigArr.put(dbDetailJSON);
		addOtherConnDBConfigTbls(dbConfigArr);
		return dbConfigArr;
	}

	/**
	 * Hook for extra config tables; the base class adds none.
	 */
	public void addOtherConnDBConfigTbls(JSONArray dbConfigArr) throws Exception {
		
	}
	
	public JSONObject getModuleInfoDetailsForAdminPage() throws Exception {
		HashMap<String, Object[]> runningMods = getRunningModsMap();
		// TABLE HEADER MAPPING: KEY NAME TO INDEX IN THE MODULE DETAILS ROW
		List<Object[]> list = new ArrayList<>(runningMods.values());
		// Maps JSON key names to positions in a module row, matching the header order in
		// getModuleHeadersForAdminPage.
		HashMap<String,Integer> hm= new HashMap<>();
		hm.put("connModId", 0);
		hm.put("objId", 2);
		hm.put("moduleName", 4);
		
		// Position 3 is the Last Data Fetched Time column.
		JSONObject modDets = ConnectorUtil.constructJSONForModDetailsTble(getModuleHeadersForAdminPage(), list, new Integer[] {3}, 
			hm, "Module Details Table");
		
		return modDets;
	}

	public Object[] getModuleHeadersForAdminPage() {
		return new Object[] { "ConnectorModId", "Status", "OBJID", "Last Data Fetched Time", "Module Name", "Webhook ID", "Next Token" };
	}
	
	/**
	 * Base returns null; with org.json, putting null removes the key, so the base admin JSON has
	 * no otherTables entry.
	 */
	public JSONArray getOtherTableDetsForAdminPage() throws Exception {
		return null;
	}
	
	/**
	 * Likewise null in the base class, so the base admin JSON has no textLinks entry.
	 */
	public JSONArray getTextLinksForAdminPage() throws Exception {
		return null;
	}

	/**
	 * Stores the given migration version for this connector, through an adapter keyed by the
	 * connector ID.
	 */
	public void updateConnectorMigration(int version) throws Exception {
		String sql = SQLQueryAPI.getSQLString("ConnectorUpdateMigration",
				new Object[][] { { "CONNDBINFOID", connectorDBInfoId }, { "VERSION", version } });
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connectorDBInfoId));
	}
	
	public int getConnectorTakeOverStatus() {
		// Position 22 matches the TakeOver Status header.
		return (int) commonConnDBInfo[22];
	}
}
