package com.adventnet.zoho.db.restapi.util;

import org.json.JSONObject;

import com.adventnet.zoho.db.api.ZDBReportAPIErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;

/**
 * Helpers of the REST API's request bodies.
 */
public class ZRAPICommonUtil
{
	/**
	 * The non-empty string value of the key; a missing or empty one is refused.
	 */
	public static String getRequiredStringValue(JSONObject json, String key) throws ZDBException
	{
		String val = json.optString(key, null);
		if(val == null || val.trim().isEmpty())
		{
			throw new ZDBException(ZDBReportAPIErrorCodes.INVALID_PARAMETER_VALUE, new Object[]{key}, null);
		}
		return val;
	}
}
