/*
 * Connects the reporting product to a Site24x7 account: it builds the API URLs, authenticates
 * calls and turns HTTP failures into ZDBException codes. It also writes fetched rows to CSV and
 * keeps monitor, attribute and token records in the database through named SQL queries. A static
 * block loads each module's details and system field definitions once; most lookups here read
 * those read-only maps. Outbound calls all go through executeHttpMethod, which adds either the
 * current IAM ticket or an OAuth header and then passes the status to checkAndThrowHttpStatus. A
 * caller can therefore read the response from the same TargetURL only after the call has returned
 * without throwing.
 */
package com.zoho.reports.connector.site24x7;

import com.adventnet.iam.IAMUtil;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.ZRConnectorFactory;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;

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
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 /**
  * Implementing the constant interfaces lets the code use scope lists, plan and role lists, and
  * Site24x7 error codes without qualifying them.
  */
 public class  ZASite24x7Util implements ConnectorConstants,ZDBMetaDataConstants , ZASite24x7Constants, ZASite24x7ErrorCodes, IntegDefaultsConstants {
    private static final Logger LOGGER = Logger.getLogger(ZASite24x7Util.class.getName());
    /**
     * Maps a module id to its loaded module details, such as displayName, templateName and
     * isBulkFetch. It is a read-only view built in the static block.
     */
    public static final Map<String, JSONDefaultLoader.Module> MODID_VS_DETAILS;
    /**
     * Maps a module to its system fields in the loaded order. getFieldAttribute, getSysFieldsInfo,
     * getFieldsAttrList and getFieldsfromModule all read it.
     */
    public static final Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_SYS_FIELDS;
    /**
     * Stays null if the connector factory call in the static block throws.
     */
    public static ConnectorCommonInfo info = null;
    /**
     * Modules whose fetch request carries a types_attributes array of monitor types and their
     * attributes.
     */
    public static final List<String> PERFORMANCE_MONITORS;
    public static final Map<String, LinkedHashMap<String, Long>> MODULE_VS_DELETE_FIELDS;
    /**
     * Holds the three performance monitors plus "Child Entity", so it is wider than
     * PERFORMANCE_MONITORS.
     */
    public static final List<String> PERFORMANCE_MODULE;
    static {
        // The locals start empty so the final fields can still be assigned after a failed load. A
        // failure before a local is replaced leaves that map or list empty.
        Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_DEFAULT_COLS_DUMMY = new HashMap<String, LinkedHashMap<String, JSONDefaultLoader.Field>>();
        LinkedHashMap<String, JSONDefaultLoader.Module> modDetails = new LinkedHashMap<String, JSONDefaultLoader.Module>();
        Map<String, LinkedHashMap<String,Long>> mod_vs_del_fields=new HashMap<String, LinkedHashMap<String,Long>>();
        List<String> monitor_performance_list=new ArrayList<String>();
        List<String> performance_modules=new ArrayList<String>();
        try {
            // If this throws, every collection below stays empty and info stays null.
            info=ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.SITE24X7.getGroup());
            modDetails = info.getModuleDetails(ConnectorService.SITE24X7.getService());
            MOD_VS_DEFAULT_COLS_DUMMY = info.getModVsFldDet(ConnectorService.SITE24X7.getService());
            monitor_performance_list.add("Internet Services Performance");
            monitor_performance_list.add("Infrastructure Performance");
            monitor_performance_list.add("Child Entity Performance");
            // key columns used to match deleted rows of the performance modules
            LinkedHashMap<String,Long> locationNonLocFeildDets=new LinkedHashMap<String,Long>();
            // Key columns with their data types. The two location and non-location performance
            // modules share this same map instance.
            locationNonLocFeildDets.put("Monitor_Id",ZDBUserDefinedTypeAPI.POSITIVE_NUMBER);
            locationNonLocFeildDets.put("Attribute_Key",ZDBUserDefinedTypeAPI.PLAIN);
            LinkedHashMap<String,Long> childMonFieldDets=new LinkedHashMap<String,Long>();
            childMonFieldDets.put("Child_Id",ZDBUserDefinedTypeAPI.POSITIVE_NUMBER);
            childMonFieldDets.put("Attribute_Key",ZDBUserDefinedTypeAPI.PLAIN);
            mod_vs_del_fields.put("Internet Services Performance",locationNonLocFeildDets);
            mod_vs_del_fields.put("Infrastructure Performance",locationNonLocFeildDets);
            mod_vs_del_fields.put("Child Entity Performance",childMonFieldDets);
            performance_modules.add("Internet Services Performance");
            performance_modules.add("Infrastructure Performance");
            performance_modules.add("Child Entity Performance");
            performance_modules.add("Child Entity");
        }
        catch (Exception e) {
            // Failures are only logged and never rethrown, so class loading still succeeds with
            // empty or partly filled collections.
            LOGGER.log(Level.INFO, "Site24x7 : failed to load integdefault xml ", e.getMessage());
        }
        // The finals are assigned outside the try, so they are always set even after a failed
        // load. They wrap the locals as read-only views.
        MOD_VS_SYS_FIELDS = Collections.unmodifiableMap(MOD_VS_DEFAULT_COLS_DUMMY);
        MODID_VS_DETAILS=Collections.unmodifiableMap(modDetails);
        MODULE_VS_DELETE_FIELDS=Collections.unmodifiableMap(mod_vs_del_fields);
        PERFORMANCE_MONITORS=Collections.unmodifiableList(monitor_performance_list);
        PERFORMANCE_MODULE=Collections.unmodifiableList(performance_modules);
    }
     /**
      * Each URL is rebuilt on every call from the current global setting, so a changed base URL
      * takes effect without a restart.
      */
     public static String dfsFileDownloadUrl() {
         return baseUrl()+"/api/zanalytics/downloadFile/";
     }
     public static  String baseUrl()
     {
         return ZDBGlobalSettings.get("conn.site24x7.integ.baseurl");
     }
     public static String orgDetailsUrl()
     {
         return baseUrl()+"/api/zanalytics/org_details";
     }
     public static  String getMonitorAttributesUrl()
     {
         return baseUrl()+"/api/zanalytics/monitortypes_attributes";
     }
     public static String accountDetailsUrl()
     {
         return baseUrl()+"/api/zanalytics/account_details";
     }
    /**
     * Fetches one stored file by id, for example base + "/api/zanalytics/downloadFile/" + 42. It
     * uses the OAuth header and returns the executed URL so the caller can read its response.
     */
    public static TargetURL getDFSFileForModule(long dfsid, String accessToken, ZDBRequest req) throws Exception {
        boolean isIAMTicketCall=false;
        TargetURL url = new TargetURL(dfsFileDownloadUrl() + dfsid, TargetURL.Method.GET);
        executeHttpMethod(url, accessToken,req,isIAMTicketCall);
        return url;
    }

    /**
     * The client id comes from the Site24x7 common info singleton for the given service.
     */
    public static String getZASite24x7IAMClientID(String service) throws Exception {
        return ZASite24x7CommonInfo.getInstance().getConsumerKey(service);
    }

    public static String getSite24x7ServiceName() {
        return "Site24x7";
    }

    /**
     * Requests a new internal refresh token for the request's user, with the full Site24x7 API
     * scopes under the "Site24x7" service name.
     */
    public static String getRefreshTokenForUser(ZDBRequest req,String service) throws Exception {
        String serviceName = getSite24x7ServiceName();
        return ConnectorUtil.generateInternalOAuthRefreshToken(req, getZASite24x7IAMClientID(service), serviceName, ConnectorUtil.getFullOAuthAPIScopes(SITE24X7_API_SCOPES, serviceName), req.getZUID());
    }

    /**
     * Exchanges a stored refresh token for an access token. Any failure becomes CONN_AUTH_NEEDED,
     * so callers see it as a call for re-authorisation, whatever the cause.
     */
    public static String getAccessTokenFromStoredRefToken(ZDBRequest req,String oAuthRefreshToken,String service,long zuid) throws Exception {
        try {
            return ConnectorUtil.getUserOAuthToken(req,getZASite24x7IAMClientID(service), getSite24x7ServiceName(), oAuthRefreshToken,zuid);
        }catch (Exception ex) {
            throw new ZDBException(ConnectorErrorCodes.CONN_AUTH_NEEDED,null,null,"Site24x7 refreshtoken expired - User ZUID: "+ req.getZUID());
        }
    }
    /**
     * Uses the ticket or the OAuth header depending on isIAMTicketCall. Failures are logged with
     * the user's ZUID and rethrown unchanged.
     */
    public static JSONObject  getOrglist(String accessToken,ZDBRequest req,boolean isIAMTicketCall) throws Exception {
        JSONObject result=null;
        try {
            TargetURL url=new TargetURL(ZASite24x7Util.orgDetailsUrl(), TargetURL.Method.GET);
            ZASite24x7Util.executeHttpMethod(url,accessToken,req,isIAMTicketCall);
            // A non-JSON response body makes the JSONObject constructor throw, and the catch below
            // logs and rethrows it.
            result=new JSONObject(url.getResponseAsString());
            return result;
        } catch (Exception ex) {
            LOGGER.log(Level.INFO,  "Site24x7 : failed for getOrgDetail {0} zuid {1}",new Object[]{ex.getMessage(),req.getZUID()});
            throw ex;
        }
    }
    /**
     * Same request and error path as getOrglist, against the monitor types and attributes
     * endpoint.
     */
    public static JSONObject  getAttributDetails(String accessToken, ZDBRequest req, boolean isIAMTicketCall) throws Exception {
        JSONObject result=null;
        try {
            TargetURL url=new TargetURL(getMonitorAttributesUrl(), TargetURL.Method.GET);
            ZASite24x7Util.executeHttpMethod(url,accessToken,req,isIAMTicketCall);
           result=new JSONObject(url.getResponseAsString());
            return result;
        } catch (Exception ex) {
            LOGGER.log(Level.INFO,  "Site24x7 : failed for get monitor and attribute details {0}  zuid  {1} ",new Object[]{ex.getMessage(),req.getZUID()});
            throw ex;
        }
}
    /**
     * Throws on the first rule broken and otherwise returns normally. An org id kept from setup
     * must match app_account_id.
     */
    public static void checkIfValidOrgRoleAndPlan(ZDBRequest req, String setupOrgId, JSONObject orglist) throws Exception {
        String role=orglist.getString("role");
        LOGGER.log(Level.INFO,  "Site24x7 :  org detail {0} zuid {1} ",new Object[]{orglist.toString(),req.getZUID()});
        if (setupOrgId != null && !setupOrgId.equals(orglist.getString("app_account_id"))) {
            throw new ZDBException(SITE24X7_ORG_CHANGED, null, null, req.getZUID());
        }
        // When analytics is unsupported, this block always throws, checking in order. A package in
        // the plan list gives NOT_PAID_PLAN; otherwise a non-admin role gives NOT_ADMIN; otherwise
        // an admin gives PERMISSION_DENIED.
        if (!orglist.getBoolean("analytics_supported")) {
            if (SITE24X7_PLAN_LIST.contains(orglist.getString("package_name"))) {
                throw new ZDBException(SITE24X7_NOT_PAID_PLAN, null, null, req.getZUID());
            } else if (!SITE24X7_ADMIN_ROLES.contains(role)) {
                throw new ZDBException(SITE24X7_NOT_ADMIN, null, null, req.getZUID());
            } else {
                throw new ZDBException(SITE24X7_PERMISSION_DENIED, null, null, req.getZUID());
        }
    }
}

    /**
     * Both conditions must hold: the global flag must be exactly "true", and the user must pass
     * the users setting check.
     */
    public static boolean isQAModeEnabled(long zuid) {
        String qaMode = ZDBGlobalSettings.get("conn.site24x7.qa.testing.enable");
        return (qaMode != null && qaMode.equals("true")) && ZDBGlobalSettings.isNewImplmn(zuid, "conn.site24x7.qa.testing.users");
    }

