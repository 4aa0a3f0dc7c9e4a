/*
 * Supplies per-group connector settings and the user checks built on them, read from one JSON
 * document that the static initializer loads for the whole class. A subclass passes its group name
 * to the constructor. Each lookup goes through throwIfNotValidService, so a service from another
 * group is rejected. getValue then looks in the service's "sub_" block, then the group block, then
 * the shared "common" block. getValueFromSysProp first checks two global settings before falling
 * back to getValue. Callers use these values to derive user status, schedule choices, plan
 * connector limits and the JSON objects sent to the client.
 */
package com.zoho.reports.connector;

import com.adventnet.zoho.db.api.ClientAPIRequest;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.security.ZRDefaultUserHandler;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBTimeZoneUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.adventnet.zoho.payments.ZDBPaymentCache;
import com.adventnet.zoho.payments.ZDBPaymentUtil;
import com.adventnet.zoho.payments.ZDBPricingConstants;
import com.adventnet.zoho.payments.ZDBTrialUser;
import com.zoho.analytics.platform.ZASolutionUtil;
import com.zoho.sas.container.AppResources;

import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * The implemented interfaces supply constants used here unqualified, such as COMMON_JSON_FILEPATH
 * and the CONNECTOR_FILE_DIR returned by getFileDir.
 */
public abstract class ConnectorCommonInfo implements ConnectorConstants, ZDBPricingConstants {
	private static final Logger LOGGER = Logger.getLogger(ConnectorCommonInfo.class.getName());

	/**
	 * Group name set once by the constructor. It is the top-level key into JSONINFO, and
	 * throwIfNotValidService matches every requested service against it.
	 */
	private String group;

	/**
	 * Parsed once when the class loads and shared by every instance of every subclass. Its
	 * top-level keys are group names plus "common", which getValue uses as the last fallback.
	 */
	private static final JSONObject JSONINFO;

	/**
	 * Built by loadIntegDefJsonLoader during construction. getModuleDetails and getModVsFldDet
	 * read module and field details from it.
	 */
	protected JSONDefaultLoader jsonLoader;
	
