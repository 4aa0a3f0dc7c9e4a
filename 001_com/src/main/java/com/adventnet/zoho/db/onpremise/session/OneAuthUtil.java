package com.adventnet.zoho.db.onpremise.session;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * The sign-in sessions an on-premise server keeps (ZDBUSERSESSIONMAP with their details in
 * ZDBSESSIONDETAILS), cleared at start: the invalid ones, those of the previous run, and the oldest
 * sessions of the public (published views) user beyond the allowed number.
 */
public class OneAuthUtil
{
	private static final Logger LOGGER = Logger.getLogger(OneAuthUtil.class.getName());
	private static final long PUBLIC_USER = -20L;

	private static RptSQLAdapter adapter()
	{
		return new RptSQLAdapter(null);
	}

	private static void deleteSessionsOfTicket(String ticket) throws Exception
	{
		for(Object sessionId : SQLQueryAPI.getAsList(SQLQueryAPI.getSQLString("GetZROPUserSessionForTicket", new Object[][]{{"TICKET", ticket}}), 1, adapter()))
		{
			SQLQueryAPI.executeUpdate("DelZROPUserSessionDetailsForTicket", new Object[][]{{"SESSIONID", String.valueOf(sessionId)}}, adapter());
		}
		SQLQueryAPI.executeUpdate("DelZROPUserSessionMapForTicket", new Object[][]{{"TICKET", ticket}}, adapter());
	}

	public static void clearInvalidSessions() throws Exception
	{
		List tickets = SQLQueryAPI.getAsList(SQLQueryAPI.getSQLString("GetInValidSessions"), 1, adapter());
		for(Object ticket : tickets)
		{
			deleteSessionsOfTicket(String.valueOf(ticket));
		}
		LOGGER.log(Level.INFO, "{0} invalid sessions cleared", tickets.size());
	}

	/**
	 * The sessions of the previous run ended with it.
	 */
	public static void clearPreviousSessions() throws Exception
	{
		List<Object[]> sessions = SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("GetZDBUserSessionMap"), adapter());
		for(Object[] s : sessions)
		{
			deleteSessionsOfTicket(String.valueOf(s[1]));
		}
		LOGGER.log(Level.INFO, "{0} sessions of the previous run cleared", sessions.size());
	}

	/**
	 * Keeps at most zrop.publish.session.limit (default 100) sessions of the public user, dropping
	 * the oldest.
	 */
	public static void clearOlderPublishSession() throws Exception
	{
		int limit = Integer.parseInt(ZDBGlobalSettings.get("zrop.publish.session.limit", "100"));
		Object count = SQLQueryAPI.getFirstValue("GetPublishUserSessionCount", new Object[][]{{"ZUID", PUBLIC_USER}}, adapter());
		for(long n = count == null ? 0 : ((Number) count).longValue(); n > limit; n--)
		{
			Object[] oldest = SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString("GetOldestSession"), adapter());
			if(oldest == null)
			{
				break;
			}
			deleteSessionsOfTicket(String.valueOf(oldest[0]));
		}
	}
}
