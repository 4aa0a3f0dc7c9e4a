/*
 * Sets up a Jira connection and keeps its tables in sync by fetching data over the Jira REST API
 * and importing it module by module. setupProcess creates or extends the database from templates,
 * stores connection and project details, and registers a deletion webhook for the on-premise
 * service. initialProcess and syncProcess choose an access token for the service, rebuild
 * modFieldsMap through processFieldList, and then call downloadAndImportData.
 * downloadAndImportData fetches issues, projects, sprints and users once into a shared
 * JIRADataFactory, then writes and imports each module in its own transaction. For the on-premise
 * services, a sync with a live webhook runs in mode 2 (incremental) and then deletes the rows
 * named by stored webhook messages; without a live webhook it reloads fully in mode 1 and calls
 * doPostSetupOperations again.
 */
package com.zoho.reports.connector.jira;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.webhooks.WebhookConstants;
import com.zoho.reports.webhooks.ZRJiraWebhookHandler;
import com.zoho.reports.webhooks.ZRWebhookUtil;

import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Connector for the Jira services; the inherited info and dbInfo fields are cast to their Jira
 * types wherever Jira-specific fields are needed.
 */
public class JIRAConnector extends Connector {
    private static final Logger      LOGGER          = Logger.getLogger(JIRAConnector.class.getName());
    /**
     * Created fresh at the start of each downloadAndImportData and cleared and nulled at its end,
     * so downloadDataForMod and deleteRecords can use it only while that loop runs.
     */
    JIRADataFactory                  jiraDataFactory = null;
    /**
     * Rebuilt by every processFieldList call, so it must run before downloadAndImportData or
     * removeWebhookMsgsForMods in the same cycle; keys come from element 4 of each module's detail
     * array.
     */
    Map<String, JiraModule>          modFieldsMap;

    public JIRAConnector() throws Exception {
        super(ConnectorService.JIRASOFT_OP.getGroup());
    }

    public JIRAConnector(long connectorDBInfoId, ZDBRequest req) throws Exception {
        super(ConnectorService.JIRASOFT_OP.getGroup(), connectorDBInfoId, req);
    }

    public JIRAConnCommInfo getCommonInfo() {
        return (JIRAConnCommInfo) info;
    }

    public JIRADBInfo getDBInfo() {
        return (JIRADBInfo) dbInfo;
    }

    @Override
    public String getClientName() {
        return dbInfo.getClientName();
    }

    @Override
    public String getTimeZoneFromReq(ZDBRequest req) {
        // Ignores the request and returns the JVM's default time zone ID.
        return Calendar.getInstance().getTimeZone().getID();
    }

    /**
     * Only the two on-premise services register a webhook; any other service gets an empty string
     * back. The webhook's callback URL carries this connector's id, the JIRAWEBHOOKNOTIFY action
     * and a module id of 0. Only issue and worklog deletions are subscribed: an incremental fetch
     * by update time cannot return deleted items, so these events are what later lets
     * removeWebhookMsgsForMods drop their rows.
     */
    private Object registerWebHook(ZDBRequest req, String accessToken, String clientName, String service) throws Exception {
        if (service.equals(ConnectorService.JIRASOFT_OP.getService())) {
            // clientName is the ACCOUNT parameter during setup and the stored base URL during
            // sync, so the endpoint is resolved against whichever of these the caller passes.
            String url = clientName + "/rest/webhooks/1.0/webhook";
            JSONObject webHook = new JSONObject();
            webHook.put("name", ZDBDomainAPI.getProductName() + " JS");
            webHook.put("url", WebhookConstants.WEBHOOK_BASE_URL + '?' + "CONNDBINFOID" + '=' + dbInfo.connectorDBInfoId + '&' + "ZOHO_ACTION" + "=JIRAWEBHOOKNOTIFY&" + "CONNMODINFOID" + '=' + 0);
            JSONArray events = new JSONArray();
            events.add("jira:issue_deleted");
            events.add("worklog_deleted");
            webHook.put("events", events);
            // Returns the parsed response so that doPostSetupOperations can read the new webhook's
            // "self" URL from it.
            return new JSONParser().parse(JIRAConnUtil.doApiCall(req, dbInfo.connectorDBInfoId, url, "POST", accessToken, null, webHook.toString()));
        } else if (service.equals(ConnectorService.JIRASD_OP.getService())) {
            JSONObject webHook = new JSONObject();
            webHook.put("name", ZDBDomainAPI.getProductName() + " JSD");
            webHook.put("url", WebhookConstants.WEBHOOK_BASE_URL + '?' + "CONNDBINFOID" + '=' + dbInfo.connectorDBInfoId + '&' + "ZOHO_ACTION" + "=JIRAWEBHOOKNOTIFY&" + "CONNMODINFOID" + '=' + 0);
            JSONArray events = new JSONArray();
            events.add("jira:issue_deleted");
            events.add("worklog_deleted");
            webHook.put("events", events);
            // This branch uses the stored base URL and stored refresh token rather than the
            // clientName and accessToken arguments.
            return new JSONParser().parse(JIRAConnUtil.doApiCall(req, dbInfo.connectorDBInfoId, ((JIRADBInfo) dbInfo).getBaseURL() + "/rest/webhooks/1.0/webhook", "POST", ((JIRADBInfo) dbInfo).getRefreshToken(), null, webHook.toString()));
        }
        return "";
    }

