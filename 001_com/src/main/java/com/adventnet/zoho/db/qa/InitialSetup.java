/*
 * Bootstraps a server installation. It resolves the IDs of the fixed admin accounts from the
 * identity server, appends them to app.properties and reserves their dataspaces. It then creates
 * tables and registers scheduled jobs while impersonating those accounts, and fills template,
 * sample, map and API-testing databases by calling the server's own admin HTTP actions. The static
 * ID fields, the auth-token cache and the saved thread-local/current-user pair are shared by all
 * methods. checkShareInfoSpaceZUID must run before anything that reads the IDs. Tokens cached by
 * createAuthTokenForAdminUsers are reused by the invoke* calls and removed only by
 * delAuthTokensForAdminUsers.
 */
package com.adventnet.zoho.db.qa;

import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.User;
import com.adventnet.mfw.message.Messenger;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.PersistenceInitializer;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.persistence.xml.Xml2DoConverter;
import com.adventnet.zoho.db.common.AdminAction;
import com.adventnet.zoho.db.common.GeoDBDumpController;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.common.newscheduler.DefaultTaskInputParams;
import com.adventnet.zoho.db.common.newscheduler.MandatoryJobProps;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.framework.server.scheduler.OptJobProps;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.importutil.ZDBImportMailAttachmentConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.newstore.ZRStoreHandler;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.security.ZDBSecurityErrorCodes;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.staticcontent.ZDBContentCacheServlet;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBPersistenceUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.za.zrmaps.geocoder.ZRGeocodingConstants;
import com.zoho.reports.connector.servicenow.SNowConstants;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.pregen.PregenUtil;
import com.zoho.sas.container.AppResources;

import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.StringBufferInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.MultipartPostMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.util.URIUtil;
import org.apache.commons.io.FilenameUtils;
import org.json.JSONObject;
import org.xml.sax.InputSource;

/**
 * Implementing ZDBSecurityErrorCodes lets codes such as NOT_PERMITTED_COMMON be used unqualified
 * in the permission checks below. All members are static, so the class holds process-wide setup
 * state rather than per-instance state.
 */
public class InitialSetup implements ZDBSecurityErrorCodes
{
    private static final Logger LOGGER = Logger.getLogger(InitialSetup.class.getName());
    /**
     * These six ID strings start from compiled constants. checkShareInfoSpaceZUID overwrites all
     * of them, and the template and sample IDs below, when the identity server reports a different
     * share-info ID. Every later method that builds a request, a dataspace name or a permission
     * check reads the current values.
     */
    private static String shareInfoZUID = ZDBSecurityConstants.SHAREINFONAMESPACE;
    private static String errorLogUserZUID = ZDBSecurityConstants.ERRORNAMESPACE;
    private static String colDBUserZUID = ZDBSecurityConstants.COLDBNAMESPACE;
    private static String shareInfoZSOID = ZDBSecurityConstants.SHAREINFONAMESPACEZSOID;
    private static String errorLogUserZSOID = ZDBSecurityConstants.ERRORNAMESPACEZSOID;
    private static String colDBUserZSOID = ZDBSecurityConstants.COLDBNAMESPACEZSOID;
    /**
     * Literal defaults for the template and sample-data accounts. They stay in effect unless
     * checkShareInfoSpaceZUID finds a share-info mismatch; on non-SAS builds the scp pair is never
     * replaced even then.
     */
    private static String sdpTemplateUserZUID = "1672290";
    private static String sdpTemplateUserZSOID = "1672291";
    private static String sdpmspTemplateUserZUID = "1672292";
    private static String sdpmspTemplateUserZSOID = "1672293";
    private static String scpTemplateUserZUID = "1672294";
    private static String scpTemplateUserZSOID = "1672295";
    private static String zrSampleDBZUID = "1672296";
    private static String zrSampleDBZSOID = "1672297";
    private static String automation_testing_reports_dbname = "Automation_Testing_Reports";
    private static String separator = File.separator;
    /**
     * Resolved once at class load, falling back to server.dir when server.home is unset. For
     * example, server.home=/srv/app on Unix gives /srv/app/conf/Templates. handleCommonTemplate
     * scans this directory for .xml files, and handleSdpTemplate writes its lock file here.
     */
    public static final String XML_TEMPLATE_FILE_DIR = ((AppResources.getProperty("server.home") != null) ? AppResources.getProperty("server.home") : AppResources.getProperty("server.dir")) + separator + "conf" + separator + "Templates";
    
    /**
     * Unlike XML_TEMPLATE_FILE_DIR there is no fallback, so a missing server.home makes Java
     * string concatenation produce a path that starts with "null". handleSampleDB appends a
     * build-specific subdirectory to this path.
     */
    public final static String SAMPLE_DATA_DIR = AppResources.getProperty("server.home") + separator + "conf" + separator + "ZROPSampleData";

    /**
     * Maps a login name to an API auth token. createAuthTokenForAdminUsers fills it and
     * delAuthTokensForAdminUsers empties it. The invoke* methods treat a token found here as owned
     * by the cache and delete on the server only the tokens they created themselves.
     */
    private static HashMap<String, String> adminUserVsAuthTokens = new HashMap<String,String>();
    /**
     * One saved slot for the thread-local and IAM user that setDummyUser replaces, restored by
     * resetCurrentUser. Because there is only one slot, each setDummyUser must be followed by its
     * resetCurrentUser before the next setDummyUser, or the earlier saved context is lost.
     */
    private static Object threadLocal = null;
    private static User currentUser = null;
    public final static String GEO_DATA_DIR = AppResources.getProperty("server.home")+File.separator+"conf"+File.separator+"mapdata";
    
     /**
      * Ends with a separator, unlike the other directory constants. Each subdirectory is read as a
      * login name whose .zip files are that user's databases.
      */
     public final static String API_TESTING_MODULE_DB_DATA_DIR = AppResources.getProperty("server.home")+separator+"conf"+separator+"ZROPAPITestingDB"+separator;

    /**
     * Reconciles the cached admin IDs with the identity server. Nothing happens if the share-info
     * ID already matches. Otherwise every account's ZUID and ZSOID is looked up again, the values
     * are appended to app.properties, and the live AppResources properties are updated so later
     * checks in this process see them at once.
     */
    public static void checkShareInfoSpaceZUID() throws Exception
    {
        Long iamShareInfoZUID = ZDBZIDUtil.getZUIDFromUserName(ZDBSecurityConstants.SHAREINFONAMESPACE_USERNAME, true);
        // Compares a primitive long with a Long, so the lookup result is unboxed. A null result
        // from the lookup would throw NullPointerException here rather than take either branch.
        if(Long.parseLong(shareInfoZUID) != iamShareInfoZUID)
        {
            shareInfoZUID = iamShareInfoZUID.toString();
            // Each ZUID is paired with its ZSOID through getIfZsoIdExist. ZUIDs name users in
            // permission checks, while ZSOIDs name dataspaces in reserve and query calls.
            shareInfoZSOID = ZDBServiceOrgAPI.getIfZsoIdExist(Long.valueOf(Long.parseLong(shareInfoZUID))).toString();
            errorLogUserZUID = (ZDBZIDUtil.getZUIDFromUserName(ZDBSecurityConstants.ERRORNAMESPACE_USERNAME, true)).toString();
            errorLogUserZSOID = ZDBServiceOrgAPI.getIfZsoIdExist(Long.valueOf(Long.parseLong(errorLogUserZUID))).toString();
            colDBUserZUID = (ZDBZIDUtil.getZUIDFromUserName(ZDBSecurityConstants.COLDBNAMESPACE_USERNAME, true)).toString();
            colDBUserZSOID = ZDBServiceOrgAPI.getIfZsoIdExist(Long.valueOf(Long.parseLong(colDBUserZUID))).toString();
            sdpTemplateUserZUID = (ZDBZIDUtil.getZUIDFromUserName(ZDBSecurityConstants.SDP_TEMPLATE_USERNAME, true)).toString();
            sdpTemplateUserZSOID = ZDBServiceOrgAPI.getIfZsoIdExist(ZDBZIDUtil.getZUIDFromUserName(ZDBSecurityConstants.SDP_TEMPLATE_USERNAME, true)).toString();
            sdpmspTemplateUserZUID = (ZDBZIDUtil.getZUIDFromUserName(ZDBSecurityConstants.SDP_MSP_TEMPLATE_USERNAME, true)).toString();
            sdpmspTemplateUserZSOID = ZDBServiceOrgAPI.getIfZsoIdExist(ZDBZIDUtil.getZUIDFromUserName(ZDBSecurityConstants.SDP_MSP_TEMPLATE_USERNAME, true)).toString();
            // The scp IDs are refreshed only on SAS builds. Elsewhere the literal defaults remain
            // and still feed zdb.scp.namespace and the admin list written below.
            if(ZDBUtil.IS_SAS_BUILD)
            {
                scpTemplateUserZUID = (ZDBZIDUtil.getZUIDFromUserName(ZDBSecurityConstants.SCP_TEMPLATE_USERNAME, true)).toString();
                scpTemplateUserZSOID = ZDBServiceOrgAPI.getIfZsoIdExist(ZDBZIDUtil.getZUIDFromUserName(ZDBSecurityConstants.SCP_TEMPLATE_USERNAME, true)).toString();
            }

            zrSampleDBZUID = (ZDBZIDUtil.getZUIDFromUserName(ZDBSecurityConstants.ZROP_SAMPLE_DATA_USERNAME, true)).toString();
            zrSampleDBZSOID = ZDBServiceOrgAPI.getIfZsoIdExist(ZDBZIDUtil.getZUIDFromUserName(ZDBSecurityConstants.ZROP_SAMPLE_DATA_USERNAME, true)).toString();
            
            // Builds key=value lines that start with a newline, so the appended block begins on a
            // fresh line even if app.properties lacks a trailing newline. For example, with
            // share-info ID 42 the text begins
            // "\nSHAREINFONAMESPACE=42\nclient.config.namespace=42".
            String updateZUIDStr = "\nSHAREINFONAMESPACE=" + shareInfoZUID +
            "\nclient.config.namespace="+shareInfoZUID+
            "\nzdb.error.namespace=" + errorLogUserZUID + 
            "\nCOLDBNAMESPACE=" + colDBUserZUID +
            "\nsysprop.userslist=" + ZDBZIDUtil.getEmailIdFromZUID(iamShareInfoZUID)+
            "\nzdb.coldb.adminlist="+ZDBZIDUtil.getEmailIdFromZUID(iamShareInfoZUID)+ "," + ZDBZIDUtil.getEmailIdFromZUID(Long.parseLong(colDBUserZUID)) + "," + ZDBZIDUtil.getEmailIdFromZUID(Long.parseLong(sdpTemplateUserZUID)) + "," + ZDBZIDUtil.getEmailIdFromZUID(Long.parseLong(scpTemplateUserZUID)) + "," +ZDBZIDUtil.getEmailIdFromZUID(Long.parseLong(sdpmspTemplateUserZUID)) +","+ZDBZIDUtil.getEmailIdFromZUID(Long.parseLong(zrSampleDBZUID))+
            "\nzdb.sdp.namespace=" + sdpTemplateUserZUID + 
            "\nzdb.scp.namespace=" + scpTemplateUserZUID + 
            "\nzdb.sdpmsp.namespace=" + sdpmspTemplateUserZUID +
            "\nzdb.sampledb.namespace=" + zrSampleDBZUID + "\n";     
            
            // The ZSOID keys are written only on on-premise builds. They follow the trailing
            // newline of the block above, so each lands on its own line.
            if(ZDBUtil.IS_ONPREMISE_BUILD){
            updateZUIDStr += "SHAREINFONAMESPACEZSOID="+shareInfoZSOID+"\n"+
                            "zdb.error.namespaceZSOID="+errorLogUserZSOID+"\n"+
                            "COLDBNAMESPACEZSOID="+colDBUserZSOID+"\n"+
                            "zdb.sdp.namespaceZSOID="+sdpTemplateUserZSOID+"\n"+
                            "zdb.sdpmsp.namespaceZSOID="+sdpmspTemplateUserZSOID+"\n"+
                            "zdb.scp.namespaceZSOID="+scpTemplateUserZSOID+"\n"+
                            "zdb.zrop.sample.data.namespaceZSOID="+zrSampleDBZSOID+"\n";
            }

            // Opened in append mode, so every mismatch run adds another block of the same keys to
            // the end of the file instead of rewriting earlier ones.
            FileWriter sysprops = new FileWriter(AppResources.getProperty("server.home") + File.separator + "conf" + File.separator + "app.properties", true);
            try
            {
                sysprops.write(updateZUIDStr);
                sysprops.flush();
                // The in-memory properties are set only after the file write succeeds. The
                // permission checks below read these properties, so a failed write leaves the old
                // IDs active in this process.
                AppResources.setProperty("SHAREINFONAMESPACE", shareInfoZUID);
                AppResources.setProperty("zdb.error.namespace", errorLogUserZUID);
                AppResources.setProperty("client.config.namespace", shareInfoZUID);
                AppResources.setProperty("COLDBNAMESPACE", colDBUserZUID);
                AppResources.setProperty("zdb.sdp.namespace", sdpTemplateUserZUID);
                AppResources.setProperty("zdb.scp.namespace", scpTemplateUserZUID);
                AppResources.setProperty("zdb.sdpmsp.namespace", sdpmspTemplateUserZUID);
                AppResources.setProperty("zdb.sampledb.namespace", zrSampleDBZUID);
                if(ZDBUtil.IS_ONPREMISE_BUILD){
                    AppResources.setProperty("SHAREINFONAMESPACEZSOID", shareInfoZSOID);
                    AppResources.setProperty("zdb.error.namespaceZSOID", errorLogUserZSOID);
                    AppResources.setProperty("COLDBNAMESPACEZSOID", colDBUserZSOID);
                    AppResources.setProperty("zdb.sdp.namespaceZSOID", sdpTemplateUserZSOID);
                    AppResources.setProperty("zdb.scp.namespaceZSOID", scpTemplateUserZSOID);
                    AppResources.setProperty("zdb.sdpmsp.namespaceZSOID", sdpmspTemplateUserZSOID);
                    AppResources.setProperty("zrSampleDBZSOID", zrSampleDBZSOID);
                }
            }
            finally
            {
                // Runs on every path, so the writer is closed even when write or flush throws.
                ZDBFileUtil.closeAll(sysprops);
            }
        }
    }
    
