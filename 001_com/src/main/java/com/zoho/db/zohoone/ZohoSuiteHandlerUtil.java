/*
 * Maps a user or service-org id to a parent suite organisation and manages the org's user list in
 * the per-org data space. A user's zuid resolves to a soid through ZDBServiceOrgAPI, and that soid
 * both picks the RptSQLAdapter data space for user-list queries and is looked up as a
 * ZohoBundleOrg or ZohoOneOrg to find the parent org id. The request-based overloads cache their
 * answers in request attributes, so later calls in the same request skip the lookups.
 * throwIfUserNotAllowedToAdd validates emails against suite-org contacts or the plan's active-user
 * list before users are added, and importUserInSuiteOrg pushes users to the suite org over HTTP or
 * through ZohoBundleAPIUtil.
 */
package com.zoho.db.zohoone;

import com.adventnet.iam.IAMException;
import com.adventnet.iam.ServiceOrg;
import com.adventnet.iam.ServiceOrgAPI;
import com.adventnet.iam.User;
import com.adventnet.iam.security.SecurityUtil;
import com.adventnet.zoho.bundle.action.ZohoBundleOrg;
import com.adventnet.zoho.bundle.util.ZohoBundleAPIUtil;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBErrorCode;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.security.ZDBContactsAPI;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBSecurityErrorCodes;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.payments.UserPlanConfig;
import com.adventnet.zoho.payments.ZDBPaymentCache;
import com.zoho.accounts.AccountsConstants;
import com.zoho.analytics.platform.ZASolutionUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.sas.container.AppResources;
import com.zoho.zohoone.ZohoOneAPIUtil;
import com.zoho.zohoone.vo.ZohoOneOrg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZohoSuiteHandlerUtil {
	
	protected static Logger logger = Logger.getLogger(ZohoSuiteHandlerUtil.class.getName());
	
	/**
	 * Sentinel returned by the parent-org lookups when no bundle or suite org is found, when the
	 * soid is the no-service-org value, or when a custom-domain solution is active; callers
	 * compare against its longValue().
	 */
	public static final Long EMPTY_PARENT_ZAAID = new Long(-1);
	/**
	 * Column positions of a user-list row, as built by addUsers and read by getUsersAsListJSONObj,
	 * getPendingUsersAsJSONObject and getFilterMembersAsJSONObject; the seven indices 0 to 6 match
	 * the row width used in addUsers.
	 */
	public static final int USERLIST_EMAIL_IDX = 0;
	public static final int USERLIST_STATUS_IDX = 1;
	public static final int USERLIST_OWNER_ZUID_IDX = 2;
	public static final int USERLIST_USER_ZUID_IDX = 3;
	public static final int USERLIST_ZAID_IDX = 4;
	public static final int USERLIST_ID_IDX = 5;
	public static final int USERLIST_ZSOID_IDX = 6;

	public static final String CREATORPLUS_ACCTYPE_DISPLAY_NAME = "Creator Plus";
	
	public static final String APPNAME = "reports";

	/**
	 * Resolves the parent org id once per request and stores it under PARENT_ZAAID, so a second
	 * call returns the cached Long without touching the service-org or bundle APIs.
	 */
	public static long getParentZaaid(ZDBRequest req) throws IAMException, Exception {
		Object parentZaaidAttr = req.getAttribute("PARENT_ZAAID");
        if(parentZaaidAttr != null) {
            return (Long)parentZaaidAttr;
        } else {
        	long zuid = req.getZUID();
        	// A custom-domain solution skips the lookup entirely and caches the empty sentinel.
        	long parentZaaid = ZASolutionUtil.getCurrentZASolution(req).isSolutionCustomDomain() ? EMPTY_PARENT_ZAAID : getParentZaaid(zuid);
        	req.setAttribute("PARENT_ZAAID", parentZaaid);
        	return parentZaaid;
        }
	}
	
	public static long getParentZaaid(long zuid) throws IAMException, Exception {
		long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuid);
		return getParentZaaidFromSoid(zsoId);
	}

	/**
	 * The lookups run in a fixed order: bundle org first, then the custom-domain check, then the
	 * suite org. A bundle org is therefore found even under a custom domain, while a ZohoOneOrg is
	 * never consulted there.
	 */
	public static long getParentZaaidFromSoid(long zsoid) throws IAMException, Exception {
		logger.log(Level.INFO, "ZohoSuiteHanlder getParentZaaid :: SOID - " + zsoid);
		// -9753 is the soid returned when no service org exists
		if (-9753L == zsoid) {
			return EMPTY_PARENT_ZAAID;
		}
		ZohoBundleOrg zBundleOrg = ZohoBundleAPIUtil.getZohoBundleOrg(AccountsConstants.ServiceOrgType.REPORTS.getType(), zsoid);
		if (zBundleOrg != null) {
			return zBundleOrg.getOrgId();
		}
		// getCurrentZASolution() is null-checked here because this overload has no request and may
		// run outside one.
		if(ZASolutionUtil.getCurrentZASolution()!=null && ZASolutionUtil.getCurrentZASolution().isSolutionCustomDomain()) {
			return EMPTY_PARENT_ZAAID;
		}
		ZohoOneOrg zOneOrg = ZohoOneAPIUtil.getZohoOneOrg(AccountsConstants.ServiceOrgType.REPORTS.getType(), zsoid);
		if (zOneOrg != null) {
			return zOneOrg.getOrgId();
		}
		return EMPTY_PARENT_ZAAID;
	}
	
	@Deprecated
	public static ServiceOrg getZRServicOrgFromZSOID(long zsoid, String zaid) throws IAMException, Exception {
		return ZDBServiceOrgAPI.getServiceOrgInstance(zsoid, zaid);
	}

	@Deprecated
	public static ServiceOrg getZRServicOrgFromZSOID(long zsoid) throws IAMException, Exception {
		return getZRServicOrgFromZSOID(zsoid, null);
	}

	@Deprecated
	public static long getZRServiceOrgCreatedBy(long zsoid) throws IAMException, Exception {
		ServiceOrg so = getZRServicOrgFromZSOID(zsoid);
		return so.getCreatedBy();
	}
	
	/**
	 * Same per-request caching pattern as getParentZaaid(ZDBRequest), keyed by
	 * IS_CURRENTUSER_INZOHOONEORG; a custom-domain solution always yields false and skips the zuid
	 * lookup.
	 */
	public static boolean isZohoSuiteUser(ZDBRequest request) throws Exception {
		Object isCurrentUserInZohoOneOrg = request.getAttribute("IS_CURRENTUSER_INZOHOONEORG");
        if(isCurrentUserInZohoOneOrg != null) {
            return (Boolean)isCurrentUserInZohoOneOrg;
        } else {
        	boolean isZohoOneOrgUser = !ZASolutionUtil.getCurrentZASolution(request).isSolutionCustomDomain() && ZohoSuiteHandlerUtil.isZohoSuiteUser(Long.valueOf(request.getZUID()));
        	request.setAttribute("IS_CURRENTUSER_INZOHOONEORG", isZohoOneOrgUser);
        	return isZohoOneOrgUser;
        }
	}
	
	public static boolean isZohoSuiteUser(String email) throws Exception {
		long zuid = ZDBZIDUtil.getZUIDFromEmailId(email);
		return isZohoSuiteUser(Long.valueOf(zuid));
	}

	public static boolean isZohoSuiteUser(Long zuid) throws Exception {
		long zsoid = ZDBServiceOrgAPI.getIfZsoIdExist(zuid);
		return isZohoSuiteUserBySoid(zsoid);
	}

	/**
	 * True only when the build is not on-premise, the soid is not the no-service-org value, its
	 * data space exists, and a parent org id other than the sentinel is found. The data-space
	 * check comes before getParentZaaidFromSoid, so soids without a data space never reach the
	 * bundle or suite lookups.
	 */
	public static boolean isZohoSuiteUserBySoid(Long zsoid) throws Exception {
		if (!ZDBUtil.IS_ONPREMISE_BUILD && -9753L != zsoid.longValue() && APIFactoryProvider.getPersistenceAPI().dataSpaceExists(zsoid.toString())) {
			long zaaid = getParentZaaidFromSoid(zsoid);
			if (zaaid == EMPTY_PARENT_ZAAID.longValue()) {
				return false;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Any object other than the two suite-org types, including null, counts as not expired; for
	 * those types a non-null redirect URL is what marks expiry.
	 */
	public static boolean isSuiteOrgExpired(Object suiteOrg) {
		boolean isExpired = false;
		if(suiteOrg instanceof ZohoOneOrg) {
			isExpired = ((ZohoOneOrg) suiteOrg).getRedirectURL() != null;
		} else if(suiteOrg instanceof ZohoBundleOrg) {
			isExpired = ((ZohoBundleOrg) suiteOrg).getRedirectURL() != null;
		}
		return isExpired;
	}

	public static boolean isZohoSuiteUserActive(Long userZuid) throws Exception {
		Long usersZsoId = ZDBServiceOrgAPI.getIfZsoIdExist(userZuid);
		return isZohoSuiteUserActive(userZuid, usersZsoId);
	}
	
	/**
	 * Looks up the row whose owner and user are both userZuid, in that user's own data space. No
	 * row gives false, otherwise the second column is returned as the active flag.
	 */
	public static boolean isZohoSuiteUserActive(Long userZuid, Long usersZsoId) throws Exception {
		if (usersZsoId.longValue() == -9753L) {
			return false;
		}
		String qry = SQLQueryAPI.getSQLString("ZRGetUsersFromUserID",
				new Object[][] { { "OWNER_ZUID", userZuid }, { "USER_ZUID", userZuid } });
		Object[] arr = SQLQueryAPI.getFirstResultAsArray(qry, new RptSQLAdapter(usersZsoId.toString()));
		if (arr == null)
			return Boolean.FALSE;
		return (Boolean) arr[1];
	}
	
	/**
	 * Each row must hold the user zuid, a Boolean status and an admin string in columns 0 to 2.
	 * Status is written as the string "true" or "false", while isadmin is passed through as
	 * stored.
	 */
	private static JSONArray getUsersAsJSONArray(ArrayList<Object[]> result) throws Exception {
		JSONArray resultArr = new JSONArray();
		Long userZUID = null;
		int j = result.size();
		for (int i = 0; i < j; i++) {
			Object[] userInfo = (Object[]) result.get(i);
			userZUID = (Long) userInfo[0];
			Boolean status = (Boolean) userInfo[1];
			String isAdmin = (String) userInfo[2];
			JSONObject userJSON = new JSONObject();
			userJSON.put("zuid", userZUID);
			userJSON.put("status", status.toString());
			userJSON.put("isadmin", isAdmin);
			resultArr.put(userJSON);
			logger.log(Level.INFO, "getUsersAsJSONArray resultArr: {0}", resultArr.toString());
		}
		return resultArr;
	}

	/**
	 * Queries the owner's data space, found from the owner's soid, for every user-list row the
	 * owner holds.
	 */
	public static JSONArray getAllUsers(Long zuId) throws Exception {
		Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
		String sql = SQLQueryAPI.getSQLString("ZDBGetAllUsersInUserList", new Object[][] { { "OWNER_ZUID", zuId } });
		ArrayList<Object[]> result = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(zsoId.toString()));
		return getUsersAsJSONArray(result);
	}

	/**
	 * Identical to getAllUsers except for the named query ZDBGetZohoUsersInUserList.
	 */
	public static JSONArray getZohoUsers(Long zuId) throws Exception {
		ArrayList<Object[]> result = getZohoUsersAsList(zuId);
		return getUsersAsJSONArray(result);
	}

	private static ArrayList<Object[]> getZohoUsersAsList(Long zuId) throws Exception {
		Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
		String sql = SQLQueryAPI.getSQLString("ZDBGetZohoUsersInUserList", new Object[][] { { "OWNER_ZUID", zuId } });
		return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(zsoId.toString()));
	}
	
	/**
	 * Keeps only rows whose zuid appears in zuidsJsonArr, in the order the query returns them. For
	 * example, rows for zuids 5, 7 and 9 with an array [9, 5] give entries for 5 then 9. The inner
	 * loop breaks on the first match, so a zuid listed twice in the array still yields one entry
	 * per row.
	 */
	public static JSONArray getUsers(Long zuId, JSONArray zuidsJsonArr) throws Exception {
		Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
		String sql = SQLQueryAPI.getSQLString("ZDBGetAllUsersInUserList", new Object[][] { { "OWNER_ZUID", zuId } });
		ArrayList<Object[]> result = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(zsoId.toString()));
		JSONArray resultArr = new JSONArray();
		long userZUID;
		int j = result.size();
		for (int i = 0; i < j; i++) {
			Object[] userInfo = (Object[]) result.get(i);
			userZUID = (Long) userInfo[0];
			Boolean status = (Boolean) userInfo[1];
			String isAdmin = (String) userInfo[2];
			int shrUsrJsonArrIdx = 0;
			int shrUserJsonArrLen = zuidsJsonArr.length();
			while (shrUsrJsonArrIdx < shrUserJsonArrLen) {
				long shrUsrJsonArrZuId = zuidsJsonArr.getLong(shrUsrJsonArrIdx);
				if (shrUsrJsonArrZuId == userZUID) {
					JSONObject userJSON = new JSONObject();
					userJSON.put("zuid", userZUID);
					userJSON.put("status", status.toString());
					userJSON.put("isadmin", isAdmin);
					resultArr.put(userJSON);
					logger.log(Level.INFO, "getUsers resultArr: {0}", resultArr.toString());
					break;
				}
				shrUsrJsonArrIdx++;
			}
		}
		return resultArr;
	}

	/**
	 * Confirmed here means any row exists for this owner/user pair in the admin's data space; the
	 * row's status is not checked.
	 */
	protected static boolean isAddedUserConfirmed(Long adminZuid, Long userZuid) throws Exception {

		Long adminsZsoId = ZDBServiceOrgAPI.getIfZsoIdExist(adminZuid);

		String qry = SQLQueryAPI.getSQLString("ZRGetUsersFromUserID",
				new Object[][] { { "OWNER_ZUID", adminZuid }, { "USER_ZUID", userZuid } });
		Object[] arr = SQLQueryAPI.getFirstResultAsArray(qry, new RptSQLAdapter(adminsZsoId.toString()));
		return (arr != null);
	}

	/**
	 * A null list gives null and an empty list gives an empty list. Every entry gets the same
	 * fixed iam_sorg_role and role_id values, whatever the row holds beyond email and status.
	 */
	public static List<JSONObject> getUsersAsListJSONObj(ArrayList<Object[]> userList) throws JSONException {
		if (userList == null) {
			return null;
		}
		ArrayList<JSONObject> usersJSONObj = new ArrayList<JSONObject>();
		JSONObject userInfo = null;
		int j = userList.size();
		for (int i = 0; i < j; i++) {
			Object[] userObj = userList.get(i);
			userInfo = new JSONObject();
			userInfo.put("email_id", userObj[USERLIST_EMAIL_IDX]);
			Boolean status = (Boolean) userObj[USERLIST_STATUS_IDX];
			userInfo.put("is_active", status);
			userInfo.put("iam_sorg_role", 0);
			userInfo.put("role_id", 2);
			usersJSONObj.add(userInfo);
		}
		return usersJSONObj;
	}

	/**
	 * Rewrites the row matching the owner, email and zaid to carry the user's real zuid, inside
	 * the owner's soid data space.
	 */
	public static void updateUserZuid(String orgUserEmail, Long orgUserZuid, Long orgOwnerZuid, Long orgOwnerSoid, String zaId) throws Exception {
		String updateSQL = SQLQueryAPI.getSQLString("ZRUpdateNonZUIDToZUID",
				new Object[][] { { "USER_ZUID", orgUserZuid }, { "EMAILID", orgUserEmail },
						{ "OWNER_ZUID", orgOwnerZuid }, {"ZAID", zaId} });
		SQLQueryAPI.executeUpdate(updateSQL, new RptSQLAdapter(String.valueOf(orgOwnerSoid)));
	}

	/**
	 * The three user arrays are parallel and read by the same index; the loop length comes from
	 * orgUserIds, so the email and status arrays must be at least that long. All rows go into one
	 * batched insert.
	 */
	public static void addUsers(String[] orgUserEmailIds, Long[] orgUserIds, Boolean[] orgUsersStatus, Long orgOwnerZuid, Long orgOwnerSoid, String zaid) throws Exception {
		Object[][] usersInfo = new Object[orgUserIds.length][7];
		int j = orgUserIds.length;
		for (int i = 0; i < j; i++) {
			// Each row draws its own surrogate key from the ZDBUserList.ID sequence before the
			// insert runs.
			Long surrKeyVal = ZDBMetaDataUtil.getNextSeqGenValue("ZDBUserList.ID");
			usersInfo[i][USERLIST_EMAIL_IDX] = orgUserEmailIds[i];
			usersInfo[i][ZohoSuiteHandlerUtil.USERLIST_STATUS_IDX] = orgUsersStatus[i];
			usersInfo[i][USERLIST_OWNER_ZUID_IDX] = orgOwnerZuid;
			usersInfo[i][USERLIST_USER_ZUID_IDX] = orgUserIds[i];
			usersInfo[i][USERLIST_ZAID_IDX] = zaid;
			usersInfo[i][USERLIST_ID_IDX] = surrKeyVal;
			usersInfo[i][USERLIST_ZSOID_IDX] = orgOwnerSoid;
		}
		String addSQL = SQLQueryAPI.getSQLString("ZDBAddNewSharedUser", new Object[][] { { "NEWUSERS", usersInfo } }, true);
		SQLQueryAPI.executeUpdate(addSQL, new RptSQLAdapter(orgOwnerSoid.toString()));
	}

	/**
	 * The rows come from the data space named by orgId, not from a soid derived from orgOwner.
	 */
	public static ArrayList<Object[]> getUsersDetailFromUserList(long orgOwner, Long orgId, Long[] orgUserIds, String[] orgUserEmailIds,String[] zaIds)
			throws Exception {
		String userQuery = SQLQueryAPI.getSQLString("ZDBGetUsersDetail",
				new Object[][] { { "OWNER_ZUID", orgOwner }, { "ZUIDS", orgUserIds },
						{ "EMAILIDS", orgUserEmailIds }, { "ZAIDS", zaIds } });
		logger.log(Level.INFO, "getUsersDetailFromUserList Query : " + userQuery + "  ORG Id - " + orgId);
		ArrayList<Object[]> result = SQLQueryAPI.getAsListOfArray(userQuery, new RptSQLAdapter(orgId.toString()));
		return result;
	}

	/**
	 * Uses user zuid -10, the pending marker seen in getFilterMembersAsJSONObject, to fetch the
	 * owner's pending rows.
	 */
	private static ArrayList<Object[]> getPendingUsers(Long zuId) throws Exception {
		Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
		String sql = SQLQueryAPI.getSQLString("ZRGetUsersFromUserID",
				new Object[][] { { "OWNER_ZUID", zuId }, { "USER_ZUID", -10L } });
		ArrayList<Object[]> result = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(zsoId.toString()));
		return result;
	}

	/**
	 * Returns null, not an empty object, when the owner has no pending rows.
	 */
	public static JSONObject getPendingUsersAsJSONObject(long zid) throws Exception {
		ArrayList<Object[]> pendingUsers = ZohoSuiteHandlerUtil.getPendingUsers(zid);
		if (pendingUsers.isEmpty()) {
			return null;
		}
		JSONObject userInfo = null;
		JSONArray usersList = new JSONArray();
		int j = pendingUsers.size();
		for (int i = 0; i < j; i++) {
			Object[] userObj = (Object[]) pendingUsers.get(i);
			userInfo = new JSONObject();
			userInfo.put("email_id", userObj[USERLIST_EMAIL_IDX]);
			Boolean status = (Boolean) userObj[USERLIST_STATUS_IDX];
			userInfo.put("is_active", status);
			userInfo.put("iam_sorg_role", 0);
			userInfo.put("role_id", 2);
			usersList.put(userInfo);
		}
		JSONObject users = new JSONObject();
		users.put("pending_users", usersList);
		logger.log(Level.INFO, "getPendingUsersAsJSONObject usersList JSONObject users : {0}", users.toString());
		return users;
	}

	/**
	 * Sorts rows into confirmed users and pending users (zuid -10). A confirmed row whose user is
	 * also its owner gets role_id 1 and is_admin true; every other confirmed row gets role 2.
	 * Pending entries carry only the email, while confirmed entries carry only the zuid.
	 */
	public static JSONObject getFilterMembersAsJSONObject(ArrayList<Object[]> userList) throws JSONException {
		JSONArray confirmedUserArray = new JSONArray();
		JSONArray pendingUserArray = new JSONArray();
		long userZuid, ownerZuid;
		String emailId;
		int j = userList.size();
		for (int i = 0; i < j; i++) {
			Object[] user = (Object[]) userList.get(i);
			userZuid = (long) user[USERLIST_USER_ZUID_IDX];
			emailId = (String) user[USERLIST_EMAIL_IDX];
			ownerZuid = (long) user[USERLIST_OWNER_ZUID_IDX];
			JSONObject userJSONObject = new JSONObject();
			// a user zuid of -10 marks a pending user
			if (userZuid == -10) {
				userJSONObject.put("email_id", emailId);
				userJSONObject.put("role_id", 2L);
				userJSONObject.put("is_admin", false);
				pendingUserArray.put(userJSONObject);
			} else {
				userJSONObject.put("zuid", userZuid);
				userJSONObject.put("role_id", (ownerZuid == userZuid) ? 1L : 2L);
				userJSONObject.put("is_admin", ownerZuid == userZuid);
				confirmedUserArray.put(userJSONObject);
			}
		}
		JSONObject filterMembers = new JSONObject();
		JSONObject allUser = new JSONObject();
		allUser.put("users", confirmedUserArray);
		allUser.put("pending_users", pendingUserArray);
		filterMembers.put("filter_members", allUser);
		return filterMembers;
	}

	/**
	 * Each flag pair adds a filter only when exactly one of the pair is set; both set or both
	 * clear leaves that criterion empty, so no filtering happens. For example, isAdminNeeded true
	 * and isUserNeeded false adds OWNER_ZUID=USER_ZUID. Criteria are fixed strings chosen here,
	 * never built from caller text.
	 */
	public static ArrayList<Object[]> getUserlist(long adminZuid, long adminSoid, boolean isAdminNeeded, boolean isUserNeeded, boolean isConfirmedUserNeeded,
			boolean isPendingUserNeeded, boolean isActiveUserNeeded, boolean isDeactiveUserNeeded, Object userObj) throws Exception {
		String roleCriteria = "";
		String typeCriteria = "";
		String statusCriteria = "";
		String sql;

		if (isAdminNeeded && !isUserNeeded)
			roleCriteria = "AND OWNER_ZUID=USER_ZUID";
		else if (!isAdminNeeded && isUserNeeded)
			roleCriteria = "AND OWNER_ZUID!=USER_ZUID";

		if (isConfirmedUserNeeded && !isPendingUserNeeded)
			typeCriteria = "AND USER_ZUID != -10";
		else if (!isConfirmedUserNeeded && isPendingUserNeeded)
			typeCriteria = "AND USER_ZUID = -10";

		if (isActiveUserNeeded && !isDeactiveUserNeeded)
			statusCriteria = "AND STATUS=true";
		else if (isDeactiveUserNeeded && !isActiveUserNeeded)
			statusCriteria = "AND STATUS=false";

		sql = SQLQueryAPI.getSQLString("ZRUsersListByFilter", new Object[][] { { "OWNER_ZUID", adminZuid },
				{ "ROLE_CRITERIA", roleCriteria }, { "TYPE_CRITERIA", typeCriteria }, { "STATUS_CRITERIA", statusCriteria } });
		logger.log(Level.INFO, "getUserlist query : " + sql);
		return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(String.valueOf(adminSoid)));
	}

	/**
	 * Adds the invitee to the service org of the REPORTS type in IAM.
	 */
	public static void addMemberInIAM(Long zsoId, Long inviteeZUID) throws Exception {
		ServiceOrgAPI serviceOrgAPI = ZDBServiceOrgAPI.getServiceOrgAPiInstance();
		serviceOrgAPI.addMember(AccountsConstants.ServiceOrgType.REPORTS.getType(), zsoId, inviteeZUID, 0);
	}

	public static void updateMembersStatusInIAM(Long zsoId, Long[] zuIds, boolean status) throws IAMException, Exception {
		ServiceOrgAPI serviceOrgAPI = ZDBServiceOrgAPI.getServiceOrgAPiInstance();
		serviceOrgAPI.updateMembersStatus(AccountsConstants.ServiceOrgType.REPORTS.getType(), zsoId, zuIds, status);
	}

	public static ArrayList<Object[]> getUserListFromUserID(long orgUserId, long orgOwnerId, Long orgId) throws Exception {
		String sql = SQLQueryAPI.getSQLString("ZRGetUsersFromUserID",
				new Object[][] { { "OWNER_ZUID", orgOwnerId }, { "USER_ZUID", orgUserId } });
		return SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(String.valueOf(orgId)));
	}

	/**
	 * Does nothing unless the owner's portal is a CRMPlus, suite, or Creator Plus org, or a
	 * custom-domain solution is active. Otherwise every email must pass one of two checks or a
	 * ZDBException is thrown.
	 */
	public static void throwIfUserNotAllowedToAdd(Long zuId, ArrayList emailIds, ZDBRequest req) throws Exception {
		boolean isCRMPlusPortal = ZohoBundleHandlerUtil.isCRMPlusUser(zuId);
		boolean isZohoOnePortal = ZohoOneHandlerUtil.isZohoOneUser(zuId);
		boolean isCreatorPlusPortal = isCreatorPlusUser(zuId);
		boolean isSolutionCustomDomain = ZASolutionUtil.getCurrentZASolution(req).isSolutionCustomDomain();
		if (!isCRMPlusPortal && !isZohoOnePortal && !isSolutionCustomDomain && !isCreatorPlusPortal)
			return;
		// The acting user adding to their own org, outside a custom domain, is checked against the
		// suite org's contact list; every other case uses the plan's active-user list.
		if (req.getZUID() == zuId.longValue() && !isSolutionCustomDomain) {
			Long soid = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
			ZohoOneOrg zoOrg = ZohoOneHandlerUtil.getZohoOneOrgFromSOID(soid);
			JSONArray zohoOneUsers = null;
			JSONObject suiteOrgUser;
			// A ZohoOneOrg for the soid takes precedence; otherwise contacts come from the bundle
			// org.
			if (zoOrg != null) {
				zohoOneUsers = ZDBContactsAPI.ZohoSuiteOrgContacts.getZOneOrgContacts(zoOrg, soid, emailIds, req);
			} else {
				ZohoBundleOrg zBundleOrg = ZohoBundleHandlerUtil.getZohoBundleOrgFromSOID(soid);
				zohoOneUsers = ZDBContactsAPI.ZohoSuiteOrgContacts.getCRMPlusOrgContacts(zBundleOrg, soid, req);
			}
			StringBuilder suitePendingUsers = new StringBuilder();
			StringBuilder suiteInactiveUsers = new StringBuilder();
			int y = emailIds.size();
			for (int x = 0; x < y; x++) {
				String email = (String) emailIds.get(x);
				boolean userExistInSuiteOrg = false;
				int i = 0;
				// Where a contact's email lives depends on the portal. Suite and Creator Plus
				// portals use email_id for pending contacts and req_email_id for the rest, while
				// bundle portals use the first entry of the emails array.
				for (int j = zohoOneUsers.length(); i < j; ++i) {
					suiteOrgUser = (JSONObject) zohoOneUsers.get(i);
					String suiteOrgUserEmail = null;
					String suiteOrgUserType = suiteOrgUser.getString("user_type");
					int suiteOrgUserStatus = suiteOrgUser.getInt("user_status");
					if ((isZohoOnePortal || isCreatorPlusPortal) && suiteOrgUserType.equals("pending")) {
						suiteOrgUserEmail = suiteOrgUser.getString("email_id");
					} else if (isZohoOnePortal || isCreatorPlusPortal) {
						suiteOrgUserEmail = suiteOrgUser.getString("req_email_id");
					} else {
						suiteOrgUserEmail = suiteOrgUser.getJSONArray("emails").getJSONObject(0).getString("email_id");
					}

					if (!suiteOrgUserEmail.equalsIgnoreCase(email)) {
						continue;
					}

					userExistInSuiteOrg = true;
					// One contact can be listed as both pending and inactive; the break then stops
					// at the first contact matching the email, compared case-insensitively.
					if (suiteOrgUserType.equals("pending")) {
						suitePendingUsers.append("\n");
						suitePendingUsers.append(suiteOrgUserEmail);
					}
					if (suiteOrgUserStatus == 0) {
						suiteInactiveUsers.append("\n");
						suiteInactiveUsers.append(suiteOrgUserEmail);
					}
					break;
				}

				// An email with no matching contact throws at once. Pending and inactive problems
				// are thrown only after all emails are checked, pending first, listing every
				// affected email on its own line.
				if (!userExistInSuiteOrg)
					if (isZohoOnePortal) {
						throw new ZDBException(ZDBSecurityErrorCodes.USER_NOT_EXISTS_IN_SUITEORG,
								new Object[] { "Zoho One" }, null);
					} else if (isCreatorPlusPortal) {
						throw new ZDBException(ZDBSecurityErrorCodes.USER_NOT_EXISTS_IN_SUITEORG,
								new Object[] { CREATORPLUS_ACCTYPE_DISPLAY_NAME }, null);
					} else {
						throw new ZDBException(ZDBSecurityErrorCodes.USER_NOT_EXISTS_IN_SUITEORG,
								new Object[] { "CRMPlus" }, null);
					}
			}

			if (suitePendingUsers.length() > 0)
				if (isZohoOnePortal) {
					throw new ZDBException(ZDBSecurityErrorCodes.USER_NOT_YET_CONFIRMED_IN_SUITE_ORG,
							new Object[] { "Zoho One", suitePendingUsers.toString() }, null);
				} else if (isCreatorPlusPortal) {
					throw new ZDBException(ZDBSecurityErrorCodes.USER_NOT_YET_CONFIRMED_IN_SUITE_ORG,
							new Object[] { CREATORPLUS_ACCTYPE_DISPLAY_NAME, suitePendingUsers.toString() }, null);
				} else {
					throw new ZDBException(ZDBSecurityErrorCodes.USER_NOT_YET_CONFIRMED_IN_SUITE_ORG,
							new Object[] { "CRMPlus", suitePendingUsers.toString() }, null);
				}

			if (suiteInactiveUsers.length() > 0) {
				if (isZohoOnePortal) {
					throw new ZDBException(ZDBSecurityErrorCodes.USER_INACTIVE_IN_SUITE_ORG,
							new Object[] { "Zoho One", suiteInactiveUsers.toString() }, null);
				} else if (isCreatorPlusPortal) {
					throw new ZDBException(ZDBSecurityErrorCodes.USER_INACTIVE_IN_SUITE_ORG,
							new Object[] { CREATORPLUS_ACCTYPE_DISPLAY_NAME, suiteInactiveUsers.toString() }, null);
				} else {
					throw new ZDBException(ZDBSecurityErrorCodes.USER_INACTIVE_IN_SUITE_ORG,
							new Object[] { "CRMPlus", suiteInactiveUsers.toString() }, null);
				}
			}
		} else {
			UserPlanConfig upConf = ZDBPaymentCache.getUserPlanLimits(zuId, req);
			HashMap<String, ArrayList<String>> zaIdVsActiveUsersList = upConf.getActiveUsersList();
			ArrayList<String> usersList = zaIdVsActiveUsersList.get("-1");
			int j = emailIds.size();
			for (int i = 0; i < j; ++i) {
				String emailId = (String) emailIds.get(i);
				// Collections.binarySearch requires usersList to be sorted in natural order; a
				// negative result means the email is absent. The comparison is case-sensitive,
				// unlike the contact-list branch.
				if (Collections.binarySearch(usersList, emailId) < 0)
					if (isSolutionCustomDomain) {
						// Under a custom domain, the error differs depending on whether the acting
						// user is the owner or someone else.
						if (req.getZUID() != zuId.longValue()) {
							throw new ZDBException(ZDBSecurityErrorCodes.USER_NOT_EXISTS_IN_VCRM_CONTACT_ADMIN, null,
									null);
						} else {
							throw new ZDBException(ZDBSecurityErrorCodes.USER_NOT_EXISTS_IN_VCRM_ANALYTICS, null, null);
						}
					} else {
						if (isZohoOnePortal) {
							throw new ZDBException(ZDBSecurityErrorCodes.USER_NOT_EXISTS_IN_SUITEORG_CONTACT_ADMIN,
									new Object[] { "Zoho One" }, null);
						} else if (isCreatorPlusPortal) {
							throw new ZDBException(ZDBSecurityErrorCodes.USER_NOT_EXISTS_IN_SUITEORG_CONTACT_ADMIN,
									new Object[] { CREATORPLUS_ACCTYPE_DISPLAY_NAME }, null);
						} else {
							throw new ZDBException(ZDBSecurityErrorCodes.USER_NOT_EXISTS_IN_SUITEORG_CONTACT_ADMIN,
									new Object[] { "CRMPlus" }, null);
						}
					}
			}
		}
	}

	/**
	 * Reuses org objects already stored on the request before looking them up by soid. A
	 * ZohoOneOrg wins over a bundle org, and the method returns without doing anything when
	 * neither exists.
	 */
	public static void importUserInSuiteOrg(ZDBRequest request, long adminZuid, long soid, ArrayList<Object[]> userList) throws JSONException, Exception {
		ZohoBundleOrg zBundleOrg = request.getAttribute("ZOHOBUNDLEORG") != null ? (ZohoBundleOrg)request.getAttribute("ZOHOBUNDLEORG") : ZohoBundleHandlerUtil.getZohoBundleOrgFromSOID(soid);
		ZohoOneOrg zoOrg = request.getAttribute("ZOHOONEORG") != null ? (ZohoOneOrg)request.getAttribute("ZOHOONEORG") : ZohoOneHandlerUtil.getZohoOneOrgFromSOID(soid);
		Long orgId;
		if (zoOrg != null) {
			orgId = zoOrg.getOrgId();
		} else {
			if (zBundleOrg == null) {
				return;
			}
			orgId = zBundleOrg.getOrgId();
		}

		String serviceName = AppResources.getProperty("service.name");
		JSONObject data = new JSONObject();
		JSONArray dataJsonArr = new JSONArray();
		JSONObject dataJsonData = new JSONObject();
		Iterator<Object[]> iter = userList.iterator();

		while (iter.hasNext()) {
			Object[] user = iter.next();
			// Column 0 is the email and column 3 the user zuid, matching USERLIST_EMAIL_IDX and
			// USERLIST_USER_ZUID_IDX; first and last names come from IAM for that zuid.
			String email = (String) user[0];
			Long userZUID = (Long) user[3];
			User orgUser = ZDBZIDUtil.getIamUser(userZUID);
			dataJsonData.put("email_id", email);
			dataJsonData.put("first_name", orgUser.getFirstName());
			dataJsonData.put("last_name", orgUser.getLastName());
			dataJsonArr.put(dataJsonData);
			// A fresh object per user is needed because JSONArray.put stores the reference, and
			// reusing one object would make every entry the same.
			dataJsonData = new JSONObject();
		}

		data.put("importusers_all", dataJsonArr);
		logger.log(Level.FINE, "importUserInSuiteOrg importusers_all : " + data.toString());
		if (zoOrg != null) {
			String suiteDomain = ZDBGlobalSettings.get("zr.zohoone.host", "onesuite.example");
			ZDBSecurityAPI.getUserTicket();
			String path = "/api/v1/internal/serviceinteg/orgs/" + orgId + "/importusers";
			String protocol = "http";
			String url = protocol + "://" + suiteDomain + path;
			// Adds flags to the import request, plus the soid, service name and acting admin zuid.
			String queryString = "x_disable_email=true&x_assign_apps=reports&zaaid=" + soid + "&servicename=" + serviceName + "&current_user=" + adminZuid;
			logger.log(Level.FINE, "ZohoOne importUser URL : " + url);
			logger.log(Level.FINE, "ZohoOne importUser QueryString : " + queryString);
			// The signature is appended only after the query string has been logged, so the logged
			// string lacks it.
			queryString = queryString + "&iscsignature=" + SecurityUtil.sign();
			HttpClient client = new HttpClient();
			PostMethod postMethod = null;
			try {
				postMethod = new PostMethod(url);
				StringRequestEntity et = new StringRequestEntity(data.toString(), "application/json", "UTF-8");
				postMethod.setRequestEntity(et);
				postMethod.setQueryString(queryString);
				client.executeMethod(postMethod);
				String resp = postMethod.getResponseBodyAsString();
				logger.log(Level.FINE, "ZohoOne addUser response : " + resp);
				JSONObject fields_resp = new JSONObject(resp);
				// Any status_code other than 201 in the JSON body counts as failure and raises an
				// error carrying the domain's support mail id.
				if (fields_resp.getInt("status_code") != 201) {
					logger.log(Level.SEVERE, "Error on importing user to ZohoOne. Response :: " + fields_resp.toString());
					throw new ZDBException(ZDBSecurityErrorCodes.USER_CANNOT_ADD_TO_SUITEORG, new Object[] { request.getDomainMap().getSupportMailId(request) }, null);
				}
			} catch (ZDBException zdbEx) {
				throw zdbEx;
			} catch (Exception e) {
				throw new ZDBException(ZDBCommonErrorCodes.INTERNAL_SERVER_ERROR, null, e);
			} finally {
				// Releases the HTTP connection whether the call succeeds, returns an error status
				// or throws.
				if (postMethod != null)
					postMethod.releaseConnection();
			}
		} else {
			// The bundle path imports through ZohoBundleAPIUtil and only logs the response; it
			// does not check it for failure.
			JSONArray importedUsers = ZohoBundleAPIUtil.importUsers(orgId, "reports", false, soid, data);
			logger.log(Level.FINE, "CRMPlus import user response :: " + importedUsers.toString());
		}
	}

	/**
	 * True only for a ZohoOneOrg flagged as Creator Plus; an absent org gives false.
	 */
	public static boolean isCreatorPlusUserFromSOID(Long zsoid) throws Exception {
		ZohoOneOrg zohoOneOrg = ZohoOneHandlerUtil.getZohoOneOrgFromSOID(zsoid);
		return ((zohoOneOrg != null) && (zohoOneOrg.isCreatorPlus()));
	}
	
	public static boolean isCreatorPlusUser(Long zuid) throws Exception {
		ZohoOneOrg zohoOneOrg = ZohoOneHandlerUtil.getZohoOneOrgFromZuId(zuid);
		return ((zohoOneOrg != null) && (zohoOneOrg.isCreatorPlus()));
	}
	
	/**
	 * Cached per request under IS_CURRENTUSER_INCREATORPLUS. The cache key ignores zuid, so the
	 * first answer in a request is returned for any later zuid passed.
	 */
	public static boolean isCreatorPlusUser(ZDBRequest req,Long zuid) throws Exception {
		Object isCurrentUserInCreatorPlusOrg = req.getAttribute("IS_CURRENTUSER_INCREATORPLUS");
        if(isCurrentUserInCreatorPlusOrg != null) {
            return (Boolean)isCurrentUserInCreatorPlusOrg;
        } else {
        	boolean isCreatorPlusUser = !ZASolutionUtil.getCurrentZASolution(req).isSolutionCustomDomain() && ZohoSuiteHandlerUtil.isCreatorPlusUser(zuid);
        	req.setAttribute("IS_CURRENTUSER_INCREATORPLUS", isCreatorPlusUser);
        	return isCreatorPlusUser;
        }
	}
	

	/**
	 * Reports users that the suite org (Zoho One, CRMPlus or Creator Plus, in the order of
	 * suiteTypeArr) has not confirmed: as the given error when throwError is set, else in the log.
	 */
	public static void exceptionHandling(boolean[] suiteTypeArr, ZDBErrorCode errorCode, boolean throwError, String users, String message) {
		// Index 0 is checked before index 1, and if neither is set the Creator Plus name is used.
		// For example, {false, true} gives the CRMPlus display name. Index 1 is read only when
		// index 0 is false.
		String suiteName = suiteTypeArr[0] ? ZohoOneHandlerUtil.ZOHOONE_ACCTYPE_DISPLAY_NAME : suiteTypeArr[1] ? ZohoBundleHandlerUtil.CRMPLUS_ACCTYPE_DISPLAY_NAME : CREATORPLUS_ACCTYPE_DISPLAY_NAME;
		if (throwError) {
			throw new ZDBException(errorCode, new Object[] { suiteName, message + users }, null);
		}
		// When not throwing, the message, suite name and users fill the three placeholders in that
		// order.
		logger.log(Level.INFO, "{0} users pending in {1} : {2}", new Object[] { message, suiteName, users });
	}
}
