package com.adventnet.zoho.za;

import com.adventnet.client.view.web.DefaultViewController;
import com.adventnet.client.view.web.ViewContext;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.za.drilldown.DrillDownModel;
import com.zoho.reports.cache.responseCache.ChartResponseProvider;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForward;
import org.json.JSONArray;
import org.json.JSONObject;

/** The chart view: answers a chart request (or a pregeneration job) with the chart's JSON. */
public class ChartViewController extends DefaultViewController implements ZAConstants
{
	public ActionForward processEvent(ViewContext viewCtx, HttpServletRequest httpServletrequest, HttpServletResponse response, String eventType) throws Exception
	{
		ZDBRequest request = new ZDBRequestHttpImpl(viewCtx.getRequest());
		new ChartResponseProvider(request, response, false, viewCtx).process();
		return null;
	}

	/** Generates a chart's response for the cache, outside a browser request. */
	public static void processJSChart(ZDBRequest req, ZDBRequest origReq, boolean isPregen, ViewContext viewCtx) throws Exception
	{
		new ChartResponseProvider(req, null, isPregen, viewCtx).process();
	}

	/** Keeps the drill criteria the client sends (a JSON object) on the request. */
	public static void setDrillCritInfo(ZDBRequest req, String drillInfo) throws Exception
	{
		if(drillInfo != null && !drillInfo.isEmpty())
		{
			req.setAttribute("DRILLCRITINFO", new JSONObject(drillInfo));
		}
	}

	/**
	 * Dynamic drill: the drilled config is handed back to the client under a key (dyndrillDet[0])
	 * with which a later drill request names it; dyndrillDet[1] holds the config.
	 */
	public static void dynamicDrillDaoKeyHandler(DrillDownModel dm, ZDBRequest req, boolean isPregen, DataObject data, Object[] dyndrillDet) throws Exception
	{
		if(isPregen)
		{
			return;
		}
		String key = req.getParameter("DaoKey");
		dyndrillDet[0] = key != null ? key : UUID.randomUUID().toString();
		dyndrillDet[1] = data;
	}

	/** Sets the chart's size, legend and drill model on the context. */
	public static void getNsetChartDimensions(ZDBRequest req, ChartContext ctx, Object[] dyndrillDet, DataObject data, DrillDownModel dm, int height, int width, long startMilli, boolean editMode) throws Exception
	{
		Row viewRow = data.getFirstRow("ZAAnalysisView");
		String legendPos = getLegendPos(viewRow, req);
		ctx.setLegendInfo(ZALegendUtil.getLegendInfo(ctx, legendPos, viewRow, editMode));
		ctx.getChartDimension().setDimensions(width, height, legendPos);
		ctx.setDrillModel(dm);
	}

	/** The legend position: the LEGENDPOS parameter, else the view's (ZAAnalysisView column 8), else RIGHT. */
	public static String getLegendPos(Row viewRow, ZDBRequest req) throws Exception
	{
		String pos = req.getParameter("LEGENDPOS");
		if(pos == null && viewRow != null)
		{
			pos = (String) viewRow.get(8);
		}
		return pos == null ? "RIGHT" : pos;
	}

	/** Columns a dynamic drill can go to (dyndrillDet[2]): the columns of the report's table the chart does not use yet. */
	public static void suggestDrillCols(ZDBRequest req, DataObject data, DrillDownModel dm, ChartContext ctx, Object[] dyndrillDet) throws Exception
	{
		Set<Object> used = new HashSet<Object>();
		Iterator<Row> it = data.getRows("ZAViewColInst");
		while(it.hasNext())
		{
			used.add(it.next().get(3));
		}
		JSONArray suggestions = new JSONArray();
		for(Object colId : ctx.getZDBColMetaData().keySet())
		{
			if(!used.contains(colId))
			{
				suggestions.put(colId);
			}
		}
		dyndrillDet[2] = suggestions;
	}

	/** Gathers the notes raised while the chart was built (chart switched, data exceeded, missing values) for the response. */
	public static void consolidateAllMessages(Long parentId, ChartContext ctx, ZDBRequest req) throws Exception
	{
		JSONArray messages = new JSONArray();
		for(String key : new String[]{DATAEXCEED_MESSAGE, CHART_TYPE_CHANGE})
		{
			Object msg = ctx.getFromContext(key);
			if(msg != null)
			{
				messages.put(msg);
			}
		}
		Object missing = req.getAttribute("MISSED_VAL_FAILS");
		if(missing != null)
		{
			messages.put(missing);
		}
		req.setAttribute("CHARTMESSAGES", messages);
	}
}
