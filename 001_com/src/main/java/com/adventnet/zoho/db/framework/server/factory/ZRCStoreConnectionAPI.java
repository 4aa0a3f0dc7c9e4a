package com.adventnet.zoho.db.framework.server.factory;

import java.sql.Connection;
import java.sql.DriverManager;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;

/**
 * Connections of the on-premise server to its columnar store, a PostgreSQL server (with
 * cstore_fdw) on the host coldb.host and the port coldb.cstore.port, signed in as
 * zdb.coldb.vw.username / zdb.coldb.vw.password.
 */
public class ZRCStoreConnectionAPI
{
	public Connection getConnection(String dbName) throws Exception
	{
		String url = "jdbc:postgresql://" + ZDBGlobalSettings.get("coldb.host", "localhost") + ":" + ZDBGlobalSettings.get("coldb.cstore.port", "5432") + "/" + dbName;
		return DriverManager.getConnection(url, ZDBGlobalSettings.get("zdb.coldb.vw.username", "vector"), ZDBGlobalSettings.get("zdb.coldb.vw.password", "actian"));
	}
}
