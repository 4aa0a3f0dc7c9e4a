/*
 * Wraps the remote Desk reporting API for the connector: it lists the portals a user can reach,
 * their modules and fields, starts bulk data fetches, downloads deleted-record IDs and keeps
 * portal and module fetch IDs in the database. Request flows all follow one pattern: a URL builder
 * creates a TargetURL, connectZDeskViaGet or connectZDeskViaPost adds auth and executes it, then
 * handleResponse and getJSONObject turn the status and body into either a JSONObject or a
 * ZDBException. The static maps are filled once when the class loads and are read-only afterwards.
 * getModFieldsInfoForPortal chains getCurPortalDets, getModules and getAllModFields into a single
 * response for portal selection.
 */
package com.zoho.reports.connector.zohodesk;

import com.adventnet.zoho.db.common.ZDBErrorCode;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.ZRConnectorFactory;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.apache.commons.io.IOUtils;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZRZDeskUtil implements ZRZDeskConstants, ConnectorConstants, ZDBMetaDataConstants, ZRZDeskErrorCodes, IntegDefaultsConstants {

    private static final Logger LOGGER = Logger.getLogger(ZRZDeskUtil.class.getName());

    /**
     * Maps a remote field type name to the local column type constant; keys are case-sensitive, so
     * a type name not listed here returns null from get.
     */
    public static final Map<String, Long> ZDESK_VS_ZR_DATATYPE_MAP;
    /**
     * Keyed by an integer phase code (1 to 4) that selects the timeout error for initial fetch,
     * sync, new column and new module runs.
     */
    public static final Map<Integer, ZDBErrorCode> ZDESK_TIMEOUT_ERRORS_MAP;
    /**
     * Each entry is a four-string array: a lowercase module name, its display label, a field name
     * and a shared column label.
     */
    public static final List<String[]> ZDESK_CRM_LOOKUP_LIST;
    /**
     * Keyed by lowercase module name; arrays differ in length, so readers must check the length
     * before reading index 3.
     */
    public static final Map<String, String[]> ZDESK_TICKETS_EXTRA_COL_MAP;

    /**
     * Module name to its ordered default fields, loaded from the connector's JSON defaults; empty
     * if loading failed.
     */
    public static final Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS;
    /**
     * Module name to its module details; getAllModsList and getAttrValueForMod read from it.
     */
    public static final Map<String, JSONDefaultLoader.Module> MODID_VS_DETAILS;
    /**
     * Set once in the static block; stays null if the factory call throws.
     */
    public static ConnectorCommonInfo info;

    static {
        // Both maps start empty so that a failure in the try below still leaves valid, empty maps
        // and the class still loads.
        Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS_DUMMY = new HashMap<>();
        LinkedHashMap<String, JSONDefaultLoader.Module> MOD_DETAILS = new LinkedHashMap<>();
        try {
            info = ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.ZOHODESK.getGroup());
            MOD_DETAILS = info.getModuleDetails(ConnectorService.ZOHODESK.getService());
            MOD_VS_DEFAULT_COLS_DUMMY = info.getModVsFldDet(ConnectorService.ZOHODESK.getService());
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Zoho Desk Static initialization for modules and fields failed----> ", e.getMessage());
        }
        // Wrapped unmodifiable so callers cannot change the shared defaults.
        MOD_VS_DEFAULT_COLS = Collections.unmodifiableMap(MOD_VS_DEFAULT_COLS_DUMMY);
        MODID_VS_DETAILS = Collections.unmodifiableMap(MOD_DETAILS);

        HashMap<String, Long> ZDESK_VS_ZR_DATATYPE_MAP_UNM = new HashMap<>();
        ZDESK_VS_ZR_DATATYPE_MAP_UNM.put("Phone", PLAINTEXT);
        ZDESK_VS_ZR_DATATYPE_MAP_UNM.put("Number", NUMBER);
        ZDESK_VS_ZR_DATATYPE_MAP_UNM.put("Textarea", MULTI_LINE);
        ZDESK_VS_ZR_DATATYPE_MAP_UNM.put("Fax", PLAINTEXT);
        ZDESK_VS_ZR_DATATYPE_MAP_UNM.put("Multiselect", MULTI_LINE);
        ZDESK_VS_ZR_DATATYPE_MAP_UNM.put("Boolean", BOOLEAN);
        // Both "lookup" and "LookUp" are listed because the keys are matched case-sensitively and
        // each spelling must resolve to NUMBER.
        ZDESK_VS_ZR_DATATYPE_MAP_UNM.put("lookup", NUMBER);
        ZDESK_VS_ZR_DATATYPE_MAP_UNM.put("Text", PLAINTEXT);
        ZDESK_VS_ZR_DATATYPE_MAP_UNM.put("LookUp", NUMBER);
        ZDESK_VS_ZR_DATATYPE_MAP_UNM.put("AutoNumber", NUMBER);
        ZDESK_VS_ZR_DATATYPE_MAP_UNM.put("Picklist", PLAINTEXT);
        ZDESK_VS_ZR_DATATYPE_MAP_UNM.put("Email", PLAINTEXT);
        ZDESK_VS_ZR_DATATYPE_MAP_UNM.put("Decimal", DECIMAL_NUMBER);
        // Date and DateTime both map to the same date column type, so any time of day is not kept
        // as a separate type.
        ZDESK_VS_ZR_DATATYPE_MAP_UNM.put("Date", DATE_AS_DATE);
        ZDESK_VS_ZR_DATATYPE_MAP_UNM.put("DateTime", DATE_AS_DATE);
        ZDESK_VS_ZR_DATATYPE_MAP_UNM.put("Percent", PERCENT);
        ZDESK_VS_ZR_DATATYPE_MAP_UNM.put("URL", MULTI_LINE);
        ZDESK_VS_ZR_DATATYPE_MAP_UNM.put("Currency", CURRENCY);

        ZDESK_VS_ZR_DATATYPE_MAP = Collections.unmodifiableMap(ZDESK_VS_ZR_DATATYPE_MAP_UNM);

        Map<Integer, ZDBErrorCode> TIMEOUT_ERR_TMP = new HashMap<>();
        // The timeout codes are stored as ZDBErrorCode values so callers can throw them directly
        // by phase number.
        TIMEOUT_ERR_TMP.put(1, ZRZDeskErrorCodes.ZDESK_INITIAL_TIMEOUT);
        TIMEOUT_ERR_TMP.put(2, ZRZDeskErrorCodes.ZDESK_SYNC_TIMEOUT);
        TIMEOUT_ERR_TMP.put(3, ZRZDeskErrorCodes.ZDESK_NEWCOL_TIMEOUT);
        TIMEOUT_ERR_TMP.put(4, ZRZDeskErrorCodes.ZDESK_NEWMOD_TIMEOUT);
        ZDESK_TIMEOUT_ERRORS_MAP = Collections.unmodifiableMap(TIMEOUT_ERR_TMP);

        List<String[]> ZDESK_CRM_LOOKUP_LIST_TMP = new ArrayList<>();
        // Here contacts and accounts fieldnames are displayName not internal name (Contact, Account) for  to maintain unique in HashMap.
        ZDESK_CRM_LOOKUP_LIST_TMP.add(new String[]{"contacts", "Contacts", "contactid", "CRM ID"});
        ZDESK_CRM_LOOKUP_LIST_TMP.add(new String[]{"accounts", "Accounts", "accountid", "CRM ID"});
        ZDESK_CRM_LOOKUP_LIST = Collections.unmodifiableList(ZDESK_CRM_LOOKUP_LIST_TMP);

        // Fetch only - [REFCOLNAME, ALIAS, NEWCOLNAME, EXTRA-PK-IF-NEEDED], here newcolname will be system defined
        Map<String, String[]> ZDESK_TICKETS_EXTRA_COL_MAP_TEMP = new HashMap<>();
        // Only the agents entry carries a fourth reference column, placed at index 3.
        ZDESK_TICKETS_EXTRA_COL_MAP_TEMP.put("contacts", new String[]{"CrmContactDetails.FULLNAME", "Contact Name", "CrmCase.WHOID"});
        ZDESK_TICKETS_EXTRA_COL_MAP_TEMP.put("departments", new String[]{"ZS_Department.DEP_NAME", "Department Name", "CrmCase.DEP_ID"});
        ZDESK_TICKETS_EXTRA_COL_MAP_TEMP.put("agents", new String[]{"AaaUser.FIRST_NAME", "Ticket Owner Name", "CrmSalesEntity.SMOWNERID", "AaaUser.LAST_NAME"});
        ZDESK_TICKETS_EXTRA_COL_MAP = Collections.unmodifiableMap(ZDESK_TICKETS_EXTRA_COL_MAP_TEMP);
    }
    /**
     * Returns a new mutable list built from the unmodifiable map's keys, so callers can sort or
     * remove entries without touching shared state.
     */
    public static ArrayList<String> getAllModsList() {
        return new ArrayList<String>(MODID_VS_DETAILS.keySet());
    }

    /**
     * Output has the same size and order as the input; a module with no details or no templateName
     * yields a null entry in place.
     */
    public static ArrayList<String> getTempSelModsList(ArrayList<String> selModsList) throws Exception {
        ArrayList<String> tempSelModList = new ArrayList<>();
        for (String selMod : selModsList) {
            tempSelModList.add(getAttrValueForMod(selMod, "templateName"));
        }
        return tempSelModList;
    }

    /**
     * An unknown module makes get return null, and the resulting exception is caught and logged,
     * so this method returns null instead of throwing.
     */
    public static String getAttrValueForMod(String mod, String attr){
        try {
            return MODID_VS_DETAILS.get(mod).getStringVal(attr);
        } catch (Exception e){
            LOGGER.log(Level.INFO, "Zoho Desk error while fetching attr for mod----> ", e.getMessage());
        }
        return null;
    }

    /**
     * One GET to the organizations endpoint; the list of portals is the "data" array of the reply,
     * and any non-200 status throws inside connectZDeskViaGet.
     */
    public static JSONArray getAllPortals(ZDBRequest req, boolean isISC) throws Exception {
        TargetURL url = getPortalsFetchURL();
        connectZDeskViaGet(url, isISC, req);
        JSONObject portals = getJSONObject(url);
        return portals.getJSONArray("data");
    }

    /**
     * Fetches every portal and scans them linearly, comparing ids as strings because the reply
     * holds the id as text; e.g. portalId 42 matches an entry whose "id" is "42".
     */
    public static JSONObject getCurPortalDets(ZDBRequest req, boolean isISC, Long portalId) throws Exception {
        JSONArray allPortals = getAllPortals(req, isISC);
        for (int i = 0; i < allPortals.length(); i++) {
            JSONObject portalDets = allPortals.getJSONObject(i);
            if (portalDets.getString("id").equals(portalId.toString())) {
                // A portal that is found but where the user is not an admin is rejected with the
                // same error as a portal that is not found at all.
                if (!portalDets.getBoolean("isAdmin")) {
                    throw new ZDBException(ZDESK_INACTIVE_PORTALUSER_FAILED, null, null);
                }
                return portalDets;
            }
        }
        throw new ZDBException(ZDESK_INACTIVE_PORTALUSER_FAILED, null, null);
    }

    /**
     * Makes one portal call, one module call and one fields call per module, all without ISC auth,
     * and returns modules with their fields, the CRM lookup flag and the user's timezone.
     */
    public static JSONObject getModFieldsInfoForPortal(ZDBRequest req, Long portalId, Long dbId) throws Exception {
        boolean isCRMEnabledForOrg = false;
        boolean isNewDB = dbId == null; // during portal selection the DB id won't be there.
        JSONObject portalObj = getCurPortalDets(req, false, portalId);
        String portalName = portalObj.getString("organizationName");
        // Checked before any module or field calls, so a rejected edition costs only the portal
        // lookup.
        if ("F".equalsIgnoreCase(portalObj.getString("edition")) ||
            "NF".equalsIgnoreCase(portalObj.getString("edition"))) { // Free Edition
            throw new ZDBException(ZDESK_INACTIVE_PORTALTRIAL_EXPIRED_FAILED, null, null,
                                   "Portal Dets: " + portalObj);
        }
        // The CRM flag stays false for a new DB; otherwise both the portal's CRM mapping and a CRM
        // connector on the same DB are needed.
        if (!isNewDB) {
            isCRMEnabledForOrg = portalObj.getString("isMappedWithCRM").equals("true") &&
                ConnectorUtil.isConnPresentInDB(dbId, req, ConnectorService.CRM.getService()); // checking if CRM Connector is configured to the same DB or not
        }
        JSONArray modules = getModules(req, false, portalId);
        // The same modules array is passed in, so every module name read below has an entry in
        // modFields and no second modules call is made.
        HashMap<String, JSONArray> modFields = getAllModFields(req, false, portalId, modules);
        JSONObject orgDetsResp = new JSONObject();
        for (int i = 0; i < modules.length(); i++) {
            String moduleName = modules.getJSONObject(i).getString("name");
            // The module is still returned with its fields, but it is marked so it cannot be
            // selected.
            if (moduleName.equals("productdepmap")){
                modules.getJSONObject(i).put("disable_selection", true);
            }
            JSONArray fields = modFields.get(moduleName);
            JSONArray filteredFields = new JSONArray();
            for (int j = 0; j < fields.length(); j++) {
                String fieldName = fields.getJSONObject(j).getString("name");
                // Drops the synthetic ID field that getFields appends, so the selection screen
                // only shows fields that came from the remote service.
                if(!fieldName.equals("ID")) {
                    filteredFields.put(fields.getJSONObject(j));
                }
            }
            modules.getJSONObject(i).put("fields", filteredFields);
        }
        orgDetsResp.put("modules", modules);
        orgDetsResp.put("is_cross_connector_lookup_enabled", isCRMEnabledForOrg);
        // Falls back to "GMT" when the user has no timezone on record.
        orgDetsResp.put("timezone", ZDBZIDUtil.getUserTimeZone(req.getEmailId()) != null ? ZDBZIDUtil.getUserTimeZone(req.getEmailId()) : "GMT" );
        return orgDetsResp;
    }
    /**
     * Example: portals with ids 11 and 12 and a stored list of [12] return a new array holding
     * only 11; with no stored portals the same array instance is returned unchanged.
     */
    public static JSONArray rmvAlreadyImpPortalsInDB(long dbId, JSONArray portals) throws Exception {
        List<Long> impPortals = getZDeskPortalsForDB(dbId);
        if(impPortals!=null && !impPortals.isEmpty()) {
            JSONArray portalsToShow = new JSONArray();
            for(int i=0;i<portals.length();i++){
                JSONObject obj = portals.getJSONObject(i);
                Long portalId = Long.parseLong(obj.getString("id"));
                if(!impPortals.contains(portalId)) {
                    portalsToShow.put(obj);
                }
            }
            return portalsToShow;
        }
        return portals;
    }

    /**
     * Result keeps module order because it is a LinkedHashMap; each module costs one fields
     * request.
     */
    public static LinkedHashMap<String, JSONArray> getAllModFields(ZDBRequest req, boolean isISC, Long portalId, JSONArray modules) throws Exception {
        LinkedHashMap<String, JSONArray> allModFields = new LinkedHashMap<>();
        // When modules is null the list is fetched here; callers that already hold it pass it in
        // to save a request.
        JSONArray allMods = modules != null ? modules : getModules(req, isISC, portalId);
        for (int i = 0; i < allMods.length(); i++) {
            JSONObject obj = allMods.getJSONObject(i);
            String module = obj.getString("name");
            allModFields.put(module, getFields(req, isISC, portalId, module));
        }
        return allModFields;
    }

    /**
     * Maps each module's internal name to its displayLabel, in the order the server returned them.
     */
    public static LinkedHashMap<String, String> getAllModDispName(ZDBRequest req, boolean isISC, Long portalId) throws Exception {
        LinkedHashMap<String, String> allModDispName = new LinkedHashMap<>();
        JSONArray allMods = getModules(req, isISC, portalId);
        for (int i = 0; i < allMods.length(); i++) {
            JSONObject obj = allMods.getJSONObject(i);
            String module = obj.getString("name");
            String dispName = obj.getString("displayLabel");
            allModDispName.put(module, dispName);
        }
        return allModDispName;
    }

    /**
     * Needs portalId to be non-null, because the URL builder calls toString on it.
     */
    public static JSONArray getModules(ZDBRequest req, boolean isISC, Long portalId) throws Exception {
        TargetURL url = getModulesFetchURL(portalId);
        connectZDeskViaGet(url, isISC, req);
        JSONObject modules = getJSONObject(url);
        return modules.getJSONArray("data");
    }

    /**
     * The returned array is the server's field list plus one synthetic primary-key entry at the
     * end.
     */
    public static JSONArray getFields(ZDBRequest req, boolean isISC, Long portalId, String module) throws Exception {
        TargetURL url = getFieldsFetchURL(portalId, module);
        connectZDeskViaGet(url, isISC, req);
        JSONObject obj = getJSONObject(url);
        JSONArray fields = obj.getJSONArray("data");
        fields.put(getPKDetsAsJSONObj()); //Added to get Primary Key in Response
        return fields;
    }

    /**
     * Type "Number" resolves to NUMBER through ZDESK_VS_ZR_DATATYPE_MAP, so the synthetic key
     * column is created as a numeric column.
     */
    public static JSONObject getPKDetsAsJSONObj() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", "ID");
        obj.put("isCustomField", false);
        obj.put("displayLabel", "ID");
        obj.put("maxLength", 25);
        obj.put("type", "Number");
        obj.put("name", "ID");
        return obj;
    }
    /**
     * Unlike the GET path, this does not check the status code; callers must inspect the content
     * type and body themselves, as initiateBulkFetchForModule does.
     */
    public static void connectZDeskViaPost(TargetURL url, boolean isISC, ZDBRequest req, String reqBody, Long zuId) throws Exception {
        try {
            LOGGER.log(Level.INFO, "Zoho Desk URL for ZUID " + zuId + " : " + url.getURLForLogging() +
                       " $$ Req Body : " + reqBody );
            StringEntity entity = new StringEntity(reqBody);
            url.setEntity(entity);
            Object[] zdbISCObj = null;
            // The ISC object comes from the request attribute "ZDISCOBJ" only when isISC is set;
            // otherwise null is passed to appendISCAuth.
            if (isISC) {
                zdbISCObj = (Object[]) req.getAttribute("ZDISCOBJ");
            }
            url.appendISCAuth(isISC, zdbISCObj, req);
            url.setReadTimeOut(30000); // read timeout in milliseconds
            url.execute();
        } catch (SocketTimeoutException ex) {
            throw new ZDBException(ZDESK_CONNECTION_TIMEOUT_ERR, null, (JSONObject) null, null, ex);
        }
    }
    /**
     * Executes the GET and then runs handleResponse on the status, so on return the body is ready
     * to be read by getJSONObject or from the response stream.
     */
    public static void connectZDeskViaGet(TargetURL url, boolean isISC, ZDBRequest req) throws Exception {
        try {
            LOGGER.log(Level.INFO, "Zoho Desk URL for ZUID " + req.getZUID() + " : " + url.getURLForLogging());
            Object[] zdbISCObj = null;
            if (isISC) {
                zdbISCObj = (Object[]) req.getAttribute("ZDISCOBJ");
            }
            url.appendISCAuth(isISC, zdbISCObj, req);
            int status = url.execute();
            handleResponse(url, status);
        } catch (SocketTimeoutException ex) {
            throw new ZDBException(ZDESK_CONNECTION_TIMEOUT_ERR, null, (JSONObject) null, null, ex);
        }
    }

    /**
     * Every status except exactly 200 throws; e.g. 404 matches no branch and ends as the unhandled
     * error, and 201 also throws.
     */
    public static void handleResponse(TargetURL url, int status) throws IOException {
        if (status != 200) {
            String resp = url.getResponseAsString();
            String messageToLog = "##Response :: " + resp + "##Status :: " + status;
            if (status == 400) {
                throw new ZDBException(ZDESK_DOWNLOAD_ERROR, null, null, messageToLog);
            } else if (status == 401) {
                throw new ZDBException(ZDESK_INACTIVE_PORTALUSER_FAILED, null, null, messageToLog);
            } else if (status == 500) {
                throw new ZDBException(ZDESK_INTERNAL_SERVER_ERROR, null, null, messageToLog);
            } else if (status == 405 || status == 403) {
                // 403 and 405 are treated the same as an expired trial portal.
                throw new ZDBException(ZDESK_INACTIVE_PORTALTRIAL_EXPIRED_FAILED, null, null, messageToLog);
            } else if (status == 502 || status == 503) {
                throw new ZDBException(ZDESK_CONNECTION_FAILED, null, null, messageToLog);
            }
            throw new ZDBException(ZDESK_UNHANDLED_ERROR, null, null, messageToLog);
        }
    }

    /**
     * Reads the whole body as a string and logs it before the type check, so non-JSON error pages
     * still reach the log.
     */
    public static JSONObject getJSONObject(TargetURL url) throws IOException, JSONException {
        String contentType = url.getResponseType();
        LOGGER.log(Level.INFO, " ###### CONTENT TYPE :: {0}", contentType);
        String resp = url.getResponseAsString();
        LOGGER.log(Level.INFO, "Zoho Desk response : " + resp);
        // The content type must equal this exact string, ignoring case; any other value, including
        // one spelled with extra spaces, raises a connection failure.
        if ("application/json;charset=UTF-8".equalsIgnoreCase(contentType)) {
            return new JSONObject(resp);
        } else {
            throw new ZDBException(ZDESK_CONNECTION_FAILED, null, null, "Response: " + resp);
        }
    }

    /**
     * The host comes from the "zohodesk.host" global setting, with the default written in the
     * code; the trailing slash lets callers append paths without a leading slash.
     */
    public static String getBaseURL(){
        String zDeskHost = ZDBGlobalSettings.get("zohodesk.host", "support.zoho.com");
        String baseUrl = "https://" + zDeskHost + "/" ;
        return baseUrl;
    }

    public static TargetURL getPortalsFetchURL() {
        String baseURL = getBaseURL();
        TargetURL url = new TargetURL(baseURL + "api/v1/reports/organizations", TargetURL.Method.GET);
        return url;
    }

    /**
     * The portal is sent as the orgId query parameter, the same way in every builder below.
     */
    public static TargetURL getModulesFetchURL(Long portalId) {
        String baseURL = getBaseURL();
        TargetURL url = new TargetURL(baseURL + "api/v1/reports/modules", TargetURL.Method.GET);
        url.addParam("orgId", portalId.toString(), false, true, false);
        return url;
    }

    /**
     * Adds the module name as a second query parameter next to orgId.
     */
    public static TargetURL getFieldsFetchURL(Long portalId, String module) {
        String baseURL = getBaseURL();
        TargetURL url = new TargetURL(baseURL + "api/v1/reports/fields", TargetURL.Method.GET);
        url.addParam("orgId", portalId.toString(), false, true, false);
        url.addParam("module", module, false, true, false);
        return url;
    }

    /**
     * Starts an asynchronous bulk export for one module; the server reports completion to
     * notifyURL, and the returned dataFetchId is stored against connModInfoId.
     */
    public static void initiateBulkFetchForModule(ZDBRequest req, Long portalId, String module, String notifyURL,
                ArrayList<String> fields, Long lastModifiedTime, long connModInfoId, Long dfsId, Long zuId) throws Exception {
        String baseURL = getBaseURL();
        TargetURL url = new TargetURL(baseURL + "api/v1/initiateBulkFetch", TargetURL.Method.POST);
        url.addParam("orgId", portalId.toString(), false, true, false);
        JSONObject reqBody = new JSONObject();
        reqBody.put("callBackUrl", notifyURL);
        reqBody.put("module", module);
        // The CSV text is wrapped in brackets and parsed as a JSON array, so each listed value
        // must already be a valid JSON array element.
        reqBody.put("fields", new JSONArray("[" +ZDBGeneralUtil.getListAsCSV(fields) + "]"));
        // A non-null lastModifiedTime makes this an incremental fetch; dfsId must then be
        // non-null, or toString throws.
        if (lastModifiedTime != null) {
            reqBody.put("lastModifiedTime", getGMTTimeString(lastModifiedTime));
            reqBody.put("dataFetchId", dfsId.toString());
        }
        // Always sent with ISC auth, whatever the caller's own mode.
        connectZDeskViaPost(url, true, req, reqBody.toString(), zuId);
        String contentType = url.getResponseType();
        LOGGER.log(Level.INFO, " ###### CONTENT TYPE :: {0}", contentType);
        String resp = url.getResponseAsString();
        if ("application/json;charset=UTF-8".equalsIgnoreCase(contentType)) {
            LOGGER.log(Level.INFO, "Zoho Desk Initiate Response for Module - "+ module+": " + resp);
            JSONObject obj = new JSONObject(resp);
            // Only a "status" of exactly "INITIATED" counts as success; a missing status or any
            // other value throws the initiation error.
            boolean isInitiated = obj.has("status") && obj.getString("status").equals("INITIATED");
            if (isInitiated) {
                // The new dataFetchId arrives as a string and is parsed to long before it is
                // saved.
                updateZDeskModConnInfo(connModInfoId, Long.parseLong(obj.getString("dataFetchId")));
            } else {
                throw new ZDBException(ZDESK_INITIATION_FAILED, null, null, "Module: " + module
                        + ", ConnModInfoId: " + connModInfoId + ", Response: "+ resp);
            }
        } else {
            throw new ZDBException(ZDESK_CONNECTION_FAILED, null, null, "Module: " + module +
                                   ", ConnModInfoId: " + connModInfoId + ", Response: " + resp);
        }
    }

    /**
     * fileId is joined as text, so a null value would be sent as the literal "null".
     */
    public static TargetURL getModuleBulkFetchURL(Long portalId, Long fileId) {
        String baseURL = getBaseURL();
        TargetURL url = new TargetURL(baseURL + "api/v1/downloadBulkFetchFile", TargetURL.Method.GET);
        url.addParam("orgId", portalId.toString(), false, true, false);
        url.addParam("dataFetchId", fileId + "", false, true, false);
        return url;
    }

    /**
     * lastFetchTime is sent as given, so it must already be in the format the server expects, such
     * as the output of getGMTTimeString.
     */
    public static TargetURL getDeletedRecordsURL(Long portalId, String module, String lastFetchTime) {
        String baseURL = getBaseURL();
        TargetURL url = new TargetURL(baseURL + "api/v1/deletedRecords", TargetURL.Method.GET);
        url.addParam("orgId", portalId.toString(), false, true, false);
        url.addParam("module", module, false, true, false);
        url.addParam("lastSyncTime", lastFetchTime, false, true, false);
        return url;
    }

    /**
     * Builds the callback URL the remote service calls when a bulk fetch is ready; it targets this
     * server's /integapi endpoint and carries the DB, module-info id and mode.
     */
    public static String getNotifyURL(Long dbId, Long connModInfoId, String mode) throws Exception {
        String baseUrl =  "http://" + ZDBGeneralUtil.getAnalyticsServerUrl() + "/integapi";
        TargetURL url = new TargetURL(baseUrl, TargetURL.Method.GET);
        url.addParam("DBID", dbId + "", false, true, false);
        url.addParam("CONNMODINFOID", connModInfoId + "", false, true, false);
        url.addParam("ZOHO_OUTPUT_FORMAT", "xml", false, true, false);
        url.addParam("ZOHO_ERROR_FORMAT", "xml", false, true, false);
        url.addParam("ZOHO_API_VERSION", "1.0", false, true, false);
        url.addParam("ZOHO_ACTION", "INITIALZDESKNOTIFY", false, true, false);
        url.addParam("MODE", mode, false, true, false);
        // Returns the full URI with its encoded query string; no request is executed here.
        return url.getFullURI().toString();
    }

    /**
     * Writes a one-column CSV of deleted record IDs with the header DELETEDIDS; when nothing was
     * deleted no file is created, so callers must check whether the file exists.
     */
    public static void writeDelRowCSVFile(Long portalId, String module, String lastFetchTime,
                                          File file, ZDBRequest req) throws Exception {
        try {
            TargetURL url = getDeletedRecordsURL(portalId, module, lastFetchTime);
            connectZDeskViaGet(url, true, req);
            // A null encoding makes IOUtils use the platform default charset.
            String delRecords = IOUtils.toString(url.getResponseStream(), (String) null);
            JSONObject delRecordsObj = new JSONObject(delRecords);
            // All three arrays must be present, or getJSONArray throws a JSONException before any
            // file is touched.
            JSONArray perDelRcds = delRecordsObj.getJSONArray("permanent");
            JSONArray recBinRcds = delRecordsObj.getJSONArray("recyclebin");
            JSONArray spamRcds = delRecordsObj.getJSONArray("spam");
            if(perDelRcds.length() == 0 && recBinRcds.length() == 0 && spamRcds.length() == 0){
                return;
            }
            file.createNewFile();
            BufferedWriter fw = null;
            CSVPrinter writer = null;
            try{
                fw = new BufferedWriter(new FileWriter(file));
                writer = new CSVPrinter(fw);
                writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
                writer.println("DELETEDIDS");
                // Walks every key of the reply rather than just the three above, so any extra key
                // must also hold an array; IDs from all categories go into the same column.
                Iterator<?> ite = delRecordsObj.keys();
                while (ite.hasNext()) {
                    String key = (String) ite.next();
                    JSONArray recordsToDel = delRecordsObj.getJSONArray(key);
                    for(int i=0; i< recordsToDel.length();i++){
                        writer.println(recordsToDel.getString(i));
                    }
                }
            } finally {
                if(fw != null) {
                    try {
                        fw.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (ZDBException ex) {
            throw ex;
        }
    }

    /**
     * Formats the time as ISO-style text with milliseconds and a literal Z suffix, through the
     * connector's shared GMT formatter.
     */
    public static String getGMTTimeString(long lastFetchTime) throws Exception {
        return ConnectorUtil.getGMTTimeStringForConn("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", lastFetchTime, ConnectorService.ZOHODESK.getService());
    }

    /**
     * Records which portal a connector DB entry belongs to; getZDeskPortalsForDB later reads these
     * rows back per DB.
     */
    public static void insertZDeskConnInfo(long connDBInfoId, long portalId) throws Exception {
        SQLQueryAPI.executeUpdate("ZDBInsZDeskConnInfo",
                new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"PORTALID", portalId}},
                null);
    }

    /**
     * Each Object[] in modInfo is one module row, written in a single batch call.
     */
    public static void insertZDeskModConnInfo(List<Object[]> modInfo) throws Exception {
        SQLQueryAPI.executeUpdate("ZDBInsertZDeskModInfo",
                new Object[][]{{"MODINFO", modInfo}},
                null);
    }

    /**
     * Wraps the single pair in a list so it can reuse the batch MODINFO parameter of the update
     * query.
     */
    public static void updateZDeskModConnInfo(long connModInfoId, long dfsId) throws Exception {
        List<Object[]> modZDeskInfo = new ArrayList<>();
        modZDeskInfo.add(new Object[]{connModInfoId, dfsId});
        SQLQueryAPI.executeUpdate("ZDBUpdateZDeskModInfo",
                new Object[][]{{"MODINFO", modZDeskInfo}},
                null);
    }

    /**
     * Reads the first column of the named query as portal IDs for the given DB.
     */
    public static List<Long> getZDeskPortalsForDB(long dbId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetZDeskPortalsForDB",
                                              new Object[][]{{"DBID", dbId}});
        return (List<Long>) SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(Long.valueOf(dbId)));
    }

    /**
     * Maps a run mode to a fixed status number; e.g. "SYNC" yields 150, and a null mode throws
     * NullPointerException from the string switch.
     */
    public static int getStatusByMode(String mode) {
        switch (mode) {
            case "NEWCOL":
                return 250;
            case "BULKFETCH":
                return 50;
            case "SYNC":
                return 150;
            // Any unknown mode gets the same value as BULKFETCH.
            default:
                return 50;
        }
    }
}
