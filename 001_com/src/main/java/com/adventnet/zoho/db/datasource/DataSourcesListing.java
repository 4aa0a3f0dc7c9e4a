/*
 * Builds the data source listing of one workspace under two keys, CLOUDDB and LOCALDB. Both arrays
 * come from the same routine, which differs only in the named query that yields the connection
 * ids. For each id it reads the connection's detail array, copies selected positions of it into a
 * JSON object and attaches the connection's tables with their sync state.
 */
package com.adventnet.zoho.db.datasource;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.adventnet.zoho.db.clouddb.CloudDBConstants;
import com.adventnet.zoho.db.clouddb.DbTypeUtil;
import com.adventnet.zoho.db.clouddb.ZRCloudDBAPI;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * The data sources page of a workspace: its cloud databases (CLOUDDB) and its local databases
 * imported through the agent (LOCALDB), each with its tables and sync state, without secrets.
 */
public class DataSourcesListing
{
	/**
	 * Fills connectors in place; req is not read. JSONObject.put replaces any earlier entry under
	 * CLOUDDB or LOCALDB.
	 */
	public static void getConnectorDetsforDB(long dbId, JSONObject connectors, ZDBRequest req) throws Exception
	{
		connectors.put("CLOUDDB", list("ZRGetCloudDBDataSourceList", dbId));
		connectors.put("LOCALDB", list("ZRGetLocalDBDataSourceList", dbId));
	}

	private static JSONArray list(String queryName, long dbId) throws Exception
	{
		JSONArray sources = new JSONArray();
		// Each result value is taken as a connection id and parsed through toString, so any
		// numeric type the driver returns works.
		for(Object id : SQLQueryAPI.getAsList(SQLQueryAPI.getSQLString(queryName, new Object[][]{{"DBID", dbId}}), 1, new RptSQLAdapter(dbId)))
		{
			Long connId = Long.valueOf(id.toString());
			Object[] d = ZRCloudDBAPI.getCloudDBDataSourceDetails(connId);
			JSONObject src = new JSONObject();
			src.put("CONNECTIONID", String.valueOf(connId));
			src.put("DBID", String.valueOf(d[1]));
			int service = Integer.parseInt(String.valueOf(d[2]));
			// The service code indexes SERVICENAME_LIST; a code past its end is written as the
			// number itself, e.g. code 7 with five names gives "7".
			src.put("SERVICENAME", service < CloudDBConstants.SERVICENAME_LIST.size() ? CloudDBConstants.SERVICENAME_LIST.get(service) : String.valueOf(service));
			src.put("DATABASETYPE", DbTypeUtil.getDBTypeObj((Integer) d[3]).getString("NAME"));
			src.put("HOSTNAME", d[4]);
			src.put("CLOUDDATABASENAME", d[10]);
			src.put("FAILURECOUNT", d[16]);
			src.put("SCHEDULEFAILUREWARNMAILCOUNT", d[17]);
			src.put("SYNCNOWCOUNT", d[18]);
			src.put("LASTSYNCTIME", d[19]);
			// org.json drops a key whose value is null, so AGENTID is absent when the connection
			// has no agent. The same holds for the other copied fields.
			src.put("AGENTID", d[20] == null ? null : String.valueOf(d[20]));
			JSONArray tables = new JSONArray();
			// The table query runs on an adapter keyed by the connection id, not the workspace id.
			List<Object[]> rows = SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBGetConnTables", new Object[][]{{"CONNECTIONID", connId}}), new RptSQLAdapter(connId));
			for(Object[] t : rows)
			{
				// Ids are sent as strings so that JSON clients whose numbers lose precision above
				// 2^53 keep the full long value.
				tables.put(new JSONObject().put("OBJID", String.valueOf(t[0])).put("NAME", t[1]).put("SYNCSTATUS", t[2]).put("LASTFETCHTIME", t[3]));
			}
			src.put("TABLES", tables);
			sources.put(src);
		}
		return sources;
	}
}
