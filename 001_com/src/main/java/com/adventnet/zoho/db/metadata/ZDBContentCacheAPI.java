package com.adventnet.zoho.db.metadata;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Cache of the responses of report views (charts, tables, filter values), kept in this server. A
 * response is keyed by the view, the user and the request parameters (CACHEKEY); it is served only
 * while the view's design, configuration and data are unchanged since it was made. The setting
 * zdb.content.cache.mode turns it on (1, or 2 to also record the statistics of pregeneration).
 */
public class ZDBContentCacheAPI
{
	private static final Logger LOGGER = Logger.getLogger(ZDBContentCacheAPI.class.getName());
	/** key -> {view id, time made, response} */
	private static final ConcurrentHashMap<String, Object[]> RESPONSES = new ConcurrentHashMap<String, Object[]>();
	/** view id -> time its underlying data last changed */
	private static final ConcurrentHashMap<Long, Long> PARENT_MOD_TIMES = new ConcurrentHashMap<Long, Long>();

	public static int getCacheMode()
	{
		return Integer.parseInt(ZDBGlobalSettings.get("zdb.content.cache.mode", "0"));
	}

	/** A refresh asked for by the user (ZDB_FORCE_REFRESH=true) bypasses the cache. */
	public static boolean isForceRefReq(ZDBRequest req)
	{
		return "true".equalsIgnoreCase(req.getParam("ZDB_FORCE_REFRESH"));
	}

	public static boolean iscacheableReq(ZDBRequest req)
	{
		return getCacheMode() != 0 && !isForceRefReq(req) && Boolean.TRUE.equals(req.getAttribute("ISCACHEABLE")) && req.getAttribute("CACHEKEY") != null;
	}

	/** Marks the request as one for the values of a filter. */
	public static void setVMFReq(ZDBRequest req)
	{
		req.setAttribute("ISVMFREQ", true);
	}

	/** What a response depends on besides its own parameters: the view, the user and the user's time zone. */
	public static JSONObject getBaseKeyForCacheResponse(ZDBRequest req, Long objId, boolean forPregen) throws Exception
	{
		if(getCacheMode() == 0)
		{
			return null;
		}
		JSONObject key = new JSONObject();
		key.put("OBJID", objId);
		key.put("ZUID", req.getZUID());
		key.put("TZ", req.getParam("ZOHO_TIMEZONE") == null ? "" : req.getParam("ZOHO_TIMEZONE"));
		return key;
	}

	/** Sets CACHEKEY and ISCACHEABLE of the request from its view (OBJID) and the view's owner. */
	public static void constructKeyAndParamMap(ZDBRequest req, long ownerZuId)
	{
		try
		{
			Long objId = (Long) req.getAttribute("OBJID");
			JSONObject key = getBaseKeyForCacheResponse(req, objId, true);
			if(key != null)
			{
				key.put("OWNER", ownerZuId);
				req.setAttribute("CACHEKEY", key.toString());
				req.setAttribute("ISCACHEABLE", true);
			}
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE, "Cannot build the cache key", e);
		}
	}

	/** The cached response for the view and these parameters, or null; sets CACHEKEY for storing it after a miss. */
	public static JSONObject checkAndGetCachedResponse(Long objId, ZDBRequest req, String additionalParams)
	{
		try
		{
			JSONObject key = getBaseKeyForCacheResponse(req, objId, false);
			if(key == null || isForceRefReq(req))
			{
				return null;
			}
			key.put("ADDITIONALPARAMS", additionalParams);
			req.setAttribute("ISCACHEABLE", true);
			req.setAttribute("CACHEKEY", key.toString());
			return getCachedResponse(key.toString(), objId, req);
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE, "Cannot read the response cache", e);
			return null;
		}
	}

	public static JSONObject getCachedResponse(String key, Long objId, ZDBRequest req) throws Exception
	{
		Object[] entry = RESPONSES.get(key);
		if(entry == null)
		{
			return null;
		}
		long madeAt = (Long) entry[1];
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		Long dataModTime = PARENT_MOD_TIMES.get(objId);
		if(madeAt < ((Number) vc.viewDet[2]).longValue() || madeAt < ((Number) vc.viewDet[15]).longValue() || (dataModTime != null && madeAt < dataModTime) || !getModViews(vc.getDBID(), req, vc.getParentViewIds().toArray(new Long[0]), madeAt).isEmpty())
		{
			RESPONSES.remove(key);
			return null;
		}
		return (JSONObject) entry[2];
	}

	public static void putResponseInCache(ZDBRequest req, Long objId, String key, long genTime, long duration, JSONObject response)
	{
		if(key != null)
		{
			RESPONSES.put(key, new Object[]{objId, genTime, response});
			LOGGER.log(Level.FINE, "Cached the response of {0}, made in {1} ms", new Object[]{objId, duration});
		}
	}

	/** The data under the view changed at modTime; responses made before are stale. */
	public static void parentIdModified(Long objId, Long modTime)
	{
		PARENT_MOD_TIMES.merge(objId, modTime, Math::max);
	}

	/** The tables among tableObjIds whose design, configuration or data changed after minTime. */
	public static List<Long> getModViews(Long dbId, ZDBRequest req, Long[] tableObjIds, long minTime) throws Exception
	{
		ArrayList<Long> modified = new ArrayList<Long>();
		for(Long tableObjId : tableObjIds)
		{
			Object[] times = SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString("DBObjModifiedTimes", new Object[][]{{"OBJID", tableObjId}}), new RptSQLAdapter(dbId));
			if(times == null)
			{
				continue;
			}
			for(Object time : times)
			{
				if(time != null && ((Number) time).longValue() > minTime)
				{
					modified.add(tableObjId);
					break;
				}
			}
		}
		return modified;
	}

	public static void writeResponse(ZDBRequest req, HttpServletResponse response, JSONObject respObj) throws Exception
	{
		response.getWriter().write(respObj.toString());
	}

	/**
	 * The embedding settings (RSCONFIG) of the service's site, decrypted and checked against curTime,
	 * without their time: the details that follow the first ';'.
	 */
	public static String getRSConfigDet(String rsConfig, String serviceName, long curTime, Boolean isNewEncryption) throws Exception
	{
		String[] det = ZDBSecurityAPI.getRSConfigDet(ZDBSecurityAPI.SECRET_KEY.get(serviceName), rsConfig, curTime, isNewEncryption);
		return String.join(";", java.util.Arrays.copyOfRange(det, 1, det.length));
	}
}
