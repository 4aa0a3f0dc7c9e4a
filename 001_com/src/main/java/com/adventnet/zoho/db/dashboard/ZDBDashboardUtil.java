package com.adventnet.zoho.db.dashboard;

import java.util.Iterator;
import java.util.List;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Changes of dashboards that follow changes of their views.
 */
public class ZDBDashboardUtil
{
	/**
	 * Marks the deleted views' places in every dashboard (old and new layout) as deleted, and the
	 * dashboards as changed.
	 */
	public static void updateDashboardsIfNeeded(List objIds) throws Exception
	{
		if(objIds == null || objIds.isEmpty())
		{
			return;
		}
		long modTime = System.currentTimeMillis();
		RptSQLAdapter adapter = new RptSQLAdapter(null);
		SQLQueryAPI.executeUpdate("ZDBRemViewsFromAllDashboard", new Object[][]{{"OBJIDS", objIds}, {"MODTIME", modTime}}, adapter);
		SQLQueryAPI.executeUpdate("ZDBRemViewsFromAllDashboard_new", new Object[][]{{"OBJIDS", objIds}, {"MODTIME", modTime}}, adapter);
	}

	/**
	 * The id of the view's place in the dashboard (ZDBDashboardConfig ID of an old dashboard,
	 * ZRDashboardLayout ID of a new one), or null when the dashboard does not show the view.
	 */
	public static Long getConfigIdFromRequestForExport(ZDBRequest req, Long viewId, DashboardViewConfig dvc) throws Exception
	{
		if(!ZDBDashboardUtils.isNewDashboard(dvc, req))
		{
			for(Object[] row : dvc.getDashConfigRows())
			{
				if(viewId.equals(row[0]))
				{
					return ((Number) row[24]).longValue();
				}
			}
			return null;
		}
		Criteria crit = new Criteria(new Column("ZRDashboardLayout", "DASHBOARDID"), dvc.viewId, 0).and(new Criteria(new Column("ZRDashboardLayout", "VIEWID"), viewId, 0));
		Iterator<Row> it = DataAccess.get("ZRDashboardLayout", crit).getRows("ZRDashboardLayout");
		return it.hasNext() ? ((Number) it.next().get("ID")).longValue() : null;
	}
}
