package com.adventnet.zoho.db.delete;

import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Removal of records that are no longer needed.
 */
public class ZDBDiskCleanup
{
	/**
	 * Once the user has seen the view made from a template, its "new" notice is removed.
	 */
	public static void deleteTemplateNotifyView(Long objId, Long zuid) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZDBDeleteTemplateNotifyStatsView", new Object[][]{{"ZUID", zuid}, {"VIEWID", objId}}, new RptSQLAdapter(objId));
	}
}
