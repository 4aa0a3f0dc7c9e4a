/*
 * Answers suite-membership questions for users and service orgs by resolving a ZohoOneOrg record
 * and reading its flags, and adds members to the local user list or to a service org. Most checks
 * go through getZohoOneOrgFromSOID, either directly with a service org id or after
 * ZDBServiceOrgAPI.getIfZsoIdExist maps a user id to one. Each boolean check returns false when no
 * org is found. The plan checks instead compare the user's billing plan id with cached plan ids.
 * The link builders and the expiry check look up the org again after their own gate, so each one
 * costs more than one lookup.
 */
package com.zoho.db.zohoone;

import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.User;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.adventnet.zoho.payments.ZDBPaymentCache;
import com.zoho.accounts.AccountsConstants;
import com.zoho.analytics.platform.ZASolutionUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.zohoone.ZohoOneAPIUtil;
import com.zoho.zohoone.ZohoOneUtil;
import com.zoho.zohoone.vo.ZohoOneAccountMember;
import com.zoho.zohoone.vo.ZohoOneOrg;

import java.util.ArrayList;
import java.util.List;

public class ZohoOneHandlerUtil extends ZohoSuiteHandlerUtil {
    public static final String ZOHOONE_ACCTYPE_DISPLAY_NAME = "Zoho One";

    public static ZohoOneOrg getZohoOneOrgFromSOID(long reportsSOID) throws Exception {
        // The SOID -9753 returns null at once, before any remote lookup.
        if(reportsSOID == -9753L) {
            return null;
        }
        // When the current solution uses a custom domain, no suite org is reported, so every
        // caller below treats the user as outside the suite.
        if ((ZASolutionUtil.getCurrentZASolution() != null) && ZASolutionUtil.getCurrentZASolution().isSolutionCustomDomain()) {
            return null;
        }
        // The lookup is keyed by the REPORTS service-org type together with the SOID.
        return ZohoOneAPIUtil.getZohoOneOrg(AccountsConstants.ServiceOrgType.REPORTS.getType() ,reportsSOID);
    }

    public static ZohoOneOrg getZohoOneOrgFromZuId(long zuid) throws Exception {
        // Maps the user to a service org id first, because the org lookup itself only works by
        // SOID.
        Long soid = ZDBServiceOrgAPI.getIfZsoIdExist(Long.valueOf(zuid));
        return getZohoOneOrgFromSOID(soid);
    }

    /**
     * True when the user's plan id equals either of the cached plan ids fetched with keys 9 and
     * 10. isZohoOneStandardPlan below checks key 10 alone, so a user on that plan passes both
     * checks.
     */
    public static boolean isZohoOnePlan(Long zuid, ZDBRequest req) throws Exception {
        // Get Plan Id of user
        Long usrPlanId = ZDBPaymentAPI.getUserPlanId(zuid, req);

        // Get Zoho One Enterprise Plan Id
        Long zohoOneEnterprisePlanId = ZDBPaymentCache.getPlanId(9);

        //Get Zoho One Standard Plan Id
        Long zohoOneStandardPlanId = ZDBPaymentCache.getPlanId(10);

        // Compares primitive values because == on two Long objects compares references, which
        // fails for values outside the small boxed-value cache.
        if (usrPlanId.longValue() == zohoOneEnterprisePlanId.longValue() || usrPlanId.longValue() == zohoOneStandardPlanId.longValue()) {
            return true;
        }
        return false;
    }
    
    public static boolean isZohoOneStandardPlan(Long zuid, ZDBRequest req) throws Exception {
        // Get Plan Id of user
        Long usrPlanId = ZDBPaymentAPI.getUserPlanId(zuid, req);

        //Get Zoho One Standard Plan Id
        Long zohoOneStandardPlanId = ZDBPaymentCache.getPlanId(10);

        if (usrPlanId.longValue() == zohoOneStandardPlanId.longValue()) {
            return true;
        }
        return false;
    }

    public static boolean isZohoOneUser(Long zuid) throws Exception {
        ZohoOneOrg zohoOneOrg = getZohoOneOrgFromZuId(zuid);
        if(zohoOneOrg!=null){
            return zohoOneOrg.isZohoOne();
        }
        return false;
    }

    public static boolean isZohoOneUser(Long zuid, Long zsoid) throws Exception {
        ZohoOneOrg zohoOneOrg = getZohoOneOrgFromSOID(zsoid);
        if (zohoOneOrg != null) {
            return zohoOneOrg.isZohoOne();
        }
        return false;
    }
    
    public static boolean isZohoOneUserFromSOID(Long zsoid) throws Exception {
        ZohoOneOrg zohoOneOrg = getZohoOneOrgFromSOID(zsoid);
        if(zohoOneOrg!=null){
            return zohoOneOrg.isZohoOne();
        }
        return false;
    }

    /**
     * Reads the directory flag rather than the suite flag, and gives false when no org is found.
     */
    public static boolean isDirectoryUser(Long zuid, Long zsoid) throws Exception {
        ZohoOneOrg zohoOneOrg = getZohoOneOrgFromSOID(zsoid);
        if (zohoOneOrg != null) {
            return zohoOneOrg.isDirectory();
        }
        return false;
    }

