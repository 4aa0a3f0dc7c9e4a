package com.adventnet.zoho.db.security;
import com.adventnet.zoho.db.api.ZDBReportAPIConstants;
import com.adventnet.zoho.db.api.ZDBReportAPIErrorCodes;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBCommonExceptionAPI;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.dashboard.ZDBDashboardConstants;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBDataErrorCodes;
import com.adventnet.zoho.db.domainmap.ZADomainMap;
import com.adventnet.zoho.db.exportutil.ZDBPdfExport;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.payments.ZDBPricingConstants;
import com.adventnet.zoho.za.DynDrill.ZADynDrillUtil;
import com.zoho.bi.serverframework.db.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class ZDBSecurityAPI implements ZDBSecurityConstants, SQLQueryColConstants, ZDBSecurityErrorCodes,
		ZDBMetaDataConstants, ZDBMetaDataErrorCodes, ZDBCommonErrorCodes, ZDBDataErrorCodes, ZDBReportAPIConstants,
		ZDBReportAPIErrorCodes, ZDBPermissionConstants, ZDBDashboardConstants, ZDBIntegConstants, ZDBPricingConstants {

	/**
	 * Passes only when the query's count equals the number of ids passed. For example, 3 ids with
	 * a count of 2 throws DBID_NOT_BELONGS_TO_ZSOID. A null or empty array passes without running
	 * any query.
	 */
	public static void validateIfDbIdsBelogToSameOrg(Long[] dbIds, Long zsoId, ZDBRequest req) throws Exception {
		if (dbIds != null && dbIds.length > 0) {
			Object value = SQLQueryAPI.getFirstValue("ZDBCheckIfDbIdsBelongtosamezsoId",
					new Object[][] { { "DBIDS", dbIds }, { "ZSOID", zsoId } }, new RptSQLAdapter(zsoId.toString()));
			Integer count = Integer.valueOf(value.toString());

			if (dbIds.length != count) {
				throw new ZDBException(DBID_NOT_BELONGS_TO_ZSOID, null, null);
			}
		}
	}

	/**
	 * This method is used to remove the user / org(s) permissions in db obj
	 * table for the specified obj id. If "isPrivatePermRemoved" is set to
	 * false, then the action is not performed for any private permission. If
	 * "isPublicPermRemoved" is set to false, then the action is not performed
	 * for existing public permission.
	 *
	 * @param objId
	 * @param dbId
	 * @param isGroupPermRemoved
	 *            : whether group perm must be removed or not.
	 * @param isPrivatePermRemoved
	 *            : whether private perm must be removed or not.
	 * @param isPublicPermRemoved
	 *            : whether if public perm must be removed or not.
	 * @param req
	 *
	 */

	public static void removePermissionForNonUsers(Long objId, Long dbId, boolean isGroupPermRemoved,
			boolean isPrivatePermRemoved, boolean isPublicPermRemoved, ZDBRequest req) throws Exception {
		if (isGroupPermRemoved) {
			SQLQueryAPI.executeUpdate("ZDBRemoveGroupPermissions", new Object[][] { { "OBJID", objId } },
					new RptSQLAdapter(objId));
		}
		// Group removal needs no user list, so the ZUID list is built only when private or public
		// permissions are being removed.
		if (isPrivatePermRemoved || isPublicPermRemoved) {
			ArrayList zuIdsList = new ArrayList();
			ArrayList emailIdsList = new ArrayList();
			Long zsoId = ZDBZIDUtil.getZSOIDFromDBID(dbId,req);

			// For a DB owner, the ZUID list given to the update queries holds the DB owners' and
			// org admins' ZUIDs. For anyone else it holds only the caller's ZUID.
			if (isDBOwner(dbId, req)) {
				emailIdsList.addAll(getAdminMembers(dbId, req));
				emailIdsList.add(getDBOwnerEmailId(dbId, req));
				emailIdsList.addAll(getOrgAdminMembersEmailIdList(zsoId, req));

				zuIdsList.addAll(getDBOwnersZUIDs(dbId, req));
				zuIdsList.addAll(getOrgAdminMembers(zsoId, req));

			} else {
				emailIdsList.add(req.getEmailId());
				zuIdsList.add(req.getZUID());
			}

			if (isPublicPermRemoved) {

				SQLQueryAPI.executeUpdate("ZDBUpdatePublicPermsInDBObjForObj",
						new Object[][] { { "OBJID", objId }, { "ZUIDS", zuIdsList } }, new RptSQLAdapter(objId));
				// The DB may be switched to private after the public entries change, so the DB
				// config is marked modified only after that check runs.
				ZDBMetaDataAPI.checkIfDBPublicAndMakeAsPrivateIfNeeded(dbId, req);
				ZDBCacheAPI.setDBConfigModified(dbId, req);
			}
			if (isPrivatePermRemoved) {
				SQLQueryAPI.executeUpdate("ZDBUpdatePrivatePermsInDBObjForObj",
						new Object[][] { { "OBJID", objId }, { "ZUIDS", zuIdsList } }, new RptSQLAdapter(objId));
				// The second query runs after the first, on the same object and ZUID list.
				SQLQueryAPI.executeUpdate("ZDBUpdatePrivatePermsInDBObjForObj_refined",
						new Object[][] { { "OBJID", objId }, { "ZUIDS", zuIdsList } }, new RptSQLAdapter(objId), true);
			}
		}

	}

	/**
	 * A DB owner skips every per-object check. The DB id, view type and parent view are read from
	 * the first object's config and applied to every object in the loop.
	 */
	public static void validateIfCanShareViews(long[] objIds, ZDBRequest req) throws Exception {
		ViewConfig vc = ZDBCacheAPI.getConfig(objIds[0], req);
		Long dbId = (Long) vc.viewDet[6];
		if (isDBOwner(dbId, req)) {
			return;
		}
		for (int i = 0, j = objIds.length; i < j; i++) {
			long objId = objIds[i];
			boolean isAllowed = isOperationAllowed(objId, req, "CANSHARE");

			// A group member from a trusted domain may share a view of any type other than 0, 6
			// and 7 that they own. This holds only when the parent view's config flag at index 17
			// is set.
			if (ZDBSecurityAPI.isInGroup(dbId, req) && checkIfTrustedDomainForShare(req.getEmailId(), Long.valueOf(req.getZSOID()))) {

				int viewType = (Integer) vc.viewDet[8];
				if (!(viewType == 0 || viewType == 6 || viewType == 7)) {
					Long parentViewId = (Long) vc.viewDet[9];
					ViewConfig parentConfig = ZDBCacheAPI.getConfig(parentViewId, req);
					boolean grpShared = (Boolean) parentConfig.viewDet[17];
					if (grpShared) {
						if (isObjectOwner(objId, req)) {
							isAllowed = true;
						}
					}
				}

			}

			// Throws at the first object that is not allowed, so later objects are not checked.
			if (!isAllowed) {
				ZDBCommonExceptionAPI.throwNotAuthorized(" to share the view / report", " "
						+ I18NAPI.get(req).f("zrpt.security.dbowner.permission_operation", "SHARE"));
			}

		}
	}

	/**
	 * This method is used to check if the user is allowed to create discussion
	 * for this objId
	 *
	 * @param objId
	 * @param req
	 * @return
	 * @throws Exception
	 */

	public static boolean validateIfDiscussionAllowed(Long objId, ZDBRequest req) throws Exception {
		return isOperationAllowed(objId, req, "ALLOWDISCUSSION");

	}

	/**
	 * Export is denied only when getViewsForMultiPDF finds no views for the request.
	 */
	public static void validateIfCanExportViews(Long dbId, ZDBRequest req) throws Exception
	{
		ArrayList<Object[]> objList = new ArrayList<Object[]>();
		objList = ZDBPdfExport.getViewsForMultiPDF(req);

		if(objList.isEmpty())
		{
			ZDBCommonExceptionAPI.throwNotAuthorized(" to export the view / report", " "+I18NAPI.get(req).f("zrpt.security.dbowner.permission_operation","EXPORT"));
		}
	}


	public static boolean isDBOwnerOnViewId(Long viewId, ZDBRequest req) throws Exception {
		ViewConfig vConf = ZDBCacheAPI.getConfig(viewId, req);
		Long dbId = (Long) vConf.viewDet[6];
		return isDBOwner(dbId, req);
	}

	/**
	 * Applies the same rule as validateIfCanShareViews to any user. Here the parent's group
	 * sharing is read through ZDBGroupAPI, not from the parent config flag.
	 */
	public static boolean isSharingAllowedForUser(Long objId, long zuId, String operation, ZDBRequest req)
			throws Exception {
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		Long dbId = (Long) vc.viewDet[6];
		if (isUserDBOwner(dbId, zuId, req)) {
			return true;
		}
		boolean isAllowed = isOperationAllowedForUser(objId, zuId, operation, req);

		if (isUserInGroup(dbId, req, zuId)) {
			int viewType = (Integer) vc.viewDet[8];
			if (!(viewType == 0 || viewType == 6 || viewType == 7)) {
				Long parentViewId = (Long) vc.viewDet[9];

				ZDBCacheAPI.getConfig(parentViewId, req);
				boolean grpShared = ZDBGroupAPI.ifViewSharedWithGroup(dbId, parentViewId, req);
				if (grpShared) {
					if (isUserObjectOwner(objId, zuId, req)) {
						isAllowed = true;
					}
				}

			}

		}

		return isAllowed;

	}

	/**
	 * The config is marked modified before it is read again, so getDBID comes from a fresh config.
	 */
	public static void deleteSharedUserSharedView(Long objId, ZDBRequest req) throws Exception {
		long zuId = getCurrentUserZUID(objId, req);
		String sql = SQLQueryAPI.getSQLString("ZDBDelSharedUserSharedView",
				new Object[][] { { "OBJID", objId }, { "OWNER_ZUID", zuId } });
		SQLQueryAPI.executeUpdate(sql, null);
		ZDBCacheAPI.setConfigModified(objId, req);
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		removeFromSharedList(vc.getDBID(), req);
	}

	/**
	 * Invalidates the DB config, each shared object and its parent views first. Only then does it
	 * drop entries whose sharer may no longer share.
	 */
	public static void deleteUnMatchedEntriesForDB(Long dbId, ZDBRequest req) throws Exception {
		ArrayList sharedByEntries = getSharedByEntriesForDB(dbId, req);

		if (sharedByEntries == null || sharedByEntries.size() > 0) {
			ZDBCacheAPI.setDBConfigModified(dbId, req);
			setConfigModifiedForSharedByEntries(sharedByEntries, req, true);
			deleteUnMatchedSharedEntriesForDB(dbId, sharedByEntries, req);
		}

	}

	public static void deleteUnMatchedSharedEntriesForDB(Long dbId, ArrayList sharedByEntries, ZDBRequest req)
			throws Exception {

		ArrayList sharedByEntriesToBeRemoved = validateAndGetSharedByEntriesToBeRemoved(sharedByEntries, req);
		deleteSharedByEntries(sharedByEntriesToBeRemoved, dbId);
		setConfigModifiedForSharedByEntries(sharedByEntriesToBeRemoved, req, false);

	}

	/**
	 * For each shared entry whose sharer has an email in affectedUsers, permissions are recomputed
	 * from DB-level permissions alone and written back. Email matching is exact string equality.
	 */
	public static void reConstructPermissionsOnAccessChange(Long dbId, String[] affectedUsers, ZDBRequest req)
			throws Exception {

		Integer drillTypeIndex = req.getIntParam("DRILLTYPEINDEX",ZADynDrillUtil.DEFAULTDRILLTPE_INDEX);
		ArrayList sharedByEntries = getSharedByEntriesForDB(dbId, req);

		if (sharedByEntries == null || sharedByEntries.size() > 0) {

			ZDBCacheAPI.setDBConfigModified(dbId, req);
			setConfigModifiedForSharedByEntries(sharedByEntries, req, true);

			List affectedUsersList = Arrays.asList(affectedUsers);

			for (int i = 0; i < sharedByEntries.size(); i++) {
				Object[] sharedByEntry = (Object[]) sharedByEntries.get(i);
				Long zuId = (Long) sharedByEntry[0];
				Long objId = (Long) sharedByEntry[1];
				String[] emailIds = ZDBZIDUtil.getEmailIdsOfUserFromZUID(zuId, req, true);
				boolean isAffectedUser = false;
				for (String emailId : emailIds) {
					if (affectedUsersList.contains(emailId)) {
						isAffectedUser = true;
						break;
					}
				}
				if (isAffectedUser) {
					// Both request caches are cleared so getPermArrForUser computes the
					// permissions again instead of reusing values cached earlier in this request.
					ZDBPermissionsHandler.clearPermInReq(objId, zuId, req);
					ZDBCacheAPI.clearFromRequestCache(objId, req);
					int[] fullPermissions = ZDBPermissionsHandler.getPermArrForUser(objId, zuId, req);
					int[] actualPermissions = ZDBPermissionsHandler.getDBPermissionsAlone(fullPermissions) ;
					updatePermissionsBasedOnMaxPermissions(objId, zuId, actualPermissions, drillTypeIndex);

				}

			}

		}

	}

	/**
	 * Writes indexes 0 to 10, 12 and 13 of maxPermissions, so the array needs at least 14
	 * elements. Index 11 is not written.
	 */
	private static void updatePermissionsBasedOnMaxPermissions(Long objId, long zuId, int[] maxPermissions,
			int drillTypeIndex) throws Exception {
		Object[][] permInfo = { { "CANREAD", maxPermissions[0] }, { "CANEXPORT", maxPermissions[1] },
				{ "CANVUD", maxPermissions[2] },{"VUD_SHOWSELCOLS",maxPermissions[12]},
				{ "CANADD", maxPermissions[3] }, { "CANMODIFY", maxPermissions[4] },
				{ "CANDELETE", maxPermissions[5] }, { "CANDELETEALL", maxPermissions[6] },
				{ "CANAPPENDIMPORT", maxPermissions[7] },
				{ "CANUPDATEIMPORT", maxPermissions[8] },
				{ "CANTRUNCATEIMPORT", maxPermissions[9] },
				{ "CANDELUPDATEADDIMPORT", maxPermissions[10] } ,
				{"CANDRILLDOWN", maxPermissions[13]} ,
				{"DYNDRILL_INDEX", drillTypeIndex},{ "OBJID", objId }, { "SHAREDBY", zuId } };

		String sql = SQLQueryAPI.getSQLString("ZDBUpdatePermissionsOnAccessChange", permInfo);

		SQLQueryAPI.executeUpdate(sql, null);

	}

	/**
	 * The owner list also gets -1 and the org admins before it is passed as OWNER_ZUIDS. In each
	 * returned row, index 0 is the sharer's ZUID and index 1 is the object id.
	 */
	private static ArrayList getSharedByEntriesForDB(Long dbId, ZDBRequest req)
			throws Exception {
		ArrayList dbOwnersZuIds = getDBOwnersZUIDs(dbId, req);
		Long zsoId = ZDBServiceOrgAPI.getZsoidFromDbid(dbId);
		dbOwnersZuIds.add(-1L);
		dbOwnersZuIds.addAll(getOrgAdminMembers(zsoId, req));
		String sql = SQLQueryAPI.getSQLString("ZDBGetSharedEntriesForDB",
				new Object[][] { { "DBID", dbId }, { "OWNER_ZUIDS", dbOwnersZuIds } });
		ArrayList<Object[]> sharedByEntries = SQLQueryAPI.getAsListOfArray(sql, null);
		return sharedByEntries;
	}

	/**
	 * Sets the DBMODTIME, SHAREDBYUSERS and DBADMINZUID request attributes.
	 */
	public static void getSharedByInfoForDBAndSetAsAttributes(Long dbId, String ownerEmail,
                                                              HttpServletRequest request, long ownerZUID) throws Exception {

		ZDBRequestHttpImpl req = new ZDBRequestHttpImpl(request);
		long zuId = req.getZUID();
		String[] emailIds = ZDBZIDUtil.getEmailIdsOfUserFromZUID(zuId, req, true);

		String sql = SQLQueryAPI.getSQLString("ZDBGetSharedByUserNamesForDB",
				new Object[][] { { "DBID", dbId }, { "EMAILIDS", emailIds }, { "ZUID", zuId },
						{ "CREATED_BY_SELF", -1L } });

		List sharedByZUIDs = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(dbId));

		Long modTime = ZDBMetaDataAPI.getDBLastModTime(dbId);
		SimpleDateFormat dFormat = new SimpleDateFormat("dd, MMM yyyy HH:mm");

		Date date = new Date(modTime.longValue());
		long currentTime = System.currentTimeMillis();
		request.setAttribute("DBMODTIME", ZDBGeneralUtil.getElapsedTime(modTime, currentTime, req));

		if(checkUserPresentInDBAdminList(zuId,emailIds,dbId,req)) {
			// ownerZUID is added without a duplicate check. Repeats collapse later because the
			// email map is keyed by ZUID.
			sharedByZUIDs.add(ownerZUID);
		}

		ArrayList<Long> adminsZuid = getSharedGrpOwnerZUIDS(zuId,emailIds,dbId,req);
		for(int i=0;i<adminsZuid.size();i++) {
			Long adminZuid = adminsZuid.get(i);
			if(!sharedByZUIDs.contains(adminZuid) ) {
				sharedByZUIDs.add(adminZuid);
			}
		}

		HashMap<Long, String> sharedByZuIdEmailIdMap = ZDBZIDUtil.getEmailIdsFromZuIds(sharedByZUIDs, true, true, true);
		List<String> sharedByEmails = ZDBSecurityUtil.getMergedStringListOfStrValHashMap(sharedByZuIdEmailIdMap, null);
		String eMail = joinAndAppendAdminRoleIfNeeded(sharedByEmails, ownerEmail, req);
		request.setAttribute("SHAREDBYUSERS", eMail);
		request.setAttribute("DBADMINZUID", ownerZUID);

	}

	/**
	 * Outside a custom domain, only rows with a null ZAID match. On a custom domain, only that
	 * domain's ZAID matches. An empty result returns false.
	 */
	private static boolean checkUserPresentInDBAdminList(long userZUID, String[] userEmails, long dbId, ZDBRequest req) throws Exception
	{
		/* On a custom domain, restrict the check to that domain's ZAID */
		ZADomainMap dm = req.getDomainMap();
		String zaId = null;
		String criteria = "ZAID IS NULL" ;
		if(dm.isCustomDomain())
		{
			zaId = dm.getZAID();
			criteria = "ZAID ='"+zaId+"'";
		}

		String checkDBAdminSql = SQLQueryAPI.getSQLString("ZDBCheckUserIsDBAdminMemberForDB",
				new Object[][] { {"DBID", dbId},{"USER_ZUID", userZUID}, {"EMAILID", userEmails},{"DOMAINCRITERIA",criteria} });

		ArrayList checkDBAdminListResult = SQLQueryAPI.getAsList(checkDBAdminSql, 1, new RptSQLAdapter(dbId));
		if(checkDBAdminListResult.size()>0) {
			return true;
		}else {
			return false;
		}
	}

	private static ArrayList getSharedGrpOwnerZUIDS(long userZUID, String[] userEmails, long dbId, ZDBRequest req) throws Exception
	{
		/* On a custom domain, look up group owners for that domain's ZAID */
		ZADomainMap dm = req.getDomainMap();
		// "-1" is the ZAID passed when the request is not on a custom domain.
		String zaId = "-1";
		if(dm.isCustomDomain())
		{
			zaId = dm.getZAID();
		}
		String getOwnerZUIDSForGrpSql = SQLQueryAPI.getSQLString("ZDBGetGroupOwnerIdForUser",
				new Object[][] {  {"DBID", dbId}, {"USER_ZUID", userZUID}, {"EMAILID", userEmails},{"ZAID",zaId} });
		return SQLQueryAPI.getAsList(getOwnerZUIDSForGrpSql, 1,new RptSQLAdapter(dbId));
	}


	/**
	 * Joins the emails with ", " and appends the localized admin label after the one equal to
	 * ownerEmail. For example, ["x", "o"] with owner "o" gives "x, o <label>". An empty list gives
	 * "".
	 */
	private static String joinAndAppendAdminRoleIfNeeded(List<String> sharedByEmails, String ownerEmail,
			ZDBRequest req) throws Exception {
		String joinedAdminRole = "";
		String[] sharedByEmailsArr = sharedByEmails.toArray(new String[sharedByEmails.size()]);
		for (int i = 0; i < sharedByEmailsArr.length; i++) {
			String sharedByEmail = sharedByEmailsArr[i];
			if (i > 0) {
				joinedAdminRole = joinedAdminRole + ", ";
			}
			joinedAdminRole = joinedAdminRole + (sharedByEmail.equals(ownerEmail)? sharedByEmail + " " + I18NAPI.getValForRequest(req, "zrpt.security.access.admin") : sharedByEmail);
		}
		return joinedAdminRole;
	}

	/**
	 * When updateParentConfig is true, each object's parent views are invalidated as well. Callers
	 * pass true before the permission checks and false after deletion.
	 */
	private static void setConfigModifiedForSharedByEntries(ArrayList sharedByEntries, ZDBRequest req,boolean updateParentConfig) throws Exception {

		for (int i = 0, j = sharedByEntries.size(); i < j; i++) {
			Object[] sharedByEntry = (Object[]) sharedByEntries.get(i);
			Long objId = (Long) sharedByEntry[1];
			ZDBCacheAPI.setConfigModified(objId, req);
			if (updateParentConfig) {
				ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
				Iterator<Long> ite = vc.getParentViewIds().iterator();
				while (ite.hasNext()) {
					ZDBCacheAPI.setConfigModified(ite.next(), req);
				}
			}

		}
	}

	/**
	 * A null or empty input returns a new empty list. Otherwise, entries whose sharer fails the
	 * CANSHARE check are collected.
	 */
	private static ArrayList validateAndGetSharedByEntriesToBeRemoved(ArrayList sharedByEntries, ZDBRequest req)
			throws Exception {
		if (sharedByEntries == null || sharedByEntries.size() <= 0) {
			return new ArrayList();
		}
		ArrayList sharedByEntriesToBeRemoved = new ArrayList();

		for (int i = 0, j = sharedByEntries.size(); i < j; i++) {
			Object[] sharedByEntry = (Object[]) sharedByEntries.get(i);
			long zuId = (Long) sharedByEntry[0];
			Long objId = (Long) sharedByEntry[1];
			ZDBZIDUtil.getEmailIdsOfUserFromZUID(zuId, req, true);

			// The cached permissions for this user and object are cleared first, so the sharing
			// check below recomputes them.
			ZDBPermissionsHandler.clearPermInReq(objId, zuId, req);
			boolean isAllowed = isSharingAllowedForUser(objId, zuId, "CANSHARE", req);

			if (!isAllowed) {
				sharedByEntriesToBeRemoved.add(sharedByEntry);
			}

		}

		return sharedByEntriesToBeRemoved;
	}

}
