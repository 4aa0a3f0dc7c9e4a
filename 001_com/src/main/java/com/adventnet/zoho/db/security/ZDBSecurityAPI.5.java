package com.adventnet.zoho.db.security;
import com.adventnet.iam.User;
import com.adventnet.zoho.db.api.ZDBReportAPIConstants;
import com.adventnet.zoho.db.api.ZDBReportAPIErrorCodes;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBCommonExceptionAPI;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.dashboard.ZDBDashboardConstants;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBDataErrorCodes;
import com.adventnet.zoho.db.domainmap.ZADomainAPI;
import com.adventnet.zoho.db.domainmap.ZADomainMap;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.rebrand.ZDBRebrandUtil;
import com.adventnet.zoho.payments.UserPlanConfig;
import com.adventnet.zoho.payments.ZDBPaymentCache;
import com.adventnet.zoho.payments.ZDBPricingConstants;
import com.adventnet.zoho.payments.ZDBUserDBDetails;
import com.zoho.bi.serverframework.db.query.SQLQueryAPI;
import com.zoho.reports.framework.conversion.EscapeUtil;
import com.zoho.reports.integ.RptSQLAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public class ZDBSecurityAPI implements ZDBSecurityConstants, SQLQueryColConstants, ZDBSecurityErrorCodes, ZDBMetaDataConstants, ZDBMetaDataErrorCodes, ZDBCommonErrorCodes, ZDBDataErrorCodes, ZDBReportAPIConstants, ZDBReportAPIErrorCodes, ZDBPermissionConstants, ZDBDashboardConstants, ZDBIntegConstants, ZDBPricingConstants {

	public static void checkAndchangeOwnershipToAdmin(Long[] objIds, ZDBRequest req, Long changeOwnershiptoZuId) throws Exception{

		// A null or empty id array is a no-op.
		if(objIds != null && objIds.length > 0){
			changeOwnerShipToAdmin(objIds, req, changeOwnershiptoZuId);
		}

	}

	/**
	 * Returns the objids of the given users within the service org of the given user
	 * @param zuIds
	 * @param zuId
	 * @return
	 * @throws Exception
	 */
	public static Long[] getAdminUserObjIds(ArrayList zuIds, Long zuId) throws Exception
	{
		// The lookup is scoped to the service org of zuId, and the adapter is routed by that org
		// id.
		Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
		String sql = SQLQueryAPI.getSQLString("ZDBGetAdminUserObjIds", new Object[][]{{"ZSOID", zsoId},{"ZUIDS", zuIds}});
		ArrayList objIdsList = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(zsoId.toString()));
		Long[] objIds = (Long[]) objIdsList.toArray(new Long[objIdsList.size()]);
		return objIds;
	}

	/**
	 * Returns the objids of the given removed users within the database
	 * @param users
	 * @param dbId
	 * @return
	 * @throws Exception
	 */
	public static Long[] getRemovedUserObjIds(ArrayList users, Long dbId) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBGetRemovedUserObjIds", new Object[][]{{"DBID", dbId},{"ZUIDS", users}});
		ArrayList objIdsList = SQLQueryAPI.getAsList(sql, 1, null);
		Long[] objIds = (Long[]) objIdsList.toArray(new Long[objIdsList.size()]);
		return objIds;
	}

	/**
	 * Returns the objids of the given removed users across the given databases.
	 * @param users
	 * @param dbIds
	 * @return
	 * @throws Exception
	 */
	public static Long[] getRemovedAdminObjIds(ArrayList users, ArrayList dbIds) throws Exception{
		String sql = SQLQueryAPI.getSQLString("ZDBGetRemovedUserObjIdsAcrossDBs", new Object[][]{{"DBIDS", dbIds},{"ZUIDS", users}});
		// The SQL adapter is chosen from the first database id, so dbIds must be non-empty.
		ArrayList<Object[]> objIdsList = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbIds.get(0)));
		Long[] objIds = (Long[]) objIdsList.toArray(new Long[objIdsList.size()]);
		return objIds;
	}

	public static void removeViewOwnerPermission(long objId, ZDBRequest req) throws Exception{
		ArrayList removedUserEmailIds = new ArrayList();
		removedUserEmailIds.add("DUMMY_EMAILID");
		ArrayList removedUserZUIDs = new ArrayList();
		removedUserZUIDs.add(-999L);
		ArrayList sharedBy = new ArrayList();
		sharedBy.add(-1L);

		SQLQueryAPI.executeUpdate("ZDBRemovePermissions", new Object[][]{{"OBJID", objId},{"EMAILIDS", removedUserEmailIds},{"ZUIDS",removedUserZUIDs},{"SHAREDBY", sharedBy},{"ZAID_CRITERIA", ""}}, new RptSQLAdapter(objId));
	}

	public static void setViewAsReadOnly(Long objId, Long dbId, ZDBRequest req) throws Exception{
		// The row has 25 columns. Columns 0 to 4 are set below, and fillPermissionArray fills the
		// read-only permission flags from column 5 on.
		Object[][] permInfo = new Object[1][25];
		String dbOwnerEmailId = getDBOwnerEmailId(dbId, req);
		permInfo[0][0] = ZDBMetaDataUtil.getNextSeqGenValue("ZDBViewPermission.ID");
		permInfo[0][1] = objId;
		permInfo[0][2] = EscapeUtil.escSplCharsAsSQL(dbOwnerEmailId);		//  No I18N
		// The ZUID is looked up from the unescaped email. Only the stored email column is
		// SQL-escaped.
		permInfo[0][3] = ZDBZIDUtil.getZUIDFromEmailId(dbOwnerEmailId);
		permInfo[0][4] = -1L;
		fillPermissionArray(permInfo,READONLY_PERMS,0,5);
		SQLQueryAPI.executeUpdate("ZDBInsertUpdatePermission", new Object[][]{{"PERMINFO", permInfo}}, null);
	}

	public static boolean isGroupShareEnabledForUser(Long dbId, ZDBRequest req) throws Exception {
		String groupShare = ZDBCacheAPI.getDBConfig(dbId, req).getDBProp("ENABLE_GROUP_SHARE"); // No I18N

		// Only the exact string "true" enables group sharing. A missing or other value returns
		// false.
		if("true".equals(groupShare)) {// No I18N
			return isInGroup(dbId, req);
		}
		return false;
	}
	public static void deactivatingAdminUsers(ArrayList<Long> zuIds, String domainId, ZDBRequest req, Long superAdminSOID) throws Exception  {
		deactivatingAdminUsers(zuIds, domainId, req, superAdminSOID, true);
	}

	public static void deactivatingAdminUsers(ArrayList<Long> zuIds, String domainId, ZDBRequest req, Long superAdminSOID, boolean notifyAdmin) throws Exception  {
		Long orgCreatedByZUID = null;

		// Without a service org id, the current user is taken as the org creator. Otherwise the
		// org's super admin is used.
		if(superAdminSOID == null) {
			orgCreatedByZUID = getZUID();
		} else {
			orgCreatedByZUID = ZDBServiceOrgAPI.getSuperAdmin(superAdminSOID);
		}

		ArrayList<Long> dbList = ZDBUserDBDetails.getDBListForOrg(superAdminSOID);

		if(notifyAdmin) {
			// The notification query runs only when both lists are non-empty, so the IN-lists it
			// builds are never empty.
			if(zuIds.size() > 0 && dbList.size() > 0) {
				String sqlQuery = SQLQueryAPI.getSQLString("ZDBGetPrivatePublicViewPerms", // No I18N
						new Object[][] {
					{"DBIDS", dbList},
					{"REMOVED_ZUIDS", zuIds}
						});

				ArrayList queryResult = SQLQueryAPI.getAsListOfArray(sqlQuery, null);

				sendMailForPrivateLinkPermOwnershipTransfer(queryResult, orgCreatedByZUID, req);
			}
		}
		// Users are handled one at a time. Each removal call gets a single-element list, so every
		// step runs once per user per qualifying database.
		for(Long zuId: zuIds) {
			try {
				for(Long dbId:dbList) {
					if(isUserDBOwner(dbId, zuId, req) || isOrgAdmin(zuId, superAdminSOID, req)) {
						long dbOwnerZuId = ZDBZIDUtil.getZUIDFromDBId(dbId, req);
						Long zuIdToBeUpdated = dbOwnerZuId;

						// If the database owner is also being removed, the account admin of the
						// database receives the shared permissions instead.
						if(zuIds.contains(dbOwnerZuId)) {
							zuIdToBeUpdated = ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, req);
						}

						// assign the user removed or deactivated-> ids to the account admin
						ArrayList removedAdminZUIDs = new ArrayList();
						removedAdminZUIDs.add(zuId);

						changeOwnershipToAdminForRemovedUserViews(removedAdminZUIDs, dbId, req);
						deleteRemovedUserSharedByEntries(dbId, removedAdminZUIDs, req, false);
						ZDBGroupAPI.changeOwnershipToAdminForGroupsCreated(dbId, removedAdminZUIDs, req);
						ZDBGroupAPI.updateSharePermissionToAdminForRemovedDbowners(removedAdminZUIDs, dbId, req, zuIdToBeUpdated);

						deleteChildViewsOnAccessChange(dbId, req);

						//Update alerts information
						changeAlertOwnerShip(dbId, removedAdminZUIDs, req);

					}

				}
			}
			catch (Exception ex)
			{
				// The exception is rethrown unchanged. A failure on one user stops processing of
				// all later users, and earlier changes are not rolled back here.
				throw ex;
			}
		}
	}

	public static void checkCanImportFile(Long dbId, ZDBRequest request) throws Exception {
		if(!canImportFile(dbId, request)) {
			ZDBCommonExceptionAPI.throwNotAuthorized(I18NAPI.getValForRequest(request, "zrpt.security.dbowner.to_import_file"), // No I18N
					" " + I18NAPI.getValForRequest(request, "zrpt.security.dbowner.dbOwner_has_permission")); // No I18N
		}
	}

	public static boolean canImportFile(Long dbId, ZDBRequest request) throws Exception {
		// Scheduled requests may import without the owner or group-share check.
		if(Boolean.TRUE.equals(request.getAttribute("ZDB_IS_SCHEDULED"))) {
			return true;
		}
		if(isDBOwner(dbId, request) || isGroupShareEnabledForUser(dbId, request)) {
			return true;
		}
		return false;
	}

	/**
	 * To validate whether user is allowed to do the specified operation on view object
	 * @param objId view object id
	 * @param request ZDBRequest instance
	 * @param operation specified operation
	 * @param message message to be thrown if operation is not permitted
	 * @throws Exception
	 */
	public static void validateIfOperationAllowed(Long objId, ZDBRequest request, String operation, String message) throws Exception{
		// A null or negative objId skips the check entirely, and no exception is thrown.
		if(objId == null || objId < 0){
			return;
		}
		boolean isOpnAllowed = isOperationAllowed(objId, request, operation);
		// The permission name shown in the error is the text after "CAN". For example, "CANEXPORT"
		// gives "EXPORT". A name without "CAN" is shown as is.
		String perm = operation.indexOf("CAN") != -1 ? operation.substring(operation.indexOf("CAN")+3) : operation; // No I18N
		if(!isOpnAllowed){
			ZDBCommonExceptionAPI.throwNotAuthorized(message, " " + I18NAPI.get(request).f("zrpt.security.dbowner.permission_operation", perm)); // No I18N
		}
	}

	/**
	 * To validate whether user has any one of specified permission on view object
	 * @param objId view object id
	 * @param request ZDBRequest instance 
	 * @param operations array of permissions
	 * @param message exception message to be thrown if all of the permissions specified are not available
	 * @throws Exception
	 */
	public static void validateIfAnyOperationAllowed(Long objId, ZDBRequest request, String[] operations, String message) throws Exception{
		// A null or negative objId skips the check entirely, and no exception is thrown.
		if(objId == null || objId < 0){
			return;
		}
		boolean isOpnAllowed = isAnyOperationAllowed(objId, request, operations);
		if(!isOpnAllowed){
			String perm = "";
			// Names are joined with '/'. For example, {"CANEDIT", "CANSHARE"} gives "EDIT/SHARE".
			// operations must hold at least one entry when the check fails, since operations[0] is
			// read.
			perm += operations[0].indexOf("CAN") != -1 ? operations[0].substring(operations[0].indexOf("CAN")+3) : operations[0];
			int len = operations.length;
			for(int i = 1; i < len;i++){
				perm += '/';
				perm += operations[i].indexOf("CAN") != -1 ? operations[i].substring(operations[i].indexOf("CAN")+3) : operations[i];
			}
			ZDBCommonExceptionAPI.throwNotAuthorized(message, " " + I18NAPI.get(request).f("zrpt.security.dbowner.permission_operation", perm)); // No I18N
		}
	}

	public static boolean isActiveSharedUser(Long objId, ZDBRequest request) throws Exception{
		return isActiveSharedUser(objId, request, false);
	}


	public static boolean isActiveSharedUser(Long objId, ZDBRequest request, boolean checkOrgActiveUser) throws Exception {

		if(isSupportMailId(request)){
			return true;
		}
		// Views created by "zdbintegstart" count as active for any user.
		if((ZDBMetaDataUtil.isCreatedBy(objId, "zdbintegstart", request))){
			return true;
		}
		long dbOwnerZUID = ZDBZIDUtil.getZUIDofAccountAdminFromOBJID(objId, request);
		Long dbId = ZDBMetaDataAPI.getDBIdForView(objId, request);
		UserPlanConfig upConf = ZDBPaymentCache.getUserPlanLimits(dbOwnerZUID, request);
		HashMap<String,ArrayList<String>> zaIdVsActiveUsersList = upConf.getActiveUsersList();
		// "-1" is the default key into the active-users map. It is used when the user is not found
		// or their ZAID has no domain map.
		String zaId = "-1";
		Long zuId = request.getZUID();
		String userEmailID = request.getEmailId();
		// A request from the public user's email is evaluated as the account admin, using both the
		// admin's email and ZUID. This applies unless the request ZUID is -20.
		if(userEmailID.equals("publicuser@reports.example") && request.getZUID() != -20L) //No I18N
		{
			userEmailID = ZDBZIDUtil.getEmailIdFromZUID(dbOwnerZUID, request, false);
			zuId = dbOwnerZUID;
		}
		User user = ZDBZIDUtil.getIamUser(zuId);
		if(user!=null) {
			String zaId1 = user.getZaid();
			ZADomainMap dm = ZADomainAPI.getDomainMapFromZAID(zaId1);
			if(dm !=null) {
				zaId = zaId1;
			}
		}

		ArrayList<String> activeUsersList = zaIdVsActiveUsersList.get(zaId);
		// Collections.binarySearch gives a correct answer only if activeUsersList is sorted in
		// natural String order. A negative result means the email is absent, so the user is not
		// active.
		if(activeUsersList == null || activeUsersList.size() <= 0 || Collections.binarySearch(activeUsersList, userEmailID) < 0) { //binarySearch returns a negative value if not found
			return false;
		}
		// The extra per-database check runs only when the resource-limit feature is enabled, the
		// owner is migrated and checkOrgActiveUser is false. isActiveOrgUser passes true to skip
		// it.
		if(ZRDBUserUtil.isDBResourceLimitFeatureEnabled() && ZRDBUserUtil.isDbResourceMigrated(dbOwnerZUID, request) && !checkOrgActiveUser) {
			DBConfig dbConf = ZDBCacheAPI.getDBConfig(dbId, request);
		
			Long userId = ZRDBUserUtil.getUserIdFromEmailAndZuId(request, dbOwnerZUID, userEmailID, zuId);
			// The account admin always passes. Any other user needs a resolved userId and must
			// either be active in this DBConfig or pass isOrgAdmin.
			if(userId != null && ( (zuId.longValue() == dbOwnerZUID) || ( dbConf.isUserActiveUserId(userId) || isOrgAdmin(dbId, request)) ) ) {
				return true;
			} else {
				return false;
			}
		}
		return true;	
	}
	public static boolean isUserActiveSharedUser(Long objId, Long zuId, ZDBRequest request) throws Exception {
		if(isSupportMailId(request)){
			return true;
		}
		if((ZDBMetaDataUtil.isCreatedBy(objId, "zdbintegstart", request))){
			return true;
		}
		long dbOwnerZUID = ZDBZIDUtil.getZUIDofAccountAdminFromOBJID(objId, request);
		UserPlanConfig upConf = ZDBPaymentCache.getUserPlanLimits(dbOwnerZUID, request);
		HashMap<String,ArrayList<String>> zaIdVsActiveUsersList = upConf.getActiveUsersList();
		String zaId = "-1";
		ZADomainMap dm = request.getDomainMap();
		// Only a custom domain uses its own ZAID as the lookup key. Every other domain uses "-1".
		if(dm.isCustomDomain()){				
			  zaId = dm.getZAID();					
		}
		ArrayList<String> activeUsersList = zaIdVsActiveUsersList.get(zaId);
		String userEmailID = ZDBZIDUtil.getEmailIdFromZUID(zuId.longValue());
		if(userEmailID.equals("publicuser@reports.example") && request.getZUID() != -20L) //No I18N
		{
			userEmailID = ZDBZIDUtil.getEmailIdFromZUID(dbOwnerZUID, request, false);
		}
		if(activeUsersList != null && activeUsersList.size() > 0 && Collections.binarySearch(activeUsersList, userEmailID) >= 0) { //binarySearch returns a negative value if not found
			return true;

		}
		return false;
	}

	private static boolean isSupportMailId(ZDBRequest req) throws Exception{
		String emailId = req.getEmailId();
		return req.getDomainMap().getShareToSupportMailid().equals(emailId);
	}

	public static boolean isSharedToSupport(Long dbId, ZDBRequest req) throws Exception {
		return ZDBPermissionsHandler.isDBSharedToZRAdmin(dbId, req);
	}

  public static boolean isParentViewPublic(Long objId, ZDBRequest req) throws Exception {
    if(objId == null || objId < 0){
      return false;
    }
    ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
    // viewDet[9] holds the parent view id. A null or negative value means there is no parent, so
    // the view is not public.
    Long parentViewId = (Long)vc.viewDet[9];

    if(parentViewId == null || parentViewId < 0){
      return false;
    }
    return ZDBSecurityAPI.isViewPublicForUser(parentViewId, req);
  }

 public static boolean isViewPublicForUser(Long objId, ZDBRequest req) throws Exception {
	 if(objId == null || objId < 0){
		 return false;
	 }
	 ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
	 // Visibility code 2 makes public access depend on an active-org-user check. Code 1 means
	 // public, and any other value means not public.
	 if( ((Integer)vc.viewDet[12]).intValue() == 2) {
		 return isActiveOrgUser(objId, vc.getDBID(), req);
	 }
	 else {
		 return ((Integer)vc.viewDet[12]).intValue() == 1 ;
	 }
 }

	public static boolean isActiveOrgUser(Long objId, Long dbId, ZDBRequest req) throws Exception {
		// Access is refused only when both the active-user check and the support-admin check fail.
		if(!isActiveSharedUser(objId, req, true) && !ZDBPermissionsHandler.isZRSupportAdminAccess(dbId, req.getZUID(), req)){
			return false;
		}
		return true;
	}
	public static boolean isActiveUserInOrg(Long adminZuid, Object user, ZDBRequest req) throws Exception {
		// These fixed ZUIDs and labels are never treated as active org users, and no plan lookup
		// is done for them.
		if(user.equals(-30L) || user.equals("Private Link") || user.equals(-20L) || user.equals("Public Visitor")){
			return false;
		}
		UserPlanConfig upConf = ZDBPaymentCache.getUserPlanLimits(adminZuid, req);
		HashMap<String,ArrayList<String>> zaIdVsActiveUsersList = upConf.getActiveUsersList();
		String zaId = "-1";
		ZADomainMap dm = req.getDomainMap();
		if(dm.isCustomDomain()){				
			  zaId = dm.getZAID();					
		}
		ArrayList<String> activeUsersList = zaIdVsActiveUsersList.get(zaId);
		// user must be either a String email or a Long ZUID. Any other type fails the cast.
		String userEmailId = (user instanceof String) ? (String) user : ZDBZIDUtil.getEmailIdFromZUID(((Long) user).longValue());
		if(activeUsersList != null && activeUsersList.size() > 0 && Collections.binarySearch(activeUsersList, userEmailId) >= 0) { //binarySearch returns a negative value if not found
			return true;
		}
		return false;
	}

	public static boolean doesOrgHavePrivateLinks(Long zsoId) throws Exception {
		String sql = SQLQueryAPI.getSQLString("ZDBGetPrivateLinksCountForOrg", new Object[][]{{"ZSOID", zsoId}});
		long result = (Long) SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(zsoId.toString()));
		// Any private link in the org makes this true.
		return (result > 0);
	}

	public static boolean isLogoRebrandedUser(Long zuId) throws Exception {
		Object[] rebrandInfo = ZDBRebrandUtil.getRebrandInfoForUser(zuId);
		// Any non-empty rebrand record counts as a rebranded logo.
		return (rebrandInfo != null && rebrandInfo.length > 0) ? true : false;
	}

	/**
	 * When dbId is incorrectly passed in the API, this will throw an exception
	 */
	public static void validateIfObjIdBelongsToSameDB(long objId, Long dbId, ZDBRequest req) throws Exception {
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		// viewDet[6] holds the view's database id.
		if(dbId.longValue() != ((Long)vc.viewDet[6]).longValue()) {
			throw new ZDBException(ZDBSecurityErrorCodes.OBJID_NOT_BELONGS_TO_DB, null, null);
		}
	}


	/**
	 * When dbId is incorrectly passed in the API, this will throw an exception
	 */
	public static void validateIfGroupIdsBelongsToSameDB(Long[] groupIds, Long dbId, ZDBRequest req) throws Exception {
		// An empty array passes without loading the DBConfig. A null array throws.
		if (groupIds.length == 0)
			return;

		DBConfig dbconfig = ZDBCacheAPI.getDBConfig(dbId, req);
		List<ZDBGroup> grp = dbconfig.getGroupsDetail();
		List groupId = new ArrayList(Arrays.asList(groupIds));

		for (Long id : groupIds) {
			boolean isPresent = false;
			for (ZDBGroup g : grp) {
				if (g.getId().equals(id)) {
					isPresent = true;
				}
			}
			// The first id not found among the database's groups aborts the whole validation.
			if (!isPresent) {
				throw new ZDBException(ZDBSecurityErrorCodes.GRPID_NOT_BELONGS_TO_DB, null, null);
			}
		}
	}
	public static void validateIfGroupIdsBelongsToSameDBForDomain(Long[] groupIds, Long dbId, ZDBRequest req) throws Exception {
		validateIfGroupIdsBelongsToSameDB(groupIds, dbId, req);
		ArrayList groupIdsForDomain = ZDBGroupAPI.getDatabaseGroupIdsForDomain(dbId, req);		
		// This runs after the database check, so a group from another database reports
		// GRPID_NOT_BELONGS_TO_DB rather than NOT_PERMITTED_COMMON.
		for(int i=0;i<groupIds.length;i++){
			if(!groupIdsForDomain.contains(groupIds[i])){
				 throw new ZDBException(NOT_PERMITTED_COMMON, new Object[]{getFullName()}, null);
			}
		}
	}

	/**
	 * When dbId is incorrectly passed in the API, this will throw an exception
	 */
	public static void validateIfObjIdsBelongsToSameDB(long[] objIds, Long dbId, ZDBRequest req) throws Exception {
		validateIfObjIdsBelongsToSameDB(objIds,  dbId, req,  false);
	}
	public static void validateIfObjIdsBelongsToSameDB(long[] objIds, Long dbId, ZDBRequest req,boolean validateFromDB) throws Exception {
		if(!validateFromDB){
			// The cached ViewConfig of each id is checked in order, and the first id from another
			// database throws.
			for(int i = 0, j = objIds.length ; i < j ; i++) {
				long objId = objIds[i];
				ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
				if(dbId.longValue() != ((Long)vc.viewDet[6]).longValue()) {
					throw new ZDBException(ZDBSecurityErrorCodes.OBJID_NOT_BELONGS_TO_DB, null, null);
				}
			}
		} else {
			// LinkedHashSet drops repeated ids and keeps first-seen order before they go into the
			// count query.
			LinkedHashSet<Long> set = new LinkedHashSet<Long>(Arrays.asList(ArrayUtils.toObject(objIds)));
			Long[] objIdsArray = set.toArray(new Long[set.size()]);

			String sqlString = SQLQueryAPI.getSQLString("ZAObjIdsCount", new Object[][] { { "OBJIDS", objIdsArray }, { "DBID", dbId } }); // No I18N
			Long count = (Long) SQLQueryAPI.getFirstValue(sqlString, new RptSQLAdapter(dbId));
			// The count comes from the de-duplicated id set but is compared with objIds.length as
			// passed. It must match exactly, or the ids are rejected as not belonging to dbId.
			if(count != objIds.length) {
				throw new ZDBException(ZDBSecurityErrorCodes.OBJID_NOT_BELONGS_TO_DB, null, null);
			}
		}
		
	}

}
