/*
 * Static helpers that build server URLs from build flags and a port file, read and write system
 * properties and config files, probe remote services and user status, and run database work inside
 * new transactions. Build flags and paths are fixed when the class loads, from app resources and
 * system properties. URL builders that need ports call loadPortProps first, which fills the shared
 * portProps cache once from port.properties; getPort reads that cache directly. Database writes go
 * through ZDBPackageAccessUtil.invokeInNewTransaction with an anonymous callback, and two helpers
 * also copy the written value into ZDBGlobalSettings so in-memory lookups match. Many lookups
 * catch their own exceptions and return a default such as false, -1 or null.
 */
package com.adventnet.zoho.db.util;

import com.adventnet.iam.IAMException;
import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.User;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.ZRSampleDBColumnUpdateTask;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.useranalytics.ZRUserAnalyticsAPI;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ganalytics.ZRGAUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.sas.container.AppResources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.GetMethod;

public class ZDBUtil implements ZDBIntegConstants, ConnectorConstants{

	private static final Logger LOGGER = Logger.getLogger(ZDBUtil.class.getName());
	
	/**
	 * These flags are read once at class load, so changing the underlying resource needs a restart
	 * to take effect.
	 */
	public static final boolean IS_SAS_BUILD = AppResources.getBoolean("zdb.sasbuild");
	public static final boolean IS_ONPREMISE_BUILD = AppResources.getBoolean("zdb.onpremisebuild");
	/**
	 * Both this flag and IS_ZROP_BUILD need the on-premise flag as well as their own flag, so
	 * neither can be true on a non-on-premise build.
	 */
	public static final boolean IS_APLUS_BUILD = AppResources.getBoolean("zdb.onpremisebuild") && AppResources.getBoolean("zdb.is.aplus");
	public static final boolean IS_ZROP_BUILD = AppResources.getBoolean("zdb.onpremisebuild") && AppResources.getBoolean("zdb.is.zrop");
	/**
	 * Comes from a JVM system property rather than app resources; a missing or non-"true" value
	 * gives false.
	 */
	public static final boolean IS_DEMO = Boolean.valueOf(System.getProperty("isDemo", "false"));
	public static final boolean IS_AWS_HOSTED = Boolean.valueOf(System.getProperty("isAWSHosted", "false"));
	public static final boolean IS_OP_OEM = AppResources.getBoolean("is.op.oem");
	public static final boolean IS_IMPORTTDATA_BTN_DISABLED = AppResources.getBoolean("hide.importdata.button");
	public static final boolean IS_HELP_ICON_DISABLED = AppResources.getBoolean("hide.help.icons");
	public static final boolean SHOW_ALL_USERS = AppResources.getBoolean("show.all.user.enable");
	public static final boolean SHOW_ZOHO_CONTACTS = AppResources.getBoolean("show.zoho.contacts");
	public static final boolean SHOW_GOOGLE_CONTACTS = AppResources.getBoolean("show.google.contacts");
	public static final boolean SHOW_OFFICE365_CONTACTS = AppResources.getBoolean("show.office365.contacts");
	public static final boolean SHOW_SHARE_TO_SUPPORT = AppResources.getBoolean("show.shareto.support");
	public static final boolean SHOW_MAKE_DB_PUBLIC = AppResources.getBoolean("show.make.db.public");
	public static final boolean SHOW_LOOKUP_COLUMN_OPTION_CONFIG = AppResources.getBoolean("show.lookup.column.option.config");
	public static final boolean SHOW_LOOKUP_COLUMN_IN_ADD_COLUMN = AppResources.getBoolean("show.lookup.column.option.in.add.column");
	public static final boolean SHOW_SESSION_TAB = AppResources.getBoolean("show.session.tab");
	public static final boolean SESSION_LOGOUT_AUTO  = AppResources.getBoolean("zr.session.autologout");

	private static String separator = File.separator;
	public static final String IAM_OPCONF = AppResources.getProperty("server.dir") + separator + "conf";
	public static final String SLDB_CONF = AppResources.getProperty("server.dir") + separator + "conf";
	public static final String ZROP_CONF = AppResources.getProperty("server.dir") + separator + "conf";
	public static final String IAM_OPCONF_YAML = IAM_OPCONF + separator + "onpremise_configurations.yml";
	public static final String IAM_OPHOME = AppResources.getProperty("server.dir");
	public static final String PRE_PKG_EMAIL_ID = "temp@temp.com";
	/**
	 * Read through ZDBGlobalSettings with "false" as the default, so only an explicit "true" turns
	 * hostname verification skipping on.
	 */
	public static final boolean SKIP_HOSTNAME_VERIFICATION = Boolean.parseBoolean(ZDBGlobalSettings.get("zdb.skip.hostname.verification", "false" ));
	/**
	 * Shared mutable flag written by getStatus and returned from it.
	 */
	public static Boolean passwordStatus = false;
	
