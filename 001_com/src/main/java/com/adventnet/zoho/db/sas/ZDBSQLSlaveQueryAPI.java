package com.adventnet.zoho.db.sas;

import java.sql.Connection;
import java.util.ArrayList;

import com.adventnet.persistence.DataAccess;
import com.zoho.reports.integ.LoadBalancedMySQLAdapter;
import com.zoho.sas.container.AppResources;

/**
 * Where a user's data lies and whether a read may go to a replica. Here all users' data lies in the
 * one database server of the settings db.host, db.name, db.user, db.password; replicas, when there
 * are any, are named by db.slave.host and db.secslave.host, and reads go to them only with the
 * setting db.slave.queries.enabled.
 */
public class ZDBSQLSlaveQueryAPI
{
	private static String host()
	{
		return AppResources.getProperty("db.host", "localhost");
	}

	private static DBServerIpCred masterCred()
	{
		return new DBServerIpCred(host(), AppResources.getProperty("db.user"), AppResources.getProperty("db.password"), AppResources.getProperty("db.name"));
	}

	/**
	 * {user id, schema, cluster host, master host, slave host, second slave host, user, password}.
	 */
	public static Object[] getUserSchemaAndIpDetails(Long zuid)
	{
		DBServerIpCred c = masterCred();
		return new Object[]{zuid, c.dbName, c.ipAddr, c.ipAddr, AppResources.getProperty("db.slave.host", ""), AppResources.getProperty("db.secslave.host", ""), c.userName, c.passWd};
	}

	/**
	 * {credentials to read with, whether they are a replica's, cluster host}.
	 */
	public static Object[] getIpAndDbDetails(Long objId, Long ownerZuid, ArrayList dependantTableIds)
	{
		DBServerIpCred c = masterCred();
		return new Object[]{c, Boolean.FALSE, c.ipAddr};
	}

	public static DBServerIpCred getDBSerIpCredToConnect(Long zuid)
	{
		return masterCred();
	}

	public static String getDBSerIpAddr(Long zuid)
	{
		return host();
	}

	public static Connection getROPersistenceConnection() throws Exception
	{
		return DataAccess.getConnection();
	}

	/**
	 * The host of the server the connection is open to, read from its JDBC URL.
	 */
	public static String getConnectionHostName(Connection con, LoadBalancedMySQLAdapter adapter) throws Exception
	{
		String url = con.getMetaData().getURL();
		String rest = url.substring(url.indexOf("//") + 2);
		int end = rest.length();
		for(char ch : new char[]{'/', '?', ':', ','})
		{
			int i = rest.indexOf(ch);
			if(i >= 0 && i < end)
			{
				end = i;
			}
		}
		return rest.substring(0, end);
	}

	public static boolean canHitOnSlave(Connection con, String hostName, ArrayList<Long> dependantTableObjIds, Long ownerZuid, String nodeRole)
	{
		return nodeRole != null && Boolean.parseBoolean(AppResources.getProperty("db.slave.queries.enabled", "false"));
	}
}
