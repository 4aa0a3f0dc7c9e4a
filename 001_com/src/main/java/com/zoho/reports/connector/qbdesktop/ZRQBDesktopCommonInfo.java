/*
 * Describes the desktop connector to the generic connector framework through one eagerly created
 * instance. It supplies the connector key, localized names and status texts, scheduler details,
 * and the JSON used by the authentication and module-selection screens. It returns no
 * initial-fetch or sync-fetch schedule details; monitoring and sync-now share
 * QBDESKTOP_SCH_DETAILS, and updateMonitorSch registers that triple against a connection row. Each
 * method that takes a connection id builds a new connector object for that id on every call.
 */
package com.zoho.reports.connector.qbdesktop;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.quickbooks.ZRQBooksUtil;

import org.json.JSONObject;

/**
 * Class for the QuickBooks Desktop Connector
 */
public class ZRQBDesktopCommonInfo extends ConnectorCommonInfo implements ZRQBDesktopConstants {

    private static ZRQBDesktopCommonInfo qbdesktopCommonInfo = new ZRQBDesktopCommonInfo();
    /**
     * Holds the task name, the task class name and the scheduler variable name, in that order;
     * getMonitorSch and getSyncNowSchDetails both return this array.
     */
    public static final String[] QBDESKTOP_SCH_DETAILS = {"ZRQBDesktopScheduleTask", "com.zoho.reports.connector.qbdesktop.ZRQBDesktopScheduleTask", SCH_VAR_NAME};

    private ZRQBDesktopCommonInfo() {
        super(ConnectorService.QBDESKTOP.getGroup());
    }

    public static ZRQBDesktopCommonInfo getInstance() {
        return qbdesktopCommonInfo;
    }

    /**
     * Key identifying this connector.
     *
     * @return the connector key
     */
    public String getConnectorKey() {
        return "qbdesktop";
    }

    @Override
    public String[] getInitialFetchSchDetails() {
        // Returns null, as getSyncFetchSchDetails also does, rather than an array, so callers must
        // handle null.
        return null;
    }

    @Override
    public String[] getSyncFetchSchDetails() {
        return null;
    }

    @Override
    public String getDisplayName(ZDBRequest req, String service) {
        return I18NAPI.getValForRequest(req, "zrpt.connector.js.qbdesktop");
    }

    @Override
    public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception {
        return new ZRQBDesktopDBInfo(connectorDBInfoId, req);
    }

    @Override
    public String getClientNameMsg(ZDBRequest req) {
        return I18NAPI.g(req, "zrpt.qbooks.companyname");
    }

    public String[] getMonitorSch() {
        return QBDESKTOP_SCH_DETAILS;
    }

