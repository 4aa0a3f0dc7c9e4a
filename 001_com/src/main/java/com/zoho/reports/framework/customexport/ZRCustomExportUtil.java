package com.zoho.reports.framework.customexport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the script that the export server runs to draw a chart before it takes the image.
 */
public class ZRCustomExportUtil
{
	/**
	 * The call that draws the chart held in the script variable "data" (declared ahead of it) at
	 * the given size, with the dashboard theme and display options.
	 */
	public static String createChartStr(String chartData, int width, int height, boolean isGeo, boolean isChinaGrid, JSONObject dashThemeJSON, boolean isApplyIntelligence, int chartWidthInBlocks, int chartHeightInBlocks, String dashLegendPosition, String mapThemeClr, String isInvert) throws JSONException
	{
		JSONObject options = new JSONObject();
		options.put("isGeo", isGeo);
		options.put("isChinaGrid", isChinaGrid);
		options.put("dashTheme", dashThemeJSON == null ? JSONObject.NULL : dashThemeJSON);
		options.put("applyIntelligence", isApplyIntelligence);
		options.put("widthInBlocks", chartWidthInBlocks);
		options.put("heightInBlocks", chartHeightInBlocks);
		options.put("legendPosition", dashLegendPosition == null ? JSONObject.NULL : dashLegendPosition);
		options.put("mapThemeColor", mapThemeClr == null ? JSONObject.NULL : mapThemeClr);
		options.put("invertTheme", Boolean.parseBoolean(isInvert));
		return "ChartsExport.drawChart(data," + width + "," + height + "," + options.toString() + ");";
	}
}
