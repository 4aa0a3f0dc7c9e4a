package com.zoho.reports.analytics.filter.vmfilter;

import org.json.JSONObject;

/** Fetches the values a view-mode (user) filter offers, under BASE_LIST. */
public interface ZAVMFFetch
{
	JSONObject getFetchData(ZAVMFData vmfData) throws Exception;
}
