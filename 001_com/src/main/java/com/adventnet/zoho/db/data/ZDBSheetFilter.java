package com.adventnet.zoho.db.data;

import com.adventnet.persistence.DataObject;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.grid.ZDBGridRequest;

/** The filters applied on a data grid. */
public class ZDBSheetFilter
{
	/**
	 * Whether the grid's report config (ZADATA of the grid request, else the request's DATAOBJECT)
	 * holds a criteria (ZACriteria) or user filters (ZAVMFilters).
	 */
	public static boolean isFilterApplied(ZDBGridRequest gridReq, ZDBRequest req)
	{
		DataObject data = (DataObject) (gridReq.scanner != null && gridReq.scanner.getAttribute("ZADATA") != null ? gridReq.scanner.getAttribute("ZADATA") : req.getAttribute("DATAOBJECT"));
		return data != null && (data.size("ZACriteria") > 0 || data.size("ZAVMFilters") > 0);
	}
}
