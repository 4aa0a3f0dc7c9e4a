/*
 * Static helpers for lazy loading: one builds a threshold task from a chart context's dynamic
 * threshold, one copies a request's attributes into a map, and one decides whether a request may
 * use lazy loading. The methods share no state and each reads only its arguments and global
 * settings.
 */
package com.zoho.reports.analytics.lazyload;

import com.adventnet.persistence.DataObject;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.metadata.CacheConstants;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.IndexHashList;
import com.zoho.reports.analytics.lazyload.threshold.ThresholdTask;
import com.zoho.reports.analytics.visualization.chart.threshold.DynamicThreshold;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LazyLoadUtil implements ZATaskConstants, RedisConstants, CacheConstants{
	private static final Logger LOGGER = Logger.getLogger(LazyLoadUtil.class.getName());
	
	//..add thresholdTask
	public static ThresholdTask getThresholdTask(ChartContext ctx, DataObject data, JSONObject chartView) throws JSONException{
		// The tick labels and the threshold holder both come from the context's DynamicThreshold,
		// so ctx must carry one; init gets them together with the data object.
		ThresholdTask thTask = new ThresholdTask();
		DynamicThreshold dynThold = ctx.getDynThreshold();
		IndexHashList tickList = dynThold.getTickLabels();
		JSONObject thHolder = dynThold.getThresholdHolder();
		thTask.init(data, tickList, thHolder);
		return thTask;
	}
	
	/**
	 * Builds a new HashMap from every attribute name the request reports; the values are the same
	 * objects the request holds. req must be a ZDBRequestHttpImpl, or the cast throws
	 * ClassCastException.
	 */
	public static Map getAttributeMap(JSONObject chartView, ZDBRequest req) throws JSONException{
		Map<String, Object> attrMap = new HashMap<>();
		Enumeration<String> e = ((ZDBRequestHttpImpl) req).getAttributeNames();
		while (e.hasMoreElements()) {
			String name = (String) e.nextElement();
			Object value = req.getAttribute(name);
			attrMap.put(name, value);
		}
		return attrMap;
	}

	public static boolean isLazyLoadAllowed(ZDBRequest req){
		try{
			// Lazy loading needs either the WMS flag or a LAZYLOADDATA action. It then needs a
			// positive user id, PREGEN not true, no EXPORTTYPE parameter, a SAS build and the
			// zr.lazyload.enable setting. Any exception, such as a null ZUID unboxed in the
			// comparison, is logged and returns false.
			Boolean isWMSInClient = req.getBooleanParam("WMS", false);
			String action = req.getParam("ZDBACTION", "dummy");
			if(!isWMSInClient && !action.equals("LAZYLOADDATA")){
				return false;
			}
			Long zuId = ZDBSecurityAPI.getZUID();
			Boolean isPreGen = (Boolean)req.getAttribute("PREGEN");
			// A missing PREGEN attribute counts as false.
			isPreGen = isPreGen == null ? false : isPreGen;
			String exportType = req.getParameter("EXPORTTYPE");
			return (zuId > 0 && !isPreGen && exportType == null && ZDBUtil.IS_SAS_BUILD && ZDBGlobalSettings.isNewImplmn(req.getZUID(), "zr.lazyload.enable"));
		}
		catch(Exception e){
			RequestLogUtil.logException(req, e, false);
			return false;
		}
	}
	
}
