package com.zoho.reports.analytics.filter.vmfilter;

/**
 * Picks the fetcher of a user filter: a number column not shown as a list (UI types 2 and 4)
 * gets a range; a list shows all values (ISALLVAL, column 11) or the selected ones.
 */
class ZAVMFFetchFactory
{
	static ZAVMFFetch getFetchObject(ZAVMFData vmfData)
	{
		String addOnType = (String) vmfData.selVmfRow.get(4);
		int uiType = (Integer) vmfData.selVmfRow.get(9);
		if("NUMBER".equals(addOnType) && uiType != 2 && uiType != 4)
		{
			return new ZAVMFNumRangeFetcher();
		}
		if(Boolean.TRUE.equals(vmfData.selVmfRow.get(11)))
		{
			return new ZAVMFListAllValFetcher();
		}
		return new ZAVMFListSelValFetcher();
	}
}
