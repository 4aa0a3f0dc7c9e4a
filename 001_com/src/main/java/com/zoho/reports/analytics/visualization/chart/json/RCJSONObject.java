package com.zoho.reports.analytics.visualization.chart.json;

import org.json.JSONObject;

/** A node of the chart response that JSOND3 created (as opposed to one handed in). */
public class RCJSONObject extends JSONObject
{
	public RCJSONObject()
	{
		super();
	}
}
