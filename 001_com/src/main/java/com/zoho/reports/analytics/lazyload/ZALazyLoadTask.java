package com.zoho.reports.analytics.lazyload;

import com.adventnet.zoho.db.common.ZDBRequest;

import org.json.JSONObject;

/**
 * A part of a view response that is computed after the response is sent (ZALazyLoadScheduler).
 * The response of the last run is kept for the container cache.
 */
public abstract class ZALazyLoadTask
{
	private JSONObject taskResponse;

	/** Key of the task in the view's LAZYLOADTASK list and in its WMS and Redis keys. */
	public abstract String getKey();

	protected abstract JSONObject computeResponse(ZDBRequest req) throws Exception;

	public JSONObject getTaskResponse(ZDBRequest req) throws Exception
	{
		taskResponse = computeResponse(req);
		return taskResponse;
	}

	public JSONObject getLastResponse()
	{
		return taskResponse;
	}
}
