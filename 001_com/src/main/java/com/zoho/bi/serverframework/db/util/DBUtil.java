package com.zoho.bi.serverframework.db.util;

import com.adventnet.zoho.db.sas.DBServerIpCred;
import com.zoho.bi.serverframework.db.query.QueryType;
import com.zoho.bi.serverframework.factory.SFWFactory;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The framework's database helpers over the application's connection handler and credentials.
 */
public class DBUtil
{
	private static final Logger LOGGER = Logger.getLogger(DBUtil.class.getName());

	/** Hands the host's monitored queries to the application's connection handler; a failure is only logged. */
	public static void handleQueries(String hostName, QueryType queryType, List<String> queries)
	{
		try {
			SFWFactory.getDBConnectionHandler().handleQueries(hostName, queryType, queries);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Queries of host " + hostName + " not handled", e);
		}
	}

	/** The credentials of the database server on the host (a MySQL server), as the adapters keep them. */
	public static DBServerIpCred getCredForIP(String hostName) throws Exception
	{
		Object[] ipCred = RptSQLAdapter.getCredForIP(hostName);
		if (ipCred == null) {
			throw new IllegalStateException("No credentials for the database host " + hostName);
		}
		return new DBServerIpCred((String) ipCred[0], (String) ipCred[1], (String) ipCred[2], "mysql");
	}
}
