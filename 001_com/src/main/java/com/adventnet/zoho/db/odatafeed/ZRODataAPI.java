/*
 * Answers questions about a workspace's OData feed sources by running named queries through an
 * adapter built from the workspace id. isOData checks whether any source row exists, and
 * getConnectorDetsforDB turns each source row into a JSON object, decrypting the feed URL and
 * user. Neither method reads req.
 */
package com.adventnet.zoho.db.odatafeed;

import org.json.JSONArray;
import org.json.JSONObject;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Workspaces that import from an OData feed (data sources in ZRODataDataSource).
 */
public class ZRODataAPI
{
	public static boolean isOData(long dbId, ZDBRequest req) throws Exception
	{
		// Only the emptiness of the first-column list matters; an empty list means the workspace
		// has no OData source.
		return !SQLQueryAPI.getAsList(SQLQueryAPI.getSQLString("ZRGetODataDataSourceList", new Object[][]{{"DBID", dbId}}), 1, new RptSQLAdapter(dbId)).isEmpty();
	}

	/**
	 * Adds the workspace's OData sources under ODATA: feed URL, user, version and sync state (no
	 * password).
	 */
	public static void getConnectorDetsforDB(long dbId, JSONObject connectors, ZDBRequest req) throws Exception
	{
		JSONArray sources = new JSONArray();
		String sql = SQLQueryAPI.getSQLString("ZRGetODataDataSourceDetailsOfDatabase", new Object[][]{{"DBID", dbId}});
		for(Object[] row : SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId)))
		{
			JSONObject src = new JSONObject();
			src.put("CONNECTIONID", String.valueOf(row[0]));
			src.put("DBID", String.valueOf(row[1]));
			// Null columns stay null and are never passed to decrypt.
			src.put("ROOTURL", row[2] == null ? null : EARUtil.decrypt(row[2]));
			src.put("USERNAME", row[3] == null ? null : EARUtil.decrypt(row[3]));
			src.put("ODATAVERSION", row[5]);
			src.put("AUTHENTICATIONTYPE", row[6]);
			src.put("FAILURECOUNT", row[11]);
			src.put("SCHEDULEFAILUREWARNMAILCOUNT", row[12]);
			src.put("SYNCNOWCOUNT", row[13]);
			src.put("LASTSYNCTIME", row[14]);
			sources.put(src);
		}
		// The array is put even when empty, replacing any earlier ODATA entry.
		connectors.put("ODATA", sources);
	}
}