	public static final String GADGETS_SERVER_URL = ZRGAUtil.getGadgetsUrl();
	public static final String GADGETS_EMBED_SERVER_URL = ZRGAUtil.getGadgetsSecureUrl();
	
	/**
	 * Lazily filled cache of port.properties, shared by every URL builder in this class; empty
	 * until loadPortProps runs.
	 */
	private static Properties portProps = new Properties();
	private static String portFileName = AppResources.getProperty("server.dir") + separator + "conf" + separator + "port.properties";
	/**
	 * Text file read by getDID; its value is whatever follows the first '=' in the file's content.
	 */
	private static String didFileName = AppResources.getProperty("server.dir") + separator + "blog" + separator + "customerInfo.txt";


	/**
	 * Registers DFSFileDeleteTask as a schedule repeating every hour ("1_hours") inside a
	 * transaction.
	 */
	public static void addDFSFileDelScheduler() throws Exception{
		ZDBSchedulerUtil.addNewZROPScheduleinTxn("ZDBDFSFileDeleteTask", "com.adventnet.zoho.db.dfs.DFSFileDeleteTask", "1_hours");
	}
	
	public static String getServerPath(ZDBRequest req) throws Exception{
		ZDBDomainMap dm = req.getDomainMap();
		return dm.getServerURL(req);
	}
	
	/**
	 * Loads the port file only while the cache is empty, so the first call reads the file and
	 * later calls return the cached properties. A missing file makes FileInputStream throw
	 * FileNotFoundException, which propagates.
	 */
	public static Properties loadPortProps() throws Exception {
		if ( portProps.isEmpty() ){
				InputStream is = new FileInputStream(portFileName);
				portProps.load(is);
		}
		return portProps;
	}
	public static String getZROPServerPath(HttpServletRequest request) throws Exception {
		String reportsURL = null;
		// Loading here is what makes the later getPort call safe, since getPort reads portProps
		// without loading it.
		loadPortProps();

		boolean isSecure = request.isSecure();

		String protocol = isSecure ? "https://" : "http://";	
		reportsURL      = protocol+request.getServerName() ;

		int port = getPort(isSecure);
		
		if( (isSecure && port!=443) || (!isSecure && port!=80) ){
			reportsURL = reportsURL+":"+port;
		}

		return reportsURL;
	}
	
