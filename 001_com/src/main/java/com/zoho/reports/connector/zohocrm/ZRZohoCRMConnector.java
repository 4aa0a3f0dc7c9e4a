package com.zoho.reports.connector.zohocrm;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.dfs.DFSUtil;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.MetaDataAction;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityErrorCodes;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.za.ZAErrorCodes;
import com.zoho.db.zohoone.ZRSuite;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorLookup;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.ZRConnectorService;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TemplateAPI;
import com.zoho.reports.framework.template.ZDBCopyReportUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVParser;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class ZRZohoCRMConnector extends Connector implements ZRZohoCRMConstants, ConnectorConstants {
    /**
     * Request used by every step that does not take one as a parameter; the account constructor
     * sets it, and setupProcess replaces it with the request it is given.
     */
    ZDBRequest req;
    /**
     * CRM organization id; the account constructor reads it from the stored connector info, and
     * setupProcess takes it from the ORGID parameter or looks it up. getUniqueClientId returns it
     * as a string.
     */
    Long orgId;
    String connName;
    private static final Logger LOGGER = Logger.getLogger(ZRZohoCRMConnector.class.getName());
    /**
     * Modules that the current run fetches and imports; setToImportModules rebuilds it from the
     * mode, so it is empty until setMode has been called.
     */
    ArrayList<String> toImportModules = new ArrayList<>();
    /**
     * Module id to parsed module info, filled by parseAndProcessFields and read by the import,
     * column and lookup steps; any module missing here makes those steps fail.
     */
    public HashMap<String, ZRZohoCRMModuleInfo> moduleFieldsMap = new HashMap<>();

    /**
     * Run mode read by setToImportModules, getModuleDataDir and importDataInTable; it is set only
     * through setMode.
     */
    private int mode;
    /**
     * Mode name passed to initiateDataFetchForModule when checkAndInitiateBulkData requests the
     * next page, so that page keeps the same status as the first one.
     */
    private String modeStr = "BULKFETCH";
    /**
     * Latest poll result per module from checkDownloadStatus; checkAndInitiateBulkData reads its
     * state, result and query entries.
     */
    private HashMap<String, JSONObject> downloadStateJSON = new HashMap<>();
    /**
     * Set once any module job is still running or another page has been requested; the process
     * methods then return early or skip finishing work so the next scheduled run continues.
     */
    private boolean hasMoreRecords = false;

    /**
     * CRM module metadata keyed by module API name, replaced as a whole by setModulesAndFields.
     */
    private HashMap<String,JSONObject> usrModInfo = new HashMap<>();
    /**
     * Per module, field metadata keyed by field API name; recheckSelFields uses it to drop fields
     * that no longer exist in the CRM.
     */
    private HashMap<String,HashMap<String, JSONObject>> usrFieldInfo = new HashMap<>();

    /**
     * First entry of the CRM user details response; its status and name_format values are read by
     * checkAndThrowIfUserIsInActive and updateDisplayName.
     */
    private JSONObject currentUserInfo = null;

    /**
     * Builds a connector with only the service group, without stored connector info, request or
     * tokens.
     */
    public ZRZohoCRMConnector() throws Exception {
        super(ConnectorService.ZOHOCRM.getGroup());
    }

    /**
     * Loads the stored connector info through the parent constructor, which must leave dbInfo as a
     * ZRZohoCRMDBInfo for the cast that reads the organization id.
     */
    public ZRZohoCRMConnector(long connDBInfoId, ZDBRequest req) throws Exception {
        super(ConnectorService.ZOHOCRM.getGroup(), connDBInfoId, req);
        this.req = req;
        this.orgId = ((ZRZohoCRMDBInfo) dbInfo).getZCRMOrgId();
    }

    /**
     * Same as the two-argument constructor, then calls initialize, so tokens and the current user
     * are ready before any process method runs; withAcc only selects this overload.
     */
    public ZRZohoCRMConnector(long connDBInfoId, ZDBRequest req, boolean withAcc) throws Exception {
        this(connDBInfoId, req);
        this.initialize(req);
    }

    /**
     * Prepares the request for CRM calls: the stored refresh token, instance URL and organization
     * id are set as attributes before setAccessToken, which receives only the request and the
     * client id. setCurrentUserInfo then uses that request.
     */
    public void initialize(ZDBRequest req) throws Exception {
        String clientId = info.getConsumerKey(dbInfo.getConnServiceName());
        req.setAttribute("REFRESHTOKEN", ((ZRZohoCRMDBInfo) this.dbInfo).getRefreshToken());
        req.setAttribute("INSTANCEURL", ((ZRZohoCRMDBInfo) this.dbInfo).getInstanceURL());
        // The organization id is stored as a string attribute; adding an empty string converts the
        // number.
        req.setAttribute("ORGID", ((ZRZohoCRMDBInfo) this.dbInfo).getZCRMOrgId()+"");

        ZRZohoCRMUtil.setAccessToken(req , clientId);

        setCurrentUserInfo();
    }

    /**
     * Keeps only the first element of the users array; a response with an empty array throws a
     * JSONException, so later active checks never run with stale data.
     */
    public void setCurrentUserInfo() throws Exception{
        String userInfo = ZRZohoCRMConnectionUtil.getUserDetails(req);
        JSONObject userInfoJSON = new JSONObject(userInfo);
        this.currentUserInfo = userInfoJSON.getJSONArray("users").getJSONObject(0);
    }

    /**
     * Rebuilds both metadata maps from one CRM response. They are filled in locals and assigned at
     * the end, so a parse failure leaves the earlier maps in place.
     */
    public void setModulesAndFields() throws Exception {
        JSONObject modDets = ZRZohoCRMUtil.getModuleAndFieldsDets(req);
        HashMap<String,JSONObject> usrModInfo = new HashMap<>();
        HashMap<String,HashMap<String, JSONObject>> usrFieldInfo = new HashMap<>();
        JSONArray modArr = modDets.getJSONArray("modules");
        for(int i=0;i< modArr.length();i++) {
            JSONObject mod = modArr.getJSONObject(i);
            // Modules are keyed by api_name; if two modules share one, the later one in the array
            // wins, and the same holds for fields within a module.
            String modName = mod.getString("api_name");
            usrModInfo.put(modName, mod);
            JSONArray fieldArr = mod.getJSONArray("fields");
            HashMap<String, JSONObject> hm = new HashMap<>();
            for(int j=0;j< fieldArr.length();j++) {
                JSONObject field =  fieldArr.getJSONObject(j);
                String fieldName = field.getString("api_name");
                hm.put(fieldName, field);
            }
            usrFieldInfo.put(modName,hm);
        }
        this.usrModInfo = usrModInfo;
        this.usrFieldInfo = usrFieldInfo;
    }


    /**
     * Sets the mode and derives modeStr: 1 gives BULKFETCH, 5 SYNC and 3 NEWCOL; any other value,
     * such as 2, keeps the previous name. The import module list is then recomputed for the new
     * mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
        this.modeStr = (mode == 1) ? "BULKFETCH" : (mode == 5) ? "SYNC" : (mode == 3) ? "NEWCOL" :
                this.modeStr;
        setToImportModules();
    }

    /**
     * Selects modules by the status at index 1 of their details array. Statuses 10, 120 and 210
     * are the ones initiateDataFetchForModule sets for BULKFETCH, SYNC and NEWCOL jobs; a mode
     * with no case leaves the list empty.
     */
    public void setToImportModules() {
        toImportModules = new ArrayList<>();
        switch (mode) {
            case 1:
                for (String module : dbInfo.getRunningModsList()) {
                    if (((Integer) dbInfo.getModDetsArr(module)[1]).intValue() == 10) {
                        toImportModules.add(module);
                    }
                }
                break;
            case 2:
                for (String module : dbInfo.getRunningModsList()) {
                    // Mode 2 takes running modules at status 120 that are still in the user's
                    // selection.
                    if (((Integer) dbInfo.getModDetsArr(module)[1]).intValue() == 120 && ((Integer) dbInfo.getModDetsArr(module)[1]).intValue() != 400 && dbInfo.getSelModList().contains(module)) {
                        toImportModules.add(module);
                    }
                }
                break;
            case 3:
                for (String module : dbInfo.getRunningModsList()) {
                    if (((Integer) dbInfo.getModDetsArr(module)[1]).intValue() == 210) {
                        toImportModules.add(module);
                    }
                }
                break;
            case 5:
                for (String module : dbInfo.getRunningModsList()) {
                    // Mode 5 takes every selected running module except those at status 0 or 400;
                    // for example statuses 10, 120 and 210 all qualify.
                    if (((Integer) dbInfo.getModDetsArr(module)[1]).intValue() != 0 && ((Integer) dbInfo.getModDetsArr(module)[1]).intValue() != 400 && dbInfo.getSelModList().contains(module)) {
                        toImportModules.add(module);
                    }
                }
                break;
        }
        RequestLogUtil.addToAddtnlLogParams(this.req, "CRM Connector :: toImportModules ::: " + toImportModules);
    }

    @Override
    public void preCheckFieldsCount(ZDBRequest req, String service) throws Exception{
        HashMap<String, ArrayList<String>> hm = getSelectedFieldsFromReq(req, service);
        for(Map.Entry<String, ArrayList<String>> entry: hm.entrySet()) {
            int c = this.dbInfo != null ? getMaxFieldSize(req, dbInfo.getDBID()) :
                    info.getMaxFieldCount(req, ConnectorService.ZOHOCRM.getService());
            if(entry.getValue().size() >= c) {
                throw new ZDBException(ZRZohoCRMErrorCodes.CRM_EDIT_SETTINGS_SAVE_FAILED,
                        new Object[]{c,entry.getKey(),
                                ZDBDomainAPI.getProductName()},
                        null, req.getZUID());
            }
        }
    }

    @Override
    public void updateEditSettings(ZDBRequest req) throws Exception {
        this.initialize(req);
        ZRZohoCRMUtil.revokeRefreshToken(req);
        String clientId = this.info.getConsumerKey(this.dbInfo.getConnServiceName());
        String refreshToken = ZRZohoCRMUtil.getRefreshTokenForUser(req, clientId);
        ZRZohoCRMUtil.updateRefreshToken(this.dbInfo.getConnectorDBInfoId(), refreshToken);
        super.updateEditSettings(req);
    }

    @Override
    public String getDatabaseName(ZDBRequest req) {
        String name = (String)req.getParam("DATABASENAME");
        if (name != null)
            return name;
        return req.getRequiredParam("ZOHO_DATABASE_NAME", 50);
    }

    /**
     * Field limit for a database: with no id, the service default; otherwise the
     * db.crm.max.fields.allowed DB property if set, else the default. A property value of "300"
     * gives 300; a non-numeric value throws NumberFormatException.
     */
    public int getMaxFieldSize(ZDBRequest req, Long dbId) throws Exception {
        if(dbId == null) {
            return info.getMaxFieldCount(req, ConnectorService.ZOHOCRM.getService());
        }
        DBConfig dbCong = ZDBCacheAPI.getDBConfig(dbId, req);
        int count = (dbCong.getDBProp("db.crm.max.fields.allowed") == null) ? info.getMaxFieldCount(req, ConnectorService.ZOHOCRM.getService()) : Integer.parseInt(dbCong.getDBProp("db.crm.max.fields.allowed"));
        return count;
    }

    @Override
    public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception {
        req.setAttribute("USETICKET", true);
        setupProcess(req, dbId, false, service);
    }
    /**
     * Full first-time setup. Tables are created or copied, connector and module rows stored,
     * schedules added and a BULKFETCH job started per selected module before the CRM is notified.
     * Any failure notifies the CRM with no DB id, revokes the refresh token and rethrows, so a
     * half-finished setup does not keep a usable token.
     */
    public void setupProcess(ZDBRequest req, Long dbId, boolean fromApi, String service) throws Exception {
        try {
            this.req = req;
            // The field limit is checked first so an oversized selection fails before any remote
            // or database work.
            preCheckFieldsCount(req, ConnectorService.ZOHOCRM.getService());
            // -1 is the sentinel for a missing ORGID parameter, in which case the organization id
            // is looked up from the CRM.
            this.orgId = Long.valueOf(req.getLongParam("ORGID", -1L));

            if (this.orgId.longValue() == -1L) {
                this.orgId = ZRZohoCRMUtil.getOrgId(req);
            }
            req.setAttribute("ORGID", this.orgId + "");
            ZRZohoCRMUtil.upgradeIfCRMUltimate(req);
            // The user must be allowed to set up both service names for this organization; either
            // check failing aborts the setup.
            ConnectorUtil.checkIfUserCanSetup(req, ConnectorService.ZOHOCRM.getService(), "organization", "", this.orgId +"");
            ConnectorUtil.checkIfUserCanSetup(req, ConnectorService.CRM.getService(), "organization", "", this.orgId +"");
            if(fromApi) {
                ZRConnectorService zc = (ZRConnectorService) ZRConnectorService.getConnectorService(req, req.getZUID(), service);
                int crmStatus = zc.getStatus();
                // API setups fail when the connector service status is 2; at status 0 the service
                // is added for paid plans before continuing.
                if(crmStatus == 2) {
                    throw new ZDBException(ZRZohoCRMErrorCodes.CRM_ADDON_EXPIRED,
                            null,
                            null,
                            req.getZUID(), crmStatus);
                }
                else if(crmStatus == 0) {
                   zc.addServiceForPaidPlans();
                }
            }
            // Module metadata must be loaded here, because splitting the selection into standard
            // and custom lists and later storeInitialInfo both read usrModInfo.
            setModulesAndFields();

            if(fromApi) {
                // For API calls the instance URL attribute is replaced with the request's
                // REFERRER_URL; a missing referrer throws a NullPointerException.
                req.setAttribute("INSTANCEURL",req.getAttribute("REFERRER_URL").toString());
            }
            ArrayList<String> selModList = getSelectedModList(req, service);
            // The map returned here uses key 0 for modules copied from the template as named views
            // and key 1 for modules built from the repeated custom-module template.
            HashMap<Integer, ArrayList<String>> stdVsCustModMap = ZRZohoCRMUtil.getCRMUserSelectedMod(selModList, this.usrModInfo);
            String connSuffix;
            HashMap<String, String> modVsTableName;

            boolean isNewDB = (dbId == null);
            modVsTableName = null;
            connSuffix = "";
            // A new database is copied from the template; NEEDREPORTS defaults to true and the
            // third argument is its inverse, so the default passes false. An existing database
            // gets a name suffix and a copy of the views, returning module to table name.
            if (isNewDB) {
                Boolean isDefault = req.getBooleanParam("NEEDREPORTS", true);
                dbId = copyDatabase(req, getTempViewNames(stdVsCustModMap.get(0)), isDefault.equals(Boolean.valueOf(true)) ?
                        false : true, service);
            } else {
                connSuffix = getConnSuffixForSetupCreation(req, service, 1, req.getParam("ORGNAME"), dbId);

                modVsTableName = copyInSameDB(req, getTempViewNames(stdVsCustModMap.get(0)), connSuffix, dbId, service);
            }
            if (stdVsCustModMap.containsKey(1)) {
                long cvObjid = ConnectorUtil.getObjIdForEntityName("$$CustomModule$$", info.getTemplateId(service));
                ArrayList<String> custMod = stdVsCustModMap.get(1);
                ArrayList<String> custModList = getTempViewNames(custMod);
                // One view is copied from the $$CustomModule$$ template for each custom module.
                // Its ids are matched to custMod by position, so the map must keep the list order.
                LinkedHashMap<String, Long> map = ZDBCopyReportUtil.copyRepetitiveViewsForInteg(info.getTemplateId(service), dbId, req, cvObjid, custModList, connSuffix);
                ArrayList<Long> custObjIds = new ArrayList<>(map.values());
                for (int i = 0; i < custMod.size(); i++) {
                    Long objId = custObjIds.get(i);
                    ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
                    // Only the existing-database path records custom table names; for a new
                    // database storeInitialInfo finds them by their $$module$$ names instead.
                    if (modVsTableName != null) {
                        modVsTableName.put(custMod.get(i), vc.getDisplayName());
                    }
                }
            }

            // The initial schedule, then the sync schedule using the chosen time, are added only
            // after the connector rows exist, and the BULKFETCH jobs start last so their ids can
            // be stored on those rows.
            storeInitialInfo(req, dbId.longValue(), selModList, modVsTableName, isNewDB, fromApi,service);
            addInitialSch(req);
            String schTime = getSchTime(req);
            this.dbInfo.setSchTime(schTime);
            addSyncSch(req, false);
            initiateDataFetchForModules(req, getSelectedFieldsFromReq(req, service), "BULKFETCH");
            notifyZCRM(req, dbId);
        } catch (Exception ex) {
            notifyZCRM(req, null);
            ZRZohoCRMUtil.revokeRefreshToken(req);
            throw ex;
        }
    }

    /**
     * Sends the CRM the setup result; dbId is null on failure. Any exception is logged with its
     * stack trace and swallowed, so a failed notice never changes the outcome of the caller.
     */
    public void notifyZCRM(ZDBRequest req, Long dbId) {
        try {
            ZRZohoCRMConnectionUtil.notifyZCRM(req, dbId);
        } catch (Exception ex) {
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            String fullStackTrace = sw.toString();
            LOGGER.log(Level.INFO, "ZCRM Notification failed for the user {0}", new Object[]{fullStackTrace});
        }
    }

    /**
     * Two checks: the account must still have access to its own resources by ZUID, and the CRM
     * user's status must be exactly "active"; currentUserInfo must be loaded by initialize first.
     */
    public void checkAndThrowIfUserIsInActive() throws Exception {
        long zuId = req.getZUID();
        if (!ZRSuite.canAccessOwnResourceByZuid(zuId)) {
            throw new ZDBException(ZDBSecurityErrorCodes.USER_CRMPLUS_TRIAL_EXPIRED);
        }
        boolean isActive = this.currentUserInfo.getString("status").equals("active");
        if(!isActive) {
            throw new ZDBException(ZRZohoCRMErrorCodes.CRM_USER_NOT_ACTIVE,
                    null,
                    null,
                    req.getZUID(),
                    this.currentUserInfo);
        }
    }

    /**
     * Starts one fetch job per module in the map, building a query with the module name, its
     * selected fields and, when needed, a criteria filter. In SYNC mode the filter keeps records
     * created or modified since the module's last fetch time minus the fetch interval; modules at
     * status 400 are skipped.
     */
    public void initiateDataFetchForModules(ZDBRequest req, HashMap<String, ArrayList<String>> map ,String mode) throws Exception {
        HashMap<String, Object[]> modInfo = this.dbInfo.getRunningModsMap();
        for (Map.Entry<String, ArrayList<String>> entry : map.entrySet()) {
            String module = entry.getKey();

            JSONObject usrModDets = this.usrModInfo.get(module);

            Long connModInfoId = (Long) ((Object[]) modInfo.get(module))[0];
            // Example: a stored fetch time of 1,000,000 ms and a fetch interval of 60,000 ms give
            // a window start of 940,000 ms, so records touched shortly before the last fetch are
            // fetched again. Other modes use no time filter.
            Long lastModTime = (mode.equals("SYNC"))?(long) (((Long) ((Object[]) modInfo.get(module))[3]).longValue() -ZRZohoCRMUtil.getFetchInterval().longValue()):null;
            // The window start is formatted as an ISO 8601 timestamp with a numeric offset, which
            // is the form placed in the criteria value.
            SimpleDateFormat smt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
            String lastModTimeStr = (lastModTime != null) ? smt.format(new Date(lastModTime.longValue())) : null;
            int modStatus = ((Integer) ((Object[]) modInfo.get(module))[1]).intValue();
            if(modStatus == 400) {
                continue;
            }
            ArrayList<String> fields = entry.getValue();

            // Fields no longer present in the CRM are dropped, so a deleted field does not make
            // the job request fail.
            fields = recheckSelFields(module, fields);

            // A parent module name prefixes the default time fields, and a criteria string in the
            // module metadata replaces them.
            String parentModName = usrModDets.has("parent_module_name") ? usrModDets.getString("parent_module_name") : null;
            String criteria = usrModDets.has("criteria") ? usrModDets.getString("criteria") : null;

            JSONObject qryJson = new JSONObject();
            JSONObject moduleJson = new JSONObject();
            moduleJson.put("module", module);

            if ((fields != null)) {
                moduleJson.put("fields", new JSONArray(fields));
            }
            JSONObject callBackJSON = new JSONObject();
            callBackJSON.put("method", "post");

            if((lastModTimeStr != null)) {
                JSONObject conditions = new JSONObject();
                JSONArray grpArr = new JSONArray();
                if(criteria == null || criteria.equals("")) {
                    // With no criteria and no parent this gives "Created_Time,Modified_Time"; with
                    // parent "Deals" it gives "Deals.Created_Time,Deals.Modified_Time".
                    criteria = (parentModName != null && ! parentModName.equals("")) ? parentModName+".Created_Time" + "," + parentModName+".Modified_Time": "Created_Time" + "," + "Modified_Time";
                }
                if(criteria != null && ! criteria.equals("")) {
                    String[] critArr = criteria.split(",");
                    // A single criterion becomes one plain greater_equal condition; the loop runs
                    // once.
                    if(critArr.length == 1) {
                        for(String crit: critArr) {
                            conditions.put("api_name",crit);
                            conditions.put("value", lastModTimeStr);
                            conditions.put("comparator", "greater_equal");
                        }
                        moduleJson.put("criteria", conditions);
                    }
                    else {
                        // Several criteria become an OR group, so a record matches if any listed
                        // time is at or after the window start. "Created_Time,Modified_Time"
                        // yields two greater_equal entries.
                        for(String crit: critArr) {
                            JSONObject createdTimeGrp = new JSONObject();
                            createdTimeGrp.put("api_name", crit);
                            createdTimeGrp.put("comparator","greater_equal");
                            createdTimeGrp.put("value",  lastModTimeStr);
                            grpArr.put(createdTimeGrp);
                        }
                        conditions.put("group_operator","or");
                        conditions.put("group",grpArr);
                        // For Leads the time group is ANDed with a group matching $converted true
                        // OR false, so converted leads are fetched as well as unconverted ones.
                        if(module.equals("Leads")) {
                            JSONObject convertedCrit = new JSONObject();
                            JSONArray convArr = new JSONArray();
                            JSONObject trueConv = new JSONObject();
                            trueConv.put("api_name","$converted");
                            trueConv.put("comparator", "equal");
                            trueConv.put("value", "true");
                            convArr.put(trueConv);
                            JSONObject falseConv = new JSONObject();
                            falseConv.put("api_name", "$converted");
                            falseConv.put("comparator", "equal");
                            falseConv.put("value", "false");
                            convArr.put(falseConv);
                            convertedCrit.put("group", convArr);
                            convertedCrit.put("group_operator","or");
                            JSONObject finalCondition = new JSONObject();
                            JSONArray condList = new JSONArray();
                            condList.put(conditions);
                            condList.put(convertedCrit);
                            finalCondition.put("group_operator","and");
                            finalCondition.put("group", condList);
                            moduleJson.put("criteria", finalCondition);
                        }
                        else {
                            moduleJson.put("criteria", conditions);
                        }
                    }
                }
            }
            else {
                // Without a time window only Leads get a criteria, the same $converted
                // true-or-false group; other modules fetch all records.
                if(module.equals("Leads")) {
                    JSONObject convertedCrit = new JSONObject();
                    JSONArray convArr = new JSONArray();
                    JSONObject trueConv = new JSONObject();
                    trueConv.put("api_name","$converted");
                    trueConv.put("comparator", "equal");
                    trueConv.put("value", "true");
                    convArr.put(trueConv);
                    JSONObject falseConv = new JSONObject();
                    falseConv.put("api_name", "$converted");
                    falseConv.put("comparator", "equal");
                    falseConv.put("value", "false");
                    convArr.put(falseConv);
                    convertedCrit.put("group", convArr);
                    convertedCrit.put("group_operator","or");
                    moduleJson.put("criteria", convertedCrit);
                }
            }
            qryJson.put("query", moduleJson);
            initiateDataFetchForModule(req, connModInfoId, qryJson, mode);
        }
    }

    /**
     * Keeps the selected fields that exist in the module's current CRM field map, in the original
     * order and with duplicates kept. setModulesAndFields must have loaded the module, otherwise
     * the lookup returns null and the call fails.
     */
    private ArrayList<String> recheckSelFields(String module, ArrayList<String> selFields) {
        ArrayList<String> procSelFields = new ArrayList<>();
        HashMap<String,JSONObject> fieldArr = this.usrFieldInfo.get(module);
        for(int i=0;i<selFields.size();i++) {
            String selField = selFields.get(i);
            if(fieldArr.containsKey(selField)) {
                procSelFields.add(selField);
            }
        }
        return procSelFields;
    }

    /**
     * Starts a CRM fetch job for one query and records it: the module status becomes 210 for
     * NEWCOL, 120 for SYNC and 10 for any other mode name, and the returned id is stored against
     * the module.
     */
    public void initiateDataFetchForModule(ZDBRequest req, Long connModInfoId, JSONObject qryJSON,String mode) throws Exception {
        String id = ZRZohoCRMUtil.intitateCRMSync(req, qryJSON);
        int status = 0;
        if (mode.equals("NEWCOL")) {
            status = 210;
        }
        else if (mode.equals("SYNC")) {
            status = 120;
        }
        else {
            status = 10;
        }
        ConnectorUtil.updConnModStatus(connModInfoId, status);
        ZRZohoCRMUtil.updateZCRMModConnInfo(connModInfoId.longValue(), id);
    }

    /**
     * Creates every stored row for a new connector: the connector DB row, one module row and one
     * CRM module row per selected module, token row, selected columns and user link. It then
     * renames the tables with the connection suffix. Module rows start at status 0 with the same
     * start time.
     */
    public void storeInitialInfo(ZDBRequest req, long dbId, ArrayList<String> selViews,
                                 HashMap<String, String> modVsTabName, boolean isNewDB ,boolean fromApi,String service)
            throws Exception {
        long connDBInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorDBInfo.CONNDBINFOID");
        String tZone = ZRZohoCRMUtil.getTimeZone(req);
        long initTime = System.currentTimeMillis();
        int cleanupMonths = req.getIntParam("CLEANUPMONTHS", 0);
        this.connName = (req.getParam("ORGNAME") != null) ? req.getParam("ORGNAME") : "";
        String scheduleTime = (req.getParam("SCHEDULETIME") != null) ? req.getParam("SCHEDULETIME"): req.getParam("ZOHO_SYCN_SCH_NAME");
        // The suffix type is 0 for a new database and 1 for an existing one, the same values
        // stored in the connector row.
        String connSuffix = getConnSuffixForSetupCreation(req, service, isNewDB ? 0 : 1,this.connName, Long.valueOf(dbId));
        ConnectorUtil.insConnectorDBInfo(connDBInfoId, dbId, 0,
                tZone, scheduleTime, 0, initTime, cleanupMonths, this.connName, isNewDB ? 0 : 1, connSuffix, req.getZUID(),0,
                service, TemplateAPI.NULL_OBJECT,0);
        List<Object[]> modInfo = new ArrayList<>();
        List<Object[]> crmModInfo = new ArrayList<>();
        HashMap<String, Long> viewIdvsObjIdMap = ConnectorUtil.getTableDisplayNameAndObjId(dbId);
        HashMap<String, Long> modVsObjId = new HashMap<>();
        for (int i = 0; i < selViews.size(); i++) {
            String modId = selViews.get(i);
            // Finds the module's table: in an existing database through the name recorded by
            // copyInSameDB, otherwise by its $$module$$ name. A module whose table is missing
            // fails here with a NullPointerException.
            long objId = viewIdvsObjIdMap.get((modVsTabName != null) ? modVsTabName.get(getTempViewName(modId)) : getTempViewName(modId)).longValue();
            modVsObjId.put(modId, Long.valueOf(objId));
            long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
            // The table is marked as a system table.
            AdminAction.addViewProps("zdb.system.table", "true", objId, req);
            Object[] entArr = {Long.valueOf(connModInfoId), Long.valueOf(connDBInfoId), Integer.valueOf(0),
                    Long.valueOf(objId), Long.valueOf(initTime), modId};
            modInfo.add(entArr);
            String dispName =  ((JSONObject)this.usrModInfo.get(modId)).getString("plural_label");
            Long id =  ((JSONObject)this.usrModInfo.get(modId)).getLong("id");
            // The table is renamed to the module's plural label wrapped in $$, the marker that
            // renameDBObjects later replaces with the connection suffix.
            MetaDataAction.renameObject(Long.valueOf(objId), "$$" + dispName + "$$", null, Long.valueOf(System.currentTimeMillis()), req, false);
            // The CRM module row starts with 0 and no stored job id; the module's numeric CRM id
            // comes from its metadata.
            Object[] crmEntArr = new Object[]{connModInfoId, Long.valueOf(0), id, null};
            crmModInfo.add(crmEntArr);
        }
        ConnectorUtil.insConnectorModInfo(modInfo);
        ZRZohoCRMUtil.insertZCRMModConnInfo(crmModInfo);
        String clientId = this.info.getConsumerKey(service);
        // A refresh token is obtained for this user and an access token derived from it; both go
        // on the request so the later steps in this method can call the CRM.
        String refreshToken = ZRZohoCRMUtil.getRefreshTokenForUser(req, clientId);
        req.setAttribute("REFRESHTOKEN", refreshToken);
        String accessToken = ZRZohoCRMUtil.getAccessTokenFromRefreshToken(req, clientId);
        req.setAttribute("ACCESSTOKEN", accessToken);
        ZRZohoCRMUtil.insertCRMConnDBInfo(connDBInfoId, this.orgId, refreshToken, "");
        // Connector info is reloaded from the stored rows so insertSelCols and the rename below
        // see the new connector.
        this.dbInfo = this.info.getConnectorDBInfo(connDBInfoId, req);
        insertSelCols(req, service);
        ConnectorUtil.insConnectorUserInfo(this.orgId + "", req.getZUID(), dbId, connDBInfoId, service);

        ConnectorUtil.ConnDetsHolder holder = getDepViewList(req);
        ConnectorUtil.renameDBObjects(holder.viewsList.toArray(), req, "$$", connSuffix, this.dbInfo.getDBID());
        // When Deals is part of the connector, its stages are rearranged from the Deals metadata,
        // using the table id at index 2 of the module details.
        if(this.dbInfo.getModDetsArr("Deals") != null) {
            long potObjId = (long) this.dbInfo.getModDetsArr("Deals")[2];
            JSONObject modMeta =  this.usrModInfo.get("Deals");
            ZRZohoCRMUtil.reArrangeStages(req, potObjId, modMeta);
        }
    }

    @Override
    public HashMap<String, ArrayList<String>> getSelectedFieldsFromReq(ZDBRequest req, String service) throws Exception {
        HashMap<String, ArrayList<String>> selFields = new HashMap<>();
        LOGGER.log(Level.INFO, "Custom Field Supported - Connector Id: {0}", new Object[] { "zohocrm" });
        String jresp = getSelColsJSONRespFromReq(req);
        LOGGER.log(Level.INFO, "GetSelectedFieldsFromReq SelCols :::: {0}", new Object[] { jresp });
        JSONObject jobj = new JSONObject(jresp);
        Iterator<?> it = jobj.keys();
        while (it.hasNext()) {
            String key = (String) it.next();
            JSONArray jarr = jobj.getJSONArray(key);

            ArrayList<String> arr = new ArrayList<>();
            for (int i = 0; i < jarr.length(); i++) {
                String fieldName = jarr.getString(i);
                if (!fieldName.equals("-1") && !arr.contains(fieldName)) {
                    arr.add(fieldName);
                }
            }
            //if the module's fetch flag is false, every default field is added
            //otherwise only the default fields whose "addField" attribute is true are added

            if (ZRZohoCRMUtil.MODULEDETAILS.containsKey(key)) {
                // Index 7 of a MODULEDETAILS entry holds the default field list and index 3 the
                // fetch flag as a string; a missing or non-"true" flag counts as false, so every
                // default field is added.
                JSONArray defFieldList = (JSONArray) ((Object[]) ZRZohoCRMUtil.MODULEDETAILS.get(key))[7];
                boolean fetchField = Boolean.valueOf((String) ((Object[]) ZRZohoCRMUtil.MODULEDETAILS.get(key))[3]);
                defFieldList.forEach(obj->{
                    JSONObject jsonObj = (JSONObject)obj;
                    String apiName = jsonObj.getString("api_name");
                    boolean addField = !fetchField ? true : jsonObj.has("addField") ? jsonObj.getBoolean("addField") :false;
                    if(addField && !arr.contains(apiName)) {
                        arr.add(apiName);
                    }
                });
            }
            selFields.put(key, arr);
        }
        return selFields;
    }

    /**
     * Wraps each module id in $$ markers, the names the template views carry before renaming; for
     * example "Leads" becomes "$$Leads$$".
     */
    public ArrayList<String> getTempViewNames(ArrayList<String> modIds) {
        ArrayList<String> arr = new ArrayList<>();
        for (String modId : modIds) {
            arr.add(getTempViewName(modId));
        }
        return arr;
    }

    public String getTempViewName(String modId) {
        return "$$" + modId + "$$";
    }

    /**
     * For each module whose poll result is COMPLETED and whose result says more_records is "true",
     * requests the next page with the same query and mode, each in its own transaction. For
     * example a query at page 1 is re-sent with page 2, and hasMoreRecords is set so the current
     * run stops before importing.
     */
    public void checkAndInitiateBulkData() throws Exception {
        for (Map.Entry<String, JSONObject> entry : this.downloadStateJSON.entrySet()) {
            String modId = entry.getKey();
            JSONObject downloadState = entry.getValue();
            String state = downloadState.getString("state");
            if (state.equals("COMPLETED")) {
                JSONObject resultJSON = downloadState.getJSONObject("result");
                String hasMore = resultJSON.getString("more_records");
                if (hasMore.equals("true")) {
                    JSONObject queryJSON = downloadState.getJSONObject("query");
                    int page = queryJSON.getInt("page");
                    queryJSON.put("page", page + 1);
                    HashMap<String, Object[]> modInfo = this.dbInfo.getRunningModsMap();
                    Long connModInfoId = (Long) ((Object[]) modInfo.get(modId))[0];
                    final JSONObject finalQuery = new JSONObject();
                    finalQuery.put("query", queryJSON);

                    // The new transaction commits the new job id and status even if the caller's
                    // work later rolls back.
                    ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                        @Override
                        public boolean executeCode(Object callBackData) throws Exception {
                            initiateDataFetchForModule(req, connModInfoId, finalQuery ,modeStr);
                            return true;
                        }
                    }, null);
                    this.hasMoreRecords = true;
                }
            }
        }
    }

    /**
     * Scheduled step for the first import (isInitial true) or for newly added modules (false). It
     * polls the jobs and returns while any remain, then checks the user, reloads metadata,
     * downloads, parses, imports and fills derived columns. When no pages remain it closes the
     * matching schedule; on failure it removes that schedule, deletes the stored DFS results,
     * records the error and rethrows.
     */
    public void initialProcess(boolean isInitial) throws Exception {
        try {
            doPreInitialFetchOperations(this.req);
            // Polling may also request further pages, which sets hasMoreRecords and ends this run
            // before any import.
            checkDownloadStatus();
            if (this.hasMoreRecords) {
                return;
            }
            checkAndThrowIfUserIsInActive();
            setModulesAndFields();
            downloadZCRMData();
            parseAndProcessFields();
            importInitialData(this.req);
            updateExtraFields();
            if(!this.hasMoreRecords) {
                if (isInitial) {
                    // The initial schedule is replaced by the regular sync schedule and the
                    // success mail sent; the status code 1 or 2 passed below follows the same
                    // branch.
                    removeInitialSch();

                    changeSyncSchStatus(true);
                    sendInitialSuccessMail(this.req);
                    RequestLogUtil.logException(this.req, new ZDBException(ZRZohoCRMErrorCodes.CRM_SYNC_ADDITIONAL_INFO), true);
                } else {
                    removeNewModMonitorSch();
                    RequestLogUtil.logException(this.req, new ZDBException(ZRZohoCRMErrorCodes.CRM_NEW_MODULE_ADDITIONAL_INFO), true);
                }
                doPostSchedulerSuccessOperations(this.req, isInitial ? 1 : 2);
            }
        } catch (Exception ex) {
            if(! isInitial) {
                    removeNewModMonitorSch();
                    deleteDFSFiles();
                    handleConnErrorOnSync(this.req, ex);
            } else {
                removeInitialSch();
                deleteDFSFiles();
                handleConnErrorOnInitial(this.req, ex);
            }
            throw ex;
        } finally {
            // Local downloaded files are removed on every exit, including the early return while
            // jobs are pending.
            deleteAllDownloadedFiles(this.req, false);
        }
    }

    /**
     * Deletes every stored DFS result of the modules being imported. Each delete runs in its own
     * transaction and a failure is only logged, so one bad entry does not stop the rest; the
     * module's whole DFS list is removed with each delete.
     */
    private void deleteDFSFiles() throws Exception{
        for(String modId: this.toImportModules) {
            Object[] modDets = this.dbInfo.getModDetsArr(modId);
            Long connModId = (Long)modDets[0];
            ArrayList<Long> dfsList = ConnectorUtil.getDFSIDForConnModIdList(connModId);
            for(Long dfsId: dfsList) {
                Long objId = (Long)modDets[2];
                try {
                    ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                        @Override
                        public boolean executeCode(Object callBackData) throws Exception {
                            DFSUtil.deleteForObjectInNamespace(dfsId, objId);
                            ConnectorUtil.delConnModDFSList(connModId);
                            LOGGER.log(Level.INFO, "ZOHO CRM DFSFiles delete success  " + dfsId);
                            return true;
                        }
                    }, null);
                }
                catch(Exception ex) {
                    LOGGER.log(Level.INFO, "ZOHO CRM DFSFiles delete failed  " + dfsId);
                }
            }
        }
    }

    /**
     * Starts a sync run: checks the user, clears leftover DFS results, reloads metadata and
     * applies module selection changes. In one transaction it then starts SYNC jobs for the import
     * modules with their stored field lists and adds the update-data monitor, so both commit
     * together or neither does.
     */
    public void initiateSyncProcess(boolean isSyncNow) throws Exception {
        try {
            doPreSyncOperations(this.req);
            checkAndThrowIfUserIsInActive();
            deleteDFSFiles();
            setModulesAndFields();
            // This may add or remove modules, so the jobs below are built from toImportModules as
            // it stands after this call; setMode must have been called earlier.
            handleModuleSelDeSel(this.req, this, this.info.getModuleDetails(ConnectorService.ZOHOCRM.getService()), getModIdVsDispName(), this.moduleFieldsMap, false);
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    HashMap<String, ArrayList<String>> hm = new HashMap<>();
                    for(String module: toImportModules) {
                        hm.put(module, dbInfo.getSelFieldsList(module));
                    }
                    initiateDataFetchForModules(req, hm, "SYNC");
                    addupdateDataMonitorSch(isSyncNow);
                    return true;
                }
            }, null);
        } catch (Exception ex) {
            deleteDFSFiles();
            handleConnErrorOnSync(this.req, ex);
            throw ex;
        }
    }

    /**
     * Maps each CRM module id to its plural label from the metadata loaded by setModulesAndFields.
     */
    public HashMap<String, String> getModIdVsDispName() throws Exception {
        HashMap<String, String> modIdVsDispName = new HashMap<>();
        for (Map.Entry<String, JSONObject> entry : usrModInfo.entrySet()) {
            JSONObject json = entry.getValue();
            String dispName = json.getString("plural_label");
            modIdVsDispName.put(entry.getKey(), dispName);
        }
        return modIdVsDispName;
    }

    /**
     * Adds a one-minute monitor keyed by the connector DB info id, passing the admin ZUID and
     * whether the run came from a sync-now request.
     */
    public void addupdateDataMonitorSch(boolean isSyncNow) throws Exception {
        HashMap<String, String[]> addtnlParamsMap = new HashMap<>();
        addtnlParamsMap.put("ZUID", new String[]{String.valueOf(this.dbInfo.getAdminZUID()), "java.lang.Long"});
        addtnlParamsMap.put("ISSYNCNOWSCH", new String[]{String.valueOf(isSyncNow), "java.lang.String"});
        ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(this.dbInfo.getConnectorDBInfoId()), "java.lang.Long", "1_Minutes", ((ZRZohoCRMCommonInfo) this.info).getSyncUpdateMonitorDetails(), true, null, addtnlParamsMap, false, null, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    /**
     * Monitor step of a sync: polls the jobs and returns while any remain, otherwise downloads,
     * parses, alters columns, imports with deletes, fills derived columns, resets the failure
     * count and removes the monitor. On failure the monitor is removed, DFS results deleted and
     * the error recorded before rethrowing.
     */
    public void syncProcess() throws Exception {
        try {
            checkAndThrowIfUserIsInActive();
            checkDownloadStatus();
            if (this.hasMoreRecords) {
                return;
            }
            LOGGER.log(Level.INFO, "Zoho CRM Sync process Started for ConnDBInfo:  " + this.dbInfo.connectorDBInfoId);
            // Leftover local files are cleared before the download so stale CSVs are not imported
            // with the new ones.
            deleteAllDownloadedFiles(this.req, true);
            setModulesAndFields();
            downloadZCRMData();
            parseAndProcessFields();
            doColModification();
            doSyncImportProcess();
            updateExtraFields();
            updateConnectorDBFailureCount(0);
            removeUpdateDataMonitorSch();
            LOGGER.log(Level.INFO, "Zoho CRM Sync process Successful for ConnDBInfo:  " + this.dbInfo.connectorDBInfoId);
            RequestLogUtil.logException(this.req, new ZDBException(ZRZohoCRMErrorCodes.CRM_SYNC_ADDITIONAL_INFO), true);
        } catch (Exception ex) {
            removeUpdateDataMonitorSch();
            deleteDFSFiles();
            handleConnErrorOnSync(this.req, ex);
            throw ex;
        } finally {
            // DFS results are kept while more pages are pending, because the next run downloads
            // every stored page for a module.
            if (!this.hasMoreRecords) {
                deleteDFSFiles();
            }
            deleteAllDownloadedFiles(this.req, false);
        }
    }

    /**
     * Removes rows deleted in the CRM from one module's table, in its own transaction. Modules
     * without deleteModule and deleteCol metadata fetch their deleted ids since the last fetch and
     * delete by the "id" column. Otherwise each related module in deleteModule is paired by
     * position with a column in deleteCol, so the lists must have the same length.
     */
    public void doDeleteRecords(String modName, boolean isPreImport) throws Exception {
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                JSONObject modJson = (JSONObject) ZRZohoCRMConnector.this.usrModInfo.get(modName);
                String deleteModule = (modJson.has("deleteModule") && !modJson.getString("deleteModule").equals("")) ? modJson.getString("deleteModule") : null;
                String deleteCol = (modJson.has("deleteCol") && !modJson.getString("deleteCol").equals("")) ? modJson.getString("deleteCol") : null;
                String delWithBaseModData = modJson.has("delWithBaseModData") && !modJson.getString("delWithBaseModData").equals("") ? modJson.getString("delWithBaseModData") : null;
                if (deleteModule == null || deleteCol == null) {
                    // Directory type 4 holds the deleted-id file; the file is named
                    // DeletedIds.csv, so each call overwrites the earlier one.
                    File modDir = ZRZohoCRMConnector.this.createAndGetModDataDir(modName, 4);
                    File csvFile = new File(modDir.getAbsolutePath() + "/DeletedIds.csv");
                    long modLastFetchTime = ((Long) ZRZohoCRMConnector.this.dbInfo.getModDetsArr(modName)[3]).longValue();
                    long objId = ((Long) ZRZohoCRMConnector.this.dbInfo.getModDetsArr(modName)[2]).longValue();
                    ZRZohoCRMUtil.storeDelFileInServer(modName, csvFile, ZRZohoCRMConnector.this.req, modLastFetchTime, false);
                    String pkCol = "id";
                    ArrayList<String> hs = new ArrayList<>();
                    hs.add(pkCol);
                    int updatedRowCount = ConnectorUtil.deleteRecords(csvFile, ZRZohoCRMConnector.this.dbInfo.getDBID(), objId, pkCol, ZDBUserDefinedTypeAPI.NUMBER.longValue(), ZRZohoCRMConnector.this.req, "Id", 1);
                    ZRZohoCRMConnector.LOGGER.log(Level.INFO, "Zoho CRM Module :: " + modName + "Deleted Rows Count for objId : " + objId + " , rowcount : " + updatedRowCount);
                }else {
                    // Example: deleteModule "A,B" with deleteCol "x,y" deletes rows of this
                    // module's table whose x matches ids from A and whose y matches ids from B.
                    String[] delModList = deleteModule.split(",");
                    String[] delColList = deleteCol.split(",");
                    boolean isPermanent = modJson.has("fetchPermanentDelRecs") ? modJson.getString("fetchPermanentDelRecs").equals("true") : false;
                    for(int i=0; i< delModList.length; i++) {
                        String delMod = delModList[i];
                        String delCol = delColList[i];
                        // Before import, and when delWithBaseModData is "true", the related
                        // module's downloaded files in directory type 2 serve as the id lists, so
                        // rows linked to re-fetched parent records are removed before they are
                        // imported again.
                        if(isPreImport && delWithBaseModData != null && delWithBaseModData.equals("true")){
                           File modDir = ZRZohoCRMConnector.this.getModuleDataDir(delMod, 2);
                            String[] files = modDir.list();
                            for(String fileName: files) {
                                File csvFile = new File(modDir.getAbsolutePath()+File.separator+fileName);
                                ArrayList<String> hs = new ArrayList<>();
                                hs.add("id");
                                long objId = ((Long) ZRZohoCRMConnector.this.dbInfo.getModDetsArr(modName)[2]).longValue();
                                int updatedRowCount = ConnectorUtil.deleteRecords(csvFile,ZRZohoCRMConnector.this.dbInfo.getDBID(), objId, delCol, ZDBUserDefinedTypeAPI.NUMBER.longValue(), ZRZohoCRMConnector.this.req, "Id", 1);
                                ZRZohoCRMConnector.LOGGER.log(Level.INFO, "Zoho CRM Module :: " + modName + "Deleted Rows Count for objId : " + objId + " , rowcount : " + updatedRowCount);
                            }
                        }else {
                            File modDir = ZRZohoCRMConnector.this.createAndGetModDataDir(modName, 4);
                            File csvFile = new File(modDir.getAbsolutePath() + "/DeletedIds.csv");
                            long modLastFetchTime = ((Long) ZRZohoCRMConnector.this.dbInfo.getModDetsArr(modName)[3]).longValue();
                            long objId = ((Long) ZRZohoCRMConnector.this.dbInfo.getModDetsArr(modName)[2]).longValue();
                            // Otherwise the related module's deleted ids are fetched since this
                            // module's last fetch time, including permanently deleted records when
                            // fetchPermanentDelRecs is "true".
                            ZRZohoCRMUtil.storeDelFileInServer(delMod, csvFile, ZRZohoCRMConnector.this.req, modLastFetchTime, isPermanent);
                            ArrayList<String> hs = new ArrayList<>();
                            hs.add("id");
                            int updatedRowCount = ConnectorUtil.deleteRecords(csvFile, ZRZohoCRMConnector.this.dbInfo.getDBID(), objId, delCol, ZDBUserDefinedTypeAPI.NUMBER.longValue(), ZRZohoCRMConnector.this.req, "Id", 1);
                            ZRZohoCRMConnector.LOGGER.log(Level.INFO, "Zoho CRM Module :: " + modName + "Deleted Rows Count for objId : " + objId + " , rowcount : " + updatedRowCount);
                        }
                    }
                }
                return true;
            }
        }, null);
    }

    /**
     * Imports the sync results for each selected module that has a job, and records the rest as
     * new modules. For each, renames the table if the CRM label changed, detects added columns,
     * deletes, imports and deletes again, then sets status 200 and the last fetch time. Afterwards
     * either ends the sync or starts NEWCOL or BULKFETCH jobs for what is still missing.
     */
    public void doSyncImportProcess() throws Exception {
        HashMap<String, ArrayList<String>> newColFields = new HashMap<>();
        ArrayList<String> newMods = new ArrayList<>();
        ArrayList<String> selMods = this.dbInfo.getSelModList();
        ArrayList<Object[]> lookupList = new ArrayList<>();
        HashMap<String,String> modIdVsDispName = getModIdVsDispName();
        // The suffix is added as " (suffix)"; for plural label "Leads" and suffix "Org1" the
        // expected table name is "Leads (Org1)", and any other current name is queued for rename.
        String concatStr = this.dbInfo.getConnSuffix().equals("") ? "" : " (" + this.dbInfo.getConnSuffix() + ")";
        HashMap<Long, String[]> modNameChangeMap = new HashMap<>();
        for (int k = 0; k < selMods.size(); k++) {
            String module = selMods.get(k);
            if (!this.toImportModules.contains(module)) {
                newMods.add(module);
            } else {
                ZRZohoCRMModuleInfo zcrmModInfo = this.moduleFieldsMap.get(module);
                Long objId = zcrmModInfo.getObjId();
                String newModDispName = modIdVsDispName.get(module);
                ViewConfig vc = ZDBCacheAPI.getConfig(objId, this.req);
                String dispName = vc.getDisplayName();
                if(newModDispName != null) {
                    if(!dispName.equals(newModDispName+concatStr)) {
                        newModDispName = newModDispName+concatStr;
                        modNameChangeMap.put(objId, new String[] { dispName, newModDispName } );
                    }
                }
                ConnectorColumnModification colMod = new ConnectorColumnModification(objId.longValue(), this.req, zcrmModInfo.getFieldsMapForColMod());
                // Added columns are not created here; they are set to column type -2 and queued so
                // the new-column flow fetches their values.
                if (colMod.isColAdded) {
                    ArrayList<String> newColList = new ArrayList<>();
                    newColList.addAll(colMod.newColFields);
                    newColFields.put(module,newColList);
                    for (String newField : colMod.newColFields) {
                        ConnectorFieldInfo cfi = zcrmModInfo.getFieldInfo(newField);
                        cfi.setZRColumnType(-2L);
                    }
                }
                // Deleted records are removed both before and after the import, so rows from
                // related modules and rows deleted during the run are both handled.
                doDeleteRecords(module, true);
                importDataInTable(module, objId.longValue());
                doDeleteRecords(module, false);
                ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                    @Override
                    public boolean executeCode(Object callBackData) throws Exception {
                        ConnectorUtil.renameDBObjects(req, ZRZohoCRMConnector.this.dbInfo.getDBID(), modNameChangeMap);
                        return true;
                    }
                },null);
                lookupList.addAll(zcrmModInfo.lookupInfo);
                ConnectorUtil.updConnModStatusInNewTxn(zcrmModInfo.getModuleInfoId(), 200L);
                ConnectorUtil.updConnModLastFetchTimeInNewTxn(zcrmModInfo.getModuleInfoId(), this.dbInfo.getLastFetchTime());

            }
        }
        // New columns take precedence: their NEWCOL jobs start first and the new-column flow later
        // starts jobs for modules still at status 0 through initiateNewModsIfNeeded.
        if(!this.hasMoreRecords) {
            if(newColFields.isEmpty() && newMods.isEmpty()) {
                doPostSchedulerSuccessOperations(this.req, 2);
            }
            else {
                if(!newColFields.isEmpty()) {
                    ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                        @Override
                        public boolean executeCode(Object callBackData) throws Exception {
                            initiateDataFetchForModules(req, newColFields,"NEWCOL");
                            addNewColMonitorSch();
                            return true;
                        }
                    }, null);
                }
                else {
                    HashMap<String, ArrayList<String>> map = new HashMap<>();
                    for(String mod: newMods) {
                        map.put(mod, getSelFieldsList(mod));
                    }
                    ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                        @Override
                        public boolean executeCode(Object callBackData) throws Exception {
                            initiateDataFetchForModules(req, map ,"BULKFETCH");
                            addNewModMonitorSch();
                            return true;
                        }
                    }, null);
                }
            }
        }
    }

    /**
     * Monitor step of the new-column flow: polls, returns while jobs remain, otherwise downloads,
     * parses and imports the added columns. The monitor is removed only once no pages remain; any
     * failure records the error, removes the monitor and rethrows.
     */
    public void doNewColImportProcess() throws Exception {
        try {
            ZDBCacheAPI.getDBConfig(this.dbInfo.getDBID(),this.req);
            checkAndThrowIfUserIsInActive();
            checkDownloadStatus();
            if (this.hasMoreRecords) {
                return;
            }
            setModulesAndFields();
            downloadZCRMData();
            parseAndProcessFields();
            doNewColImport(this.req);
            // Runs the paging check again over the states from checkDownloadStatus; any page it
            // requests sets hasMoreRecords and keeps the monitor in place.
            checkAndInitiateBulkData();
            if(! this.hasMoreRecords) {
                removeNewColMonitorSch();
                RequestLogUtil.logException(this.req, new ZDBException(ZRZohoCRMErrorCodes.CRM_SYNC_ADDITIONAL_INFO), true);
            }
        } catch (Exception ex) {
            handleConnErrorOnSync(this.req, ex);
            removeNewColMonitorSch();
            throw ex;
        } finally {
            deleteAllDownloadedFiles(this.req, false);
        }
    }

    /**
     * For each module: one transaction restores deleted columns that are still selected and
     * applies column changes, then the data is imported and the status set to 300. A final
     * transaction updates lookups and starts jobs for any modules still at status 0.
     */
    public void doNewColImport(ZDBRequest req) throws Exception {
        // The timeout is read from the crm.newcol.transaction_timeout setting, with "14400" as the
        // default string; a non-numeric value throws NumberFormatException.
        int newColTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("crm.newcol.transaction_timeout", "14400"));
        ArrayList<Object[]> lookupList = new ArrayList<>();
        for (String module : this.toImportModules) {
            ZRZohoCRMModuleInfo crmModInfo = this.moduleFieldsMap.get(module);
            long objId = crmModInfo.getObjId();
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                        @Override
                        public boolean executeCode(Object callBackData) throws Exception {
                            recoverDelColumnsInNewColImport(req, crmModInfo.usrSelFields, crmModInfo.getObjId());
                            ConnectorColumnModification ccm = new ConnectorColumnModification(crmModInfo.getObjId(), req, crmModInfo.getFieldsMapForColMod(),null,dbInfo.getConnServiceName());
                            ccm.doModColProcess();
                            return true;
                        }
                    }
                    , null, newColTransactionTimeOut);
            importDataInTable(module, objId);
            lookupList.addAll(crmModInfo.lookupInfo);
            ConnectorUtil.updConnModStatusInNewTxn(crmModInfo.getModuleInfoId(), 300L);
        }
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                    @Override
                    public boolean executeCode(Object callBackData) throws Exception {
                        updateLookupDet(req, lookupList);
                        initiateNewModsIfNeeded();
                        return true;
                    }
                }
                , null, 14400000);
    }

    /**
     * Starts BULKFETCH jobs with their stored fields for running modules at status 0 and adds the
     * new-module monitor; with none, the sync is finished with code 2.
     */
    public void initiateNewModsIfNeeded() throws Exception {
        HashMap<String, ArrayList<String>> hm = new HashMap<>();
        for(String module: this.dbInfo.getRunningModsList()) {
            if(((Integer)this.dbInfo.getModDetsArr(module)[1]).intValue() == 0) {
                hm.put(module,this.dbInfo.getSelFieldsList(module));
            }
        }
        if(! hm.isEmpty()) {
            initiateDataFetchForModules(this.req, hm, "BULKFETCH");
            addNewModMonitorSch();
        }
        else {
            doPostSchedulerSuccessOperations(this.req, 2);
        }
    }

    /**
     * In one transaction, drops removed columns and applies changed columns for every selected
     * module being imported, before sync data is loaded into them.
     */
    public void doColModification() throws Exception {
        int syncTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("zohocrm.sync.transaction_timeout", "14400"));
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                    @Override
                    public boolean executeCode(Object callBackData) throws Exception {
                        ArrayList<String> selMods = ZRZohoCRMConnector.this.dbInfo.getSelModList();
                        for (int k = 0; k < selMods.size(); k++) {
                            String module = selMods.get(k);
                            if (toImportModules.contains(module)) {
                                ZRZohoCRMModuleInfo crmModInfo = (ZRZohoCRMModuleInfo) ZRZohoCRMConnector.this.moduleFieldsMap.get(module);
                                ConnectorColumnModification colMod = new ConnectorColumnModification(crmModInfo.getObjId(), req, crmModInfo.getFieldsMapForColMod());
                                colMod.doDelColProcess();
                                colMod.doModColProcess();
                            }
                        }
                        return true;
                    }
                }
                , Integer.valueOf(syncTransactionTimeOut));
    }

    /**
     * For each import module, reads the header of the first CSV file in its directory and builds a
     * ZRZohoCRMModuleInfo from it, the module metadata, the module id and the organization
     * currency. The processed header is written back and the info stored in moduleFieldsMap for
     * the import steps. An empty directory throws EMPTY_CSV_ZIP.
     */
    private void parseAndProcessFields() throws Exception {
        String orgLocale = ZRZohoCRMUtil.getOrgCurrency(this.req);
        for (String modId : this.toImportModules) {
            File modDir = getModuleDataDir(modId, this.mode);
            String[] files = modDir.list();
            if(files.length == 0) {
                throw new ZDBException(ZRZohoCRMErrorCodes.EMPTY_CSV_ZIP,
                        new Object[]{ZDBDomainAPI.defInst.getSupportMailId(req)},
                        null, this.dbInfo.getDBID(), modId);
            }
            File modFile = new File(modDir.getAbsolutePath()+File.separator+files[0]);
            JSONObject modDets = this.usrModInfo.get(modId);
            try (BufferedReader br = new BufferedReader(new FileReader(modFile))) {
                CSVParser cp = new CSVParser(br);
                String[] colName = cp.getLine();
                // The constructor receives these as positional keys 0 to 3: header array, module
                // metadata, module id and organization currency.
                HashMap<Integer, Object> colNameTypeMap = new HashMap<>();
                colNameTypeMap.put(0, colName);
                colNameTypeMap.put(1, modDets);
                colNameTypeMap.put(2, modId);
                colNameTypeMap.put(3, orgLocale);
                ArrayList<String> selFieldList = this.dbInfo.getSelFieldsList(modId);
                ZRZohoCRMModuleInfo cmi = new ZRZohoCRMModuleInfo(this.dbInfo.getConnectorDBInfoId(), selFieldList, this.dbInfo.getModDetsArr(modId), colNameTypeMap, this.req);
                cmi.processSelectedFields(this.mode);
                cmi.setLabel(modId);
                cmi.writeProperHeaderToFile(modDir);
                this.moduleFieldsMap.put(modId, cmi);
                cmi.logModuleInfo();
            }
        }
    }

    /**
     * Initial import per module: one transaction applies column changes, then data is imported,
     * then a second transaction sets status 100, turns off the cleanup flag and updates lookups.
     * Lookups accumulate across modules, so each module's update covers all modules imported so
     * far.
     */
    private void importInitialData(ZDBRequest req) throws Exception {
        int initialTransactionTimeOut = Integer.valueOf(ZDBGlobalSettings.get("crm.initial.transaction_timeout", "14400"));
        ArrayList<Object[]> lookupList = new ArrayList<>();
        for (int i = 0; i < this.toImportModules.size(); i++) {
            String module = this.toImportModules.get(i);
            ZRZohoCRMModuleInfo crmModInfo = this.moduleFieldsMap.get(module);
            final HashMap<String, Object[]> engNameVsFieldDetsMap = crmModInfo.getFieldsMapForColMod();
            ViewConfig vc = ZDBCacheAPI.getConfig(crmModInfo.getObjId(), req);
            String propVal = vc.getViewProp("is.cleanup.enabled");
            // The cleanup flag is read before the import and cleared only after it succeeds, so a
            // failed import leaves the flag set for the next attempt.
            final boolean isCleanupEnabled = (propVal != null && propVal.equalsIgnoreCase("true"));

        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                        @Override
                        public boolean executeCode(Object callBackData) throws Exception {
                            ConnectorColumnModification zCRMcolmod = new ConnectorColumnModification(crmModInfo.getObjId(), req, engNameVsFieldDetsMap,null,dbInfo.getConnServiceName());
                            zCRMcolmod.doModColProcess();
                            return true;
                        }
                    }
                    , null, initialTransactionTimeOut);

        importDataInTable(module, crmModInfo.getObjId());
        lookupList.addAll(crmModInfo.lookupInfo);
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                    @Override
                    public boolean executeCode(Object callBackData) throws Exception {
                        ConnectorUtil.updConnModStatus(crmModInfo.getModuleInfoId(), 100L);
                        if (isCleanupEnabled) {
                            AdminAction.addViewProps("is.cleanup.enabled", "false", crmModInfo.getObjId(), req);
                        }
                        ZRZohoCRMConnector.this.updateLookupDet(req, lookupList);

                        // The DB config is marked modified so cached metadata is rebuilt after the
                        // column and lookup changes.
                        ZDBCacheAPI.setDBConfigModified(Long.valueOf(ZRZohoCRMConnector.this.dbInfo.getDBID()), req);

                        return true;
                    }
                }
                , null, initialTransactionTimeOut);
    }
    }

    /**
     * Imports every file in the module's data directory. A module at status 0 is new and is
     * imported with mode 1 whatever the run mode. In mode 3, or mode 2 for an existing module, the
     * request gets the ZDBEXCOLLIST attribute with the module's listed columns, or the Id field's
     * display name when none are listed.
     */
    private void importDataInTable(String module, long objId) throws Exception {
        File modDataDir = getModuleDataDir(module, this.mode);
        ZRZohoCRMModuleInfo crmModInfo = this.moduleFieldsMap.get(module);
        boolean isNewMod = (crmModInfo.getModuleStatus() == 0);
        ImportConfig ic = getImpConfig(modDataDir, crmModInfo);
        if (this.mode == 2 && ! isNewMod || this.mode == 3 ) {
            if(ZRZohoCRMUtil.MODULEDETAILS.containsKey(module) && (((Object[]) ZRZohoCRMUtil.MODULEDETAILS.get(module))[6] != null)) {
                String[] exColList = (String[]) ((Object[]) ZRZohoCRMUtil.MODULEDETAILS.get(module))[6];
                this.req.setAttribute("ZDBEXCOLLIST", exColList);
            }
            else {
                String[] exColList = {crmModInfo.getFieldInfo("Id").getZRDisplayName()};
                this.req.setAttribute("ZDBEXCOLLIST", exColList);
            }
        }

        LOGGER.log(Level.INFO, "Zoho CRM : Import has more pages for dbid : {0} , entity : {1} , no. of files : {2} , importmode : {3}", new Object[]{Long.valueOf(this.dbInfo.getDBID()), module, Integer.valueOf(modDataDir.list().length), Integer.valueOf(this.mode)});
        existImportWithNewTxnForAllFiles(this.req, ic, objId, modDataDir.list(),(isNewMod ? 1 : this.mode), module);
        // Column details are written after full loads (mode 1, mode 3 or a new module in mode 2)
        // in a new transaction, so they commit even if the caller later fails.
        if (this.mode == 1 || this.mode == 3 || (this.mode == 2 && isNewMod)) {
            ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                        @Override
                        public boolean executeCode(Object callBackData) throws Exception {
                            crmModInfo.updateColDetailsInfoInDB();
                            return true;
                        }
                    }
                    , null);
        }
        LOGGER.log(Level.INFO, "Zoho CRM : Import Process completed for view = {0} and dbId = {1} , importmode : {2}", new Object[]{module, Long.valueOf(this.dbInfo.getDBID()), Integer.valueOf(this.mode)});
    }

    /**
     * Rewrites lookup entries before handing them to ConnectorLookup: index 3 is the module name
     * and index 4 the field API name, replaced by the field's display name when the module and
     * field are known. For example an entry for module Deals and field Account_Name gets that
     * field's display name; an unknown field keeps its API name.
     */
    private void updateLookupDet(ZDBRequest req, ArrayList<Object[]> lookupList) throws Exception {
        if (lookupList.isEmpty() || this.moduleFieldsMap.isEmpty()) {
            return;
        }
        ArrayList<Object[]> newLookupList = new ArrayList<>();
        HashMap<String, Long> entityVsObjId = new HashMap<>();
        ArrayList<Long> objIds = new ArrayList<>();
        // Every parsed module's table id is passed, keyed by module id, so lookups can point at
        // any of them.
        for (Map.Entry<String, ZRZohoCRMModuleInfo> module : this.moduleFieldsMap.entrySet()) {
            long objId = ((ZRZohoCRMModuleInfo) module.getValue()).getObjId();
            entityVsObjId.put(module.getKey(), Long.valueOf(objId));
            objIds.add(Long.valueOf(objId));
        }
        for (Object[] objArr : lookupList) {
            String apiName = (String)objArr[4];
            String modName = (String) objArr[3];
            ZRZohoCRMModuleInfo modInfo = this.moduleFieldsMap.get(modName);
            String dispName = (modInfo != null && modInfo.fieldIsPresent(apiName)) ? ((ConnectorFieldInfo) modInfo.getFieldInfo(apiName)).getZRDisplayName() : apiName;
            Object[] newArr = {objArr[0], objArr[1], objArr[2], objArr[3], dispName};
            newLookupList.add(newArr);
        }
        ConnectorLookup connLookup = new ConnectorLookup(req, this.dbInfo.getDBID(), newLookupList, entityVsObjId, objIds);
        connLookup.updateLookupInfo();
    }

    /**
     * Polls the job of each import module, using index 5 of its details as the id, and keeps the
     * result. COMPLETED modules are listed, FAILURE throws CRM_CONNECTION_FAILED, and any other
     * state sets hasMoreRecords. Only when no job is pending are the completed results stored in
     * DFS and further pages requested. Returns true if any module completed.
     */
    public boolean checkDownloadStatus() throws Exception {
        boolean downloadState = false;
        ArrayList<String> completedModList = new ArrayList<>();
        for (String modId : this.toImportModules) {
            Long id = (Long) ((Object[]) this.dbInfo.getModDetsArr(modId))[5];
            JSONObject dataJSON = ZRZohoCRMUtil.checkDownloadStatus(this.req, id);
            this.downloadStateJSON.put(modId, dataJSON);

            String state = dataJSON.getString("state");

            downloadState |= state.equals("COMPLETED");
            if (state.equals("COMPLETED")) {
                completedModList.add(modId);
                continue;
            }
            if(state.equals("FAILURE")) {
                throw new ZDBException(ZRZohoCRMErrorCodes.CRM_CONNECTION_FAILED, null, null);
            }
            this.hasMoreRecords = true;
        }
        // While one job is still running nothing is stored; completed jobs are polled again and
        // stored on a later run.
        if(! this.hasMoreRecords) {
            for(String modId: completedModList) {
                downalodZCRMDataAndWriteInDFS(modId);
            }
            checkAndInitiateBulkData();
        }
        return downloadState;
    }

    /**
     * Writes every stored DFS result of each import module into a fresh local directory,
     * extracting the CSV files from each stored ZIP. Modules with several pages get one set of
     * files per page.
     */
    private void downloadZCRMData() throws Exception {
        createDownloadDir();
        for (String modId : this.toImportModules) {
            File modDir = createAndGetModDataDir(modId, this.mode);

            long objId = ((Long) ((Object[]) this.dbInfo.getModDetsArr(modId))[2]).longValue();

            long connModId = (long) ((Object[]) this.dbInfo.getModDetsArr(modId))[0];

            ArrayList<Long> dfsList = ConnectorUtil.getDFSIDForConnModIdList(connModId);

            for (Long dfsId : dfsList) {
                String zsoid = ZDBServiceOrgAPI.getZsoidFromDbid(this.dbInfo.getDBID()).toString();
                DataObject data = DFSUtil.fetchDFSDOById(dfsId, Long.valueOf(this.dbInfo.getDBID()), Long.valueOf(objId), zsoid);

                Row dfsRow = data.getFirstRow("ZDBDFSFileConfig");

                // Each DFS entry is checked against the module's table before it is read.
                DFSUtil.checkValidOperation(dfsRow, objId, data, this.req);

                InputStream is = DFSUtil.readFromDFSAndGetInputStream(dfsRow);

                ConnectorUtil.writeZIPAndExtractCSVFilesToDir(is, modDir);
            }
        }
    }

    /**
     * Downloads a finished job's data by its id, stores it in DFS for the module's table and
     * records the DFS id on the module, so downloadZCRMData can read it later.
     */
    private void downalodZCRMDataAndWriteInDFS(String modId) throws Exception{
        long jobId = (long)((Object[]) this.dbInfo.getModDetsArr(modId))[5];
        long objId = (long)((Object[]) this.dbInfo.getModDetsArr(modId))[2];
        long connModId = (long) ((Object[]) this.dbInfo.getModDetsArr(modId))[0];

        Long dfsId = ZRZohoCRMUtil.getDataAndStoreInDFS(this.req, jobId, objId, this.dbInfo.getDBID());
        ConnectorUtil.insConnModDFSList(connModId, dfsId, 0, null, null);

        LOGGER.log(Level.INFO, "Data Fetched For Module {0}, DFSID {1}", new Object[] { modId, dfsId});
    }

    /**
     * True when the status of every running module is one of the given values, and also true when
     * no modules run. Example: checkFetchStatus(100, 200) with a module at 120 returns false.
     */
    public boolean checkFetchStatus(Integer... arr) throws Exception {
        Map<String, Object[]> modInfo = this.dbInfo.getRunningModsMap();
        List<Integer> state = Arrays.asList(arr);
        for (Map.Entry<String, Object[]> entry : modInfo.entrySet()) {
            int status = ((Integer) ((Object[]) entry.getValue())[1]).intValue();
            LOGGER.log(Level.INFO, "CRM STATUS : " + status);
            if (!state.contains(Integer.valueOf(status))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds the one-minute new-column monitor keyed by the connector DB info id; the remove methods
     * below pass "none" instead of "1_Minutes" for the same details.
     */
    public void addNewColMonitorSch() throws Exception {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(this.dbInfo.getConnectorDBInfoId()), "java.lang.Long", "1_Minutes", ((ZRZohoCRMCommonInfo) this.info).getNewColMonitorDetails(), true, null, Long.valueOf(this.dbInfo.getConnAdminZUID()), null, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    public void removeUpdateDataMonitorSch() throws Exception {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(this.dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", ((ZRZohoCRMCommonInfo) this.info).getSyncUpdateMonitorDetails(), true, null, Long.valueOf(this.dbInfo.getConnAdminZUID()), null, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    /**
     * Adds the one-minute new-module monitor, passing the admin ZUID and ISNEWMODSCH "true".
     */
    public void addNewModMonitorSch() throws Exception {
        HashMap<String, String[]> addtnlParamsMap = new HashMap<>();
        addtnlParamsMap.put("ZUID", new String[]{String.valueOf(this.dbInfo.getAdminZUID()), "java.lang.Long"});
        addtnlParamsMap.put("ISNEWMODSCH", new String[]{"true", "java.lang.String"});
        ZDBSchedulerUtil.updateScheduleWithAddtnlParams(String.valueOf(this.dbInfo.getConnectorDBInfoId()), "java.lang.Long", "1_Minutes", ((ZRZohoCRMCommonInfo) this.info).getNewModMonitorDetails(), true, null, addtnlParamsMap, false, null, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    /**
     * Fails a waiting flow once the last fetch time plus the sync wait interval has passed: it
     * removes the schedule for the mode (1 initial, 2 update-data monitor, 3 new column, 4 new
     * module) and throws CRM_SYNC_NOT_NOTIFIED. With a last fetch at 1,000,000 ms and an interval
     * of 3,600,000 ms it throws from 4,600,000 ms on. Other modes remove nothing but still throw.
     */
    public void checkAndThrowIfTimeout(int mode) throws Exception {
        long lastFetchTime = this.dbInfo.getLastFetchTime();
        if (lastFetchTime + ((ZRZohoCRMCommonInfo) this.info).getSyncWaitTimeInterval(this.dbInfo.getConnServiceName()) <= System.currentTimeMillis()) {
            if (mode == 1) {
                removeInitialSch();
            } else if (mode == 2) {
                removeUpdateDataMonitorSch();
            } else if (mode == 3) {
                removeNewColMonitorSch();
            }else if (mode == 4) {
                removeNewModMonitorSch();
            }
            throw new ZDBException(ZRZohoCRMErrorCodes.CRM_SYNC_NOT_NOTIFIED,
                    new Object[]{ZDBDomainAPI.getProductName(this.req)},
                    null, Long.valueOf(this.dbInfo
                    .getDBID()));
        }
    }

    @Override
    public ArrayList<String> getNewModsToDelOnSyncFailure() {
        // Modules added in this run take priority; with none, the common new-module or new-column
        // list is used.
        return (this.newModules != null && ! this.newModules.isEmpty()) ? new ArrayList<>(this.newModules.keySet()) : getNewModsToDelOnNewModOrNewColFlow();
    }

    /**
     * Removes the initial, sync, new-column and new-module schedules in their own transaction, so
     * the removal commits whatever the caller does next.
     */
    public void removeCRMSchedulesInNewTxn() throws Exception{
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                removeInitialSch();
                removeSyncSch();
                removeNewColMonitorSch();
                removeNewModMonitorSch();
                return true;
            }
        }, null);
    }

    @Override
    public void internalReauthenticate(ZDBRequest req) throws Exception {
        checkifReAuthAllowed();
        ConnectorUtil.checkNThrowIfROModeEnabled();
        String clientId = this.info.getConsumerKey(this.dbInfo.getConnServiceName());
        req.setAttribute("REFRESHTOKEN", ((ZRZohoCRMDBInfo)this.dbInfo).getRefreshToken());
        String refreshToken = ZRZohoCRMUtil.getRefreshTokenForUser(req, clientId);
        ZRZohoCRMUtil.updateRefreshToken(this.dbInfo.getConnectorDBInfoId(), refreshToken);
        ZRZohoCRMUtil.revokeRefreshToken(req);
    }

    public void removeNewColMonitorSch() throws Exception {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(this.dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", ((ZRZohoCRMCommonInfo) this.info).getNewColMonitorDetails(), true, null, Long.valueOf(this.dbInfo.getConnAdminZUID()), null, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    public void removeNewModMonitorSch() throws Exception {
        ZDBSchedulerUtil.updateSchedule(String.valueOf(this.dbInfo.getConnectorDBInfoId()), "java.lang.Long", "none", ((ZRZohoCRMCommonInfo) this.info).getNewModMonitorDetails(), true, null, Long.valueOf(this.dbInfo.getConnAdminZUID()), null, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
    }

    @Override
    public HashMap<String, Object[]> runningStdMods() {
        HashMap<String,Object[]> hm = new HashMap<>();
        for(Map.Entry<String,Object[]> entry: this.dbInfo.getRunningModsMap().entrySet()) {
            if(ZRZohoCRMUtil.MODULEDETAILS.containsKey(entry.getKey())) {
                hm.put(entry.getKey(), entry.getValue());
            }
        }
        return hm;
    }

    @Override
    public HashMap<String, ArrayList<String>> getSelModFieldsMap() {
        HashMap<String, ArrayList<String>> hm = new HashMap<>();
        for(Map.Entry<String, ArrayList<String>> entry: this.dbInfo.getSelModFieldsMap().entrySet()) {
            if(ZRZohoCRMUtil.MODULEDETAILS.containsKey(entry.getKey())) {
                hm.put(entry.getKey(), entry.getValue());
            }
        }
        return hm;
    }

    @Override
    public void reInitialSetup(ZDBRequest req) throws Exception {
        initialize(req);
        setModulesAndFields();
        updateConnectorDBLastFetchTime();
        initiateDataFetchForModules(req, this.dbInfo.getSelModFieldsMap(), "BULKFETCH");
        super.reInitialSetup(req);
    }

    @Override
    public void adminTakeOverPreScheduleOperations(ZDBRequest req) throws Exception {
        super.adminTakeOverPreScheduleOperations(req);
    }

    @Override
    public String getSchTime(ZDBRequest req) {
        String schTime = req.getParam("SCHEDULETIME");
        if (schTime == null) {
            schTime = req.getRequiredParam("ZOHO_SYCN_SCH_NAME");
        }
        return schTime;
    }

    @Override
    public String getUniqueClientId() {
        return this.orgId+"";
    }

    @Override
    public void handleModSelDeSel(ZDBRequest req, Connector connector, Map<String, Element> modvsDetails, HashMap<String, String> modIdVsDispNameMap, Object copyGObj, boolean writeInAudit) throws Exception {
        // The rename suffix is read before the parent call runs.
        String concatStr = getConcatStringForModRename();
        super.handleModSelDeSel(req, connector, modvsDetails, modIdVsDispNameMap, copyGObj, writeInAudit);
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                ArrayList<String> custMod = new ArrayList<>();
                for(String mod: dbInfo.getSelModList()) {
                    // Custom modules here are selected, not yet running and absent from
                    // MODULEDETAILS.
                    if(! dbInfo.getRunningModsList().contains(mod) && ! ZRZohoCRMUtil.MODULEDETAILS.containsKey(mod)) {
                        custMod.add(mod);
                    }
                }
                if(newModules == null) {
                    newModules = new HashMap<>();
                }
                ArrayList<Object[]> crmModInfo = new ArrayList<>();
                if(! custMod.isEmpty()) {
                    long cvObjid = ConnectorUtil.getObjIdForEntityName("$$CustomModule$$", info.getTemplateId(dbInfo.getConnServiceName()));
                    ArrayList<String> custModList = getTempViewNames(custMod);
                    LinkedHashMap<String, Long> map = ZDBCopyReportUtil.copyRepetitiveViewsForInteg(info.getTemplateId(dbInfo.getConnServiceName()), dbInfo.getDBID(), req, cvObjid, custModList, dbInfo.getConnSuffix());
                    Iterator<Map.Entry<String, Long>> iter = map.entrySet().iterator();
                    // Copied views are matched to custom module ids by iteration order, so the map
                    // must keep the order of custModList.
                    for(String custModId: custMod) {
                        Map.Entry<String, Long> e = iter.next();
                        newModules.put(custModId, e.getValue());
                    }
                    ArrayList<Long> custObjIds = new ArrayList<>(map.values());
                    HashMap<String,String> modVsTableName = new HashMap<>();
                    long initTime = System.currentTimeMillis();
                    ArrayList<Object[]> modInfo = new ArrayList<>();
                    for(int i=0;i< custMod.size();i++) {
                        Long objId = custObjIds.get(i);
                        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
                        modVsTableName.put(custMod.get(i), vc.getDisplayName());
                        String modId = custMod.get(i);
                        long connModInfoId = ZDBMetaDataUtil.getNextSeqGenValue("ConnectorModuleInfo.CONNMODINFOID");
                        AdminAction.addViewProps("zdb.system.table", "true", objId, req);
                        Object[] entArr = {Long.valueOf(connModInfoId), dbInfo.getConnectorDBInfoId(),
                                Integer.valueOf(0), Long.valueOf(objId), Long.valueOf(initTime), modId};
                        modInfo.add(entArr);
                        String crmModId =  ((JSONObject)usrModInfo.get(modId)).getString("id");
                        Object[] crmEntArr = new Object[]{connModInfoId, Long.valueOf(0), crmModId, null};
                        crmModInfo.add(crmEntArr);
                        MetaDataAction.renameObject(objId, modIdVsDispNameMap.get(modId)+concatStr, null, Long.valueOf(System.currentTimeMillis()), req, false);
                    }
                    ConnectorUtil.insConnectorModInfo(modInfo);
                    // Details are reloaded so the loop below can find the new modules' rows by
                    // module id.
                    dbInfo.loadModDetails();
                }
              // Other new modules already have module rows and only need their CRM module rows.
              for(String modId: newModules.keySet()) {
                 if(! custMod.contains(modId)) {
                    Long connModInfoId = (Long) dbInfo.getModDetsArr(modId)[0];
                    String crmModId =  ((JSONObject)usrModInfo.get(modId)).getString("id");
                    Object[] crmEntArr = new Object[]{connModInfoId, Long.valueOf(0), crmModId, null};
                    crmModInfo.add(crmEntArr);
                 }
              }
              if(! crmModInfo.isEmpty()) {
                  ZRZohoCRMUtil.insertZCRMModConnInfo(crmModInfo);
              }

                ArrayList<Long> objsToDel = new ArrayList<>();
                ArrayList<String> modsToDel = new ArrayList<>();
                for(Map.Entry<String, Object[]> entry: dbInfo.getRunningModsMap().entrySet())
                {
                    String mod = entry.getKey();
                    long objId = (Long) entry.getValue()[2];
                    // Standard modules are never deleted here even when unselected; only custom
                    // modules that left the selection are.
                    if(! ZRZohoCRMUtil.MODULEDETAILS.containsKey(mod) && ! dbInfo.getSelModList().contains(mod)) {
                        objsToDel.add(objId);
                        modsToDel.add(mod);
                    }
                }
                ConnectorUtil.delConnMods(req, objsToDel, dbInfo.getConnectorDBInfoId(), modsToDel, dbInfo.getDBID());
                dbInfo.loadModDetails();
                return true;
                }
            }
           , null);
    }

    @Override
    public void doPostDeleteConnectorOperations() throws Exception{
        String refreshToken = ((ZRZohoCRMDBInfo)this.dbInfo).getRefreshToken();
        req.setAttribute("REFRESHTOKEN",refreshToken);
        ZRZohoCRMUtil.revokeRefreshToken(this.req);
    }

    @Override
    public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception{
        ZRZohoCRMUtil.updateRefreshToken(this.dbInfo.getConnectorDBInfoId(), "");
    }

    @Override
    public void handleAdminTakeOverSuccess(ZDBRequest req) throws Exception {
        super.handleAdminTakeOverSuccess(req);
        notifyZCRM(req, dbInfo.getDBID());
    }

    public void updateExtraFields() throws Exception {
    // Skipped when the zr.crm.update.extrafields.disabled setting applies to this user; otherwise
    // every derived-column update runs in one new transaction, so they commit or fail together.
    if(ZDBGlobalSettings.isNewImplmn(this.req.getZUID(), "zr.crm.update.extrafields.disabled")) {
        return;
    }
        ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                                                        @Override
                                                        public boolean executeCode(Object callBackData) throws Exception {
                                                            if(isActivitiesModuleAdded()) {
                                                                updateEntityIdInActivityModuleTables();
                                                                updateActivityStatusInRelatedModules();
                                                            }
                                                            if(isInventoryModulesAdded()){
                                                                updateProducNameInLineItems();
                                                            }
                                                            // Member name updates run when either campaign
                                                            // member module is syncing; each update checks its
                                                            // own modules again.
                                                            if(isModuleSyncing("Campaign_Leads_Members") || isModuleSyncing("Campaign_Contacts_Members")) {
                                                                updateCampaignMemberNames();
                                                                updateLeadNamesInMembers();
                                                                updateLeadActiveStatusInMemTbl();
                                                            }

                                                            // Owner names are updated last, for every syncing
                                                            // module.
                                                            updateDisplayName();
                                                            return true;
                                                        }
                                                    }

        , null);
    }
    /**
     * For each activity module present, builds one UPDATE that fills LEADID, ACCOUNTID, CONTACTID
     * and POTENTIALID from the What_Id column according to the SEMODULE value. It then fills empty
     * contact ids from the Who_Id column. The four related columns must exist in the table.
     */
    private void updateEntityIdInActivityModuleTables() throws  Exception {

        String[] relColNames = {"LEADID","ACCOUNTID","CONTACTID","POTENTIALID"};
        // Values are paired by position with relColNames, so LEADID is filled when SEMODULE equals
        // "Leads" and POTENTIALID when it equals "Potentials".
        String[] relColValues = {"Leads","Accounts","Contacts","Potentials"};
        String entityNameColDispName = "SEMODULE";
        for(String activityMod: ACTIVITIES_MODULES) {
            if(this.dbInfo.getModDetsArr(activityMod) == null) {
                continue;
            }
            Long objId = (Long)this.dbInfo.getModDetsArr(activityMod)[2];
            ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);

            String activityModuleTableName = (String) vc.viewDet[0];
            String contactSEIDColDispName =  (String)ZRZohoCRMUtil.getZDBCRMColumnDet("Who_Id", vc);
            String entityIdColName = (String)ZRZohoCRMUtil.getZDBCRMColumnDet("What_Id", vc);
            if(entityNameColDispName != null && entityIdColName != null) {
                Object[] colDet1 = vc.allViewColLCaseDispNameMap.get(entityNameColDispName.toLowerCase());
                if(colDet1!= null && entityIdColName != null) {
                    String entityNameColName = (String) colDet1[1];
                    StringBuilder formula = new StringBuilder("");
                    for(int i=0;i< relColNames.length;i++) {
                        Object[] colDet = vc.allViewColLCaseDispNameMap.get(relColNames[i].toLowerCase());
                        String relColName = (String)colDet[1];
                        // Clauses are comma-joined into one SET string, so all four columns are
                        // updated in a single statement.
                        formula.append(((i > 0) ?",":""));
                        formula.append(format(ZRZohoCRMUtil.ENTITY_UPDATE_FORMAT, new Object[][]{
                                {"COL_TO_BE_UPDATED", relColName},
                                {"ENTITY_COL_NAME", entityNameColName},
                                {"ENTITY_VAL", relColValues[i]},
                                {"VAL_TO_BE_UPDATED", entityIdColName}
                        }));
                    }
                    SQLQueryAPI.executeUpdate("ZDBUpdateDerivedColumn", new Object[][]{
                            {"TABLE_NAME",activityModuleTableName},
                            {"SETSTR", formula.toString()}
                    }, null);

                }
            }
            if(contactSEIDColDispName != null) {
                Object[] colDet4 = vc.allViewColLCaseDispNameMap.get("contactid");
                if(contactSEIDColDispName != null && colDet4 != null) {
                    String contactSEIDColName = contactSEIDColDispName;
                    String contactIdColName = (String) colDet4[1];

                    // ifnull keeps an existing contact id and uses the Who_Id column only where
                    // contact id is null.
                    String formula2 =  contactIdColName + "=ifnull("+contactIdColName+","+contactSEIDColName+")";
                    SQLQueryAPI.executeUpdate("ZDBUpdateDerivedColumn", new Object[][]{
                            {"TABLE_NAME", activityModuleTableName},
                            {"SETSTR", formula2}
                    }, null);
                }
            }
        }
    }

    /**
     * Fills a SQL template with named values; any failure while filling is rethrown as a
     * ZDBException with the ZA_SQL_INJECTION_CODE error code and the cause attached.
     */
    public static String format(Object[] compInfo, Object[][] values) {
        String sql = null;
        try {
            sql = TemplateAPI.getFilledString(compInfo, null, values);
        }
        catch (Exception ex) {
           throw new ZDBException(ZAErrorCodes.ZA_SQL_INJECTION_CODE, null, ex);
        }
        return sql;
    }

    /**
     * For each standard module present, fills its four activities-involved columns from the
     * matching activity tables, then runs the ZDBUpdateActivitiesInvolvedColumn query to set
     * Activities Involved from the tasks, events and calls columns.
     */
    private void updateActivityStatusInRelatedModules() throws Exception{

        String [] activitiesInvolvedColNames = {"Tasks Involved", "Events Involved", "Calls Involved", "Activities Involved"};

        for(Iterator<String> iter = ZRZohoCRMUtil.STANDARD_MOD.iterator(); iter.hasNext(); ) {
            String modName = iter.next();
            if(this.dbInfo.getModDetsArr(modName) == null) {
                continue;
            }
            String tableName = getPhysicalTableNameForModule(modName);
            if(tableName == null) {
                continue;
            }
            String idColDispName = "Id";
            String idColName = getColNameFromDispNameForModule(modName, idColDispName);
            int j =0;
            // Activity modules are paired by position with activitiesInvolvedColNames, so
            // ACTIVITIES_MODULES must have at most four entries in that order and each must be
            // present in the connector.
            for(String actModName : ACTIVITIES_MODULES) {
                String activityInvolvedColDispName = activitiesInvolvedColNames[j];
                String activityInvolvedColName = getColNameFromDispNameForModule(modName, activityInvolvedColDispName);
                String activityTableName = getPhysicalTableNameForModule(actModName);
                String relIdColName = getColNameFromDispNameForModule(actModName, idColDispName);
                updateActivityEntryInRelatedModules(tableName, activityInvolvedColName,activityTableName, relIdColName, idColName);
                j++;
            }

            String tasksInvolvedColId = getColNameFromDispNameForModule(modName, activitiesInvolvedColNames[0]);
            String eventsInvolvedColId = getColNameFromDispNameForModule(modName, activitiesInvolvedColNames[1]);
            String callsInvolvedColId = getColNameFromDispNameForModule(modName, activitiesInvolvedColNames[2]);
            String activitiesInvolvedColId = getColNameFromDispNameForModule(modName, activitiesInvolvedColNames[3]);

            String sql = SQLQueryAPI.getSQLString("ZDBUpdateActivitiesInvolvedColumn", new Object[][]{
                    {"TABLE_ID", tableName},
                    {"ACTIVITIES_INVOLVED", activitiesInvolvedColId},
                    {"TASKS_INVOLVED", tasksInvolvedColId},
                    {"EVENTS_INVOLVED", eventsInvolvedColId},
                    {"CALLS_INVOLVED", callsInvolvedColId}
            });
            SQLQueryAPI.executeUpdate(sql, null);
        }
    }

    /**
     * Maps its arguments onto the ZDBUpdateActivityInvolvedEntriesInRelatedModules query: the
     * parent table and column to update, the child table, the child column to match and the parent
     * column compared with it.
     */
    public static void updateActivityEntryInRelatedModules(String tableToBeUpdated, String columnToBeUpdated,
                                                           String tableToTakeIds, String columnToTakeIds, String compareColumnName) throws Exception {
        SQLQueryAPI.executeUpdate("ZDBUpdateActivityInvolvedEntriesInRelatedModules", new Object[][]{
                {"PARENTTABLEID", tableToBeUpdated},
                {"CHILDTABLEID", tableToTakeIds},
                {"PARENTUPDATECOLID", columnToBeUpdated},
                {"PARENTLOOKUPCOLID", compareColumnName},
                {"CHILDLOOKUPCOLID", columnToTakeIds}
        }, null);
    }



    /**
     * Returns the physical table name of a module's table, or null when the table id at index 2 is
     * null; the module must have a details array.
     */
    private String getPhysicalTableNameForModule(String moduleId) throws  Exception {
        Long objId = (Long)this.dbInfo.getModDetsArr(moduleId)[2];
        if(objId == null) {
            return null;
        }
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        return (String)vc.viewDet[0];
    }

    /**
     * Resolves a display name, matched case-insensitively, to the column name at index 1 of the
     * view column details; an unknown display name throws a NullPointerException.
     */
    private String getColNameFromDispNameForModule(String moduleId, String colName) throws Exception {
        Long objId = (Long)this.dbInfo.getModDetsArr(moduleId)[2];
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        Object[] viewColDet = vc.allViewColLCaseDispNameMap.get(colName.toLowerCase());
        return (String) viewColDet[1];
    }

    /**
     * True as soon as any activity module is syncing.
     */
    public boolean isActivitiesModuleAdded() {
        boolean isAct = false;
        for(String mod: ACTIVITIES_MODULES) {
            if( isAct |= isModuleSyncing(mod)) {
                return isAct;
            }

        }
        return false;
    }

    /**
     * True as soon as any module in INVENTORY_REL_MODULES_MAP is syncing.
     */
    public boolean isInventoryModulesAdded() {
        boolean isAct = false;
        for(String mod: this.INVENTORY_REL_MODULES_MAP.keySet()) {
            if( isAct |= isModuleSyncing(mod)) {
                return isAct;
            }

        }
        return false;
    }

    @Override
    public boolean isModuleSyncing(String mod) {
        if(this.dbInfo.getSelModList().contains(mod) && this.dbInfo.getModDetsArr(mod) != null) {
            int status = ((Integer)this.dbInfo.getModDetsArr(mod)[1]).intValue();
            return status >=100 && status != 400 ? true : false;
        }
        return false;
    }

    /**
     * Copies the product name from the Products table into each syncing inventory module's
     * Product_Name.Product_Name column, matching the Products id column with the inventory
     * module's Product_Name column.
     */
    public void updateProducNameInLineItems() throws Exception{
        if(! isModuleSyncing("Products")) {
            return;
        }
        Long prdObjId = (Long)this.dbInfo.getModDetsArr("Products")[2];
        ViewConfig prdVC = ZDBCacheAPI.getConfig(prdObjId, req);
        String dispName = (String) ZRZohoCRMUtil.getZDBCRMColumnDet("Product_Name", prdVC);
        if(dispName != null) {
            String prdNameCol = dispName;
            String prdIdColName = (String) prdVC.allViewColLCaseDispNameMap.get("id")[1];
            for (String invModule : this.INVENTORY_REL_MODULES_MAP.keySet()) {
                if(! isModuleSyncing(invModule)) {
                    continue;
                }
                Long invModObjId = (Long) this.dbInfo.getModDetsArr(invModule)[2];
                ViewConfig invVC = ZDBCacheAPI.getConfig(invModObjId, this.req);
                String prdIdColNameInInv = (String) ZRZohoCRMUtil.getZDBCRMColumnDet("Product_Name", invVC);
                String prdNameColInInv = (String) ZRZohoCRMUtil.getZDBCRMColumnDet("Product_Name.Product_Name", invVC);
                if(prdIdColNameInInv != null && prdNameColInInv != null) {
                    ConnectorUtil.updateExtraColDetInfo(prdVC.getTableName(), invVC.getTableName(),
                            prdNameCol, prdNameColInInv, prdIdColName, prdIdColNameInInv, "");
                }
            }
        }
    }

    /**
     * Copies the campaign name from the Campaigns table into each syncing campaign member table,
     * matching the Campaigns id with the member's Campaign_Name column.
     */
    public void updateCampaignMemberNames() throws Exception{
        if(! isModuleSyncing("Campaigns")) {
            return;
        }
        Long modObjId = (Long)this.dbInfo.getModDetsArr("Campaigns")[2];
        ViewConfig modVC = ZDBCacheAPI.getConfig(modObjId, req);
        String dispName = (String) ZRZohoCRMUtil.getZDBCRMColumnDet("Campaign_Name", modVC);
        if(dispName != null) {
            String prdNameCol = dispName;
            String prdIdColName = (String) modVC.allViewColLCaseDispNameMap.get("id")[1];
            String [] campRelModules = {"Campaign_Leads_Members", "Campaign_Contacts_Members"};
            for (String relMods : campRelModules) {
                if(! isModuleSyncing(relMods)) {
                    continue;
                }
                Long relModObjId = (Long) this.dbInfo.getModDetsArr(relMods)[2];
                ViewConfig invVC = ZDBCacheAPI.getConfig(relModObjId, this.req);
                String campaignIdStr = (String) ZRZohoCRMUtil.getZDBCRMColumnDet("Campaign_Name", invVC);
                String campaignNameStr = (String) ZRZohoCRMUtil.getZDBCRMColumnDet("Campaign_Name.Campaign_Name", invVC);
                String prdIdColNameInInv =  campaignIdStr;
                String prdNameColInInv = campaignNameStr;
                if(prdIdColNameInInv != null && prdNameColInInv != null) {
                    ConnectorUtil.updateExtraColDetInfo(modVC.getTableName(), invVC.getTableName(),
                            prdNameCol, prdNameColInInv, prdIdColName, prdIdColNameInInv, "");
                 }
            }

        }
    }

    /**
     * Copies the lead first and last names into the Campaign_Leads_Members columns with display
     * names "lead first name" and "lead last name", matching the Leads id with the member's
     * Lead_Name column. A name is skipped when its column is missing on either side.
     */
    public void updateLeadNamesInMembers() throws Exception{
        if(! isModuleSyncing("Leads")) {
            return;
        }
        Long modObjId = (Long)this.dbInfo.getModDetsArr("Leads")[2];
        ViewConfig modVC = ZDBCacheAPI.getConfig(modObjId, req);
        String fName = (String) ZRZohoCRMUtil.getZDBCRMColumnDet("First_Name", modVC);
        String lName = (String) ZRZohoCRMUtil.getZDBCRMColumnDet("Last_Name", modVC);
        String[] leadNames = {fName, lName};
        for(String name: leadNames) {
            if (name != null) {
                String prdNameCol = name;
                String prdIdColName = (String) modVC.allViewColLCaseDispNameMap.get("id")[1];
                if (isModuleSyncing("Campaign_Leads_Members")) {
                    Long relModObjId = (Long) this.dbInfo.getModDetsArr("Campaign_Leads_Members")[2];
                    ViewConfig invVC = ZDBCacheAPI.getConfig(relModObjId, this.req);
                    String leadIdDispName = (String) ZRZohoCRMUtil.getZDBCRMColumnDet("Lead_Name", invVC);
                    String prdIdColNameInInv = leadIdDispName;
                    String leadNameKey = (name.equals(fName)) ? "lead first name".toLowerCase() : "lead last name".toLowerCase();
                    String prdNameColInInv = (invVC.allViewColLCaseDispNameMap.get(leadNameKey) != null) ? (String) invVC.allViewColLCaseDispNameMap.get(leadNameKey)[1] : null;
                    if (prdIdColNameInInv != null && prdNameColInInv != null) {
                        ConnectorUtil.updateExtraColDetInfo(modVC.getTableName(), invVC.getTableName(),
                                prdNameCol, prdNameColInInv, prdIdColName, prdIdColNameInInv, "");
                    }
                }
            }

        }
    }

    /**
     * Copies the contact full name into the "contact name" column of Campaign_Contacts_Members,
     * matching the Contacts id with the member's Contact_Name column.
     */
    public void updateContactNamesInMembers() throws Exception{
        if(! isModuleSyncing("Contacts")) {
            return;
        }
        Long modObjId = (Long)this.dbInfo.getModDetsArr("Contacts")[2];
        ViewConfig modVC = ZDBCacheAPI.getConfig(modObjId, req);
        String dispName = (String) ZRZohoCRMUtil.getZDBCRMColumnDet("Full_Name", modVC);
        if(dispName != null) {
            String prdNameCol = dispName;
            String prdIdColName = (String) modVC.allViewColLCaseDispNameMap.get("id")[1];
            if (isModuleSyncing("Campaign_Contacts_Members")) {
                Long relModObjId = (Long) this.dbInfo.getModDetsArr("Campaign_Contacts_Members")[2];
                ViewConfig invVC = ZDBCacheAPI.getConfig(relModObjId, this.req);
                String contactIdCol = (String) ZRZohoCRMUtil.getZDBCRMColumnDet("Contact_Name", invVC);
                String prdIdColNameInInv = contactIdCol;
                String prdNameColInInv = (invVC.allViewColLCaseDispNameMap.get("contact name") != null) ? (String) invVC.allViewColLCaseDispNameMap.get("contact name")[1] : null;
                if (prdIdColNameInInv != null && prdNameColInInv != null) {
                    ConnectorUtil.updateExtraColDetInfo(modVC.getTableName(), invVC.getTableName(),
                            prdNameCol, prdNameColInInv, prdIdColName, prdIdColNameInInv, "");
                }
            }
        }
    }

    /**
     * Sets the member table's "is lead active?" column from the Leads table, matching the Leads Id
     * column with the member's "lead id" column.
     */
    public void updateLeadActiveStatusInMemTbl() throws Exception{
        if(! isModuleSyncing("Campaign_Leads_Members")) {
            return;
        }
        String colName = "is lead active?";
        String isLeadActive = getColNameFromDispNameForModule("Campaign_Leads_Members", colName);
        String leadMemStatusTbl = getPhysicalTableNameForModule("Campaign_Leads_Members");
        String relIdColName = getColNameFromDispNameForModule("Campaign_Leads_Members", "lead id");
        String tableName = getPhysicalTableNameForModule("Leads");
        String idColName = getColNameFromDispNameForModule("Leads", "Id");
        updateActivityEntryInRelatedModules( leadMemStatusTbl, isLeadActive,tableName, idColName, relIdColName);
    }

    /**
     * Fills the owner name column of each syncing or sysdef module from the users table, matching
     * its Owner column with the users Id. The CRM user's name_format chooses first-last order when
     * it maps to 1 and last-first otherwise. The users module, currentUserInfo and the format
     * mapping must all be present.
     */
    public void updateDisplayName() throws Exception{
        String usrTbl = null;
        String modTbl = null;
        String usrIdCol = null;
        String modOwnerIdCol =  null;
        String modOwnerCol = null;
        String usrFNameCol = null;
        String usrLNameCol = null;

        String currFormat = this.currentUserInfo.getString("name_format");
        Integer format = this.CRM_DISPLAY_FORMAT.get(currFormat);
        long userObjId = (Long) this.dbInfo.getModDetsArr("users")[2];
        ViewConfig usrVC = ZDBCacheAPI.getConfig(userObjId, req);

        usrTbl =  (String)usrVC.viewDet[0];
        usrIdCol = (String)ZRZohoCRMUtil.getZDBCRMColumnDet("Id", usrVC);
        usrFNameCol = (String) ZRZohoCRMUtil.getZDBCRMColumnDet("first_name", usrVC);
        usrLNameCol = (String) ZRZohoCRMUtil.getZDBCRMColumnDet("last_name", usrVC);

        for(String moduleId: this.dbInfo.getRunningModsList()) {

            JSONObject usrModDets = this.usrModInfo.get(moduleId);
            String generatedType = usrModDets.has("generated_type") ? usrModDets.getString("generated_type") : "";

            // Modules whose metadata has generated_type "sysdef" are updated even when not
            // syncing.
            if (! (isModuleSyncing(moduleId) || generatedType.equals("sysdef"))) {
               continue;
            }
            long objId = (Long) this.dbInfo.getModDetsArr(moduleId)[2];
            ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
            modTbl =  (String)vc.viewDet[0];;
            modOwnerCol = (String)ZRZohoCRMUtil.getZDBCRMColumnDet("Owner.first_name", vc);
            modOwnerIdCol = (String)ZRZohoCRMUtil.getZDBCRMColumnDet("Owner", vc);
            // The update runs only when the module has both owner columns and the users table has
            // both name columns.
            if(modOwnerIdCol != null && modOwnerCol != null && usrFNameCol != null && usrLNameCol != null) {
            String formatQry = ((format.intValue() == 1) ? "ZDBUpdFirstLastNameFrmt" : "ZDBUpdLastFirstNameFrmt");
            String sql = SQLQueryAPI.getSQLString(formatQry, new Object[][] {
                    {"USERTABLE", usrTbl},
                    {"MODULETABLE", modTbl},
                    {"USERIDCOL", usrIdCol},
                    {"MODOWNERIDCOL", modOwnerIdCol},
                    {"MODOWNERCOL", modOwnerCol},
                    {"USERFNAMECOL", usrFNameCol},
                    {"USERLNAMECOL", usrLNameCol},
            });
            SQLQueryAPI.executeUpdate(sql, null);
            }
        }
    }

}
