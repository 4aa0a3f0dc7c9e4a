/*
 * Connects a set of chosen Facebook pages to a reporting database. Setup copies template tables,
 * stores the chosen page IDs, and schedules an initial load and recurring syncs. Each load first
 * runs processFieldList, which fills the two per-module maps. Next, downloadCSV writes a posts CSV
 * and a page-details CSV from the Graph API into per-module data directories, and
 * importCSVIntoTables then applies column changes, imports the files and records module status.
 * Field processing must come before download and import, because both read the maps it builds, and
 * the finally blocks always delete the downloaded files.
 */
package com.zoho.reports.connector.fbcomp;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ImportConfig;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.google.common.collect.Lists;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.fbpages.FBPagesErrorCodes;
import com.zoho.reports.connector.fbpages.FBPagesUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits setup, scheduling and import plumbing from Connector, and gets Graph API endpoints,
 * field names and error codes through the constant interfaces it implements.
 */
public class FBCompConnector extends Connector implements FBCompConstants, FBPagesErrorCodes, IntegDefaultsConstants {

    private static final Logger LOGGER = Logger.getLogger(FBCompConnector.class.getName());
    /**
     * Narrows the superclass's dbInfo to the FBComp type. It is re-cast in the ID constructor and
     * again in create after storeInitialInfo, because the no-argument constructor leaves it null.
     */
    public FBCompDBInfo dbInfo;
    /**
     * Keyed by module ID and rebuilt by processFieldList. The downloads read usrSelFields from it,
     * and the import reads object IDs and module info IDs from it.
     */
    private Map<String, FBCompModuleInfo> modIdVsModInfoMap;
    /**
     * Per-module column modification objects, built alongside the module info; importCSVIntoTables
     * runs their modify and delete steps before each import.
     */
    private Map<String, ConnectorColumnModification> modIdVsColModMap;
    /**
     * The request captured by the ID constructor, used by the scheduled initial and sync runs,
     * which take no request argument.
     */
    private ZDBRequest req;
    /**
     * Matches Graph API timestamps, whose zone is a numeric offset such as +0000 that the Z
     * pattern letter reads.
     */
    private DateFormat fbFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    
    /**
     * Builds a connector with no stored database info, so dbInfo and req stay null here; create
     * later assigns dbInfo but not req.
     */
    public FBCompConnector() throws Exception {
        super(ConnectorService.FBCOMP.getGroup());
    }
    
    /**
     * Loads an existing connector by its stored ID; the superclass fills dbInfo, which is narrowed
     * here.
     */
    public FBCompConnector(long connectorDBInfoId, ZDBRequest req) throws Exception {
        super(ConnectorService.FBCOMP.getGroup(), connectorDBInfoId, req);
        dbInfo = (FBCompDBInfo) super.dbInfo;
        this.req = req;
    }

    /**
     * Sets up the connector from the request params USERID, USERNAME, SUBENTITIES (a JSON array of
     * page IDs) and CLEANUPMONTHS. The page count is checked before any copy happens. A non-null
     * dbId copies the template tables into that database with a name suffix. Otherwise a new
     * database is copied, and its ID replaces dbId.
     */
    @Override
    public void create(ZDBRequest req, Long dbId, String orgId, String service) throws Exception {
        boolean isInsideDB = dbId != null;
        String userId = req.getRequiredParam("USERID");
        String userName = req.getRequiredParam("USERNAME");
        JSONArray selFBPages = new JSONArray(req.getRequiredParam("SUBENTITIES"));
        FBCompUtil.checkPagesLimit(selFBPages.length(), req);
        int cleanUpMonths = req.getRequiredIntParam("CLEANUPMONTHS");
        String clientName = userName + " - " + userId;
        ArrayList<String> templateNames = FBCompUtil.getTemplateNames();
        if (isInsideDB) { 
            FBPagesUtil.checkUserCanSetupInDB(dbId, userId, ConnectorService.FBCOMP.getService());
            String connSuffix = getConnSuffixForSetupCreation(req, service, 1, clientName, dbId);
            copyInSameDB(req, templateNames, connSuffix, dbId, service);
            LOGGER.log(Level.INFO, "Facebook Competitive Analytics :: Initial Setup Process :: Inside DB :: Copied Successfully :: DBID - {0}", dbId);
        } else {   
            dbId = copyDatabase(req, templateNames, false, service);
            LOGGER.log(Level.INFO, "Facebook Competitive Analytics :: Initial Setup Process :: New DB :: Copied Successfully :: DBID - {0}", dbId);
        }
        // storeInitialInfo must run before dbInfo is re-read, because insertSelPages takes the
        // connector DB info ID from it. The third argument is true only when a new database was
        // made.
        storeInitialInfo(req, info.getModuleDetails(service), !isInsideDB, FBCompUtil.getModuleNames(), dbId, cleanUpMonths, userName, 0, service);
        dbInfo = (FBCompDBInfo) super.dbInfo;
        // Pages are stored before the initial and sync schedules are added; both runs read the
        // stored page list.
        insertSelPages(req, selFBPages);
        addInitialSch(req);
        addSyncSch(req, false);
        // Hands the resulting database ID, whether new or given, back through the request.
        req.setAttribute("DBID", dbId);
    }
    
