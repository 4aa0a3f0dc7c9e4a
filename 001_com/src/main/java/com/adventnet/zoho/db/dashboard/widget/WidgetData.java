package com.adventnet.zoho.db.dashboard.widget;

import org.json.JSONObject;

/**
 * The answer for a widget: its values as JSON, and whether the answer may be kept in the cache.
 */
public class WidgetData
{
	private final JSONObject response;
	private final boolean cachable;

	public WidgetData(JSONObject response, boolean cachable)
	{
		this.response = response;
		this.cachable = cachable;
	}

	public boolean isCachable()
	{
		return cachable;
	}

	public JSONObject getWidgetJSONResponse()
	{
		return response;
	}
}
