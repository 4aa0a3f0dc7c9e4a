/*
 * Decides whether a Reports user or service org belongs to a bundle org (ZohoBundleOrg), builds
 * bundle redirect links, and copies bundle members into Reports tables and service orgs. Most
 * checks map a zuid to its service org id through ZDBServiceOrgAPI.getIfZsoIdExist and then look
 * up the bundle org with getZohoBundleOrgFromSOID. A null bundle org means "not a bundle user"
 * throughout. The logger and isSuiteOrgExpired come from ZohoSuiteHandlerUtil.
 */
package com.zoho.db.zohoone;

import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.User;
import com.adventnet.zoho.bundle.action.ZohoBundleAccountMember;
import com.adventnet.zoho.bundle.action.ZohoBundleOrg;
import com.adventnet.zoho.bundle.util.ZohoBundleAPIUtil;
import com.adventnet.zoho.bundle.util.ZohoBundleUtil;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.adventnet.zoho.payments.ZDBPaymentCache;
import com.zoho.accounts.AccountsConstants;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class ZohoBundleHandlerUtil extends ZohoSuiteHandlerUtil {
	public static final String CRMPLUS_ACCTYPE_DISPLAY_NAME = "CRMPlus";

	// To get ZohoBundleOrg from SOID
	public static ZohoBundleOrg getZohoBundleOrgFromSOID(long reportsSOID) throws Exception {
		logger.log(Level.INFO, "ZohoBundleOrg getZohoBundleOrgFromSOID :: " + reportsSOID);
		// SOID -9753 returns null without a lookup, so callers treat it as having no bundle org.
		if (reportsSOID == -9753) {
			return null;
		}
		// Lookup is keyed by the REPORTS service-org type, so only bundle orgs linked to a Reports
		// service org are found.
		return ZohoBundleAPIUtil.getZohoBundleOrg(AccountsConstants.ServiceOrgType.REPORTS.getType(), reportsSOID);
	}

	public static String getCRMPlusSubscriptionLink(Long zuid) throws Exception {
		Long soid = ZDBServiceOrgAPI.getIfZsoIdExist(zuid);
		ZohoBundleOrg zbOrg = getZohoBundleOrgFromSOID(soid);
		if (zbOrg != null) {
			// Redirect target "subscription" in the bundle org; the result is null when the user's
			// service org has no bundle org.
			return ZohoBundleUtil.getRedirectURL(zbOrg.getOrgId(), "subscription", "ZohoReports", null);
		}
		return null;
	}

	public static String getCRMPlusManageUsersLink(Long zuid, boolean showAddUser) throws Exception {
		Long soid = ZDBServiceOrgAPI.getIfZsoIdExist(zuid);
		ZohoBundleOrg zbOrg = getZohoBundleOrgFromSOID(soid);
		if (zbOrg != null) {
			// showAddUser true points to the "newuser" page, false to the "product" page; both
			// pass the same "ZohoReports" argument.
			return showAddUser ? ZohoBundleUtil.getRedirectURL(zbOrg.getOrgId(), "newuser", "ZohoReports", null) : ZohoBundleUtil.getRedirectURL(zbOrg.getOrgId(), "product", "ZohoReports", null);
		}
		return null;
	}

	public static boolean isCRMPlusPlan(Long zuid, ZDBRequest req) throws Exception {
		Long usrPlanId = ZDBPaymentAPI.getUserPlanId(zuid, req);
		// True only when the user's plan id equals the id ZDBPaymentCache holds for plan 8; both
		// values are unboxed for the comparison.
		Long crmPlusPlanId = ZDBPaymentCache.getPlanId(8);
		if (usrPlanId.longValue() == crmPlusPlanId.longValue()) {
			return true;
		}
		return false;
	}

	public static boolean isCRMPlusUser(ZDBRequest request) throws Exception {
		return isCRMPlusUser(Long.valueOf(request.getZUID()));
	}

	public static boolean isCRMPlusUser(Long zuid) throws Exception {
		long zsoid = ZDBServiceOrgAPI.getIfZsoIdExist(zuid);
		return isCRMPlusUser(zuid, Long.valueOf(zsoid));
	}

	/**
	 * Any bundle org counts here, while isCRMPlusUserFromSOID also requires
	 * zohoBundleOrg.isCRMPlus() to be true.
	 */
	public static boolean isCRMPlusUser(Long zuid, Long zsoid) throws Exception {
		// Check if there is a ZohoBundleOrg object in CRMPlus
		ZohoBundleOrg zohoBundleOrg = getZohoBundleOrgFromSOID(zsoid);

		if (zohoBundleOrg != null) {
			return true;
		}
		return false;
	}

	public static boolean isCRMPlusUserFromSOID(Long soid) throws Exception {
		ZohoBundleOrg zohoBundleOrg = getZohoBundleOrgFromSOID(soid);

		if (zohoBundleOrg != null) { // zoho bundle user
			return zohoBundleOrg.isCRMPlus();
		}
		return Boolean.FALSE;
	}

	// To check CRMPlus User is Expired or not by Zuid
	public static boolean isCRMPlusUserExpiredByZuId(Long zuid) throws Exception {
		Long soid = ZDBServiceOrgAPI.getIfZsoIdExist(zuid);
		return isCRMPlusUserExpiredBySOID(soid);
	}

	// To check CRMPlus User is Expired or not By SOID
	public static boolean isCRMPlusUserExpiredBySOID(Long soid) throws Exception {
		// Defaults to not expired when there is no bundle org; otherwise the inherited
		// isSuiteOrgExpired decides.
		boolean isExpired = Boolean.FALSE;
		ZohoBundleOrg zbOrg = getZohoBundleOrgFromSOID(soid);
		if (zbOrg != null) {
			isExpired = isSuiteOrgExpired(zbOrg);
			logger.log(Level.FINE, "isCRMPlusUserExpiredBySOID - " + soid + ". isExpired - " + isExpired);// No I18N
		}
		return isExpired;
	}

	/**
	 * Owners who are not bundle users grant access to anyone; for a bundle owner, access follows
	 * isAddedUserConfirmed for the owner and the requesting zuid.
	 */
	public static boolean permitDBToAccess(Long dbId, ZDBRequest request) throws Exception {
		long dbAdminZuId = ZDBZIDUtil.getZUIDFromDBId(dbId, request);
		logger.log(Level.INFO, "permitDBToAccess dbAdminZuId : {0}", Long.valueOf(dbAdminZuId));// No I18N

		boolean isCRMPlusUser = isCRMPlusUser(Long.valueOf(dbAdminZuId));
		if (!isCRMPlusUser) {
			return true;
		}

		long zuid = request.getZUID();

		return isAddedUserConfirmed(dbAdminZuId, zuid);
	}

	public static void addMembers(Long zuId, Long zsoId, List<ZohoBundleAccountMember> members) throws Exception {

		if (members == null) {
			return;
		}

		// One row per member: email, a true flag, the adding zuid, member zuid, a new
		// ZDBUserList.ID sequence value and the service org id. An empty list still runs the
		// statement with no rows.
		Object[][] usersInfo = new Object[members.size()][6];
		for (int i = 0, j = members.size(); i < j; i++) {

			User user = IAMProxy.getInstance().getUserAPI().getUser(members.get(i).getZuid());

			Long surrKeyVal = ZDBMetaDataUtil.getNextSeqGenValue("ZDBUserList.ID");

			String emailId = user.getPrimaryEmail();
			Long userZuId = user.getZUID();

			usersInfo[i][0] = emailId;
			usersInfo[i][1] = true;
			usersInfo[i][2] = zuId;
			usersInfo[i][3] = userZuId;
			usersInfo[i][4] = surrKeyVal;
			usersInfo[i][5] = zsoId;
		}

		// All rows go in one batch statement, run through an adapter keyed by the service org id
		// string.
		String addSQL = SQLQueryAPI.getSQLString("ZDBAddUsersInUserList", new Object[][] { { "USERSINFO", usersInfo } }, true);
		SQLQueryAPI.executeUpdate(addSQL, new RptSQLAdapter(zsoId.toString()));
	}

	public static void addMembersToServiceOrg(Long zsoId, List<ZohoBundleAccountMember> members) throws Exception {
		if (members == null) {
			return;
		}
		List<Long> zuids = new ArrayList<Long>();
		// Only member zuids are passed on; the service org API adds them all in one call.
		for (int i = 0, j = members.size(); i < j; i++) {
			zuids.add(Long.valueOf(members.get(i).getZuid()));
		}

		ZDBServiceOrgAPI.addMembersToServiceOrg(zuids, zsoId, null);
	}

	public static boolean isCRMPlusPortal(long zuid, ZDBRequest req) throws Exception {
		boolean isCRMPlusPortal = false;
		// Precedence is a cached ISCRMPLUSPORTAL attribute, then from_service=crmplus with a
		// required soid parameter (checked with isCRMPlus), and otherwise any bundle org for the
		// user's own zuid.
		if (req.getAttribute("ISCRMPLUSPORTAL") != null) {
			isCRMPlusPortal = (Boolean) req.getAttribute("ISCRMPLUSPORTAL");
		} else {
			String fromService = req.getParameter("from_service");
			if (fromService != null && fromService.equals("crmplus")) {
				long ownerSOID = req.getRequiredLongParam("soid");
				isCRMPlusPortal = isCRMPlusUserFromSOID(ownerSOID);
			} else {
				isCRMPlusPortal = isCRMPlusUser(Long.valueOf(zuid));
			}
		}
		return isCRMPlusPortal;
	}

}