    /**
     * Returns an empty suffix when dbSetup is 0. Otherwise it returns the localized short name
     * alone if the database has no FBComp connector yet, or the short name plus "-" and the client
     * name. For example, with one existing connector and client "User - 42", the suffix is the
     * short name followed by "-User - 42".
     */
    @Override
    public String getConnSuffixForSetupCreation(ZDBRequest req, String service, int dbSetup, String clientName, Long dbId) throws Exception {
        List<Long> insideConnectors = ConnectorUtil.getInsideConnDBIdsListForDBId(dbId, ConnectorService.FBCOMP.getService());
        String displayName = I18NAPI.g(req, "zrpt.fbcomp.js.short_name");
        String connectorSuffix = dbSetup == 0 ? "" : (insideConnectors.size() == 0 ? displayName : displayName + "-" + clientName);
        return connectorSuffix;
    }
    
    /**
     * Ignores the request: every field defined for every module in FBCompUtil.modDetails is
     * treated as selected.
     */
    @Override
    public HashMap<String, ArrayList<String>> getSelectedFieldsFromReq(ZDBRequest req, String service) throws Exception {
        HashMap<String, ArrayList<String>> map = new HashMap<>();
        for (String modId : FBCompUtil.modDetails.keySet()) {
            JSONDefaultLoader.Module module = FBCompUtil.modDetails.get(modId);
            ArrayList<String> fields = new ArrayList<>(module.getFields().keySet());
            map.put(modId, fields);
        }
        return map;
    }
    
    /**
     * Stores one row per page, made of the connector DB info ID, the page ID and 0, all in a
     * single insert call. Does nothing while dbInfo is null.
     */
    private void insertSelPages(ZDBRequest req, JSONArray selFBPages) throws Exception {
        if(dbInfo == null) {
            return;
        }
        long connDBInfoId = dbInfo.getConnectorDBInfoId();
        ArrayList<Object[]> pagesInfo = new ArrayList<>();
        for(int i = 0; i < selFBPages.length(); i++) {
            pagesInfo.add(new Object[]{connDBInfoId, selFBPages.get(i), 0});
        }
        FBPagesUtil.insertFBSelPages(pagesInfo);
    }

    @Override
    public void insConnectorExtn(Long connDBInfoId, ZDBRequest req) throws Exception {
        // Persists the request's USERID, TOKEN and CLEANUPMONTHS against the given connector DB
        // info ID.
        FBPagesUtil.insertFBPagesConnDBInfo(connDBInfoId, req.getRequiredParam("USERID"), req.getRequiredParam("TOKEN"), req.getRequiredLongParam("CLEANUPMONTHS"));
    }

    /**
     * Joins the stored name and app user ID with " - ", the same shape create builds as
     * clientName.
     */
    @Override
    public String getClientName() {
        return dbInfo.getClientName() + " - " + dbInfo.getAppUserID();
    }
    
