package com.adventnet.zoho.db.report;

import org.json.JSONObject;

import com.adventnet.zoho.db.grid.ZDBGridRequest;
import com.adventnet.zoho.za.sheet.SheetViewController;

/**
 * The report API: the grid of a report (pivot, summary or analysis sheet).
 */
public class ZDBReportAPI
{
	public static JSONObject getReportGridJS(Long objId, ZDBGridRequest gridReq) throws Exception
	{
		return SheetViewController.getDataGridJS(objId, gridReq);
	}
}
