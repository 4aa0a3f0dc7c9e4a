/*
 * Describes the connector's setup to the shared connector framework through one eagerly built
 * instance that getInstance returns. It supplies the scheduler task descriptors for the initial,
 * initiate-fetch, data-update, sync and sync-now jobs. It builds ZSalesIQDBInfo records and fills
 * the portal pickers from ZSalesIQConnectionUtil. It also adds connector-specific rules to the
 * inherited enable and setup checks. Most overrides call the superclass or ConnectorUtil first and
 * add only the part specific to this service.
 */
package com.zoho.reports.connector.zsalesiq;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZSalesIQCommonInfo extends ConnectorCommonInfo implements ZSalesIQConstants, IntegDefaultsConstants
{
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares this
     * object.
     */
    private static ZSalesIQCommonInfo info = new ZSalesIQCommonInfo();
    /**
     * Each descriptor holds the task's simple class name, its fully qualified class name and a
     * schedule variable name; the third entries match the *_SCH_VAR_NAME constants in
     * ZSalesIQConstants.
     */
    private static final String[] ZSALESIQ_INITIAL_SCHEDULER_DETAILS = {ZSalesIQInitialSchTask.class.getSimpleName(), ZSalesIQInitialSchTask.class.getName(), "ZSalesIQInitialSchTask"};
    private static final String[] ZSALESIQ_DATA_UPDATE_SCH_DETAILS = {ZSalesIQDataUpdateSchTask.class.getSimpleName(), ZSalesIQDataUpdateSchTask.class.getName(), "ZSalesIQDataUpdateSchTask"};
    private static final String[] ZSALESIQ_SYNC_SCH_DETAILS = {ZSalesIQSyncSchTask.class.getSimpleName(), ZSalesIQSyncSchTask.class.getName(), "ZSalesIQSyncSchTask"};
    /**
     * Sync-now runs the same ZSalesIQSyncSchTask class as the regular sync. Only the third entry,
     * the schedule variable name, separates the two jobs.
     */
    private static final String[] ZSALESIQ_SYNCNOW_SCH_DETAILS = {ZSalesIQSyncSchTask.class.getSimpleName(), ZSalesIQSyncSchTask.class.getName(), "ZSalesIQSyncNowSchTask"};
    private static final String[] ZSALESIQ_INITIATE_DATA_FETCH_SCH_DETAILS = {ZSalesIQInitiateFetchTask.class.getSimpleName(), ZSalesIQInitiateFetchTask.class.getName(), "ZSalesIQInitiateDataFetch"};
    
    public ZSalesIQCommonInfo() 
    {
        super(ConnectorService.ZSALESIQ.getGroup());
    }
    
    public static ZSalesIQCommonInfo getInstance() 
    {
        return ZSalesIQCommonInfo.info;
    }
    
    @Override
    public String[] getInitialFetchSchDetails() 
    {
        return ZSalesIQCommonInfo.ZSALESIQ_INITIAL_SCHEDULER_DETAILS;
    }
    
    public String[] getInitiateDataFetchSchDetails() 
    {
        return ZSalesIQCommonInfo.ZSALESIQ_INITIATE_DATA_FETCH_SCH_DETAILS;
    }
    
    public String[] getDataUpdateSchDetails() 
    {
        return ZSalesIQCommonInfo.ZSALESIQ_DATA_UPDATE_SCH_DETAILS;
    }
    
    @Override
    public String[] getSyncFetchSchDetails() 
    {
        return ZSalesIQCommonInfo.ZSALESIQ_SYNC_SCH_DETAILS;
    }
    
    @Override
    public String[] getSyncNowSchDetails() 
    {
        return ZSalesIQCommonInfo.ZSALESIQ_SYNCNOW_SCH_DETAILS;
    }
    
    @Override
    public ConnectorDBInfo getConnectorDBInfo(final long connectorDBInfoId, final ZDBRequest req) throws Exception 
    {
        return new ZSalesIQDBInfo(connectorDBInfoId, req);
    }
    
    @Override
    public String getClientNameMsg(final ZDBRequest req) 
    {
        return I18NAPI.getValForRequest(req, "zrpt.conn.js.portalName");
    }
    
    @Override
    public boolean isEnabled(final ZDBRequest req, final String service) throws Exception 
    {
        // Both checks must pass: the inherited enable check and the per-user new-implementation
        // flag stored under this service's enable key. Because of short-circuiting, the flag is
        // read only when the inherited check is true.
        return super.isEnabled(req, service) && ZDBGlobalSettings.isNewImplmn(req.getZUID(), this.getEnableKey(service));
    }
    
    @Override
    public HashMap<Integer, String> getCleanupOpts(final ZDBRequest req) 
    {
        // The keys are month counts and the values are localized labels, for example key 3 maps to
        // the three-months label; key 1 is labelled as 30 days rather than one month.
        final HashMap<Integer, String> map = new HashMap<Integer, String>();
        map.put(1, I18NAPI.g(req, "zrpt.conn.js.fetchdata.30days"));
        map.put(3, I18NAPI.g(req, "zrpt.conn.js.fetchdata.3months"));
        map.put(6, I18NAPI.g(req, "zrpt.conn.js.fetchdata.6months"));
        map.put(12, I18NAPI.g(req, "zrpt.conn.js.fetchdata.12months"));
        return map;
    }
    
    @Override
    public void checkIfUserCanSetup(final ZDBRequest req, final String service, final Long dbId, final String portalName, final String portalId) throws Exception 
    {
        super.checkIfUserCanSetup(req, service, dbId, portalName, portalId);
        // The generic checks run first; only if they pass does the portal-specific check run, with
        // this service's name and the localized word for portal.
        ConnectorUtil.checkIfUserCanSetup(req, ConnectorService.ZSALESIQ.getService(), I18NAPI.g(req, "zrpt.conn.js.portal"), portalName, portalId);
    }
    
    @Override
    public JSONObject getOrgList(final ZDBRequest req, final String service) throws Exception 
    {
        // Any failure of the portal fetch reaches the caller as the ZDBException raised by
        // getPortals; the array is returned to the caller wrapped under the "portals" key.
        final JSONArray portals = ZSalesIQConnectionUtil.getPortals(req);
        final JSONObject orgList = new JSONObject();
        orgList.put("portals", portals);
        return orgList;
    }
    
    @Override
    public JSONObject addModuleCustomParametersFromJSON(final JSONObject modInfo, final String module, final JSONDefaultLoader.Module modElement) throws Exception
    {
        // Modules whose JSON definition omits isParent are recorded as not being parents.
        modInfo.put("isParent", modElement.getBooleanVal("isParent", Boolean.valueOf(false)));
        return modInfo;
    }
    
    @Override
    public JSONObject getOrgDetails(final ZDBRequest req, final String service, final Long dbId, final Long connDBInfoId, final String portalId) throws Exception 
    {
        // dbId and portalId are not used; module and field details come entirely from this
        // service's JSON defaults for the given connector record.
        return ConnectorUtil.getModVsFieldsFromJSON(req, service, this.getModVsFldDet(service), this, connDBInfoId, null, this.getModuleDetails(service));
    }
}
