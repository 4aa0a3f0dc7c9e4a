package com.adventnet.zoho.za.vmfilter;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.dashboard.DashboardViewConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * User filters of dashboards. An old dashboard keeps its filters on itself (ZAVMFilters rows of
 * the dashboard); a new one also records, per report, which of them apply
 * (ZAVMFiltersEnabledUserFilters_new and ZAVMFiltersReportLevelMapping_new).
 */
public class ZDBDashBoardUFUtil
{
	private static List<Object> getFilterIds(Long dashboardId) throws Exception
	{
		List<Object> ids = new ArrayList<Object>();
		Iterator<Row> it = DataAccess.get("ZAVMFilters", new Criteria(new Column("ZAVMFilters", "VIEWID"), dashboardId, 0)).getRows("ZAVMFilters");
		while(it.hasNext())
		{
			ids.add(it.next().get(1));
		}
		return ids;
	}

	/** A saved dashboard with user filters none of which is enabled per report. */
	public static boolean isOldDash(Long dashboardId, ZDBRequest req) throws Exception
	{
		if(dashboardId == null || ViewConfig.isNew(dashboardId))
		{
			return false;
		}
		List<Object> filterIds = getFilterIds(dashboardId);
		if(filterIds.isEmpty())
		{
			return false;
		}
		return !DataAccess.get("ZAVMFiltersEnabledUserFilters_new", new Criteria(new Column("ZAVMFiltersEnabledUserFilters_new", "ZAVMFILTERS_ID"), filterIds.toArray(), 8)).getRows("ZAVMFiltersEnabledUserFilters_new").hasNext();
	}

	/** For a report of a new dashboard (by its config id): each filter label with {"enabled": whether it applies to the report}. */
	public static JSONObject checkAndGetRptLvlVMFilterMap(Long configId, DashboardViewConfig dvc, ZDBRequest req) throws Exception
	{
		JSONObject map = new JSONObject();
		if(configId == null)
		{
			return map;
		}
		Map<Object, String> labels = new HashMap<Object, String>();
		Iterator<Row> filters = DataAccess.get("ZAVMFilters", new Criteria(new Column("ZAVMFilters", "VIEWID"), dvc.viewId, 0)).getRows("ZAVMFilters");
		while(filters.hasNext())
		{
			Row row = filters.next();
			labels.put(row.get(1), (String) row.get("LABEL"));
		}
		Map<Object, Object> enabledToFilter = new HashMap<Object, Object>();
		Iterator<Row> enabled = DataAccess.get("ZAVMFiltersEnabledUserFilters_new", new Criteria(new Column("ZAVMFiltersEnabledUserFilters_new", "ZAVMFILTERS_ID"), labels.keySet().toArray(), 8)).getRows("ZAVMFiltersEnabledUserFilters_new");
		while(enabled.hasNext())
		{
			Row row = enabled.next();
			enabledToFilter.put(row.get("ID"), row.get("ZAVMFILTERS_ID"));
		}
		Iterator<Row> mappings = DataAccess.get("ZAVMFiltersReportLevelMapping_new", new Criteria(new Column("ZAVMFiltersReportLevelMapping_new", "CONFIGID"), configId, 0)).getRows("ZAVMFiltersReportLevelMapping_new");
		while(mappings.hasNext())
		{
			Row row = mappings.next();
			String label = labels.get(enabledToFilter.get(row.get("ZAVMFILTERSENABLED_ID")));
			if(label != null)
			{
				map.put(label, new JSONObject().put("enabled", Boolean.TRUE.equals(row.get("ISENABLED"))).toString());
			}
		}
		return map;
	}
}
