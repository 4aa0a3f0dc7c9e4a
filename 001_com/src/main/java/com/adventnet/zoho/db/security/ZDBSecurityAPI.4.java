package com.adventnet.zoho.db.security;

import com.adventnet.iam.CryptoUtil;
import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.IAMUtil;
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
import com.adventnet.zoho.db.data.ZRWorkspaceHomeServlet;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.payments.UserPlanConfig;
import com.adventnet.zoho.payments.ZDBPaymentCache;
import com.adventnet.zoho.payments.ZDBPricingConstants;
import com.adventnet.zoho.za.DynDrill.ZADynDrillUtil;
import com.zoho.analytics.platform.ZASolutionUtil;
import com.zoho.bi.serverframework.db.query.SQLQueryAPI;
import com.zoho.reports.auditlog.ZAActivityLogInfo;
import com.zoho.reports.auditlog.ZRAuditRule;
import com.zoho.reports.framework.conversion.EscapeUtil;
import com.zoho.reports.integ.RptSQLAdapter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ZDBSecurityAPI implements ZDBSecurityConstants, SQLQueryColConstants, ZDBSecurityErrorCodes, ZDBMetaDataConstants, ZDBMetaDataErrorCodes, ZDBCommonErrorCodes, ZDBDataErrorCodes,
		ZDBReportAPIConstants, ZDBReportAPIErrorCodes, ZDBPermissionConstants, ZDBDashboardConstants, ZDBIntegConstants, ZDBPricingConstants {
	
	private static Logger logger = Logger.getLogger(ZDBSecurityAPI.class.getName());

	/**
	 * Maps a service name, taken from the FS request parameter, to the key that decrypts RSCONFIG,
	 * ZOHO_CRITERIA and ALLOWED_COLUMNS; for a service not in this map, both decrypt methods below
	 * return null.
	 */
	public final static Map<String, String>	SECRET_KEY	= getKeyDetails();
	/**
	 * Checks whether the user is an org admin or the DB owner (but not a DB admin)
	 * 
	 * @param dbId
	 * @param request
	 * @return boolean value. true if he has the permission
	 * @throws Exception
	 */
	public static boolean isDBOwnerOrOrgOwner(Long dbId, ZDBRequest request) throws Exception {
		return isOrgAdmin(dbId, request) || isDBOwnerAndNotDBAdmin(dbId, request);
	}

	public static boolean isOrgAdmin(Long dbId, ZDBRequest request) throws Exception {
		Object[] details = ZDBMetaDataAPI.getDBDetails(dbId, request);
		Long zsoid = (Long) details[16];
		ZDBServiceOrgAPI.getSuperAdmin(zsoid);
		return isOrgAdmin(getZUID(), zsoid, request);
	}
	
	public static boolean isOrgOwner(Long zuId, Long ownerZuId,  ZDBRequest req) throws Exception{
		Long zsoId = ZDBServiceOrgAPI.getSuperAdminsZsoid(ownerZuId);
		if(zsoId!=null && ZRDefaultUserHandler.isSchemaExist(zsoId)) {
			UserPlanConfig upcfg = ZDBPaymentCache.getUserPlanLimits(ownerZuId, req);
			return upcfg.isOrgAdmin(zuId);
		}
		return false;
	}
	
	/**
	 * Needs read access to the object and to the object in viewDet[9], and every multi-table
	 * source must be shared. hasSaveAsPermission applies the same rules but returns false instead
	 * of throwing.
	 */
	public static void validateSaveAsPermission(Long objId, ZDBRequest request, String operation) throws Exception {
		validateIfOperationAllowed(objId, request, "CANREAD", operation);
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, request);
		validateIfOperationAllowed((Long)vc.viewDet[9], request, "CANREAD", operation);
		if(!isSaveASAllowedInMultiTable(objId, vc, request)) {
			ZDBCommonExceptionAPI.throwNotAuthorized(operation, I18NAPI.getValForRequest(request,"zrpt.javaerr.common.multi_tbl_dbowner_perm"));
		}
	}
	
	public static boolean hasSaveAsPermission(Long objId, ZDBRequest request) throws Exception {
		if(!isOperationAllowed(objId, request, "CANREAD")) {
			return false;
		} else {
			ViewConfig vc = ZDBCacheAPI.getConfig(objId, request);
			return isOperationAllowed((Long)vc.viewDet[9], request, "CANREAD") && isSaveASAllowedInMultiTable(objId, vc, request);
		}
	}
	
	private static boolean isSaveASAllowedInMultiTable(Long objId, ViewConfig vc, ZDBRequest request) throws Exception {
		return (vc.isAllMultiTablesShared(request));
	}

	public static void validateTemporaryUIChanges(ViewConfig vc, ZDBRequest req, String operation) throws Exception{
		// A negative viewId is checked against viewDet[9] instead of its own id.
		if(vc.viewId > -1) {
			validateIfOperationAllowed(vc.viewId, req, "CANREAD", operation);
		} else {
			validateIfOperationAllowed((Long)vc.viewDet[9], req, "CANREAD", operation);
		}
	}
	
	public static void validateSaveViewPermission(Long objId, Long parentViewId, ZDBRequest req, String operation) throws Exception {
		// Modify permission is checked only for an existing object (id 0 or more); read access on
		// the parent is always required.
		if(objId!=null && objId>-1) {
			validateModifyPermission(objId, req, operation);
		}
		validateIfOperationAllowed(parentViewId, req, "CANREAD", operation);
	}

	public static String getUserTicket() {
		return IAMUtil.getCurrentTicket();
	}

	/**
	 * @return User's Zid (Z User Id), or -20 for a public (not logged in) user
	 */
	public static Long getZUID() {
		User currentUser = IAMUtil.getCurrentUser();
		if (currentUser != null) {
			return currentUser.getZUID();
		}
		return -20L;
	}
	
	public static boolean hasContactImage(Long zuId) {
		try {
			return IAMProxy.getInstance().getUserAPI().isUserPhotoExist(zuId);
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isPublicUser() {
		return (IAMUtil.getCurrentUser() == null);
	}

	public static boolean needsLogin(ZDBRequest req) throws Exception {
		Long objId = req.getOptionalLongParam("OBJID");
		boolean isZiaView = req.getBooleanParam("isZiaView", false);
		// For Zia views, access follows the parent view, not OBJID.
		if (isZiaView) {
			objId = req.getOptionalLongParam("PARENTVIEWID");
		}
		if (objId == null) {
			Long dbId = req.getRequiredLongParam("DBID");
			Object[] dbDet = ZDBMetaDataAPI.getDBDetails(dbId, req);
			String ownerEmail = ZDBServiceOrgAPI.getSuperAdminEmail((Long) dbDet[16],ZASolutionUtil.getCurrentZASolution(req).getZAID());
			// The trusted-domain check applies only when the owner has the security control
			// feature; otherwise the DB public flag in dbDet[8] alone decides.
			boolean publicFeatureEnabled = isSecurityControlFeatureEnable(ownerEmail) ? checkIfTrustedDomainForPublicAccess(dbId, req) : true;
			if (((Boolean) dbDet[8]) && publicFeatureEnabled) {
				return false;
			}
		} else {
			ZDBCacheAPI.getConfig(objId, req);
			if (isStandAloneView(objId, req) || isSlideshowView(objId, req) || isAuthKeyView(req)) {
				return false;
			}
		}
		
		return true;
	}
	
	public static boolean needsLoginForZiaView(ZDBRequest req) throws Exception{
		if(isAuthKeyView(req)){
			return false;
		}
		return true;
	}
	
	/**
	 * Same rules as needsLogin, with the ids parsed from the URI.
	 */
	public static boolean needsLoginForNiceURL(ZDBRequest req) throws Exception{
		Long[] wsIdAndViewId = ZRWorkspaceHomeServlet.getDBIDAndObjIdFromURI(req);
		Long objId = wsIdAndViewId[1];
		if(objId == null){
			Long dbId = wsIdAndViewId[0];
			Object[] dbDet = ZDBMetaDataAPI.getDBDetails(dbId, req);
			String ownerEmail = ZDBServiceOrgAPI.getSuperAdminEmail((Long) dbDet[16],ZASolutionUtil.getCurrentZASolution(req).getZAID());
			boolean publicFeatureEnabled = isSecurityControlFeatureEnable(ownerEmail) ? checkIfTrustedDomainForPublicAccess(dbId, req) : true;
			if (((Boolean) dbDet[8]) && publicFeatureEnabled) {
				return false;
			}
		}else{
			if (isStandAloneView(objId, req) || isSlideshowView(objId, req) || isAuthKeyView(req)) {
				return false;
			}
		}
		return true;
	}

	public static boolean hasViewPermission(Long objId, long zuId, ZDBRequest req) throws Exception {
		Long dbId = ZDBMetaDataAPI.getDBIdForView(objId, req);
		boolean isDBOwner = isUserDBOwner(dbId, zuId, req);
		// A DB owner is judged by the view owner's permissions (viewDet[11]), not their own.
		if (isDBOwner) {
			ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
			zuId = (Long) vc.viewDet[11];
		}
		int[] permArr = ZDBPermissionsHandler.getPermArrForView(objId, zuId, req);
		return permArr[0] > 0;
	}

	public static boolean isStandAloneView(Long objId, ZDBRequest req) throws Exception {
		int[] standAlonePerms = ZDBPermissionsHandler.getStandAlonePermsForView(objId, req);
		return ((standAlonePerms[0] == 1) ? true : false);
	}

	public static boolean isSlideshowView(Long objId, ZDBRequest req) throws Exception {
		int[] slideViewPerms = ZDBPermissionsHandler.getSlideshowPermissions(objId, req);
		return ((slideViewPerms[0] == 1) ? true : false);
	}

	public static boolean isAuthKeyView(ZDBRequest req) throws Exception {
		// Both the zrauthkey parameter and an app request are needed.
		if((req.getParameter("zrauthkey") != null) && (req.fromApp())){
			return true;
		}
		return false;
	}

	/**
	 * A decrypted criteria takes precedence; the raw ZOHO_CRITERIA is used only when decryption
	 * yields null.
	 */
	public static String getCriteria(ZDBRequest request) throws Exception {
		String criteria = getDecryptedCriteria(request);
		if (criteria == null) {
			criteria = request.getParam("ZOHO_CRITERIA");
		}
		return criteria;
	}

	/**
	 * The result is cached on the request, so RSCONFIG is decrypted and its time checked once per
	 * request. A null result is not cached and is recomputed on each call. RSCONFIG is required
	 * only once FS names a known service.
	 */
	public static String getDecryptedCriteria(ZDBRequest req) throws Exception {
		String decCriteria = (String) req.getAttribute("ZOHO_DECRYPTED_CRITERIA");
		if (decCriteria != null) {
			return decCriteria;
		}
		String serviceName = req.getParam("FS");
		if (serviceName == null) {
			return null;
		}
		if (!SECRET_KEY.containsKey(serviceName)) {
			return null;
		}
		String secretKey = SECRET_KEY.get(serviceName);
		long curTime = System.currentTimeMillis();

		Boolean isNewEncryption = req.getBooleanParam("NEW_ENCRYPTION", false);
		String[] det = getRSConfigDet(secretKey, req.getRequiredParam("RSCONFIG"), curTime, isNewEncryption);
		decCriteria = getDecryptedCriteria(det, req.getParam("ZOHO_CRITERIA"), secretKey, isNewEncryption);
		req.setAttribute("ZOHO_DECRYPTED_CRITERIA", decCriteria);
		return decCriteria;
	}

	/**
	 * The decrypted RSCONFIG is a ';'-separated list: det[0] is an expiry time in milliseconds and
	 * det[2] is the criteria flag read by getDecryptedCriteria. When isEAREncryption is true, the
	 * common cross-service key is used and secretKey is ignored.
	 */
	public static String[] getRSConfigDet(String secretKey, String rsConfig, long curTime, Boolean isEAREncryption) throws Exception {
		String permDet;
		if (!isEAREncryption) {
			permDet = CryptoUtil.decrypt(secretKey, rsConfig);
		} else {
			permDet = EARUtil.decryptWithCommonKeyForCrossService("integration.oem", getServiceNameForEARCommonKey(), rsConfig, false);
		}
		String[] det = permDet.split(";");
		long time = Long.parseLong(det[0]);
		// An expiry equal to curTime still passes; for example "5000;..." with curTime 6000
		// throws, and with curTime 5000 it does not.
		if (time < curTime) {
			throw new ZDBException(REMOTE_API_URL_TIME_EXPIRED, null, null, "Passed Time", time, "Current time", curTime);
		}
		return det;
	}

	public static String getDecryptedCriteria(String[] det, String zc, String secretKey, Boolean isNewEncryption) throws Exception {
		return getDecryptedCriteria(det, zc, secretKey, isNewEncryption, false);
	}
	public static String getDecryptedCriteria(String[] det, String zc, String secretKey, Boolean isNewEncryption, boolean needIPCheck) throws Exception {
		String decryZC;
		int hasCriteria = Integer.parseInt(det[2]);
		// Flag 0 with a criteria present, or flag 1 with none, is rejected, so the signed RSCONFIG
		// decides whether a criteria may be sent.
		if (hasCriteria == 0 && zc != null || hasCriteria == 1 && zc == null) {
			throw new ZDBException(REMOTE_API_URL_PARAM_MISMATCH, null, null, "ZOHO_CRITERIA");
		}
		decryZC = null;
		if (zc != null) {
			if (!isNewEncryption) {
				decryZC = CryptoUtil.decrypt(secretKey, zc);
			} else {
				decryZC = EARUtil.decryptWithCommonKeyForCrossService("integration.oem", getServiceNameForEARCommonKey(), zc, false);
			}
			long time = Long.parseLong(det[0]);
			String prefix = time + ";";
			// The criteria must carry the same time prefix as RSCONFIG, which ties the two
			// encrypted values together. For example, time 5000 and "5000;Sales > 10" give "Sales
			// > 10".
			if (!decryZC.startsWith(prefix)) {
				throw new ZDBException(REMOTE_API_URL_TIME_MISMATCH, null, null, "PASSED TIME", time, "CRITERIA", decryZC);
			}
			// Without an IP check, the "; ALLOW_FROM_IP" tail is dropped, and only when it splits
			// into exactly two parts. With needIPCheck the tail stays in the returned string.
			if(!needIPCheck) {
				String[] crit = decryZC.split("; ALLOW_FROM_IP");
				if(crit.length == 2) {
					decryZC = crit[0];
				}
			}
			// The prefix is removed after the split, because crit[0] still starts with it.
			decryZC = decryZC.substring(prefix.length());
		}
		return decryZC;
	}
	
	/**
	 * Names are matched case-insensitively against the view's display names, and names with no
	 * match are skipped. Without ALLOWED_COLUMNS the set is empty.
	 */
	public static Set<Long> getAllowedColsForIntegUser(ZDBRequest req, Long objId) throws Exception{
		String allowedCols = getDecryptedAllowedColumnsForInteg(req);
		Set<Long> allowedColsForUser = new HashSet<Long>();
		if(allowedCols!=null){
			String[] cols = allowedCols.split(";");
			ViewConfig viewConfig = ZDBCacheAPI.getConfig(objId, req);
			for(int c=0; c<cols.length; c++){
				Object[] colDet = viewConfig.allViewColLCaseDispNameMap.get(cols[c].toLowerCase());
				if(colDet!=null){
					allowedColsForUser.add((Long)colDet[0]);
				}
			}
		}
		return allowedColsForUser;
	}
	
	/**
	 * Cached on the request only when ALLOWED_COLUMNS was sent.
	 */
	public static String getDecryptedAllowedColumnsForInteg(ZDBRequest req) throws Exception {
		String allowedCols = (String) req.getAttribute("DECRYPTED_ALLOWED_COLUMNS");
		if (allowedCols != null) {
			return allowedCols;
		}
		String serviceName = req.getParam("FS");
		if (serviceName == null) {
			return null;
		}
		if (!SECRET_KEY.containsKey(serviceName)) {
			return null;
		}
		String secretKey = SECRET_KEY.get(serviceName);
		Boolean isNewEncryption = req.getBooleanParam("NEW_ENCRYPTION", false);
		allowedCols = req.getParam("ALLOWED_COLUMNS");
		String decryAllowedCol = null;
		if (allowedCols != null) {
			if (!isNewEncryption) {
				decryAllowedCol = CryptoUtil.decrypt(secretKey, allowedCols);
			} else {
				decryAllowedCol = EARUtil.decryptWithCommonKeyForCrossService("integration.oem", getServiceNameForEARCommonKey(), allowedCols, false);
			}
			req.setAttribute("DECRYPTED_ALLOWED_COLUMNS", decryAllowedCol);
		}
		return decryAllowedCol;
	}

	/**
	 * Throws only for a public user.
	 */
	public static void checkAndThrowNeedsLoginException() {
		if (!isPublicUser()) {
			return;
		}
		throw new ZDBException(NEEDS_LOGIN, new Object[] { "zrpt.java.api.perform_operation" }, null);
	}

	public static String getDBOwnerEmailId(Long dbId, ZDBRequest req) throws Exception {
		DBConfig dbconfig = ZDBCacheAPI.getDBConfig(dbId, req);
		return dbconfig.getOwnerEmailId();
	}

	public static long getDBOwnerZUID(Long dbId, ZDBRequest req) throws Exception {
		return ZDBZIDUtil.getZUIDFromDBId(dbId, req);
	}

	public static Object[] getDBOwnerZuIdAndObjIdStatusWithoutUsingConfig(Long objId, ZDBRequest req) throws Exception {
		String sql = SQLQueryAPI.getSQLString("ZDBGetOwnerZuIdAndObjIdDet", new Object[][] { { "ID", objId } });
		return SQLQueryAPI.getFirstResultAsArray(sql, new RptSQLAdapter(objId));
	}

	/**
	 * objIds must be non-empty. Permission rows, ownership and shared-by updates are written only
	 * after every object passes the loop.
	 */
	public static void changeOwnerShipToAdmin(Long[] objIds, ZDBRequest req, Long changeOwnershiptoZuId) throws Exception {
		String emailId = req.getEmailId();
		Long dbId = ZDBMetaDataAPI.getDBIdForView(objIds[0], req);
		Long zuId = req.getZUID();
		Object[][] permInfo = new Object[objIds.length][25];
		Long surrKeyVal;
		ArrayList viewsSharedToGroup =new ArrayList();	
		StringBuffer strBuff = new StringBuffer();
		for (int i = 0; i < objIds.length; i++) {
			Long objId = objIds[i];
			ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
			// dbId is re-read per object, so objects may belong to different databases.
			dbId = (Long)  vc.viewDet[6];
			ArrayList<Long> groupIds = vc.groupIdToWhichObjectIsShared;
			Long[] gIds = new Long[groupIds.size()];
			groupIds.toArray(gIds);
			if (!groupIds.isEmpty() && isUserInGroup(dbId, gIds, req) && !isUserDBOwner(dbId,req.getZUID(),req)) {
				// Unlike the batch updates below, this runs per object as it is visited.
				SQLQueryAPI.executeUpdate("ZDBUpdateSharedByToOwnerInGroupCase",
						new Object[][] {{ "OBJID", objId}, {"ZUID", req.getZUID()},{"GROUPIDS",gIds}}, null);
			}
			boolean grpShared = (Boolean)vc.viewDet[17];
			if(grpShared){
				viewsSharedToGroup.add(objId);
			}
			int type = (Integer) vc.viewDet[8];
			int[] perms = ZDBPermissionsHandler.getClientViewPermsForDBEntry(dbId, req, type);
			if (!isDBOwner(dbId, req)) {
				validateModifyPermission(objId, req, I18NAPI.getValForRequest(req ,"zrpt.security.dbowner.js.changeownership"));
				// Once an object is found whose database the requester does not own, zuId and
				// emailId switch to the account admin and stay switched for the remaining objects.
				zuId = ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, req);
				emailId = ZDBZIDUtil.getEmailIdFromZUID(zuId.longValue());
			}
			// Transferring a view to the user who already owns it is rejected.
			if (zuId.longValue() == ((Long) vc.viewDet[11]).longValue()) {
				throw new ZDBException(ILLEGAL_ACTION, null, null);
			}
			// Each row has 25 columns: 0 to 9 are set here and the rest are filled from perms,
			// starting at column 10.
			surrKeyVal = ZDBMetaDataUtil.getNextSeqGenValue("ZDBViewPermission.ID");
			permInfo[i][0] = surrKeyVal;
			permInfo[i][1] = objId;
			permInfo[i][2] = EscapeUtil.escSplCharsAsSQL(emailId);
			permInfo[i][3] = changeOwnershiptoZuId;
			permInfo[i][4] = -1L;
			permInfo[i][5] = null;
			permInfo[i][6] = false;
			permInfo[i][7] = null;
			permInfo[i][8] = null;
			permInfo[i][9] = ZADynDrillUtil.DEFAULTDRILLTPE_INDEX;
			fillPermissionArray(permInfo, perms, i, 10);
			// Builds comma-separated view names for the activity log.
			if(i > 0){
				strBuff.append(",");
			}
			strBuff.append(vc.getDisplayName());
		}
		// The shared-by update gets its own escaped copy; the rows above escaped emailId
		// separately.
		emailId = EscapeUtil.escSplCharsAsSQL(emailId);
		SQLQueryAPI.executeUpdate("ZDBChangeOwnership", new Object[][] { { "OBJID", objIds }, { "OWNER_ZUID", changeOwnershiptoZuId }, { "MODTIME", System.currentTimeMillis() } }, null);
		SQLQueryAPI.executeUpdate("ZDBUpdateSharedByToOwner", new Object[][] { { "OBJIDS", objIds }, { "EMAILID", emailId }, { "ZUID", req.getZUID() }, {"SHAREDBY", changeOwnershiptoZuId } }, null);
		SQLQueryAPI.executeUpdate("ZDBInsertUpdatePermission", new Object[][] { { "PERMINFO", permInfo } }, null);
		// Marks the configs modified after the writes, so later reads see the new owner.
		ZDBCacheAPI.setConfigModified(objIds, req);
		// Assumes AUDITRULEOBJ is set whenever ACTIVITYLOGINFOOBJ is.
		if(req.getAttribute("ACTIVITYLOGINFOOBJ") != null){
			ZAActivityLogInfo activityLogInfo= (ZAActivityLogInfo) req.getAttribute("ACTIVITYLOGINFOOBJ");
			ZRAuditRule auditRule = (ZRAuditRule)req.getAttribute("AUDITRULEOBJ");
			activityLogInfo.setActivityAdditionalInfo(auditRule.getAuditLogAction(), "VIEWNAMES", strBuff.toString());
		}
	}

	public static void changeOwnershipToAdminForRemovedUserViews(ArrayList users, Long dbId, ZDBRequest req) throws Exception {
		DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, req);
		Long zsoId = dbConfig.getZsoId();
		Long changeOwnerShiptoZuId = dbConfig.getDBOwnerZuId();
		ArrayList<Long> orgAdminMembers = getOrgAdminMembers(zsoId, req);
		Long[] objIds = getRemovedUserObjIds(users, dbId);
		// Views are never handed to a removed DB owner; the account admin receives them instead.
		if (users.contains(changeOwnerShiptoZuId)) {
			changeOwnerShiptoZuId = ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, req);
		}
		checkAndchangeOwnershipToAdmin(objIds, req, changeOwnerShiptoZuId);
		Long superAdmin = dbConfig.getAdminZuId();
		Long dbOwner = dbConfig.getDBOwnerZuId();
		ListIterator listIterator = users.listIterator();
		while (listIterator.hasNext()) {
			Long userZuId = (Long) listIterator.next();
			// Database ownership moves to the super admin only when a removed user is both an org
			// admin and the DB owner; a failure is logged and rethrown.
			if (orgAdminMembers.contains(userZuId)) {
				if(dbOwner.equals(userZuId)){
					try{
					changeOwnershipToAdminForRemovedUserDatabases(zsoId, superAdmin, dbId, req);
					}catch(Exception e){
						logger.log(Level.SEVERE, "EXCEPTION IN CHANGING DATABASE OWNERSHIP TO ADMIN", e);
						throw e;
					}
				}
			}
		}
	}
}
