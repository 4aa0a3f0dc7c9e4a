package com.adventnet.zoho.db.home;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Facts the home page shows about a user's workspaces.
 */
public class ZDBHomeController
{
	/**
	 * The number of workspaces shared with the user.
	 */
	public static long getSharedDatabaseCount(long zuid, ZDBRequest req) throws Exception
	{
		Object count = SQLQueryAPI.getFirstValue("ZDBGetSharedDatabasesCount", new Object[][]{{"ZUID", zuid}}, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
		return count == null ? 0L : ((Number) count).longValue();
	}
}
