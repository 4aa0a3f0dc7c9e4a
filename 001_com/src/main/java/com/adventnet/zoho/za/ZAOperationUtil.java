package com.adventnet.zoho.za;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;

/** Texts of view column operations. */
public class ZAOperationUtil
{
	/**
	 * The name a column shows under its operation: the column name alone for a grouping, else the
	 * localized operation name (key zrpt.za.operation.NAME) and the column name, as "Sum of Sales".
	 */
	public static String getDisplayString(String operation, String displayName, ZDBRequest req) throws Exception
	{
		switch(operation)
		{
			case "GROUPBY":
			case "GROUPBY_BOOLEAN":
			case "GEO":
			case "ACTUAL":
				return displayName;
			default:
				return I18NAPI.getValForRequest(req, "zrpt.za.operation." + operation.toLowerCase()) + " " + displayName;
		}
	}
}
