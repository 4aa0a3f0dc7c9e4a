package com.adventnet.zoho.db.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.grid.ZDBGridRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/** The grid of a table or query table: its data as rows of the view's columns. */
public class DataViewController
{
	/** The view's data as {"columns": [display names], "rows": [[values]]}. */
	public static JSONObject getDataGridJS(Long objId, ZDBGridRequest gridReq) throws Exception
	{
		ZDBRequest req = gridReq.getRequest();
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		JSONArray columns = new JSONArray();
		for(Object[] col : vc.viewCols)
		{
			columns.put(col[2]);
		}
		JSONArray rows = new JSONArray();
		ArrayList<Object[]> data = SQLQueryAPI.getAsListOfArray(ZDBDataAPI.getSQLForView(vc.getTableName(), vc, req).getSQLQuery(null, false), new RptSQLAdapter(vc.getDBID()));
		for(Object[] row : data)
		{
			JSONArray values = new JSONArray();
			for(Object val : row)
			{
				values.put(val == null ? JSONObject.NULL : val);
			}
			rows.put(values);
		}
		return new JSONObject().put("columns", columns).put("rows", rows);
	}
}