    /**
     * Rebuilds both maps from scratch on every call, with one entry per module in modDetails and
     * all of its defined fields. Mode is 1 from initialProcess and 2 from syncProcess. The column
     * modification is built only after processSelectedFields, because it takes the field map that
     * step produces.
     */
    public void processFieldList(int mode) throws Exception {
        modIdVsModInfoMap = new HashMap<>();
        modIdVsColModMap = new HashMap<>();
        Map<String, JSONDefaultLoader.Module> modFields = FBCompUtil.modDetails;
        for (String modID : modFields.keySet()) {
            JSONDefaultLoader.Module module = modFields.get(modID);
            ArrayList<String> fields = Lists.newArrayList(module.getFields().keySet());
            FBCompModuleInfo fbModInfo = new FBCompModuleInfo(dbInfo.getDBID(), fields, dbInfo.getModDetsArr(modID), module.getFields(),req, modID);
            fbModInfo.processSelectedFields(mode);
            ConnectorColumnModification cm = new ConnectorColumnModification(fbModInfo.getObjId(), req, fbModInfo.getFieldsMapForColMod());
            modIdVsModInfoMap.put(modID, fbModInfo);
            modIdVsColModMap.put(modID, cm);
        }
    }

    /**
     * Runs the first full load. The sync schedule is switched on only after a successful import,
     * and any failure goes to handleConnErrorOnInitial instead of leaving the try. The finally
     * block deletes downloads and removes the one-off initial schedule whether or not the load
     * succeeded.
     */
    public void initialProcess() throws Exception {
        try {
            processFieldList(1);
            downloadCSV(1);
            importCSVIntoTables(1);
            changeSyncSchStatus(true);
            sendInitialSuccessMail(req);
            doPostSchedulerSuccessOperations(req, 1);
            updateConnectorDBLastFetchTime();
        } catch (Exception e) {
            handleConnErrorOnInitial(req, e);
        } finally {
            deleteAllDownloadedFiles(req, false);
            removeInitialSch();
        }
    }

    /**
     * Runs the recurring load. Unlike the initial run, it calls doPreSyncOperations first and
     * changes no schedules. Errors go to handleConnErrorOnSync, and downloads are deleted in every
     * case.
     */
    public void syncProcess() throws Exception {
        try {
            doPreSyncOperations(req);
            processFieldList(2);
            downloadCSV(2);
            importCSVIntoTables(2);
            doPostSchedulerSuccessOperations(req, 2);
            updateConnectorDBLastFetchTime();
        } catch (Exception e) {
            handleConnErrorOnSync(req, e);
        } finally {
            deleteAllDownloadedFiles(req, false);
        }
    }

