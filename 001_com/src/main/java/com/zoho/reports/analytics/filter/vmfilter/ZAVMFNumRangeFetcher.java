/*
 * Queries a pair of bound values for the filter with fetchMinMaxVals1, turns them into a range
 * list with formatNumRange, and returns that list under BASE_LIST in a new JSON object.
 */
package com.zoho.reports.analytics.filter.vmfilter;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZAVMFNumRangeFetcher implements ZAVMFFetch
{
	public JSONObject getFetchData(ZAVMFData filterInfo) throws Exception
	{
		Object[] minmax = ZAVMFilterQueryUtil.fetchMinMaxVals1(filterInfo);
		JSONArray baseList = ZAVMFilterDataUtil.formatNumRange(filterInfo, minmax);

		JSONObject np = new JSONObject();
		np.put("BASE_LIST", baseList);

		return np;
	}
}
