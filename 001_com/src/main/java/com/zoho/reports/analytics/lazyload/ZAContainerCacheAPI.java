package com.zoho.reports.analytics.lazyload;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBContentCacheAPI;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds a view response whose lazy-load tasks are still running. Each finished task puts its
 * response into the view under its key; when none is left, the complete view goes into the
 * content cache under the request's cache key.
 */
public class ZAContainerCacheAPI
{
	private static final Map<String, JSONObject> CONTAINER = new ConcurrentHashMap<String, JSONObject>();

	public static void set(String cacheKey, JSONObject viewJSON)
	{
		CONTAINER.put(cacheKey, viewJSON);
	}

	public static void updateCache(ZALazyLoadTask task, Lock lock, Long viewId, String cacheKey, long cacheTime, long startTime, ZDBRequest req) throws Exception
	{
		lock.lock();
		try
		{
			JSONObject viewJSON = CONTAINER.get(cacheKey);
			if(viewJSON == null)
			{
				return;
			}
			JSONObject cachedView = new JSONObject(viewJSON.toString());
			JSONArray pending = cachedView.getJSONArray("LAZYLOADTASK");
			JSONArray left = new JSONArray();
			for(int i = 0; i < pending.length(); i++)
			{
				if(!task.getKey().equals(pending.getString(i)))
				{
					left.put(pending.get(i));
				}
			}
			cachedView.put(task.getKey(), task.getLastResponse());
			cachedView.put("LAZYLOADTASK", left);
			if(left.length() == 0)
			{
				cachedView.remove("LAZYLOADTASK");
				CONTAINER.remove(cacheKey);
				ZDBContentCacheAPI.putResponseInCache(req, viewId, cacheKey, cacheTime, System.currentTimeMillis() - startTime, cachedView);
			}
			else
			{
				CONTAINER.put(cacheKey, cachedView);
			}
		}
		finally
		{
			lock.unlock();
		}
	}
}
