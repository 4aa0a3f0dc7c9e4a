package com.zoho.reports.analytics.visualization.chart.json;

import java.util.Collection;

import org.json.JSONArray;

public class D3Util
{
	/** Maps one value for the chart response; any failure is rethrown unchecked. */
	public interface ValueMapper
	{
		Object map(Object value) throws Exception;
	}

	/** The values, each mapped, in order. */
	public static JSONArray forEach(Collection<?> values, ValueMapper mapper)
	{
		JSONArray mapped = new JSONArray();
		for(Object value : values)
		{
			try
			{
				Object result = mapper.map(value);
				mapped.put(result == null ? org.json.JSONObject.NULL : result);
			}
			catch(RuntimeException e)
			{
				throw e;
			}
			catch(Exception e)
			{
				throw new RuntimeException(e);
			}
		}
		return mapped;
	}
}