	/**
	 * Precondition: loadPortProps must already have run. With an empty cache getProperty returns
	 * null and Integer.parseInt throws NumberFormatException.
	 */
	public static int getPort(boolean isSecure) throws Exception {
		return isSecure ? Integer.parseInt(portProps.getProperty("reports.https.port"))
				        : Integer.parseInt(portProps.getProperty("reports.http.port"));
	}
	/**
	 * Outside on-premise builds this returns the IAM proxy URL unchanged. On-premise it builds
	 * scheme plus the request's domain name plus the IAM port, then adds "/iam".
	 */
	public static String getIAMServerPathFromRequest(ZDBRequest zdbRequest, boolean isSecure) throws Exception {
		String iamServerURL = IAMProxy.getIAMServerURL();
		if( IS_ONPREMISE_BUILD ){			
			loadPortProps();
			String protocol = isSecure ? "https://" : "http://";
			
			iamServerURL = protocol + zdbRequest.getDomainName();
			int port = isSecure ? Integer.parseInt(portProps.getProperty("iam.https.port"))
					                : Integer.parseInt(portProps.getProperty("iam.http.port"));
			if( port != 80 && port != 443 ){
				iamServerURL = iamServerURL+":"+port;
			}
			return iamServerURL + "/iam";
		}
		return iamServerURL;
	}
	/**
	 * Maps a file type to a downloadable sample URL: on-premise builds serve it from this server's
	 * "/sample" path, other builds from a static host using the request's scheme. An unknown type
	 * returns the empty string, and a null type makes the string switch throw
	 * NullPointerException.
	 */
	public static String getSampleFilePath(HttpServletRequest request, String fileType) throws Exception{
		String fileURL = "";
		boolean isSecure = request.isSecure();
		switch(fileType){
			case "csv":
				fileURL = IS_ONPREMISE_BUILD ? getServerPath(isSecure) + "/sample/StoreSales.csv" : 
					request.getScheme() + "://static.example/db/samples/m4/StoreSales.csv";
			break;
		
			case "xls":
				fileURL = IS_ONPREMISE_BUILD ? getServerPath(isSecure) + "/sample/StoreSales.xls" : 
					request.getScheme() + "://static.example/db/samples/m4/StoreSales.xls";
			break;
			
			case "json":
				fileURL = IS_ONPREMISE_BUILD ? getServerPath(isSecure) + "/sample/StoreSales.json" : 
					request.getScheme() + "://static.example/db/samples/m4/StoreSales.json";
			break;
			
			case "xml":
				fileURL = IS_ONPREMISE_BUILD ? getServerPath(isSecure) + "/sample/StoreSales.xml" : 
					request.getScheme() + "://static.example/db/samples/m4/StoreSales.xml";
			break;
									
			case "html":
				fileURL = IS_ONPREMISE_BUILD ? getServerPath(isSecure) + "/sample/SummerOlympics.html" : 
					ZDBGlobalSettings.get("zr.import.file.sample2.url", "https://static.example/db/samples/Olympics_2016.html" );
			break;
			
			case "msaccess":
				fileURL = IS_ONPREMISE_BUILD ? getServerPath(isSecure) + "/sample/Access2016.accdb" : 
					request.getScheme() + "://static.example/db/samples/m6/Access2016.accdb";
			break;
					
			case "statistical":
				fileURL = IS_ONPREMISE_BUILD ? getServerPath(isSecure) + "/sample/computer_parts.sav" : 
					request.getScheme() + "://static.example/db/samples/m4/computer_parts.sav";
			break;
		}
		return fileURL;
	}
    /**
     * On SAS builds the analytics server URL is returned with the chosen scheme. Otherwise the
     * local host name and the configured reports port are joined, always including the port.
     */
    public static String getServerPath(boolean isSecure) {
    	if(IS_SAS_BUILD){
    		String serverURL = ZDBGeneralUtil.getAnalyticsServerUrl();
			return (isSecure ? "https://" : "http://") + serverURL;
    	}
        String url = null;

        try {
        	InetAddress ip = InetAddress.getLocalHost();
            String hostnameStr = ip.getHostName();
            
        	loadPortProps();            
            String portStr = isSecure ? portProps.getProperty("reports.https.port") :  
            		portProps.getProperty("reports.http.port");
            
            String protocol = isSecure ? "https://" : "http://";          
            url = protocol + hostnameStr+":"+portStr;

        } catch (Exception e) {
            e.printStackTrace();
        }        
        return url;
    }

