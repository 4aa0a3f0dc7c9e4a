/*
 * Reads the stored Twitter insights setup record for one connector database and exposes its
 * values. getDBInfoQuery names the query the superclass runs to fill connDBInfoDetails, where slot
 * 0 holds the authenticated screen name and slot 1 the authenticated user id. The client name and
 * the setup table built in addOtherConnDBConfigTbls both come from those two slots.
 */
package com.zoho.reports.connector.twitterinsights;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.twitter.ZRTwitterConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRTwitterInsDBInfo extends ConnectorDBInfo implements ZRTwitterConstants {

	public ZRTwitterInsDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
		super(connectorDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() {
		return "ZDBGetTwitterInsightsDBDetails";
	}

 	public String getAuthScreenName(){
		return (String) connDBInfoDetails[0];
	}

	public Long getAuthUserId(){
		return (Long) connDBInfoDetails[1];
	}

	@Override
	public String getClientName() {
		return getAuthScreenName();
	}

	@Override   
	public void addOtherConnDBConfigTbls(JSONArray dbConfigArr) throws Exception {
		List<Object[]> twitterDetList = new ArrayList<Object[]>();
		// One row holding the connector id, screen name and user id, in the same order as the
		// column names passed in the next call.
		twitterDetList.add(new Object[]{getConnectorDBInfoId(), getAuthScreenName(), getAuthUserId()});
		JSONObject twitterDetsJson = ConnectorUtil.constructJSONForTableStruct(new Object[]{"CONNDBINFOID", "AUTHENTICATEDUSERNAME", "AUTHENTICATEDUSERID"}, twitterDetList,"Twitter Analytics Setup Details", new Integer[]{-1});
		dbConfigArr.put(twitterDetsJson);  
	}

}
