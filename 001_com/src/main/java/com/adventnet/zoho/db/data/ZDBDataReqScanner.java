package com.adventnet.zoho.db.data;

import java.util.HashMap;
import java.util.Map;

import com.adventnet.zoho.db.common.ZDBRequest;

/**
 * The settings of a data grid request (paging, grid type, the report's config ZADATA), taken from
 * the request and added to by the code that serves it.
 */
public class ZDBDataReqScanner
{
	private final Map<String, String> params = new HashMap<String, String>();
	private final Map<String, Object> attributes = new HashMap<String, Object>();

	/** Takes the parameters of the request (the first value of a repeated one) and its ZADATA config. */
	public void scanRequest(ZDBRequest req)
	{
		for(Map.Entry<String, Object> e : req.paramMap.entrySet())
		{
			Object value = e.getValue();
			params.put(e.getKey(), value instanceof String[] ? (((String[]) value).length > 0 ? ((String[]) value)[0] : null) : value == null ? null : value.toString());
		}
		if(req.getAttribute("ZADATA") != null)
		{
			attributes.put("ZADATA", req.getAttribute("ZADATA"));
		}
	}

	public String getParameter(String name)
	{
		return params.get(name);
	}

	public void addParameter(String name, String value)
	{
		params.put(name, value);
	}

	public Object getAttribute(String name)
	{
		return attributes.get(name);
	}
}