    /**
     * Probes for ZDBErrorTable in the share-info dataspace. Any exception, whether from a missing
     * table or another failure, is read as "not created yet". createTables depends on this probe
     * to refuse a second run.
     */
    public static boolean areAdminUsersCreated() throws Exception
    {
        try
        {
            SQLQueryAPI.getFirstValue("select * from ZDBErrorTable", new RptSQLAdapter(shareInfoZSOID));
            return true;
        }
        catch(Exception e)
        {
            return false;
        }
    }
    
    /**
     * Compares the given ZUID with the live SHAREINFONAMESPACE property, which
     * checkShareInfoSpaceZUID may have updated. The error arguments carry the email of the user in
     * the current security context, not of zuId.
     */
    public static void throwIfNotInitialSetupAdminUser(Long zuId) throws Exception
    {
        if(Long.parseLong(AppResources.getProperty("SHAREINFONAMESPACE")) != zuId)
        {
            throw new ZDBException(NOT_PERMITTED_COMMON, new Object[]{ZDBSecurityAPI.getEmailId()}, null);
        }
    }
    
    /**
     * Same comparison against zdb.error.namespace. Used by every error-log table creator before it
     * touches AdminAction.
     */
    public static void checkIfErrorUser(Long zuId) throws Exception
    {
        if(Long.parseLong(AppResources.getProperty("zdb.error.namespace")) != zuId)
        {
            throw new ZDBException(ZDBCommonErrorCodes.WRONG_USER, null, null);
        }
    }
    
    /**
     * Unlike the other checks, this takes no argument and compares the current security context's
     * ZUID with zdb.marketing.namespace.
     */
    public static void checkIfMarketingUser() throws Exception{
        if(Long.parseLong(AppResources.getProperty("zdb.marketing.namespace")) != ZDBSecurityAPI.getZUID()){
            throw new ZDBException(ZDBSecurityErrorCodes.PERMISSION_DENIED_FOR_DOMAINUSER, null, null);
        }
    }
    
    /**
     * Same pattern as throwIfNotInitialSetupAdminUser, against the property key exactly as written
     * here.
     */
    public static void throwIfNotZDBSdpTemlateUser(Long zuId) throws Exception
    {
        if(Long.parseLong(AppResources.getProperty("zdp.sdp.namespace")) != zuId)
        {
            throw new ZDBException(NOT_PERMITTED_COMMON, new Object[]{ZDBSecurityAPI.getEmailId()}, null);
        }
    }
    
    /**
     * Guards the coldb-only steps such as createTableForColDBTemplate and addColDBStatusTask.
     */
    public static void checkIfColDBUser(Long zuId) throws Exception
    {
        if(Long.parseLong(AppResources.getProperty("COLDBNAMESPACE")) != zuId)
        {
            throw new ZDBException(ZDBCommonErrorCodes.WRONG_USER, null, null);
        }
    }
    
    /**
     * Logs in against the IAM /login endpoint and returns the TICKET value from the response.
     * Cookies are ignored, so every call is a standalone request. Any status other than 200, or a
     * 200 reply without TICKET, ends in COULD_NOT_LOGIN; the second case includes the raw body for
     * diagnosis.
     */
    public static String login(String loginName, String password) throws Exception {
        String serviceName = AppResources.getProperty(("service.name"));
        String iamServerURL = ZDBUtil.getIAMServerURL(true, true);
        HttpClient iamClient = getClient();
        String url = iamServerURL+"/login";
        PostMethod ticketMethod = new PostMethod(url);
        ticketMethod.addParameter("servicename", serviceName);
        ticketMethod.addParameter("FROM_AGENT", "true");
        ticketMethod.addParameter("LOGIN_ID", loginName);
        ticketMethod.addParameter("PASSWORD", password);
        ticketMethod.getParams().setCookiePolicy(CookiePolicy.IGNORE_COOKIES);
        java.util.Properties responseProps = new java.util.Properties();
        try {
            int status = iamClient.executeMethod(ticketMethod);
            if( status != 200) {
                throw new ZDBException(TestErrorCodes.COULD_NOT_LOGIN,new Object[]{"Possibly user name/password mismatch"}, null);
            }
            String resp = ticketMethod.getResponseBodyAsString();
            // The body is parsed as Java properties, so a reply line "TICKET=abc" yields abc.
            // Other keys in the reply are ignored.
            responseProps.load(new StringBufferInputStream(resp));
            String ticket = (String) responseProps.get("TICKET");
            if( ticket == null) {
                throw new ZDBException(TestErrorCodes.COULD_NOT_LOGIN,new Object[]{"LOGIN "+loginName+"\n"+resp}, null);
            }
            return ticket;
        }
        finally {
            // Releases the connection whether the method returns or throws.
            ticketMethod.releaseConnection();
        }
    }
    
    /**
     * Posts the query-encoded ticket to IAM /logout. The response status is not inspected, so only
     * a transport exception reaches the caller.
     */
    public static void logout(String ticket) throws Exception {
        String iamServerURL = IAMProxy.getIAMServerURL();
        String url = iamServerURL+"/logout";
        HttpClient iamClient = getClient();
        PostMethod ticketMethod = new PostMethod(url);
        ticketMethod.addParameter("ticket", eQ(ticket));
        ticketMethod.addParameter("FROM_AGENT", "true");
        ticketMethod.getParams().setCookiePolicy(CookiePolicy.IGNORE_COOKIES);
        try {
            iamClient.executeMethod(ticketMethod);
        }
        finally {
            ticketMethod.releaseConnection();
        }
        ticket = null;
    }
    /**
     * Reserves the given dataspace if it does not exist yet and adds the plan info.
     * @param nameSpace the dataspace to reserve
     * @return the status message
     */
    public static String preInitial(String nameSpace) {
        String result = "";
        try {
            nameSpace = nameSpace.trim();
            // Locks on the interned trimmed name, so two threads in this JVM asking for the same
            // dataspace cannot both pass the exists check and reserve it twice.
            synchronized (nameSpace.intern()) {
                if(!APIFactoryProvider.getPersistenceAPI().dataSpaceExists(nameSpace)) {
					LOGGER.log(Level.INFO, "Creating Dataspaces {0}", nameSpace);
                    APIFactoryProvider.getPersistenceAPI().reserveDataSpace(nameSpace);

                    result += "Common Dataspace succesfully created";
                }
            }
			// Runs outside the lock and always targets the literal COMMON_NAMESPACE, whatever
			// nameSpace was passed. Plan data is therefore added even when the dataspace already
			// existed.
			result += addPlanInfo("COMMON_NAMESPACE");
        }
        catch (Exception ex) {
            // Failures from either step are logged and folded into the returned text instead of
            // thrown, so callers must read the message to detect an error.
            LOGGER.log(Level.INFO, "Exception for creating dataspace :: "+nameSpace+" {0}", ex);		
            result += "Reserved DataSpace can't be created due to " + ex.getMessage();
        }
        return result;
    }

    /**
     * Reads shareInfoZSOID at call time, so checkShareInfoSpaceZUID should run first for the
     * refreshed value to be used.
     */
    public static String addPlanInfoInCommonNameSpace () throws Exception
    {
        return addPlanInfo(shareInfoZSOID);
    }

    /**
     * Converts AddOnsAndPlans.xml from server.dir into a DataObject and adds it to the persistence
     * of the given dataspace. The callback runs through invokeInNewTransaction, and exceptions
     * from reading, converting or adding reach the caller. The success text is returned only after
     * that call returns.
     */
    public static String addPlanInfo (final String nameSpace) throws Exception
    {
        ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction()
        {
            @Override
            public boolean executeCode(Object callBackData) throws Exception
            {
                DocumentBuilderFactory.newInstance().newDocumentBuilder();
                DataObject dd = Xml2DoConverter.transform(new InputSource(new FileReader(AppResources.getProperty("server.dir") + "/conf/ZohoDB/AddOnsAndPlans.xml")));
                ZDBPersistenceUtil.getPersistence(nameSpace).add(dd);
                return true;
            }
        };
        ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
        return "<br>+Plan info successfully added in Common Data Space :: "+nameSpace;
    }
    
