package com.adventnet.zoho.za.rel.model;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZAComboDetails;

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

	/** In a combination chart the measure's own series type decides; otherwise the chart's type. */
	public static boolean canConnectWithPriorPoint(ChartContext ctx, int yIdx)
	{
		if(ctx.getGraphType() == 18 && ctx.getComboDetails() != null)
		{
			Integer parentIdx = ctx.getDataProvider().getForecastMetaResult().getDerivedColIdxToMeasureIdx().get(yIdx);
			Object vcId = ctx.getInstanceByIndex(parentIdx == null ? yIdx : parentIdx).get(1);
			Integer type = ctx.getComboDetails().getComboMap().get(vcId);
			return type != null && (type.equals(ZAComboDetails.COMBOVALMAP.get("LINE")) || type.equals(ZAComboDetails.COMBOVALMAP.get("AREA")));
		}
		return canConnectWithPriorPoint(ctx.getGraphType());
	}
}
