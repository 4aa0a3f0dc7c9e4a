/*
 * Loads a Site24x7 connection's stored row and module rows through named queries and exposes them
 * to the connector and the admin page. The org id and the encrypted refresh token are read from
 * fixed positions in that row. The admin page shows the running modules as a table, plus a one-row
 * table holding the org id.
 */
package com.zoho.reports.connector.site24x7;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.ear.common.util.EARException;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZASite24x7DBInfo extends ConnectorDBInfo implements ZASite24x7Constants
{
	public ZASite24x7DBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
		super(connectorDBInfoId,req);
	}
	
	public ZASite24x7DBInfo(long connectorDBInfoId) throws Exception {
		super(connectorDBInfoId);
	}

	@Override
	public String getDBInfoQuery() throws Exception {
		return "SelectSite24x7ConnDBInfo";
	}
	
	@Override
	public String getModInfoQuery(){
		return "GetSite24x7ConnModDets";
	}
	public String getRefreshToken() throws EARException{
		// The value is decrypted on every call, so the stored copy stays encrypted.
		return EARUtil.decrypt((String)connDBInfoDetails[SITE24X7_REFRESTOKEN]);
	}
	
	public String getOrgID(){
		// A null value at this position throws a NullPointerException.
		return connDBInfoDetails[SITE24X7_ORGID].toString();
	}
	
	@Override
	public JSONObject getModuleInfoDetailsForAdminPage() throws Exception
	{
		HashMap<String, Object[]> runningMods = getRunningModsMap();
		List<Object[]> list = new ArrayList<>(runningMods.values());
		HashMap<String, Integer> hm = new HashMap<>();
		// Maps JSON field names to positions in each running-module row; positions 0, 2 and 4 line
		// up with the ConnectorModId, OBJID and Module Name headers.
		hm.put("connModId", 0);
		hm.put("objId", 2);
		hm.put("moduleName", 4);
		JSONObject modDets = ConnectorUtil.constructJSONForModDetailsTble(getModuleHeadersForAdminPage(), list, new Integer[]{3}, hm, "Module Details Table");
		return modDets;
	}

	@Override
	public Object[] getModuleHeadersForAdminPage()
	{
		return new Object[]{"ConnectorModId", "Status", "OBJID","Last Data Fetched Time","Module Name","DFS ID"};
	}
	
	@Override
	public JSONArray getOtherTableDetsForAdminPage() throws Exception
	{
		JSONArray otherTablesArr = new JSONArray();
		JSONObject surveysList;
		ArrayList<Object[]> site24OrgId = new ArrayList<Object[]>();
		// A single row with the org id under one Org Id column.
		site24OrgId.add(new Object[]{getOrgID()});
		surveysList = ConnectorUtil.constructJSONForTableStruct(new Object[]{"Org Id"}, site24OrgId, "Site24x7 Org ID", new Integer[]{-1});
		otherTablesArr.put(surveysList);
		return otherTablesArr;
	}
}
