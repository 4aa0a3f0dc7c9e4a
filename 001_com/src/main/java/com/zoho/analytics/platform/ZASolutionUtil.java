/*
 * Resolves the solution context of a request, meaning the app a host or account belongs to, and
 * maps email addresses to user ids through the client portal API. getZASolution fills a JSON
 * parameter object and wraps it in a ZASolution, taking the data from platform app info found by
 * server name or account id, or only a ZAID from a plugin domain. A thread-local holds the current
 * solution, and the request-taking getters fall back to a request attribute cache and then to a
 * fresh lookup by host. handleSolutionOrg may replace the thread-local for client portal users,
 * then forwards to a 403 page when a user outside the service org opens a blocked landing page.
 */
package com.zoho.analytics.platform;

import com.adventnet.iam.ClientPortalAPI;
import com.adventnet.iam.IAMException;
import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.ServiceOrg;
import com.adventnet.iam.User;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.analytics.appaccount.ZAAppAccountAPI;
import com.zoho.db.zohoone.ZRSuite;
import com.zoho.reports.plugin.PluginConstants;
import com.zoho.sas.container.AppResources;
import com.zoho.zplatform.SolutionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public class ZASolutionUtil {
	private static Logger logger = Logger.getLogger(ZASolutionUtil.class.getName());
	public static final String SERVICE_SUB_DOMAIN_NAME = AppResources.getProperty("zanalytics.subdomain");
	public static final String VERTICALCRM_MAIN_DOMAIN_NAME = AppResources.getProperty("zvcrm.maindomain");
	public static final String VERTICALCRM_ACCTYPE_DISPLAY_NAME = "Vertical CRM";
	/**
	 * Path fragments that are refused to users outside the service org on a solution custom
	 * domain.
	 */
	private static final String[] BLOCK_LANDING_PAGES ={"/ZDBHome.cc","/ZDBDataSheetView.cc","/ZDBPricing.cc","/ZDBSlideshow.cc","/workspace/"};
	public static final List<Pattern>  BLOCK_LANDING_PAGES_REGEX = new ArrayList<Pattern>();
	static{
		for(String landingPage : BLOCK_LANDING_PAGES){
			// Each pattern allows an optional context prefix, then the page, then anything;
			// matches() needs the whole URI, so "/workspace/12" is caught by "/workspace/.*".
			BLOCK_LANDING_PAGES_REGEX.add(Pattern.compile("("+ZRSuite.REPORTS_CONTEXT_NAME+")?"+landingPage+".*"));
		}
	}
	
	/**
	 * Set per thread by setCurrentZASolution or handleSolutionOrg; a reused thread keeps the value
	 * until removeCurrentZASolution is called.
	 */
	private static final ThreadLocal<ZASolution> CURRENT_ZASOLUTION = new ThreadLocal<ZASolution>();

	/**
	 * Elements of the raw list must be Strings, or toArray throws ArrayStoreException; null or
	 * empty input gives an empty map.
	 */
	public static HashMap<String, Long> getZUIDsFromEmailIdsMap(ArrayList emailIds, String zaid, boolean needNonSolutionUserZUIDs) throws Exception {
		
		if (emailIds == null ||  emailIds.size() == 0) {
			return new HashMap<String, Long>();
		}

		String[] emailIdsStringArray = (String[]) (String[]) emailIds.toArray(new String[emailIds.size()]);

		return getZUIDsFromEmailIdsMap(emailIdsStringArray, zaid, needNonSolutionUserZUIDs);
	}

	/**
	 * A single batch call is tried first, and emails it does not return are simply absent from the
	 * map. Only when the batch call throws IAMException does it fall back to one lookup per email.
	 * There, unknown emails are skipped unless needNonSolutionUserZUIDs is set, in which case the
	 * id from checkAndReturnForNonZohoUserZuid is stored instead. The flag has no effect on the
	 * batch path.
	 */
	public static HashMap<String, Long> getZUIDsFromEmailIdsMap(String[] emailIds, String zaid, boolean needNonSolutionUserZUIDs)
			throws Exception {
		HashMap<String, Long> emailIdZUIDMap = new HashMap<String, Long>();
		if (emailIds == null || emailIds.length == 0) {
			return emailIdZUIDMap;
		}
		ClientPortalAPI clientPortalAPI = getClientPortalAPI(zaid);

		try {
                        List<User> usersList = clientPortalAPI.getUsers(zaid, emailIds);
			
			// The break after the first match means a user who owns several of the listed emails
			// is stored under only one of them.
			for (User user : usersList) {
				for (String emailId : emailIds) {
					if (user.containsEmail(emailId)) {
						emailIdZUIDMap.put(emailId, user.getZUID());
						break;
					}
				}
			}

		} catch (IAMException iamEx) {
			for (int i = 0, j = emailIds.length; i < j; i++) {
				String emailId = emailIds[i];

				logger.log(Level.FINE, "getZUIDsFromEmailIdsMap Email : {0}", emailId);

				logger.log(Level.FINE, "getZUIDsFromEmailIdsMap ZAAID : {0}", zaid);

				Long zuId = getZUIDbyEmail(zaid, emailId, clientPortalAPI);

				if (zuId == null) {
					logger.log(Level.SEVERE, "ZASolutionUtil.getZUIDsFromEmailIdsMap cannot get zuid : {0}",
							emailId);
					if (!needNonSolutionUserZUIDs) {
						continue;
					}
					zuId = ZDBZIDUtil.checkAndReturnForNonZohoUserZuid(emailId);
				}
				emailIdZUIDMap.put(emailId, zuId);
			}
		}
		
		return emailIdZUIDMap;
	}

	public static Long getZUIDbyEmail(String zaid, String email) throws Exception {
		return getZUIDbyEmail(zaid, email, getClientPortalAPI(zaid));
	}

	/**
	 * Returns null when the user is not found, because getUserbyEmail turns IAMException into
	 * null.
	 */
	public static Long getZUIDbyEmail(String zaid, String email, ClientPortalAPI clientPortalAPI) throws Exception {
		User user = getUserbyEmail(zaid, email, clientPortalAPI);
		if (user != null) {
			return user.getZUID();
		}
		return null;
	}

	public static User getUserbyEmail(String zaid, String email) throws Exception {
		ClientPortalAPI clientPortalAPI = getClientPortalAPI(zaid);
		return getUserbyEmail(zaid, email, clientPortalAPI);
	}

	private static User getUserbyEmail(String zaid, String email, ClientPortalAPI clientPortalAPI) throws Exception {
		try {
			// Only IAMException is swallowed; any other exception reaches the caller.
			return clientPortalAPI.getUser(zaid, email);
		} catch (IAMException iamEx) {
			return null;
		}
	}

	/**
	 * Like getZUIDsFromEmailIdsMap, this uses the batch call first; entries equal to
	 * "DUMMY_EMAILID" are skipped only in the per-email fallback, and users that are not found are
	 * left out.
	 */
	public static List<User> getUserListbyEmails(String zaid, String[] emailIds) throws Exception {
		List<User> usersList = new ArrayList<User>();

		if (emailIds == null || emailIds.length == 0) {
			return usersList;
		}

		ClientPortalAPI clientPortalAPI = getClientPortalAPI(zaid);
                
			try {
                                usersList = clientPortalAPI.getUsers(zaid, emailIds);
				
				
			}catch (IAMException iamEx) {
				for (int i = 0, j = emailIds.length; i < j; i++) {
					String emailId = emailIds[i];
					if(emailId.equals("DUMMY_EMAILID")){
						continue;
					}
					User user = getUserbyEmail(zaid, emailId, clientPortalAPI);
					if (user != null) {
						usersList.add(user);
					}
				}
			}
		

		return usersList;
	}

	public static ClientPortalAPI getClientPortalAPI(String zaid) throws Exception {
		return IAMProxy.getInstance().getClientPortalAPI(zaid);
	}
	
	public static String getZAIDFromAppDomainName(String appDomainName) {
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("appDomain", appDomainName);
		
		// Platform query type 1 looks up the app by its domain name.
		String resp = SolutionUtil.fetchAppInfoFromPlatform(1, paramsMap);
		
		if(resp == null || resp.isEmpty()) {
			return null;
		}

		JSONObject  json = null;
		try {
			json = new JSONObject(resp);
			json = json.getJSONObject("response");
			// Reads "zaid" from the nested "response" object; when the key is absent, optString's
			// default is returned rather than null.
			String zaid = json.optString("zaid");
			
			return zaid;
	    } catch (Exception e) {
	    	logger.log(Level.SEVERE, "JSON Exception occurred while fetching zaid");
	    	return null;
	    }
	}
	
	/**
	 * To get the Org/Solution details from serverName
	 */
	private static JSONObject getAppInfo(String serverName){
		HashMap<String, String> props = new HashMap<>();
		
		// Removes the analytics sub-domain label so the platform sees the app's own URL; with
		// sub-domain S, host "a.S.m" becomes "a.m".
		props.put("appUrl", serverName.replace("."+SERVICE_SUB_DOMAIN_NAME+".", "."));
		props.put("type", "url");
		
		String resp = SolutionUtil.fetchAppInfoFromPlatform(2, props);
		
		return (new JSONObject(resp));
	}
	
	/**
	 * To get the Org/Solution details from ZAAID
	 */
	private static JSONObject getAppInfo(long zaaid){
		
		// A null reply yields null, which getZASolution(long) uses to take the plugin path.
		String resp = SolutionUtil.getAppInfoByZAAID(zaaid);
		if(resp == null) {
			return null;
		}
		return (new JSONObject(resp));
	}
	
	public static String getZASolutionAppInfoZAID(long zaaid){
		// Chains account id to app info, app info to app domain name, and app domain name to ZAID.
		JSONObject appInfo = getAppInfo(zaaid);
		if (appInfo != null) {
			return getZAIDFromAppDomainName(appInfo.getString("APP_DOMAIN_NAME"));
		}
		return null;
	}
	
	/**
	 * Hosts under the solution analytics sub-domain get full app data, and exceptions from that
	 * lookup reach the caller. Plugin CNAME hosts get only a ZAID, and failures are logged. Any
	 * other host yields a ZASolution built from an empty parameter object.
	 */
	public static ZASolution getZASolution(String serverName){
		
		JSONObject solutionParam = new JSONObject();
		
		if(serverName.endsWith(ZASolutionHandler.SOLUTION_ANALYTICS_SUB_DOMAIN)) {
			JSONObject appInfo = getAppInfo(serverName);
			String zaid = getZAIDFromAppDomainName(appInfo.getString("APP_DOMAIN_NAME"));
			constructZASolutionJSONProp(zaid, appInfo, solutionParam);
		}
		else  if (serverName.endsWith(PluginConstants.SNOW_PLUGIN_CNAME)) {
			try{
				constructPluginJSONProp(ZDBDomainAPI.getZAIDFromDomainName(serverName), solutionParam);
			}
			catch(Exception e){
				logger.log(Level.SEVERE, "## Failed to construct Plugin JSON with serverName", e);
			}
		}
		
		ZASolution zaSolution = new ZASolution(solutionParam);
		return zaSolution;
	}
	
	public static ZASolution getZASolution(long zaaid){
		JSONObject appInfo = getAppInfo(zaaid);
		JSONObject solutionParam = new JSONObject();
		if (appInfo != null) {
			String zaid = getZAIDFromAppDomainName(appInfo.getString("APP_DOMAIN_NAME"));
			constructZASolutionJSONProp(zaid, appInfo, solutionParam);
		}
		else {
			try {
				// The admin lookup is skipped for -9753, the same value handleSolutionOrg compares
				// the service org id against.
				Long adminZuid = zaaid==-9753?null:ZAAppAccountAPI.getAdminZuid(zaaid);
				
				List<ZDBDomainMap> domainList = adminZuid != null ? ZDBDomainAPI.getDomainMapsForZuid(adminZuid) : null;
				// Only the first domain map of the admin is checked; an empty list throws, and the
				// exception is caught below and logged at INFO level.
				ZDBDomainMap dm = domainList != null ? domainList.get(0) : null;

				if (dm != null && dm.isPluginDomain()) {
					constructPluginJSONProp(dm.getZAID(), solutionParam);
				}
			}
			catch(Exception e) {
				logger.log(Level.INFO, "## Failed to construct Plugin JSON with zaaid", e);
			}
		}
		
		ZASolution zaSolution = new ZASolution(solutionParam);
		return zaSolution;
	}

	private static void constructPluginJSONProp(String zaid, JSONObject solutionParam) {
		 solutionParam.put("ZAID", zaid);
	}

	/**
	 * Derives the URLs from the app domain name; with app domain A, sub-domain S and main domain
	 * M, APPURL is "A.M" and ANALYTICS_SERVICE_URL is "A.S.M". getString throws JSONException if
	 * any of the app info keys is missing.
	 */
	private static void constructZASolutionJSONProp(String zaid, JSONObject appInfo, JSONObject solutionParam) {
		String appDomainName = appInfo.getString("APP_DOMAIN_NAME");
		solutionParam.put("ZAID", zaid);
		solutionParam.put("APPNAME", appInfo.getString("APP_NAME"));
		solutionParam.put("APPDOMAINNAME", appDomainName);
		solutionParam.put("APPURL", appDomainName + "." + VERTICALCRM_MAIN_DOMAIN_NAME);
		solutionParam.put("ANALYTICS_SERVICE_URL", appDomainName + "." + SERVICE_SUB_DOMAIN_NAME + "." + VERTICALCRM_MAIN_DOMAIN_NAME);
		solutionParam.put("APPLOGO_URL", appInfo.getString("LOGO_URL"));
		solutionParam.put("ISSOLUTIONCUSTOMDOMAIN", true);
		solutionParam.put("APPINFO", appInfo);
		solutionParam.put("SUPPORT_EMAIL", appInfo.getString("EMAIL"));
	}
	
	public static ZASolution getCurrentZASolution() {
		return CURRENT_ZASOLUTION.get();
	}
	
	/**
	 * Lookup order is the thread-local, then the cached request attribute, then a new lookup by
	 * domain name that is stored in the request; the thread-local itself is never set here.
	 */
	public static ZASolution getCurrentZASolution(ZDBRequest request) {
		if(getCurrentZASolution() == null){
			if(request.getAttribute("ZASOLUTION_INSTANCE") == null){
				ZASolution zaSolution = getZASolution(request.getDomainName());
				request.setAttribute("ZASOLUTION_INSTANCE",zaSolution);
				return zaSolution;
			}
			else{
				return (ZASolution)request.getAttribute("ZASOLUTION_INSTANCE");
			}
		}
		return getCurrentZASolution();
	}
	
	/**
	 * Same order as the ZDBRequest version, but keyed by the servlet server name, using the same
	 * "ZASOLUTION_INSTANCE" attribute.
	 */
	public static ZASolution getCurrentZASolution(HttpServletRequest httpServletRequest){
		if(getCurrentZASolution() == null){
			if(httpServletRequest.getAttribute("ZASOLUTION_INSTANCE") == null){
				ZASolution zaSolution = getZASolution(httpServletRequest.getServerName());
				httpServletRequest.setAttribute("ZASOLUTION_INSTANCE",zaSolution);
				return zaSolution;
			}
			else{
				return (ZASolution) httpServletRequest.getAttribute("ZASOLUTION_INSTANCE");
			}
		}
		return getCurrentZASolution();
	}
	
	public static String getCurrentZASolutionZAID() {
		ZASolution zaSolution = getCurrentZASolution();
		if(zaSolution == null) {
			// When no solution is set, it logs the thread name and full stack trace to show which
			// caller ran without a context, then returns null.
			StringBuilder sb = new StringBuilder();
			sb.append(Thread.currentThread().getName());
			for(StackTraceElement stElm : Thread.currentThread().getStackTrace()) {
				sb.append(stElm.toString());
				sb.append("\n");
			}
			logger.log(Level.SEVERE, "ZASolutionUtil.getCurrentZASolutionZAID() is null... StackTrace : {0}",sb.toString());
			return null;
		}
				
		return zaSolution.getZAID();
	}
	
	public static String getCurrentZASolutionZAID(ZDBRequest request) {
		// Unlike the no-argument version, this builds a solution on demand, so it does not hit the
		// null branch above.
		return getCurrentZASolution(request).getZAID();	
	}

	public static void setCurrentZASolution(ZASolution zaSolution) {
		CURRENT_ZASOLUTION.set(zaSolution);
	}
		
	public static void removeCurrentZASolution(){
		CURRENT_ZASOLUTION.remove();
	}
	
	private static boolean isUserAllowedToAccessResource(String requestURI,long zuid,ZASolution zaSolution)throws Exception{
		// Blocks only when all of these hold: the host is a solution custom domain, the user is
		// not public, the user is in no service org for the ZAID, and the URI matches a blocked
		// pattern.
		if(zaSolution.isSolutionCustomDomain()){
			if(!ZDBSecurityAPI.isPublicUser() && !isPartOfServiceOrg(zuid,zaSolution.getZAID())){
				for(int i=0,j=BLOCK_LANDING_PAGES_REGEX.size();i<j;i++){
					if(BLOCK_LANDING_PAGES_REGEX.get(i).matcher(requestURI).matches()){
						return false;
					}
				}
			}
		}
		return true;
	}
	
	private static boolean isPartOfServiceOrg(long zuid, String zaid) throws Exception{
		List<ServiceOrg> serviceOrgList = ZDBServiceOrgAPI.getOrgListForUSer(zuid, zaid);
		return (serviceOrgList.size() == 0 ?  false : true);
	}
	
	public static void handleSolutionOrg(HttpServletRequest request,HttpServletResponse response)throws Exception{
		
		long currentZuid = ZDBSecurityAPI.getZUID();
		
		// On on-premise builds, processing stops early for the zuid -20.
		if(currentZuid == -20L && ZDBUtil.IS_ONPREMISE_BUILD){
			return;
		}
			
		User user = ZDBZIDUtil.getIamUser(currentZuid);
		// A client portal user on a host that is not a solution domain, and whose domain map is
		// not a custom domain, gets the solution of their own service org placed in the
		// thread-local.
		if(user != null && user.isClientPortalUser() && !getCurrentZASolution(request).isSolutionCustomDomain()){
			ZDBRequest req = new ZDBRequestHttpImpl(request);
			if(!req.getDomainMap().isCustomDomain()){
				Long zaaid = ZDBServiceOrgAPI.getIfZsoIdExist(currentZuid);
				if(zaaid != -9753L){
					ZASolution zaSolution = ZASolutionUtil.getZASolution(zaaid.longValue());
					ZASolutionUtil.setCurrentZASolution(zaSolution);
				}	
			}		
		}
		
        // The access check reads the thread-local, so any solution set just above takes effect
        // here.
        if(!isUserAllowedToAccessResource(request.getRequestURI(),currentZuid,ZASolutionUtil.getCurrentZASolution())){
		   RequestDispatcher rd = request.getRequestDispatcher("/ErrorPage?__ZDB_HTTP_ERROR_CODE=403");
           // A forward after the response is committed would throw IllegalStateException, so it is
           // skipped then and the request goes on unblocked.
           if(rd != null && !response.isCommitted()){	
        	   rd.forward(request, response);
           }
	    }
	}
}