    public Long updateMonitorSch(long connectorDBInfoId, String schedulerName, long zuId) throws Exception {
        // The connection row id is passed as text together with the type name java.lang.Long. The
        // details come from getMonitorSch, and the job goes to the connector thread pool.
        return ZDBSchedulerUtil.updateSchedule(connectorDBInfoId + "",
                "java.lang.Long", schedulerName, this.getMonitorSch(), true, null, zuId, null, true,   ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    @Override
    public String[] getSyncNowSchDetails() {
        return QBDESKTOP_SCH_DETAILS;
    }

    @Override
    public String getDBStatus(ZDBRequest req, int status) {
        // A status with no case, such as 5, 22 or 23, leaves str null, so the method returns null.
        // Five values share the sync-in-progress text; for example, 25 falls into that group.
        // Status 26 instead reports the initial fetch as in progress.
        String str = null;
        switch (status) {
            case 0:
                str = I18NAPI.getValForRequest(req, "zrpt.qbdesktop.waiting.for.trigger"); //waiting for trigger
                break;

            case 1:
                str = I18NAPI.getValForRequest(req, "zrpt.connector.sync.success"); //sync_success
                break;

            case 2:
                str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_initfetch_failure"); //initfetch_failed
                break;

            case 3:
                str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_failure"); //sync_failed
                break;

            case 4:
            case QBD_AUTHENTICATED_STATUS: //21
            case QBD_COMPANYNAME_REQUEST_STATUS:  //24
            case QBD_XMLDATA_REQUEST_INPROGRESS_STATUS: //25
            case QBD_XMLDATA_REQUEST_SYNCFETCH_COMPLETED_STATUS: //27
                str = I18NAPI.getValForRequest(req, "zrpt.conn.js.sync_in_progress"); //sync in progress
                break;

            case 6:
                str = I18NAPI.getValForRequest(req, "zrpt.conn.admintakeover.inprogress"); //takeover_wait
                break;

            case 7:
                str = I18NAPI.getValForRequest(req, "zrpt.conn.throttle.inprogress"); //initfetch_paused_by_adapter
                break;

            case 8:
                str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_partial_fetch"); //mod_partial_fetch
                break;

            case QBD_XMLDATA_REQUEST_INITFETCH_COMPLETED_STATUS: // 26
                str = I18NAPI.getValForRequest(req, "zrpt.conn.js.initfetch_in_progress"); //initfetch in progress
                break;
        }
        return str;
    }

    @Override
    public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
        JSONObject authDets = new JSONObject();
        authDets.put("is_authentication_required", true);
        authDets.put("is_client_credentials_required", false);
        authDets.put("is_org_model", isOrgModel(service));
        authDets.put("auth_type", getAuthType(req, service));
        // A null id returns only the four flags; otherwise a connector is built so its DB info can
        // add the account name, the file path and the database id.
        if (connDBInfoId != null) {
            ZRQBDesktopConnector conn = new ZRQBDesktopConnector(connDBInfoId, req);
            authDets.put("account_name", conn.dbInfo.getClientName());
            authDets.put("file_path", ((ZRQBDesktopDBInfo) conn.dbInfo).getQBDesktopFilePath());
            authDets.put("dbId", conn.dbInfo.getDBID());
        }
        return authDets;
    }

    @Override
    public JSONObject getOrgDetails(ZDBRequest req, String service,
                                    Long dbId, Long connDBInfoId, String portalId) throws Exception {
        if (connDBInfoId != null) {
            ZRQBDesktopConnector conn = new ZRQBDesktopConnector(connDBInfoId, req);
            // For an existing connection the edit-settings check runs first, so any exception it
            // throws stops the response before the module list is built.
            conn.checkEditSettings();
        }
        // The module and field lists come from the static allFieldsInfo and allModsInfo in
        // ZRQBDesktopUtil, and connDBInfoId may be null here.
        JSONObject orgDetsResp = ConnectorUtil.getModVsFieldsFromJSON(req, service,
                ZRQBDesktopUtil.allFieldsInfo, this, connDBInfoId, null, ZRQBDesktopUtil.allModsInfo);
        return orgDetsResp;
    }

    @Override
    public JSONObject addModuleCustomParametersFromJSON(JSONObject modInfo, String module, JSONDefaultLoader.Module modElement) throws Exception {
        // Linking modules are returned unchanged. For any other module, isParent is true only when
        // the module is not a key of LINE_VS_MAIN_MAPPING, and parentMods holds that map's value
        // for the module.
        if (!modElement.getBooleanVal("isLinkingMod", false)) {
            modInfo.put("isParent", !(ZRQBooksUtil.LINE_VS_MAIN_MAPPING.containsKey(module)));
            modInfo.put("parentMods", ZRQBooksUtil.LINE_VS_MAIN_MAPPING.get(module));
        }
        return modInfo;
    }

    @Override
    public String getHelpLink(ZDBRequest req, String service) throws Exception {
        // Tries a key for the current domain constant first, then the us key, then the general
        // reports help link; the equals checks treat a lookup that returns its own key as missing.
        // Example: domain EU and service qbdesktop give zrpt.conn.js.qbdesktop.eu.help, and if
        // that comes back unchanged, zrpt.conn.js.qbdesktop.us.help is tried next.
        String grid = req.getDomainMap().getDomainConstant().toLowerCase();
        String key = "zrpt.conn.js." + service + "." + grid + ".help";
        String link = I18NAPI.getValForRequest(req, key);
        if (key.equals(link)) {
            key = "zrpt.conn.js." + service + ".us.help";
            link = I18NAPI.getValForRequest(req, key);
            if (key.equals(link)) {
                return I18NAPI.getValForRequest(req, "zrpt.links.js.reportshelp");
            }
            return link;
        }
        return link;
    }


}
