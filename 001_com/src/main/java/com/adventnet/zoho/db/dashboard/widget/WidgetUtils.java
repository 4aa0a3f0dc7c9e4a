package com.adventnet.zoho.db.dashboard.widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.util.JSONRespGenerator;
import com.zoho.reports.analytics.query.model.ZADataProcessor;
import com.zoho.reports.analytics.query.model.ZADataProvider;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Widgets (views of type 8 placed on dashboards): the dashboards they are on and the check of
 * their reading.
 */
public class WidgetUtils
{
	/**
	 * The dashboards the widgets are on: {dashboard id, dashboard name} each.
	 */
	public static ArrayList<Object[]> getDependencyList(Long[] widgetIds, boolean isNewDashboard) throws Exception
	{
		ArrayList<Object[]> list = new ArrayList<Object[]>();
		List<Long> ids = Arrays.asList(widgetIds);
		String sql = SQLQueryAPI.getSQLString(isNewDashboard ? "ZDBGetDeletedInnerViewIds_new" : "ZDBGetDeletedInnerViewIds", new Object[][]{{"DELETED_OBJIDS", ids}});
		List<Object> seen = new ArrayList<Object>();
		for(Object[] row : SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(widgetIds.length > 0 ? widgetIds[0] : null)))
		{
			if(seen.contains(row[0]))
			{
				continue;
			}
			seen.add(row[0]);
			Iterator<Row> it = DataAccess.get("ZDBDBObject", new Criteria(new Column("ZDBDBObject", "ID"), row[0], 0)).getRows("ZDBDBObject");
			list.add(new Object[]{row[0], it.hasNext() ? it.next().get("DISPLAYNAME") : null});
		}
		return list;
	}

	/**
	 * The widgets on the dashboard.
	 */
	public static ArrayList<Long> getWidgetIdsFromDashboardIds(Long dashboardId, boolean isNewDashboard) throws Exception
	{
		ArrayList<Long> ids = new ArrayList<Long>();
		String sql = SQLQueryAPI.getSQLString(isNewDashboard ? "GetDashboardsChildDependentwidgets_new" : "GetDashboardsChildDependentwidgets", new Object[][]{{"OBJIDS", Arrays.asList(dashboardId)}});
		for(Object id : SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(dashboardId)))
		{
			ids.add(((Number) id).longValue());
		}
		return ids;
	}

	/**
	 * The widget's values, computed from its config (the report rows of the widget): {"columns":
	 * [names], "rows": [[values]]}. The answer is cached unless the config came with the request
	 * (an unsaved change, parameter DOCUMENT).
	 */
	public static WidgetData getWidgetData(ZDBRequest req, DataObject data) throws Exception
	{
		ChartContext ctx = new ChartContext(req, data);
		ZADataProvider dataProvider = new ZADataProcessor(ctx).getProcessedResult();
		JSONArray columns = new JSONArray();
		for(int i = 0; i < dataProvider.fieldIns.length; i++)
		{
			Object name = dataProvider.metaRow[i] == null ? null : dataProvider.metaRow[i].get(16);
			columns.put(name != null ? name : dataProvider.fieldIns[i].getDisplayName());
		}
		JSONArray rows = new JSONArray();
		for(Object item : dataProvider.getDataList())
		{
			Object[] row = (Object[]) item;
			JSONArray values = new JSONArray();
			for(int i = 0; i < row.length; i++)
			{
				values.put(JSONRespGenerator.formatJsonVal(row[i], ctx, i));
			}
			rows.put(values);
		}
		return new WidgetData(new JSONObject().put("columns", columns).put("rows", rows), req.getParameter("DOCUMENT") == null);
	}

	/**
	 * A widget is read through its parent view: the widget must belong to that view, and the user
	 * must be allowed to read it.
	 */
	public static void validateIfOperationAllowed(Long widgetId, Long parentViewId, ZDBRequest req) throws Exception
	{
		Object parent = ZDBCacheAPI.getConfig(widgetId, req).viewDet[9];
		if(parent == null || parentViewId == null || parentViewId.longValue() != ((Number) parent).longValue())
		{
			throw new ZDBException(ZDBCommonErrorCodes.COMMON_SC_FORBIDDEN);
		}
		ZDBSecurityAPI.validateIfOperationAllowed(parentViewId, req, "CANREAD", " " + I18NAPI.getValForRequest(req, "zrpt.rpt.throw_exception.to_view_rpt"));
	}
}
