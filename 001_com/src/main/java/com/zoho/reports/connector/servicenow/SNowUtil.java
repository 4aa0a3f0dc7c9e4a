/*
 * Connects the reporting side to a ServiceNow instance over its REST Table API. It checks
 * credentials and admin rights, fetches field labels from sys_dictionary, and pages through table
 * records, deleted-record audits and recovered-record audits into CSV files under per-module
 * directories. A static initializer turns the module and field definitions from SNowCommonInfo
 * into lookup maps (field lists, display-value fields, API tables, template names); nearly every
 * other method reads these maps, which are fixed once the class loads. getTableAPIResponse is the
 * main sync entry: it picks a query by fetch type and hands the URL to a paging loop driven by the
 * X-Total-Count response header. A second group of helpers (getData, postData, putData,
 * checkAndUpdate) reads and writes records of a properties table with a bearer token.
 */
package com.zoho.reports.connector.servicenow;

import com.adventnet.iam.IAMUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.framework.conversion.EscapeUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.plugin.PluginUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; the unqualified constants it uses, such as the error codes and
 * CONNECTOR_FILE_DIR, come from the implemented interfaces.
 */
public class SNowUtil implements SNowConstants, ConnectorConstants, SNowErrorCodes {
    private static final Logger LOGGER = Logger.getLogger(SNowUtil.class.getName());
    /**
     * Name of the ServiceNow table that checkAndUpdate reads and writes through the bearer-token
     * getData, putData and postData helpers.
     */
    private static String propsTable = "x_manen_analytics_properties";
    /**
     * Module definitions, and below them the field definitions per module keyed by field key, both
     * loaded once in the static block; every module-keyed map that follows is derived from these
     * two and keeps their order.
     */
    public static LinkedHashMap<String, JSONDefaultLoader.Module> allModsInfo = null;
    public static LinkedHashMap<String, LinkedHashMap<String, JSONDefaultLoader.Field>> allFieldsInfo = null;
    /**
     * Module keys in definition order; stays empty if allModsInfo cannot be read, which turns
     * every loop over modules into a no-op.
     */
    public static ArrayList<String> moduleNames = new ArrayList<>();
    /**
     * Full field keys per module, including suffixed keys such as f->display_value and dotted keys
     * such as a.b.
     */
    public static LinkedHashMap<String, ArrayList<String>> moduleVsFieldNames = new LinkedHashMap<>();
    /**
     * Per module, field keys with any '->...' suffix cut off and duplicates dropped, so a base
     * field and its display-value variant appear once.
     */
    public static LinkedHashMap<String, ArrayList<String>> module_allFieldNames = new LinkedHashMap<>();
    /**
     * Per module, only the keys that contain '->display_value'.
     */
    public static LinkedHashMap<String, ArrayList<String>> module_dispValueFieldNames = new LinkedHashMap<>();
    /**
     * Keyed by template name, not module name: maps display name to field key for that module's
     * fields; a repeated display name keeps the last field key.
     */
    public static LinkedHashMap<String, LinkedHashMap<String, String>> modTemplateName_FieldsDispnamesVsNames = new LinkedHashMap<>();
    public static LinkedHashMap<String, String> modNamesVsTemplateName = new LinkedHashMap<>();
    public static LinkedHashMap<String, String> modNamesVsDisplayName = new LinkedHashMap<>();
    /**
     * ServiceNow type names mapped to column subtypes; getZDBSubType falls back to the 'String'
     * entry for any name not listed here.
     */
    public static HashMap<String, Long> sNowVsZRDataTypes = new HashMap<>();
    /**
     * Module to the table name used in Table API URLs, taken from the qryModName attribute;
     * modules without that attribute get no entry.
     */
    public static HashMap<String, String> module_apiTables = new HashMap<>();
    /**
     * Version names as reported by the instance property, mapped to the short keys used inside
     * metaRefTable attributes; see getInstanceVersionName.
     */
    public static HashMap<String, String> snow_versions = new HashMap<>();
    public static final String MOD_TABLE_INCIDENT = "incident";
    /**
     * Starts with a space, and getDefaultFieldsLabelsOfModule also joins with a space, so such
     * labels come out as the base label, two spaces, then '- display value'.
     */
    public static final String DISPLAY_VALUE_LABEL = " - display value";

    static {
        // Only one version name is mapped; any other name reported by an instance resolves to no
        // key in getInstanceVersionName.
        snow_versions.put("New York", "newyork");

        // Text-like types become plain columns; Date/Time, Timer and Time become date columns,
        // while Duration becomes a positive number because getData writes durations as
        // milliseconds.
        sNowVsZRDataTypes.put("String", ZDBUserDefinedTypeAPI.PLAIN);
        sNowVsZRDataTypes.put("True/False", ZDBUserDefinedTypeAPI.PLAIN);
        sNowVsZRDataTypes.put("Email", ZDBUserDefinedTypeAPI.PLAIN);

        sNowVsZRDataTypes.put("Date/Time", ZDBUserDefinedTypeAPI.DATE_AS_DATE);
        sNowVsZRDataTypes.put("Date", ZDBUserDefinedTypeAPI.DATE_AS_DATE);
        sNowVsZRDataTypes.put("Due Date", ZDBUserDefinedTypeAPI.DATE_AS_DATE);
        sNowVsZRDataTypes.put("Duration", ZDBUserDefinedTypeAPI.POSITIVE_NUMBER);
        sNowVsZRDataTypes.put("Timer", ZDBUserDefinedTypeAPI.DATE_AS_DATE);
        sNowVsZRDataTypes.put("Time", ZDBUserDefinedTypeAPI.DATE_AS_DATE);

        sNowVsZRDataTypes.put("Integer", ZDBUserDefinedTypeAPI.NUMBER);
        sNowVsZRDataTypes.put("Long", ZDBUserDefinedTypeAPI.NUMBER);
        sNowVsZRDataTypes.put("Percent Complete", ZDBUserDefinedTypeAPI.DECIMAL_NUMBER);
        sNowVsZRDataTypes.put("Decimal", ZDBUserDefinedTypeAPI.DECIMAL_NUMBER);
        sNowVsZRDataTypes.put("Floating Point Number", ZDBUserDefinedTypeAPI.DECIMAL_NUMBER);

        sNowVsZRDataTypes.put("Currency", ZDBUserDefinedTypeAPI.CURRENCY);
        sNowVsZRDataTypes.put("Price", ZDBUserDefinedTypeAPI.CURRENCY);

        // Loaded before the per-module loop because getModuleElement, called inside that loop,
        // reads allModsInfo.
        allModsInfo = SNowCommonInfo.getInstance().getModuleDetails(ConnectorService.SNOW.getService());
        allFieldsInfo = SNowCommonInfo.getInstance().getModVsFldDet(ConnectorService.SNOW.getService());

        // If allModsInfo is null the keySet call fails, the error is logged, and moduleNames keeps
        // its empty initial list.
        try {
            moduleNames = new ArrayList<>(allModsInfo.keySet());
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "#SNOWERR @ SNowUtil static init failed for moduleNames : {0}; Cause: {1}", new Object[]{e.getMessage(), e.getCause()});
        }

        // Each module runs under its own try blocks, so one bad definition only leaves that module
        // missing from some derived maps instead of aborting class loading.
        for (String modName : moduleNames) {
            try {
                modNamesVsTemplateName.put(modName, allModsInfo.get(modName).getStringVal("templateName"));
                modNamesVsDisplayName.put(modName, allModsInfo.get(modName).getStringVal("displayName"));
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, "#SNOWERR @ SNowUtil static init failed for moduleNames : {0}; Cause: {1}", new Object[]{e.getMessage(), e.getCause()});
            }

