package com.adventnet.zoho.db.api;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The details the share dialog gives about a view.
 */
public class ZDBReportShareAPIResponse
{
	/**
	 * The columns of the view that the user may share, in view order: each with its id, name and
	 * display name (rows of ZDBViewColumns: 0 id, 1 name, 2 display name).
	 */
	public static JSONArray getColsInfoForView(ViewConfig vc, ZDBRequest req) throws Exception
	{
		Set<Long> userColIds = vc.getUserViewColIds(req, true);
		JSONArray cols = new JSONArray();
		for(Object[] col : vc.viewCols)
		{
			if(userColIds.contains((Long) col[0]))
			{
				cols.put(new JSONObject().put("COLUMNID", col[0]).put("COLUMNNAME", col[1]).put("DISPLAYNAME", col[2]));
			}
		}
		return cols;
	}
}