    /**
     * Gate for the two link builders below; it is false whenever no org is found.
     */
    public static boolean canRedirectZohoOneOrgPage(Long zuid) throws Exception {
        ZohoOneOrg zohoOneOrg = getZohoOneOrgFromZuId(zuid);
        if (zohoOneOrg != null) {
            return zohoOneOrg.canRedirectOnAddUser();
        }
        return false;
    }

    public static boolean canRedirectZohoOneOrgPage(Long zuid, Long zsoid) throws Exception {
        ZohoOneOrg zohoOneOrg = getZohoOneOrgFromSOID(zsoid);
        if (zohoOneOrg != null) {
            return zohoOneOrg.canRedirectOnAddUser();
        }
        return false;
    }

    /**
     * Returns null unless redirect is allowed, and otherwise builds the redirect URL for the org's
     * subscription page. The gate and the URL step each look up the org separately.
     */
    public static String getZohoOneOrgSubscriptionLink(Long zuid) throws Exception {
        if(!canRedirectZohoOneOrgPage(zuid)){
            return null;
        }
        Long soid = ZDBServiceOrgAPI.getIfZsoIdExist(zuid);
        ZohoOneOrg zoOrg=getZohoOneOrgFromSOID(soid);
        return ZohoOneUtil.getRedirectURL(zoOrg.getOrgId(), "subscription", "ZohoReports", null);
    }

    /**
     * Same flow as the subscription link; only the page key passed to getRedirectURL differs.
     */
    public static String getZohoOneOrgManageUsersLink(Long zuid) throws Exception {
        if(!canRedirectZohoOneOrgPage(zuid)){
            return null;
        }
        Long soid = ZDBServiceOrgAPI.getIfZsoIdExist(zuid);
        ZohoOneOrg zoOrg=getZohoOneOrgFromSOID(soid);
        return ZohoOneUtil.getRedirectURL(zoOrg.getOrgId(), "newuser", "ZohoReports", null);
    }
    
    /**
     * A user whose parent account id equals EMPTY_PARENT_ZAAID counts as not expired, with no org
     * lookup. Otherwise expiry comes from the inherited isSuiteOrgExpired when the org has the
     * suite flag. An org without the flag raises an exception instead of returning false.
     */
    public static boolean isZohoOneUserExpiredByZuId(Long zuid) throws Exception {
        long zaaid = getParentZaaid(zuid.longValue());
        if(zaaid == EMPTY_PARENT_ZAAID.longValue()) {
            return false;
        }
        Long soid = ZDBServiceOrgAPI.getIfZsoIdExist(zuid);
        ZohoOneOrg zoOrg = getZohoOneOrgFromSOID(soid);
        if(zoOrg.isZohoOne()){
            return isSuiteOrgExpired(zoOrg);
        }
        else{
            throw new Exception("Unknown Acc Type");
        }
    }

    /**
     * Inserts one row per member into the user list of service org zsoId with a single SQL update,
     * and null or empty input writes nothing. Each member's email and id come from the IAM user
     * record fetched by that member's id.
     */
    public static void addMembers(Long zuId, Long zsoId, List<ZohoOneAccountMember> members) throws Exception {
        if(members==null || members.size()==0) {
            return;
        }
        // Columns by index: 0 email, 1 org-user flag, 2 the adding user's zuId, 3 member id, 4 new
        // surrogate key, 5 service org id. This layout is passed unchanged to the
        // ZDBAddUsersInUserList query.
        Object[][] usersInfo = new Object[members.size()][6];
        User user;
        Long surrKeyVal;
        String emailId;
        Long userZuId;
        int j=members.size();
        for (int i=0;i<j; i++){
            user = IAMProxy.getInstance().getUserAPI().getUser(members.get(i).getZuid());
            // Each member takes a fresh value from the ZDBUserList.ID sequence, so three members
            // use three keys.
            surrKeyVal = ZDBMetaDataUtil.getNextSeqGenValue("ZDBUserList.ID");
            emailId = user.getPrimaryEmail();
            userZuId = user.getZUID();
            usersInfo[i][0] = emailId;
            usersInfo[i][1] = true;//isOrgUser
            usersInfo[i][2] = zuId;
            usersInfo[i][3] = userZuId;
            usersInfo[i][4] = surrKeyVal;
            usersInfo[i][5] = zsoId;
        }
        // The whole batch becomes one statement that runs only after every member has been read,
        // so an IAM lookup that throws partway through the loop leaves the table untouched.
        String addSQL = SQLQueryAPI.getSQLString("ZDBAddUsersInUserList", new Object[][] { { "USERSINFO", usersInfo } }, true);
        // The adapter is keyed by the service org id as a string.
        SQLQueryAPI.executeUpdate(addSQL, new RptSQLAdapter(zsoId.toString()));
    }

    /**
     * Collects member ids in list order and passes them to ZDBServiceOrgAPI in one call; null or
     * empty input makes no call.
     */
    public static void addMembersToServiceOrg(Long zsoId, List<ZohoOneAccountMember> members) throws Exception {
        if (members == null || members.size() == 0) {
            return;
        }
        List<Long> zuids = new ArrayList<>();
        int j = members.size();
        for (int i = 0; j > i; i++) {
            zuids.add(members.get(i).getZuid());
        }
        ZDBServiceOrgAPI.addMembersToServiceOrg(zuids, zsoId, null);
    }
}
