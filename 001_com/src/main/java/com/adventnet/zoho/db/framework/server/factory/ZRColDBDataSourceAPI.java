/*
 * Turns a Properties set into a javax.sql.DataSource that opens every connection through
 * DriverManager. Each getConnection loads the class named by drivername and then connects to url.
 * The no-argument form uses the username and password properties as its credentials. The log
 * writer and login timeout are passed straight to DriverManager.
 */
package com.adventnet.zoho.db.framework.server.factory;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * Data sources of the columnar database servers, from the properties url, drivername, username
 * and password: each connection is opened through the JDBC driver.
 */
public class ZRColDBDataSourceAPI
{
	public Object getDataSource(final Properties props)
	{
		return new DataSource()
		{
			public Connection getConnection() throws SQLException
			{
				return getConnection(props.getProperty("username"), props.getProperty("password"));
			}

			public Connection getConnection(String username, String password) throws SQLException
			{
				try
				{
					// The driver class is loaded again on every call, so it is registered before
					// the first connection is made. A missing class comes back as an SQLException
					// that wraps the ClassNotFoundException.
					Class.forName(props.getProperty("drivername"));
				}
				catch(ClassNotFoundException e)
				{
					throw new SQLException(e);
				}
				return DriverManager.getConnection(props.getProperty("url"), username, password);
			}

			public PrintWriter getLogWriter()
			{
				return DriverManager.getLogWriter();
			}

			public void setLogWriter(PrintWriter out)
			{
				DriverManager.setLogWriter(out);
			}

			// This goes through DriverManager, so the timeout applies to every DriverManager
			// connection in the JVM, not just to this source.
			public void setLoginTimeout(int seconds)
			{
				DriverManager.setLoginTimeout(seconds);
			}

			public int getLoginTimeout()
			{
				return DriverManager.getLoginTimeout();
			}

			public Logger getParentLogger() throws SQLFeatureNotSupportedException
			{
				throw new SQLFeatureNotSupportedException();
			}

			public <T> T unwrap(Class<T> iface) throws SQLException
			{
				throw new SQLException("Not a wrapper");
			}

			public boolean isWrapperFor(Class<?> iface)
			{
				return false;
			}
		};
	}
}
