package com.zoho.reports.analytics.lazyload.threshold;

import com.adventnet.persistence.DataObject;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.IndexHashList;
import com.adventnet.zoho.za.ZDBAnalysisUtil;
import com.zoho.reports.analytics.lazyload.ZALazyLoadTask;
import com.zoho.reports.analytics.lazyload.ZATaskConstants;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Fills the dynamic threshold values of a chart after the chart is sent: the values are queried
 * for the chart's tick labels and put as "data" into the threshold holder of the chart.
 */
public class ThresholdTask extends ZALazyLoadTask implements ZATaskConstants
{
	private DataObject data;
	private IndexHashList tickList;
	private JSONObject thresholdHolder;

	public void init(DataObject data, IndexHashList tickList, JSONObject thresholdHolder)
	{
		this.data = data;
		this.tickList = tickList;
		this.thresholdHolder = thresholdHolder;
	}

	@Override
	public String getKey()
	{
		return THRESHOLD_TASK_KEY;
	}

	@Override
	protected JSONObject computeResponse(ZDBRequest req) throws Exception
	{
		ChartContext ctx = ZDBAnalysisUtil.getBestChart(data, req);
		JSONObject thData = LazyLoadTholdUtil.getTholdData(ctx, tickList);
		JSONObject tholdResp = new JSONObject(thresholdHolder.toString());
		Iterator<String> itr = thData.keys();
		while(itr.hasNext())
		{
			String key = itr.next();
			tholdResp.getJSONObject(key).put("data", thData.get(key));
		}
		return tholdResp;
	}
}
