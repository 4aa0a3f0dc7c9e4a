package com.adventnet.zoho.db.rebrand;

import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * The rebranding (own logo) of a user's account, table ZDBRebrandInfo.
 */
public class ZDBRebrandUtil
{
	/**
	 * {logo file id, show powered-by, logo URL, powered-by option}, or null when the user has none.
	 */
	public static Object[] getRebrandInfoForUser(Long zuid) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBGetRebrandInfoForUser", new Object[][]{{"USER_ZUID", zuid}});
		return SQLQueryAPI.getFirstResultAsArray(sql, new RptSQLAdapter(ZDBUtil.getZSOID(zuid)));
	}
}