            LinkedHashMap<String, String> dispNamesVsFieldNames = new LinkedHashMap<>();
            try {
                ArrayList<String> fieldNames = new ArrayList<>(allFieldsInfo.get(modName).keySet());
                moduleVsFieldNames.put(modName, fieldNames);

                ArrayList<String> allFieldNames = new ArrayList<>();
                ArrayList<String> displayValueFieldNames = new ArrayList<>();
                JSONDefaultLoader.Module modElement = getModuleElement(modName);
                String apiTable = modElement.getStringVal("qryModName");
                if (apiTable != null) {
                    module_apiTables.put(modName, modElement.getStringVal("qryModName"));
                }

                LinkedHashMap<String, JSONDefaultLoader.Field> fieldDets = allFieldsInfo.get(modName);
                for (String fieldName : fieldNames) {
                    JSONDefaultLoader.Field fieldInfo = fieldDets.get(fieldName);
                    String dispName = fieldInfo.getStringVal("displayName");

                    dispNamesVsFieldNames.put(dispName, fieldName);

                    // Example: keys 'f' and 'f->display_value' give allFieldNames ['f'] and
                    // displayValueFieldNames ['f->display_value']; the contains check below stops
                    // 'f' from being added twice.
                    if (fieldName.contains("->display_value")) {
                        displayValueFieldNames.add(fieldName);
                    }
                    String fieldNameWithoutArrow = fieldName.contains("->") ? fieldName.substring(0, fieldName.indexOf("->")) : fieldName;
                    if (!allFieldNames.contains(fieldNameWithoutArrow)) {
                        allFieldNames.add(fieldNameWithoutArrow);
                    }
                }
                module_allFieldNames.put(modName, allFieldNames);
                module_dispValueFieldNames.put(modName, displayValueFieldNames);
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, "#SNOWERR @ SNowUtil static init failed on parsing fields : {0}; Cause: {1}", new Object[]{e.getMessage(), e.getCause()});
            }
            // Runs even after a failure above, so the template name maps to whatever display names
            // were collected, possibly none; a module whose template name could not be read is
            // stored under a null key.
            modTemplateName_FieldsDispnamesVsNames.put(modNamesVsTemplateName.get(modName), dispNamesVsFieldNames);
        }
    }

    /**
     * Returns null for an unknown module; isJunctionTable and isFullFetchTable then hit their
     * swallowed exception and report false.
     */
    public static JSONDefaultLoader.Module getModuleElement(String module) {
        return allModsInfo.get(module);
    }

    public static ArrayList<String> getAllFieldNames(String modName) {
        return module_allFieldNames.get(modName);
    }

    public static ArrayList<String> getDisplayValueFields(String moduleName) {
        return module_dispValueFieldNames.get(moduleName);
    }

    public static String getApiTable(String module) {
        return module_apiTables.get(module);
    }

    /**
     * Reads isLinkingMod from the module definition; a missing attribute, an unknown module or any
     * lookup error yields false.
     */
    public static boolean isJunctionTable(String modName) {
        JSONDefaultLoader.Module module = getModuleElement(modName);
        Boolean isJunctionTable = Boolean.FALSE;
        try {
            isJunctionTable = module.getBooleanVal("isLinkingMod", Boolean.FALSE);
        } catch (Exception ex) {
        }
        return isJunctionTable;
    }

    /**
     * Same pattern with the isBulkFetch attribute; getRecoveredData uses it to choose between
     * refetching whole records and refreshing only sys_id and name.
     */
    public static boolean isFullFetchTable(String modName) {
        JSONDefaultLoader.Module module = getModuleElement(modName);
        Boolean isBulkFetch = Boolean.FALSE;
        try {
            isBulkFetch = module.getBooleanVal("isBulkFetch", Boolean.FALSE);
        } catch (Exception ex) {
        }
        return isBulkFetch;
    }

    public static LinkedHashMap<String, String> getFieldNamesVsDispNames(String modTemplateName) {
        return modTemplateName_FieldsDispnamesVsNames.get(modTemplateName);
    }

    /**
     * Runs the named SQL query for the given database and returns its first column as a list; the
     * request argument is not read.
     */
    public static ArrayList<String> getImportedInstances(ZDBRequest req, long dbId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("SNowGetImpInstances", new Object[][]{{"DBID", dbId}});
        return SQLQueryAPI.getAsList(sql, 1, null);
    }

    public static String getBaseUrl(String baseUrl) {
        String url = baseUrl;
        if (baseUrl.endsWith("/")) {
            url = baseUrl.substring(0, baseUrl.length() - 1);
        }
        return url;
    }

    /**
     * Makes three dependent Table API calls, each checked by checkStatus: resolve the user's
     * sys_id, look up the sys_id of the admin role, then query sys_user_has_role for that role and
     * user. If the user lacks the role the third result array is empty and get(0) throws a
     * JSONException, so a non-admin never gets a normal return.
     */
    public static JSONObject getCurrentUser(String instanceUrl, String accessCred, String authMode, String username) throws Exception {
        String userSysId = "", refreshTokenLifeSpan = "";
        TargetURL urlMeth = null;
        int status = -1;
        // Basic auth finds the user by user_name; OAuth finds the oauth_credential row whose token
        // equals the access token, which also yields the refresh token lifespan of its peer.
        if (authMode.equals("Basic")) {
            String userUrl = getTableAPIUrl(instanceUrl, "sys_user") + "user_name=" + username + "&sysparm_fields=sys_id";
            urlMeth = triggerGetRequest(userUrl, accessCred, authMode);
            status = urlMeth.execute();
            checkStatus(status, urlMeth);
            JSONObject resp = new JSONObject(urlMeth.getResponseAsString());
            userSysId = ((JSONObject) resp.getJSONArray("result").get(0)).getString("sys_id");
        } else if (authMode.equals("OAuth 2.0")) {
            String outhCredChkUrl = getOauthCredChkUrl(instanceUrl) + "token=" + accessCred + "&sysparm_fields=" + "user,peer.refresh_token_lifespan";
            urlMeth = triggerGetRequest(outhCredChkUrl, accessCred, authMode);
            status = urlMeth.execute();
            checkStatus(status, urlMeth);
            JSONObject resp = new JSONObject(urlMeth.getResponseAsString());
            userSysId = ((JSONObject) resp.getJSONArray("result").get(0)).getString("user");
            refreshTokenLifeSpan = ((JSONObject) resp.getJSONArray("result").get(0)).getString("peer.refresh_token_lifespan");
        }

        String adminRoleUrl = getTableAPIUrl(instanceUrl, "sys_user_role") + "name=admin&sysparm_fields=sys_id";
        urlMeth = triggerGetRequest(adminRoleUrl, accessCred, authMode);
        status = urlMeth.execute();
        checkStatus(status, urlMeth);
        JSONObject resp = new JSONObject(urlMeth.getResponseAsString());
        String adminRoleSysId = ((JSONObject) resp.getJSONArray("result").get(0)).getString("sys_id");

        // The role id goes in plain while the '^user.sys_id=' condition is URL-encoded; '^' joins
        // the two conditions in the encoded query.
        String userInfoUrl = getTableAPIUrl(instanceUrl, "sys_user_has_role") + "role=" + adminRoleSysId + URLEncoder.encode("^user.sys_id=" + userSysId, "UTF-8") + "&sysparm_fields=user.user_name,user.email,user.time_zone";
        urlMeth = triggerGetRequest(userInfoUrl, accessCred, authMode);
        status = urlMeth.execute();
        checkStatus(status, urlMeth);
        resp = new JSONObject(urlMeth.getResponseAsString());
        JSONObject toReturn = (JSONObject) resp.getJSONArray("result").get(0);
        // The returned object holds user.user_name, user.email and user.time_zone from the query,
        // plus userSysId and, for OAuth, refreshTokenLifeSpan.
        if (authMode.equals("OAuth 2.0")) {
            toReturn.put("refreshTokenLifeSpan", refreshTokenLifeSpan);
        }
        toReturn.put("userSysId", userSysId);
        return toReturn;
    }

    /**
     * Exchanges an authorization code for tokens at oauth_token.do; the status is only logged, so
     * an error body is parsed and returned just like a success body.
     */
    public static JSONObject getAccessTokenInfo(String instanceUrl, String code, String clientId, String client_secret, String redirectUrl) throws Exception {
        TargetURL url = new TargetURL(instanceUrl + "/oauth_token.do", TargetURL.Method.POST);
        url.addParam("grant_type", "authorization_code", false, false, false);
        url.addParam("client_id", clientId, true, false, false);
        url.addParam("client_secret", client_secret, true, false, false);
        url.addParam("redirect_uri", redirectUrl, false, false, false);
        url.addParam("code", code, true, false, false);
        int respCode = url.execute(true);
        LOGGER.log(Level.INFO, "#snow: getAccessTokenInfoUrl - {0}, respCode - {1}", new Object[]{url, respCode});
        return new JSONObject(url.getResponseAsString());
    }

    /**
     * Maps each selected module to its templateName, keeping the order; an unknown module name
     * throws a NullPointerException.
     */
    public static ArrayList<String> getTempSelModsList(ArrayList<String> selModList) throws Exception {
        ArrayList<String> tempSelModList = new ArrayList<>();
        for (String mod : selModList) {
            tempSelModList.add(allModsInfo.get(mod).getStringVal("templateName"));
        }
        return tempSelModList;
    }

    /**
     * Records the auth mode on the connector row first, then inserts the instance and credential
     * columns through the named query.
     */
    public static void insertSNowDBInfo(long connDBInfoId, String instanceUrl, String authMode, String username, String password, String adminEmail, String refreshToken) throws Exception {
        ConnectorUtil.updConnAuthMode(connDBInfoId, authMode);
        SQLQueryAPI.executeUpdate("SNowInsertDBInfo", new Object[][]{
            {"CONNDBINFOID", connDBInfoId},
            {"INSTANCEURL", instanceUrl},
            {"BASIC_AUTH_UNAME", username},
            {"BASIC_AUTH_PWD", password},
            {"SNOW_EMAILID", EscapeUtil.escSplCharsAsSQL(adminEmail)},
            {"REFRESH_TOKEN", refreshToken}
        }, null);
    }

    /**
     * Same two steps as insertSNowDBInfo, using the update query for an existing connector row.
     */
    public static void updateSNowDBInfo(long connDBInfoId, String authMode, String instanceUrl, String basicUName, String basicPwd, String adminEmail, String refreshToken) throws Exception {
        ConnectorUtil.updConnAuthMode(connDBInfoId, authMode);
        SQLQueryAPI.executeUpdate("SNowUpdateDBInfo", new Object[][]{
            {"CONNDBINFOID", connDBInfoId},
            {"INSTANCEURL", instanceUrl},
            {"BASIC_AUTH_UNAME", basicUName},
            {"BASIC_AUTH_PWD", basicPwd},
            {"SNOW_EMAILID", adminEmail},
            {"REFRESH_TOKEN", refreshToken}
        }, null);
    }

    public static String getSNowAppRedirectUrl(String fqdnUrl) throws Exception {
        return fqdnUrl + "/connector/servicenow/ZRSNowRedirect.jsp";
    }

    /**
     * Relies on getCurrentUser throwing for non-admins; this extra check turns a result without
     * user.email into SNOW_FORBIDDEN.
     */
    public static JSONObject checkIsAdmin(String instanceUrl, String accessCred, String authMode, String username) throws Exception {
        JSONObject userInfo = getCurrentUser(instanceUrl, accessCred, authMode, username);
        if (!userInfo.has("user.email")) {
            throw new ZDBException(SNOW_FORBIDDEN, null, null);
        }
        return userInfo;
    }

    /**
     * Returns [consumer key, consumer secret] stored for this connector, in that order.
     */
    public static ArrayList<String> getClientInfo(long connInfoDBId) throws Exception {
        ArrayList<String> clientInfo = new ArrayList<>(2);
        clientInfo.add(ConnectorUtil.getConnOAuthValueForKey(connInfoDBId, "servicenow.consumer.key"));
        clientInfo.add(ConnectorUtil.getConnOAuthValueForKey(connInfoDBId, "servicenow.consumer.secret"));
        return clientInfo;
    }

    public static String getDomainName(String instanceUrl) throws URISyntaxException {
        URI uri = new URI(instanceUrl);
        String domain = uri.getHost();
        return domain.startsWith("www.") ? domain.substring(4) : domain;
    }

    /**
     * Parses metaRefTable as 'version=table' entries joined by ';'. With several entries the one
     * whose version equals the given version wins ('a=t1;b=t2' with version 'b' gives 't2'), and
     * no match keeps modTable; a single entry is used whatever the version. An entry without '='
     * makes tabInfo[1] throw.
     */
    public static String getSNowVersionSpecificFieldMetaTable(JSONDefaultLoader.Field fieldInfo, String version, String modTable) throws Exception {

        String metaRefTable = modTable;
        String metaRefTableAttrVal = fieldInfo.getStringVal("metaRefTable");
        if (metaRefTableAttrVal != null) {
            if (metaRefTableAttrVal.contains(";")) {
                String[] tables = metaRefTableAttrVal.split(";");
                for (String eachTabInfo : tables) {
                    String[] tabInfo = eachTabInfo.split("=");
                    String instVersion = tabInfo[0];
                    String tablename = tabInfo[1];
                    if (version.equals(instVersion)) {
                        metaRefTable = tablename;
                    }
                }
            } else {
                String[] tabInfo = metaRefTableAttrVal.split("=");
                metaRefTable = tabInfo[1];
            }
        }
        return metaRefTable;
    }

    /**
     * Builds the label CSV for one module purely from labels fetched earlier by
     * collectSNowFieldsLabelNames, keyed by ServiceNow table and then field, so it makes no HTTP
     * call. Any field whose label cannot be found aborts the whole module with an exception.
     */
    public static void getDefaultFieldsLabelsOfModule(String moduleName, File modDir, String folderName, HashMap<String, LinkedHashMap<String, Object[]>> apiTablesAndFieldsLabels, String versionName) throws Exception {
        LOGGER.log(Level.INFO, "#snow-getFieldLabelsOfModule- called for module : {0}", moduleName);
        ArrayList<String> moduleFieldList = new ArrayList<>(allFieldsInfo.get(moduleName).keySet());
        LinkedHashMap<String, Object[]> fieldsnameVsLabel = new LinkedHashMap<>();

        LinkedHashMap<String, JSONDefaultLoader.Field> fieldDets = allFieldsInfo.get(moduleName);
        try {
            String apiTable = allModsInfo.get(moduleName).getStringVal("qryModName");
            for (String field : moduleFieldList) {
                JSONDefaultLoader.Field fieldInfo = fieldDets.get(field);
                String snowTable = getSNowVersionSpecificFieldMetaTable(fieldInfo, versionName, apiTable);
                Object[] fieldAttr = new Object[2];

                // Dotted key 'a.b': 'a' is looked up in the module's own table and 'b' in the
                // version-specific reference table. Labels 'Caller' and 'Email' give 'Caller
                // Email'; if the second already starts with the first, as 'Caller Email' does, it
                // is used alone. The type comes from the second field.
                if (field.contains(".")) {
                    String[] twoTableInvolvedFields = field.split("\\.");
                    Object fInfo1[] = apiTablesAndFieldsLabels.get(apiTable).get(twoTableInvolvedFields[0]);
                    Object fInfo2[] = apiTablesAndFieldsLabels.get(snowTable).get(twoTableInvolvedFields[1]);

                    String dnameOfFirstTable = (String) fInfo1[0];
                    String dnameOfSecondTable = (String) fInfo2[0];

                    try {
                        fieldAttr[0] = !dnameOfSecondTable.startsWith(dnameOfFirstTable) ? (dnameOfFirstTable + " " + dnameOfSecondTable) : dnameOfSecondTable;
                        fieldAttr[1] = fInfo2[1];
                    } catch (Exception e) {
                        LOGGER.log(Level.SEVERE, "#snowErr: Problem in getting the default field (contains dot) label of {0} of the module:{1}", new Object[]{field, moduleName});
                        throw e;
                    }

                } else if (field.contains("->display_value")) {
                    // Uses the base field's label from the reference table and forces type String,
                    // since the display value is text.
                    try {
                        fieldAttr[0] = ((Object[]) apiTablesAndFieldsLabels.get(snowTable).get(field.substring(0, field.indexOf("->display_value"))))[0] + " " + DISPLAY_VALUE_LABEL;
                        fieldAttr[1] = "String";
                    } catch (Exception e) {
                        LOGGER.log(Level.SEVERE, "#snowErr: Problem in getting the default field (contains ->display_value) label of {0} of the module:{1}", new Object[]{field, moduleName});
                        throw e;
                    }
                } else {
                    try {
                        // Plain field: the stored [label, type] array is used as is; a missing
                        // table throws here, while a missing field gives null and is caught below.
                        fieldAttr = apiTablesAndFieldsLabels.get(snowTable).get(field);
                    } catch (Exception e) {
                        LOGGER.log(Level.SEVERE, "#snowErr: Problem in getting the default field label of {0} of the module:{1}", new Object[]{field, moduleName});
                        throw e;
                    }
                }
                if (fieldAttr == null) {
                    LOGGER.log(Level.SEVERE, "#snowErr: fieldAttr is null in getting the default field label of {0} of the module:{1}", new Object[]{field, moduleName});
                    throw new Exception("Problem in getting default fields labels");
                }
                fieldsnameVsLabel.put(field, fieldAttr);
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "#snowErr: error in getDefaultFieldsLabelsOfModule");
            throw e;
        }

        BufferedWriter writer = null;
        CSVPrinter printer = null;
        try {
            // No file is written when no labels were found; callers test whether the file exists
            // instead of receiving a result.
            if (!fieldsnameVsLabel.isEmpty()) {
                // Resolves to a folderName directory beside modDir; getDefaultFieldsOfAllModules
                // passes a modDir named DefaultFields with folderName DefaultFields, so there the
                // file lands inside modDir itself. Each row is field key, label, type.
                File file = new File(modDir.getAbsolutePath() + "/./../" + folderName + "/" + moduleName + "_fieldLables.csv");
                writer = new BufferedWriter(new FileWriter(file));
                printer = new CSVPrinter(writer);
                printer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);

                for (Map.Entry<String, Object[]> entry : fieldsnameVsLabel.entrySet()) {
                    printer.print(entry.getKey());
                    Object val[] = entry.getValue();
                    printer.print((String) val[0]);
                    Object type = val[1];
                    // A null or empty type is written as String so every row has the three values
                    // getCSVTwoColumnEntriesInMap reads.
                    if (type == null || "".equals(type)) {
                        type = "String";
                    }
                    printer.print(String.valueOf(type));
                    printer.println();
                }
                LOGGER.log(Level.INFO, "#snow-getFieldLabelsOfModule {0} labels of size {1} successfully updated in {2}", new Object[]{moduleName, fieldsnameVsLabel.size(), file.getAbsolutePath()});

            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * Fetches labels live from sys_dictionary, one request per table in the ';'-separated
     * sys_dic_tables list. Normally it asks for the module's base field names; with
     * fetchCustomFields it queries only the module's own API table for elements whose names start
     * with 'u_' or 'x_'. A later table overwrites an earlier one for the same element.
     */
    public static void getFieldLabelsOfModule(String authMode, String accessCred, String sys_dic_tables, String moduleName, String instanceURL, File modDir, boolean fetchCustomFields, String folderName) throws Exception {
        LOGGER.log(Level.INFO, "#snow-getFieldLabelsOfModule- called for module : {0}", moduleName);
        LinkedList<String> moduleFieldList = getLinkedListOfFields(getAllFieldNames(moduleName));
        LinkedHashMap<String, Object[]> fieldsnameVsLabel = new LinkedHashMap<>();

        // url to get field label of the module
        String labelFetchUrl = instanceURL + "/api/now/v2" + "/table/sys_dictionary?sysparm_display_value=true&sysparm_exclude_reference_link=true&sysparm_suppress_pagination_header=true&sysparm_fields=element,column_label,internal_type&sysparm_query=name=";
        // The split drives one request per listed table, in list order.
        String[] tables = sys_dic_tables.split(";");
        int j = 0;
        for (String table : tables) {
            // getCommaSeparatedFields strips '->...' suffixes, so 'f' and 'f->display_value' both
            // ask for element 'f'.
            String url = labelFetchUrl + table + URLEncoder.encode("^elementIN" + getCommaSeparatedFields(moduleFieldList), "UTF-8");
            if (fetchCustomFields) {
                if (!table.equals(getApiTable(moduleName))) {
                    continue;
                }
                url = labelFetchUrl + table + URLEncoder.encode("^elementSTARTSWITHu_^ORelementSTARTSWITHx_", "UTF-8");
            }

            TargetURL getUrl = triggerGetRequest(url, accessCred, authMode);
            int status = getUrl.execute();
            LOGGER.log(Level.INFO, "#snow-getFieldLabelsOfModule for module: {0} - url {1} ::: status ::: {2} ", new Object[]{moduleName, url, status});
            // A non-200 response is only logged; that table contributes no labels and the loop
            // moves to the next table.
            if (status == 200) {
                InputStream response = getUrl.getResponseStream();
                int totalRowsCount = SNowUtil.getTotalResultcount(getUrl.getResponse().getAllHeaders());

                LOGGER.log(Level.INFO, "#snow-getFieldLabelsOfModule for module: {0} - url {1} ::: totalRowsCount ::: {2}", new Object[]{moduleName, url, totalRowsCount});
                JSONObject jsonResp = new JSONObject();
                // X-Total-Count decides whether the body is read at all; a missing header gives -1
                // and also skips the body.
                if (totalRowsCount > 0) {
                    try {
                        BufferedReader streamReader = new BufferedReader(new InputStreamReader(response, "UTF-8"));
                        StringBuilder responseStrBuilder = new StringBuilder();
                        String inputStr;
                        while ((inputStr = streamReader.readLine()) != null) {
                            responseStrBuilder.append(inputStr);
                        }
                        // If reading or parsing fails the error is logged and jsonResp stays an
                        // empty object, so getJSONArray below throws a JSONException.
                        jsonResp = new JSONObject(responseStrBuilder.toString());
                    } catch (IOException e) {
                        LOGGER.log(Level.SEVERE, "#SNOWERR @ SNowUtil getFieldLabelsOfModule - 1 : {0}; Cause: {1}", new Object[]{e.getMessage(), e.getCause()});
                    } catch (JSONException e) {
                        LOGGER.log(Level.SEVERE, "#SNOWERR @ SNowUtilgetFieldLabelsOfModule - 2 : {0}; Cause: {1}", new Object[]{e.getMessage(), e.getCause()});
                    }

                    JSONArray jsonArray = jsonResp.getJSONArray("result");
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject eachColInfoJson = (JSONObject) jsonArray.get(i);
                        String fieldKey = (String) eachColInfoJson.get("element");
                        Object fieldAttr[] = new Object[2];
                        // Value array layout shared with getDefaultFieldsLabelsOfModule and
                        // collectSNowFieldsLabelNames: [0] is the column label, [1] the internal
                        // type.
                        fieldAttr[0] = eachColInfoJson.get("column_label");

                        String snowType = (String) eachColInfoJson.get("internal_type");
                        // display value fields are always typed as String
                        if (getDisplayValueFields(moduleName).contains(fieldKey)) {
                            snowType = "String";
                        }

                        fieldAttr[1] = snowType;
                        fieldsnameVsLabel.put(fieldKey, fieldAttr);
                    }
                }
            } else {
                String response = getUrl.getResponseAsString();
                LOGGER.log(Level.INFO, "#snowerr-getFieldLabelsOfModule for module  {0} - url err resp: {1}", new Object[]{moduleName, response});
            }
        }

        BufferedWriter writer = null;
        CSVPrinter printer = null;
        try {
            if (!fieldsnameVsLabel.isEmpty()) {
                // Same location and three-column layout as in getDefaultFieldsLabelsOfModule.
                File file = new File(modDir.getAbsolutePath() + "/./../" + folderName + "/" + moduleName + "_fieldLables.csv");
                writer = new BufferedWriter(new FileWriter(file));
                printer = new CSVPrinter(writer);
                printer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);

                for (Map.Entry<String, Object[]> entry : fieldsnameVsLabel.entrySet()) {
                    printer.print(entry.getKey());
                    Object val[] = entry.getValue();
                    printer.print((String) val[0]);
                    Object type = val[1];
                    if (type == null || "".equals(type)) {
                        type = "String";
                    }
                    printer.print(String.valueOf(type));
                    printer.println();
                }
                LOGGER.log(Level.INFO, "#snow-getFieldLabelsOfModule {0} labels of size {1} successfully updated in {2}", new Object[]{moduleName, fieldsnameVsLabel.size(), file.getAbsolutePath()});

            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * Returns the X-Total-Count header as an int, or -1 when absent; with repeated headers the
     * last one wins, and a non-numeric value throws NumberFormatException.
     */
    static int getTotalResultcount(Header[] responseHeaders) {
        int toReturn = -1;
        for (Header header : responseHeaders) {
            String name = header.getName();
            if ("X-Total-Count".equals(name)) {
                toReturn = Integer.parseInt(header.getValue());
            }
        }
        return toReturn;
    }

    /**
     * Example: ['a', 'b->display_value', 'c'] gives 'a,b,c'; an empty list gives an empty string,
     * and duplicates are kept, so ['b', 'b->display_value'] gives 'b,b'. The result is not
     * URL-encoded here.
     */
    public static String getCommaSeparatedFields(List<String> fieldsList) {
        String toReturn = "";
        int i = 0;
        int len = fieldsList.size();
        for (String fieldName : fieldsList) {
            i++;
            // strip the "->..." suffix, only the raw field name is sent to ServiceNow
            if (fieldName.contains("->")) {
                fieldName = fieldName.substring(0, fieldName.indexOf("->"));
            }
            if (i != len) {
                toReturn += fieldName + ",";
            } else {
                toReturn += fieldName;
            }
        }
        return toReturn;
    }

    /**
     * Joins username and password with ':' and Base64-encodes the bytes in the platform default
     * charset, the form the Basic Authorization header uses.
     */
    public static String getBase64EncodedByteString(String username, String password) {
        return Base64.getEncoder().encodeToString((username + ":" + password).getBytes());
    }

    /**
     * Only builds the GET request; callers call execute and check the status themselves. An auth
     * mode other than Basic or OAuth 2.0 adds no Authorization header. Construction errors about
     * the host become instance error codes; anything else is rethrown.
     */
    public static TargetURL triggerGetRequest(String instanceUrl, String accessCredential, String authMode) throws Exception {
        try {
            TargetURL turl = new TargetURL(instanceUrl, TargetURL.Method.GET);
            turl.addHeader("Accept", "application/json", false, false);
            // The Basic credential arrives already Base64-encoded, as produced by
            // getBase64EncodedByteString.
            if (authMode.equals("Basic")) {
                turl.addHeader("Authorization", "BASIC " + accessCredential, true, false);
            } else if (authMode.equals("OAuth 2.0")) {
                turl.addHeader("Authorization", "Bearer " + accessCredential, true, false);
            }

            turl.addHeader("Cache-Control", "no-cache", false, false);

            turl.addHeader("Content-Type", "application/json; charset=utf-8", false, false);

            return turl;
        } catch (Exception e) {
            if (e instanceof IllegalArgumentException && e.getMessage().contains("host")) {
                throw new ZDBException(SNowErrorCodes.SNOW_INVALID_INSTANCE);
            }

            if (e instanceof UnknownHostException) {
                throw new ZDBException(SNowErrorCodes.SNOW_INSTANCE_NOT_REACHABLE);
            }
            throw e;
        }
    }

    /**
     * Entry point for one module and one fetch type. The two field-definition types only write a
     * label CSV and return; the record types build a Table API URL and hand paging to getData,
     * getDeleteIdsData or getRecoveredData. An unknown fetchType does nothing beyond computing the
     * credential.
     */
    public static void getTableAPIResponse(String moduleName, SNowDBInfo dbInfo, int baseCnt, int syncMode, String fetchType, SNowModuleInfo moduleInfo, File modDir, ArrayList filterKeys, HashMap<String, LinkedHashMap<String, Object[]>> apiTablesAndFieldsLabels) throws Exception {
        JSONDefaultLoader.Module modElement = getModuleElement(moduleName);

        String accessCred = getAccessCred(dbInfo);

        // fetch only the fields information
        if ("fetchFieldsDefInfo".equals(fetchType)) {
            getDefaultFieldsLabelsOfModule(moduleName, modDir, "COLUMN_LABELS", apiTablesAndFieldsLabels, dbInfo.getInstanceVersion());
            return;  // nothing to write in the csv
        } else if ("fetchCustomFieldsDefInfo".equals(fetchType)) {
            String sys_dic_tables = modElement.getStringVal("qryModName");
            getFieldLabelsOfModule(dbInfo.getAuthMode(), accessCred, sys_dic_tables, moduleName, dbInfo.getInstanceUrl(), modDir, true, "CUSTOM_COLUMN_LABELS");
            return; // nothing to write in the csv
        }

        // A module status of 0 marks a view not yet synced, which below forces the fetch to start
        // from the configured sync-from time.
        boolean isNewView = moduleInfo.getModuleStatus() == 0;
        String apiUrl = dbInfo.getInstanceUrl() + "/api/now/v2";
        String sysParamQry = "?sysparm_display_value=true&sysparm_exclude_reference_link=true&sysparm_suppress_pagination_header=true&sysparm_query=";
        String sysParamLimit = "&sysparm_limit=" + baseCnt;
        String sysParamFields = "&sysparm_fields=";

        StringBuffer buffUrl = new StringBuffer(apiUrl);
        String encodedUpQryFilter = "";
        ArrayList<String> selectedFields = moduleInfo.getUserSelectedFields();
        if ("fetchRecordsToInsert".equals(fetchType) || "fetchRecordsToUpdate".equals(fetchType)) {
            // display_value=all makes each field an object holding both value and display_value,
            // which getData depends on when picking the value for each column.
            sysParamQry = "?sysparm_display_value=all&sysparm_exclude_reference_link=true&sysparm_suppress_pagination_header=true&sysparm_query=";
            String fieldsStr = getCommaSeparatedFields(selectedFields);
            sysParamFields += fieldsStr;

            // get the query filter which is expected
            String fetch_queryfilter = modElement.getStringVal("criteria");
            long syncFromTime = dbInfo.getLastSuccessfulFetchTime();

            // Incremental updates start at the last successful fetch; inserts, sync mode 3 and new
            // views restart from the configured sync-from time.
            if ("fetchRecordsToInsert".equals(fetchType) || syncMode == 3 || isNewView) {
                syncFromTime = dbInfo.getSyncFromTime();
            }
            // getSNowDate formats in UTC, so 0 ms becomes '1970-01-01 00:00:00'.
            String snowFromTime = getSNowDate(syncFromTime);
            LOGGER.log(Level.INFO, "#snow: SNOWTIMEZONE applied syncfromtime: {0}", snowFromTime);
            // The module criteria must contain the placeholder $$FromTime$$ to be time-bounded; a
            // module without criteria makes replace throw a NullPointerException.
            fetch_queryfilter = fetch_queryfilter.replace("$$FromTime$$", snowFromTime);
            encodedUpQryFilter = URLEncoder.encode(fetch_queryfilter, "UTF-8");

            // Final URL shape: /api/now/v2/table/<apiTable>?...&sysparm_query=<encoded
            // criteria>&sysparm_limit=<baseCnt>&sysparm_fields=<fields>; getData appends
            // sysparm_offset for each page.
            buffUrl.append(getFetchAPITable(moduleName)).append(sysParamQry).append(encodedUpQryFilter).append(sysParamLimit).toString();
            buffUrl.append(sysParamFields);
            apiUrl = buffUrl.toString();
            LinkedList<SNowFieldInfo> snModFields = moduleInfo.getSnModFields();
            getData(apiUrl, dbInfo, accessCred, moduleName, modDir, syncMode, fetchType, baseCnt, snModFields, selectedFields);
        } else if ("fetchRecordsToDelete".equals(fetchType)) {
            // Deleted records are found through sys_audit_delete rows for this table created since
            // the last successful fetch; their documentkey values are written out as the deleted
            // records' sys ids.
            String delete_queryfilter = "tablename=" + getApiTable(moduleName) + URLEncoder.encode("^sys_created_on" + ">=" + getSNowDate(dbInfo.getLastSuccessfulFetchTime()), "UTF-8");
            buffUrl.append("/table/sys_audit_delete").append(sysParamQry).append(delete_queryfilter).append(sysParamLimit).toString();
            sysParamFields += "sys_id,documentkey";
            buffUrl.append(sysParamFields);
            apiUrl = buffUrl.toString();

            getDeleteIdsData(dbInfo, apiUrl, moduleName, modDir, baseCnt);
        } else if ("fetchRecordsToReAdd".equals(fetchType)) {
            // Recovered records are sys_audit rows for this table whose newvalue is RECOVERED,
            // created since the last successful fetch; this URL carries no sysparm_limit.
            String undelete_queryfilter = "tablename=" + getApiTable(moduleName) + URLEncoder.encode("^newvalue=RECOVERED^sys_created_on" + ">=" + getSNowDate(dbInfo.getLastSuccessfulFetchTime()), "UTF-8");
            buffUrl.append("/table/sys_audit").append(sysParamQry).append(undelete_queryfilter).toString();
            sysParamFields += "sys_id,documentkey";
            buffUrl.append(sysParamFields);
            apiUrl = buffUrl.toString();

            getRecoveredData(dbInfo, apiUrl, moduleName, moduleInfo, modDir, baseCnt);
        } else if ("fetchRefFieldsToUpdate".equals(fetchType)) {
            // fetch sys_id and name of the modified records into the generalRefFields folder
            String apiTable = getApiTable(moduleName);
            // Refreshes only sys_id and name, either for all records updated since the last fetch
            // or, when filterKeys is given, for exactly those sys_ids with no time condition.
            apiUrl = dbInfo.getInstanceUrl() + "/api/now/v2" + "/table/" + apiTable;
            encodedUpQryFilter = URLEncoder.encode("sys_updated_on" + ">=" + getSNowDate(dbInfo.getLastSuccessfulFetchTime()), "UTF-8");
            sysParamQry = "?sysparm_display_value=all&sysparm_exclude_reference_link=true&sysparm_suppress_pagination_header=true&sysparm_query=";
            if (filterKeys != null && !filterKeys.isEmpty()) {
                // The encoded list ends with '^' and encodedUpQryFilter is cleared, so the query
                // holds only the sys_idIN condition.
                sysParamQry = "?sysparm_display_value=all&sysparm_exclude_reference_link=true&sysparm_suppress_pagination_header=true&sysparm_query=" + "sys_idIN" + URLEncoder.encode(getCommaSeparatedFields(filterKeys) + "^", "UTF-8");
                encodedUpQryFilter = "";
            }
            sysParamLimit = "&sysparm_limit=" + baseCnt;
            sysParamFields = "&sysparm_fields=sys_id,name";
            buffUrl = new StringBuffer(apiUrl);
            buffUrl.append(sysParamQry).append(encodedUpQryFilter).append(sysParamLimit).append(sysParamFields).toString();
            LinkedList<SNowFieldInfo> sfieldInfos = new LinkedList<>();
            // The module info must contain sys_id and name fields; they define both the CSV header
            // and the column order for this fetch.
            sfieldInfos.add((SNowFieldInfo) moduleInfo.getFieldInfo("sys_id"));
            sfieldInfos.add((SNowFieldInfo) moduleInfo.getFieldInfo("name"));
            ArrayList<String> selFields = new ArrayList<>();
            selFields.add("sys_id");
            selFields.add("name");
            // Output goes to a generalRefFields/<module> directory beside modDir, with a fixed
            // page size of 1000 instead of baseCnt.
            modDir = new File(modDir.getAbsolutePath() + "/../generalRefFields/" + moduleName);
            getData(buffUrl.toString(), dbInfo, accessCred, moduleName, modDir, syncMode, fetchType, 1000, sfieldInfos, selFields);
        }
    }

    /**
     * Returns the stored Base64 Basic credential or the OAuth access token; any other auth mode
     * gives an empty credential, and triggerGetRequest then sends no Authorization header.
     */
    public static String getAccessCred(SNowDBInfo dbInfo) throws Exception {
        String authMode = dbInfo.getAuthMode();
        String accessCred = "";
        if (authMode.equals("Basic")) {
            accessCred = dbInfo.getBase64EncodedStrForBasicAuth();
        } else if (authMode.equals("OAuth 2.0")) {
            accessCred = dbInfo.getAccessToken();
        }
        return accessCred;
    }

    private static String getFetchAPITable(String moduleName) {
        return "/table/" + getApiTable(moduleName);
    }

    /**
     * Pages through a Table API query, writing each page to its own CSV named
     * <fetchType>_rec_<offset>.csv in modDir, each with a header row. The first response's
     * X-Total-Count sets how many pages follow: with baseCnt 100 and 250 rows it requests offsets
     * 0, 100 and 200, then stops at 300. A missing header gives -1, so only the first page is
     * processed.
     */
    private static void getData(String dataFetchUrl, SNowDBInfo dbInfo, String accessCred, String moduleName, File modDir, int syncMode, String fetchType, int baseCnt, LinkedList<SNowFieldInfo> snModFields, ArrayList<String> selectedFields) throws Exception {
        LOGGER.log(Level.INFO, "#snow-getData module: {0} , fetchType : {1} at time: {2} ::: dataFetchURL : {3}, syncMode: {4}, modDir: {5}", new Object[]{moduleName, fetchType, new Date(), dataFetchUrl, syncMode, modDir.getAbsolutePath()});
        int status = -1;
        int totalRowsCount = 0;
        int fetchedCount = 0;
        String authMode = dbInfo.getAuthMode();
        BufferedWriter writer = null;
        CSVPrinter printer = null;

        // for incidents, the sys ids of the additional assignees and work notes users are collected from the fetched records
        // and written to the junction tables
        boolean doJunctionTableUpdateForIncident = false;
        // For any other table the flag stays false and both maps stay null; every use of them
        // below is guarded by the flag.
        HashMap<String, String> incident_additionalAssignee = null;
        HashMap<String, String> incident_worknotesUsers = null;
        if (getApiTable(moduleName).equals(MOD_TABLE_INCIDENT)) {
            doJunctionTableUpdateForIncident = true;
            incident_additionalAssignee = new HashMap<>(); // additionalAssigneelist
            incident_worknotesUsers = new HashMap<>(); // users who added worknotes
        }

        try {
            int i = 0;
            fetchedCount = i * baseCnt;
            while (fetchedCount <= totalRowsCount) {
                // The file is created before the request is sent, so every page attempt gets its
                // own file.
                File file = ZDBFileUtil.createPermanFile(fetchType + "_rec_" + fetchedCount, ".csv", modDir.getAbsolutePath() + "/");
                writer = new BufferedWriter(new FileWriter(file));
                printer = new CSVPrinter(writer);
                printer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
                writeCSVHeaders(printer, snModFields, selectedFields);

                String gUrl = dataFetchUrl + "&sysparm_offset=" + fetchedCount;
                TargetURL getUrl = triggerGetRequest(gUrl, accessCred, authMode);
                status = getUrl.execute();
                if (status != 200) {
                    String response = getUrl.getResponseAsString();
                    LOGGER.log(Level.INFO, "#snowerr-getData failed for module: {0} on fetchcount:{1} for url: {2} response::{3} ", new Object[]{moduleName, fetchedCount, dataFetchUrl, response});
                    throw new Exception("#snowerr::respStatus-" + status + ": Problem in getting the ServiceNow Data of the module:" + moduleName);
                }

                // The total is read only from the first page; later pages rely on that count.
                if (i == 0) {
                    totalRowsCount = SNowUtil.getTotalResultcount(getUrl.getResponse().getAllHeaders());
                    LOGGER.log(Level.INFO, "#snow-getData-module:{0}, fetchCount:{1}, totalRowsCount: {2}", new Object[]{moduleName, fetchedCount, totalRowsCount});
                }

                // With zero matching records the header-only file is deleted and the loop ends,
                // leaving no CSV for this run.
                if (totalRowsCount == 0) {
                    LOGGER.log(Level.INFO, "#snow-getData-module:{0} going to delete the file - {1} as no records are found in servicenow as per given criteria", new Object[]{moduleName, file.getAbsolutePath()});
                    file.delete();
                    break;
                }

                try {
                    // A null encoding makes IOUtils.toString use the platform default charset.
                    JSONObject jobj = new JSONObject(IOUtils.toString(getUrl.getResponseStream(), (String) null));
                    JSONArray jarr = jobj.getJSONArray("result");
                    int arrLen = jarr.length();
                    LOGGER.log(Level.INFO, "#snow-getData-module: {0}:{1} The length of the jsonArray/total records are: {2}", new Object[]{moduleName, fetchedCount, arrLen});
                    for (int j = 0; j < arrLen; j++) {
                        JSONObject singleObj = new JSONObject();
                        singleObj = jarr.getJSONObject(j);
                        String sysId = null;
                        // Columns follow snModFields order, filtered by selectedFields with the
                        // same membership test writeCSVHeaders uses for a non-null list, so values
                        // line up with the header.
                        for (SNowFieldInfo sNowFieldInfo : snModFields) {
                            String fieldKey = sNowFieldInfo.fieldKey;
                            String fieldName = fieldKey.contains("->display_value") ? fieldKey.substring(0, fieldKey.indexOf("->")) : fieldKey;
                            String snowDataType = sNowFieldInfo.getSnowDataType();
                            if (selectedFields != null && selectedFields.contains(fieldKey)) {
                                JSONObject jsonFieldObj = singleObj.getJSONObject(fieldName);
                                // The record's sys_id is read once, when the first selected field
                                // is handled; every record must contain a sys_id object or
                                // getJSONObject throws.
                                if (sysId == null) {
                                    sysId = singleObj.getJSONObject("sys_id").getString("value");
                                }

                                // each field json holds both "value" and "display_value"
                                String fieldVal = jsonFieldObj.getString("value");
                                // A '->display_value' key writes the readable text, a Duration
                                // writes milliseconds from getLongValueForDurationField, and every
                                // other field writes its raw value.
                                if (fieldKey.contains("->display_value")) {
                                    fieldVal = jsonFieldObj.getString("display_value");
                                } else if (snowDataType.equals("Duration")) {
                                    fieldVal = getLongValueForDurationField(fieldVal) + "";
                                }

                                // collect the incident additional assignees and work notes users sys ids for the junction tables
                                if (doJunctionTableUpdateForIncident && sysId != null) {
                                    // The raw value, not the display text, is stored: for these
                                    // list fields it is a comma-separated list of user sys ids,
                                    // which writeJunctionTableEntries splits into rows.
                                    String actualVal = jsonFieldObj.getString("value");
                                    if (actualVal != null && !"".equals(actualVal)) {
                                        if (fieldKey.equals("additional_assignee_list->display_value")) {
                                            incident_additionalAssignee.put(sysId, jsonFieldObj.getString("value"));
                                        } else if (fieldKey.equals("work_notes_list->display_value")) {
                                            incident_worknotesUsers.put(sysId, jsonFieldObj.getString("value"));
                                        }
                                    }
                                }
                                printer.print(fieldVal);
                            }
                        }
                        // Ends the row even when no field was selected, so every record yields
                        // exactly one line.
                        printer.println();
                    }
                    LOGGER.log(Level.INFO, "#snow-getData successfully DONE for  {0} with fetchcount : {1}", new Object[]{moduleName, fetchedCount});
                } catch (Exception e) {
                    throw e;
                } finally {
                    if (writer != null) {
                        writer.close();
                    }
                }
                // Advances to the next page; the offset is always a multiple of baseCnt.
                i++;
                fetchedCount = i * baseCnt;
            }
        } catch (Exception e) {
            throw e;
        }

        // Junction CSVs are written once, after all pages, one per list, into <junction
        // name>_<syncMode> directories beside modDir; an empty map writes nothing.
        if (doJunctionTableUpdateForIncident) {
            String parentDir = modDir.getAbsolutePath() + "/../";
            ArrayList<String> header = null;
            if (!incident_additionalAssignee.isEmpty()) {
                writeJunctionTableEntries(parentDir, "Incidents_Vs_Additional_assignees", syncMode, incident_additionalAssignee, dbInfo);
            }
            if (!incident_worknotesUsers.isEmpty()) {
                writeJunctionTableEntries(parentDir, "Incidents_Vs_Work_notes_users", syncMode, incident_worknotesUsers, dbInfo);
            }
        }
    }

    /**
     * calculating the difference in time in milli sec between 1970-01-01
     * 00:00:00(JAN 1) and the field value which is in (yyyy-MM-dd HH:mm:ss)
     * format
     */
    private static long getLongValueForDurationField(String fieldVal) throws ParseException {
        // Both strings are parsed in the default time zone, so its offset cancels out: '1970-01-02
        // 01:00:00' gives 25 hours, 90000000 ms. An empty value gives 0, and a value in another
        // format throws ParseException.
        long toReturn = 0L;

        if (fieldVal.isEmpty()) {
            return toReturn;
        }
        String format = "yyyy-MM-dd HH:mm:ss";
        String fromVal = "1970-01-01 00:00:00";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date fromDate = sdf.parse(fromVal);
        Date toDate = sdf.parse(fieldVal);
        long diff = toDate.getTime() - fromDate.getTime();
        return diff;
    }

    /**
     * Writes one CSV for a junction table: a header of the display names of the fields selected
     * for it, then one row per pair of incident sys_id and listed value. Example: {A -> 'u1,u2'}
     * gives rows A,u1 and A,u2, or u1,A and u2,A when the second selected field is
     * incident.sys_id.
     */
    private static void writeJunctionTableEntries(String parentDir, String jtableName, int syncMode, HashMap<String, String> sysIds_entryArr, SNowDBInfo dbInfo) throws Exception {
        BufferedWriter writer = null;
        CSVPrinter printer = null;
        try {
            // The file name carries the current time in milliseconds, so repeated calls add new
            // files instead of replacing one.
            File file = ZDBFileUtil.createPermanFile("junTabRecords_" + System.currentTimeMillis(), ".csv", parentDir + jtableName + "_" + syncMode + "/");
            writer = new BufferedWriter(new FileWriter(file));
            printer = new CSVPrinter(writer);
            printer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
            // Header names come from the field definitions of the junction module itself, so
            // jtableName must also be a module key in allFieldsInfo.
            ArrayList<String> selFields = dbInfo.getSelFieldsList(jtableName);
            for (String fieldname : selFields) {
                printer.print(allFieldsInfo.get(jtableName).get(fieldname).getStringVal("displayName"));
            }
            printer.println();

            Iterator<String> ite = sysIds_entryArr.keySet().iterator();
            while (ite.hasNext()) {
                String sys_id = ite.next();
                String[] values = sysIds_entryArr.get(sys_id).split(",");
                for (int j = 0; j < values.length; j++) {
                    // sys_id goes to the second column when the second selected field is incident.sys_id
                    int indexOfSysIdCol = 1;
                    // Only position 1 is checked, so incident.sys_id elsewhere in the selection
                    // leaves the sys_id in the first column.
                    for (int i = 0; i < selFields.size(); i++) {
                        if (i == 1 && selFields.get(i).equals("incident.sys_id")) {
                            indexOfSysIdCol = 2;
                        }
                    }

                    if (indexOfSysIdCol == 1) {
                        printer.print(sys_id);
                        printer.println(values[j]);
                    } else {
                        printer.print(values[j]);
                        printer.println(sys_id);
                    }
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * Prints each field's ZR display name, in list order, when selectedFields is null or contains
     * the field key, then ends the header row.
     */
    public static void writeCSVHeaders(CSVPrinter writer, LinkedList<SNowFieldInfo> fieldsList, ArrayList<String> selectedFields) {
        for (SNowFieldInfo fieldInfo : fieldsList) {
            String displayName = fieldInfo.getZRDisplayName();
            if (selectedFields != null && (selectedFields == null || !selectedFields.contains(fieldInfo.fieldKey))) {
            } else {
                writer.print(displayName);
            }
        }
        writer.println();
    }

    /**
     * Reads a label CSV back into field key -> [label, type] using columns 0, 1 and 2 of each
     * line. Lines are split on every comma, and a line with fewer than three values throws
     * ArrayIndexOutOfBoundsException.
     */
    public static HashMap<String, Object[]> getCSVTwoColumnEntriesInMap(File file) throws Exception {
        BufferedReader br = null;
        String line = "";
        String cvsSplitBy = ",";
        HashMap<String, Object[]> entriesMap = new HashMap<>();
        try {
            br = new BufferedReader(new FileReader(file));
            while ((line = br.readLine()) != null) {
                String[] values = line.split(cvsSplitBy);
                Object[] arr = new Object[2];
                arr[0] = values[1];
                arr[1] = values[2];
                entriesMap.put(values[0], arr);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    LOGGER.log(Level.SEVERE, "#SNOWERR @ SNowUtil getCSVTwoColumnEntriesInMap  : {0}; Cause: {1}", new Object[]{e.getMessage(), e.getCause()});
                }
            }
        }
        return entriesMap;
    }

    /**
     * Writes the documentkey of every audit-delete row into <module>_DeletedIds.csv under a 'Sys
     * ID' header. Unlike getData it re-reads X-Total-Count on every page and keeps writing to one
     * file across pages. Duplicate keys are dropped only within a page, because documentKeys is
     * recreated for each page.
     */
    private static void getDeleteIdsData(SNowDBInfo sNowDBInfo, String apiUrl, String moduleName, File modDir, int baseCnt) throws Exception {
        int status = -1;
        int totalRowsCount = 0;
        int fetchedCount = 0;
        String accessCred = getAccessCred(sNowDBInfo);
        int i = 0;
        BufferedWriter writer = null;
        CSVPrinter printer = null;
        try {
            LOGGER.log(Level.INFO, "#snow#(getDeleteIdsData): {0} ####apiUrl: {1}", new Object[]{moduleName, URLDecoder.decode(apiUrl, "UTF-8")});
            File file = new File(modDir, moduleName + "_DeletedIds" + "." + "csv");
            writer = new BufferedWriter(new FileWriter(file));
            printer = new CSVPrinter(writer);
            printer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);

            printer.print("Sys ID");
            printer.println();

            fetchedCount = i * baseCnt;
            while (fetchedCount <= totalRowsCount) {
                ArrayList<String> documentKeys = new ArrayList<>();
                String gUrl = apiUrl + "&sysparm_offset=" + fetchedCount;
                TargetURL getUrl = triggerGetRequest(gUrl, accessCred, sNowDBInfo.getAuthMode());
                status = getUrl.execute();
                LOGGER.log(Level.INFO, "#snow#(getDeleteIdsData): {0} fetchedCount: {1} url is : {2}, status: {3}", new Object[]{moduleName, fetchedCount, gUrl, status});
                if (status != 200) {
                    String response = getUrl.getResponseAsString();
                    LOGGER.log(Level.INFO, "#snowerr-(getDeleteIdsData) failed for module: {0} on fetchcount:{1} for url: {2} response::{3} ", new Object[]{moduleName, fetchedCount, apiUrl, response});
                    throw new Exception("#snowerr::respStatus-" + status + ": Problem in getting deleted ids data from ServiceNow for the module:" + moduleName);
                }

                totalRowsCount = SNowUtil.getTotalResultcount(getUrl.getResponse().getAllHeaders());
                LOGGER.log(Level.INFO, "#snow#(getDeleteIdsData): {0} data totalRowsCount :::{1} ", new Object[]{moduleName, totalRowsCount});
                if (totalRowsCount > 0) {
                    try {
                        JSONObject jobj = new JSONObject(IOUtils.toString(getUrl.getResponseStream(), (String) null));
                        JSONArray jarr = jobj.getJSONArray("result");
                        int arrLen = jarr.length();
                        LOGGER.log(Level.INFO, "#snow#(getDeleteIdsData):{0}:{1} The length of the jsonArray/total records are:{2} ", new Object[]{moduleName, fetchedCount, arrLen});
                        for (int j = 0; j < arrLen; j++) {
                            JSONObject singleObj = new JSONObject();
                            singleObj = jarr.getJSONObject(j);
                            String documentkey = singleObj.getString("documentkey");
                            if (!documentKeys.contains(documentkey)) {
                                printer.println(documentkey);
                                documentKeys.add(documentkey);
                            }
                        }
                        LOGGER.log(Level.INFO, "#snow#(getDeleteIdsData):{0} is successfully DONE for with fetchcount : {1}", new Object[]{moduleName, fetchedCount});
                    } catch (IOException e) {
                        LOGGER.log(Level.SEVERE, "#SNOWERR @ SNowUtil getDeleteIdsData  : {0}; Cause: {1}", new Object[]{e.getMessage(), e.getCause()});
                    }

                } else {
                    // When the count is zero the file is closed and removed; the loop then ends
                    // because the next offset, baseCnt, is above zero.
                    writer.close();
                    file.delete();
                }
                i++;
                fetchedCount = i * baseCnt;
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * For each page of RECOVERED audit rows, collects the distinct document keys and processes
     * them at once: modules that are not full-fetch tables have their selected fields refetched
     * through getDataOfReaddedEntries, while full-fetch tables refresh only sys_id and name
     * through getTableAPIResponse with the keys as filter.
     */
    private static void getRecoveredData(SNowDBInfo sNowDBInfo, String apiUrl, String moduleName, SNowModuleInfo moduleInfo, File modDir, int baseCnt) throws Exception {
        int status = -1;
        int totalRowsCount = 0;
        int fetchedCount = 0;
        String accessCred = getAccessCred(sNowDBInfo);
        int i = 0;
        BufferedWriter writer = null;
        CSVPrinter printer = null;
        try {
            LOGGER.log(Level.INFO, "#snow#(getRecoveredData): {0} ####apiUrl: {1}", new Object[]{moduleName, URLDecoder.decode(apiUrl, "UTF-8")});
            fetchedCount = i * baseCnt;
            while (fetchedCount <= totalRowsCount) {
                ArrayList<String> documentKeys = new ArrayList<>();
                String gUrl = apiUrl + "&sysparm_offset=" + fetchedCount;
                TargetURL getUrl = triggerGetRequest(gUrl, accessCred, sNowDBInfo.getAuthMode());
                status = getUrl.execute();
                LOGGER.log(Level.INFO, "#snow#(getRecoveredData): {0} fetchedCount: {1} url is : {2}, status: {3}", new Object[]{moduleName, fetchedCount, gUrl, status});
                if (status != 200) {
                    String response = getUrl.getResponseAsString();
                    LOGGER.log(Level.INFO, "#snowerr-(getRecoveredData) failed for module: {0} on fetchcount:{1} for url: {2} response::{3} ", new Object[]{moduleName, fetchedCount, apiUrl, response});
                    throw new Exception("#snowerr::respStatus-" + status + ": Problem in getting deleted ids data from ServiceNow for the module:" + moduleName);
                }
                // The total is refreshed on every page and drives the loop condition.
                totalRowsCount = SNowUtil.getTotalResultcount(getUrl.getResponse().getAllHeaders());
                LOGGER.log(Level.INFO, "#snow#(getRecoveredData): {0} data totalRowsCount :::{1} ", new Object[]{moduleName, totalRowsCount});
                try {
                    JSONObject jobj = new JSONObject(IOUtils.toString(getUrl.getResponseStream(), (String) null));
                    JSONArray jarr = jobj.getJSONArray("result");
                    int arrLen = jarr.length();
                    LOGGER.log(Level.INFO, "#snow#(getRecoveredData):{0}:{1} The length of the jsonArray/total records are:{2} ", new Object[]{moduleName, fetchedCount, arrLen});
                    for (int j = 0; j < arrLen; j++) {
                        JSONObject singleObj = new JSONObject();
                        singleObj = jarr.getJSONObject(j);
                        String documentkey = singleObj.getString("documentkey");
                        if (!documentKeys.contains(documentkey)) {
                            documentKeys.add(documentkey);
                        }
                    }
                    LOGGER.log(Level.INFO, "#snow#(getRecoveredData):{0} is successfully DONE for with fetchcount : {1}", new Object[]{moduleName, fetchedCount});
                    if (!isFullFetchTable(moduleName)) {
                        getDataOfReaddedEntries(moduleName, sNowDBInfo, moduleInfo, documentKeys, modDir);
                    } else if (isFullFetchTable(moduleName) && (documentKeys.size() > 0)) {
                        // Sync mode 2 and page size 1000 are fixed here; the labels map is null
                        // because the fetchRefFieldsToUpdate branch never reads it.
                        getTableAPIResponse(moduleName, sNowDBInfo, 1000, 2, "fetchRefFieldsToUpdate", moduleInfo, modDir, documentKeys, null);
                    }
                } catch (IOException e) {
                    LOGGER.log(Level.SEVERE, "#SNOWERR @ SNowUtil getDeleteIdsData  : {0}; Cause: {1}", new Object[]{e.getMessage(), e.getCause()});
                }
                i++;
                fetchedCount = i * baseCnt;
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * Refetches the selected fields of specific records by sys_id and writes them through getData
     * into unDeleteRecordsDir.
     */
    private static void getDataOfReaddedEntries(String moduleName, SNowDBInfo sNowDBInfo, SNowModuleInfo moduleInfo, ArrayList<String> auditEntries, File unDeleteRecordsDir) throws Exception {
        LOGGER.log(Level.INFO, "#snow#(getDataOfReaddedEntries) for module : {0} for the audit entries: {1} ", new Object[]{moduleName, auditEntries});

        ArrayList<String> selectedFields = moduleInfo.getUserSelectedFields();

        String gUrl = sNowDBInfo.getInstanceUrl() + "/api/now/v2" + getFetchAPITable(moduleName);
        String sysParamQry = "?sysparm_display_value=all&sysparm_exclude_reference_link=true&sysparm_suppress_pagination_header=true&sysparm_query=";
        gUrl += sysParamQry + "sys_idIN" + getCommaSeparatedFields(auditEntries) + "&sysparm_fields=" + getCommaSeparatedFields(selectedFields);

        LinkedList<SNowFieldInfo> snModFields = moduleInfo.getSnModFields();
        // Sync mode 4 and page size 1000 are fixed; the pages land in files named
        // fetchRecordsToReAdd_rec_<offset>.csv.
        getData(gUrl, sNowDBInfo, getAccessCred(sNowDBInfo), moduleName, unDeleteRecordsDir, 4, "fetchRecordsToReAdd", 1000, snModFields, selectedFields);
    }

    /**
     * Copies the list into a new LinkedList in the same order; a null list throws.
     */
    public static LinkedList<String> getLinkedListOfFields(ArrayList<String> fields) {
        LinkedList<String> ll = new LinkedList<>();
        for (String s : fields) {
            ll.add(s);
        }
        return ll;
    }

    /**
     * Builds the column metadata for one field: display name, subtype, ServiceNow type and flags.
     * Defaults come from the field definition; when fieldsLatestInfo is non-empty, its [label,
     * type] entry replaces the display name and the subtype is derived from that type. A field
     * missing from a non-empty fieldsLatestInfo throws a NullPointerException, which is logged and
     * rethrown.
     */
    public static HashMap<String, Object> getFieldHashMapFromNodeMap(String field, JSONDefaultLoader.Field fieldInfo, HashMap<String, Object[]> fieldsLatestInfo) throws Exception {
        HashMap<String, Object> fieldHashMap = new HashMap<>();
        String snowDType = "";
        String dname = null;
        boolean matchColVal = false;
        if (field.equals("sys_id")) {
            matchColVal = true; // true for id field
        }
        try {
            dname = fieldInfo.getStringVal("displayName");
            String serviceDataType = fieldInfo.getStringVal("serviceDataType");
            boolean isRefField = serviceDataType != null && "reference".equals(serviceDataType);
            // The definition's type attribute must be numeric, or Long.valueOf throws
            // NumberFormatException.
            Long type = Long.valueOf(fieldInfo.getStringVal("type"));

            if (fieldsLatestInfo != null && !fieldsLatestInfo.isEmpty()) {
                dname = (String) fieldsLatestInfo.get(field)[0];
                snowDType = (String) fieldsLatestInfo.get(field)[1];
                if (isRefField && !field.contains("->display_value") && !field.contains(".")) { // the raw value of a reference field is its sys id
                    // Example: a reference field labelled 'Caller' becomes 'Caller sys ID', while
                    // its '->display_value' and dotted variants keep their labels.
                    dname += " sys ID";
                }
                type = getZDBSubType(snowDType);
            }
            fieldHashMap.put("snowDType", snowDType);
            fieldHashMap.put("zrDisplayName", dname);
            fieldHashMap.put("zrColumnType", type);
            fieldHashMap.put("isLookUpCol", matchColVal);
            fieldHashMap.put("isCustomField", "false");
            // Without latest info snowDType is never set to a type name, so the format falls back
            // to 'yyyy-MM-dd HH:mm:ss'.
            fieldHashMap.put("dateFormat", getDateFormat(snowDType));
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "#snowerr# Problem in getting field latest info for the field : {0} from the fieldsLatestInfo: {1} ", new Object[]{dname, fieldsLatestInfo});
            throw e;
        }
        return fieldHashMap;
    }

    /**
     * Example: 'Price' maps to CURRENCY, while a type not in the table, such as 'reference', gets
     * the 'String' entry, PLAIN.
     */
    public static Long getZDBSubType(String snowDataType) {
        return sNowVsZRDataTypes.containsKey(snowDataType) ? sNowVsZRDataTypes.get(snowDataType) : sNowVsZRDataTypes.get("String");
    }

    /**
     * Only the exact name 'Date' gets the date-only pattern; every other type, including
     * 'Date/Time' and 'Due Date', uses date and time, and a null type throws.
     */
    public static String getDateFormat(String snowDataType) {
        String dateTypeFormat = "yyyy-MM-dd HH:mm:ss";
        if (snowDataType.equals("Date")) {
            dateTypeFormat = "yyyy-MM-dd";
        }
        return dateTypeFormat;
    }

    public static String getClientId() {
        return ZDBGlobalSettings.get("servicenow.consumer.key");
    }

    /**
     * The secret is kept encrypted in global settings and decrypted on each call.
     */
    public static String getClientSecret() throws Exception {
        return EARUtil.decrypt(ZDBGlobalSettings.get("servicenow.consumer.secret"));
    }

    /**
     * The URL ends with 'client_id=', so the caller must append the client id; redirectUrl is
     * inserted as given, without encoding.
     */
    public static String getAuthURL(String redirectUrl) throws Exception {
        return getBaseUrl() + "/oauth_auth.do" + "?response_type=code&state=auth&redirect_uri=" + redirectUrl + "&client_id=";
    }

    public static String getBaseUrl() {
        String baseUrl;
        baseUrl = "{{INSTANCEURL_TO_BE_REPLACED}}";
        return baseUrl;
    }

    /**
     * Turns an HTTP status into a specific error code carrying the response body and status for
     * logging. A 200 response still fails when its body reports a hibernating instance, and any
     * unlisted non-200 status becomes SNOW_UNKNOWN_ERROR.
     */
    public static void checkStatus(int status, TargetURL url) throws Exception {
        String resp = url.getResponseAsString();
        String messageToLog = "#Response : " + resp + "#Status : " + status;
        if (status != 200) {
            if (status == 401) {
                throw new ZDBException(SNOW_ACCESS_DENIED, null, null, messageToLog);
            } else if (status == 404) {
                throw new ZDBException(SNOW_INVALID_ENDPOINT, null, null, messageToLog);
            } else if (status == 400) {
                throw new ZDBException(SNOW_BAD_REQUEST, null, null, messageToLog);
            } else if (status == 403) {
                throw new ZDBException(SNOW_FORBIDDEN, null, null, messageToLog);
            } else if (status == 405) {
                throw new ZDBException(SNOW_METHOD_NOT_ALLOWED, null, null, messageToLog);
            } else if (status == 406) {
                throw new ZDBException(SNOW_NOT_ACCEPTABLE, null, null, messageToLog);
            } else if (status == 415) {
                throw new ZDBException(SNOW_UNSUPPORTED_MEDIA_TYPE, null, null, messageToLog);
            } else {
                throw new ZDBException(SNOW_UNKNOWN_ERROR, null, null, messageToLog);
            }
        } else {
            if (resp.contains("Hibernating Instance")) {
                throw new ZDBException(SNOW_INSTANCE_IN_HIBERNATE_MODE, null, null, messageToLog);
            }
        }
    }

    /**
     * Builds default field labels for every non-junction module from the pre-fetched labels map,
     * in a temporary directory under CONNECTOR_FILE_DIR named after the current time. Each
     * module's CSV is read back into field key -> [label, type]. The whole temporary directory is
     * deleted in finally, even when a module fails and the exception propagates.
     */
    public static HashMap<String, HashMap<String, Object[]>> getDefaultFieldsOfAllModules(HashMap<String, LinkedHashMap<String, Object[]>> apiTablesAndFieldsLabels, String instanceUrl, String authMode, String accessCred) throws Exception {

        HashMap<String, HashMap<String, Object[]>> toReturn = new HashMap<>();
        // The version decides which reference table supplies each field's label in
        // getSNowVersionSpecificFieldMetaTable.
        String versionName = getInstanceVersionName(instanceUrl, accessCred, authMode);

        long atTime = System.currentTimeMillis();
        File modDir = null;
        try {

            modDir = new File(CONNECTOR_FILE_DIR + "/SNow_" + atTime + "/DefaultFields");
            modDir.mkdirs();
            for (String moduleName : SNowUtil.moduleNames) {
                if (!isJunctionTable(moduleName)) {

                    getDefaultFieldsLabelsOfModule(moduleName, modDir, "DefaultFields", apiTablesAndFieldsLabels, versionName);
                    File defFieldLabelFile = new File(modDir.getAbsolutePath() + "/" + moduleName + "_fieldLables.csv");
                    if (defFieldLabelFile.exists()) {
                        HashMap<String, Object[]> customColnamesVsDispnames = SNowUtil.getCSVTwoColumnEntriesInMap(defFieldLabelFile);
                        toReturn.put(moduleName, customColnamesVsDispnames);
                    }
                    LOGGER.log(Level.INFO, "#snow: successfully tried fetching custom cols for module: {0}", moduleName);
                }
            }
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "#SNOWERR @ SNowUtil getCustomFieldsOfAllModules: Problem in getting custom columns : {0}; Cause: {1}", new Object[]{e.getMessage(), e.getCause()});
            throw e;
        } finally {
            File dir = new File(CONNECTOR_FILE_DIR + "/SNow_" + atTime);
            ZDBFileUtil.deleteDir(dir);
        }
        return toReturn;
    }

    /**
     * Same temporary-directory flow as getDefaultFieldsOfAllModules, but labels are fetched live
     * and only for custom fields; a module whose table has no such fields gets no entry in the
     * result.
     */
    public static HashMap<String, HashMap<String, Object[]>> getCustomFieldsOfAllModules(String instanceUrl, String authMode, String accessCred) throws Exception {

        HashMap<String, HashMap<String, Object[]>> toReturn = new HashMap<>();
        long atTime = System.currentTimeMillis();
        File modDir = null;
        try {

            modDir = new File(CONNECTOR_FILE_DIR + "/SNow_" + atTime + "/CustomFields");
            modDir.mkdirs();
            for (String moduleName : SNowUtil.moduleNames) {
                if (!isJunctionTable(moduleName)) {
                    String sys_dic_tables = SNowUtil.getModuleElement(moduleName).getStringVal("qryModName");
                    getFieldLabelsOfModule(authMode, accessCred, sys_dic_tables, moduleName, instanceUrl, modDir, true, "CustomFields");
                    File custFieldLabelFile = new File(modDir.getAbsolutePath() + "/" + moduleName + "_fieldLables.csv");
                    if (custFieldLabelFile.exists()) {
                        HashMap<String, Object[]> customColnamesVsDispnames = SNowUtil.getCSVTwoColumnEntriesInMap(custFieldLabelFile);
                        toReturn.put(moduleName, customColnamesVsDispnames);
                    }
                    LOGGER.log(Level.INFO, "#snow: successfully tried fetching custom cols for module: {0}", moduleName);
                }
            }
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "#SNOWERR @ SNowUtil getCustomFieldsOfAllModules: Problem in getting custom columns : {0}; Cause: {1}", new Object[]{e.getMessage(), e.getCause()});
            throw e;
        } finally {
            File dir = new File(CONNECTOR_FILE_DIR + "/SNow_" + atTime);
            ZDBFileUtil.deleteDir(dir);
        }
        return toReturn;
    }

    /**
     * Formats the time as 'yyyy-MM-dd HH:mm:ss' in UTC, the form used in the query conditions
     * built here; for example 86400000 ms gives '1970-01-02 00:00:00'.
     */
    public static String getSNowDate(long milliSec) {
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(milliSec);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setCalendar(cal);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = formatter.format(cal.getTime());
        return date;
    }

    /**
     * Uses the refresh_token grant to obtain a new access token. checkStatus throws for every
     * non-200 status, so the status check that follows always holds, and a body without
     * access_token makes getString throw a JSONException.
     */
    public static String fetchAccessToken(String instanceUrl, String client_id, String client_secret, String refreshToken) throws Exception {
        String accessToken = null;
        TargetURL url = new TargetURL(instanceUrl + "/oauth_token.do", TargetURL.Method.POST);
        url.addParam("refresh_token", refreshToken, true, false, false);
        url.addParam("client_id", client_id, true, false, false);
        url.addParam("client_secret", client_secret, true, false, false);
        url.addParam("grant_type", "refresh_token", false, false, false);
        int status = url.execute(true);
        checkStatus(status, url);

        if (status == 200) {
            String response = url.getResponseAsString();
            JSONObject respJson = new JSONObject(response);
            accessToken = respJson.getString("access_token");
        }
        return accessToken;
    }

    /**
     * Returns a URL ending in 'sysparm_query=' so callers append their query; display_value=false
     * returns reference fields as raw sys ids, which getCurrentUser reads.
     */
    public static String getOauthCredChkUrl(String instanceURL) {
        String attURL = instanceURL + "/api/now/v2" + "/table/oauth_credential" + "?sysparm_display_value=false&sysparm_exclude_reference_link=true&sysparm_suppress_pagination_header=true&sysparm_query=";
        return attURL;
    }

    /**
     * Same shape as getOauthCredChkUrl for any table; for sys_user it gives
     * <instance>/api/now/v2/table/sys_user?...&sysparm_query= with the query left for the caller.
     */
    public static String getTableAPIUrl(String instanceURL, String tablename) {
        String attURL = instanceURL + "/api/now/v2" + "/table/" + tablename + "?sysparm_display_value=false&sysparm_exclude_reference_link=true&sysparm_suppress_pagination_header=true&sysparm_query=";
        return attURL;
    }

    /**
     * Runs the named update once per input map: the first key and value become WHERE_COL_NAME and
     * WHERE_COL_VALUE, later entries become CNAME1/CVALUE1, CNAME2/CVALUE2 and so on, and the last
     * row holds TABLENAME. With noOfcolsInCSV 3 the array has 7 rows: 0-1 where, 2-5 two column
     * pairs, 6 table name. A map must not exceed noOfcolsInCSV entries; an empty map is skipped.
     */
    public static void doUpdate(String qryName, String tableName, int noOfcolsInCSV, ArrayList<LinkedHashMap<String, Object>> updateQryInputs) throws Exception {
        int rowIndex = (2 * noOfcolsInCSV) + 1;
        Object[][] objArr = new Object[rowIndex][2];
        // One parameter array is reused for every map, so each map overwrites only the slots it
        // fills.
        Iterator iterator = updateQryInputs.iterator();
        while (iterator.hasNext()) {
            LinkedHashMap<String, Object> inputValues = (LinkedHashMap) iterator.next();
            Iterator<String> keys = inputValues.keySet().iterator();
            int i = 0;
            int qryCIndex = 0;
            String whereColName = "";
            while (keys.hasNext()) {
                String colName = keys.next();
                Object colVal = inputValues.get(colName);
                if (i == 0) {
                    objArr[i][0] = "WHERE_COL_NAME";
                    objArr[i][1] = colName;
                    whereColName = colName;
                    objArr[i + 1][0] = "WHERE_COL_VALUE";
                    objArr[i + 1][1] = colVal;
                    qryCIndex++;
                } else {
                    objArr[i][0] = "CNAME" + qryCIndex;
                    objArr[i][1] = colName;
                    objArr[i + 1][0] = "CVALUE" + qryCIndex;
                    objArr[i + 1][1] = colVal;
                    qryCIndex++;
                }
                i += 2;
            }
            objArr[rowIndex - 1][0] = "TABLENAME";
            objArr[rowIndex - 1][1] = tableName;
            if (!whereColName.equals("")) {
                SQLQueryAPI.executeUpdate(qryName, objArr, null);
            }
        }
    }

    // stores the plugin details and sends the db details to the ServiceNow instance
    public static void updatePluginDetails(SNowDBInfo info, long pluginId) throws Exception {
        LOGGER.log(Level.INFO, "#snowPlugin- updatePluginDetails method triggered");
        long connectorDBInfoId = info.getConnectorDBInfoId();
        String instance = info.getInstanceUrl();
        String zaId = IAMUtil.getCurrentUser().getZaid();
        long dbid = info.getDBID();

        // A plugin row is inserted only when none exists for this connector; the instance is sent
        // the details either way.
        Object[] data = PluginUtil.getPluginData(connectorDBInfoId);
        if (data == null) {
            SQLQueryAPI.executeUpdate("AddPluginDetails", new Object[][]{
                {"PLUGINID", pluginId},
                {"CONNDBINFOID", connectorDBInfoId},
                {"INSTANCE", instance},
            }, new RptSQLAdapter(ZDBServiceOrgAPI.getIfZsoIdExist(IAMUtil.getCurrentUser().getZUID()).toString()));
        }

        TargetURL post = new TargetURL(instance + "/api/x_manen_analytics/update/dbdetails", TargetURL.Method.POST);
        post.addHeader("Authorization", "Bearer " + info.getAccessToken(), true, false);
        post.addHeader("Content-Type", "application/json", false, false);

        JSONObject params = new JSONObject();
        params.put("DBID", String.valueOf(dbid));
        params.put("CONNDBINFOID", String.valueOf(connectorDBInfoId));
        // The token is four Base64 parts (instance, plugin id, connector id and zaId) joined by
        // '.', then encrypted as one string.
        params.put("SECURITYTOKEN", EARUtil.encrypt(ZDBGeneralUtil.objectToBase64String(String.valueOf(instance))
                + "." + ZDBGeneralUtil.objectToBase64String(String.valueOf(pluginId))
                + "." + ZDBGeneralUtil.objectToBase64String(String.valueOf(connectorDBInfoId))
                + "." + ZDBGeneralUtil.objectToBase64String(String.valueOf(zaId))));
        StringEntity entity = new StringEntity(params.toString(), ContentType.APPLICATION_JSON);
        post.setEntity(entity);
        int status = post.execute();
        // Only the returned result status is logged; a non-200 response is neither logged nor
        // thrown.
        if (status == 200) {
            if (post.getResponseAsJSONObject().getJSONObject("result").get("status").equals("success")) {
                LOGGER.log(Level.INFO, "SUCCESSFULLY UPDATED THE CREDENTIALS TO THE SERIVCENOW INSTANCE");
            } else {
                LOGGER.log(Level.INFO, "FAILED TO UPDATE THE CREDENTIALS IN THE SERIVCENOW INSTANCE");
            }
        }
    }

    /**
     * Helper function to update or insert a record in the properties table
     *
     * @param instance URL of the servicenow instance
     * @param accessToken OAuth 2.0 access Token of servicenow
     * @param key Key to match the record in the ServiceNow instance
     * @param value Value of the unique key to match the records in the
     * ServiceNow instance
     * @param params Json which should include the details to be updated or
     * inserted into the table
     * @return An empty Json
     * @throws Exception
     */
    public static JSONObject checkAndUpdate(String instance, String accessToken, String key, String value, JSONObject params) throws Exception {

        LOGGER.log(Level.INFO, "#snowPlugin- checkAndUpdate method called. Updating the property {0}", new Object[]{key});

        JSONObject response = new JSONObject();
        // Looks up rows whose key column equals value; the first match is updated by its sys_id,
        // otherwise a new row is posted. params is changed in place to include the key, and the
        // returned object is always empty.
        JSONArray data = (JSONArray) ((JSONObject) getData(instance, accessToken, propsTable, new JSONObject().put(key, value)).get("response")).get("result");
        params.put(key, value);
        if (data.length() > 0) {
            putData(instance, accessToken, propsTable, ((JSONObject) data.get(0)).getString("sys_id"), params);
        } else {
            postData(instance, accessToken, propsTable, params);
        }
        return response;
    }

    /**
     * Helper function to insert a record into the table
     *
     * @param instance URL of the servicenow instance
     * @param token OAuth 2.0 access Token of servicenow
     * @param table Table in which the data has to be posted
     * @param params Json which should include the details to be inserted into
     * the table
     * @return A Json with the status details and the corresponding response body
     * @throws Exception
     */
    static JSONObject postData(String instance, String token, String table, JSONObject params) throws Exception {

        // Success means HTTP 201; the raw response body is returned under 'response' in both
        // cases.
        LOGGER.log(Level.INFO, "#snowPlugin- post data to servicenow to the table {0}", new Object[]{table});

        JSONObject response = new JSONObject();

        TargetURL post = new TargetURL(instance + "/api/now/table/" + table, TargetURL.Method.POST);
        post.addHeader("Authorization", "Bearer " + token, true, false);
        post.addHeader("Content-Type", "application/json", false, false);
        post.addHeader("Accept", "application/json", false, false);
        StringEntity entity = new StringEntity(params.toString(), ContentType.APPLICATION_JSON);

        post.setEntity(entity);
        int status = post.execute();
        if (status == 201) {
            response.put("status", "succes");
        } else {
            LOGGER.log(Level.INFO, "#snowPlugin- post data to servicenowo to the table {0} failed. Http Status {1}", new Object[]{table, status});
            response.put("status", "failure");
        }
        response.put("response", post.getResponseAsString());

        return response;
    }

    /**
     * Helper function to get records from the table
     *
     * @param instance URL of the servicenow instance
     * @param token OAuth 2.0 access Token of servicenow
     * @param table Table from which the data has to be fetched
     * @param params Json with the query parameters of the request
     * @return A Json with the status details and the corresponding response body
     * @throws Exception
     */
    public static JSONObject getData(String instance, String token, String table, JSONObject params) throws Exception {

        LOGGER.log(Level.INFO, "#snowPlugin- getting data from servicenow from the table {0}", table);

        JSONObject response = new JSONObject();
        // The query starts with '?' followed by '&key=value' for each entry, so {name: x} gives
        // '.../table/t?&name=x'; every value must be a string or getString throws.
        String url = instance + "/api/now/table/" + table + "?";
        Iterator<String> keysItr = params.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            url += "&" + URLEncoder.encode(key) + "=" + URLEncoder.encode(params.getString(key));
        }
        TargetURL get = new TargetURL(url, TargetURL.Method.GET);
        get.addHeader("Authorization", "Bearer " + token, true, false);
        get.addHeader("Content-Type", "application/json", false, false);
        get.addHeader("Accept", "application/json", false, false);

        int status = get.execute();
        if (status == 200) {
            response.put("status", "succes");
        } else {
            response.put("status", "failure");
            LOGGER.log(Level.INFO, "#snowPlugin- failed to get data from servicenow from the table {0}, Http Status:{1}", new Object[]{table, status});
        }
        // The parsed body is returned under 'response'; checkAndUpdate reads its 'result' array.
        response.put("response", get.getResponseAsJSONObject());

        return response;
    }

    /**
     * Helper function to update a record in the table
     *
     * @param instance URL of the servicenow instance
     * @param token OAuth 2.0 access Token of servicenow
     * @param table Table in which the record has to be updated
     * @param sys_id Key to match the record
     * @param data Json with the details to be updated
     * @return A Json with the status details and the corresponding response body
     * @throws Exception
     */
    static JSONObject putData(String instance, String token, String table, String sys_id, JSONObject data) throws Exception {

        LOGGER.log(Level.INFO, "#snowPlugin- put data on servicenow into the table {0}", new Object[]{table});

        JSONObject response = new JSONObject();

        // Addresses the record by its sys_id; only HTTP 200 counts as success.
        String url = instance + "/api/now/table/" + table + "/" + sys_id;

        TargetURL put = new TargetURL(url, TargetURL.Method.PUT);
        put.addHeader("Authorization", "Bearer " + token, true, false);
        put.addHeader("Content-Type", "application/json", false, false);
        put.addHeader("Accept", "application/json", false, false);
        StringEntity entity = new StringEntity(data.toString(), ContentType.APPLICATION_JSON);
        put.setEntity(entity);

        int status = put.execute();

        if (status == 200) {
            response.put("status", "succes");
        } else {
            LOGGER.log(Level.INFO, "#snowPlugin- failed to put data into servicenow in the table {0}, Http Status:{1}", new Object[]{table, status});
            response.put("status", "failure");
        }
        response.put("response", put.getResponseAsString());

        return response;
    }

    /**
     * Works out which fields to look up in which ServiceNow table, for all non-junction modules. A
     * '->display_value' key lists its base name under the version-specific table; a dotted key
     * 'a.b' on module table T with reference table R lists 'a' under T and 'b' under R. Each name
     * appears once per table.
     */
    public static HashMap<String, ArrayList<String>> collectSNowTablesAndFields(String authMode, String accessCred, String instanceURL) throws Exception {
        String versionName = getInstanceVersionName(instanceURL, accessCred, authMode);
        HashMap<String, ArrayList<String>> apiTableAndFields = new HashMap<>();
        for (String modName : SNowUtil.moduleNames) {
            if (!isJunctionTable(modName)) { // junction tables need not to consider
                try {
                    ArrayList<String> fieldNames = new ArrayList<>(allFieldsInfo.get(modName).keySet());
                    LinkedHashMap<String, JSONDefaultLoader.Field> fieldDets = allFieldsInfo.get(modName);
                    String apiTable = allModsInfo.get(modName).getStringVal("qryModName");
                    for (String fieldName : fieldNames) {
                        JSONDefaultLoader.Field fieldInfo = fieldDets.get(fieldName);
                        String snowTable = getSNowVersionSpecificFieldMetaTable(fieldInfo, versionName, apiTable);
                        ArrayList<String> fnames = apiTableAndFields.get(snowTable);
                        if (fnames == null) {
                            fnames = new ArrayList<>();
                        }

                        if (fieldName.contains("->display_value")) {
                            fieldName = fieldName.substring(0, fieldName.indexOf("->display_value"));
                        } else if (fieldName.contains(".")) { // account.companyCode, account<apiTable>
                            String fieldName1 = fieldName.substring(0, fieldName.indexOf("."));
                            ArrayList<String> fnames1 = apiTableAndFields.get(apiTable);
                            if (fnames1 == null) {
                                fnames1 = new ArrayList<>();
                            }
                            if (!fnames1.contains(fieldName1)) {
                                fnames1.add(fieldName1);
                            }
                            apiTableAndFields.put(apiTable, fnames1);
                            fieldName = fieldName.substring(fieldName.indexOf(".") + 1, fieldName.length()); // company<snowtable>
                        }
                        if (!fnames.contains(fieldName)) {
                            fnames.add(fieldName);
                        }
                        apiTableAndFields.put(snowTable, fnames);
                    }
                } catch (Exception ex) {
                    LOGGER.log(Level.INFO, "#snowerr: problem in collectSNowTablesAndFields");
                    throw ex;
                }
            }
        }
        return apiTableAndFields;
    }

    /**
     * Makes one sys_dictionary request per table from collectSNowTablesAndFields and returns table
     * -> (element -> [label, internal type]). A failed request leaves an empty map for that table,
     * so later label lookups for its fields fail in getDefaultFieldsLabelsOfModule.
     */
    public static HashMap<String, LinkedHashMap<String, Object[]>> collectSNowFieldsLabelNames(String authMode, String accessCred, String instanceURL) throws Exception {
        HashMap<String, ArrayList<String>> apiTableAndFields = collectSNowTablesAndFields(authMode, accessCred, instanceURL);
        Iterator<Map.Entry<String, ArrayList<String>>> itr = apiTableAndFields.entrySet().iterator();
        HashMap<String, LinkedHashMap<String, Object[]>> toReturn = new HashMap<>();
        while (itr.hasNext()) {
            LinkedHashMap<String, Object[]> fieldsnameVsLabel = new LinkedHashMap<>();
            Map.Entry<String, ArrayList<String>> entry = itr.next();
            String apiTable = entry.getKey();
            List<String> moduleFieldList = SNowUtil.getLinkedListOfFields(entry.getValue());
            String labelFetchUrl = instanceURL + "/api/now/v2" + "/table/sys_dictionary?sysparm_display_value=true&sysparm_exclude_reference_link=true&sysparm_suppress_pagination_header=true&sysparm_fields=element,column_label,internal_type&sysparm_query=name=";
            String url = labelFetchUrl + apiTable + URLEncoder.encode("^elementIN" + getCommaSeparatedFields(moduleFieldList), "UTF-8");
            TargetURL getUrl = triggerGetRequest(url, accessCred, authMode);
            int status = getUrl.execute();
            LOGGER.log(Level.INFO, "#snow-getFieldLabelsOfModule for module: {0} - url {1} ::: status ::: {2} ", new Object[]{apiTable, url, status});
            if (status == 200) {
                InputStream response = getUrl.getResponseStream();
                int totalRowsCount = SNowUtil.getTotalResultcount(getUrl.getResponse().getAllHeaders());

                LOGGER.log(Level.INFO, "#snow-getFieldLabelsOfModule for module: {0} - url {1} ::: totalRowsCount ::: {2}", new Object[]{apiTable, url, totalRowsCount});
                JSONObject jsonResp = new JSONObject();
                if (totalRowsCount > 0) {
                    try {
                        BufferedReader streamReader = new BufferedReader(new InputStreamReader(response, "UTF-8"));
                        StringBuilder responseStrBuilder = new StringBuilder();
                        String inputStr;
                        while ((inputStr = streamReader.readLine()) != null) {
                            responseStrBuilder.append(inputStr);
                        }
                        jsonResp = new JSONObject(responseStrBuilder.toString());
                    } catch (IOException e) {
                        LOGGER.log(Level.SEVERE, "#SNOWERR @ SNowUtil getFieldLabelsOfModule - 1 : {0}; Cause: {1}", new Object[]{e.getMessage(), e.getCause()});
                    } catch (JSONException e) {
                        LOGGER.log(Level.SEVERE, "#SNOWERR @ SNowUtilgetFieldLabelsOfModule - 2 : {0}; Cause: {1}", new Object[]{e.getMessage(), e.getCause()});
                    }
                    JSONArray jsonArray = jsonResp.getJSONArray("result");
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject eachColInfoJson = (JSONObject) jsonArray.get(i);
                        String fieldKey = (String) eachColInfoJson.get("element");
                        Object fieldAttr[] = new Object[2];
                        fieldAttr[0] = eachColInfoJson.get("column_label");
                        String snowType = (String) eachColInfoJson.get("internal_type");
                        fieldAttr[1] = snowType;
                        fieldsnameVsLabel.put(fieldKey, fieldAttr);
                    }
                }
            } else {
                String response = getUrl.getResponseAsString();
                LOGGER.log(Level.INFO, "#snowerr-getFieldLabelsOfModule for module  {0} - url err resp: {1}", new Object[]{apiTable, response});
            }
            toReturn.put(apiTable, fieldsnameVsLabel);
        }
        return toReturn;
    }

    /**
     * Reads the instance's version property and maps it through snow_versions; an unmapped name
     * gives no key, and a missing property makes get(0) throw a JSONException.
     */
    public static String getInstanceVersionName(String instanceBaseUrl, String accessCred, String authMode) throws Exception {
        String versionName = null;
        TargetURL getUrl = SNowUtil.triggerGetRequest(instanceBaseUrl + "/api/now/v2" + "/table/sys_properties?sysparm_query=name=com.glide.embedded_help.version&sysparm_fields=value", accessCred, authMode);
        int status = getUrl.execute();
        checkStatus(status, getUrl);
        JSONObject resp = new JSONObject(getUrl.getResponseAsString());
        versionName = ((JSONObject) resp.getJSONArray("result").get(0)).getString("value");
        LOGGER.log(Level.INFO, "#SNOWINFO-versionName{0}", new Object[]{versionName});
        return snow_versions.get(versionName) != null ? snow_versions.get(versionName) : "";
    }

    /**
     * Queries sys_db_object once for all module API tables and returns table name -> label;
     * name%2Clabel is the encoded field list 'name,label', and duplicate table names in the list
     * are sent as they are.
     */
    public static HashMap<String, String> getModulesLabels(String instanceBaseUrl, String accessCred, String authMode) throws Exception {
        HashMap<String, String> nameVsLabel = new HashMap<>();
        String commaSeperatedModuleNames = getCommaSeparatedFields(new ArrayList<String>(module_apiTables.values()));
        TargetURL getUrl = SNowUtil.triggerGetRequest(instanceBaseUrl + "/api/now/v2" + "/table/sys_db_object?sysparm_fields=name%2Clabel&sysparm_query=nameIN" + commaSeperatedModuleNames, accessCred, authMode);
        int status = getUrl.execute();
        checkStatus(status, getUrl);
        JSONObject resp = new JSONObject(getUrl.getResponseAsString());
        JSONArray jsonArray = resp.getJSONArray("result");
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject eachColInfoJson = (JSONObject) jsonArray.get(i);
            String tableName = (String) eachColInfoJson.get("name");
            String tableLabelName = (String) eachColInfoJson.get("label");
            nameVsLabel.put(tableName, tableLabelName);
        }
        return nameVsLabel;
    }
}