    /**
     * Starts from the IAM proxy URL and, on on-premise builds only, replaces it with scheme, host
     * and IAM port plus "/iam". Because url is reassigned only at the end of the try, an exception
     * leaves the proxy URL as the result.
     */
    public static String getIAMServerURL(boolean isSecure, boolean useLocalHost) {
        String url = IAMProxy.getIAMServerURL();
        
        if( IS_ONPREMISE_BUILD ){
	        try {
	        	// useLocalHost picks the literal "localhost" over the machine's resolved host
	        	// name, for callers on the same machine.
	        	String hostnameStr = useLocalHost ? "localhost" : InetAddress.getLocalHost().getHostName();
	        	
	        	loadPortProps();            
	            String portStr = isSecure ? portProps.getProperty("iam.https.port") :  
	            		portProps.getProperty("iam.http.port");
	            
	            String protocol = isSecure ? "https://" : "http://";          
	            url = protocol + hostnameStr+":"+portStr+"/iam";		
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
        }
        return url;
    }

    /**
     * Outside on-premise builds the result is the IAM proxy URL, not a reports URL. On-premise it
     * builds scheme, host and reports port with no path, and a failure is logged and leaves the
     * proxy URL.
     */
    public static String getReportsServerURL(boolean isSecure, boolean useLocalHost) {
        String url = IAMProxy.getIAMServerURL();
        
        if( IS_ONPREMISE_BUILD ){
	        try {
	        	String hostnameStr = useLocalHost ? "localhost" : InetAddress.getLocalHost().getHostName();

	        	loadPortProps();            
	            String portStr = isSecure ? portProps.getProperty("reports.https.port") :  
	            		portProps.getProperty("reports.http.port");
	            
	            String protocol = isSecure ? "https://" : "http://";          
	            url = protocol + hostnameStr+":"+portStr;
	        } 
			catch (Exception e) {
	        	LOGGER.log(Level.SEVERE,"Error while constructing url.  Reason : {0}",e.getMessage());
			}
        }
        return url;
    }
    
    /**
     * A null or blank hostname falls back to the two-argument overload; otherwise the given
     * hostname is used as is, and useLocalHost has no effect.
     */
    public static String getReportsServerURL(String hostname, boolean isSecure, boolean useLocalHost) {
    	if( hostname == null || hostname.trim().equals("") ){
    		return getReportsServerURL(isSecure, useLocalHost);
    	}
    	
        String url = IAMProxy.getIAMServerURL();
        
        if( IS_ONPREMISE_BUILD ){
	        try {
	
	        	loadPortProps();            
	            String portStr = isSecure ? portProps.getProperty("reports.https.port") :  
	            		portProps.getProperty("reports.http.port");
	            
	            String protocol = isSecure ? "https://" : "http://";          
	            url = protocol + hostname +":"+portStr;
	        } 
			catch (Exception e) {
	        	LOGGER.log(Level.SEVERE,"Error while constructing url.  Reason : {0}",e.getMessage());
			}
        }
        return url;
    }
    
	/**
	 * Rewrites three partner-name keys under aaaserver -> system.configurations in the IAM YAML
	 * file and writes the whole map back. If either nested map is missing, the resulting
	 * NullPointerException is caught and logged, and the file is not written.
	 */
	public static void updateProductNameInIAM(String productName) {
		try {
	        Map iamConfMap = ZDBFileUtil.readYamlFile(IAM_OPCONF_YAML);
			Map aaaServerMap = (Map) iamConfMap.get("aaaserver");
	        Map sysConfMap = (Map) aaaServerMap.get("system.configurations");
	        
	        sysConfMap.put("partner.name", productName);
	        sysConfMap.put("partneraccount.defaultname", productName);
	        sysConfMap.put("send.iam3.mail.templates", productName);
	        
	        ZDBFileUtil.writeIntoYamlFile(iamConfMap, IAM_OPCONF_YAML);
		}
		catch(Exception e) {
			LOGGER.log(Level.SEVERE,"Error while updateing product name in file : " + IAM_OPCONF_YAML + " Reason : " + e.getMessage());
			e.printStackTrace();
		}
	}

	
	/**
	 * Polls the URL until it answers HTTP 200, sleeping retryInMillis between tries; it has no
	 * limit on attempts, so it returns only when the service is up. Exceptions from the probe or
	 * the sleep are swallowed and the loop continues.
	 */
	public static boolean isRemoteServiceUp(boolean waitForStarup, String url, int retryInMillis) {		
		while(true){
			try {
				LOGGER.log(Level.INFO, "######## Waiting for url : " + url + " to come alive");
				if( isRemoteServiceUp(url) ){
					return true;					
				}
			} catch (Exception e) {
				e.getMessage();
			}
			try {
				Thread.sleep(retryInMillis);
			} catch (Exception e) {
				e.getMessage();
			}
		}
	}

	/**
	 * Only status 200 counts as up; redirects and other 2xx codes give false.
	 */
	public static boolean isRemoteServiceUp(String url) throws Exception {
		
		int status =  invokeURL(url);
		return status == 200 ? true : false;
	}

	/**
	 * Returns the HTTP status of a GET, or -1 if executeMethod fails to set one. Cookies are
	 * ignored, and the connection is released in finally so it returns to the client even when the
	 * request throws.
	 */
	public static int invokeURL(String url) throws Exception {
		int status = -1;
		HttpClient client = new HttpClient();
		GetMethod meth = new GetMethod(url);
		try {
			meth.getParams().setCookiePolicy(CookiePolicy.IGNORE_COOKIES);
			status = client.executeMethod(meth);
		} finally {
			meth.releaseConnection();
		}		
		return status;
	}
	
	/**
	 * Treats a successful DNS resolution of a fixed host name as internet access; no connection is
	 * opened.
	 */
	public static boolean isInternetAvailable() {
	     try {
	    	    InetAddress.getByName("www.vendor.example");
	    	    return true;
	    	} catch (UnknownHostException e) {
	    	    return false;
	    	}    	
	}
	
	public static String getContactPage(ZDBRequest req){
		return I18NAPI.get(req).g("zrpt.links.contactus");
	}
	
	/**
	 * A user unknown to IAM counts as not deactivated, and any status other than 1 counts as
	 * deactivated. IAM errors are logged and also give false.
	 */
	public static boolean isDeActivatedInIAM(String email) {
        try {
			User u = IAMProxy.getInstance().getUserAPI().getUser(email);
	        if( u == null ) {
	        	return false;
	        }
			int userstatus = u.getUserStatus();
	        return userstatus != 1;
        } 
		catch (IAMException e) {
			LOGGER.log(Level.SEVERE, "Exception", e);
        }
        return false;
	}
	
	public static boolean isPartnerAdmin(){
		return IAMUtil.getCurrentUser().isPartnerAdmin();
	}
	
	/**
	 * Public users short-circuit to false without asking IAM for the current user.
	 */
	public static boolean isOrgAdminUser() {
		if(!ZDBSecurityAPI.isPublicUser()) {
			return IAMUtil.getCurrentUser().isOrgAdmin();
		}
		return false;
	}
	
	public static long getOrgAdminUserId() {
		return IAMUtil.getCurrentUserOrg().getOrgContact();
	}
	
	public static long getOrgId() {
		return IAMUtil.getCurrentUser().getZOID();
	}
	
	public static String getOrgAdminEmailId() throws IAMException {
		return IAMProxy.getInstance().getUserAPI().getUser(getOrgAdminUserId()).getPrimaryEmail();
	}
	public static String getCurrentUserSerOrgId() {
		return getZSOID(ZDBSecurityAPI.getZUID());
	}
	
	/**
	 * Non-positive ids map to the shared namespace constant without a lookup. A failed lookup,
	 * including a null result whose toString throws, is printed and gives null.
	 */
	public static String getZSOID(Long zuId){
		if(zuId <= 0) {
			return ZDBSecurityConstants.SHAREINFONAMESPACEZSOID;
		}
		try {
			return ZDBServiceOrgAPI.getIfZsoIdExist(zuId).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * True only when the admin property query returns a non-null, non-empty first value; any query
	 * error is printed and reported as false.
	 */
	public static boolean isZdbSysPropKeyExist(String zdbdbSysPropKey){
		boolean toReturn = false;
		try {
			String sql = SQLQueryAPI.getSQLString("ZDBAdminPropKeySelectQuery", new String[][]{{"PROPKEY", zdbdbSysPropKey}});
			Object firstValueFromQuery = SQLQueryAPI.getFirstValue(sql, null);
			String zdbSysProbKey = firstValueFromQuery!=null?firstValueFromQuery.toString():null;
			if(zdbSysProbKey!=null && !zdbSysProbKey.equals("")){
				toReturn = true;
			}

			} catch (Exception e) {
				e.printStackTrace();
			}
		return toReturn;
	}
	/**
	 * Does nothing when the old key is absent. Otherwise the key is renamed by one update run in a
	 * new transaction.
	 */
	public static void renameZdbSysPropKey(String oldPropKey, String newPropKey) throws Exception{

		if(isZdbSysPropKeyExist(oldPropKey)){
	 		ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() {
	 			@Override
	 			public boolean executeCode(Object callBackData) throws Exception {
		            SQLQueryAPI.executeUpdate("ZDBUpdateSyspropKey", new Object[][] {{"NEW_PROPKEY",newPropKey},{"OLD_PROPKEY",oldPropKey}}, null);
					return true;
	 			}
	 		};
	 		ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
			LOGGER.log(Level.INFO, "Successfully renamed key : "+oldPropKey+" to : "+newPropKey);
		}
	}
	
	/**
	 * Writes the value both to the stored system properties and to the in-memory settings, so
	 * later ZDBGlobalSettings reads see it without a reload.
	 */
	public static void updateOrInsertSysPropValue(String key, String value) throws Exception{
		ZRUserAnalyticsAPI.updateSysProp(key, value);
		ZDBGlobalSettings.addSettings(key, value);
	}
	/**
	 * Deletes a database as the given user inside a new transaction. The callback resolves the
	 * user's ZUID, using the configured namespace id for the SDP template user name, looks up the
	 * email, and builds an internal request tagged "DELETEDATABASE" for ZDBMetaDataAPI.deleteDB.
	 */
	public static void deleteDatabase(Long zdbID, String userName) throws Exception{
		ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				long zuid = -1L;
				if(userName.equals(ZDBSecurityConstants.SDP_TEMPLATE_USERNAME)){
					zuid = Long.valueOf(AppResources.getProperty("zdb.sdp.namespace"));
				}
				else{
					zuid = ZDBZIDUtil.getZUIDFromUserName(userName,true);
				}
				LOGGER.log(Level.INFO, "userName  : "+userName+"### ZUID :"+zuid);
				String emailId = ZDBZIDUtil.getEmailIdFromZUID(zuid);
				ZDBRequestInternalThreadImpl zdbReq = new ZDBRequestInternalThreadImpl(userName, emailId, "DELETEDATABASE", zuid);
				ZDBMetaDataAPI.deleteDB(zdbID, zdbReq, true);
				return true;
			}
		};
		ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
		LOGGER.log(Level.INFO, "Successfully deleted database and the dbID is : "+zdbID);
	}
	
	/**
	 * Returns plain files whose names end with the given suffix; the match is case-sensitive, so
	 * ".csv" matches "a.csv" but not "a.CSV". File.listFiles returns null when the path is not a
	 * readable directory.
	 */
	public static File[] filterFilesByExtention(String fileDir, final String fileExtention){
		File sampleDataDir = new File(fileDir);
		FileFilter filter = new FileFilter(){
	        public boolean accept(File file)  {
	            return file.isFile() && file.getName().endsWith(fileExtention);
	        }
	    };
		File[] paths = sampleDataDir.listFiles(filter);
		return paths;
		
	}
	
	public static String getZdbSysProbValue(String zdbSysProbKey){
		return ZDBGlobalSettings.get(zdbSysProbKey);
	}

	public static String getZdbSysProbValue(String zdbSysProbKey, String defaultValue){
		return ZDBGlobalSettings.get(zdbSysProbKey, defaultValue);
	}
	
	/**
	 * Returns the column's maximum as a long: a java.lang.Long result is used directly, any other
	 * non-null value is parsed as a "yyyy-MM-dd HH:mm:ss.S" timestamp into epoch milliseconds. A
	 * null result or any failure, including a parse error, gives -1.
	 */
	public static long getMaxVaue(String tableName,String colName,String nameSpace) {
		long maxVal = -1;
		try {
			String sql = SQLQueryAPI.getSQLString("ZDBGetMaxOfDateValue", new Object[][] {
				{"COLUMN_NAME",colName},{"TABLE_NAME",tableName}
			}, false);
			LOGGER.log(Level.FINEST, "SQL query: " + sql);
			Object maxValObj =  SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(""+nameSpace));
			if(maxValObj != null && maxValObj.getClass().getName().equals("java.lang.Long")) {
				maxVal = maxValObj != null ? Long.parseLong(maxValObj.toString()) : -1;
			} else if(maxValObj != null) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
				Date date = sdf.parse(maxValObj.toString());
				maxVal = date.getTime();
				// Sets a static flag on the update task as a side effect, telling it the column
				// held dates; it is set here only when the date branch succeeds.
				ZRSampleDBColumnUpdateTask.isDateType = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return maxVal;
	}
	
	/**
	 * Updates only keys that already exist and logs a warning otherwise, unlike
	 * updateOrInsertSysPropValue, which also writes new keys. The in-memory settings are not
	 * updated here.
	 */
	public static void updateZdbSysPropValue(final String propKey, final String propValue) throws Exception{
		if(isZdbSysPropKeyExist(propKey)){
	 		ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() {
	 			@Override
	 			public boolean executeCode(Object callBackData) throws Exception {
		            SQLQueryAPI.executeUpdate("ZDBUpdateSysPropValue", new Object[][] {{"PROPKEY",propKey},{"NEW_PROPVALUE",propValue}}, null);
					return true;
	 			}
	 		};
	 		ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
			LOGGER.log(Level.INFO, "Successfully updated propvalue for the propkey : "+propKey+" and new value is : "+propValue);
		}
		else{
			LOGGER.log(Level.WARNING, "The given "+propKey+" doesn't exist to update the propvalue.");
		}
	}
	
	public static boolean isFreeEdition(){
		return APIFactoryProvider.getZRGeneralUtil().isFreeEd();
	}
	
	public static String getFromEmailIdforSysGenMails(ZDBDomainMap dm, ZDBRequest req) throws Exception{
		return APIFactoryProvider.getZRMailAPI().getSupportMailId(dm, req);
	}

	/**
	 * Returns the GET response body for status 200; any other status throws an exception whose
	 * message carries the response body. The connection is released in finally on both paths.
	 */
	public static String getHTTPResponseAsString(String url) throws Exception{
		HttpClient client = new HttpClient();
		GetMethod meth = new GetMethod(url);
		try {
			meth.getParams().setCookiePolicy(CookiePolicy.IGNORE_COOKIES);
			int status = client.executeMethod(meth);
			if(status != HttpURLConnection.HTTP_OK) {
				throw new Exception("Error while invoking url : "+url+". Reason:"+meth.getResponseBodyAsString());
			}
			return meth.getResponseBodyAsString();
		} finally {
			meth.releaseConnection();
		}
	}
	
	/**
	 * Loads app.properties under server.home, sets one key, writes the whole property set back,
	 * and mirrors the value into ZDBGlobalSettings.
	 */
	public static void updateAppProps(String key, String value) throws IOException{
		String appPropertiesFile = AppResources.getProperty("server.home")+File.separator+"conf"+File.separator+"app.properties";
		Properties props = ZDBFileUtil.getFileAsProperties(appPropertiesFile);
		props.setProperty(key, value);
		ZDBFileUtil.updatePropertyFile(appPropertiesFile, props);
		ZDBGlobalSettings.addSettings(key, value);
	}
	
	public static Boolean canShowEmbedAccessPermission(){
		return AppResources.getBoolean("show.embed.access.permission.option");
	}
	
	public static Boolean isPublishUserLicense(){
		return APIFactoryProvider.getZRGeneralUtil().isPublishUserLicense();
	}
	
	public static Boolean canClearPublishUserSession() {
		return AppResources.getBoolean("show.publish.user.clear.session.option");
	}
	
	/**
	 * True when the database was created by one of three integration services. A lookup failure,
	 * or a null created-by value, is caught and gives false.
	 */
	public static boolean isIntegDB(Long dbId,ZDBRequest req){
		boolean toReturn = false;
		try {
			DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, req);
				toReturn = dbConfig.getCreatedByService().equals("zdbintegsdp") ? true 
						  : dbConfig.getCreatedByService().equals("zdbintegsdpmsp") ? true 
						  : dbConfig.getCreatedByService().equals("zdbintegscp") ;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return toReturn;
	}
	
	/**
	 * Reads the created-by service from a fixed slot of the database details array and compares it
	 * case-insensitively; any error, such as a short array or a non-string value, gives false.
	 */
	public static boolean isIntegDBService(Long dbId,ZDBRequest req,String service){
		boolean toReturn = false;
			try {
					DBConfig config = ZDBCacheAPI.getDBConfig(dbId, req);
					Object[] dbDet = config.getDBDetails();
					int createdByServiceIndex = 13;
					String createdByService = (String)dbDet[createdByServiceIndex];
					if(service.equalsIgnoreCase(createdByService)){
						toReturn = true;
					}
			} catch (Exception e) {
					e.printStackTrace();
			}
		return toReturn;
	}
	
	/**
	 * Returns "-1" when the file does not exist. Otherwise all lines are joined with no separator
	 * and the text between the first and second '=' is returned, so "id=ABC" gives "ABC" and
	 * "a=b=c" gives "b".
	 */
	public static String getDID(){
		
		InputStream didis = null;
		String did = "-1";
		BufferedReader reader = null;
		 
		try {
			
			File didFile = new File(didFileName);
			if(didFile.exists())
			{
				try {
					didis = new FileInputStream(didFileName);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
	 
				reader = new BufferedReader(new InputStreamReader(didis));
				StringBuilder out = new StringBuilder();
				while ((did = reader.readLine()) != null) out.append(did);
				// Content with no '=' makes the index lookup throw an
				// ArrayIndexOutOfBoundsException, which is not an IOException and so leaves the
				// method after the streams are closed.
				did = out.toString().split("=")[1];
				
				LOGGER.info("APlus DID :"+out.toString());
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(didis != null) {
				try{
					didis.close();
				} catch (Exception e) {
					LOGGER.log(Level.SEVERE, "Stack Trace : ",e);
				}
			}
			if (reader != null) {
				try {
				    reader.close();
				} catch (Exception e) {
					LOGGER.log(Level.SEVERE, "Stack Trace : ",e);
				}
			}
		}
		return did;
	}
	
	/**
	 * Builds a one-time schedule string three minutes from now as "HH,mm_NONE_day_month_year". For
	 * example, a current time of 11:42 gives hour and minute "11,45".
	 */
	public static String getOneTimeSchedulerFormatForSampleDB() throws Exception{
		long timeStamp = System.currentTimeMillis();
		LOGGER.log(Level.INFO," timeStamp :"+timeStamp);
        long minutesToMillis = TimeUnit.MINUTES.toMillis(3);
        timeStamp = timeStamp + minutesToMillis;
        String hourformat24 = (new SimpleDateFormat("HH:mm")).format(new Date(timeStamp)); //11:45
        String hourlyTime[] = hourformat24.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        // Calendar.MONTH is zero-based, so March is written as 2; the scheduler reading this
        // string must expect that.
        String scheduledTime = hourlyTime[0]+","+hourlyTime[1]+"_NONE_"+calendar.get(Calendar.DAY_OF_MONTH)+"_"+calendar.get(Calendar.MONTH)+"_"+calendar.get(Calendar.YEAR);
        LOGGER.log(Level.INFO,"scheduledTime :"+scheduledTime+" ### scheduledTime timeStamp :"+timeStamp);
		return scheduledTime;
	}
	
	/**
	 * Combines the request scheme with the machine's lowercased canonical host name and the
	 * reports port for that scheme, always including the port. It relies on portProps having been
	 * loaded earlier, because getPort does not load it.
	 */
	public static String getFQDNServerUrl(HttpServletRequest request) throws Exception {
		String fqdName = InetAddress.getByName( InetAddress.getLocalHost().getHostName() ).getCanonicalHostName().toLowerCase();
		String scheme = request.getScheme();
		return scheme+"://"+fqdName+":"+getPort(scheme.equals("https"));
	}
	
	/**
	 * Looks up the stored password for the admin email inside a new transaction and sets
	 * passwordStatus to true when one is found. The method only ever sets the flag to true, so a
	 * true result from an earlier call carries over to later calls.
	 */
	public static boolean getStatus() throws Exception{
		String adminEmailId = APIFactoryProvider.getZRGeneralUtil().getAdminUserEmail();
		String sql = SQLQueryAPI.getSQLString("GetPassword", new Object[][]{{"adminEmailId",adminEmailId}});
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				String password = (String) SQLQueryAPI.getFirstValue(sql,null);
				if(password != null){
					passwordStatus = true;
				}
				LOGGER.log(Level.INFO, "Password Changed? : " + passwordStatus);
				return true;
			}
		}, null);
		return passwordStatus;
	}
	
