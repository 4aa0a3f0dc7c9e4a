// Stand-in for the sign-in service's client library (not served by any registry): the data a sign-in call hands back.
package com.adventnet.iam;

import java.util.Map;

public class VOMap
{
	private final Map<String, Object> data;

	VOMap(Map<String, Object> data)
	{
		this.data = data;
	}

	public Map<String, Object> getData()
	{
		return data;
	}
}