    /**
     * Handles only modules in dbInfo.selModules, each through separate transactions: column
     * changes, file imports, then column details. After that, status 1 and the run's startTime are
     * recorded as the last fetch time. A failure in one module leaves the modules before it
     * already committed.
     */
    private void importCSVIntoTables(int mode) throws Exception {
        for(String modId : dbInfo.selModules) {
            final ConnectorColumnModification cm = modIdVsColModMap.get(modId);
            // Column changes are committed before the import, so the import works against the
            // adjusted table.
            ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    LOGGER.log(Level.INFO, "Facebook Pages Analytics Integration Logs :: " + modId + " Connector column modification process started for ZUID :: " + req.getZUID());
                    cm.doModColProcess();
                    cm.doDelColProcess();
                    LOGGER.log(Level.INFO, "Facebook Pages Analytics Integration Logs :: " + modId + " Connector column modification completed for ZUID :: " + req.getZUID());
                    return true;
                }
            }, null, 3000);

            FBCompModuleInfo fbModInfo = modIdVsModInfoMap.get(modId);
            ImportConfig ic = getImpConfig(getModuleDataDir(modId, mode), fbModInfo);
            // Imports every file listed in this module's data directory for the given mode.
            existImportWithNewTxnForAllFiles(req, ic, fbModInfo.getObjId(), getModuleDataDir(modId, mode).list(), mode, modId);

            ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    fbModInfo.updateColDetailsInfoInDB();
                    return true;
                }
            }, null, 3000);
            // Marks the module as fetched (status 1) and stamps startTime, inherited from
            // Connector, as its last fetch time.
            ConnectorUtil.updConnModStatusInNewTxn(fbModInfo.getModuleInfoId(), 1L);
            ConnectorUtil.updConnModLastFetchTimeInNewTxn(fbModInfo.getModuleInfoId(), startTime);
        }
    }
    
    /**
     * Posts are fetched before page details, and each call reads the stored page list on its own.
     */
    private void downloadCSV(int mode) throws Exception {
        downloadPosts(mode);
        downloadPages(mode);
    }
    
    /**
     * Writes one CSV row per selected page, using a Graph request on the page ID with the Pages
     * fields joined by commas. Each column is the field's string value, or empty when the response
     * lacks that key. For example, fields a,b give the header a,b and rows such as x, followed by
     * an empty cell when b is missing.
     */
    private void downloadPages(int mode) throws Exception {
        ArrayList<String> fields = modIdVsModInfoMap.get(MODULE_PAGES).usrSelFields;
        String fieldsQueryString = String.join(",", fields);
        
        ArrayList<Object[]> selPages = FBPagesUtil.getFBSelPages(dbInfo.getConnectorDBInfoId());        
        File csvDir = createAndGetModDataDir(MODULE_PAGES, mode);
        
        // createTempFile picks a new unique name in the module directory, so repeated calls never
        // overwrite an earlier file.
        File postsCSV = File.createTempFile(MODULE_POSTS, ".csv", csvDir);
        // Declared outside the loop so the catch can attach the response that failed.
        String response = null;
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(postsCSV))) {
            CSVPrinter csv = new CSVPrinter(bw);
            FBCompUtil.writeHeaders(csv, fields);
            for(Object[] page : selPages) {
                String pageID = (String) page[0];
                TargetURL url = new TargetURL(FB_GRAPH_API_URL + "/" + pageID, TargetURL.Method.GET);
                url.addParam(PARAM_FIELDS, fieldsQueryString, false, true, false);
                response = FBPagesUtil.getResponseFromAPI(url, dbInfo.getAuthToken());
                JSONObject jPage = new JSONObject(response);
                for(String field : fields) {
                    if(jPage.has(field)) {
                        csv.print(jPage.getString(field));
                    } else {
                        csv.print("");
                    }
                }
                csv.println();
            }
        } catch(JSONException ex) {
			LOGGER.log(Level.INFO, "An unknown JSON error has been occured: {0}", ex.getMessage());
			throw new ZDBException(FBP_JSON_ERR, null, ex, response);
		}
    }
    
    /**
     * Writes every post newer than the cleanup cutoff, for each selected page, into one CSV and
     * follows the feed's paging links. The cutoff is now minus CLEANUPMONTHS months. For example,
     * with 3 months on 15 June, the first post created before 15 March ends that page's feed, and
     * the loop moves to the next page.
     */
    private void downloadPosts(int mode) throws Exception {
        ArrayList<Object[]> selPages = FBPagesUtil.getFBSelPages(dbInfo.getConnectorDBInfoId());
        File csvDir = createAndGetModDataDir(MODULE_POSTS, mode);
        
        File postsCSV = File.createTempFile(MODULE_POSTS, ".csv", csvDir);
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(postsCSV))) {
            CSVPrinter csv = new CSVPrinter(bw);
           
            ArrayList<String> fields = modIdVsModInfoMap.get(MODULE_POSTS).usrSelFields;
            
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, -1 * dbInfo.getCleanupMonths());
            Date toStop = cal.getTime();
            
            // Each field's query form comes from FBCompUtil, while the CSV header keeps the plain
            // field names.
            List<String> fieldQueryList = new ArrayList<>();
            for (String field : fields) {
                fieldQueryList.add(FBCompUtil.getFieldQueryString(field));
            }
            String fieldQueryString = String.join(",", fieldQueryList);
            FBCompUtil.writeHeaders(csv, fields);
            
            outer:
            for(Object[] page : selPages) {
                String pageID = (String) page[0];
                TargetURL url = new TargetURL(FB_PAGE_INSIGHTS_URL + pageID + "/feed", TargetURL.Method.GET);
                url.addParam(PARAM_FIELDS, fieldQueryString, false, true, false);
                // Only this first feed request passes the auth token; later pages are requested
                // from the returned next URL with null as the token.
                String response = FBPagesUtil.getResponseFromAPI(url, dbInfo.getAuthToken());
                
                try {
                    // Repeats until paging has no next link or a post older than the cutoff is
                    // reached.
                    while (true) {
                        JSONObject jResp = new JSONObject(response);
                        JSONArray jPosts = FBPagesUtil.getJSONArray(jResp, JSON_KEY_DATA);
                        for (int i = 0; i < jPosts.length(); i++) {
                            JSONObject jPost = jPosts.getJSONObject(i);
                            // An unparsable created_time throws ParseException, which this catch
                            // does not handle, so it leaves the method as is.
                            Date createdTime = fbFormat.parse(FBPagesUtil.getJSONString(jPost, FIELD_CREATED_TIME));
                            // posts are ordered newest first, so the rest of this page's feed is older than the cleanup limit
                            if (createdTime.compareTo(toStop) < 0) {
                                continue outer;
                            }
                            for (String field : fields) {
                                // Reactions and comments are written as summary.total_count of the
                                // nested object; for example
                                // {"like":{"summary":{"total_count":12}}} writes 12.
                                if(Arrays.asList(FIELD_LIKE, FIELD_LOVE, FIELD_WOW, FIELD_HAHA, FIELD_SAD, FIELD_ANGRY, FIELD_COMMENTS).contains(field)) {
                                    csv.print(String.valueOf(FBPagesUtil.getJSONInt(FBPagesUtil.getJSONObject(FBPagesUtil.getJSONObject(jPost, field),FIELD_SUMMARY), JSON_KEY_TOTAL_COUNT)));
                                } else if(field.equals(FIELD_PAGE_ID)) {
                                    csv.print(pageID);
                                } else if(field.equals(FIELD_SHARES)) {
                                    csv.print(String.valueOf(FBPagesUtil.getJSONInt(FBPagesUtil.getJSONObject(jPost, FIELD_SHARES), JSON_KEY_COUNT)));
                                } else if (field.equals(FIELD_TYPE)) {
                                    // Takes the first attachment's media_type; a post whose
                                    // attachments data array is empty is written as status.
                                    JSONArray jArr = FBPagesUtil.getJSONArray(FBPagesUtil.getJSONObject(jPost, JSON_KEY_ATTACHMENTS), JSON_KEY_DATA);
                                    if(jArr.length() > 0) {
                                        csv.print(FBPagesUtil.getJSONString(jArr.getJSONObject(0), JSON_KEY_MEDIA_TYPE));
                                    } else {
                                        csv.print("status");
                                    }
                                } else {
                                    // Any other field is copied as a string. Date-typed fields are
                                    // parsed from the Graph timestamp and rewritten in the field's
                                    // own dateFormat, the same format FBCompFieldInfo reports as
                                    // csvDateFormat.
                                    JSONDefaultLoader.Field fieldInfo = (JSONDefaultLoader.Field) FBCompUtil.modDetails.get(MODULE_POSTS).getFields().get(field);
                                    String value = FBPagesUtil.getJSONString(jPost, field);
                                    if(fieldInfo.getLongVal("type") == ZDBUserDefinedTypeAPI.DATE_AS_DATE) {
                                        Date fbDate = fbFormat.parse(value);
                                        DateFormat zaFormat = new SimpleDateFormat(fieldInfo.getStringVal("dateFormat"));
                                        value = zaFormat.format(fbDate);
                                    }
                                    csv.print(value);
                                }
                            }
                            //response data to CSV in the field sequence
                            csv.println();
                        }
                        if(jResp.has(JSON_KEY_PAGING) && jResp.getJSONObject(JSON_KEY_PAGING).has(JSON_KEY_NEXT)) {
                            response = FBPagesUtil.getResponseFromAPI(new TargetURL(jResp.getJSONObject(JSON_KEY_PAGING).getString(JSON_KEY_NEXT), TargetURL.Method.GET), null);
                        } else {
                            break;
                        }
                    }
                } catch(JSONException ex) {
			// A JSON error on any page stops the whole download; the response being parsed is
			// attached to the FBP_JSON_ERR exception.
			LOGGER.log(Level.INFO, "An unknown JSON error has been occured: {0}", ex.getMessage());
			throw new ZDBException(FBP_JSON_ERR, null, ex, response);
		}
            }
        }
    }
    
    /**
     * The first import replaces table contents and later ones add rows; importMode and mod are not
     * used.
     */
    @Override
    public String getImportType(int importMode, boolean isFirstTime, String mod) {
        return isFirstTime ? "TRUNCATEADD" : "APPEND";
    }
    
    /**
     * Adds selected_subentities to the base config with one Graph request. Its ids parameter lists
     * every selected page, and its fields are id, name and picture. The response is an object
     * keyed by page ID, and each entry becomes {id, name, img_url}, with img_url taken from
     * picture.data.url. Entries follow the JSONObject's key iteration, not the stored order.
     */
    @Override
    public JSONObject getConfig(ZDBRequest req) throws Exception {
        JSONObject config = super.getConfig(req);
        List<String> selectedPageIDs = FBPagesUtil.getFBSelPagesID(dbInfo.getConnectorDBInfoId(), true);
        TargetURL pageInfoURL = new TargetURL(FB_GRAPH_API_URL, TargetURL.Method.GET);
        pageInfoURL.addParam(PARAM_IDS, String.join(",", selectedPageIDs), false, true, false);
        pageInfoURL.addParam(PARAM_FIELDS, String.join(",",Arrays.asList(JSON_KEY_ID, JSON_KEY_NAME, JSON_KEY_PICTURE)), false, true, false);
        
        String response = FBPagesUtil.getResponseFromAPI(pageInfoURL, dbInfo.getAuthToken());
        
        JSONArray selectedSubEntities = new JSONArray();
        JSONObject jPages = new JSONObject(response);
        Iterator<String> it = jPages.keys();
        while (it.hasNext()) {  
            String pageID = it.next();
            JSONObject jPage = new JSONObject();
            jPage.put(JSON_KEY_ID, pageID);
            jPage.put(JSON_KEY_NAME, jPages.getJSONObject(pageID).getString(JSON_KEY_NAME));
            jPage.put(JSON_KEY_IMG_URL, jPages.getJSONObject(pageID).getJSONObject(JSON_KEY_PICTURE).getJSONObject(JSON_KEY_DATA).getString(JSON_KEY_URL));
            selectedSubEntities.put(jPage);
        }
        config.put("selected_subentities", selectedSubEntities);
        return config;
    }
    
    /**
     * Replaces the whole selection. The new list is checked against the page limit, every stored
     * page is deleted, then the new list is inserted. Pages present in both lists are therefore
     * recreated with the third value 0.
     */
    @Override
    public void updateSubEntities(ZDBRequest req) throws Exception {
        JSONArray selPagesNew = new JSONArray(req.getRequiredParam("SUBENTITIES"));
        FBCompUtil.checkPagesLimit(selPagesNew.length(), req);
        List<String> toRemove = FBPagesUtil.getFBSelPagesID(dbInfo.getConnectorDBInfoId(), true);
        FBPagesUtil.deleteFBSelPages(toRemove, dbInfo.getConnectorDBInfoId());
        insertSelPages(req, selPagesNew);
    }

    /**
     * Returns the localized active or revoked message, depending on FBCompUtil.isTokenValid for
     * the stored token.
     */
    @Override
    public String getTokenValidity(ZDBRequest req) throws Exception {
        String token = dbInfo.getAuthToken();
        if(FBCompUtil.isTokenValid(token, true)) {
            return I18NAPI.getValForRequest(req, "zrpt.conn.js.authtoken_active");
        }
        return I18NAPI.getValForRequest(req, "zrpt.conn.js.authtoken_revoked");
    }

    /**
     * Accepts a new token only if it belongs to the Facebook user ID stored at setup; otherwise
     * FBP_DIFF_USER_ERR is thrown before anything is saved. On success, the token and client name
     * are updated, and returnValues gets confirmed, client_name and the active-token message.
     */
    @Override
    public void updateAuthDetails(ZDBRequest req, JSONObject returnValues) throws Exception {
        String authToken = req.getRequiredParam("TOKEN");
        String[] userInfo = FBPagesUtil.getUserInfoFromAccessToken(req, authToken);
        String userName = userInfo[1];
        String userId = userInfo[0];
        long connDBInfoId = dbInfo.getConnectorDBInfoId();
        if (!userId.equals(dbInfo.getAppUserID())) {
            throw new ZDBException(FBP_DIFF_USER_ERR);
        }
        FBPagesUtil.updateFBAuthToken(connDBInfoId, authToken);
        ConnectorUtil.updateClientName(connDBInfoId, userName);
        returnValues.put("confirmed", true);
        returnValues.put("client_name", userName);
        returnValues.put("is_token_valid", I18NAPI.getValForRequest(req, "zrpt.conn.js.authtoken_active"));
    }

    /**
     * Overwrites the stored token with a fixed encrypted value, so the previous token is no longer
     * kept for this connector.
     */
    @Override
    public void updatePostAdminTakeOverOrCopyDBWithConnQry() throws Exception {
        FBPagesUtil.updateFBAuthToken(dbInfo.getConnectorDBInfoId(), EARUtil.encrypt("123"));
    }
}