/**
 * Builds the JSON body for a module's fetch request. Example: fields [a,b] for a performance
 * monitor give
 * {"output_columns":["a","b"],"notify_url":...,"types_attributes":[{"monitor_type":T,"attributes":[...]}]}.
 */
public static String getSelectedFields(ArrayList<String> fieldList, String notifyUrl, String module, long lastModifiedTime, HashMap<String,ZASite24x7MonitorInfo> monitorAndAttrList, ZDBRequest req) throws JSONException, Exception {
        JSONArray fieldLists=new JSONArray();
        JSONObject result=new JSONObject();
        for(String field : fieldList){
               fieldLists.put(field);
            }
        result.put("output_columns",fieldLists);
        result.put("notify_url",notifyUrl);
        // The time filter is sent only when the module's isBulkFetch attribute is exactly "false";
        // any other value leaves out "time".
        if ("false".equals(getAttrValueForMod(module, "isBulkFetch"))) {
            // QA users always fetch from a fixed start time
            if (isQAModeEnabled(req.getZUID())) {
                lastModifiedTime = 1564597800000L;
            }
            result.put("time", lastModifiedTime);
        }
        // A performance monitor with no entry in monitorAndAttrList still gets an empty
        // types_attributes array.
        if(PERFORMANCE_MONITORS.contains(module)) {
            JSONArray monitorAttributes=new JSONArray();
            if(monitorAndAttrList.get(module)!=null) {
                ZASite24x7MonitorInfo monitorInfo =monitorAndAttrList.get(module) ;
                // Adds one object per monitor type from the running and new attributes. Each
                // attribute list is copied in its stored order.
                for (Map.Entry<String, ArrayList<String>> monitor : monitorInfo.getRunningAndNewMonitorAttributes().entrySet()) {
                    JSONObject monitors = new JSONObject();
                    JSONArray attributes = new JSONArray();
                    for (String attribute : monitor.getValue()) {
                        attributes.put(attribute);
                    }
                    monitors.put("monitor_type", monitor.getKey());
                    monitors.put("attributes", attributes);
                    monitorAttributes.put(monitors);
                }
            }
            result.put("types_attributes",monitorAttributes);
        }
        return result.toString();
    }
    /**
     * An unknown module or field makes this lookup fail with a NullPointerException, because
     * neither get result is checked.
     */
    public static String getFieldAttribute(String module, String field, String attr) throws Exception {
        LinkedHashMap<String,JSONDefaultLoader.Field> fieldsInfo = MOD_VS_SYS_FIELDS.get(module);
        return fieldsInfo.get(field).getStringVal(attr, "");
    }
    /**
     * Returns true as soon as any deleted column's serviceDataType is "dimension". An empty list
     * returns false, and mode does not affect the result.
     */
    static boolean checkIfDimensionDeleted(String module, ArrayList<String> delCols,int mode) throws Exception {
        for(int i=0;i<delCols.size();i++){
            if("dimension".equals(getFieldAttribute(module,delCols.get(i),"serviceDataType"))){
                return true;
            }
        }
        return false;
    }
    /**
     * Sends the ticket as a request parameter or the token as an "Authorization: Zoho-oauthtoken"
     * header, never both. The executed status is then checked, so any non-success throws here.
     */
    static void executeHttpMethod(TargetURL targetURL, String accessToken,ZDBRequest req,boolean isIAMTicketCall) throws Exception{
        if(isIAMTicketCall){
            targetURL.addParam("ticket", IAMUtil.getCurrentTicket(), true, false, true);
        }  else {
             targetURL.addHeader("Authorization", "Zoho-oauthtoken " + accessToken, true, true);
        }
        int status = targetURL.execute();
        ZASite24x7Util.checkAndThrowHttpStatus(status, targetURL, req);
    }
    /**
     * Returns a new list of the module's field ids in map order. Changing it does not touch the
     * shared map.
     */
    public static ArrayList<String> getFieldsAttrList(String module){
	    ArrayList<String> fieldsOrdering= new ArrayList<>(MOD_VS_SYS_FIELDS.get(module).keySet());
        return fieldsOrdering;
    }
    /**
     * The token is encrypted with EARUtil before the update, so the stored value is never the
     * plain token. The update runs with the NEW_TXN_SUSPEND_IFEXISTING option.
     */
    public static void updateRefreshToken(long connDBInfoId, String refreshToken) throws  Exception {
        refreshToken=EARUtil.encrypt(refreshToken);
        SQLQueryAPI.executeUpdate("UpdateSite24x7RefreshToken",new Object[][] {{"CONNDBINFOID", connDBInfoId},{"REFRESHTOKEN",refreshToken}},new RptSQLAdapter(null).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }

    /**
     * Describes every system field of the module in the map's own order; fieldsOrdering is not
     * read. Each entry gets the fixed CSV date format used for parsing.
     */
    public static LinkedHashMap<String, JSONObject> getSysFieldsInfo(String module, ArrayList<String> fieldsOrdering) throws Exception {
        LinkedHashMap<String, JSONObject> fieldVsFieldInfo = new LinkedHashMap<>();
        LinkedHashMap<String, JSONDefaultLoader.Field> fieldsMap = MOD_VS_SYS_FIELDS.get(module);
        for (Map.Entry<String, JSONDefaultLoader.Field> field : fieldsMap.entrySet()) {
            JSONObject fieldInfo = new JSONObject();
            JSONDefaultLoader.Field fieldDets = field.getValue();
            String id = field.getKey();
            String dispName = fieldDets.getStringVal("displayName");
            String dataType = fieldDets.getStringVal("type");
            String serviceDataType=fieldDets.getStringVal("serviceDataType");
            // Only GEO fields carry their geoRole; every other type gets "-1".
            String geoRole=ZDBUserDefinedTypeAPI.GEO.equals(dataType)? fieldDets.getStringVal("geoRole"):"-1";
            fieldInfo.put("uniqueId", id);
            fieldInfo.put("dispName", dispName);
            fieldInfo.put("dataType", dataType);
            fieldInfo.put("serviceDataType",serviceDataType);
            fieldInfo.put("csvDateFormat", "MM/dd/yy hh:mm:ss a");
            fieldInfo.put("geoRole",geoRole);
            fieldVsFieldInfo.put(id, fieldInfo);
        }

        return fieldVsFieldInfo;
    }

    /**
     * Logs every call. It throws only when the status is neither 200 nor 201, and the exception
     * message carries the response body and status.
     */
    public static void checkAndThrowHttpStatus(int status, TargetURL url, ZDBRequest req){
        LOGGER.log(Level.INFO, "Site24x7 API call : {0}",new Object[]{url.getBaseURL()});
        if (status != 200 && status != 201) {
            String messageToLog="Site24x7  #Response : " + url.getResponseAsString()+"#Status : "+status;
            LOGGER.log(Level.INFO,  "Site24x7 :url {0} status {1} Exception Response {2} for servie {3} full uri{4} ",new Object[]{url.getURLForLogging(), status,url.getResponseAsString(),"Site24x7", url.getFullURI().toString()});
            if (status == 401) {
                throw new ZDBException(SITE24X7_UNAUTHORISED_ACCESS,null, null,messageToLog);
            }else if(status==400){
                // A 400 response is parsed as JSON to tell "Organisation not created" apart from
                // other bad requests. A body that is not a JSON object throws JSONException here
                // instead.
                JSONObject res=new JSONObject(url.getResponseAsString());
                if(res.has("message") && res.getString("message").contains("Organisation not created")){
                   throw  new ZDBException(SITE24X7_ORG_NOT_CREATED,null,null,messageToLog);
                }else {
                    throw new ZDBException(SITE24X7_BAD_REQUEST, null, null, messageToLog);
                }
            }else if(status==500){
                throw new ZDBException(SITE24X7_CONNECTION_FAILED,null, null,messageToLog);
            }else{
                throw new ZDBException(SITE24X7_UNHANDLED_ERROR,null, null,messageToLog);
            }
        }
    }
    /**
     * Maps a fetch mode to its "initiated" status code: 0→100, 1→700, 2→500, 3→800, and any other
     * mode →0. It pairs with getModuleNotifYStatus.
     */
    public static int getModuleInitatedStatus(int mode){
	    switch (mode) {
            case 0:
                return 100;
            case 1:
                return 700;
            case 2:
                return 500;
            case 3:
                return 800;
            default:
                return 0;
        }
    }
    /**
     * Maps a mode to its "notified" status code: 0→200, 1→730, 2→600, 3→900, and any other mode
     * →400. For example, mode 2 goes from 500 to 600.
     */
    public static int getModuleNotifYStatus(int mode){
        switch (mode) {
            case 0:
                return 200;
            case 1:
                return 730;
            case 2:
                return 600;
            case 3:
                return 900;
            default:
                return 400;
        }
    }
    /**
     * Prints the values in the order of keys, then ends the record. A key missing from the object
     * makes getString throw, and the log then shows the failing key's index.
     */
    public static void writeSingleRow(JSONObject jsonObject, CSVPrinter writer, ArrayList<String> keys,ArrayList<Long> dataTypes) throws Exception {
        int iter=0;
        try {
            for (iter = 0; iter < keys.size() ; iter++) {
                String value = jsonObject.getString(keys.get(iter));
                writer.print(value);
            }
            writer.println();
        }catch (Exception e){
            LOGGER.log(Level.INFO,  "Site24x7 : writeSignleRow  error {0}  position(index) {1} ",new Object[]{jsonObject,iter});
            throw e;
        }
    }
    /**
     * Fetches account details and writes one CSV row per element of the "data" array. The module's
     * writers are closed only after every row is written.
     */
    public static void getAccountDetails(String modId, CSVPrinter writer, ArrayList<String> keys, ArrayList<Long> dataTypes,ZDBRequest req, String accessToken, ZASite24x7ModuleInfo zasite24x7ModInfo) throws Exception {
        boolean isIAMTicketCall=false;
        TargetURL targetURL=new TargetURL(accountDetailsUrl(), TargetURL.Method.GET);
        executeHttpMethod(targetURL,accessToken,req,isIAMTicketCall);
        try
        {
            JSONObject result = new JSONObject(targetURL.getResponseAsString());
            JSONArray accountArray= result.getJSONArray("data");
            int iter;
            for(iter=0;iter < accountArray.length(); iter++)
            {
                writeSingleRow(accountArray.getJSONObject(iter),writer,keys,dataTypes);
            }
            zasite24x7ModInfo.closeWriters();
            LOGGER.log(Level.INFO,  "Site24x7 : complete for write Account  details in csv file row count{0}  zuid {1}" ,new Object[]{iter - 1,req.getZUID()});
        } catch (Exception ex){
            LOGGER.log(Level.INFO,  "Site24x7 : failed for get Account Details ",ex.getMessage());
            throw ex;
        }
    }

    /**
     * Unlike updateRefreshToken, this insert joins an existing transaction or creates one. The
     * refresh token is also stored encrypted.
     */
    public static void insSite24x7ConnDBInfo(long connDBInfoId, String orgId, String refreshToken) throws Exception {
        String sql=SQLQueryAPI.getSQLString("InsertSite24x7ConnDBInfo",new Object[][]{{"CONNDBINFOID",connDBInfoId},{"ORGID",orgId},{"REFRESHTOKEN",EARUtil.encrypt(refreshToken)}});
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(null).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
    }

    /**
     * Returns the module's attribute value, with "" passed as the default. An unknown module id
     * throws a NullPointerException.
     */
    public static String getAttrValueForMod(String mod, String attr) throws Exception{
	    return MODID_VS_DETAILS.get(mod).getStringVal(attr,"");
    }
    /**
     * Returns templateName for each selected module in the same order, keeping any duplicates.
     */
    public static ArrayList<String> getTempSelModsList(ArrayList<String> selModsList) throws Exception {
        ArrayList<String> tempSelModList=new ArrayList<>();
        for(String selMod : selModsList){
            tempSelModList.add(getAttrValueForMod(selMod,"templateName"));
        }
        return tempSelModList;
    }
    /**
     * POSTs the prepared body to base URL + moduleAPIPath with the OAuth header. The status check
     * in executeHttpMethod throws on failure.
     */
    public static void initiateBulkFetchForModule(ZDBRequest req, String module, String notifyURL, Long lastModifiedTime, long connModInfoId, String moduleAPIPath, String accessToken, ArrayList<String> fieldList,String ulrbody) throws Exception {
        String baseUrl=baseUrl();
        boolean isIAMTicketCall=false;
        StringEntity params =new StringEntity(ulrbody);
        TargetURL targetURL=new TargetURL(baseUrl+moduleAPIPath, TargetURL.Method.POST);
        targetURL.setEntity(params);
        executeHttpMethod(targetURL, accessToken,req,isIAMTicketCall);
    }
    /**
     * Runs the attribute insert inside a callback given to invokeInTransaction.
     */
    public static void storMonitorAndAttributesDetails(final ArrayList<Object[]> monitorAndAttributeList, long connDBInfoId) throws Exception {
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
        {
            @Override
            public boolean executeCode(Object callBackData) throws Exception
            {
                insMonitorAttributeStatus(monitorAndAttributeList);
                return true;
            }
        },null);
    }
    /**
     * Fills the named query template with the monitor types and the table and column names, then
     * returns each result row as an Object array.
     */
    public static ArrayList<Object[]> getMonitorIds(ArrayList<Object> monitorTypes, String tableName, String monitorIdColName, String monitorTypeColName) throws Exception {
        String sqlQuery=SQLQueryAPI.getSQLString("GetSite24x7MonitorsIds",new Object[][]{{"MONITORTYPES",monitorTypes},{"MONITORTABLENAME",tableName},{"MONITORIDCOLNAME",monitorIdColName},{"MONITORTYPECOLUMN",monitorTypeColName}});
        return SQLQueryAPI.getAsListOfArray(sqlQuery, null);
    }
    /**
     * Same pattern as getMonitorIds, with parent and child table and column names, so child
     * monitor ids can be looked up through their parent monitors.
     */
    public static ArrayList<Object[]> getChildMonitorIds(ArrayList<Object> monitorTypes, String tableName, String monitorIdColName, String childTableMonitorIdCol, String monitorTypeColName, String childMonitorIdColName, String childTableName) throws Exception {
	    String sqlQuery=SQLQueryAPI.getSQLString("GetSite24x7ChildMonitorsIds", new Object[][]{{"MONITORTYPEVAL", monitorTypes},{"PARENTTABLENAME", tableName},{"PARENTMONITORIDCOL", monitorIdColName},{"MONITORTYPECOL", monitorTypeColName},{"CHILDTABLENAME", childTableName},{"CHILDMONITORIDCOL", childMonitorIdColName},{"CHILDTABLEMONITORIDCOL",childTableMonitorIdCol}});
	    return SQLQueryAPI.getAsListOfArray(sqlQuery,null);
    }
    /**
     * Passes the whole list of row arrays as one MONITORDETAILS parameter to the named insert.
     */
    public static void insMonitorAttributeStatus(ArrayList<Object[]> monitorAttributeInfo) throws Exception{
        SQLQueryAPI.executeUpdate("InsertSite24x7MonitorAttributes", new Object[][]{{"MONITORDETAILS",monitorAttributeInfo}},null);
    }
    /**
     * Asks for monitors deleted since lastfetchtime and groups them by module. Only the three keys
     * put below are filled.
     */
    public static HashMap<String, ArrayList<String>> getDeletedMonitorIds(String accesstoken, ZDBRequest req, long lastfetchtime) throws Exception{
        HashMap<String, ArrayList<String>> deletedMonitors = new HashMap<>();
        TargetURL targetURL=new TargetURL(baseUrl()+"/api/zanalytics/deleted_monitors", TargetURL.Method.GET);
        targetURL.addParam("time", lastfetchtime+"", false, false, false);
        executeHttpMethod(targetURL,accesstoken,req,false);
        try
        {
            JSONObject result = new JSONObject(targetURL.getResponseAsString());
                // A response without "data" is treated as an empty monitor and attribute result.
                // The raised error carries the default instance's support mail id.
                if(!result.has("data")){
                    LOGGER.log(Level.INFO,  "Site24x7 without data resp in deleted_monitors api call  {0} zuid {1}",new Object[]{result.toString(),req.getZUID()});
                    throw new ZDBException(SITE24X7_EMPTY_MONITOR_ATTRIBUTE,new Object[]{ZDBDomainAPI.getDefaultInst(req).getSupportMailId(req)},null);
                }
                JSONObject jsonData = result.getJSONObject("data");
                ArrayList<String> nonLocationMonitor = new ArrayList<String>();
                ArrayList<String> locationMonitor = new ArrayList<String>();
                JSONArray nonLocMonitor=jsonData.getJSONArray("non_location_monitors");
                for(int iter=0;iter<nonLocMonitor.length();iter++) {
                    nonLocationMonitor.add(nonLocMonitor.getString(iter));
                }
                JSONArray locMonitor=jsonData.getJSONArray("location_monitors");
                for(int iter=0;iter<locMonitor.length();iter++){
                    locationMonitor.add(locMonitor.getString(iter));
                }
                // Non-location monitors belong to Infrastructure Performance, and location
                // monitors to Internet Services Performance.
                deletedMonitors.put("Infrastructure Performance",nonLocationMonitor);
                deletedMonitors.put("Internet Services Performance",locationMonitor);
                // outages cover both location and non-location monitors
                ArrayList<String> downtime=new ArrayList<String>();
                // Non-location ids come first. For example, non-location [m1] and location [m2]
                // give Outages [m1, m2].
                downtime.addAll(nonLocationMonitor);
                downtime.addAll(locationMonitor);
                deletedMonitors.put("Outages",downtime);
        }
        catch (Exception ex)
        {
            // Logs whatever was grouped before the failure, then rethrows the original exception.
            LOGGER.log(Level.INFO,  "Site24x7 Error occure for geting deleted monitor ids {0} zuid {1}",new Object[]{deletedMonitors.toString(),req.getZUID()});
            throw ex;
        }
        return deletedMonitors;
    }
    /**
     * Looks up child monitor rows whose parent id column matches any of the given ids.
     */
    public static ArrayList<Object[]> getChildMonitorIdsForAutoCleaneup(String childMonitorTableName,String montorIdCol,String childMonitorIdCol,ArrayList<Object> monitorIdLists) throws Exception
    {
        String sqlQuery=SQLQueryAPI.getSQLString("GetSite24x7ChildMonitorIdAutoCleanUp", new Object[][]{{"TABLENAME", childMonitorTableName},{"MONITORIDCOL",montorIdCol},{"CHILDMONITORIDCOL",childMonitorIdCol},{"COLVALUE",monitorIdLists}});
        return SQLQueryAPI.getAsListOfArray(sqlQuery,null);
    }
        public static void delAllSite24x7Monitors(long connDBInfoId) throws Exception {
        SQLQueryAPI.executeUpdate("DeleteAllSite24x7Monitors", new Object[][]{{"CONNDBINFOID",connDBInfoId}},null);
    }
     /**
      * Unlike most queries here, this one runs through an adapter bound to connDBInfoId.
      */
     public static ArrayList<Object[]> getMonitorDetails(final long connDBInfoId) throws Exception{
            String sqlQuery=SQLQueryAPI.getSQLString("GetAllSite24x7Monitors", new Object[][]{{"CONNDBINFOID", connDBInfoId}});
            return SQLQueryAPI.getAsListOfArray(sqlQuery, new RptSQLAdapter(connDBInfoId));
    }
    /**
     * Sets one status for the connection's attributes in the NEW_TXN_SUSPEND_IFEXISTING mode.
     */
    public static void updateSite24x7AttributesStatus(long connDBInfoId,int status) throws Exception {
        SQLQueryAPI.executeUpdate("UpdateSite24x7AttributeStatus", new Object[][]{{"STATUS",status},{"CONNDBINFOID",connDBInfoId}},new RptSQLAdapter(connDBInfoId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    /**
     * Removes only the listed attributes under one monitor key for the connection.
     */
    public static void delSite24x7MonitorAttributes(String monitorKey, ArrayList<Object> attributes, long connDbInfoId) throws Exception {
        SQLQueryAPI.executeUpdate("DeleteSite24x7Attributes",new Object[][]{{"CONNDBINFOID",connDbInfoId},{"MONITORKEY",monitorKey},{"ATTRIBUTES",attributes}},null);
    }
    /**
     * Sets status and category for the listed attributes of one monitor key. It uses the same
     * transaction option as updateSite24x7AttributesStatus.
     */
    public static void UpdateSite24x7MonitorAttributes(String monitorKey, ArrayList<Object> attributes, long connDbInfoId,int status,String monitorCategory) throws Exception {
        SQLQueryAPI.executeUpdate("UpdateSite24x7Attributes",new Object[][]{{"CONNDBINFOID",connDbInfoId},{"MONITORKEY",monitorKey},{"ATTRIBUTES",attributes},{"STATUS",status},{"CATEGORY",monitorCategory}},new RptSQLAdapter(connDbInfoId).txnOpt(TransactionOption.NEW_TXN_SUSPEND_IFEXISTING));
    }
    /**
     * Builds a SQL where clause that matches the deleted-rows table against a temp table on
     * several columns. Example with two entries and "AND": "where (D.c1 = T.x1 AND D.c2 = T.x2)".
     */
    public static String criteriaWithMulMatchCol(String tempTableName,Long objId,ZDBRequest req,HashMap<String,Object[]> mappedFieldDets,String andOrOr) throws Exception
    {
        ViewConfig delObjVc=ZDBCacheAPI.getConfig(objId,req);
        // The deleted-rows table name is taken from the first element of the view details.
        String delTableName=(String)delObjVc.viewDet[0];
        StringBuilder criteriaSB=new StringBuilder();
        criteriaSB.append("where (");
        // mappedFieldDets is a HashMap, so the order of the terms is not fixed. An empty map gives
        // "where ()".
        Iterator<Map.Entry<String,Object[]>> fieldsItr=mappedFieldDets.entrySet().iterator();
        while(fieldsItr.hasNext())
        {
            Map.Entry<String,Object[]> fieldMatchEntry=fieldsItr.next();
            // The key is resolved to its ZDB column name through the view columns. The first
            // element of the value array is used as the temp table column.
            criteriaSB.append(buildCriteria(delTableName,tempTableName,(String)ConnectorUtil.getZDBColumnDet(fieldMatchEntry.getKey(),delObjVc.viewCols,1),(String)fieldMatchEntry.getValue()[0]));
            // The joiner goes only between terms, so there is never a trailing AND or OR.
            if(fieldsItr.hasNext())
            {
                criteriaSB.append(" "+andOrOr+" ");
            }
        }
        criteriaSB.append(")");
        return criteriaSB.toString();
    }
    /**
     * Joins two qualified columns into an equality, for example "D.col = T.col". The names are
     * concatenated without quoting.
     */
    private static String buildCriteria(String delTableName,String tempTableName,String zdbDelColName ,String tempCol)
    {
        return delTableName+"."+zdbDelColName+" = "+tempTableName+"."+tempCol;
    }
    /**
     * Returns a new mutable map of module id to displayName for every loaded module.
     */
    public static HashMap<String, String> getModIdVsDispName() throws  Exception {
        HashMap<String, String> modDetails = new HashMap<>();
        for (Map.Entry<String, JSONDefaultLoader.Module> modMap : MODID_VS_DETAILS.entrySet()) {
            modDetails.put(modMap.getKey(), modMap.getValue().getStringVal("displayName"));
        }
        return modDetails;
    }
    /**
     * Keeps only fields flagged isDefault, in the module's field order. An unknown module throws a
     * NullPointerException when the loop reads the null map.
     */
    public static ArrayList<String> getFieldsfromModule(String moduleName) throws Exception {
        ArrayList<String> fieldsList=new ArrayList<>();
	    LinkedHashMap<String, JSONDefaultLoader.Field> fieldsMap = MOD_VS_SYS_FIELDS.get(moduleName);
        for(Map.Entry<String,JSONDefaultLoader.Field> fieldMap : fieldsMap.entrySet()){
            if(fieldMap.getValue().getBooleanVal("isDefault")) {
                fieldsList.add(fieldMap.getKey());
            }
        }
        return fieldsList;
    }
}
