package com.adventnet.zoho.za.util;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.za.AnalysisViewConfig;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ChartViewController;
import com.adventnet.zoho.za.ZALegendUtil;
import com.adventnet.zoho.za.ZDBAnalysisUtil;
import com.adventnet.zoho.za.components.MetaComponent;

import org.json.JSONObject;

/** Charts drawn as images (exports, snapshots, embedded images): the chart JSON for a saved report. */
public class MashupImageServlet
{
	/** The saved config of the report, to draw it from. */
	public static DataObject getZAExportDO(ZDBRequest req, Long viewId) throws Exception
	{
		return ((AnalysisViewConfig) ZDBCacheAPI.getConfig(viewId, req)).getClonedFullDO(req);
	}

	/**
	 * The chart JSON of a report drawn as an image of the given size, with its title and
	 * description when they are to show and the palette the image uses.
	 */
	public static JSONObject getJsonData(ZDBRequest req, Long viewId, int width, int height, boolean titleVisibility, boolean descVisibility, boolean logoOptAllowed, boolean showUFCr,
			boolean showDrillFlow, DataObject data, JSONObject paletteDetails, Object legendDetails, Boolean collapseLegend, boolean isExport) throws Exception
	{
		ChartContext ctx = ZDBAnalysisUtil.getBestChart(data, req);
		Row viewRow = data.getFirstRow("ZAAnalysisView");
		String legendPos = ChartViewController.getLegendPos(viewRow, req);
		ctx.setLegendInfo(ZALegendUtil.getLegendInfo(ctx, legendPos, viewRow, false));
		ctx.getChartDimension().setDimensions(width, height, legendPos);
		ctx.addInContext("COLLAPSE_LEGEND", collapseLegend != null && collapseLegend);
		MetaComponent comp = ZDBAnalysisUtil.getAlternateComponent(ctx.getGraphType(), ctx, data, null, true);
		JSONObject json = (JSONObject) comp.getModel();
		if(titleVisibility)
		{
			json.put("title", ZDBCacheAPI.getConfig(viewId, req).getDisplayName());
		}
		if(descVisibility)
		{
			json.put("description", ZDBCacheAPI.getConfig(viewId, req).getDesc());
		}
		if(paletteDetails != null)
		{
			json.put("palette", paletteDetails);
		}
		return json;
	}
}
