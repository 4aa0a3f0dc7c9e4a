package com.zoho.analytics.platform;

import org.json.JSONObject;

/**
 * The solution (vertical app or plugin portal) a request is served for, from the properties
 * ZASolutionUtil puts together; empty for the plain service.
 */
public class ZASolution
{
	private final JSONObject solutionParam;

	public ZASolution(JSONObject solutionParam)
	{
		this.solutionParam = solutionParam;
	}

	public boolean isSolutionCustomDomain()
	{
		return solutionParam.optBoolean("ISSOLUTIONCUSTOMDOMAIN", false);
	}

	public String getZAID()
	{
		return solutionParam.optString("ZAID", null);
	}
}