	static {
		// A RuntimeException thrown from a static initializer surfaces as
		// ExceptionInInitializerError. Later uses of the class then fail with
		// NoClassDefFoundError, so a missing or malformed file disables every connector group, not
		// just one.
		try(InputStream is = new FileInputStream(COMMON_JSON_FILEPATH)) {
			JSONINFO = new JSONObject(IOUtils.toString(is));
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, "Common Info Initization Error -> ", ex);
			throw new RuntimeException(ex);
		}
	}

	/**
	 * group must be assigned before loadIntegDefJsonLoader, because the loader reads getGroup()
	 * and the service list that comes from it. Overrides of getJSONServiceList also run here,
	 * before any subclass field initializers have executed.
	 */
	public ConnectorCommonInfo(String group) {
		this.group = group;
		loadIntegDefJsonLoader();
	}
	
	public String getGroup() {
		return this.group;
	}
	
	public String getTemplateDBIdKey(String service) {
		return "conn."+service+".template.dbid";
	}
	
	/**
	 * A missing "template.dbid" in every layer gives -1. A value present but not numeric throws
	 * NumberFormatException.
	 */
	public long getTemplateId(String service) throws Exception {
		Object dbIdObj = getValueFromSysProp("template.dbid", service);
		return dbIdObj == null ? -1 : Long.parseLong(String.valueOf(dbIdObj));
	}
	
	public String getAdminPage(ZDBRequest req) {
		return "/connector/admin/ConnectorAdminPage.jsp";
	}
	
	public abstract String[] getInitialFetchSchDetails();
	public abstract String[] getSyncFetchSchDetails();
	public abstract String[] getSyncNowSchDetails();
	public abstract ConnectorDBInfo getConnectorDBInfo(long connDbInfoId, ZDBRequest req) throws Exception;

	public String getConnectorAddOnName(String service) throws Exception {
		return (String)getValue("getConnectorAddOnName", service);
	}
	
	/**
	 * Looks up the key "zrpt.connector.js.<service>" and turns a null translation into an empty
	 * string, so callers never get null.
	 */
	public String getDisplayName(ZDBRequest req, String service) {
		String key = "zrpt.connector.js."+service;
		String displayName = I18NAPI.g(req,key);
		return displayName != null ? displayName : "";
	}

	/**
	 * Yields 0 when the key is absent or mapped to JSON null. Any stored value, number or string,
	 * is parsed through its string form.
	 */
	public long getConnectorPlanID(String service) throws Exception {
		Object value = getValue("getConnectorPlanID", service);
		return value == null ? 0L : Long.parseLong(String.valueOf(value));
	}
	
	/**
	 * Calling this again replaces the loader. Any parse failure is rethrown as
	 * INTEG_DEFAULTS_PARSE_ERROR with the group name as its argument.
	 */
	public void loadIntegDefJsonLoader() {
		try {
			this.jsonLoader = new JSONDefaultLoader(getGroup(), getJSONServiceList());
		} catch(Exception ex) {
			throw new ZDBException(ConnectorErrorCodes.INTEG_DEFAULTS_PARSE_ERROR, new Object[]{getGroup()}, ex);
		}
	}
	
	public LinkedHashMap<String, JSONDefaultLoader.Module> getModuleDetails(String service) {
		return this.jsonLoader.getModIdVsModDetails(service);
	}
	
	public LinkedHashMap<String, LinkedHashMap<String, JSONDefaultLoader.Field>> getModVsFldDet(String service) {
		return this.jsonLoader.getModIdVsFieldDetsmap(service);		
	}

	public boolean isSkipMailToUser(ZDBRequest req, String service) throws Exception {
		return ZDBGlobalSettings.isNewImplmn(req.getZUID(), "conn."+service+".stop.failure.mails");
	}

	/**
	 * If no layer defines "syncnow.count", String.valueOf(null) yields "null" and parseInt throws
	 * NumberFormatException. getMaxFailureCnt and getMinFailureCount below behave the same way for
	 * their keys.
	 */
	public int getSyncNowCnt(String service) throws Exception {
		String SyncNowCount = String.valueOf(getValueFromSysProp("syncnow.count", service));

		return Integer.parseInt(SyncNowCount);
	}
	
	public int getMaxFailureCnt(String service) throws Exception{
		String failureMaxCount = String.valueOf(getValueFromSysProp("failure.count.max", service));

		return Integer.parseInt(failureMaxCount);
	}
	
	public int getMinFailureCount(String service) throws Exception{
		String failureMinCount = String.valueOf(getValueFromSysProp("failure.count.min", service));

		return Integer.parseInt(failureMinCount);
	}
	
	/**
	 * Two below the configured maximum. For example, with "failure.count.max" = 5 the warning
	 * threshold is 3.
	 */
	public int getWarningFailureCount(String service) throws Exception {
		return getMaxFailureCnt(service) - 2;
	}
	
	/**
	 * Needs a comma-separated "enabled.dc" value. With "US,EU", a default domain whose constant is
	 * "EU" passes, provided neither the request domain nor the current solution uses a custom
	 * domain. A missing value makes split throw NullPointerException.
	 */
	public boolean isEnabled(ZDBRequest req, String service) throws Exception {
		ZDBDomainMap dm = ZDBDomainAPI.getDefaultInst(req);
		String enabledDcs = (String) getValueFromSysProp("enabled.dc", service);
		List<String> dcList = Arrays.asList(enabledDcs.split(","));
		return dcList.contains(dm.getDomainConstant()) && !req.getDomainMap().isCustomDomain() && !ZASolutionUtil.getCurrentZASolution().isSolutionCustomDomain();
	}	
	
	/**
	 * Hook for the constructor's loader. The base version returns exactly the group's "services"
	 * list.
	 */
	public ArrayList<String> getJSONServiceList() throws Exception {
	 	return getServiceList();
	}
	
	/**
	 * Splits the group's "services" string on commas without trimming. "a,b" gives [a, b], while
	 * "a, b" keeps the leading space in " b". A missing group or key is rethrown as
	 * RuntimeException.
	 */
	public ArrayList<String> getServiceList() {
		try {
			JSONObject connJson = JSONINFO.getJSONObject(getGroup());
			String services = connJson.getString("services");
			return new ArrayList<String>(Arrays.asList(services.split(",")));
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	
	public String getEnableKey(String service) {
		return "conn."+service+".integ.enable";
	}
	
	public String getFileDir() {
		return ConnectorConstants.CONNECTOR_FILE_DIR;
	}

	/**
	 * Builds the per-user property name "<service>_demo_dlg" that both isShowDemoDlg and
	 * updateShowDemoDlg share.
	 */
	private String getShowDlg(String service) throws Exception {
		return service+"_demo_dlg";
	}

	/**
	 * An unset property counts as "true", so the demo dialog shows until updateShowDemoDlg writes
	 * a value.
	 */
	public boolean isShowDemoDlg(ZDBRequest req, String service) throws Exception {
		return Boolean.parseBoolean(ZDBUserProps.getUserProp(getShowDlg(service), req, "true"));
	}
	
	/**
	 * Normally stores "false" to stop the dialog. An on-premise build with a multi-client service
	 * keeps it at "true", so the dialog keeps showing there.
	 */
	public void updateShowDemoDlg(ZDBRequest req, String service) throws Exception {
		String propVal = "false";
		if(ZDBUtil.IS_ONPREMISE_BUILD && this.isMultiClientModel(service)) {
			propVal = "true";
		}
		ZDBUserProps.updateUserProp(getShowDlg(service), propVal, req);
	}

	public boolean isFreshUser(ZDBRequest req, String service) throws Exception {
		return getUserStatus(req, service) == 0;
	}

	public boolean isExpiredUser(ZDBRequest req, String service) throws Exception {
		return getUserStatus(req, service) == 2;
	}
	
	public boolean isOrgBasedModel(String service) throws Exception {
		return (boolean) getValue("isOrgBasedModel", service);
	}
	
	/**
	 * Status codes are 0 fresh, 1 purchased or allowed, 2 expired, 3 trial and -1 any other state.
	 * isFreshUser, isExpiredUser, getUserInfo and checkAndThorwIfUserCanSetup all decode these
	 * numbers. When the org lookup returns -9753, the method returns 0 without consulting the
	 * add-on or service records.
	 */
	public int getUserStatus(ZDBRequest req, String service) throws Exception{
		boolean nonamespaceuser = ZDBServiceOrgAPI.getIfZsoIdExist(req.getZUID()) == -9753L;
		if(nonamespaceuser) {
			return 0;
		}
		// Add-on services take their status from ConnectorAddOn; all others go through
		// ZRConnectorService in the else branch.
		if(isAddonModel(service)) {
			ConnectorAddOn connAddOn = new ConnectorAddOn(req.getZUID(), req, service);
			boolean isConnectorPurchased = connAddOn.isConnectorPurchased();
			// The trial test comes before the purchase test. A trial user of an org-based service
			// therefore gets 3 even if the add-on is purchased.
			if(ZDBTrialUser.isTrialUser(req.getZUID(), req) && isOrgBasedModel(service)){
				return 3;
			}
			if(isConnectorPurchased) {
				return 1;
			} else if(connAddOn.getStatus() == 0) {
				return 0;
			} else if(connAddOn.getStatus() == 2) {
				return 2;
			} else {
				return -1;
			}
		}
		else {
			// Same status mapping as the add-on branch, without the trial case, so this path never
			// returns 3.
			ZRConnectorService zrConnectorService = new ZRConnectorService(req, req.getZUID(), service);
			boolean isConnectorAllowed = zrConnectorService.isConnectServiceAllowed();
			if(isConnectorAllowed) {
				return 1;
			} else if(zrConnectorService.getStatus() == 0) {
				return 0;
			} else if(zrConnectorService.getStatus() == 2) {
				return 2;
			} else {
				return -1;
			}
		}
	}


	/**
	 * Like every boolean flag read through getValue, a key absent from all three JSON layers, or
	 * set to null, makes the unboxing cast throw NullPointerException. Each service therefore
	 * needs the flag defined in its sub block, its group or "common".
	 */
	public boolean isConnectorHistoryReq(String service) throws Exception{
		return (boolean) getValue("isConnHistoryReq", service);
	}

	public boolean isCustomFieldsSupport(String service) throws Exception{
		return (boolean) getValue("isCustomFieldsSupport", service);
	}
	
	public boolean isDelSyncFile(ZDBRequest req, String service) throws Exception{
		return ZDBGlobalSettings.isNewImplmn(req.getZUID(), "conn."+service+".syncfiles.delete");
	}

	/**
	 * The global setting supplies the default (itself defaulting to "100"), and a per-user
	 * property "<service>.max.allowed.fields" overrides it. A user value of "250" wins over a
	 * global "100".
	 */
	public int getMaxFieldCount(ZDBRequest req, String service) throws Exception {
		String defMaxAllowedFields = ZDBGlobalSettings.get("conn."+service+".max.allowed.fields", "100");
		return Integer.parseInt(ZDBUserProps.getUserProp(service+".max.allowed.fields", req, defMaxAllowedFields));
	}

	/**
	 * LinkedHashMap keeps insertion order, so options appear shortest interval first. In QA mode
	 * "15_Minutes" and "1_hours" lead, "2_hours" appears only with the per-user flag, and
	 * "instant" is always last.
	 */
	public LinkedHashMap<String,String> getSchOptions(ZDBRequest req, boolean qaMode, String service) throws Exception{

		LinkedHashMap<String, String> schOptions = new LinkedHashMap<String, String>();

		if(getPeriodicSyncAllowedForUser(req,service)){
			if(qaMode) {
				schOptions.put("15_Minutes", "Every 15 minutes");
				schOptions.put("1_hours", "One hour");
			}
			if(isPeriodicSyncOnReq(req, service)) {
				schOptions.put("2_hours", I18NAPI.g(req, "zrpt.schsettings.2hour"));
			}

			schOptions.put("3_hours", I18NAPI.g(req, "zrpt.schsettings.3hour"));
			schOptions.put("6_hours", I18NAPI.g(req, "zrpt.schsettings.6hour"));
			schOptions.put("12_hours", I18NAPI.g(req, "zrpt.schsettings.12hour"));
		}

		if(isInstantSyncAvl(req, service)) {
			schOptions.put("instant", I18NAPI.g(req, "zrpt.schsettings.instant"));
		}
		return schOptions;
	}
	
	/**
	 * Same rules as getSchOptions in client form. A free-plan user without the override in a
	 * service that allows instant sync gets scheduleTypes ["daily","instant","none"] and an empty
	 * hourlyTypes array. "daily" is always first and "none" always last.
	 */
	public JSONObject getClientSchOptions(ZDBRequest req, boolean qaMode, String service) throws Exception {
		JSONArray scheduleTypes = new JSONArray();
		JSONArray hourlyTypes = new JSONArray();
		JSONObject clientSchOptions = new JSONObject();

		// Adding Daily by default
		scheduleTypes.put("daily");
		if(getPeriodicSyncAllowedForUser(req,service)){
			scheduleTypes.put("hours");
			
			if (qaMode) {
				hourlyTypes.put("1/4");
				hourlyTypes.put("1");
			}
			if(isPeriodicSyncOnReq(req, service)) {
				hourlyTypes.put("2");
			}
			hourlyTypes.put("3");
			hourlyTypes.put("6");
			hourlyTypes.put("12");
		}

		if(isInstantSyncAvl(req, service)){
			scheduleTypes.put("instant");
		}
		
		// Adding None by default
		scheduleTypes.put("none");

		clientSchOptions.put("scheduleTypes", scheduleTypes);
		clientSchOptions.put("hourlyTypes", hourlyTypes);

		return clientSchOptions;
	}

	public boolean isPeriodicSyncOnReq(ZDBRequest req, String service) throws Exception {
		String key = "conn."+service+".custom.periodic.sync.allowed";
		return ZDBGlobalSettings.isNewImplmn(req.getZUID(), key);
	}

	/**
	 * && binds tighter than ||, so the expression means (not free, not basic and not trial) OR
	 * override. A free-plan user whose "<service>.hourlyschedule.enable" property is "true" is
	 * therefore still allowed periodic sync.
	 */
	public boolean getPeriodicSyncAllowedForUser(ZDBRequest req, String service) throws Exception {

    	return !ZDBPaymentAPI.isFreePlan(req.getZUID(), req) && !ZDBPaymentAPI.isBasicPlan(req.getZUID(), req) &&
    				!ZDBTrialUser.isTrialUser(req.getZUID(), req) || "true".equals(ZDBUserProps.getUserProp(getHourlySchRestrictionSkipKey(service), req.getZUID()));

	}

	public String getCleanupMsg(ZDBRequest req) {
		return I18NAPI.g(req, "zrpt.conn.cleanup.commonmsg");
	}

	/**
	 * Adds a database-level check to isEnabled. The caller must own the database without being its
	 * admin.
	 */
	public Boolean isEnabledInDB(ZDBRequest req, Long dbId, String service) throws Exception {
		return isEnabled(req, service) && !req.getDomainMap().isCustomDomain() && ZDBSecurityAPI.isDBOwnerAndNotDBAdmin(dbId, req);
	}

	/**
	 * Keys are month counts: 3, 6 and 12. HashMap iteration order is not guaranteed, so consumers
	 * that need order must sort by key.
	 */
	public HashMap<Integer,String> getFetchFromOpts(ZDBRequest req){
		HashMap<Integer,String> map = new HashMap<Integer, String>();
		map.put(3,I18NAPI.g(req, "zrpt.conn.js.fetchdata.last3months"));
		map.put(6,I18NAPI.g(req, "zrpt.conn.js.fetchdata.last6months"));
		map.put(12,I18NAPI.g(req, "zrpt.conn.js.fetchdata.last1year"));
		return map;
	}

	/**
	 * Key 0 means no cleanup. The other keys are month counts, as in getFetchFromOpts.
	 */
	public HashMap<Integer,String> getCleanupOpts(ZDBRequest req){
		HashMap<Integer,String> map = new HashMap<Integer, String>();
		map.put(0,I18NAPI.g(req, "zrpt.conn.cleanupsettings.nocleanup"));
		map.put(3,I18NAPI.g(req, "zrpt.conn.cleanupsettings.3months"));
		map.put(6,I18NAPI.g(req, "zrpt.conn.cleanupsettings.6months"));
		map.put(12,I18NAPI.g(req, "zrpt.conn.cleanupsettings.1year"));
		return map;
	}
	
	public String getClientNameMsg(ZDBRequest req) {
		return I18NAPI.g(req, "zrpt.conn.connname");
	}
	
	public boolean isAuthReq(String service) throws Exception {
		return (boolean) getValue("isAuthReq", service);
	}

	public boolean isModStatusReq(String service) throws Exception {
		return (boolean) getValue("isModStatusReq", service);
	}

	public boolean isCustomModuleCreationAvbl(String service) throws Exception {
		return (boolean) getValue("customModuleCreationAvbl", service);
	}

	public boolean delConnOpt(String service) throws Exception {
		return (boolean) getValue("delConnOpt", service);
	}

	public boolean isSubNameAvbl(String service) throws Exception {
		return (boolean) getValue("isSubNameAvbl", service);
	}

	public boolean isSyncNowAvbl(String service) throws Exception {
		return (boolean) getValue("isSyncNowAvbl", service);
	}
	
	public DateFormat getDateFormat() {
		return DateFormat.getDateTimeInstance();
	}
	
	public boolean isTimeZoneReq(String service) throws Exception {
		return (boolean) getValue("isTimeZoneReq", service);
	}
	public boolean isSchTypeReq(String service) throws Exception {
		return (boolean) getValue("isSchTypeReq", service);
	}
	
	public boolean isNextSchTimeReq(String service) throws Exception {
		return (boolean) getValue("isNextSchTimeReq", service);
	}
	
	public boolean hasExtraInfo(String service) throws Exception {
		return (boolean) getValue("hasExtraInfo", service);
	}
	
	public boolean isModuleSelectionAvbl(String service) throws Exception {
		return (boolean) getValue("isModuleSelectionAvbl", service);
	}
	
	public boolean issubEntitySelAvbll(String service) throws Exception {
		return (boolean) getValue("issubEntitySelAvbll", service);
	}

	/**
	 * The base class returns null, which makes getCommonInfoObject leave out
	 * "max_subentities_allowed".
	 */
	public Integer maxSubEntitiesAllowed(ZDBRequest req) throws Exception {
		return null;
	}
	
	public boolean isFetchFromEnabled(String service) throws Exception {
		return (boolean) getValue("isFetchFromEnabled", service);
	}
	
	public boolean isCleanupEnabled(String service) throws Exception {
		return (boolean) getValue("isCleanupEnabled", service);
	}
	
	public boolean isFetchFromNeeded(String service) throws Exception {
		return (boolean) getValue("isFetchFromNeeded", service);
	}
	
	public boolean isCleanupNeeded(String service) throws Exception {
		return (boolean) getValue("isCleanupNeeded", service);
	}
	
	public boolean isDataTimeZoneSelAvbl(String service) throws Exception {
		return (boolean) getValue("isDataTimeZoneSelAvbl", service);
	}
	
	public boolean isSyncDisable(Long zuId, String service) throws Exception {
		return ZDBGlobalSettings.isNewImplmn(zuId, "conn."+service+".disablesync");
	}

	/**
	 * Inverted flag: the result is true unless the user is in the "skip.format.zuid" rollout for
	 * this service.
	 */
	public boolean updateFormat(Long zuId, String service) throws Exception {
		return !ZDBGlobalSettings.isNewImplmn(zuId, "conn."+service+".skip.format.zuid");
	}

	public String getHourlySchRestrictionSkipKey(String service) {
		return service+".hourlyschedule.enable";
	}
	/**
	 * Unboxing the map result throws NullPointerException for any plan name not in
	 * PLANVSCONNCOUNT. Integer.MAX_VALUE is the "unlimited" value that the downgrade and upgrade
	 * methods test for.
	 */
	public int getNumOfConnInAPlan(String toPlan) {
		return PLANVSCONNCOUNT.get(toPlan);
	}

	public int getNumOfConnForTrialPlan(String service) throws Exception{
		return (int)getValue("getNumOfConnForTrialPlan",service);
	}
	
	public void checkIfUserCanSetup(ZDBRequest req, String service, Long dbId, String portalName, String portalId) throws Exception{
		checkAndThorwIfUserCanSetup(req.getZUID(), req, service);
	}
	
	/**
	 * Three outcomes: a plan limit error, an expired add-on error, or a free-user error. Returning
	 * normally means setup may go ahead. When the org lookup returns -9753, the count is taken as
	 * 0 and the default handler's plan id is used.
	 */
	public void checkAndThorwIfUserCanSetup(long zuId, ZDBRequest req, String service) throws Exception{
		boolean nonamespaceuser = ZDBServiceOrgAPI.getIfZsoIdExist(req.getZUID()) == -9753L;
		Long planId = nonamespaceuser ? Long.valueOf(ZRDefaultUserHandler.PLANID) : ZDBPaymentAPI.getUserPlanId(zuId,req);
		int count = nonamespaceuser ? 0 : ConnectorUtil.getConnectorsForUser(zuId, service, 0).size();
		boolean isFreePlan = ZDBPaymentAPI.isFreePlan(zuId,planId.longValue());
		String planName = ZDBPaymentCache.getPlanName(planId);
		ZDBTrialUser.isTrialUser(zuId, req);
		ZDBDomainMap dm = req.getDomainMap();
		// With the "Free" limit of 1, a user who already has one live connector fails here. Under
		// "Recruits_Free" the limit is 0, so this check throws even at count 0.
		if(count >= getNumOfConnInAPlan(planName)) {
			 throw new ZDBException(ConnectorErrorCodes.CONN_LIMIT_EXCEEDS_FOR_A_PLAN,null,null);
		}
		else if(!isFreePlan && !isFreshUser(req,service) || ZDBDomainAPI.getDefaultInst(req).isStorePaymentService()) {
			if(!nonamespaceuser && isExpiredUser(req,service)) {
				throw new ZDBException(ConnectorErrorCodes.ADDON_EXPIRED, new Object[]{getDisplayName(req,service)}, null, req.getZUID());
			}
		} else {
			throw new ZDBException(ConnectorErrorCodes.FREE_USER_NOT_ALLOWED, new Object[]{getDisplayName(req,service), dm.getProductName(req)}, null);
		}
	}
	
	/**
	 * Returns the live connectors beyond the target plan's limit, or nothing for a null or
	 * unlimited plan. The code assumes getConnectorsForUser's order decides which ones are kept.
	 */
	public List<Long> getDowngradeDeleteList(ZDBRequest req, long zuId, String toPlanName, String service) throws Exception {

		if(toPlanName == null){
			return new ArrayList<Long>();
		}
		ArrayList<Long> connDBIds = new ArrayList<Long>(ConnectorUtil.getConnectorsForUser(zuId,service, 0));

		int count = getNumOfConnInAPlan(toPlanName);


		if(count == Integer.MAX_VALUE){
			return new ArrayList<Long>();
		}
		// Example: three live connectors [a,b,c] moving to "Free" (limit 1) gives subList(1,3) =
		// [b,c]. Two connectors under "Basic" return early above as an empty list.
		return (!connDBIds.isEmpty() && connDBIds.size() > count) ? connDBIds.subList(count,connDBIds.size()): connDBIds;
	}
	
	
	/**
	 * Picks connectors fetched with status argument 2 that may come back under the target plan. An
	 * unlimited plan returns all of them. A limited plan returns an empty list once the live
	 * (status 0) connectors already fill the limit.
	 */
	public List<Long> getUpgradeListForAPlan(ZDBRequest req, long zuId, String toPlan, String service) throws Exception {

		List<Long> connDBIds = new ArrayList<Long>();
		if(toPlan == null){
			return new ArrayList<Long>();
		}
		connDBIds = new ArrayList<>(ConnectorUtil.getConnectorsForUser(zuId, service, 2));
		int count = getNumOfConnInAPlan(toPlan);
		if(count != Integer.MAX_VALUE) {
			ArrayList<Long> liveConnDBIds = new ArrayList<Long>(ConnectorUtil.getConnectorsForUser(zuId,service, 0));
			if(liveConnDBIds.size() >= count) {
				return new ArrayList<Long>();
			}
		}
		if(count == Integer.MAX_VALUE) {
			return connDBIds;
		} else {
			// Trims to the first `count` entries. With limit 1, no live connectors and candidates
			// [a,b,c], the tail [b,c] is removed and [a] remains. The tail is copied first because
			// removeAll cannot take a view of the list it is changing.
			if(!connDBIds.isEmpty() && connDBIds.size() > count) {
				ArrayList<Long> arr = new ArrayList<Long>(connDBIds.subList(getNumOfConnInAPlan(toPlan),connDBIds.size()));
				connDBIds.removeAll(arr);
			}
			return connDBIds;
		}
	}
	
	public String getModDetsTableHeader(ZDBRequest req) throws Exception {
		return I18NAPI.g(req,"zrpt.conn.tablessummary");
	}

	public String getLastFetchTimeString(ZDBRequest req) throws Exception {
		return I18NAPI.g(req,"zrpt.conn.js.lastfetchedtime");
	}

	public String getTableNameString(ZDBRequest req) throws Exception {
		return I18NAPI.g(req,"zrpt.conn.js.tablename");
	}
	
	public Long getFetchInterval(String service) throws Exception {
		String intravalStr = String.valueOf(getValueFromSysProp("sync.interval.time", service));
		return Long.parseLong(intravalStr);
	}

	/**
	 * The lookup returns the key itself when no translation exists. That echo is treated as
	 * "missing", and the generic reports help link is returned instead.
	 */
	public String getHelpLink(ZDBRequest req, String service) throws Exception{
		String key = "zrpt.conn.js."+service+".help";
		String link = I18NAPI.getValForRequest(req, key);
		if(key.equals(link)) {
			return I18NAPI.getValForRequest(req, "zrpt.links.js.reportshelp");
		}
		return link;
	}
	
	public boolean isInstantSyncAvl(ZDBRequest req, String service) throws Exception {
		return (boolean) getValue("isInstantSyncAvl", service);
	}
	
	public long getSyncWaitTimeInterval(String service) throws Exception {
		
		String intravalStr = String.valueOf(getValueFromSysProp("sync.wait.interval", service));
		return Long.parseLong(intravalStr);
	}

	/**
	 * Status 4 and 5 share the "sync in progress" text. Any status outside 0–8 returns null.
	 */
	public String getDBStatus(ZDBRequest req,int status) {
		String str = null;
		switch (status) {
		case 0: str = I18NAPI.getValForRequest(req, "zrpt.conn.js.initfetch_in_progress"); break;
		case 1: str = I18NAPI.getValForRequest(req, "zrpt.connector.sync.success"); break;
		case 2: str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_initfetch_failure"); break;
		case 3: str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_failure"); break;
		case 4: str = I18NAPI.getValForRequest(req, "zrpt.conn.js.sync_in_progress"); break;
		case 5: str = I18NAPI.getValForRequest(req, "zrpt.conn.js.sync_in_progress"); break;
		case 6: str = I18NAPI.getValForRequest(req, "zrpt.conn.admintakeover.inprogress"); break;
		case 7: str = I18NAPI.getValForRequest(req, "zrpt.conn.throttle.inprogress"); break;
		case 8 : str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_partial_fetch");
		}
		return str;
	}
	
	public boolean showQWCDownload(String service) throws Exception{
		return (boolean) getValue("showQWCDownload", service);
	}
	public boolean canShowDisconnected(String service) throws Exception{
		return (boolean) getValue("canShowDisconnected", service);
	}
	
	public boolean isRetryNowAvailable(String service) throws Exception {
		return (boolean) getValue("isRetryNowAvailable", service);
	}
	
	public String getISCScope(String service) throws Exception {
		return (String) getValue("getISCScope", service);
	}
	
	public String getISCServiceName(String service) throws Exception {
		return (String) getValue("getISCServiceName", service);
	}

	public boolean isSplHandlingNeededForOAuth(String service) {
		return ZDBUtil.IS_ONPREMISE_BUILD;
	}

	public boolean isAddonModel(String service) throws Exception {
		return (boolean) getValue("isAddonModel", service);
	}

	public boolean isConnCleanupAllowed(String service) throws Exception {
		return (boolean) getValue("isConnCleanupAllowed", service);
	}

	/**
	 * Six hours is 21,600,000 ms and a day is 86,400,000 ms, both within int range before widening
	 * to long. Any failure reading the rollout flag falls back to the daily interval.
	 */
	public long getCleanupInterval(ZDBRequest req, String service) {
		long interval;
		try {
			if(ZDBGlobalSettings.isNewImplmn(req.getZUID(), "conn."+service+".sixhours.fullfetch")) {
				interval = 6 * 60 * 60 * 1000;
			}else {
				interval = 24 * 60 * 60 * 1000;
			}
		} catch (Exception ex) {
			interval = 24 * 60 * 60 * 1000;
		}
		return interval;
	}
	
	/**
	 * The global setting is a '#'-delimited list such as "#svcA#svcB#". Delimiters on both sides
	 * make "svc" match only an exact entry and not a prefix of "svcA". An unset setting means no
	 * connector is beta.
	 */
	public boolean isBeta(String service) {
		String betaConnectors = ZDBGlobalSettings.get("conn.beta.connectors.enabled");
		if(betaConnectors != null && betaConnectors.indexOf("#" + service + "#") != -1) {
			return true;
		}
		return false;
	}
	
	public String getModStatus(ZDBRequest req, int status, int dbStatus) {
		return ConnectorUtil.getModuleStatus(req, status);
	}
	/**
	 * Cloud builds always show the info bubble. On-premise builds read the application resource
	 * flag.
	 */
	public boolean showInfo() {
		if(ZDBUtil.IS_ONPREMISE_BUILD) {
			return AppResources.getBoolean("zrpt.integ.dialog.showinfobubble");
		}
		return true;
	}
	
	public String getRedirectURL(ZDBRequest req) {
		return null;
	}

	/**
	 * The stored value is decrypted before use. getConsumerSecret below does the same. Both cast
	 * the value to String, so a layer must hold it as a JSON string.
	 */
	public String getConsumerKey(String service) throws Exception {
		return EARUtil.decrypt((String) getValueFromSysProp("consumer.key", service));
	}

	public String getConsumerSecret(String service) throws Exception {
		return EARUtil.decrypt((String) getValueFromSysProp("consumer.secret", service));
	}

	/**
	 * Name of the request parameter that carries the OAuth code when the service redirects back;
	 * "code" unless the service's common info names another.
	 */
	public String getOAuthCodeReqParam(String service) throws Exception {
		Object value = getValue("oAuthCodeReqParam", service);
		return value == null ? "code" : String.valueOf(value);
	}

	public String getConsumerKeyPropName(String service) throws Exception {
		return "conn."+service+".consumer.key";
	}

	public String getConsumerSecretPropName(String service) throws Exception {
		return "conn."+service+".consumer.secret";
	}

	/**
	 * When the org lookup returns -9753, the user is reported as "New User" with both sync kinds
	 * off and the default handler's plan. Otherwise status codes from getUserStatus map to labels;
	 * -1 leaves the label as an empty string.
	 */
	public JSONObject getUserInfo (ZDBRequest req, String service) throws Exception  {
		long zsoid = ZDBServiceOrgAPI.getIfZsoIdExist(req.getZUID());
		JSONObject userInfo = new JSONObject();
		// Falls back to "GMT" when the user's time zone cannot be found.
		String userTimeZone =  ZDBZIDUtil.getUserTimeZone(req.getEmailId()) != null ? ZDBZIDUtil.getUserTimeZone(req.getEmailId()) : "GMT";
		userInfo.put("user_mail_id", req.getEmailId());
		userInfo.put("user_timezone", ConnectorUtil.getTimeZoneObject(userTimeZone));
		if(zsoid == -9753L) {
			userInfo.put("user_status", "New User");
			userInfo.put("is_periodic_sync_allowed", false);
			userInfo.put("is_instant_sync_allowed", false);
			Long planId = ZRDefaultUserHandler.PLANID;
			userInfo.put("plan_id", planId);
			userInfo.put("plan_name", ZDBPaymentCache.getPlanName(planId));
		} else {
			int status = getUserStatus(req, service);
			String statusStr = "";
			switch(status) {
				case 0 : statusStr = "New User";break;
				case 1 : statusStr = "Valid User";break;
				case 2 : statusStr = "Expired user";break;
				case 3 : statusStr = "Trial User";break;
			}
			userInfo.put("user_status", statusStr);
			userInfo.put("user_mail_id", req.getEmailId());
			userInfo.put("user_timezone", ConnectorUtil.getTimeZoneObject(userTimeZone));
			userInfo.put("is_periodic_sync_allowed", getPeriodicSyncAllowedForUser(req, service));
			userInfo.put("is_instant_sync_allowed", isInstantSyncAvl(req, service));
			Long planId = ZDBPaymentAPI.getUserPlanId(req.getZUID(), req);
			userInfo.put("plan_id", planId);
			userInfo.put("plan_name", ZDBPaymentCache.getPlanName(planId));
		}
		return userInfo;
	}

	/**
	 * These four methods return their input unchanged. Subclasses can override them to add field
	 * or module keys for the XML or the JSON defaults.
	 */
	public JSONObject addFieldCustomParameters(JSONObject fieldInfo, LinkedHashMap<String, NamedNodeMap> fieldsInfo, String module, String field) throws Exception {
		return fieldInfo;
	}
	
	public JSONObject addFieldCustomParametersFromJSON(JSONObject fieldInfo, LinkedHashMap<String, JSONDefaultLoader.Field> fieldsInfo, String module, String field) throws Exception {
		return fieldInfo;
	}
	
	public JSONObject addModuleCustomParameters(JSONObject modInfo, String module, Element modElement) throws Exception {
		return modInfo;
	}
	
	public JSONObject addModuleCustomParametersFromJSON(JSONObject modInfo, String module, JSONDefaultLoader.Module modElement) throws Exception {
		return modInfo;
	}

	/**
	 * The base class returns null here and in getOrgDetails, getRedirectURL and getSubEntityKey.
	 * It returns empty objects from getTokenFromCode and getSubEntities.
	 */
	public JSONObject getOrgList(ZDBRequest req, String service) throws Exception{
		return null;
	}
	
	public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String portalId) throws Exception {
		return null;
	}
	
	/**
	 * Bundles four auth flags for the client. Each key is computed by its own overridable method
	 * below.
	 */
	public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
		JSONObject authDets = new JSONObject();
		authDets.put("is_authentication_required", isUserAuthenticationReq(service));
		authDets.put("is_client_credentials_required", isClientCredentialsReq(req, service));
		authDets.put("auth_type", getAuthType(req, service));
		authDets.put("hide_info_for_singleapp", doHideForSingleApp(req, service));
		return authDets;
	}
	/**
	 * Only on-premise builds hide the info, and only once the user's demo-dialog property has been
	 * set to a value other than "true".
	 */
	public boolean doHideForSingleApp(ZDBRequest req, String service) throws Exception {
		return ZDBUtil.IS_ONPREMISE_BUILD && !isShowDemoDlg(req, service);
	}
	
	public JSONObject getTokenFromCode(ZDBRequest req, String service) throws Exception {
		return new JSONObject();
	}

	public boolean isUserAuthenticationReq(String service) throws Exception {
		return (boolean) getValue("isUserAuthenticationReq", service);
	}

	public boolean isMultiClientModel(String service) throws Exception {
		return (boolean) getValue("multiClientModel", service);
	}
	

	public boolean isOrgModel(String service) throws Exception {
	 	return (boolean) getValue("isOrgModel", service);
	}

	public boolean isClientCredentialsReq(ZDBRequest req, String service) throws Exception {
		return (boolean) getValue("isClientCredentialsReq", service);
	}
	
	public String getSubEntityKey(ZDBRequest req) {
		return null;
	}
	
	/**
	 * "authType" is either a plain string or an object with "onpremise" and "cloud" entries,
	 * picked by build type. A string value must hold both keys, or getString throws.
	 */
	public String getAuthType(ZDBRequest req, String service) throws Exception {
		Object val = getValue("authType", service);
		if(val instanceof JSONObject) {
			JSONObject serviceInfo = (JSONObject) val;
			boolean isOnPremise = ZDBUtil.IS_ONPREMISE_BUILD;
			if(isOnPremise) {
				return serviceInfo.getString("onpremise");
			} else {
				return serviceInfo.getString("cloud");
			}
		} else {
			return (String) val;
		}
	}

	public JSONObject getSubEntities(ZDBRequest req, String service, Long connDBInfoId) throws Exception {
		return new JSONObject();
	}

	public void validateCustomModule(ZDBRequest req, String service , JSONObject jObj, Long connDBInfoId) throws Exception {
	}
	
	/*
	 * Collects the common connector settings (scheduler, fetch-from, cleanup and feature flags) sent to the client.
	 * @param req
	 * @param service
	 * */
	public JSONObject getCommonInfoObject(ZDBRequest req, String service) throws Exception{										
		// Each value comes from an overridable method, so a subclass changes the client payload by
		// overriding that method rather than this one.
		JSONObject connCommonInfo = new JSONObject();
		connCommonInfo.put("is_org_model", isOrgModel(service));
		connCommonInfo.put("is_custom_fields_avbl", isCustomFieldsSupport(service));
		connCommonInfo.put("is_beta", isBeta(service));
		connCommonInfo.put("is_demo_enabled", isShowDemoDlg(req, service));
		// Boolean.parseBoolean returns false for null, so an unset "db.qa.mode" hides the
		// 15-minute and hourly options.
		Boolean qaMode = Boolean.parseBoolean(ZDBGlobalSettings.get("db.qa.mode"));
		connCommonInfo.put("scheduler_options", getClientSchOptions(req, qaMode, service));
		if(isFetchFromNeeded(service)) {
			connCommonInfo.put("fetchfrom_options", getFetchFromOpts(req));
		}
		if(isCleanupNeeded(service)) {
			connCommonInfo.put("cleanup_options", getCleanupOpts(req));
		}
		connCommonInfo.put("is_data_timezone_sel_avbl", isDataTimeZoneSelAvbl(service));
		connCommonInfo.put("client_message", getClientNameMsg(req));
		connCommonInfo.put("is_modulestatus_req", isModStatusReq(service));
		connCommonInfo.put("delete_conn_option", delConnOpt(service));
		connCommonInfo.put("is_subname_avbl", isSubNameAvbl(service));
		connCommonInfo.put("is_syncnow_avbl", isSyncNowAvbl(service));
		connCommonInfo.put("is_module_sel_avbl", isModuleSelectionAvbl(service));
		connCommonInfo.put("is_subentity_sel_avbl", issubEntitySelAvbll(service));
		connCommonInfo.put("is_datablending_enabled", isDataBlendingEnabled(req, service));
		// The key is added only when a subclass returns a value; the base class returns null.
		Integer maxSubEntitiesAllowed = maxSubEntitiesAllowed(req);
		if(maxSubEntitiesAllowed != null) {
			connCommonInfo.put("max_subentities_allowed", maxSubEntitiesAllowed);
		}
		connCommonInfo.put("is_fetchfrom_enabled", isFetchFromNeeded(service));
		connCommonInfo.put("is_cleanup_enabled", isCleanupNeeded(service));
		connCommonInfo.put("help_link", getHelpLink(req, service));
		connCommonInfo.put("is_instants_sync_avbl", isInstantSyncAvl(req, service));
		connCommonInfo.put("is_special_handling_in_reauth", isSplHandlingNeededForOAuth(service));
		connCommonInfo.put("timezones", ZDBTimeZoneUtil.CONN_TIMEZONE_DETS);
		return connCommonInfo;
	}
	
	/**
	 * Example: if the "sub_<service>" block omits "isAuthReq", the group block has true and
	 * "common" has false, the result is true. A layer holding JSON null yields null and does not
	 * fall through to the next layer.
	 */
	protected Object getValue(String key,String service) throws Exception {
		
		// Every configuration read passes this check, so asking one group's instance about another
		// group's service throws before any JSON is touched.
		throwIfNotValidService(service);
		JSONObject connJson = JSONINFO.getJSONObject(getGroup());
		JSONObject subSerJson = connJson.has("sub_"+service)?connJson.getJSONObject("sub_"+service):null;
		JSONObject commonJson = JSONINFO.getJSONObject("common");
		Object value = null;
		if(subSerJson != null && subSerJson.has(key)) {
			value = subSerJson.get(key);
			value = value.equals(JSONObject.NULL)?null:value;
		} else if(connJson.has(key)) { 
			value = connJson.get(key);
			value = value.equals(JSONObject.NULL)?null:value;
		} else if(commonJson.has(key)) {
			value = commonJson.get(key);
			value = value.equals(JSONObject.NULL)?null:value;
		}
		return value;
	}
	
	/**
	 * Order is the global "conn.<service>.<key>", then the global "conn.<group>.<key>", then the
	 * JSON layers. A global setting therefore overrides the JSON defaults without a redeploy.
	 */
	protected Object getValueFromSysProp(String key, String service) throws Exception {
		throwIfNotValidService(service);
		Object value = ZDBGlobalSettings.get("conn."+service + "."+ key);
		value = value != null ? value : ZDBGlobalSettings.get("conn." + getGroup() + "."+ key);
		value = value != null ? value : getValue(key, service);
		return value;
	}
	
	/**
	 * The two status tables are always added, first and in fixed order. Extra tables need a
	 * "title" and a "descEntires" array, spelled as the code reads it.
	 */
	public JSONArray getAdminPageDescriptionTbls(String service) throws Exception {
		JSONArray descTbls = new JSONArray();
		descTbls.put(ConnectorUtil.constructJSONForAdminPageDesc((JSONArray)getValue("dbStatusDesc", service), "DB Status Details"));
		descTbls.put(ConnectorUtil.constructJSONForAdminPageDesc((JSONArray)getValue("moduleStatusDesc", service), "Module Status Details"));
		if(getValue("adminPageOtherDescTbls", service) != null) {
			JSONArray jsonArray = (JSONArray)getValue("adminPageOtherDescTbls", service);
			for(int i=0;i<jsonArray.length();i++) {
				JSONObject otherTbls = (JSONObject) jsonArray.get(i);
				descTbls.put(ConnectorUtil.constructJSONForAdminPageDesc(otherTbls.getJSONArray("descEntires"), otherTbls.getString("title")));
			}
		}
		return descTbls;
	}

	public boolean isLogResponseForUser(ZDBRequest req, String service) throws Exception {
		return ZDBGlobalSettings.isNewImplmn(req.getZUID(), service+".log.api.response");
	}

	/**
	 * Like the count getters, this parses the string form, so a missing "version" in every layer
	 * throws NumberFormatException.
	 */
	public int getCurrentVersion(String service) throws Exception {
		String version = String.valueOf(getValueFromSysProp("version", service));
		return Integer.parseInt(version);
	}

	/**
	 * Finds the connector for the required "ORGID" parameter and returns org, database and
	 * connector details under "za-org". Every path that finds no data, including a database
	 * flagged as deleted, ends with a 204 status and null.
	 */
	public JSONObject getInfo(ClientAPIRequest req, String service) throws Exception {
		JSONObject response = new JSONObject();
		String orgId = req.getRequiredParam("ORGID");
		Object[] connUserInfo = ConnectorUtil.getConnUserInfo(orgId, service);
		if(connUserInfo != null) {
			// Positions 2 and 3 of the user info array hold the database id and the connector info
			// id as Long.
			long dbId = ((Long) connUserInfo[2]).longValue();
			long connDbInfoId = ((Long) connUserInfo[3]).longValue();
			Object[] dbDet = ConnectorUtil.getDBNameAndStatusForId(dbId);
			Object[] connDBDets = ConnectorUtil.getDBDetails("ZDBGetConnDBDetails", connDbInfoId);
			// equals(1) compares with an Integer, so the status must be an Integer 1; a Long 1
			// would not match.
			if(dbDet != null && dbDet[1].equals(1) && connDBDets != null && connDBDets.length != 0) {
				// The current thread-local is saved so the finally block can restore it. This
				// keeps the generated-id context set for this database from leaking into later
				// work on the same thread.
				Object threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
				try {
					APIFactoryProvider.getThreadLocalAPI().setThreadLocalForGeneratedId(dbId);
					Connector conn = ZRConnectorFactory.getConnector(ConnectorService.getByService(service).getGroup(), connDbInfoId, req);
					
					int dbStatus = conn.dbInfo.getDeleteDBStatus();
					if(dbStatus == 0) {
						Long zsoid = ZDBServiceOrgAPI.getSuperAdminsZsoid(conn.dbInfo.getAdminZUID());
						Long orgAdminZuid = ZDBServiceOrgAPI.getSuperAdmin(zsoid);
						String orgName = ZDBServiceOrgAPI.getServiceOrgName(zsoid);
						Long planId = ZDBPaymentAPI.getUserPlanId(orgAdminZuid, req);
						String userPlanName = ZDBPaymentCache.getPlanName(planId);
						userPlanName = ZDBPaymentUtil.geti18nPlanName(req, userPlanName);
						
						JSONObject orgJSON = new JSONObject();
						orgJSON.put("org_id", zsoid);
						orgJSON.put("org_name", orgName);
						orgJSON.put("org_admin_zuid", orgAdminZuid);
						orgJSON.put("planid", planId);
						orgJSON.put("plan_name", userPlanName);
						orgJSON.put("is_trial", ZDBTrialUser.isTrialUser(orgAdminZuid, req));
						
						JSONObject dbJSON = new JSONObject();
						DBConfig dbConf = ZDBCacheAPI.getDBConfig(conn.dbInfo.getDBID(), req);
						dbJSON.put("dbid", String.valueOf(conn.dbInfo.getDBID()));
						dbJSON.put("db_name", dbConf.getDBName());
						dbJSON.put("admintakeover_status", dbConf.getDBProp("ENABLE_ADMINTAKEOVER")!=null?Boolean.parseBoolean(dbConf.getDBProp("ENABLE_ADMINTAKEOVER")):false);
						
						JSONObject connector = new JSONObject();
						Long nextSchTime = conn.getNextSchTimeInMillis(req);
						connector.put("deleted_status", dbStatus);
						connector.put("status", conn.dbInfo.getDBStatus());
						connector.put("next_sync_time", ConnectorUtil.getDateTimeInISOFormat(nextSchTime));
						connector.put("last_sync_time", ConnectorUtil.getDateTimeInISOFormat(conn.dbInfo.getLastFetchTime()));
						connector.put("admin_zuid", conn.dbInfo.getConnAdminZUID());
						connector.put("conndbinfoid", String.valueOf(conn.dbInfo.getConnectorDBInfoId()));
						connector.put("syncnow_count", conn.dbInfo.getSynNowCount());
						connector.put("last_sync_time_millis", conn.dbInfo.getLastFetchTime());
						connector.put("next_sync_time_millis", nextSchTime);
						connector.put("schedule_timezone", conn.getSchTimeZone(req));
						connector.put("schedule_type", conn.dbInfo.getSchTime());
						// Sync-now is allowed for database admin members or the owner. Edit-setup,
						// below, is allowed only for the connector's admin.
						connector.put("is_syncnow_allowed", dbConf.getAdminMembers().contains(String.valueOf(req.getZUID())) || dbConf.getDBOwnerZuId().longValue() == req.getZUID());
						connector.put("is_editsetup_allowed", req.getZUID() == conn.dbInfo.getConnAdminZUID());

						LinkedHashMap<String, Object> hm = new LinkedHashMap<>();
						// Connector-specific nodes are copied last, so any key they share with the
						// fixed entries above replaces that entry.
						conn.addConnectorSpecificNodes(req, hm);
						
						for(Map.Entry<String, Object> entry : hm.entrySet()) {
							connector.put(entry.getKey(), entry.getValue());
						}
						
						dbJSON.put("connector", connector);
						
						orgJSON.put("database", dbJSON);
						
						response.put("za-org", orgJSON);
						return response;
					}
				} finally {
					APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
				}
			}
		}
		// The response is marked written so the caller does not serialize the null result.
		req.getResponse().setStatus(204);
		req.setResponseWritten(true);
		return null;
	}

	public boolean hasConnUserInfoCheck(String service) throws Exception {
		return (boolean) getValue("hasConnUserInfoChck", service);
	}
	
	/**
	 * Both the per-user rollout flag and a listing in the comma-separated setting are needed.
	 * Entries are trimmed, so "a, b" enables "b".
	 */
	public boolean isDataBlendingEnabled(ZDBRequest req, String service) throws Exception {
		if(ZDBGlobalSettings.isNewImplmn(req.getZUID(), "conn.datablending.enable")) {
			if(ZDBGlobalSettings.get("conn.datablending.connectors") != null) {
				String[] enabledConnectors = ZDBGlobalSettings.get("conn.datablending.connectors").split(",");
				for(String serviceName : enabledConnectors) {
					if(service.equals(serviceName.trim())) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Compares the group registered for the service with this instance's group. getValue and
	 * getValueFromSysProp both call it first.
	 */
	protected void throwIfNotValidService(String service) {
		if(!ConnectorService.getByService(service).getGroup().equals(this.getGroup())) {
			throw new ZDBException(ConnectorErrorCodes.CONNECTOR_SERVICE_NAME_NOT_MATCHED);
		}
	}
	
	// Static fields
	public static final Map<String, Integer> PLANVSCONNCOUNT = Collections.unmodifiableMap(new HashMap<String, Integer>() {{
		// Integer.MAX_VALUE means unlimited and short-circuits the downgrade and upgrade lists.
		// The map is wrapped unmodifiable, so limits cannot change at runtime.
		put("Free",1);
		put("Basic",Integer.MAX_VALUE);
		put("Premium",Integer.MAX_VALUE);
		put("Standard",Integer.MAX_VALUE);
		put("Enterprise",Integer.MAX_VALUE);
		put("Standard Old",Integer.MAX_VALUE);
		put("Professional",Integer.MAX_VALUE);
		put("Professional Plus",Integer.MAX_VALUE);
		put("Enterprise Old",Integer.MAX_VALUE);
		put("CRM Plus",Integer.MAX_VALUE);
		put("Zoho One",Integer.MAX_VALUE);
		put("Zoho One Standard",Integer.MAX_VALUE);
		put("CRM Ultimate",Integer.MAX_VALUE);
		put("Creator Plus",Integer.MAX_VALUE);
		put("Recruits_Free",0);
		put("Premium Platform",Integer.MAX_VALUE);
		put("ServiceNow Plugin",Integer.MAX_VALUE);	
	}});

	/**
	 * Reads the JSON key "issubEntityHasCategories", whose spelling differs from the method name.
	 */
	public boolean isSubentitiesHasCategories(String service) throws Exception {
		return (boolean) getValue("issubEntityHasCategories", service);
	}
}
