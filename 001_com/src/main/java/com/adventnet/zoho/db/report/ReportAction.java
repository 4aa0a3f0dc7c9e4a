package com.adventnet.zoho.db.report;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.grid.ZDBGridRequest;
import com.zoho.reports.cache.responseCache.ReportActionResponseProvider;

/**
 * The request for a report's grid, answered from the cache or built (ReportActionResponseProvider).
 * A pregeneration run builds it for the cache only.
 */
public class ReportAction
{
	public static void process(ZDBGridRequest gridReq, ZDBRequest origReq, boolean isPregen) throws Exception
	{
		new ReportActionResponseProvider(gridReq, null, isPregen).process();
	}
}