    /**
     * Sends a DELETE for the stored webhook id. Any exception is logged and swallowed, and "" is
     * returned, so the connector deletion that calls this still proceeds.
     */
    private Object removeWebhook(ZDBRequest req, String service) {
        if (!service.equals(ConnectorService.JIRASOFT_OP.getService()) && !service.equals(ConnectorService.JIRASD_OP.getService())) {
            return "";
        }
        Object response = "";
        try {
            response = new JSONParser().parse(JIRAConnUtil.doApiCall(req, dbInfo.connectorDBInfoId, ((JIRADBInfo) dbInfo).getBaseURL() + "/rest/webhooks/1.0/webhook" + "/" + ((JIRADBInfo) dbInfo).getWebhookID(), "DELETE", ((JIRADBInfo) dbInfo).getRefreshToken(), null, null));
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "#{0}# Error occurred while removing removing webhook for connector : {1}. Response : {2}", new Object[] { dbInfo.getConnServiceName(), dbInfo.connectorDBInfoId, response });
        }
        return response;
    }

    /**
     * For each selected module, builds a JiraModule from its stored details. Every selected module
     * goes into modFieldsMap, but only modules in the running-modules map get their fields
     * processed for the given mode.
     */
    private void processFieldList(ZDBRequest request, int mode) throws Exception {
        modFieldsMap = new HashMap<String, JiraModule>();
        for (int i = 0; i < dbInfo.selModules.size(); i++) {
            String moduleName = dbInfo.selModules.get(i);
            final Object[] connModInfoDet = dbInfo.getModDetsArr(moduleName);
            final JiraModule jiraModule = JIRAConnUtil.getJiraModule(this, connModInfoDet, request);
            if (dbInfo.getRunningModsMap().containsKey(moduleName)) {
                jiraModule.processSelectedFields(mode);
            }
            modFieldsMap.put((String) connModInfoDet[4], jiraModule);
            LOGGER.log(Level.INFO, "#{0}# :: Fields processed for the module : {1}", new Object[] { dbInfo.getConnServiceName(), moduleName });
        }
    }

    /**
     * For the on-premise service, stores the token together with the host, port and protocol taken
     * from the ACCOUNT URL; an ACCOUNT with no explicit port makes getPort() return -1, which is
     * stored as "-1". For the cloud service, stores the client id and secret encrypted, along with
     * the user id and refresh token. Any other service stores nothing.
     */
    private void saveJIRAConnDetails(ZDBRequest req, long connDBInfoId, String service) throws Exception {
        if (service.equals(ConnectorService.JIRASOFT_OP.getService())) {
            String accessToken = req.getRequiredParam("TOKEN");
            URL jiraUrl = new URL(req.getParameter("ACCOUNT"));
            JIRAConnUtil.insertJIRAConnDbInfo(connDBInfoId, info.getAuthType(req, service), "", "", "", "", accessToken, jiraUrl.getHost(), String.valueOf(jiraUrl.getPort()), jiraUrl.getProtocol(), service);
        } else if (service.equals(ConnectorService.JIRASOFT_CLOUD.getService())) {
            String userId = req.getRequiredParam("USERID");
            String refreshToken = req.getRequiredParam("REFRESHTOKEN");
            String clientID = req.getRequiredParam("CLIENTID");
            String clientSecret = req.getRequiredParam("CLIENTSECRET");
            JIRAConnUtil.insertJIRAConnDbInfo(connDBInfoId, info.getAuthType(req, service), "", EARUtil.encrypt(clientID), EARUtil.encrypt(clientSecret), userId, refreshToken, "", "", "", service);
        }
    }

    @Override
    public org.json.JSONObject getTokenValidationDets(ZDBRequest req) throws Exception {
        org.json.JSONObject tokenDets = new org.json.JSONObject();
        if (dbInfo.getConnServiceName().equals(ConnectorService.JIRASOFT_OP.getService())) {
            String code = req.getParam("CODE");
            tokenDets.put("token", code);
            tokenDets.put("is_user_consent_req", false);
        }
        return tokenDets;
    }

    @Override
    public ArrayList<String> getSelSubEntities(ZDBRequest req) throws Exception {
        return ((JIRADBInfo) dbInfo).getImportedProjs();
    }

    @Override
    public String getTokenValidity(ZDBRequest req) throws Exception {
        try {
            String accessToken = "";
            if (dbInfo.getConnServiceName().equals(ConnectorService.JIRASOFT_OP.getService()) || dbInfo.getConnServiceName().equals(ConnectorService.JIRASD_OP.getService())) {
                accessToken = ((JIRADBInfo) dbInfo).getRefreshToken();
            } else if (dbInfo.getConnServiceName().equals(ConnectorService.JIRASOFT_CLOUD.getService())
                || (dbInfo.getConnServiceName().equals(ConnectorService.JIRASD_CLOUD.getService()))) {
                // Cloud services store a refresh token, which is exchanged here for an access
                // token by using the stored client id and secret.
                accessToken = JIRAConnUtil.getAccessTokenFromRefreshToken(((JIRADBInfo) dbInfo).getRefreshToken(), ((JIRADBInfo) dbInfo).getClientID(), ((JIRADBInfo) dbInfo).getClientSecret());
            }
            JSONArray projs = loadProjects(req, accessToken, null);
            if (projs != null) {
                return I18NAPI.getValForRequest(req, "zrpt.conn.authtoken_active");
            } else {
                return I18NAPI.getValForRequest(req, "zrpt.conn.js.authtoken_revoked");
            }
        } catch (Exception e) {
            return I18NAPI.getValForRequest(req, "zrpt.conn.js.authtoken_revoked");
        }
    }

    @Override
    public void updateAuthDetails(ZDBRequest req, org.json.JSONObject returnValues) throws Exception {
        if (dbInfo.getConnServiceName().equals(ConnectorService.JIRASOFT_OP.getService())) {
            String accessToken = req.getRequiredParam("TOKEN");
            JIRAConnUtil.updateJIRAConnDbInfo(req, dbInfo.connectorDBInfoId, "", "", accessToken);
            returnValues.put("confirmed", true);
            returnValues.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.js.authtoken_active"));
        } else if (dbInfo.getConnServiceName().equals(ConnectorService.JIRASOFT_CLOUD.getService())) {
            String userId = req.getRequiredParam("USERID");
            req.getRequiredParam("TOKEN");
            String refreshToken = req.getRequiredParam("REFRESHTOKEN");
            String userName = req.getRequiredParam("USERNAME");
            JIRAConnUtil.updateJIRAConnDbInfo(req, dbInfo.connectorDBInfoId, "", userId, refreshToken);
            returnValues.put("confirmed", true);
            // USERNAME arrives encrypted and is decrypted only for the response.
            returnValues.put("client_name", EARUtil.decrypt(userName));
            returnValues.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.js.authtoken_active"));
        }
    }

    /**
     * Only the on-premise service registers a webhook here. Its id is the last path segment of the
     * returned "self" URL, so a self URL ending in "/webhook/42" stores 42; a missing "self" field
     * or a non-numeric segment makes this throw.
     */
    private void doPostSetupOperations(ZDBRequest req, String accessToken, String clientName, String service) throws Exception {
        if (service.equals(ConnectorService.JIRASOFT_OP.getService())) {
            Object jsonResponse = registerWebHook(req, accessToken, clientName, service);
            String webhookUrl = (String) JIRAConnUtil.getFieldFromJO(jsonResponse, "self");
            String clientWhId = webhookUrl.substring(webhookUrl.lastIndexOf("/") + 1);
            ((JIRADBInfo) dbInfo).setWebhookID(Long.parseLong(clientWhId));
            LOGGER.log(Level.INFO, "#{0}# Webhook Created --> {1}", new Object[] { dbInfo.getConnServiceName(), jsonResponse });
        }
    }

    @Override
    public String getImportType(int importMode, boolean isFirstTime, String mod) {
        switch (importMode) {
            case 1: {
                return "TRUNCATEADD";
            }
            case 2: {
                if (mod.equals("Worklogs") || mod.equals("Issues") || mod.equals("Affected Versions") || mod.equals("Fix Versions") || mod.equals("Components Mapping") || mod.equals("Sprints Mapping")) {
                    return "UPDATEADD";
                }
                return "TRUNCATEADD";
            }
        }
        return null;
    }

    @Override
    public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception {
        setupProcess(req, dbId, service);
    }

    /**
     * A null dbId means a new database is created from the module templates; otherwise the
     * template tables are copied into the existing database under a connection suffix. Connection
     * details, selected project ids and user info are then stored against the id returned by
     * storeInitialInfo. After that, the webhook is registered and the initial and sync schedules
     * are added, in that order.
     */
    public HashMap<String, Object> setupProcess(ZDBRequest req, Long dbId, String service) throws Exception {
        HashMap<String, Object> hm = new HashMap<String, Object>();
        boolean isNewDB = (dbId == null) ? true : false;
        // Services other than the two software services keep an empty client name.
        String clientName = "";
        if (service.equals(ConnectorService.JIRASOFT_OP.getService())) {
            clientName = req.getParameter("ACCOUNT");
        } else if (service.equals(ConnectorService.JIRASOFT_CLOUD.getService())) {
            clientName = EARUtil.decrypt(req.getParameter("USERNAME"));
        }
        ArrayList<String> selModuleList = new ArrayList<String>(getSelectedModulesFromRequest(req).keySet());
        if (!isNewDB) {
            String connSuffix = getConnSuffixForSetupCreation(req, service, 1, clientName, dbId);
            copyInSameDB(req, getTempSelModsList(selModuleList), connSuffix, dbId, service);
            hm.put("DBNAME", ZDBCacheAPI.getDBConfig(dbId, req).getDBName());
        } else {
            dbId = copyDatabase(req, getTempSelModsList(selModuleList), false, service);
            hm.put("DBNAME", req.getParameter("DATABASENAME"));
        }
        hm.put("EMAILID", req.getEmailId());
        hm.put("CREATEDNEWDB", isNewDB);
        hm.put("DBID", dbId);
        LOGGER.log(Level.INFO, "#{0}# Setup created DBID : {1} , IsNewDB : {2}", new Object[] { service, dbId, isNewDB });
        long connDBInfoId = storeInitialInfo(req, (HashMap<String, JSONDefaultLoader.Module>) JIRAConnUtil.modidVsDetails, isNewDB, selModuleList, dbId, 0, clientName, 0, service);
        saveJIRAConnDetails(req, connDBInfoId, service);
        insSelProjIds(connDBInfoId, req);
        ConnectorUtil.insConnectorUserInfo(clientName, req.getZUID(), dbId, dbInfo.connectorDBInfoId, service);
        // TOKEN is required for every service and is decrypted before it is used for the webhook
        // call.
        String accessToken = (String) req.getRequiredParam("TOKEN");
        doPostSetupOperations(req, EARUtil.decrypt(accessToken), clientName, service);
        addInitialSch(req);
        addSyncSch(req, false);
        LOGGER.log(Level.INFO, "#{0}# Setup process completed for : {1}", new Object[] { service, dbId });
        return hm;
    }

    /**
     * Maps each module name to its templateName attribute, keeping the order of the input list.
     */
    public ArrayList<String> getTempSelModsList(ArrayList<String> selModList) throws Exception {
        ArrayList<String> tempSelModList = new ArrayList<String>();
        for (String mod : selModList) {
            tempSelModList.add(((JIRAConnCommInfo) info).getAttrValueForMod(mod, "templateName"));
        }
        return tempSelModList;
    }

    /**
     * Initial fetch in mode 1. downloadAndImportData forces the start time to 0 in this mode, so
     * the last successful fetch time passed in has no effect. On failure, the error handler runs
     * and the exception is rethrown. The finally block always removes downloaded files and the
     * initial schedule, whether the run succeeds or fails.
     */
    public void initialProcess(ZDBRequest req) throws Exception {
        String service = dbInfo.getConnServiceName();
        try {
            LOGGER.log(Level.INFO, "#{0}# Initial Process started for the DBID : {1}", new Object[] { service, dbInfo.getDBID() });
            doPreInitialFetchOperations(req);
            String accessToken = "";
            // Services other than the on-premise and cloud software services keep an empty token.
            if (service.equals(ConnectorService.JIRASOFT_OP.getService())) {
                accessToken = ((JIRADBInfo) dbInfo).getRefreshToken();
            } else if (service.equals(ConnectorService.JIRASOFT_CLOUD.getService())) {
                accessToken = JIRAConnUtil.getAccessTokenFromRefreshToken(((JIRADBInfo) dbInfo).getRefreshToken(), ((JIRADBInfo) dbInfo).getClientID(), ((JIRADBInfo) dbInfo).getClientSecret());
            }
            JIRAConnUtil.initModuleDetails(service);
            // Clears files from any earlier run before a new download; the call in the finally
            // block uses false instead.
            deleteAllDownloadedFiles(req, true);
            processFieldList(req, 1);
            downloadAndImportData(1, req, accessToken, dbInfo.getLastSuccessfulFetchTime(), service);
            final long syncCompletedTime = System.currentTimeMillis();
            LOGGER.log(Level.INFO, "#{0}# Time taken for sync cycle : {1}", new Object[] { service, syncCompletedTime - startTime });
            // Success handling runs only after every module has imported, because any module
            // failure throws out of downloadAndImportData first.
            sendInitialSuccessMail(req);
            updateInitialSyncStatus(startTime, req);
            LOGGER.log(Level.INFO, "#{0}# Initial Process successful for the DBID : {1}", new Object[] { service, dbInfo.getDBID() });
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "exception", ex);
            LOGGER.log(Level.SEVERE, "#{0}# Initial Fetch Failure for DBID : {1}, Exception: {2}", new Object[] { service, dbInfo.getDBID(), ex });
            handleConnErrorOnInitial(req, ex);
            throw ex;
        } finally {
            deleteAllDownloadedFiles(req, false);
            removeInitialSch();
        }
    }

    /**
     * The schedule status change, the post-success operations and the new fetch time are committed
     * in one transaction. The time passed in is startTime, so the next incremental sync queries
     * from when this run began and picks up changes made while it was still running.
     */
    private void updateInitialSyncStatus(final long syncDurationEndtime, final ZDBRequest req) throws Exception {
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                changeSyncSchStatus(true);
                doPostSchedulerSuccessOperations(req, 1);
                dbInfo.setLastSuccessfulFetchTime(syncDurationEndtime);
                return true;
            }
        }, null);
    }

    /**
     * Regular sync. Module selection changes are applied before the field lists are rebuilt. Only
     * the on-premise services can run incrementally, and only while their webhook is confirmed
     * live, because deletions reach the connector only through webhook messages; every other case
     * reloads fully in mode 1.
     */
    public void syncProcess(ZDBRequest req) throws Exception {
        String service = dbInfo.getConnServiceName();
        try {
            LOGGER.log(Level.INFO, "#{0}# Sync Process started for the DBID : {1}", new Object[] { service, dbInfo.getDBID() });
            doPreSyncOperations(req);
            String accessToken = "";
            if (service.equals(ConnectorService.JIRASOFT_OP.getService())) {
                accessToken = ((JIRADBInfo) dbInfo).getRefreshToken();
            } else if (service.equals(ConnectorService.JIRASOFT_CLOUD.getService())) {
                accessToken = JIRAConnUtil.getAccessTokenFromRefreshToken(((JIRADBInfo) dbInfo).getRefreshToken(), ((JIRADBInfo) dbInfo).getClientID(), ((JIRADBInfo) dbInfo).getClientSecret());
            }
            JIRAConnUtil.initModuleDetails(service);
            // Must run before processFieldList so that newly selected or deselected modules are
            // reflected in modFieldsMap.
            handleModuleSelDeSel(req, this, JIRAConnUtil.modidVsDetails, null);
            if (service.equals(ConnectorService.JIRASOFT_OP.getService()) || service.equals(ConnectorService.JIRASD_OP.getService())) {
                boolean isWebhookAlive = checkWebhookStatus(req, accessToken);
                if (isWebhookAlive) {
                    processFieldList(req, 2);
                    downloadAndImportData(2, req, accessToken, dbInfo.getLastSuccessfulFetchTime(), service);
                    // Rows for items deleted in Jira are removed using the webhook messages stored
                    // up to this run's start time.
                    removeWebhookMsgsForMods(startTime, req, service);
                } else {
                    // With the webhook down, deletions may have been missed, so all data is
                    // reloaded and doPostSetupOperations is called again.
                    processFieldList(req, 1);
                    downloadAndImportData(1, req, accessToken, dbInfo.getLastSuccessfulFetchTime(), service);
                    doPostSetupOperations(req, accessToken, ((JIRADBInfo) dbInfo).getBaseURL(), service);
                }
            } else {
                processFieldList(req, 1);
                downloadAndImportData(1, req, accessToken, dbInfo.getLastSuccessfulFetchTime(), service);
            }
            final long syncCompletedTime = System.currentTimeMillis();
            LOGGER.log(Level.INFO, "#{0}# Time taken for sync cycle : {1}", new Object[] { service, syncCompletedTime - startTime });
            // Stamps startTime, not the completion time, as the last fetch time, so updates made
            // during this run are fetched again next time.
            updateStatus(req, startTime);
            LOGGER.log(Level.INFO, "#{0}# Sync Process successful for the DBID : {1}", new Object[] { service, dbInfo.getDBID() });
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "#{0}# Sync Failure for DBID : {1}", new Object[] { service, dbInfo.getDBID() });
            handleConnErrorOnSync(req, ex);
            throw ex;
        } finally {
            // Downloaded files are kept after the run when getDBStatus() returns 4; otherwise they
            // are removed whether the sync succeeded or failed.
            if (dbInfo.getDBStatus() != 4) {
                deleteAllDownloadedFiles(req, false);
            }
        }
    }

    /**
     * Treats an empty response, an empty object, an "enabled" value other than "true", or any
     * exception (including a missing "enabled" field) as a dead webhook; the webhook counts as
     * live only when the fetched definition reports enabled as true.
     */
    private boolean checkWebhookStatus(ZDBRequest req, String accessToken) throws Exception {
        String url = ((JIRADBInfo) dbInfo).getBaseURL() + "/rest/webhooks/1.0/webhook" + "/" + getDBInfo().getWebhookID();
        try {
            String resp = JIRAConnUtil.doApiCall(req, dbInfo.connectorDBInfoId, url, "GET", accessToken, null, null);
            if (resp == null || resp.isEmpty()) {
                return false;
            }
            JSONObject json = (JSONObject) new JSONParser().parse(resp);
            if (json == null || json.isEmpty() || !json.get("enabled").toString().equals("true")) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Post-success operations, the stored last fetch time, the in-memory fetch time and the
     * cache-modified flag are updated together in one transaction.
     */
    private void updateStatus(ZDBRequest req, final long currentSyncFetchTime) throws Exception {
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                doPostSchedulerSuccessOperations(req, 2);
                ConnectorUtil.updConnDBLastFetchTime(dbInfo.getConnectorDBInfoId(), currentSyncFetchTime);
                dbInfo.setLastSuccessfulFetchTime(currentSyncFetchTime);
                ZDBCacheAPI.setDBConfigModified(Long.valueOf(dbInfo.getDBID()), req);
                return true;
            }
        }, null);
    }

    /**
     * Loads data shared by all modules into the factory under the keys ISSUES, PROJECTS,
     * ALLPROJECTS, SPRINTS (on-premise software only) and USERS. PROJECTS holds only the imported
     * and to-be-added projects, while ALLPROJECTS holds every project visible to the token;
     * deleteRecords compares the two.
     */
    public void preDownloadOperations(ZDBRequest req, JIRADataFactory jiraDataFactory, String accessToken, int mode, long fromTime) throws Exception {
        ArrayList<String> ids = ((JIRADBInfo) dbInfo).getImportedProjs();
        ids.addAll(((JIRADBInfo) dbInfo).getToAddProjs());
        // ids.toString() yields a form like "[10, 20]"; loadIssues strips the brackets to get the
        // JQL project list.
        JSONArray issues = loadIssues(req, accessToken, ids.toString(), mode, fromTime);
        jiraDataFactory.saveObjToFactory("ISSUES", issues);
        // LinkedIssues and SoftwareCustomFields read the issues back from the IssuesData folder.
        File issuesDataFolder = new File(CONNECTOR_FILE_DIR + "/" + dbInfo.connectorDBInfoId + "/IssuesData");
        issuesDataFolder.mkdirs();
        try (FileWriter issuesWriter = new FileWriter(new File(issuesDataFolder, "Issues.json"))) {
            issues.writeJSONString(issuesWriter);
        }
        jiraDataFactory.saveObjToFactory("PROJECTS", loadProjects(req, accessToken, ids));
        jiraDataFactory.saveObjToFactory("ALLPROJECTS", loadProjects(req, accessToken, null));
        if ((dbInfo.getConnServiceName()).equals(ConnectorService.JIRASOFT_OP.getService())) {
            jiraDataFactory.saveObjToFactory("SPRINTS", loadSprints(req, accessToken, ids));
        }
        jiraDataFactory.saveObjToFactory("USERS", loadUsers(req, accessToken));
        LOGGER.log(Level.INFO, "#{0}# Predownloaded opertion is completed.", new Object[] { dbInfo.getConnServiceName() });
    }

    /**
     * Pages through the search endpoint. In mode 1, issues created at or after fromTime are
     * selected; in mode 2, issues updated at or after fromTime. With ids "[10, 20]" in mode 1, the
     * query becomes "project in(10, 20)  AND created >= 0 ORDER BY KEY ASC". Attachments,
     * descriptions and comments are excluded from the fields.
     */
    private JSONArray loadIssues(ZDBRequest req, String accessToken, String projIds, int mode, long fromTime) throws Exception {
        JSONArray result = new JSONArray();
        JSONArray issues;
        // drop the surrounding brackets of the list's string form
        projIds = projIds.substring(1, projIds.length() - 1);
        String jql = (mode == 1) ? " AND created >= " + fromTime + " ORDER BY KEY ASC" : "AND updated >= " + fromTime + " ORDER BY KEY ASC";
        Map<String, String> params;
        JSONParser parser;
        String url;
        int startAt = 0;
        do {
            params = new HashMap<String, String>();
            params.put("jql", "project in(" + projIds + ") " + jql);
            params.put("startAt", String.valueOf(startAt));
            params.put("fields", "*all,-attachment,-description,-comment");
            params.put("maxResults", String.valueOf(JIRAConnConstants.ISSUES_PER_FETCH));
            url = ((JIRADBInfo) dbInfo).getBaseURL() + "/rest/api/2/search";
            parser = new JSONParser();
            issues = (JSONArray) ((JSONObject) parser.parse(JIRAConnUtil.doApiCall(req, dbInfo.connectorDBInfoId, url, "GET", accessToken, params, null))).get("issues");
            if (issues != null && issues.size() > 0) {
                result.addAll(issues);
            }
            // Paging stops at the first page shorter than ISSUES_PER_FETCH. If that constant were
            // 50, then 120 issues would take pages of 50, 50 and 20, and 100 issues would need a
            // third, empty request.
            startAt += JIRAConnConstants.ISSUES_PER_FETCH;
        } while (issues != null && issues.size() == JIRAConnConstants.ISSUES_PER_FETCH);
        return result;
    }

    /**
     * With a list of ids, fetches each project separately and appends it; with null, lists every
     * project. A top-level response that is a single object is appended, an array is merged in,
     * and any other parsed value adds nothing. Fields for the lead, project keys and issue types
     * are expanded.
     */
    public JSONArray loadProjects(ZDBRequest req, String accessToken, ArrayList<String> ids) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("expand", "lead,projectKeys,issueTypes");
        JSONArray res = new JSONArray();
        JSONParser parser = new JSONParser();
        if (ids != null) {
            for (String id : ids) {
                String url = ((JIRADBInfo) dbInfo).getBaseURL() + "/rest/api/2/project" + "/" + id;
                String response = JIRAConnUtil.doApiCall(req, dbInfo.connectorDBInfoId, url, "GET", accessToken, params, null);
                res.add((JSONObject) parser.parse(response));
            }
        } else {
            String url = ((JIRADBInfo) dbInfo).getBaseURL() + "/rest/api/2/project";
            String response = JIRAConnUtil.doApiCall(req, dbInfo.connectorDBInfoId, url, "GET", accessToken, params, null);
            Object parsedResponse = parser.parse(response);
            if (parsedResponse instanceof JSONObject) {
                res.add((JSONObject) parser.parse(response));
            } else if (parsedResponse instanceof JSONArray) {
                res.addAll((JSONArray) parser.parse(response));
            }
        }
        return res;
    }

    /**
     * For each project, takes its boards; if the first board is a scrum board, appends the sprints
     * listed at that board's self URL plus "/sprint". Any exception ends the whole loop, and the
     * sprints gathered so far are returned.
     */
    private JSONArray loadSprints(ZDBRequest req, String accessToken, ArrayList<String> ids) {
        JSONArray res = new JSONArray();
        JSONObject temp;
        JSONParser parser = new JSONParser();
        try {
            String url = ((JIRADBInfo) dbInfo).getBaseURL() + "/rest/agile/1.0/board";
            for (String id : ids) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("projectKeyOrId", id);
                String response = JIRAConnUtil.doApiCall(req, dbInfo.connectorDBInfoId, url, "GET", accessToken, params, null);
                temp = (JSONObject) parser.parse(response);
                if (!(((JSONArray) temp.get("values")).size() > 0)) {
                    continue;
                }
                // only the first board of the project is checked, and only scrum boards have sprints
                temp = (JSONObject) ((JSONArray) temp.get("values")).get(0);
                if (!temp.get("type").equals("scrum")) {
                    continue;
                }
                String sprintUrl = (String) temp.get("self") + "/sprint";
                temp = (JSONObject) new JSONParser().parse(JIRAConnUtil.doApiCall(req, dbInfo.connectorDBInfoId, sprintUrl, "GET", accessToken, null, null));
                res.addAll((JSONArray) temp.get("values"));
            }
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Pages through user search, using USERS_PER_FETCH per page and stopping at the first short
     * page. Any exception ends paging, and the users gathered so far are returned.
     */
    private JSONArray loadUsers(ZDBRequest req, String accessToken) {
        JSONArray res = new JSONArray();
        boolean endOfUsersList = false;
        int startAt = 0;
        try {
            String url = ((JIRADBInfo) dbInfo).getBaseURL() + "/rest/api/2/user/search";
            Map<String, String> params;
            JSONParser parser;
            JSONArray usersList;
            JSONObject user;
            while (!endOfUsersList) {
                params = new HashMap<String, String>();
                if (dbInfo.getConnServiceName().equals(ConnectorService.JIRASOFT_OP.getService())) {
                    // Both services send the same quoted-empty username value as the search term.
                    params.put("username", "\"\"");
                } else if (dbInfo.getConnServiceName().equals(ConnectorService.JIRASOFT_CLOUD.getService())) {
                    params.put("username", "\"\"");
                }
                params.put("maxResults", String.valueOf(JIRAConnConstants.USERS_PER_FETCH));
                params.put("startAt", String.valueOf(startAt));
                parser = new JSONParser();
                usersList = (JSONArray) parser.parse(JIRAConnUtil.doApiCall(req, dbInfo.connectorDBInfoId, url, "GET", accessToken, params, null));
                startAt += JIRAConnConstants.USERS_PER_FETCH;
                if (usersList.size() < JIRAConnConstants.USERS_PER_FETCH) {
                    endOfUsersList = true;
                }
                for (int i = 0; i < usersList.size(); i++) {
                    user = (JSONObject) usersList.get(i);
                    // skip add-on users
                    String email = (String) user.get("emailAddress");
                    if (email != null && email.contains("@connect.atlassian.com")) {
                        continue;
                    }
                    res.add(user);
                }
            }
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * SUBENTITIES must be a JSON array of numeric strings, such as ["10001","10002"], which
     * becomes two rows of (connDBInfoId, id, 0). A non-string element or a non-numeric string
     * throws before anything is inserted.
     */
    public void insSelProjIds(Long connDBInfoId, ZDBRequest req) throws Exception {
        org.json.JSONArray projectIds = new org.json.JSONArray(req.getRequiredParam("SUBENTITIES"));
        List<Object[]> list = new ArrayList<Object[]>();
        for (int i = 0; i < projectIds.length(); i++) {
            Object[] cntrModInfo = { connDBInfoId, Integer.parseInt(projectIds.getString(i)), 0 };
            list.add(cntrModInfo);
        }
        String sql = SQLQueryAPI.getSQLString("JiraInsSelProjs", new Object[][] { { "PROJ", list } });
        SQLQueryAPI.executeUpdate(sql, null);
    }

    /**
     * Mode 1 resets the start time to 0, so all issues are fetched. Each module is first marked
     * with status 3 in its own transaction, then downloaded and imported in a new transaction. The
     * first module that fails gets its failure status recorded, and the exception is rethrown,
     * which stops the remaining modules. Modules are taken in HashMap iteration order, which is
     * unspecified.
     */
    public void downloadAndImportData(final int mode, final ZDBRequest req, final String accessToken, long connFromTime, final String service) throws Exception {
        jiraDataFactory = new JIRADataFactory();
        connFromTime = (mode == 1) ? 0L : connFromTime;
        LOGGER.log(Level.INFO, "#{0}# Pre-download process started for connector : {1}", new Object[] { service, dbInfo.connectorDBInfoId });
        preDownloadOperations(req, jiraDataFactory, accessToken, mode, connFromTime);
        LOGGER.log(Level.INFO, "#{0}# Pre-download process finished for connector : {1}", new Object[] { service, dbInfo.connectorDBInfoId });
        for (Map.Entry<String, JiraModule> moduleEntry : modFieldsMap.entrySet()) {
            final JiraModule module = moduleEntry.getValue();
            ConnectorUtil.updConnModStatusInNewTxn(module.getModuleInfoId(), 3L);
            try {
                ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                    @Override
                    public boolean executeCode(Object callBackData) throws Exception {
                        downloadDataForMod(module, mode, accessToken, service);
                        handleOnDownloadSuccess(module, mode, req);
                        return true;
                    }
                }, null);
            } catch (Exception e) {
                long status = getSyncStatusForMod(false, mode);
                ConnectorUtil.updConnModStatusInNewTxn(module.getModuleInfoId(), status);
                LOGGER.log(Level.SEVERE, "#{0}# Integration failed for the module: {1}, exception: {2}", new Object[] { service, module, e });
                throw e;
            }
        }
        jiraDataFactory.removeDataFromFactory();
        jiraDataFactory = null;
    }

    /**
     * Order matters: rows for deselected projects are deleted only after the import. The module's
     * last fetch time is set to this run's startTime, not to the moment it finished.
     */
    private void handleOnDownloadSuccess(JiraModule module, int mode, ZDBRequest req) throws Exception {
        importDataForMod(module, mode, req);
        deleteRecords(module, req);
        long status = getSyncStatusForMod(true, mode);
        ConnectorUtil.updConnModStatusInNewTxn(module.getModuleInfoId(), status);
        ConnectorUtil.updConnModLastFetchTimeInNewTxn(module.getModuleInfoId(), startTime);
    }

    /**
     * The module first takes what it needs from the shared factory, then writes CSV into the data
     * directory for its mode; the status from writeDataToCSV is returned unchanged.
     */
    public int downloadDataForMod(final JiraModule module, final int mode, String accessToken, final String service) throws Exception {
        LOGGER.log(Level.INFO, "#{0}# Downloading data started for module : {1}", new Object[] { service, module.getModuleString() });
        module.setModuleData(jiraDataFactory);
        int downloadStatus = module.writeDataToCSV(createAndGetModDataDir(module.getModuleString(), mode).getAbsolutePath(), jiraDataFactory, accessToken, service);
        LOGGER.log(Level.INFO, "#{0}# Downloading data finished for module : {1}", new Object[] { service, module.getModuleString() });
        return downloadStatus;
    }

    /**
     * Column metadata is stored and columns are adjusted before the import, so that the table
     * matches the freshly written CSV. The module's match columns are passed to the import through
     * the ZDBEXCOLLIST request attribute, and every file in the module's data directory is
     * imported.
     */
    public void importDataForMod(final JiraModule module, final int mode, final ZDBRequest req) throws Exception {
        module.updateColDetailsInfoInDB();
        String modId = module.getModuleString();
        module.doColumnModification();
        LOGGER.log(Level.INFO, "#{0}# Importing data started for module: {1}", new Object[] { dbInfo.getConnServiceName(), modId });
        req.setAttribute("ZDBEXCOLLIST", module.getMatchCols());
        ImportConfig ic = getImpConfig(getModuleDataDir(modId, mode), module);
        existImportForTable(req, ic, module.getObjId(), getModuleDataDir(modId, mode).list(), mode, modId);
        LOGGER.log(Level.INFO, "#{0}# Importing data finished for module: {1}", new Object[] { dbInfo.getConnServiceName(), modId });
    }

    /**
     * Only parent modules hold webhook messages. Each module's messages up to toTime are applied
     * and then removed within one new transaction, so messages are cleared only if their rows were
     * deleted.
     */
    public void removeWebhookMsgsForMods(final long toTime, final ZDBRequest req, final String service) throws Exception {
        LOGGER.log(Level.INFO, "#{0}# Handling webhook notifications for connector : {1}", new Object[] { service, dbInfo.connectorDBInfoId });
        Map<String, JiraModule> moduleFieldsMap = modFieldsMap;
        for (Map.Entry<String, JiraModule> moduleEntry : moduleFieldsMap.entrySet()) {
            final JiraModule module = moduleEntry.getValue();
            if (module.isParent.equals("true")) {
                ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                    @Override
                    public boolean executeCode(Object callBackData) throws Exception {
                        ArrayList<Object[]> msgList = ZRWebhookUtil.getWebhookMsg(module.getModuleInfoId(), toTime, 2);
                        if (msgList.size() > 0) {
                            getIdsAndDeleteRows(req, module, msgList);
                            // Removes messages up to startTime, which is the same value
                            // syncProcess passes as toTime.
                            ZRWebhookUtil.removeWebhookMsgs(module.getModuleInfoId(), startTime, 2);
                        }
                        return true;
                    }
                }, null);
            }
        }
    }

    /**
     * Pulls a row id out of each message's second element, appends the ids to the module's delete
     * file, and deletes matching rows from the module's table. It then deletes from each
     * sub-module table that is present in modFieldsMap. Issues are matched on "Issue ID"; every
     * other module is matched on "Worklog ID".
     */
    private void getIdsAndDeleteRows(final ZDBRequest req, JiraModule module, ArrayList<Object[]> msgList) throws Exception {
        List<String> rowIds = new ArrayList<String>();
        ZRJiraWebhookHandler handler = new ZRJiraWebhookHandler();
        for (Object[] msg : msgList) {
            rowIds.add(handler.getValFromReq(null, (String) msg[1]));
        }
        final String pkCol = module.getModuleString().equals("Issues") ? "Issue ID" : "Worklog ID";
        final String tempColName = module.getModuleString().equals("Issues") ? "ISSUEIDS" : "WORKLOGIDS";
        final File file = getDeleteRowFile(module.getModuleString());
        FileWriter writer = null;
        try {
            // Opened in append mode, so ids already in the file are kept and are deleted along
            // with the new ones.
            writer = new FileWriter(file, true);
            CSVPrinter csvWriter = new CSVPrinter(writer);
            csvWriter.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
            for (String id : rowIds) {
                csvWriter.println(id);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    LOGGER.log(Level.SEVERE, "Stack Trace:", e);
                }
            }
        }
        deleteRows(req, file, module.getObjId(), pkCol, tempColName);
        if (module.subModules != null) {
            for (Map.Entry<String, JiraModule> moduleEntry : modFieldsMap.entrySet()) {
                if (module.subModules.contains(moduleEntry.getKey())) {
                    deleteRows(req, file, moduleEntry.getValue().getObjId(), pkCol, tempColName);
                }
            }
        }
    }

    /**
     * Does nothing when the delete file is absent; otherwise removes the rows whose numeric key
     * column matches an id in the file, inside one transaction.
     */
    private void deleteRows(final ZDBRequest req, final File file, final Long objId, final String pkCol, final String tempColName) throws Exception {
        if (!file.exists()) {
            return;
        }
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                LOGGER.log(Level.INFO, "#{0}# Going to delete records for objId : {0}", new Object[] { objId });
                int updatedRowCount = ConnectorUtil.deleteRecords(file, dbInfo.getDBID(), objId.longValue(), pkCol, ZDBUserDefinedTypeAPI.NUMBER.longValue(), req, tempColName, 0);
                LOGGER.log(Level.INFO, "#0# Modified records deletion count for objId : {0}, Deleted rows count: {1}", new Object[] { objId, updatedRowCount });
                return true;
            }
        }, null);
    }

    @Override
    public void updateSubEntities(ZDBRequest req) throws Exception {
        JIRAConnUtil.updSelProjs(req, this, dbInfo.connectorDBInfoId);
    }

    @Override
    public ConnectorUtil.ConnDetsHolder deleteConnector(int deleteStatus, ZDBRequest req) throws Exception {
        removeWebhook(req, dbInfo.getConnServiceName());
        return super.deleteConnector(deleteStatus, req);
    }

    /**
     * Removes rows for projects that are visible in Jira but are neither imported nor pending
     * addition. For example, if ALLPROJECTS has ids 1, 2 and 3 and only 1 and 3 are selected, rows
     * whose "Project ID" is 2 are deleted. The Users and Sprints modules are skipped. This must
     * run while jiraDataFactory still holds ALLPROJECTS.
     */
    private void deleteRecords(JiraModule module, ZDBRequest req) throws Exception {
        String moduleName = module.getModuleString();
        LOGGER.log(Level.INFO, "#{0}# Delete records of removed projects is started for the Module: {1}", new Object[] { dbInfo.getConnServiceName(), moduleName });
        JSONObject proj;
        ArrayList<String> delProjs = new ArrayList<>();
        ViewConfig vc = ZDBCacheAPI.getConfig(module.getObjId(), req);
        ArrayList<String> ids = ((JIRADBInfo) dbInfo).getImportedProjs();
        ids.addAll(((JIRADBInfo) dbInfo).getToAddProjs());
        JSONArray projects = (JSONArray) jiraDataFactory.getObjFromFactory("ALLPROJECTS");
        for (int i = 0; i < projects.size(); i++) {
            proj = (JSONObject) projects.get(i);
            String id2 = (String) proj.get("id");
            if (!ids.contains(id2)) {
                delProjs.add(id2);
            }
        }
        if (delProjs.size() > 0 && !moduleName.equals("Users") && !moduleName.equals("Sprints")) {
            deleteIdsFromTable("Project ID", delProjs, req, vc);
        }
        LOGGER.log(Level.INFO, "#{0}# Delete records of removed projects is completed for the Module: {1}", new Object[] { dbInfo.getConnServiceName(), moduleName });
    }
}
