package com.adventnet.zoho.za;

/** Keys under which the chart components keep values in the ChartContext. */
public class ZRJSChartConst
{
	public static final String HUNDRED_PERCENT_CHART = "HUNDRED_PERCENT_CHART";
	public static final String PIE_PERCENT_COL_IDX = "PIE_PERCENT_COL_IDX";
}
