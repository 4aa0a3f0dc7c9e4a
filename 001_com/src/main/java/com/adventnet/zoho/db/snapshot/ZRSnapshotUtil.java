package com.adventnet.zoho.db.snapshot;

import org.json.JSONArray;
import org.json.JSONObject;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Data snapshots: tables that keep copies of another view's data (table ZRSnapshot).
 */
public class ZRSnapshotUtil
{
	/**
	 * Whether the user may take data snapshots: for all (setting zr.snapshot.enabled) or listed in
	 * zr.snapshot.enabled.users.
	 */
	public static boolean isSnapshotEnabled(Long zuid)
	{
		return Boolean.parseBoolean(ZDBGlobalSettings.get("zr.snapshot.enabled", "true")) || ZDBGlobalSettings.isNewImplmn(zuid, "zr.snapshot.enabled.users");
	}

	/**
	 * Adds the workspace's snapshot tables, with the view each copies, under SNAPSHOT.
	 */
	public static void getSnapshotDetsInDBForDataSrcListing(long dbId, JSONObject connectors, ZDBRequest req) throws Exception
	{
		JSONArray snapshots = new JSONArray();
		String sql = SQLQueryAPI.getSQLString("GetSnapshotTblAndItsParentForDB", new Object[][]{{"DBID", dbId}});
		for(Object[] row : SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId)))
		{
			snapshots.put(new JSONObject().put("OBJID", String.valueOf(row[0])).put("STATUS", row[1]).put("TYPE", row[2]).put("SOURCEOBJID", String.valueOf(row[3])));
		}
		connectors.put("SNAPSHOT", snapshots);
	}
}
