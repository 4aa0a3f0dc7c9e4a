package com.adventnet.zoho.db.exportutil;

import org.json.JSONArray;
import org.json.JSONObject;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;

/**
 * The scripts the export server loads to draw a chart (comma separated paths of the static files):
 * the chart scripts (setting zr.export.chart.js.files), with the map shapes of a geo chart or the
 * widget script (zr.export.widget.js.files).
 */
public class JSChartExportUtil
{
	public static final String JSFILES = ZDBGlobalSettings.get("zr.export.chart.js.files", "zdbjs/chart/charts.js,zdbjs/chart/chartsexport.js");

	/**
	 * The chart scripts and the shape files a geo chart needs (each entry of expDepFiles holds the
	 * file path first).
	 */
	public static String getGeoJSFiles(JSONObject expDepFiles)
	{
		StringBuilder sb = new StringBuilder(JSFILES);
		if(expDepFiles != null)
		{
			for(String key : expDepFiles.keySet())
			{
				JSONArray file = expDepFiles.optJSONArray(key);
				if(file != null && file.length() > 0)
				{
					sb.append(",zdbjs/").append(file.getString(0));
				}
			}
		}
		return sb.toString();
	}

	public static String getWidgetJSFiles()
	{
		return JSFILES + "," + ZDBGlobalSettings.get("zr.export.widget.js.files", "zdbjs/chart/widgets.js");
	}
}
