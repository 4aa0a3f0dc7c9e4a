package com.adventnet.zoho.db.zserviceinteg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TemplateAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * The connector add-ons of a user (table ZDBZServiceIntegInfo): per service a status, 1 active and
 * 2 expired, and for a trial its expiry time. A user with no entry for a service has not got it.
 */
public class ZServiceIntegUtil implements ZServiceIntegConstants
{
	private static final Logger LOGGER = Logger.getLogger(ZServiceIntegUtil.class.getName());

	private static RptSQLAdapter adapter(Long zuid)
	{
		return new RptSQLAdapter(ZDBUtil.getZSOID(zuid));
	}

	public static HashMap<String, Integer> getAllZServicesStatusMap(long zuid) throws Exception
	{
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		String sql = SQLQueryAPI.getSQLString("ZDBGetAllZServicesStatus", new Object[][]{{"ZUID", zuid}});
		for(Object[] row : SQLQueryAPI.getAsListOfArray(sql, adapter(zuid)))
		{
			map.put((String) row[0], ((Number) row[1]).intValue());
		}
		return map;
	}

	public static void addZServiceEntry(Long zuid, String service, int status, Long expiredTime) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBAddZServiceEntry", new Object[][]{{"ZUID", zuid}, {"SERVICE_NAME", service}, {"STATUS", status}, {"EXPIREDTIME", expiredTime == null ? TemplateAPI.NULL_OBJECT : expiredTime}}, adapter(zuid));
	}

	public static void removeZServiceEntry(String service, Long zuid) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBRemZServiceIntegInfo", new Object[][]{{"SERVICE_NAME", service}, {"ZUID", zuid}}, adapter(zuid));
	}

	/**
	 * Sets the status of the user's add-on; the given connectors are the ones the change affects,
	 * and are returned.
	 */
	public static ArrayList updateConnEntry(ZDBRequest req, long zuid, int status, String service, List connectors) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBUpdateZServiceEntry", new Object[][]{{"STATUS", status}, {"SERVICE_NAME", service}, {"ZUID", zuid}}, adapter(zuid));
		LOGGER.log(Level.INFO, "Add-on {0} of {1} set to status {2}", new Object[]{service, zuid, status});
		return connectors == null ? null : new ArrayList(connectors);
	}

	/**
	 * The plan includes the connector: it becomes active.
	 */
	public static void addConnServiceEntryForAllowedPlans(ZDBRequest req, String service) throws Exception
	{
		addZServiceEntry(req.getZUID(), service, ZSERVICE_ACTIVE, null);
	}

	/**
	 * The plan does not include the connector: it is refused.
	 */
	public static void addConnServiceEntryForNotAllowedPlans(String planName, ZDBRequest req, String service) throws Exception
	{
		throw new ZDBException(ConnectorErrorCodes.FREE_USER_NOT_ALLOWED, new Object[]{service, planName}, null, req.getZUID());
	}
}
