package com.adventnet.zoho.db.sas;

import java.sql.Connection;
import java.sql.DriverManager;

import com.adventnet.zoho.db.util.ZDBGeneralUtil;

/**
 * The address, credentials and schema of a database server ("host" or "host:port"); a connection
 * to it is opened over JDBC, PostgreSQL on a PG build, else MariaDB.
 */
public class DBServerIpCred
{
	public final String ipAddr;
	public final String userName;
	public final String passWd;
	public final String dbName;

	public DBServerIpCred(String ipAddr, String userName, String passWd, String dbName)
	{
		this.ipAddr = ipAddr;
		this.userName = userName;
		this.passWd = passWd;
		this.dbName = dbName;
	}

	public String getJDBCURL()
	{
		return (ZDBGeneralUtil.isPGBuild() ? "jdbc:postgresql://" : "jdbc:mariadb://") + ipAddr + "/" + dbName;
	}

	public Connection getConnection() throws Exception
	{
		return DriverManager.getConnection(getJDBCURL(), userName, passWd);
	}
}