    /**
     * Calls a server action by GET, authenticated as loginName. The action must already contain a
     * query string because the token is joined with '&'. For example, "/A.do?x=1" becomes
     * "<server>/A.do?x=1&authtoken=T&scope=reportsapi". A non-200 status throws with the response
     * body.
     */
    public static String invokeAction(String action, String loginName, String password, HttpServletRequest req) throws Exception {
        String ticket = getAuthTokenFromCache(loginName) != null ? getAuthTokenFromCache(loginName) : createAuthToken(loginName, password); 
        HttpClient client = getClient();
        String serverPath = ZDBUtil.getServerPath(true);
        String url = serverPath+action+"&authtoken="+ticket+"&scope=reportsapi";
        // Logs the URL without the appended token.
        LOGGER.log(Level.SEVERE,"###URL "+serverPath+action);
        GetMethod meth = null;
        try {
            meth = new GetMethod(url);
            meth.getParams().setCookiePolicy(CookiePolicy.IGNORE_COOKIES);
            int status = client.executeMethod(meth);
            if( status != 200) {
                throw new Exception("Error in action  "+action+". Reason:"+meth.getResponseBodyAsString());
            }
            return meth.getResponseBodyAsString();
        }
        finally {
            // The cache is read again: a token that came from the cache is left for
            // delAuthTokensForAdminUsers, while one created in this call is deleted here on
            // success or failure.
            if(getAuthTokenFromCache(loginName) == null){
                    deleteAuthToken(ticket);
            }
            if (meth != null) {
                meth.releaseConnection();
            }
        }
    }
    /**
     * Ignores the action argument except in error text. It sends adminEmail and lang to a fixed
     * backend config task, with lang defaulting to "en" when null or empty. The status is logged
     * but not checked; the body is returned under the key ZROPAdminConfig. The finally block
     * follows the same token-ownership rule as invokeAction.
     */
    public static Properties invokeActionForAPlusPlugin(String action, String loginName, String password,String adminEmail,String lang, HttpServletRequest req) throws Exception 
    {
        Properties toReturn = new Properties();
        String authToken = null;
        GetMethod meth = null;
        try {
            authToken = getAuthTokenFromCache(loginName) != null ? getAuthTokenFromCache(loginName) : createAuthToken(loginName, password);
            if(authToken == null){
                LOGGER.log(Level.SEVERE, "###zdbhome login failed :::: as authtoken is null");
                throw new Exception("Error in action  "+action+". Reason: authotoken is null");
            }
            LOGGER.log(Level.INFO, "aplusPlugin: authToken received! ");
            if(lang == null || lang.equals("")){
                lang = "en";
            }
            String url = ZDBUtil.getServerPath(true)+"/ZROPBackEndAdminConfig?task=savePrimaryMail&adminemailid="+adminEmail+"&language="+lang+"&authtoken="+authToken;
            meth = new GetMethod(url);
            int status = getClient().executeMethod(meth);
            LOGGER.log(Level.INFO, "###zropadminconfig servlet invoked status: ",status);
            toReturn.setProperty("ZROPAdminConfig", meth.getResponseBodyAsString());
        }
        finally {
            if(getAuthTokenFromCache(loginName) == null){
                    deleteAuthToken(authToken);
            }
            if (meth != null) {
                    meth.releaseConnection();
            }
        }
        return toReturn;
    }

    /**
     * Same flow as invokeAction, but the token and scope go in the POST body. The action string
     * may still carry its own query parameters, as the template and sample callers do.
     */
    public static String invokeActionAsPost(String action, String loginName, String password, HttpServletRequest req) throws Exception {
        String authToken = getAuthTokenFromCache(loginName) != null ? getAuthTokenFromCache(loginName) : createAuthToken(loginName, password);
        HttpClient client = getClient();
        String url = ZDBUtil.getServerPath(true) + action;
        PostMethod method = null;
        try {
            method = new PostMethod(url);
            method.addParameter("authtoken", authToken);
            method.addParameter("scope", "reportsapi");
            method.getParams().setCookiePolicy(CookiePolicy.IGNORE_COOKIES);
            int status = client.executeMethod(method);
            if (status != 200) {
                throw new Exception("Error in action" + action + ". Reason: " + method.getResponseBodyAsString());
            }
            return method.getResponseBodyAsString();
        } finally {
            if(getAuthTokenFromCache(loginName) == null){
                deleteAuthToken(authToken);
            }
            if (method != null) {
                method.releaseConnection();
            }
        }
    }

    /**
     * A fresh client per call, so no connection pool or cookie state is shared between requests.
     */
    static HttpClient getClient()
    {
        HttpClient client = new HttpClient();
        return client;
    }
    
    /**
     * UTF-8 encoding for a query component. Used for the ticket and token values posted to IAM.
     */
    static String eQ(String value) throws URIException {
        return URIUtil.encodeWithinQuery(value, "UTF-8");
    }
    
    static String eP(String value) throws URIException {
        return URIUtil.encodeWithinPath(value, "UTF-8");
    }
    /**
     * Only on-premise builds populate templates, in this order: the sdp template, the sdp-msp
     * template, then every XML template. Other builds get back just "<br>".
     */
    public static String createTemplateDB(String password, HttpServletRequest req) throws Exception
    {
        String response = "<br>";
        if(ZDBUtil.IS_ONPREMISE_BUILD){
            response = handleSdpTemplate(password, req);
            response += handleSdpMspTemplate(password, req);
            response += handleCommonTemplate(password, req);
        }
        return response;
    }
    
    /**
     * Asks IAM to revoke the query-encoded token. The result is not checked, so only transport
     * exceptions propagate. The invoke* methods call this from their finally blocks for tokens
     * they created.
     */
    public static void deleteAuthToken(String authToken) throws Exception{
        String iamServerURL = IAMProxy.getIAMServerURL();
        String url = iamServerURL+"/apiauthtoken/delete";
        HttpClient iamClient = getClient();
        PostMethod ticketMethod = new PostMethod(url); 
        ticketMethod.addParameter("AUTHTOKEN", eQ(authToken));
        ticketMethod.addParameter("FROM_AGENT", "true");
        ticketMethod.getParams().setCookiePolicy(CookiePolicy.IGNORE_COOKIES);
        try {
            iamClient.executeMethod(ticketMethod);
        }
        finally {
            ticketMethod.releaseConnection();
        }
        authToken = null;
    }

    /**
     * For each .xml in the template directory, the base name is the database name and sys props
     * <name>_Template_Populated and <name>_Template_DBID track it. Files whose flag is "true" are
     * skipped. The two fixed template names are excluded because handleSdpTemplate and
     * handleSdpMspTemplate own those keys.
     */
    public static String handleCommonTemplate(String password, HttpServletRequest req) throws Exception
    {
        String response = "";
        String templateDir = XML_TEMPLATE_FILE_DIR;
        File[] paths = ZDBUtil.filterFilesByExtention(templateDir, ".xml");
        for (int j = 0; j < paths.length; j++){
            String dbName = FilenameUtils.getBaseName(paths[j].toString());
            String zdbTemplatePopulated = ZDBUtil.getZdbSysProbValue(dbName+"_Template_Populated");
            if(!"true".equals(zdbTemplatePopulated)){
                LOGGER.log(Level.INFO, "template population key is not true. zdbSysPropValue :" +zdbTemplatePopulated+"### dbName :"+dbName);
                String zdbID = ZDBUtil.getZdbSysProbValue(dbName+"_Template_DBID");
                // Deletes first only when the flag is the literal "false" and a DBID is recorded,
                // so re-creation does not start alongside the database recorded earlier under the
                // same name.
                if(zdbID != null && zdbTemplatePopulated.equals("false") && !dbName.equals("ME_ServiceDesk_Plus_Analytics") && !dbName.equals("ME_ServiceDesk_Plus_MSP_Analytics")){
                    ZDBZIDUtil.getZUIDFromUserName(ZDBSecurityConstants.SHAREINFONAMESPACE_USERNAME, true).longValue();
                    try
                    {
                        ZDBUtil.deleteDatabase(Long.parseLong(zdbID), ZDBSecurityConstants.SHAREINFONAMESPACE_USERNAME);
                        LOGGER.log(Level.INFO, "database deleted successfully. zdbId :" +zdbID+"### dbName :"+dbName);
                    }
                    catch(Exception e)
                    {
                        // A failed delete is only logged, and creation is still attempted below.
                        LOGGER.log(Level.INFO, "Exception while creating template - {0} :", new Object[]{dbName});
                    }
                }
                if(!dbName.equals("ME_ServiceDesk_Plus_Analytics") && !dbName.equals("ME_ServiceDesk_Plus_MSP_Analytics")){
                    // Underscores become spaces and both values are URL-encoded, for example
                    // "Sales_Data.xml" gives DBNAME=Sales+Data. The one-argument URLEncoder.encode
                    // uses the platform default charset. The call runs as the share-info user with
                    // the given password.
                    response += invokeActionAsPost("/ZDBAdminActionMI.ma?ZDBACTION=CREATEDBFROMTEMPLATEXML&DBNAME="+URLEncoder.encode(dbName.replace("_", " "))+"&FILEPATH="+URLEncoder.encode(String.valueOf(paths[j])),  ZDBSecurityConstants.SHAREINFONAMESPACE_USERNAME, password, null); 
                    LOGGER.log(Level.FINE, "DBName : "+dbName+"  created successfully."); 
                }
            }   
        }
        // Reset after the loop whatever each file's outcome, and also when the directory held no
        // .xml files.
        ZDBUtil.updateOrInsertSysPropValue("ZROP_Common_Templates_changed", "false");
        return response;
    }
    
    /**
     * Same flow as handleCommonTemplate for one fixed database, run as the sdp-msp template user.
     * Here a failed delete is not caught, so it aborts the method before creation.
     */
    public static String handleSdpMspTemplate(String password, HttpServletRequest req) throws Exception {
        String response = "<br>";
        String templateFlagKey = "ME_ServiceDesk_Plus_MSP_Analytics_Template_Populated";
        String templateKeyForDBID = "ME_ServiceDesk_Plus_MSP_Analytics_Template_DBID";
        String sdpMspTemplatePopulated = ZDBUtil.getZdbSysProbValue(templateFlagKey);
        if(!"true".equals(sdpMspTemplatePopulated)) {
            LOGGER.log(Level.INFO, "sdp MSP template population key is not true. zdbSysPropValue :" +sdpMspTemplatePopulated);
            String zdbID = ZDBUtil.getZdbSysProbValue(templateKeyForDBID);
            if(zdbID != null && sdpMspTemplatePopulated.equals("false")){
                ZDBZIDUtil.getZUIDFromUserName(ZDBSecurityConstants.SDP_MSP_TEMPLATE_USERNAME, true).longValue();
                ZDBUtil.deleteDatabase(Long.parseLong(zdbID), ZDBSecurityConstants.SDP_MSP_TEMPLATE_USERNAME);
                LOGGER.log(Level.INFO, "successfully deleted msp database. dbId :" +zdbID);
            }
            response += invokeActionAsPost("/ZDBAdminActionMI.ma?ZDBACTION=CREATEDBFROMSDPMSPTEMPLATE&DBNAME=" +URLEncoder.encode("ME ServiceDesk Plus MSP Analytics"), ZDBSecurityConstants.SDP_MSP_TEMPLATE_USERNAME, password, null); 
            LOGGER.log(Level.INFO, "Template response :"+response);
        }
        return response;
    }
    
    /**
     * Same flow as handleSdpMspTemplate under the sdp template user. It then reads the populated
     * flag again and, if it is now "true", ensures sdpTempCreated.lock exists in the template
     * directory.
     */
    public static String handleSdpTemplate(String password, HttpServletRequest req) throws Exception
    {
        LOGGER.log(Level.INFO, "handleSdpTemplate method invoked..");
        String response = "<br>";
        String sdpTemplateKeyForDBID = "ME_ServiceDesk_Plus_Analytics_Template_DBID";
        String sdpTemplateFlagKey = "ME_ServiceDesk_Plus_Analytics_Template_Populated";
        String sdpTemplatePopulated = ZDBUtil.getZdbSysProbValue(sdpTemplateFlagKey);
        if(!"true".equals(sdpTemplatePopulated))
        {
            LOGGER.log(Level.INFO, "sdp template population key is not true. zdbSysPropValue :" +sdpTemplatePopulated);
            String zdbID = ZDBUtil.getZdbSysProbValue(sdpTemplateKeyForDBID);
            if(zdbID != null && sdpTemplatePopulated.equals("false"))
            {
                ZDBUtil.deleteDatabase(Long.parseLong(zdbID),ZDBSecurityConstants.SDP_TEMPLATE_USERNAME);
                LOGGER.log(Level.INFO, "successfully deleted database : dbId :" +zdbID+" ### dbName:ME ServiceDesk Plus Analytics");
            }
            response += invokeActionAsPost("/ZDBAdminActionMI.ma?ZDBACTION=CREATEDBFROMSDPTEMPLATE&DBNAME=" + URLEncoder.encode("ME ServiceDesk Plus Analytics"),ZDBSecurityConstants.SDP_TEMPLATE_USERNAME, password, null);
            LOGGER.log(Level.INFO, "Template response :" + response);
        }
        // Read again rather than reusing the earlier value, so a flag that became "true" during
        // the create call is picked up here.
        sdpTemplatePopulated = ZDBUtil.getZdbSysProbValue(sdpTemplateFlagKey);
        LOGGER.log(Level.INFO, "handleSdpTemplate sdpTemplatePopulated:", sdpTemplatePopulated);
        if("true".equals(sdpTemplatePopulated)){
            File f = new File(XML_TEMPLATE_FILE_DIR +File.separator+"sdpTempCreated.lock");
            if(!f.exists())
            {
                // Only created when absent. An existing lock file is left untouched.
                f.createNewFile();
            }
        }
        return response;
    }
    
