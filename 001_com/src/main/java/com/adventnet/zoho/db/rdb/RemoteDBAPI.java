package com.adventnet.zoho.db.rdb;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Workspaces that are live connections to a remote database: created by the remote database service
 * (setting zr.remotedb.servicename), their data is queried on that database.
 */
public class RemoteDBAPI
{
	public static boolean isRemoteDB(Long dbId, ZDBRequest req) throws Exception
	{
		if(dbId == null)
		{
			return false;
		}
		String sql = SQLQueryAPI.getSQLString("isRemoteDB", new Object[][]{{"SERVICE", ZDBGlobalSettings.get("zr.remotedb.servicename", "RemoteDB")}, {"DBID", dbId}});
		Object val = SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
		return val != null && Boolean.parseBoolean(val.toString());
	}

	/**
	 * The connection of a live workspace (ZRCloudDBDataSource), secrets decrypted: {connection id,
	 * host, port, user, password, database, service, database type, created by, workspace id, ...}.
	 */
	public static Object[] getDBConnectionMapDetails(Long dbId) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBGetConnectionDetailsFromDBIDWithSyncDetails", new Object[][]{{"DBID", dbId}});
		Object[] row = SQLQueryAPI.getFirstResultAsArray(sql, new RptSQLAdapter(dbId));
		if(row == null)
		{
			return null;
		}
		for(int i : new int[]{1, 2, 3, 4, 5, 15, 16})
		{
			if(row[i] != null)
			{
				row[i] = EARUtil.decrypt(row[i]);
			}
		}
		if(row[6] instanceof Number)
		{
			row[6] = ((Number) row[6]).intValue();
		}
		if(row[7] instanceof Number)
		{
			row[7] = ((Number) row[7]).intValue();
		}
		return row;
	}
}
