package com.adventnet.zoho.db.dashboard.widget;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.zoho.reports.cache.responseCache.WidgetResponseProvider;

/**
 * The request for a widget's values (parameter OBJID), answered from the cache or computed
 * (WidgetResponseProvider); the widget is read through its parent view. A pregeneration run
 * computes it for the cache only.
 */
public class WidgetController
{
	public static void process(ZDBRequest req, ZDBRequest origReq, boolean isPregen) throws Exception
	{
		Long objId = req.getRequiredLongParam("OBJID");
		Object parent = ZDBCacheAPI.getConfig(objId, req).viewDet[9];
		WidgetResponseProvider provider = new WidgetResponseProvider(req, null, isPregen, parent == null ? null : ((Number) parent).longValue(), null);
		provider.setObjID(objId);
		provider.process();
	}
}
