package com.adventnet.zoho.db.data;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.zoho.reports.cache.responseCache.DataActionResponseProvider;

/**
 * The request for the data grid of a view (parameter OBJID), answered from the cache or built
 * (DataActionResponseProvider): tables and query tables by DataViewController, tabular and summary
 * views as analysis grids. A pregeneration run builds it for the cache only.
 */
public class DataAction
{
	public static void process(ZDBRequest req, ZDBRequest origReq, boolean isPregen) throws Exception
	{
		Long objId = req.getRequiredLongParam("OBJID");
		int type = ZDBCacheAPI.getConfig(objId, req).getViewType();
		DataActionResponseProvider provider = new DataActionResponseProvider(req, null, type == 3 || type == 4 ? "AnalysisGrid" : ZDBMetaDataConstants.TYPES[type], isPregen);
		provider.setObjID(objId);
		provider.process();
	}
}