	/**
	 * Removes the password-change record for the admin email in its own transaction.
	 */
	public static void deletePasswordChangeStatus() throws Exception{
		String adminEmailId = APIFactoryProvider.getZRGeneralUtil().getAdminUserEmail();
		ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				SQLQueryAPI.executeUpdate("DeletePasswordChangeStatus", new Object[][]{{"adminEmailId",adminEmailId}}, null);
				LOGGER.log(Level.INFO, "Password change status deleted for admin user");
				return true;
			}
		}, null);
	}
	
	/**
	 * Splits the configured list on commas and needs an exact match with no trimming, so "a, b"
	 * matches "a" but not "b", because the second entry is " b".
	 */
	public static boolean isGalleryOptionEnabledForConnector(String connectorKey) throws Exception{
		String connectorNames = AppResources.getProperty("show.gallery.option.enabled.connectors");
		if((connectorNames!=null)&(connectorNames!="")){
			for (String actionName : connectorNames.split(",")){
				if(actionName.equals(connectorKey)){
					return true;
				}
			}	
		}
		return false;
	}
	
	/**
	 * Recomputes row counts for every table of the database inside one new transaction; a failure
	 * is logged and not rethrown.
	 */
	public static void updateRowCount(final Long dbId) {
		LOGGER.log(Level.INFO, "Updating row count for sampleDB - {0}", dbId);
		try {
			ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
				@Override
				public boolean executeCode(Object callBackData) throws Exception {
					ArrayList<Long> tableArray = getTablesForDBID(dbId);
					for (int i = 0; i < tableArray.size(); i++) {
						// Physical tables are named "t_" plus the table id, so id 42 updates table
						// "t_42".
						String tableName = "t_" + tableArray.get(i);
						String sql = SQLQueryAPI.getSQLString("UpdateRowCount", new Object[][] { { "TABLENAME", tableName }, { "DBID", dbId }, { "TABLEID", tableArray.get(i) } });
						SQLQueryAPI.executeUpdate(sql, null);
					}
					return true;
				}
			}, null);
			LOGGER.log(Level.INFO, "Successfully updated the row count for sampleDB - {0}", dbId);
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Updating row count for sampleDB - {0} failed", dbId);
			LOGGER.log(Level.SEVERE, "Exception ", e);
		}
	}

	/**
	 * Returns the first column of the table-id query, run through an adapter for this database,
	 * cast to a list of Longs.
	 */
	public static ArrayList<Long> getTablesForDBID(Long dbId) throws Exception {
		String sql = SQLQueryAPI.getSQLString("GetTableIds", new Object[][] { { "DBID", dbId } });
		ArrayList<Long> tableIds = (ArrayList<Long>)SQLQueryAPI.getAsList(sql,1, new RptSQLAdapter(dbId));
		return tableIds;
	}
	
	/**
	 * Reads the USE_WEEK_MODE property as an integer. A missing property gives 1, and any failure,
	 * including a non-numeric value, is logged and also gives 1.
	 */
	public static int getWeekStartDayPropVal(Long dbId, ZDBRequest req) {
		String weekStartDayProperty;
		try {
			weekStartDayProperty = ZDBCacheAPI.getDBConfig(dbId, req).getDBProp("USE_WEEK_MODE");
			int weekStartDay = weekStartDayProperty == null ? 1 : Integer.parseInt(weekStartDayProperty);
			return weekStartDay;
		} catch (Exception ex) {
			LOGGER.log(Level.WARNING, "Failed to get WeekStartDay because :: ", ex);
			return 1;
		}	
	}
}
