/*
 * Loads one connection's stored details and adds them to the config output. The query name given
 * here identifies the detail query. addOtherConnDBConfigTbls adds one table row with the
 * subdomain, email and webhook id.
 */
package com.zoho.reports.connector.twdesk;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRTWDeskDBInfo extends ConnectorDBInfo implements ZRTWDeskConstants{

	public ZRTWDeskDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
		super(connectorDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() {
		// Returned to ConnectorDBInfo as the query name for this connector's details.
		return "ZDBGetTWDeskDBDetails";
	}

	@Override
	public void addOtherConnDBConfigTbls(JSONArray dbConfigArr) throws Exception {
		List<Object[]> sgConnDets = new ArrayList<>();
		// Builds a single row from indexes 0, 2 and 3, so the API key at index 1 never appears in
		// the table.
		sgConnDets.add(new Object[]{connDBInfoDetails[TWDESK_DB_SUBDOMAIN],connDBInfoDetails[TWDESK_DB_EMAILID],connDBInfoDetails[TWDESK_DB_WEBHOOKID]});
		JSONObject twDetJSON = ConnectorUtil.constructJSONForTableStruct(new Object[]{"Sub Domain","Email Id","Webhook Id"}, sgConnDets, "ZRTWDeskDBInfo Table Details", new Integer[]{-1});
		dbConfigArr.put(twDetJSON);
	}

}
