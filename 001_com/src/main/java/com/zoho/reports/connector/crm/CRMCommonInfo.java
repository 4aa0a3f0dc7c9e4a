/*
 * Singleton settings for the CRM connector group, supplying the values the ConnectorCommonInfo
 * base asks for: admin page path, scheduler task details, display and help text, sync wait
 * interval, enablement, user status and ISC scope. Most answers are fixed. The rest come from
 * global settings, the request's domain, the current solution or the user's connector add-on. The
 * service argument is ignored by every method here except getUserStatus.
 */
package com.zoho.reports.connector.crm;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.analytics.platform.ZASolutionUtil;
import com.zoho.reports.connector.ConnectorAddOn;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ZRConnectorService;

public class CRMCommonInfo extends ConnectorCommonInfo implements CRMConstants
{
	/**
	 * Each array holds a task name, the fully qualified task class, and the schedule variable name
	 * used for the connection id. The initial and new-module arrays share a class and variable.
	 * The sync and sync-now arrays share name and class but use different variables.
	 */
	public static final String[] CRM_INITIAL_SCH_DETAILS = {"ZDBCRMInitialSchTask", "com.zoho.reports.connector.crm.CRMInitialSchTask", "ZCRMINITIALCONNDBID" };
	public static final String[] CRM_SYNC_SCH_DETAILS = {"ZDBCRMSyncScheduleTask", "com.zoho.reports.connector.crm.CRMSyncSchTask", "ZCRMSYNCCONNDBID" };
	public static final String[] CRM_SYNC_SCHNOW_DETAILS = {"ZDBCRMSyncScheduleTask", "com.zoho.reports.connector.crm.CRMSyncSchTask", "ZCRMSYNCNOWCONNDBID" };
	public static final String[] CRM_NEW_COL_SCH_DETAILS = {"ZDBCRMSynMonitorSchTask", "com.zoho.reports.connector.crm.CRMMonitorSchTask", "ZCRMNEWCOLCONNDBID"};
	public static final String[] CRM_NEW_MOD_SCH_DETAILS = {"ZDBCRMNewModuleInitialFetchTask", "com.zoho.reports.connector.crm.CRMInitialSchTask", "ZCRMINITIALCONNDBID"};
	public static final String[] CRM_UPDATE_DATA_SCH_DETAILS = {"ZDBCRMUpdateSyncDataScheduleTask", "com.zoho.reports.connector.crm.CRMUpdateDataSchTask", "ZCRMSYNCUPDATECONNDBID" };
	/**
	 * Created eagerly when the class loads; with the private constructor, getInstance always
	 * returns this one object.
	 */
	private static CRMCommonInfo commonInfo = new CRMCommonInfo();
	
	private CRMCommonInfo()
	{
		super(ConnectorService.CRM.getGroup());
	}
	
	public static CRMCommonInfo getInstance() {
		return commonInfo;
	}
	
	@Override
	public String getAdminPage(ZDBRequest req) {
		return "/connector/admin/ZRCRMAdminPage.jsp";
	}

	@Override
	public String[] getInitialFetchSchDetails() 
	{
		return CRM_INITIAL_SCH_DETAILS;
	}
	
	@Override
	public String[] getSyncFetchSchDetails() 
	{
		return CRM_SYNC_SCH_DETAILS;
	}
	
	@Override
	public String[] getSyncNowSchDetails() {
		return CRM_SYNC_SCHNOW_DETAILS;
	}
	
	public String[] getNewColMonitorDetails() {
		return CRM_NEW_COL_SCH_DETAILS;
	}

	public String[] getNewModMonitorDetails() {
		return CRM_NEW_MOD_SCH_DETAILS;
	}

	public String[] getSyncUpdateMonitorDetails() {
		return CRM_UPDATE_DATA_SCH_DETAILS;
	}

	@Override
	public String getDisplayName(ZDBRequest req, String service) 
	{
		return I18NAPI.getValForRequest(req, "zrpt.connector.js.zcrm");
	}

	@Override
	public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception 
	{
		return new CRMDBInfo(connectorDBInfoId, req);
	}

	@Override
	public String getConnectorAddOnName(String service) {
		return null;
	}

	@Override
	public long getConnectorPlanID(String service) {
		return 0;
	}

	@Override
	public long getSyncWaitTimeInterval(String service) {
		// Read on each call from the global setting, falling back to the default when it is
		// absent; a non-numeric value makes Long.parseLong throw NumberFormatException.
		return Long.parseLong(ZDBGlobalSettings.get("crm.max.time.interval", "43200000"));
	}

	@Override
	public boolean isEnabled(ZDBRequest req, String service) throws Exception 
	{
		// True only on SAS builds when neither the request's domain nor the current solution is a
		// custom domain. Because && short-circuits, a custom request domain returns false before
		// the other checks run.
		return !req.getDomainMap().isCustomDomain() && ZDBUtil.IS_SAS_BUILD && !ZASolutionUtil.getCurrentZASolution().isSolutionCustomDomain();
	}
	
	@Override
	public int getUserStatus(ZDBRequest req, String service) throws Exception 
	{
		// Maps the add-on state to a code. It returns 1 when connecting is allowed. Otherwise an
		// add-on status of 0 or 2 is returned as is, and any other status becomes -1, so a blocked
		// add-on with status 1 returns -1.
		ConnectorAddOn zsi = ZRConnectorService.getConnectorService(req, req.getZUID(), service);
		boolean isConnectorAllowed = zsi.isConnectServiceAllowed();
		if (isConnectorAllowed)
		{
			return 1;
		}
		else
		{
			if (zsi.getStatus() == 0)
			{
				return 0;
			}
			else if (zsi.getStatus() == 2)
			{
				return 2;
			}
			else
			{
				return -1;
			}
		}
	}

	@Override
	public int getMaxFieldCount(ZDBRequest req, String service) 
	{
		return 100;
	}

	@Override
	public boolean isSubNameAvbl(String service) 
	{
		return false;
	}

	@Override
	public boolean isAuthReq(String service) 
	{
		return true;
	}

	@Override
	public boolean isInstantSyncAvl(ZDBRequest req, String service) throws Exception
	{
		// Instant sync is switched per ZUID by this global setting key, not per service.
		return ZDBGlobalSettings.isNewImplmn(req.getZUID(), "zr.integ.crm.instant.sync.enable"); //No I18N
	}

	@Override
	public String getHelpLink(ZDBRequest req, String service) 
	{
		return I18NAPI.getValForRequest(req, "zrpt.links.js.crmanaltyicshelp");
	}

	@Override
	public String getModStatus(ZDBRequest req, int modStat, int dbStat) 
	{
		// dbStat is ignored; only the module status decides the text.
		return CRMUtil.getModuleStatus(req, modStat);
	}

	@Override
	public String getISCScope(String service) 
	{
		return ZOHO_CRM_ISC_SCOPE;
	}

	@Override
	public String getISCServiceName(String service) 
	{
		return ZOHO_CRM_SERVICE;
	}

	@Override
	public Boolean isEnabledInDB(ZDBRequest req, Long dbId, String service) throws Exception 
	{
		return false;
	}
}
