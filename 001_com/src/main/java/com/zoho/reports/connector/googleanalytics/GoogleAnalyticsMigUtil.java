/*
 * Moves a connection of the older Google Analytics connector (ganalytics) to the current one:
 * the view, email and start date go to GAnalConnDBInfo, the connection takes the new service
 * name, field ids lose the two-character prefix the old connector gave them, module ids become
 * those of the new module with the same display name, the sync schedule runs the new task, and
 * the owner's add-on entry follows the service name.
 */
package com.zoho.reports.connector.googleanalytics;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.ganalytics.ZRGACommonInfo;
import com.zoho.reports.connector.ganalytics.ZRGAnalyticsConstants;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GoogleAnalyticsMigUtil
{
	private static final Logger LOGGER = Logger.getLogger(GoogleAnalyticsMigUtil.class.getName());

	/**
	 * oldInfo is read before any update and used again at the end for the running modules and the
	 * admin ZUID, so those come from the connection as it stood before the move.
	 */
	public static void upgradeGAConnector(long connDBInfoId, ZDBRequest req) throws Exception
	{
		String oldService = ConnectorService.GA.getService();
		String newService = ConnectorService.GOOGLE_ANALYTICS.getService();
		ConnectorDBInfo oldInfo = ZRGACommonInfo.getInstance().getConnectorDBInfo(connDBInfoId, req);
		Object[] dets = oldInfo.connDBInfoDetails;
		Object startDate = dets[ZRGAnalyticsConstants.STDATE_IDX];
		// CLIENTID must hold a non-null Number; a Date start value is written with the yyyy-MM-dd
		// pattern, and any other value, null included, goes through String.valueOf.
		GoogleAnalyticsUtil.insGAnalConnDBInfo(connDBInfoId, ((Number) dets[ZRGAnalyticsConstants.CLIENTID]).longValue(), (String) dets[ZRGAnalyticsConstants.EMAIL],
				startDate instanceof Date ? new SimpleDateFormat("yyyy-MM-dd").format((Date) startDate) : String.valueOf(startDate));
		SQLQueryAPI.executeUpdate("ZDBGAnalMigChangeConnId", new Object[][]{{"SERVICE", newService}, {"CONNDBINFOID", connDBInfoId}}, null);
		SQLQueryAPI.executeUpdate("ZDBGAnalMigRenConnCols", new Object[][]{{"CONNDBINFOID", connDBInfoId}}, null);
		SQLQueryAPI.executeUpdate("ZDBGAnalMigRenSelCols", new Object[][]{{"CONNDBINFOID", connDBInfoId}}, null);

		HashMap<String, String> newModIds = getNewModuleIds(ZRGACommonInfo.getInstance(), oldService, GoogleAnalyticsCommonInfo.getInstance(), newService);
		// Each row gives the selection row's id at [0] and the old module id at [1]; a row whose
		// module has no same-named new module keeps its old id.
		for(Object[] selMod : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBGAnalMigGetSelModDetArr", new Object[][]{{"CONNDBINFOID", connDBInfoId}}), null))
		{
			String newModId = newModIds.get((String) selMod[1]);
			if(newModId != null)
			{
				SQLQueryAPI.executeUpdate("ZDBGAnalMigRenSelMod", new Object[][]{{"MODID", newModId}, {"CONNSELMODID", selMod[0]}}, null);
			}
		}
		for(Map.Entry<String, Object[]> mod : oldInfo.getRunningModsMap().entrySet())
		{
			String newModId = newModIds.get(mod.getKey());
			if(newModId != null)
			{
				// The running module's details hold its module info id as a Long at [0], passed
				// with the new module id to renameModuleId.
				GoogleAnalyticsUtil.renameModuleId(newModId, (Long) mod.getValue()[0]);
			}
		}

		// Index 2 of the old schedule details is the task input variable name; the new details
		// give task name, task class and variable name at 0, 1 and 2.
		String oldVar = ZRGAnalyticsConstants.GANAL_SYNC_SCH_DETAILS[2];
		String[] newSync = GoogleAnalyticsCommonInfo.getInstance().getSyncFetchSchDetails();
		Object instanceId = SQLQueryAPI.getFirstValue(SQLQueryAPI.getSQLString("ZDBGAnalGetSyncInstanceId", new Object[][]{{"CONNDBINFOID", String.valueOf(connDBInfoId)}, {"OLDVARIABLENAME", oldVar}}), null);
		// With no schedule instance under the old variable name, the task and its input are left
		// as they are.
		if(instanceId != null)
		{
			SQLQueryAPI.executeUpdate("ZDBGAnalUpdSyncTaskName", new Object[][]{{"TASKNAME", newSync[0]}, {"TASKCLASSNAME", newSync[1]}, {"INSTANCEID", instanceId}}, null);
			SQLQueryAPI.executeUpdate("ZDBGAnalUpdDefTaskInput", new Object[][]{{"NEWVARIABLENAME", newSync[2]}, {"CONNDBINFOID", String.valueOf(connDBInfoId)}, {"OLDVARIABLENAME", oldVar}}, null);
		}
		// Renames the add-on entry of the connection's admin ZUID from the old service name to the
		// new one.
		SQLQueryAPI.executeUpdate("ZDBGAnalUpdZServiceName", new Object[][]{{"NEWNAME", newService}, {"OLDNAME", oldService}, {"ZUID", oldInfo.getAdminZUID()}}, null);
		LOGGER.log(Level.INFO, "Google Analytics connection {0} moved to {1}", new Object[]{connDBInfoId, newService});
	}

	/**
	 * Old module id vs the id of the new module with the same display name.
	 */
	static HashMap<String, String> getNewModuleIds(ConnectorCommonInfo oldInfo, String oldService, ConnectorCommonInfo newInfo, String newService)
	{
		// Display name vs new module id; if two new modules share a display name, the later one in
		// the map's iteration order wins.
		HashMap<String, String> newIdByName = new HashMap<String, String>();
		for(Map.Entry<String, JSONDefaultLoader.Module> mod : newInfo.getModuleDetails(newService).entrySet())
		{
			newIdByName.put(mod.getValue().getStringVal("displayName"), mod.getKey());
		}
		HashMap<String, String> newIds = new HashMap<String, String>();
		// Old modules with no new module of the same display name are left out, so callers skip
		// them; for instance an old and a new module both shown as Visitors map the old id to the
		// new one.
		for(Map.Entry<String, JSONDefaultLoader.Module> mod : oldInfo.getModuleDetails(oldService).entrySet())
		{
			String newId = newIdByName.get(mod.getValue().getStringVal("displayName"));
			if(newId != null)
			{
				newIds.put(mod.getKey(), newId);
			}
		}
		return newIds;
	}
}
