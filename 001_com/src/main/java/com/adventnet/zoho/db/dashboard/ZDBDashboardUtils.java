package com.adventnet.zoho.db.dashboard;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;

/**
 * Which layout a dashboard uses: the new one (ZRDashboardLayout) or the old one
 * (ZDBDashboardConfig).
 */
public class ZDBDashboardUtils
{
	/**
	 * Whether new dashboards of the workspace are made with the new layout: for all (setting
	 * zr.new.dashboard.enabled, default true) or for the workspaces listed in
	 * zr.new.dashboard.enabled.dbs.
	 */
	public static boolean isNewDashboardPropEnabled(Long dbId, ZDBRequest req)
	{
		return Boolean.parseBoolean(ZDBGlobalSettings.get("zr.new.dashboard.enabled", "true")) || ZDBGlobalSettings.isNewImplmn(dbId, "zr.new.dashboard.enabled.dbs");
	}

	/**
	 * Whether the dashboard has been saved in the new layout.
	 */
	public static boolean isNewDashboardEdited(DashboardViewConfig dvc) throws Exception
	{
		return dvc.hasNewLayout();
	}

	/**
	 * Whether the dashboard is a new one: saved in the new layout, or still empty in a workspace
	 * that makes new dashboards.
	 */
	public static boolean isNewDashboard(DashboardViewConfig dvc, ZDBRequest req) throws Exception
	{
		return dvc.hasNewLayout() || (dvc.getDashConfigRows().isEmpty() && isNewDashboardPropEnabled(dvc.getDBID(), req));
	}
}
