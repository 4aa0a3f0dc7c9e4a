/*
 * Builds the one JSON object a chart response sends: chart data plus meta information. A caller
 * constructs it, sets the cache time and drill details it has, and may assign legMInfo directly.
 * getChartView then reads these together with the request's CHARTMESSAGES attribute.
 */
package com.adventnet.zoho.za;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.za.drilldown.DrillDownModel;

import org.json.JSONObject;

/** The chart response: the chart's JSON and the meta information the client shows around it. */
public class ChartWebModel
{
	public ZALegendUtil.MultiLegendMetaInfo legMInfo;

	private final ChartContext ctx;
	private final Object chartData;
	private final String subGraphType;
	/**
	 * Only index 2, the suggested drill columns, is read here, so a non-null array needs at least
	 * three slots.
	 */
	private final Object[] dynDrillDet;
	private long cacheTime;
	private DrillDownModel.DrillInfo drillInfo;
	private JSONObject chartDrillInfo;

	public ChartWebModel(ChartContext ctx, Object chartData, String subGraphType, Object[] dynDrillDet)
	{
		this.ctx = ctx;
		this.chartData = chartData;
		this.subGraphType = subGraphType;
		this.dynDrillDet = dynDrillDet;
	}

	public void setCacheTime(long cacheTime)
	{
		this.cacheTime = cacheTime;
	}

	public long getCacheTime()
	{
		return cacheTime;
	}

	public void setDrillInfo(DrillDownModel.DrillInfo drillInfo)
	{
		this.drillInfo = drillInfo;
	}

	public void setChartDrillInfo(JSONObject chartDrillInfo)
	{
		this.chartDrillInfo = chartDrillInfo;
	}

	public JSONObject getChartView(ZDBRequest req) throws Exception
	{
		JSONObject meta = new JSONObject();
		meta.put("graphType", ctx.getGraphType());
		meta.put("graphName", ctx.getGraphName());
		meta.put("subGraphType", subGraphType);
		meta.put("cacheTime", cacheTime);
		if(legMInfo != null)
		{
			meta.put("legendPosition", legMInfo.legendPos);
		}
		// ChartViewController.consolidateAllMessages stores this on the same request; if that step
		// did not run, no messages key is written.
		Object messages = req.getAttribute("CHARTMESSAGES");
		if(messages != null)
		{
			meta.put("messages", messages);
		}
		if(drillInfo != null)
		{
			meta.put("drillInfo", drillInfo.toJSON());
		}
		if(chartDrillInfo != null)
		{
			meta.put("chartDrillInfo", chartDrillInfo);
		}
		if(dynDrillDet != null && dynDrillDet[2] != null)
		{
			meta.put("drillSuggestions", dynDrillDet[2]);
		}
		JSONObject view = new JSONObject();
		view.put("chartMetaInfo", meta);
		// A null chart becomes JSON null, so the chartData key is still present.
		view.put("chartData", chartData == null ? JSONObject.NULL : chartData);
		return view;
	}
}
