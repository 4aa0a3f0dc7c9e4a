package com.adventnet.zoho.za.drilldown;

import com.adventnet.persistence.Row;
import com.adventnet.zoho.za.ChartContext;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/** The drill path a chart offers at its base level: the drilled column and the columns below it. */
public class DrillPath
{
	private final ChartContext ctx;
	private JSONObject chartDrillInfo;

	public DrillPath(ChartContext ctx)
	{
		this.ctx = ctx;
	}

	public void constructDrillInfo() throws Exception
	{
		JSONArray path = new JSONArray();
		Object colId = null;
		Iterator<Row> it = ctx.getZAConfig().getRows("ZDBDrillDown");
		while(it.hasNext())
		{
			Row row = it.next();
			colId = row.get("COLUMN_ID");
			path.put(row.get("DRILL_COLID"));
		}
		chartDrillInfo = new JSONObject().put("columnId", colId == null ? JSONObject.NULL : colId).put("path", path);
	}

	public JSONObject getChartDrillInfo()
	{
		return chartDrillInfo;
	}
}
