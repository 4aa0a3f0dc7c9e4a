package com.adventnet.zoho.db.rdb;

import java.sql.Connection;
import java.sql.DriverManager;

import com.adventnet.zoho.db.clouddb.ZRCloudDBAPI;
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
	private final Object[] conDet;

	private RemoteDBAPI(Object[] conDet)
	{
		this.conDet = conDet;
	}

	/**
	 * The reader of a live workspace's database, from its connection details
	 * (getDBConnectionMapDetails).
	 */
	public static RemoteDBAPI getRemoteMetaDataFetcherObject(Object[] conDet)
	{
		return new RemoteDBAPI(conDet);
	}

	/**
	 * A connection to the remote database, with the type's JDBC URL and the stored user.
	 */
	public Connection getConnection() throws Exception
	{
		int port = conDet[2] == null ? 0 : Integer.parseInt(conDet[2].toString());
		Boolean ssl = conDet[14] instanceof Boolean ? (Boolean) conDet[14] : conDet[14] != null && ((Number) conDet[14]).intValue() == 1;
		String url = ZRCloudDBAPI.getConnectionURL((Integer) conDet[6], (Integer) conDet[7], (String) conDet[1], (String) conDet[16], (String) conDet[15], port, (String) conDet[5], ssl);
		return DriverManager.getConnection(url, (String) conDet[3], (String) conDet[4]);
	}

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