    /**
     * On-premise only. On a cold start the scheduler JSON is written before the sample databases
     * are built, then handleSampleDB does the population.
     */
    public static String populateZROPSampleData(String password,HttpServletRequest request) throws Exception{
        String response = "";
        if(ZDBUtil.IS_ONPREMISE_BUILD){
            if(PersistenceInitializer.isColdStart()){
                updateZuIdForSampleDBSchedulerDBId();
            }
            response += handleSampleDB(password,request);
        }
        return response;
    }
    
    /**
     * Copies field-name mappings for every view of the named database. A named query maps view ID
     * to template name, and SNowConstants supplies display-name-to-field-name pairs for each
     * template; views whose template has no mapping are skipped. For each remaining view, its
     * column IDs are matched by display name and the [columnId, fieldName] pairs are inserted in
     * one transaction per view.
     */
    public static void insertConnColDetails(String dbName) throws Exception
    {
        LOGGER.log(Level.INFO, "#snow insertConnColDetails :  started");
        String sql = SQLQueryAPI.getSQLString("SNowGetAllTableViewsAndDispNames", new Object[][]{{"NAME",dbName}});
        HashMap<Long, String> viewIdsVsModtempNames = new HashMap<Long,String>();
        // Column 1 of the result is the key and column 2 the value, so the map is view ID to
        // template name.
        SQLQueryAPI.getAsHashmap(sql, viewIdsVsModtempNames, 1, 2, true, null);
        for(final Map.Entry<Long, String> viewIdsVsModtempName : viewIdsVsModtempNames.entrySet())
        {
            final Long viewId = viewIdsVsModtempName.getKey();
            final String templateName = viewIdsVsModtempName.getValue();
            try
            {
                Map<String, String> dispNamesVsNames = SNowConstants.getDispNamesVsNamesOfFields(templateName);
                if(dispNamesVsNames!=null){
                final boolean isDataSourceCheckRequired = true;
                sql = SQLQueryAPI.getSQLString("SNowSelectTempDBTableWiseColDetails", new Object[][]{{"ID",viewId}});
                HashMap<String,Long> dispNamesVscolumnIds = new HashMap<String,Long>();
                // Here the columns are swapped, column 2 as key and column 1 as value, giving
                // display name to column ID.
                SQLQueryAPI.getAsHashmap(sql, dispNamesVscolumnIds, 2, 1, true, null);

                final ArrayList<Object[]> colDetInfo = new ArrayList<Object[]>();
                for (Map.Entry<String,Long> colnameVsIds : dispNamesVscolumnIds.entrySet())
                {
                    Object[] connColEntry = new Object[2];
                    final String dispName = colnameVsIds.getKey();
                    connColEntry[0] = dispNamesVscolumnIds.get(dispName);
                    // Columns with no mapped field name are dropped. For example, columns Number
                    // (id 5) and Extra (id 6) with only Number mapped to "number" yield the single
                    // pair {5, "number"}.
                    if(dispNamesVsNames.get(dispName) == null)
                    {
                        continue;
                    }
                    connColEntry[1] = dispNamesVsNames.get(dispName);
                    colDetInfo.add(connColEntry);
                }
                // An empty list skips the insert, so a view with no matching columns writes
                // nothing.
                if(colDetInfo.size() > 0)
                {
                    ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
                        @Override
                        public boolean executeCode(Object callBackData) throws Exception {
                            SQLQueryAPI.executeUpdate("ZDBInsertSFColDetails", new Object[][]{ {"COLINFO", colDetInfo}},null,isDataSourceCheckRequired);
                            return true;
                        }
                    }, null);
                }
                }
            }
            catch(Exception e)
            {
                LOGGER.log(Level.INFO, "#snow insertConnColDetails : for snow failed for module: {0}", templateName);
                // The failing template is logged and the exception rethrown, which stops
                // processing of the remaining views.
                throw e;
            }
        }
        LOGGER.log(Level.INFO, "#snow insertConnColDetails :  ended");
    }
    
    /**
     * Reads the JSON property set registered for dbName, which names the zip file, the populated
     * and changed flag keys, and the admin action. If the populated flag is not "true", it uploads
     * the zip as the share-info user. A dbName with no entry leaves geoDBProps null, and the first
     * get throws.
     */
    public static String handleMapData(String password,HttpServletRequest request,String dbName) throws Exception{
        String response = "";
        JSONObject geoDBProps = (JSONObject)ZRGeocodingConstants.OP_GEODATA_PROPS.get(dbName);
        String dataZip = GEO_DATA_DIR+separator+geoDBProps.get("DBZIPKEY");
        LOGGER.log(Level.INFO, "Inside handleMapData");
        String mapDataPopulated = ZDBUtil.getZdbSysProbValue(geoDBProps.getString("DBPOPULATEDKEY"), "false");
        if(!"true".equals(mapDataPopulated)){
            LOGGER.log(Level.INFO, "GEO/GEOPOLYGON population key is not true. zdbSysPropValue : {0} ### dbName : {1}", new Object[]{mapDataPopulated, dbName});
            File filePath = new File(dataZip);
            // The name sent is the zip's base name with underscores replaced by spaces, for
            // example "World_Map.zip" gives "World Map". This replaces the dbName argument used
            // for the lookup.
            dbName = FilenameUtils.getBaseName(dataZip.toString().replace("_", " "));
            response += invokeActionAsMultipartPost("/ZDBAdminActionMI.ma?ZDBACTION="+geoDBProps.get("ZDBACTIONKEY"), ZDBSecurityConstants.SHAREINFONAMESPACE_USERNAME, password, filePath, dbName);
            LOGGER.log(Level.INFO, "mapdata populated successfully.");
        }
        // The changed flag is cleared even when population was skipped because it was already
        // done.
        ZDBUtil.updateOrInsertSysPropValue(geoDBProps.getString("DBCHANGEDKEY"), "false");
        return response;
    }
    
    /**
     * Stores a JSON object keyed by the sample-data user's ZUID that lists, for each sample
     * database, the tables whose date columns are to be updated. For example, ZUID 500 produces
     * {"500": {...}}. It then sets scheduler.database.zuid.update to true.
     */
    public static void updateZuIdForSampleDBSchedulerDBId(){
        try{
            ZDBUtil.updateOrInsertSysPropValue("zr.sampledb.datecol.upd.json", "{\""+ ZDBZIDUtil.getZUIDFromUserName(ZDBSecurityConstants.ZROP_SAMPLE_DATA_USERNAME, true).toString() + "\": {"
            + "\"ME ServiceDesk Plus Analytics\": [\"Request\", \"Tasks\", \"WorkLog\"],"
            + "\"Super Store Sales\": [\"Sales\"],"
            + "\"ME ServiceDesk Plus MSP Analytics\": [\"Request\", \"Tasks\", \"WorkLog\",\"BillDetails\"],"
            + "\"ME SupportCenter Plus Analytics\": [\"Request\"],"
            + "\"ManageEngine IT Operational Analytics\":[\"OPM Alarm History\",\"OPM Alarms\",\"OPM Performance Details\",\"APM Alarm History\",\"APM Alarms\",\"APM Performance Details\",\"OPM Business View History\",\"APM Monitor Group History\"]"
            + "}}");
            ZDBUtil.updateOrInsertSysPropValue("scheduler.database.zuid.update", "true");
            LOGGER.log(Level.FINE, "zuid updated for schedule propkey.");
        }catch(Exception e){
            // Failures are printed and swallowed, so populateZROPSampleData goes on to build the
            // sample databases regardless.
            e.printStackTrace();
        }
    }
    
    /**
     * Uploads every .zip in one of two subdirectories, chosen by IS_ZROP_BUILD, as the sample-data
     * user. A missing directory makes the method return an empty string without touching the
     * changed flag.
     */
    public static String handleSampleDB(String password, HttpServletRequest request) throws Exception{
        String response = "";
        String sampleDBDir = SAMPLE_DATA_DIR ;
        sampleDBDir = (ZDBUtil.IS_ZROP_BUILD)? sampleDBDir+separator+"ZROP" : sampleDBDir+separator+"Aplus";
        LOGGER.log(Level.INFO,"###sampleDBDir :"+sampleDBDir);
        File fileDir = new File(sampleDBDir);
        if(fileDir.exists() && fileDir.isDirectory()){
            File[] paths = ZDBUtil.filterFilesByExtention(sampleDBDir, ".zip");
            for (int j = 0; j < paths.length; j++){
                File filePath = null;
                String dbName = FilenameUtils.getBaseName(paths[j].toString());
                // The flag defaults to "false" when absent, so a recorded DBID with no flag still
                // causes the delete below.
                String zdbSampleDBPopulated = ZDBUtil.getZdbSysProbValue(dbName+"_SampleDB_Populated","false");
                if(!"true".equals(zdbSampleDBPopulated)){
                    String zdbID = ZDBUtil.getZdbSysProbValue(dbName+"_SampleDB_DBID");
                    LOGGER.log(Level.INFO, "sampledb population key is not true. zdbSysPropValue :" +zdbSampleDBPopulated+"### dbName :"+dbName+"###zdbID :"+zdbID);
                    if(zdbID != null && zdbSampleDBPopulated.equals("false"))
                    {
                        // Not inside the try, so a failed delete aborts the loop and leaves
                        // ZROP_SampleDB_changed unchanged.
                        ZDBUtil.deleteDatabase(Long.parseLong(zdbID), ZDBSecurityConstants.ZROP_SAMPLE_DATA_USERNAME);
                        LOGGER.log(Level.INFO, "sample database deleted successfully. zdbId :" +zdbID+"### dbName :"+dbName);
                    }
                    try{
                    filePath = paths[j];
                    // The upload name is the file's base name with underscores as spaces, for
                    // example "Sample_Sales.zip" gives "Sample Sales".
                    dbName = FilenameUtils.getBaseName(filePath.toString().replace("_", " "));
                    response += invokeActionAsMultipartPost("/ZDBAdminActionMI.ma?ZDBACTION=ZROPSAMPLEDEMODATA&WITHDATA=true", ZDBSecurityConstants.ZROP_SAMPLE_DATA_USERNAME, password, filePath, dbName);
                    }catch(Exception ex){
                        // An upload failure is logged and the loop moves on to the next file.
                        LOGGER.log(Level.INFO,"Exception while creating sample database - {0} :", new Object[]{dbName});
                    }
                }
            }
            ZDBUtil.updateOrInsertSysPropValue("ZROP_SampleDB_changed", "false");
        }
        return response;
    }
    
    /**
     * Posts the file as a multipart FILEPATH part together with DBNAME, authtoken and scope. A
     * non-200 status throws with the response body. In the finally block the token is deleted only
     * if it was not taken from the cache.
     */
    public static String invokeActionAsMultipartPost(String action, String loginName, String password, File filePath, String dbName) throws Exception 
    {
        String authToken = getAuthTokenFromCache(loginName) != null ? getAuthTokenFromCache(loginName) : createAuthToken(loginName, password);
        String url = ZDBUtil.getServerPath(true) + action;
        MultipartPostMethod method = null;
        LOGGER.log(Level.INFO, "dbName :"+dbName+" ### filePath :"+filePath);
        try
        {
            HttpClient client = getClient();
            method = new MultipartPostMethod(url);
            method.addParameter("DBNAME", dbName);
            method.addParameter("FILEPATH", filePath);
            method.addParameter("authtoken", authToken);
            method.addParameter("scope", "reportsapi");
            method.getParams().setCookiePolicy(CookiePolicy.IGNORE_COOKIES);
            int status = client.executeMethod(method);
            LOGGER.log(Level.INFO,"Action Status :"+status);
            if (status != 200)
            {
                throw new Exception("Error in action" + action + ". Reason: " + method.getResponseBodyAsString());
            }
            LOGGER.log(Level.INFO,"Sample data population success. dbName:"+dbName);
            return method.getResponseBodyAsString();
        }
        finally
        {

            if(getAuthTokenFromCache(loginName) == null){
                    deleteAuthToken(authToken);
            }
            if (method != null)
            {
                method.releaseConnection();
            }
        }
    }
        
        /**
         * Each subdirectory's name is used as a login name, and each .zip inside it as a database
         * for that user. A database is uploaded when the user has no database of that name, and
         * also when the user is not found at all, since a null zuId leaves dbId null. Per-file
         * failures are printed and skipped. At the end the enabling sys prop is set to false.
         */
        public static void createAPIModuleAutomateTestingDatabase(){
            String apiTestingDBDir = API_TESTING_MODULE_DB_DATA_DIR ;
		
		LOGGER.log(Level.INFO,"### Directory path :"+apiTestingDBDir);
            String password = "admin";
            File fileDir = new File(apiTestingDBDir);
		if(fileDir.exists() && fileDir.isDirectory()){
			String response = "";
			File[] dirPaths = filterFileDir(apiTestingDBDir);
			for(File dirPath : dirPaths){
				LOGGER.log(Level.INFO,"### Directory file path :"+dirPath.toString());
			
				File[] filePaths = ZDBUtil.filterFilesByExtention(dirPath.toString(), ".zip");
				for(File filePath : filePaths){
					// The owning user comes from the zip's parent directory, for example
					// <dir>/alice/Orders.zip gives user alice and database Orders.
					String userName = filePath.getParentFile().getName();
					LOGGER.log(Level.INFO,"### UserName :"+userName.toString());
					LOGGER.log(Level.INFO,"### zip file path :"+filePath.toString());
					String dbName = FilenameUtils.getBaseName(filePath.toString());          
					try {
										
						Long zuId = null;	
						Long dbId = null;
						zuId = ZDBZIDUtil.getZUIDFromUserName(userName,false);
						if(zuId!=null){
							dbId = ZDBMetaDataUtil.getDBIDFromZuId(dbName, zuId, false);
						}
						
						// create the database only if the user does not have it yet
						if(dbId == null)
						{
							response += invokeActionAsMultipartPost("/ZDBAdminActionMI.ma?ZDBACTION=CREATEAPIMODULEDB&WITHDATA=true", userName, password, filePath, dbName); 
						
						}
					
					} catch (Exception e) {
						e.printStackTrace();	
					}
				}		
			
			}	
			try {
				// Reached even when some uploads failed, so a rerun needs this property
				// re-enabled.
				ZDBUtil.updateZdbSysPropValue("zrop.create.api.module.testing.db.enabled", "false");
			} catch (Exception e) {
				e.printStackTrace();
			}
                }
		
	}
	/**
	 * Returns only the immediate subdirectories of path. Plain files, and anything nested deeper,
	 * are not included.
	 */
	private static File[] filterFileDir(String path) {
        
		File dir = new File(path);
		File[] files = dir.listFiles();
		FileFilter fileFilter = new FileFilter() {
			@Override
			public boolean accept(File file) {
				return file.isDirectory();
			}
		};
		files = dir.listFiles(fileFilter);
		return files;
	}
        
    /**
     * Returns null both when the login is absent and when it maps to null. Callers take a non-null
     * result to mean the cache owns the token.
     */
    public static String getAuthTokenFromCache(String loginName){
        if(adminUserVsAuthTokens.keySet().contains(loginName) && adminUserVsAuthTokens.get(loginName) != null){
            return adminUserVsAuthTokens.get(loginName);
        }
        return null;
    }
    /**
     * Same exchange as login, but against /apiauthtoken/nb/create, with EMAIL_ID and a scope of
     * "<service.name>/reportsapi", for example "svc/reportsapi". It returns the AUTHTOKEN value or
     * throws COULD_NOT_LOGIN, so a null is never returned.
     */
    public static String createAuthToken(String loginName, String password) throws Exception {
        String serviceName = AppResources.getProperty(("service.name"));
        String iamServerURL = ZDBUtil.getIAMServerURL(true, true);
        HttpClient iamClient = getClient();
        String url = iamServerURL+"/apiauthtoken/nb/create";
        PostMethod ticketMethod = new PostMethod(url);
        ticketMethod.addParameter("SCOPE", serviceName+"/reportsapi");
        ticketMethod.addParameter("servicename", serviceName);
        ticketMethod.addParameter("EMAIL_ID", loginName);
        ticketMethod.addParameter("PASSWORD", password);
        ticketMethod.getParams().setCookiePolicy(CookiePolicy.IGNORE_COOKIES);
        java.util.Properties responseProps = new java.util.Properties();
        try {
            int status = iamClient.executeMethod(ticketMethod);
            if( status != 200) {
                throw new ZDBException(TestErrorCodes.COULD_NOT_LOGIN,new Object[]{"Possibly user name/password mismatch"}, null);
            }
            String resp = ticketMethod.getResponseBodyAsString();
            responseProps.load(new StringBufferInputStream(resp));
            String ticket = (String) responseProps.get("AUTHTOKEN");
            if( ticket == null) {
                throw new ZDBException(TestErrorCodes.COULD_NOT_LOGIN,new Object[]{"LOGIN "+loginName+"\n"+resp}, null);
            }
            return ticket;
        }
        finally {
            ticketMethod.releaseConnection();
        }
    }
    /**
     * Creates tokens for the share-info, error-log and coldb users with one shared password. If a
     * later creation throws, the tokens created before it stay cached.
     */
    public static boolean createAuthTokenForAdminUsers(String password) throws Exception{
        adminUserVsAuthTokens.put(ZDBSecurityConstants.SHAREINFONAMESPACE_USERNAME, createAuthToken(ZDBSecurityConstants.SHAREINFONAMESPACE_USERNAME, password));
        adminUserVsAuthTokens.put(ZDBSecurityConstants.ERRORNAMESPACE_USERNAME, createAuthToken(ZDBSecurityConstants.ERRORNAMESPACE_USERNAME, password));
        adminUserVsAuthTokens.put(ZDBSecurityConstants.COLDBNAMESPACE_USERNAME, createAuthToken(ZDBSecurityConstants.COLDBNAMESPACE_USERNAME, password));
        return true;
    }
    
     /**
      * Revokes every cached token on the server, then replaces the map. If a revoke throws, the
      * map is not cleared and the remaining tokens are not revoked.
      */
     public static boolean delAuthTokensForAdminUsers() throws Exception
    {
        for(String user : adminUserVsAuthTokens.keySet())
        {
             deleteAuthToken(adminUserVsAuthTokens.get(user));
        }
        adminUserVsAuthTokens = new HashMap<String,String>();
        return true;
    }
    
    /**
     * Makes sure the geo database user exists, then loads each of three zip dumps under
     * conf/geodata that is present, each with its own action name, and finally refreshes the Redis
     * dump. Any failure is written to the response and swallowed instead of thrown.
     */
    public static String updateGeodataDump(HttpServletRequest req,HttpServletResponse resp) throws Exception{
        try {
            ZDBRequestHttpImpl reqImp = new ZDBRequestHttpImpl(req);
            AdminAction.createGeoDBUserIfnotExists();
            
            File geodump = new File(AppResources.getProperty("server.dir")+"/conf/geodata/gazetter.zip");
            if(geodump.exists())
                GeoDBDumpController.loadGeodataByAction(reqImp, resp, geodump, "LOADGEODBTABLES");
            
            File polygonFile = new File(AppResources.getProperty("server.dir")+"/conf/geodata/polygon.zip");
            if(polygonFile.exists())
                GeoDBDumpController.loadGeodataByAction(reqImp, resp, polygonFile, "LOADGEOPOLYGONTABLES");
            File zipFile = new File(AppResources.getProperty("server.dir")+"/conf/geodata/zipcodedata.zip");
            if(zipFile.exists())
               GeoDBDumpController.loadGeodataByAction(reqImp, resp, zipFile, "LOADGEOZIPCODETABLES");
            GeoDBDumpController.updateRedisDump(reqImp, resp);
        }
        catch (Exception e) {
            resp.getWriter().println("Error occured on geodata dump: "+e.getMessage());
        }
        return resp.toString();
    }
    /**
     * Does nothing unless the error-log dataspace already exists. It saves the current
     * thread-local in a local variable and restores it in finally, then creates the same five
     * error-log tables as createTables while impersonating the error-log user.
     */
    public static String createTablesInErrorLogNameSpace(HttpServletRequest req,HttpServletResponse resp) throws Exception{
        if(! APIFactoryProvider.getPersistenceAPI().dataSpaceExists(errorLogUserZSOID)){
            return "ErrorLogNameSpace : "+errorLogUserZSOID+" : Not there. So Tables Not created";
        }
        Object threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
        try {
            ZDBRequest dummyRequest = setDummyUser(Long.parseLong(errorLogUserZUID));
            String message = "<br>" + createErrorTable(dummyRequest, resp);
            message = message + "<br>" + createClientErrorTable(dummyRequest, resp);
            message = message + "<br>" + createNLPQueryLogTable(dummyRequest, resp);
            message = message + "<br>" + createNLPFeedbackTable(dummyRequest, resp);
            message = message + "<br>" + createSlowQueriesTable(dummyRequest, resp);
            message = message + "<br> All Tables created successfully in ErrorLogNameSpace : "+errorLogUserZSOID;
            return message;
        }finally{
            APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
        }
    }
    /**
     * Full table setup. It refreshes the IDs, refuses a second run, creates the five error-log
     * tables as the error-log user and the coldb template tables as the coldb user, and on
     * PostgreSQL builds creates UDFs as the share-info user. Each impersonation is bracketed by
     * setDummyUser and resetCurrentUser.
     */
    public static String createTables(HttpServletRequest req, HttpServletResponse resp) throws Exception
    {
        checkShareInfoSpaceZUID();
        if(areAdminUsersCreated())
        {
            // Thrown when the error table is already queryable, so an earlier complete or partial
            // run blocks this method.
            throw new RuntimeException("Tables already created!!");
        }
        String message = "";
        ZDBRequest dummyRequest = null;

        dummyRequest = setDummyUser(Long.parseLong(errorLogUserZUID));
        message = message + "<br>" + createErrorTable(dummyRequest, resp);
        message = message + "<br>" + createClientErrorTable(dummyRequest, resp);
        message = message + "<br>" + createNLPQueryLogTable(dummyRequest, resp);
        message = message + "<br>" + createNLPFeedbackTable(dummyRequest, resp);
        message = message + "<br>" + createSlowQueriesTable(dummyRequest, resp);
        resetCurrentUser();

        dummyRequest = setDummyUser(Long.parseLong(colDBUserZUID));
        message = message + "<br>" + createTableForColDBTemplate(dummyRequest, resp);
        resetCurrentUser();

        if(ZDBGeneralUtil.isPGBuild())
        {
            dummyRequest = setDummyUser(Long.parseLong(shareInfoZUID));
            message = message + "<br>" +createFunctionsPostgreSql(dummyRequest);
        }
        return message;
    }

    /**
     * Passes true so the share-info ZUID is used directly as the domain ID, skipping the ZSOID
     * lookup that setDummyUser normally does. Non-PostgreSQL builds return an empty string.
     */
    public static String addPGUDFsInCommonNameSpace() throws Exception
    {
        String msg = "";
        if(ZDBGeneralUtil.isPGBuild())
        {
            ZDBRequest dummyRequest = setDummyUser(Long.parseLong(shareInfoZUID), true);
            msg = "<br>" + createFunctionsPostgreSql(dummyRequest);
        }
        return msg;
    }

    /**
     * Fills the ZDBAdminPropAddQuery template so that sysprop.localdb.allowedForAll is set to
     * "true" in ZDBSysProp. It runs in the share-info dataspace, joining an existing transaction
     * or creating one.
     */
    public static String updatePropForAddSysProp() throws Exception
    {
        final boolean isDataSourceCheckRequired = true;
        String sql  = SQLQueryAPI.getSQLString("ZDBAdminPropAddQuery", new String[][]{{"PROPKEY", "sysprop.localdb.allowedForAll"},{"TABLE","ZDBSysProp"}, {"PROPVALUE", "true"}, {"KEY","PROPKEY"}, {"VALUE", "PROPVALUE"}},     isDataSourceCheckRequired);
        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(shareInfoZSOID).txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
        return "<br>Updated the system prop permission for all users with the value true in ZDBSysProp";
    }

    /**
     * Skipped on on-premise builds. Elsewhere the UpdateSeqState query runs against the jboss
     * database adapter inside a transaction.
     */
    public static String updateSeqState() throws Exception
    {
        if(ZDBUtil.IS_ONPREMISE_BUILD){
            return "<br>Updated SeqState table is skipped as it is handled through defaultdata.xml in zrop.";
        }
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                    String sql = SQLQueryAPI.getSQLString("UpdateSeqState");
                    SQLQueryAPI.executeUpdate(sql, SQLQueryAPI.getJbossDBAdapter());
                    return true;
                }
        }, null);
        return "<br>Updated the SeqState table in 'jbossdb' database with a long value";
    }

    /**
     * Unlike addPlanInfo(String), this impersonates the share-info user, verifies it, and adds the
     * plan data through getPurePersistence rather than a named dataspace. The identity is restored
     * only if every step before it succeeds.
     */
    public static String addPlanInfo(HttpServletRequest req,HttpServletResponse resp) throws Exception{
        ZDBRequest dummyRequest = setDummyUser(Long.parseLong(shareInfoZUID));
        throwIfNotInitialSetupAdminUser(dummyRequest.getZUID());
        DataObject dd = Xml2DoConverter.transform(new InputSource(new FileReader(AppResources.getProperty("server.dir")+"/conf/ZohoDB/AddOnsAndPlans.xml")));
        ZDBPersistenceUtil.getPurePersistence().add((DataObject) dd);
        resetCurrentUser();
        return "<br>Successfully added the plan information in "+ZDBSecurityConstants.SHAREINFONAMESPACE_USERNAME+" db schema";
    }
    /**
     * Registers all jobs inside one transaction. Jobs that take a request each verify the
     * share-info identity, while the Redis, indexing, QA and cluster jobs do not. Unlike the
     * common-namespace variant, this list includes the lead-info job and omits the inactive-user
     * and request-processor jobs. Finally the coldb status job is added as the coldb user.
     */
    public static String addSchedulers(HttpServletResponse response) throws Exception
    {
        if(ZDBUtil.IS_ONPREMISE_BUILD){
            return "<br>addScheduler is skipped for Zrop";
        }
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
            @Override
            public boolean executeCode(Object callBackData) throws Exception {
                    ZDBRequest dummyRequest = setDummyUser(Long.parseLong(shareInfoZUID));
                    addDFSFileDelScheduler(dummyRequest);
                    addBackupCleanerScheduler(dummyRequest);
                    addDeleteScheduler(dummyRequest);
                    addLeadInfoScheduler(dummyRequest);
                    addAPIFrequencySummaryScheduler(dummyRequest);
                    addResourceRefreshSchedulerTask(dummyRequest);
                    addRefreshTableTask(dummyRequest);
                    addResourceNotificationSchedulerTask(dummyRequest);
                    addDelUserDataRemovalTask(dummyRequest);
                    addRecentItemsCleanupScheduler(dummyRequest);
                    addRedisDataDeleteTask();
                    addAutoIndexingSchedule();
                    addRedisDataCompressTask();
                    addRedisPatternPredictionTask();
                    addRedisPregenTasks();
                    addQAResultUploadSchedule();
                    // The disk-size and user-audit jobs are added only outside development mode.
                    if (!ZDBContentCacheServlet.ISDEVELOPMENTMODE)
                    {
                        addClusterwiseDiskSizeTask();
                        addUserStateAuditTask();
                    }
                    resetCurrentUser();
                    dummyRequest = setDummyUser(Long.parseLong(colDBUserZUID));
                    addColDBStatusTask(dummyRequest);
                    resetCurrentUser();
                    return true;
                }
        }, null);
        return "<br>DFSFILEDELETE,BACKUPCLEANER, Delete, LeadInfo, APIFrequencySummary Schedulers are successfully added in "+ZDBSecurityConstants.SHAREINFONAMESPACE_USERNAME+" db schema and ColDBSync Scheduler successfully added in"+ZDBSecurityConstants.COLDBNAMESPACE_USERNAME+" db schema";
    }

    /**
     * Does not use setDummyUser. It builds a dummy request for the share-info ZUID and points the
     * domain thread-local at the share-info ZSOID, so the IAM current user is left as it was. The
     * caller's thread-local is restored in finally, even when the transaction throws.
     */
    public static String addSchedulersInCommonNameSpace() throws Exception
    {
        if(ZDBUtil.IS_ONPREMISE_BUILD){
            return "<br>addScheduler is skipped for Zrop";
        }
        Object threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
        try
        {
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                        ZDBRequest dummyRequest = ZDBRequest.getDummyRequest("CommonNameSpaceUser","commonnamespaceuser@corp.example","INITIAL_SETUP",Long.parseLong(shareInfoZUID));
                        APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(shareInfoZSOID);
                        addDFSFileDelScheduler(dummyRequest);
                        addBackupCleanerScheduler(dummyRequest);
                        addDeleteScheduler(dummyRequest);
                        addAPIFrequencySummaryScheduler(dummyRequest);
                        addResourceRefreshSchedulerTask(dummyRequest);
                        addRefreshTableTask(dummyRequest);
                        addResourceNotificationSchedulerTask(dummyRequest);
                        addDelUserDataRemovalTask(dummyRequest);
                        addRecentItemsCleanupScheduler(dummyRequest);
                        addRedisDataDeleteTask();
                        addAutoIndexingSchedule();
                        addRedisDataCompressTask();
                        addRedisPatternPredictionTask();
                        addRedisPregenTasks();
                        addQAResultUploadSchedule();
                        addInactiveUsersMarkingTask();
                        addSARProcessorTask(dummyRequest);
                        if (!ZDBContentCacheServlet.ISDEVELOPMENTMODE)
                        {
                            addClusterwiseDiskSizeTask();
                            addUserStateAuditTask();
                        }
                        return true;
                    }
            }, null);
        }
        finally
        {
            APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
        }
        return "<br>DFSFILEDELETE,BACKUPCLEANER, Delete, LeadInfo, APIFrequencySummary Schedulers are successfully added in common namespace :: "+shareInfoZSOID;
    }
    /**
     * Same approach as the common-namespace variant, for the coldb ZUID and ZSOID, with only the
     * coldb status job.
     */
    public static String addSchedulersInColDBNameSpace() throws Exception
    {
        if(ZDBUtil.IS_ONPREMISE_BUILD){
            return "<br>addScheduler is skipped for Zrop";
        }
        Object threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
        try
        {
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction(){
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                        ZDBRequest colDBUserdummyRequest = ZDBRequest.getDummyRequest("ColDBNameSpaceUser","coldbnamespaceuser@corp.example","INITIAL_SETUP",Long.parseLong(colDBUserZUID));
                        APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(colDBUserZSOID);
                        addColDBStatusTask(colDBUserdummyRequest);
                        return true;
                    }
            }, null);
        }
        finally
        {
            APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
        }
        return "<br>ColDBStatusTask schedule successfully added in ColDB namespace :: "+colDBUserZSOID;
    }
    /**
     * Acts only when an IAM current user is set, and unreserves COMMON_NAMESPACE under that user's
     * ZUID. Errors are reported in the returned text instead of thrown.
     */
    public static String unReserveDataSpace() {
        String result = "";
        try {
            if(IAMUtil.getCurrentUser()!=null) {
                long zuid = IAMUtil.getCurrentUser().getZUID();
                String nameSpace = "COMMON_NAMESPACE";
                if(APIFactoryProvider.getPersistenceAPI().dataSpaceExists(nameSpace)) {
                    APIFactoryProvider.getPersistenceAPI().unreserveDataSpace(zuid, nameSpace);
                    result += "COMMON_NAMESPACE is unreserved <br>";
                }
            }
        }
        catch (Exception ex) {
            LOGGER.log(Level.INFO,"Exception for unreserving dataspace :: COMMON_NAMESPACE {0}",ex);
            result += "COMMON_NAMESPACE can't be unreserved due to "+ ex.getMessage();
        }
        return result;
    }

    /**
     * Check-then-reserve on the cached share-info ZSOID. Unlike preInitial there is no lock, so it
     * depends on checkShareInfoSpaceZUID having set the ID and on not being run concurrently.
     */
    public static String reserveCommonNameSpace() throws Exception
    {
        if(!APIFactoryProvider.getPersistenceAPI().dataSpaceExists(shareInfoZSOID))
        {
            APIFactoryProvider.getPersistenceAPI().reserveDataSpace(shareInfoZSOID);
            return "<br> Common NameSpace  Created Successfully :: "+shareInfoZSOID;
        }
        return "<br> Common NameSpace :: "+shareInfoZSOID+" already created";
    }

    /**
     * Same check-then-reserve for the coldb ZSOID.
     */
    public static String reserveColDBNameSpace() throws Exception
    {
        if(!APIFactoryProvider.getPersistenceAPI().dataSpaceExists(colDBUserZSOID))
        {
            APIFactoryProvider.getPersistenceAPI().reserveDataSpace(colDBUserZSOID);
            return "<br> ColDB NameSpace Created Successfully :: "+colDBUserZSOID;
        }
        return "<br> ColDB NameSpace :: "+colDBUserZSOID+" already created";
    }

    /**
     * Same check-then-reserve for the error-log ZSOID. createTablesInErrorLogNameSpace depends on
     * this dataspace existing.
     */
    public static String reserveErrorLogNameSpace() throws Exception
    {
        if(!APIFactoryProvider.getPersistenceAPI().dataSpaceExists(errorLogUserZSOID))
        {
            APIFactoryProvider.getPersistenceAPI().reserveDataSpace(errorLogUserZSOID);
            return "<br> ErrorLog User NameSpace Created Successfully :: "+errorLogUserZSOID;
        }
        return "<br> ErrorLog User NameSpace :: "+errorLogUserZSOID+" already created";
    }

    /**
     * Reserves dataspaces for the share-info, error-log and coldb users in that order. A failure
     * stops the remaining reservations.
     */
    public static void reserveNameSpaceForInitialSetup() throws Exception
    {
        reserveNameSpace(Long.parseLong(shareInfoZUID));
        reserveNameSpace(Long.parseLong(errorLogUserZUID));
        reserveNameSpace(Long.parseLong(colDBUserZUID));
    }

    private static void reserveNameSpace(Long zuId) throws Exception
    {
        // A ZSOID is generated for the user under a fixed org name, and the dataspace is named by
        // its decimal string.
        Long zsoId = ZDBServiceOrgAPI.generateZsoIdForZuId(zuId, "Zoho Reports Org");
        if(!APIFactoryProvider.getPersistenceAPI().dataSpaceExists(zsoId.toString()))
        {
            APIFactoryProvider.getPersistenceAPI().reserveDataSpace(zsoId.toString());
        }
    }

    private static ZDBRequest setDummyUser(Long zuId) throws Exception
    {
        return setDummyUser(zuId, false);
    }

    /**
     * Switches the thread to a user's context. It saves the current thread-local and IAM user into
     * the static slot, points the domain thread-local at the user's ZSOID (or at zuId itself when
     * the flag is true), makes that user the IAM current user, and returns a dummy request for the
     * ZUID.
     */
    private static ZDBRequest setDummyUser(Long zuId, boolean iszsoidiszuid) throws Exception
    {
        Long zsoId = iszsoidiszuid ? zuId : ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
        threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
        APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(zsoId.toString());
        currentUser = IAMUtil.getCurrentUser();
        User dummyUser = (User) ZDBZIDUtil.getIamUser(zuId);
        IAMUtil.setCurrentUser(dummyUser);
        ZDBRequest dummyRequest = ZRStoreHandler.getDummyUserRequest(zuId);
        return dummyRequest;
    }

    /**
     * Restores the IAM user and thread-local saved by the latest setDummyUser. Calling it without
     * a preceding setDummyUser restores whatever the slots last held, which may be null.
     */
    private static void resetCurrentUser() throws Exception
    {
        IAMUtil.setCurrentUser(currentUser);
        APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
    }

    /**
     * Each error-log table creator first checks that the request belongs to the error-log user,
     * then delegates to AdminAction. The response argument is not used, and the returned text is
     * joined into createTables' message.
     */
    private static String createErrorTable(ZDBRequest request, HttpServletResponse response) throws Exception
    {
        checkIfErrorUser(request.getZUID());
        AdminAction.createErrorTable(request);
        return "Successfully created the error table";
    }
    private static String createClientErrorTable(ZDBRequest request, HttpServletResponse response) throws Exception
    {
        checkIfErrorUser(request.getZUID());
        AdminAction.createClientErrorTable(request);
        return "Successfully created the client error table";
    }
    
    private static String createNLPQueryLogTable(ZDBRequest request, HttpServletResponse response) throws Exception
    {
        checkIfErrorUser(request.getZUID());
        AdminAction.createNLPQueryLogTable(request);
        return "Successfully created the NLP query log table";
    }
    private static String createNLPFeedbackTable(ZDBRequest request, HttpServletResponse response) throws Exception
    {
        checkIfErrorUser(request.getZUID());
        AdminAction.createNLPFeedbackTable(request);
        return "Successfully created the NLP Feedback table";
    }
    private static String createSlowQueriesTable(ZDBRequest request, HttpServletResponse response) throws Exception
    {
        checkIfErrorUser(request.getZUID());
        AdminAction.createSlowQueriesTable(request);
        return "Successfully created the slow query table";
    }
    /**
     * After the coldb check, creates the sales tables and, on on-premise builds only, also loads
     * the tables described in postgresColDB_OP_Synctables.xml.
     */
    private static String createTableForColDBTemplate(ZDBRequest request, HttpServletResponse response) throws Exception
    {
        checkIfColDBUser(request.getZUID());
        AdminAction.createSalesDBForColDB(request);
        if(ZDBUtil.IS_ONPREMISE_BUILD)
        {
            String xmlFile_op = AppResources.getProperty("server.dir")+File.separator+"conf"+File.separator+"ZohoDB"+File.separator+"postgresColDB_OP_Synctables.xml";
            AdminAction.createAndLoadFromXML(request,xmlFile_op);
        }
        return "Successfully created test table for coldb template";
    }

    /**
     * Verifies the share-info identity, then registers the job through ZDBUtil rather than the
     * local scheduler pattern.
     */
    private static void addDFSFileDelScheduler(ZDBRequest request) throws Exception
    {
        throwIfNotInitialSetupAdminUser(request.getZUID());
        ZDBUtil.addDFSFileDelScheduler();
    }

    /**
     * Scheduler pattern shared below: a job name and class pair and a repetition string are turned
     * into MandatoryJobProps, OptJobProps set a transaction timeout, and
     * deleteIfExistAndCreateNewSchedule registers the job. This job passes 10 as the timeout where
     * the others pass -1.
     */
    private static void addBackupCleanerScheduler(ZDBRequest request) throws Exception
    {
        throwIfNotInitialSetupAdminUser(request.getZUID());
        DefaultTaskInputParams dtIp = null;
        String[] task_name_class = {"ZDBBackupCleaner","com.adventnet.zoho.db.backup.ZDBBackupCleanupTask"};
        String repetitionInfo = "840_weekly_1";
        MandatoryJobProps mjp=ZDBSchedulerUtil.getMandatoryJobProps(task_name_class,dtIp,repetitionInfo,false);	
        OptJobProps ojp=APIFactoryProvider.getOptJobProps();	
        ojp.setTxnTimeOut(10);
        ZDBSchedulerUtil.deleteIfExistAndCreateNewSchedule(mjp,ojp);
    }

    /**
     * Same pattern, run daily on the repetition string given, after the share-info check.
     */
    private static void addDeleteScheduler(ZDBRequest request) throws Exception
    {
        throwIfNotInitialSetupAdminUser(request.getZUID());
        DefaultTaskInputParams dtIp = null;
        String[] sch_name_class = {"ZDBDBCleaupSchedule","com.adventnet.zoho.db.delete.DBCleaupScheduler"};
        String repetitionInfo = "12,00_daily";
        MandatoryJobProps mjp=ZDBSchedulerUtil.getMandatoryJobProps(sch_name_class,dtIp,repetitionInfo,false);
        OptJobProps ojp=APIFactoryProvider.getOptJobProps();
        ojp.setTxnTimeOut(-1);
        ZDBSchedulerUtil.deleteIfExistAndCreateNewSchedule(mjp,ojp);
    }
    
    /**
     * Same pattern, on an hourly repetition string. Only addSchedulers registers it; the
     * common-namespace variant does not.
     */
    private static void addLeadInfoScheduler(ZDBRequest request) throws Exception
    {
        throwIfNotInitialSetupAdminUser(request.getZUID());
        DefaultTaskInputParams dtIp = null;
        String[] task_name_class = {"ZDBLeadsInfoUpdateTask","com.adventnet.zoho.payments.ZDBLeadInfoScheduler"};
        String repetitionInfo = "1_hours";
        MandatoryJobProps mjp=ZDBSchedulerUtil.getMandatoryJobProps(task_name_class,dtIp,repetitionInfo,false);
        OptJobProps ojp=APIFactoryProvider.getOptJobProps();
        ojp.setTxnTimeOut(-1);
        ZDBSchedulerUtil.deleteIfExistAndCreateNewSchedule(mjp,ojp);
    }
    
    /**
     * Same pattern with its own daily repetition string.
     */
    private static void addAPIFrequencySummaryScheduler(ZDBRequest request) throws Exception
    {
        throwIfNotInitialSetupAdminUser(request.getZUID());
        DefaultTaskInputParams dtIp = null;
        String[] task_name_class = {"ZDBFrequencySummaryUpdateTask","com.adventnet.zoho.payments.ZDBAPIFrequencySummaryScheduler"};
        String repetitionInfo = "6,00_daily";
        MandatoryJobProps mjp=ZDBSchedulerUtil.getMandatoryJobProps(task_name_class,dtIp,repetitionInfo,false);
        OptJobProps ojp=APIFactoryProvider.getOptJobProps();
        ojp.setTxnTimeOut(-1);
        ZDBSchedulerUtil.deleteIfExistAndCreateNewSchedule(mjp,ojp);
    }

    /**
     * Same pattern with an hours-based repetition string.
     */
    private static void addResourceRefreshSchedulerTask(ZDBRequest request) throws Exception
    {
        throwIfNotInitialSetupAdminUser(request.getZUID());
        DefaultTaskInputParams dtIp = null;
        String[] task_name_class = {"ZRResourceRefreshSchTask","com.adventnet.zoho.payments.ZRResourceRefreshSchTask"};
        String repetitionInfo = "8_hours";
        MandatoryJobProps mjp=ZDBSchedulerUtil.getMandatoryJobProps(task_name_class,dtIp,repetitionInfo,false);
        OptJobProps ojp=APIFactoryProvider.getOptJobProps();
        ojp.setTxnTimeOut(-1);
        ZDBSchedulerUtil.deleteIfExistAndCreateNewSchedule(mjp,ojp);
    }

    /**
     * Same pattern with an hourly repetition string.
     */
    private static void addRefreshTableTask(ZDBRequest request) throws Exception
    {
        throwIfNotInitialSetupAdminUser(request.getZUID());
        DefaultTaskInputParams dtIp = null;
        String[] task_name_class = {"ZRRefreshTableTask","com.adventnet.zoho.db.resource.ZRRefreshTableScheduler"};
        String repetitionInfo = "1_hours";
        MandatoryJobProps mjp=ZDBSchedulerUtil.getMandatoryJobProps(task_name_class,dtIp,repetitionInfo,false);
        OptJobProps ojp=APIFactoryProvider.getOptJobProps();
        ojp.setTxnTimeOut(-1);
        ZDBSchedulerUtil.deleteIfExistAndCreateNewSchedule(mjp,ojp);
    }

    /**
     * Same pattern with an hours-based repetition string.
     */
    private static void addResourceNotificationSchedulerTask(ZDBRequest request) throws Exception
    {
        throwIfNotInitialSetupAdminUser(request.getZUID());
        DefaultTaskInputParams dtIp = null;
        String[] task_name_class = {"ZRResourceNotificationSchTask","com.adventnet.zoho.db.notification.ZRResourceNotification"};
        String repetitionInfo = "8_hours";
        MandatoryJobProps mjp=ZDBSchedulerUtil.getMandatoryJobProps(task_name_class,dtIp,repetitionInfo,false);
        OptJobProps ojp=APIFactoryProvider.getOptJobProps();
        ojp.setTxnTimeOut(-1);
        ZDBSchedulerUtil.deleteIfExistAndCreateNewSchedule(mjp,ojp);
    }

    /**
     * Same pattern, after the share-info check, with a daily repetition string.
     */
    private static void addDelUserDataRemovalTask(final ZDBRequest request) throws Exception
    {
        throwIfNotInitialSetupAdminUser(request.getZUID());
        DefaultTaskInputParams dtIp = null;
        String[] task_name_class = {"ZDBDelUserDataRemovalTask","com.adventnet.zoho.db.delete.ZDBDelUserDataCleanupTask"};
        String repetitionInfo = "06,00_daily";
        MandatoryJobProps mjp=ZDBSchedulerUtil.getMandatoryJobProps(task_name_class,dtIp,repetitionInfo,false);
        OptJobProps ojp=APIFactoryProvider.getOptJobProps();
        ojp.setTxnTimeOut(-1);
        ZDBSchedulerUtil.deleteIfExistAndCreateNewSchedule(mjp,ojp);
    }


    /**
     * Public unlike its neighbours. It is registered only by addSchedulersInCommonNameSpace, which
     * passes the share-info dummy request the check requires.
     */
    public  static void addSARProcessorTask(final ZDBRequest request) throws Exception
    {
        throwIfNotInitialSetupAdminUser(request.getZUID());
        DefaultTaskInputParams dtIp = null;
        String[] task_name_class = {"SARRequestProcessorTask","com.adventnet.zoho.db.cloud.server.sar.SARRequestProcessorTask"};
        String repetitionInfo = "04,00_daily";
        MandatoryJobProps mjp=ZDBSchedulerUtil.getMandatoryJobProps(task_name_class,dtIp,repetitionInfo,false);
        OptJobProps ojp=APIFactoryProvider.getOptJobProps();
        ojp.setTxnTimeOut(-1);
        ZDBSchedulerUtil.deleteIfExistAndCreateNewSchedule(mjp,ojp);
    }

    private static void addUserResourceInfoUpdateTask(final ZDBRequest request) throws Exception
    {
        throwIfNotInitialSetupAdminUser(request.getZUID());
        DefaultTaskInputParams dtIp = null;
        String[] task_name_class = {"ZRUserResourceInfoUpdateTask","com.adventnet.zoho.payments.ZRUserResourceInfoScheduler"};
        String repetitionInfo = "10,00_daily";
        MandatoryJobProps mjp=ZDBSchedulerUtil.getMandatoryJobProps(task_name_class,dtIp,repetitionInfo,false);
        OptJobProps ojp=APIFactoryProvider.getOptJobProps();
        ojp.setTxnTimeOut(-1);
        ZDBSchedulerUtil.deleteIfExistAndCreateNewSchedule(mjp,ojp);
    }
        /**
         * No identity check. Jobs registered without a request pass true as the last
         * getMandatoryJobProps argument, while the request-checked jobs pass false.
         */
        private static void addRedisDataDeleteTask() throws  Exception
    {
         DefaultTaskInputParams dtIp = null;
         String[] task_name_class = {"RedisDataDeleteTask","com.adventnet.zoho.db.redis.RedisDataDeleteTask"};
         String repetitionInfo = "6,30_daily";
         MandatoryJobProps mjp=ZDBSchedulerUtil.getMandatoryJobProps(task_name_class,dtIp,repetitionInfo,true);
         OptJobProps ojp=APIFactoryProvider.getOptJobProps();
         ojp.setTxnTimeOut(-1);
         ZDBSchedulerUtil.deleteIfExistAndCreateNewSchedule(mjp,ojp);
        
    }
    /**
     * Same request-checked pattern, with a monthly repetition string.
     */
    private static void addRecentItemsCleanupScheduler(ZDBRequest request) throws Exception
    {
        throwIfNotInitialSetupAdminUser(request.getZUID());
        DefaultTaskInputParams dtIp = null;
        String[] task_name_class = {"ZDBRecentItemsCleanupTask","com.adventnet.zoho.db.delete.ZDBRecentItemsCleanupTask"};
        String repetitionInfo = "0,0_monthly_0_weekday_1,1";
        MandatoryJobProps mjp=ZDBSchedulerUtil.getMandatoryJobProps(task_name_class,dtIp,repetitionInfo,false);	
        OptJobProps ojp=APIFactoryProvider.getOptJobProps();	
        ojp.setTxnTimeOut(-1);
        ZDBSchedulerUtil.deleteIfExistAndCreateNewSchedule(mjp,ojp);
    }
    
    /**
     * Same unchecked pattern as addRedisDataDeleteTask, on a minutes-based repetition string.
     */
    private static void addAutoIndexingSchedule() throws Exception
    {
        DefaultTaskInputParams dtIp = null;
         String[] task_name_class = {"ZRAutoIndexingSchedule","com.adventnet.zoho.db.sqltable.ZRAutoIndexingSchedule"};
         String repetitionInfo = "10_Minutes";
         MandatoryJobProps mjp=ZDBSchedulerUtil.getMandatoryJobProps(task_name_class,dtIp,repetitionInfo,true);
        OptJobProps ojp=APIFactoryProvider.getOptJobProps();
        ojp.setTxnTimeOut(-1);
        ZDBSchedulerUtil.deleteIfExistAndCreateNewSchedule(mjp,ojp);
    }
    /**
     * Same unchecked pattern, on a minutes-based repetition string.
     */
    private static  void addRedisDataCompressTask() throws Exception
    {
        DefaultTaskInputParams dtIp = null;
         String[] task_name_class = {"RedisDataCompressTask","com.adventnet.zoho.db.redis.RedisDataCompressTask"};
         String repetitionInfo = "15_Minutes";
         MandatoryJobProps mjp=ZDBSchedulerUtil.getMandatoryJobProps(task_name_class,dtIp,repetitionInfo,true);
        OptJobProps ojp=APIFactoryProvider.getOptJobProps();
        ojp.setTxnTimeOut(-1);
        ZDBSchedulerUtil.deleteIfExistAndCreateNewSchedule(mjp,ojp);
        
    }
    
    /**
     * Same unchecked pattern, on an hourly repetition string.
     */
    private static  void addRedisPatternPredictionTask() throws Exception
    {
        DefaultTaskInputParams dtIp = null;
         String[] task_name_class = {"RedisPatternPredictionTask","com.adventnet.zoho.db.redis.RedisPatternPredictionTask"};
         String repetitionInfo = "1_hours";
         MandatoryJobProps mjp=ZDBSchedulerUtil.getMandatoryJobProps(task_name_class,dtIp,repetitionInfo,true);
        OptJobProps ojp=APIFactoryProvider.getOptJobProps();
        ojp.setTxnTimeOut(-1);
        ZDBSchedulerUtil.deleteIfExistAndCreateNewSchedule(mjp,ojp);
        
    }
    /**
     * Delegates entirely to PregenUtil, which decides which queue tasks to register.
     */
    private static void addRedisPregenTasks() throws Exception
    {
       PregenUtil.addPregenClusterQueueTasks(); 
    }
    /**
     * Same unchecked pattern, on a minutes-based repetition string.
     */
    private static void addQAResultUploadSchedule() throws Exception
    {
        DefaultTaskInputParams dtIp = null;
        String[] task_name_class = {"QAResultUploadSchedule","com.adventnet.zoho.db.qa.QAResultUploadSchedule"};
        String repetitionInfo = "5_Minutes";
        MandatoryJobProps mjp=ZDBSchedulerUtil.getMandatoryJobProps(task_name_class,dtIp,repetitionInfo,true);
        OptJobProps ojp=APIFactoryProvider.getOptJobProps();
        ojp.setTxnTimeOut(-1);
        ZDBSchedulerUtil.deleteIfExistAndCreateNewSchedule(mjp,ojp);
    }

    /**
     * Adds a schedule that marks inactive users.
     * @throws Exception
     */
    public static void addInactiveUsersMarkingTask() throws Exception
    {
        // Registered only by addSchedulersInCommonNameSpace, with no identity check.
        DefaultTaskInputParams dtIp = null;
        String[] task_name_class = {"ZRInactiveUserMarkingTask","com.adventnet.zoho.db.delete.ZRInactiveUserMarkingTask"};
        String repetitionInfo = "510_weekly_1";
        MandatoryJobProps mjp=ZDBSchedulerUtil.getMandatoryJobProps(task_name_class,dtIp,repetitionInfo,true);
        OptJobProps ojp=APIFactoryProvider.getOptJobProps();
        ojp.setTxnTimeOut(-1);
        ZDBSchedulerUtil.deleteIfExistAndCreateNewSchedule(mjp,ojp);
}
    
    /**
     * Registers one schedule per cluster instead of one global job. The job array carries a third
     * element, and the ZUID comes from the SHAREINFONAMESPACE constant, not the field that
     * checkShareInfoSpaceZUID refreshes.
     */
    public static void addClusterwiseDiskSizeTask() throws Exception
    {
        String[] task_name_class = {"ZDBUpdateUserDiskSizeTask","com.adventnet.zoho.db.delete.ZDBUpdateUserDiskSizeTask","CLUSTERID_FORDISKSIZE"};

        String qryToReqDetToConctMastOrSlave = SQLQueryAPI.getSQLString("ZDBQryToGetMasterIdAndClusterIp",new Object[][]{{}},true);
        ArrayList<Object[]> masterIdAndclusterDets = SQLQueryAPI.getAsListOfArray(qryToReqDetToConctMastOrSlave,SQLQueryAPI.getJbossDBAdapter());
        for(Object[] masterIdAndclusterDet : masterIdAndclusterDets)
        {
            // The second column of each row is the cluster ID. For example, rows [1,"c1"] and
            // [2,"c2"] produce two schedules, for c1 and c2.
            String clusterId = String.valueOf(masterIdAndclusterDet[1]);
            ZDBSchedulerUtil.updateSchedule(clusterId, "java.lang.String", "2,30_daily", task_name_class, true, Long.valueOf(Long.parseLong(ZDBSecurityConstants.SHAREINFONAMESPACE)),null);
        }
    }

    /**
     * Same unchecked pattern, on a weekly repetition string. It is added only outside development
     * mode.
     */
    private static void addUserStateAuditTask() throws Exception
    {
        DefaultTaskInputParams dtIp = null;
        String[] task_name_class = {"ZDBUserStateAuditTask", "com.adventnet.zoho.db.delete.ZDBUserStateAuditTask"};
        String repetitionInfo = "510_weekly_7";
        MandatoryJobProps mjp = ZDBSchedulerUtil.getMandatoryJobProps(task_name_class, dtIp, repetitionInfo, true);
        OptJobProps ojp = APIFactoryProvider.getOptJobProps();
        ojp.setTxnTimeOut(-1);
        ZDBSchedulerUtil.deleteIfExistAndCreateNewSchedule(mjp, ojp);
    }

    /**
     * Skipped entirely on PostgreSQL builds, including the coldb identity check. Otherwise it
     * registers the coldb status job on a minutes-based repetition string.
     */
    private static void addColDBStatusTask(ZDBRequest request) throws Exception
    {
        if(!ZDBGeneralUtil.isPGBuild()){
            checkIfColDBUser(request.getZUID());
            DefaultTaskInputParams dtIp = null;
            String[] task_name_class = {"ColDBStatusTask", "com.zoho.reports.columnardb.ColDBStatusScheduler"};
            String repetitionInfo = "1_Minutes";
            MandatoryJobProps mjp = ZDBSchedulerUtil.getMandatoryJobProps(task_name_class, dtIp, repetitionInfo, false);
            OptJobProps ojp = APIFactoryProvider.getOptJobProps();
            ojp.setTxnTimeOut(-1);
            ZDBSchedulerUtil.deleteIfExistAndCreateNewSchedule(mjp, ojp);
        }
    }

    /**
     * On on-premise builds, creates initialized.lock in the bin directory next to the working
     * directory. It returns true on every build.
     */
    public static boolean createTempFileForOnpremise() throws Exception{
        if(ZDBUtil.IS_ONPREMISE_BUILD)
            ZDBFileUtil.createNewFile(System.getProperty("user.dir")+File.separator+".."+File.separator+"bin"+File.separator, "initialized.lock");
        return true;
    }

    /**
     * Delegates to AdminAction under whatever identity the caller has set up, and returns a fixed
     * success text.
     */
    private static String createFunctionsPostgreSql(ZDBRequest request) throws Exception
    {
        AdminAction.createPostgresUDF(request);
        return "Successfully created Postgresql Functions and Operators";
    }

     /**
      * Check-then-reserve for the import-from-email common space, with the same unlocked pattern
      * as the other reserve methods.
      */
     public static void createImportFromEmailNameSpace() throws Exception{
         if(!APIFactoryProvider.getPersistenceAPI().dataSpaceExists(ZDBImportMailAttachmentConstants.IFMA_COMMON_SPACE_USER)) {
             APIFactoryProvider.getPersistenceAPI().reserveDataSpace(ZDBImportMailAttachmentConstants.IFMA_COMMON_SPACE_USER);
        }
    }

     /**
      * Subscribes a new ZohoDBStartUpListner to the startupNotification topic, so that listener
      * runs when that notification is published.
      */
     public static void initialize() throws Exception{
        LOGGER.log(Level.INFO,"Initializing ZohoDBStartup Listner with startupNotification");
        Messenger.subscribe("startupNotification", new ZohoDBStartUpListner(), true, null);
    }
}
