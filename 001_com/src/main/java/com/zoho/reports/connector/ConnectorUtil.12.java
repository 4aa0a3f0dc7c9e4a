package com.zoho.reports.connector;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBSecurityErrorCodes;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.gad.ZRGADUtil;
import com.zoho.reports.connector.ganalytics.ZRGAUtil;
import com.zoho.reports.connector.googleanalytics.GoogleAnalyticsUtil;
import com.zoho.reports.connector.hspot.HSUtil;
import com.zoho.reports.connector.mscrm.ZRMSCRMUtil;
import com.zoho.reports.connector.quickbooks.ZRQBooksUtil;
import com.zoho.reports.connector.salesforce.SFUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.sas.container.AppResources;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class ConnectorUtil implements ConnectorConstants, ZDBIntegConstants, SQLQueryColConstants,
        ConnectorAddOnNames, IntegDefaultsConstants {

    private static final Logger LOGGER = Logger.getLogger(ConnectorUtil.class.getName());

    // Connector group mapped to its client ID and client secret property keys.
    public static final Map<String, String[]> GROUP_VS_KEYS_MAP;

    /**
     * Services where each user keeps their own keys. They bypass the single-owner check in
     * canStoreKeysinDB and keep the per-user filter in isIntegratedForThisUser.
     */
    public static final ArrayList<String> MULTIAPPINTEGRATIONS = new ArrayList<String>(){
        {   
            add(ConnectorService.ZENDESK.getService());
            add(ConnectorService.XERO.getService());
            add(ConnectorService.SNOW.getService());
        }
    };

    /**
     * The port is -1 when the URL has no explicit port. A malformed URL is logged and yields an
     * empty object.
     */
    public static JSONObject getURLComponents(String urlStr) {
        JSONObject urlComponents = new JSONObject();
        try {
            URL url = new URL(urlStr);
            urlComponents.put("protocol", url.getProtocol());
            urlComponents.put("host", url.getHost());
            urlComponents.put("port", url.getPort());
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Exception while forming the URL components. URL: {0}, ErrorTrace: {1}", new Object[]{urlStr, e});
        }
        return urlComponents;
    }

    public static void resetCurrencySymbol(Long objID) throws Exception{
        //reset currency info for the workspace id
        SQLQueryAPI.executeUpdate("ZDBResetCurrencySymbol",
                new Object[][]{{"VIEWID",objID}}, null,true);
    }

    public static void updateConnLastSuccessfulTime(long dbInfoId, long time) throws Exception {
        String sql = SQLQueryAPI.getSQLString("SetConnLastSuccessfulTime", new Object[][]{{"LASTSUCCESSFULTIME", time},
                {"CONNDBINFOID", dbInfoId}});
        SQLQueryAPI.executeUpdate(sql, null);
    }

    public static void deleteDBInNewTxnOnSetupFailureinEndListener(ZDBRequest req, String dbName) throws Exception {
        // Runs when the current transaction ends, and only when it was not committed, so a
        // successful setup keeps the database.
        ZDBPackageAccessUtil.TransactionEndListener tel = new ZDBPackageAccessUtil.TransactionEndListener() {
            @Override
            public void executeCode(boolean committed, Object callBackData) throws Exception {
                if(!committed) {
                    deleteDBInNewTxnOnSetupFailure(req, dbName);
                }
            }
        };
        ZDBPackageAccessUtil.addTransactionEndListener(tel, null);
    }

    public static void deleteOBJInNewTxnOnSetupFailureinEndListener(ZDBRequest req, ArrayList<Long> objId) throws Exception {
        // The list is read when the transaction ends, not here, so objects the caller adds after
        // registering are also moved to trash on rollback.
        ZDBPackageAccessUtil.TransactionEndListener tel = new ZDBPackageAccessUtil.TransactionEndListener() {
            @Override
            public void executeCode(boolean committed, Object callBackData) throws Exception {
                if(!committed) {
                    for ( int i=0; i < objId.size(); i++ ) {
                        ZDBMetaDataAPI.moveObjectToTrash(objId.get(i), new HashMap<>(), false, "", req, true ,true);
                    }
                }
            }
        };
        ZDBPackageAccessUtil.addTransactionEndListener(tel, null);
    }

    /**
     * Parses in one zone and prints the same instant in another. With format "HH:mm", "10:00" from
     * "UTC" to "Asia/Kolkata" gives "15:30". An unknown zone ID is treated as GMT, and unparseable
     * input throws ParseException.
     */
    public static String changeDateZone(String date, String dateFormat, String fromZone, String toZone) throws Exception {
        SimpleDateFormat fromFormatter = new SimpleDateFormat(dateFormat);
        fromFormatter.setTimeZone(TimeZone.getTimeZone(fromZone));
        Date dateTime = fromFormatter.parse(date);

        SimpleDateFormat toFormatter = new SimpleDateFormat(dateFormat);
        toFormatter.setTimeZone(TimeZone.getTimeZone(toZone));
        return toFormatter.format(dateTime);
    }

    public static void addConnOAuthInfo(long zuId, long connDBInfoId, String propKey, String propValue) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBInsConnOAuthInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId},
                {"ZUID", zuId}, {"PROPKEY", propKey}, {"PROPVALUE", propValue}}, true);
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(connDBInfoId));
    }

    public static void updConnOAuthInfo(long zuId, long connDBInfoId, String propKey, String propValue) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBUpdConnOAuthInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId},
                {"ZUID", zuId}, {"PROPKEY", propKey}, {"PROPVALUE", propValue}});
        SQLQueryAPI.executeUpdate(sql, null);
    }


    public static void updSingleAppConnOAuthInfo(long zuId, String propKey, String propValue) throws Exception {

        // updating all the keys for the multiple configurations keys.
        String sql = SQLQueryAPI.getSQLString("ZDBUpdSingleAppConnOAuthInfo", new Object[][]{
                {"ZUID", zuId}, {"PROPKEY", propKey}, {"PROPVALUE", propValue}});
        SQLQueryAPI.executeUpdate(sql, null);
    }

    /**
     * Returns the stored value as read, without decrypting it, unlike the one-argument overload
     * below.
     */
    public static String getConnOAuthValueForKey(long connDBInfoId, String propKey) throws Exception {
        String hidden = "";
        String sql = SQLQueryAPI.getSQLString("ZDBGetConnOAuthInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId},
                {"PROPKEY", propKey}});

        return (String) SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(connDBInfoId));
    }

    /**
     * Looks the key up across all connections and returns it decrypted, or "" when no value is
     * stored.
     */
    public static String getConnOAuthValueForKey(String propKey) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBGetConnOAuthInfoFromKey", new Object[][]{{"PROPKEY", propKey}});
        String result = (String) SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(null));

        if(result != null)
            result = EARUtil.decrypt(result);
        else
            result = "";

        return result;
    }

    // Returns true when a value is stored for this user's ZUID and the given key, i.e. the user owns the keys.
    public static boolean isKeysOwner(long zuid, String propKey) throws Exception {
        
        String sql = SQLQueryAPI.getSQLString("ZDBIsKeysOwner", new Object[][]{{"ZUID", zuid},
                {"PROPKEY", propKey}});

        String result = (String) SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(null));

        if(result != null )
            return true;
           
        return false;    
    }

    public static boolean isMultiAppIntegration(String service){
        if(MULTIAPPINTEGRATIONS.contains(service))
            return true;
        return false;
    }
    
    // This function check whether client ID & Secret is present in database if not present will set true(means user can store new keys) , else false
    public static boolean canStoreKeysinDB(String propValue,String service) {
        try {
            if(isMultiAppIntegration(service))
                return true;

            // The one-argument lookup returns "" rather than null when nothing is stored, so
            // equals is safe here.
            if(getConnOAuthValueForKey(propValue).equals("")){
                return true;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds one entry per connection of the user, with its client ID and secret names and
     * decrypted values. Any exception ends the work and returns the entries built so far.
     */
    public static JSONArray getKeysDetails(long zuId, ZDBRequest req) {

        JSONArray respJSON = new JSONArray();
        try {

            String sql = SQLQueryAPI.getSQLString("ZDBGetKeyInfoFromZUID", new Object[][]{{"ZUID", zuId}});
            ArrayList<Object[]> result = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(zuId));
            HashMap<String, String> keyValueMap = new HashMap<String, String>();
            HashMap<Long, Boolean> processedMap = new HashMap<Long, Boolean>();

            for(int i = 0; i < result.size(); i++) {

                Object[] indvRows = result.get(i);
                // Each query row is (connDbInfoID, property key, encrypted value), so the map key
                // joins the ID and the property key; for ID 42 and key "K" the entry is "42K",
                // which is how the lookups further down find it.
                keyValueMap.put(indvRows[0] + (String) indvRows[1], EARUtil.decrypt(indvRows[2]));
                // A connection has one row per stored key, so this marks each ID once and lets the
                // second pass emit a single JSON object per connection.
                processedMap.put((Long) indvRows[0], false);
            }

            for(int i = 0; i < result.size(); i++) {

                Object[] indvRows = result.get(i);
                long connDbInfoID = (Long) indvRows[0];

                if(!processedMap.get(connDbInfoID)) {

                    JSONObject rows = new JSONObject();
                    String Service = getServiceName(connDbInfoID);
                    String group = ConnectorService.getByService(Service).getGroup();
                    Long dbId = getDBIDFromConnDBInfoId(connDbInfoID);
                    ConnectorCommonInfo info = ZRConnectorFactory.getConnectorCommonInfo(group);
                    ConnectorDBInfo dbInfo = info.getConnectorDBInfo(connDbInfoID, req);

                    // Index 0 holds the client ID property key and index 1 the client secret
                    // property key.
                    String[] keysMap = GROUP_VS_KEYS_MAP.get(group);

                    rows.put("connDbInfoID", connDbInfoID);

                    rows.put("connectorDisplayName", getConnectorName(req, dbInfo.getConnServiceName()));
                    rows.put("dbName", getDBNameAndStatusForId(dbId)[0].toString());
                    rows.put("clientIdProp", keysMap[0]);
                    rows.put("clientSecretProp", keysMap[1]);
                    rows.put("clientIdVal", keyValueMap.get(connDbInfoID + keysMap[0]));
                    rows.put("clientSecretVal", keyValueMap.get(connDbInfoID + keysMap[1]));
                    processedMap.put(connDbInfoID, true);
                    respJSON.put(rows);
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return respJSON;
    }

    /*
    *   Maps the key [KEYS is a string combination of Client ID and Secret Name] with Values Stored in the Database .
    */
    public static void loadKeyValuesOfIntegrations(){
        try {
            ZRQBooksUtil.op_CLIENTID = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.QUICKBOOKS.getGroup())[0]);
            ZRQBooksUtil.op_CLIENTSECRET = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.QUICKBOOKS.getGroup())[1]);
            
            ZRGAUtil.op_CLIENTID = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.GA.getGroup())[0]);
            ZRGAUtil.op_CLIENTSECRET = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.GA.getGroup())[1]);

            GoogleAnalyticsUtil.op_CLIENTID = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.GOOGLE_ANALYTICS.getGroup())[0]);
            GoogleAnalyticsUtil.op_CLIENTSECRET = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.GOOGLE_ANALYTICS.getGroup())[1]);
            
            ZRMSCRMUtil.op_CLIENTID = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.MSCRM.getGroup())[0]);
            ZRMSCRMUtil.op_CLIENTSECRET = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.MSCRM.getGroup())[1]);
            
            SFUtil.op_CLIENTID = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.SF.getGroup())[0]);
            SFUtil.op_CLIENTSECRET = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.SF.getGroup())[1]);

            HSUtil.op_CLIENTID = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.HUBSPOT.getGroup())[0]);
            HSUtil.op_CLIENTSECRET = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.HUBSPOT.getGroup())[1]);

            ZRGADUtil.op_CLIENTID = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.GAD.getGroup())[0]);
            ZRGADUtil.op_CLIENTSECRET = getConnOAuthValueForKey(GROUP_VS_KEYS_MAP.get(ConnectorService.GAD.getGroup())[1]);
        }
        catch (Exception e)
        {
            LOGGER.log(Level.INFO, "-loadPropValuesOfIntegrations failed-"  + e.getMessage());
            e.printStackTrace();
        }
    }

    public static boolean isIntegratedForThisUser(long zuid, String service) throws Exception {
        // The fragment ends in "and" because the query template places further conditions after
        // it. The empty replacement must therefore stay empty, not blank.
        String whereClause = " coi.zuid="+zuid+" and ";
        // For the org admin on a single-app service the ZUID filter is dropped, so an integration
        // made by any user counts. Multi-app services always stay filtered to this user.
        if(zuid == ZDBUtil.getOrgAdminUserId() && !isMultiAppIntegration(service)) {
            whereClause = "";
        }
        String sql = SQLQueryAPI.getSQLString("ZDBCheckConnectorIntegrated", new Object[][]{{"SERVICE", service},{"WHERECLAUSE",whereClause}});
        ArrayList<Object []> result = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter());
        if(result.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    public static String getConnModDataDirPath(long connDBInfoId, String modId, int impMode) {
        // For connDBInfoId 42, modId "m1" and impMode 2 this appends "42/m1_2" to the connector
        // file directory.
        return CONNECTOR_FILE_DIR + connDBInfoId + "/" + modId + "_" + impMode;
    }

    /**
     * Prefixes every scope with the service name, so "read" for service "Svc" becomes "Svc.read".
     * An empty array gives an empty array.
     */
    public static String[] getFullOAuthAPIScopes(String[] apiScopes, String serviceName) throws Exception {
        String[] fullAPIScopes = new String[apiScopes.length];
        for(int i = 0; i < apiScopes.length; i++){
            String scope = apiScopes[i];
            String fullScope = serviceName + "." + scope;
            fullAPIScopes[i] = fullScope;
        }
        return fullAPIScopes;
    }

    public static String getOneHourValidOAuthToken(ZDBRequest req, long zuId, String serviceName, String clientID, String[] apiScopes) throws Exception {
        // The refresh token must be fetched first because the next call trades it for the access
        // token that is returned. The variable is reused for both.
        String oAuthRefreshToken = ConnectorUtil.getOAuthRefreshTokenForUser(req, clientID, serviceName, ConnectorUtil.getFullOAuthAPIScopes(apiScopes, serviceName), zuId);
        oAuthRefreshToken = ConnectorUtil.getUserOAuthToken(req, clientID, serviceName, oAuthRefreshToken, zuId);
        return oAuthRefreshToken;
    }

    public static String getOneHourValidOAuthTokenByScope(ZDBRequest req, long zuId, String serviceName, String clientID, String apiScopes) throws Exception {
        String oAuthRefreshToken = ConnectorUtil.getOAuthRefreshTokenByScopeForUser(req, clientID, serviceName, serviceName + "." + apiScopes, zuId);
        oAuthRefreshToken = ConnectorUtil.getUserOAuthToken(req, clientID, serviceName, oAuthRefreshToken, zuId);
        return oAuthRefreshToken;
    }
    
    public static void checkAndThrowIfNotSuperAdmin(ZDBRequest req, Long dbId) throws Exception {
        // Passes only when the requester owns the database and is not a database admin.
        if(!ZDBSecurityAPI.isDBOwnerAndNotDBAdmin(dbId, req)) {    
            throw new ZDBException(ZDBSecurityErrorCodes.NOT_PERMITTED_COMMON, new Object[]{ZDBSecurityAPI.getFullName()}, null);
        }
    }

    public static class ProxySettings {

        private static Logger logger = Logger.getLogger(ProxySettings.class.getName());

        // Proxy host
        private static String host = null;
        private static String secHost = null;
        // Proxy port
        private static String port = null;
        // Proxy username
        private static String username = null;
        // Proxy password
        private static String password = null;
        // Flag to check that proxy enabled
        private static Boolean isProxyEnabled = false;

        //proxy conf file
        private static String proxyConfFile = AppResources.getProperty("server.dir")+"/conf/configuration.properties";

        static {
            // Failures are only logged, so the proxy fields can stay null and isProxyEnabled false
            // for the life of the class.
            try {
                initialize();
            } catch(Exception e) {
                LOGGER.log(Level.INFO, "Proxy  Static initialization failed ----> " + e.getMessage());
                e.printStackTrace();
            }
        }

        public static String getHost() {
            // The secondary host is used only when the global setting is exactly "true".
            if(ZDBGlobalSettings.get("conn.proxy.usesecondary")!=null && ZDBGlobalSettings.get("conn.proxy.usesecondary").equals("true")) {
                return secHost;
            }
            return host;
        }

        public static Integer getPort() {
            // Requires a port to have been loaded. A missing or non-numeric value throws here.
            return Integer.parseInt(port.trim());
        }

        public static String getUsername() {
            return username;
        }

        public static String getPassword() {
            return password;
        }

        public static Boolean isproxyenabled() {
            return isProxyEnabled;
        }
 //Initialize
        public static boolean initialize() {
            try {
                Properties proxyConf = getProperties(proxyConfFile);
                // An unreadable file leaves every field unchanged and reports false.
                if(proxyConf==null) {
                    return false;
                }
                // Only the property names are logged, the values may hold credentials
                logger.info(proxyConf.stringPropertyNames().toString());
                host = proxyConf.getProperty("com.zoho.sas.proxy.server.primary");
                secHost = proxyConf.getProperty("com.zoho.sas.proxy.server.secondary");
                port = proxyConf.getProperty("com.zoho.sas.proxy.port");
                username = proxyConf.getProperty("com.zoho.sas.proxy.username");
                password =proxyConf.getProperty("com.zoho.sas.proxy.password");
                // The stored password is encrypted and is decrypted only when present.
                password = (password!=null)? APIFactoryProvider.getZRGeneralUtil().getSASConfigurationUtilDecrypt(password):null;
                // Enabled only when the property is exactly "true". A missing value means
                // disabled.
                isProxyEnabled = "true".equals(proxyConf.getProperty("com.zoho.sas.proxy.enable"));

                // The test connection is skipped in read-only mode. A failure returns false even
                // though the settings above are already applied.
                if(!ZDBGeneralUtil.READONLYMODE) {
                    URL url = new URL(ZDBGlobalSettings.get("conn.init.proxy.url","https://login.salesforce.com"));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // A connect timeout of 15 seconds keeps an unreachable proxy from stalling
                    // class loading indefinitely.
                    conn.setConnectTimeout(15000);
                    conn.connect();
                    logger.log(Level.INFO," Proxy Connection Status "+conn.getResponseCode() );
                    conn.disconnect();
                }
                return true;
            } catch(Exception ex) {
                logger.log(Level.SEVERE," Proxy Initialization Error ->",ex);
                return false;
            }
        }

        /**
         * Returns null on any failure to open or parse the file, and initialize relies on that.
         */
        public static Properties getProperties(String propsFile){

            try{
                logger.info("Loading Proxy configurations file "+propsFile);
                Properties props = new Properties();
                try (FileInputStream in = new FileInputStream(propsFile)) {
                    props.load(in);
                }
                return props;
            }catch(Exception exp){
                String errmsg = "Unable to load Proxy configurations file "+propsFile;
                logger.log(Level.INFO,errmsg);
                return null;
            }

        }

    }

    public static String getUserPropValueIfNotPresentSysProp(ZDBRequest req, String property, String defaultValueForSysProp) throws Exception{
        // The user property wins. Without one, the global setting is used, and without that, the
        // given default.
        String sysPropValue = ZDBGlobalSettings.get(property, defaultValueForSysProp);
        return ZDBUserProps.getUserProp(property, req, sysPropValue);
    }

    public static String getConsumerKey(ConnectorService service) throws Exception {
        ConnectorCommonInfo cmnInfo = ZRConnectorFactory.getConnectorCommonInfo(service.getGroup());
        return cmnInfo.getConsumerKey(service.getService());
    }

    public static String getConsumerSecret(ConnectorService service) throws Exception {
        ConnectorCommonInfo cmnInfo = ZRConnectorFactory.getConnectorCommonInfo(service.getGroup());
        return cmnInfo.getConsumerSecret(service.getService());
    }

}
