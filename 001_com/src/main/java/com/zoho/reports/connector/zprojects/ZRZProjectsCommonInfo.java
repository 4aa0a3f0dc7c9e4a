/*
 * Supplies the connector-wide settings for the ZP service group. These are the scheduler task
 * details, the schedule options offered to the client, the module list for a portal and the
 * projects under it. Each schedule detail array holds a task name, a task class name and a
 * schedule variable name, and the base class reads them through the getter overrides. Portal,
 * module and project data come from ZRZProjectsUtil. Module lists are then filtered so each
 * connector service sees only the modules it may sync.
 */
package com.zoho.reports.connector.zprojects;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRZProjectsCommonInfo extends ConnectorCommonInfo implements ZRZProjectsConstants {

    /**
     * The two-element index layout, {task name, class, variable}, must stay fixed for consumers of
     * these arrays. The trigger and sync-now arrays share a task class and differ only in task
     * name and variable name.
     */
    public static final String[] PROJECTS_INITIAL_SCH_MONITOR_DETS = new String[]{"ZDBZPInitialSchTask", "com.zoho.reports.connector.zprojects.ZRZProjectsInitialSchTask", "ZPINITIALDBID"};
    public static final String[] PROJECTS_SYNC_SCH_TRIGGER_DETS = new String[]{"ZProjectsSyncTriggerTask", "com.zoho.reports.connector.zprojects.ZRZProjectsSyncTriggerTask", "ZPSYNCDBID"};
    public static final String[] PROJECTS_SYNCNOW_SCH_DETS = new String[]{"ZProjectsSyncNowSchTask", "com.zoho.reports.connector.zprojects.ZRZProjectsSyncTriggerTask", "ZPSYNCNOWDBID"};
    public static final String[] PROJECTS_SYNC_SCH_MONITOR_DETS = new String[]{"ZProjectsSyncMonitorTask", "com.zoho.reports.connector.zprojects.ZRZProjectsSyncSchTask", "ZPSYNCMONITORDBID"};

    /**
     * Created eagerly when the class loads and returned by getInstance. The constructor is public,
     * so other instances can still be made.
     */
    private static ZRZProjectsCommonInfo zpCommonInfo = new ZRZProjectsCommonInfo();

    public ZRZProjectsCommonInfo() {

        super(ConnectorService.ZP.getGroup());
    }

    public static ConnectorCommonInfo getInstance() {
        return zpCommonInfo;
    }

    public void updateZPSyncMonitorSch(String schInfo, String schedulerName) throws Exception {
        ZDBSchedulerUtil.updateSchedule(schInfo, "java.lang.Long", schedulerName, PROJECTS_SYNC_SCH_MONITOR_DETS, true, null, null, null, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    /**
     * Delegates to updateZPSyncMonitorSch with the scheduler name "none".
     */
    public void removeSyncMonitorSch(String schInfo) throws Exception {
        updateZPSyncMonitorSch(schInfo, "none");
    }

    @Override
    public String[] getInitialFetchSchDetails() {
        return PROJECTS_INITIAL_SCH_MONITOR_DETS;
    }

    @Override
    public String[] getSyncFetchSchDetails() {
        return PROJECTS_SYNC_SCH_TRIGGER_DETS;
    }

    @Override
    public String[] getSyncNowSchDetails() {
        return PROJECTS_SYNCNOW_SCH_DETS;
    }

    @Override
    public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception{
        return new ZRZProjectsDBInfo(connectorDBInfoId,req);
    }

    @Override
    public String getClientNameMsg(ZDBRequest req) {
        return I18NAPI.g(req, "zrpt.conn.js.portalName");
    }

    @Override
    public JSONObject getOrgList(ZDBRequest req, String connService) throws Exception{
        JSONArray portals = ZRZProjectsUtil.getAllPortals(req, connService, req.getZUID());
        JSONObject portalsObj = new JSONObject();
        portalsObj.put("portals", portals);
        return portalsObj;
    }

    @Override
    public void checkIfUserCanSetup(ZDBRequest req, String service,Long dbId,String portalName,String portalId) throws Exception {
        ConnectorUtil.checkIfUserCanSetup(req, service, "portal", portalName, portalId);
    }

    @Override
    public JSONObject getClientSchOptions(ZDBRequest req, boolean qaMode, String service) throws Exception {
        JSONArray scheduleTypes = new JSONArray();
        JSONArray hourlyTypes = new JSONArray();
        JSONObject clientSchOptions = new JSONObject();
        scheduleTypes.put("hours");
        if (getPeriodicSyncAllowedForUser(req, service)) {
            if (qaMode) {
                hourlyTypes.put("1/4");
                hourlyTypes.put("1");
            }
            if (isPeriodicSyncOnReq(req, service)) {
                hourlyTypes.put("2");
            }
            hourlyTypes.put("3");
            hourlyTypes.put("6");
            hourlyTypes.put("12");
        }
        hourlyTypes.put("24");
        scheduleTypes.put("none");
        clientSchOptions.put("scheduleTypes", scheduleTypes);
        clientSchOptions.put("hourlyTypes", hourlyTypes);
        return clientSchOptions;
    }

    @Override
    public JSONObject getOrgDetails(ZDBRequest req, String connService,Long dbId,Long connDBInfoId,String portalId) throws Exception{
        // An existing connection takes its portal id from stored info. Otherwise portalId must
        // parse as a long, and null or non-numeric text throws NumberFormatException.
        Long orgId = connDBInfoId != null ? new ZRZProjectsDBInfo(connDBInfoId,req).getPortalId() : Long.parseLong(portalId);
        // Runs before the static ZRZProjectsUtil module maps are passed on the next line.
        ZRZProjectsUtil.loadModulesAndFields(connService);
        JSONObject moduleDetails = ConnectorUtil.getModVsFieldsFromJSON(req, connService, ZRZProjectsUtil.mod_vs_Default_Cols, this, connDBInfoId, null, ZRZProjectsUtil.modId_vs_Details);
        String portalName = ZRZProjectsUtil.getPortalDetailsByZOID(orgId, req, false, connService, req.getZUID());
        JSONArray moduleObjects = moduleDetails.getJSONArray("modules");
        JSONArray tempModObject = new JSONArray();
        for (int i = 0; i < moduleObjects.length(); i++) {
            JSONObject module = (JSONObject) moduleObjects.get(i);
            // Short-circuiting means isBugPurchased is only called for the Bugs module under the
            // ZP service. If it returns false, Bugs is dropped from the list.
            if (connService.equals(ConnectorService.ZP.getService()) && module.get("name").equals("Bugs") && !ZRZProjectsUtil.isBugPurchased(portalName, req, connService, false)) {
                continue;
            }
            // For the BT service, Bugs is marked mandatory with the string "true" and Tasks is
            // left out. A module without a "name" key makes get throw JSONException.
            if(connService.equals(ConnectorService.BT.getService())){
                if(module.get("name").equals("Bugs")){
                    module.put("mandatory","true");
                }
                if(module.get("name").equals("Tasks")){
                    continue;
                }
            }
            tempModObject.put(module);
        }
        moduleDetails.put("modules",tempModObject);
        return moduleDetails;
    }

    @Override
    public JSONObject getSubEntities(ZDBRequest req, String connService, Long connDBInfoId) throws Exception {
        JSONObject projectsJSON = new JSONObject();
        JSONArray projects = new JSONArray();
        // With a stored connection, projects come from its saved info. Otherwise the request must
        // carry an ORGID parameter, and getRequiredLongParam handles a missing value.
        if (connDBInfoId != null) {
            ZRZProjectsDBInfo zpi = new ZRZProjectsDBInfo(connDBInfoId, req);
            projects = ZRZProjectsUtil.loadZProjectsJSONArr(req, zpi);
        } else {
            Long orgId = req.getRequiredLongParam("ORGID");
            String clientName = ZRZProjectsUtil.getPortalDetailsByZOID(orgId, req, false, connService, req.getZUID());
            projects = ZRZProjectsUtil.getAllProjects(req, orgId, clientName, null, connService);
        }
        return projectsJSON.put("Projects", projects);
    }

}
