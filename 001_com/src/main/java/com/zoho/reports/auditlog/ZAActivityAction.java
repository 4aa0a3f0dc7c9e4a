package com.zoho.reports.auditlog;

import org.json.JSONObject;

/** One action of an activity log entry, with the additional info recorded for it. */
public class ZAActivityAction
{
	private final String action;

	private final JSONObject additionalInfo = new JSONObject();

	public ZAActivityAction(String action)
	{
		this.action = action;
	}

	public void setAdditionalInfoInObj(String key, Object value) throws Exception
	{
		additionalInfo.put(key, value);
	}

	@Override
	public String toString()
	{
		return action + additionalInfo;
	}
}
