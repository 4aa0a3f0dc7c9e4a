package com.adventnet.zoho.za.rel.model;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;

/** Settings of chart forecasts. */
public class ZRForecastUtil
{
	/** The most points a chart may have to be forecast (zr.forecast.max.points). */
	public static int getMaxNoOfPointsToProcessForecast()
	{
		return Integer.parseInt(ZDBGlobalSettings.get("zr.forecast.max.points", "1000"));
	}

	/** Line-like charts (line, area, step line, combination) draw the forecast on from the last actual point. */
	public static boolean canConnectWithPriorPoint(int graphType)
	{
		return graphType == 12 || graphType == 14 || graphType == 15 || graphType == 16 || graphType == 18;
	}
}
