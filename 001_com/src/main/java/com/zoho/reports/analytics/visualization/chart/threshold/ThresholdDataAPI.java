package com.zoho.reports.analytics.visualization.chart.threshold;

import com.adventnet.zoho.za.ChartContext;
import com.zoho.reports.analytics.query.model.ZADataProcessor;

import java.util.List;

/** The data of a per-cell threshold query. */
public class ThresholdDataAPI
{
	/**
	 * Rows of the threshold's own context; with aggregate filters the rows are processed fully
	 * (filters, window functions and sorting) like the chart's.
	 */
	public static List<Object[]> getTholdData(ChartContext ctx, ChartContext thrCtx, boolean hasAggFilter) throws Exception
	{
		ZADataProcessor processor = new ZADataProcessor(thrCtx);
		return hasAggFilter ? processor.getProcessedResult().getDataList() : processor.getResult().getDataList();
	}
}
