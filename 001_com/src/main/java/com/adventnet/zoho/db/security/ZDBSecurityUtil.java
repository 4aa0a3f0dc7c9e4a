package com.adventnet.zoho.db.security;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import com.adventnet.zoho.db.common.ZDBRequest;

/**
 * Small helpers of the security checks.
 */
public class ZDBSecurityUtil
{
	/** /open-view/{viewId}[/{privateKey}]: a view opened on its own, by its private link when the key is given. */
	private static final Pattern OPEN_VIEW = Pattern.compile(".*/open-view/(\\d+)(?:/(\\w+))?.*");

	public static boolean isOpenViewRequest(ZDBRequest req)
	{
		return req.getRequestURI() != null && OPEN_VIEW.matcher(req.getRequestURI()).matches();
	}

	/** The view id (viewId) and private link key (privateKey, when given) in the path of an open-view request. */
	public static JSONObject getOpenViewPathParams(ZDBRequest req) throws Exception
	{
		JSONObject params = new JSONObject();
		Matcher m = OPEN_VIEW.matcher(req.getRequestURI());
		if(m.matches())
		{
			params.put("viewId", Long.valueOf(m.group(1)));
			if(m.group(2) != null)
			{
				params.put("privateKey", m.group(2));
			}
		}
		return params;
	}

	/**
	 * All the values of the map, each split at commas (as several addresses of one user are
	 * joined), without repeats; a null value counts as valueForNull, left out when that is empty.
	 */
	public static ArrayList<String> getMergedStringListOfStrValHashMap(Map<?, String> map, String valueForNull)
	{
		ArrayList<String> list = new ArrayList<String>();
		for(String value : map.values())
		{
			value = value == null ? valueForNull : value;
			if(value == null)
			{
				continue;
			}
			for(String part : value.split(","))
			{
				if(!part.trim().isEmpty() && !list.contains(part.trim()))
				{
					list.add(part.trim());
				}
			}
		}
		return list;
	}
}
