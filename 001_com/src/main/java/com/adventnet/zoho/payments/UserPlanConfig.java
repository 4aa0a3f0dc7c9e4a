/*
 * Builds an in-memory snapshot of one user's plan limits, feature flags, add-ons, shared users,
 * org admins, schedules and service statuses, then answers queries about it. The constructor reads
 * fixed indexes of a positional limits array, mostly summing a base value with an extra value or
 * OR-ing two flags. It then runs several per-user and per-org lookups, folds add-on rows into the
 * total cost through processUserAddOns, and, outside PREBUILD builds, sets the columnar-database
 * fields through updateVWUser. fetchBlogDetails keeps blog-visit state on the instance across
 * calls, and getZServiceStatus reads the status map filled in the constructor.
 */
package com.adventnet.zoho.payments;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.rebrand.ZDBRebrandUtil;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.db.zserviceinteg.ZServiceIntegUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.bi.serverframework.db.query.txn.TransactionUtil;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserPlanConfig implements ZDBPricingConstants, ZDBSecurityConstants{

    long zuId = UserPlanConfig.ZERO;
    /**
     * Replaced in the constructor by the org lookup result before any org-level query runs.
     */
    long zsoId = -9753L;
    long planId = UserPlanConfig.ZERO;
    String userProfileId = "-1";
    long userRowCount = UserPlanConfig.ZERO;
    String billingDate = "-1";
    double cost = 0.0D;
    int userDBCount = 0;
    int userQtCount = 0;
    int sharedUserCount = 0;
    String billingPeriod = "";
    boolean userBackUp = false;
    boolean userRebranding = false;
    /**
     * Stays -1 until setLastAccessTime is first called.
     */
    long lastAccessTime = -1L;
    long lastModifiedTime = -1L;
    int scheduledImportCount = 0;
    int mailSchCount = 0;
    ArrayList<Long> activeMailSch = new ArrayList<Long>();
    int alertSchCount = 0;
    int snapshotSchCount = 0;
    ArrayList<String> activeAlertSch = new ArrayList<String>();
    ArrayList<String> activeSnapshotSch = new ArrayList<String>();
    boolean multipleDBOwner = false;
    boolean showManageQTTab = false;
    boolean showDowngradeSmryDlg = false;
    long allowedAPIUnits = UserPlanConfig.ZERO;
    /**
     * Default kept only until the constructor overwrites it from index 25.
     */
    int apiFrequencyLimit = 20;
    HashMap<String, ArrayList<String>> activeUsers = new HashMap<String, ArrayList<String>>();
    List<Long> activeOrgAdmin;
    ArrayList<UserAddOnConfig> userAddOnList = new ArrayList<UserAddOnConfig>();
    /**
     * These three maps stay null until processUserAddOns sees at least one add-on row, so a user
     * with no add-ons leaves them null.
     */
    HashMap<Long,UserAddOnConfig> addOnPlanIdMap = null;
    HashMap<Long,UserAddOnConfig> addOnIdMap = null;
    HashMap<Long,ArrayList<UserAddOnConfig>> addOnsIdMap = null;
    /**
     * Four-element default, replaced in the constructor by the cached deactivated-resource counts.
     */
    Object[] deActFeatures = {0, 0, 0, 0};
    boolean blogPostVisit;
    int blogPostVersion;
    /**
     * Starts true so the first fetchBlogDetails call on an instance reads the stored user props.
     */
    boolean isFirstblog = true;
    Object[] logoRebrandInfo = null;
    Object[] trailUserDetails = null;
    int reportsCount = 0;
    boolean dbGroup = false;
    boolean pvtLink = false;
    boolean slideshow = false;
    boolean liveChat = false;
    boolean importFromEmail = false;
    boolean auditLog = false;
    boolean vwUser = false;
    int vwDefaultNodeID;
    int vwFallBackNodeID;
    String dbEngine;
    int defaultControllerID;
    int fallbackControllerID;
    int userCountAlert = 80;
    boolean multipleAdmin = false;
    HashMap<String, Integer> allZServicesStatusMap = null;

    /**
     * usrPlanLimits must hold at least 48 entries, since indexes up to 47 are read. Each count
     * pairs a base index with an extra index read through the double helper and adds them; for
     * example, 5 at index 1 and 2.0 at index 2 give userDBCount 7. Each feature flag is true if
     * either index of its pair is true.
     */
    public UserPlanConfig(long zuId, Object[] usrPlanLimits) throws Exception{
        this.zuId = zuId;
        // zsoId must be set here because the mail and alert schedule lookups further down are
        // keyed by it rather than by zuId.
        this.zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
        this.planId = ZDBPaymentUtil.getLongValueFromArray(usrPlanLimits,0);

        // Adds the plan cost onto the 0.0 starting value; processUserAddOns later adds each add-on
        // cost to the same field.
        this.cost += ZDBPaymentCache.getPlanCost(this.planId);
        // Index 13 is cast straight to String, while indexes 14 and 15 keep their "-1" and ""
        // defaults when null.
        this.userProfileId = (String)usrPlanLimits[13];
        if(usrPlanLimits[14] != null) {
            this.billingDate = (String)usrPlanLimits[14];
        }
        if(usrPlanLimits[15] != null){
            this.billingPeriod = (String)usrPlanLimits[15];
        }

        this.userRowCount = (ZDBPaymentUtil.getLongValueFromArray(usrPlanLimits, 3)+ZDBPaymentUtil.getDoubleToLongValueFromArray(usrPlanLimits,4));//ROWCOUNT

        this.userDBCount = (ZDBPaymentUtil.getIntValueFromArray(usrPlanLimits, 1)+ZDBPaymentUtil.getDoubleToIntValueFromArray(usrPlanLimits,2));//DATABASECOUNT

        this.userQtCount = (ZDBPaymentUtil.getIntValueFromArray(usrPlanLimits, 7)+ZDBPaymentUtil.getDoubleToIntValueFromArray(usrPlanLimits,8));//QTCOUNT

        this.sharedUserCount = (ZDBPaymentUtil.getIntValueFromArray(usrPlanLimits, 5)+ZDBPaymentUtil.getDoubleToIntValueFromArray(usrPlanLimits,6));//ADDUSERCOUNT

        this.userBackUp = ZDBPaymentUtil.getBooleanValueFromArray(usrPlanLimits,11)||ZDBPaymentUtil.getBooleanValueFromArray(usrPlanLimits,12);  //TESTBACKUP=11,BACKUP=12

        this.userRebranding = ZDBPaymentUtil.getBooleanValueFromArray(usrPlanLimits,9)||ZDBPaymentUtil.getBooleanValueFromArray(usrPlanLimits,10); //REBRANDING=9,TESTREBRANDING=10

        this.scheduledImportCount = (ZDBPaymentUtil.getIntValueFromArray(usrPlanLimits, 16)+ZDBPaymentUtil.getDoubleToIntValueFromArray(usrPlanLimits,17));//SCHEDULEDIMPORTCOUNT=16

        this.multipleDBOwner = ZDBPaymentUtil.getBooleanValueFromArray(usrPlanLimits,18)|| ZDBPaymentUtil.getBooleanValueFromArray(usrPlanLimits,19);

        this.showManageQTTab = ZDBPaymentUtil.getBooleanValueFromArray(usrPlanLimits,20);

        this.showDowngradeSmryDlg = ZDBPaymentUtil.getBooleanValueFromArray(usrPlanLimits,21);

        this.lastModifiedTime = ZDBPaymentUtil.getLongValueFromArray(usrPlanLimits, 22);

        this.allowedAPIUnits = (ZDBPaymentUtil.getIntValueFromArray(usrPlanLimits, 23)+ZDBPaymentUtil.getDoubleToIntValueFromArray(usrPlanLimits,24));//APILIMIT 23 APIPACKAGE 24

        this.apiFrequencyLimit = (ZDBPaymentUtil.getIntValueFromArray(usrPlanLimits, 25));//APILIMITPERSEC

        this.activeUsers = ZDBUserDBDetails.getActiveSharedUserListForAnUser(this.zuId);

        this.activeOrgAdmin = ZDBUserDBDetails.getActiveOrgAdminUserList(zuId);

        this.deActFeatures = ZDBPaymentCache.getUserDeactivatedRes(this.zuId);

        this.mailSchCount = (ZDBPaymentUtil.getIntValueFromArray(usrPlanLimits, 26)+ZDBPaymentUtil.getDoubleToIntValueFromArray(usrPlanLimits,27));

        this.activeMailSch = ZDBUserDBDetails.getActiveMailSchedulesListForOrg(zsoId);

        logoRebrandInfo = ZDBRebrandUtil.getRebrandInfoForUser(zuId);

        this.reportsCount = (ZDBPaymentUtil.getIntValueFromArray(usrPlanLimits, 28)+ZDBPaymentUtil.getDoubleToIntValueFromArray(usrPlanLimits,29));//Reports

        this.dbGroup = ZDBPaymentUtil.getBooleanValueFromArray(usrPlanLimits,30)|| ZDBPaymentUtil.getBooleanValueFromArray(usrPlanLimits,31);

        this.pvtLink = ZDBPaymentUtil.getBooleanValueFromArray(usrPlanLimits,32)|| ZDBPaymentUtil.getBooleanValueFromArray(usrPlanLimits,33);

        this.slideshow = ZDBPaymentUtil.getBooleanValueFromArray(usrPlanLimits,34)|| ZDBPaymentUtil.getBooleanValueFromArray(usrPlanLimits,35);

        this.liveChat = ZDBPaymentUtil.getBooleanValueFromArray(usrPlanLimits,36)|| ZDBPaymentUtil.getBooleanValueFromArray(usrPlanLimits,37);

        this.importFromEmail = ZDBPaymentUtil.getBooleanValueFromArray(usrPlanLimits,38)|| ZDBPaymentUtil.getBooleanValueFromArray(usrPlanLimits,39);

        this.auditLog = ZDBPaymentUtil.getBooleanValueFromArray(usrPlanLimits,40)|| ZDBPaymentUtil.getBooleanValueFromArray(usrPlanLimits,41);

        this.alertSchCount = (ZDBPaymentUtil.getIntValueFromArray(usrPlanLimits, 42)+ZDBPaymentUtil.getDoubleToIntValueFromArray(usrPlanLimits,43));//activealert 42 alert 43

        this.snapshotSchCount = (ZDBPaymentUtil.getIntValueFromArray(usrPlanLimits, 44)+ZDBPaymentUtil.getDoubleToIntValueFromArray(usrPlanLimits,45));//snapshot schedules 44, 45

        this.activeAlertSch = ZDBUserDBDetails.getActiveAlertSchedulesListForAccount(this.zsoId);

        this.activeSnapshotSch = ZDBUserDBDetails.getActiveSnapshotSchedulesListForAnUser(this.zuId);

        this.allZServicesStatusMap = ZServiceIntegUtil.getAllZServicesStatusMap(zuId);

        this.multipleAdmin = ZDBPaymentUtil.getBooleanValueFromArray(usrPlanLimits,46)|| ZDBPaymentUtil.getBooleanValueFromArray(usrPlanLimits,47);

        this.trailUserDetails = ZDBTrialUser.getTrailUserDetailsToUpdateUserPlanConfig(zuId);

        // Runs after the plan cost is set so that cost ends as the plan cost plus every add-on
        // cost.
        processUserAddOns();
        // In a PREBUILD build (case ignored), vwUser stays false, the node and controller ids stay
        // 0 and dbEngine stays null.
        if(!(ZDBSecurityConstants.BUILDTYPE.equalsIgnoreCase("PREBUILD"))){
            updateVWUser(zuId);
        }
    }

    /**
     * On-premise builds decide from the zdb.coldb.mode property (default "0"): "1" selects CStore
     * and "2" Vectorwise, both with node ids 1 and 2 and controller ids 1 and 2; any other value
     * leaves the fields unchanged. Other builds run the ColDBCheckVWUser query instead.
     */
    public void updateVWUser(final long zuId) throws Exception {
        if(ZDBUtil.IS_ONPREMISE_BUILD){
            if("1".equals(ZDBGeneralUtil.getPropFromConfiguration("zdb.coldb.mode","0"))){
                this.vwUser = true;
                this.vwDefaultNodeID = 1;
                this.vwFallBackNodeID = 2;
                this.dbEngine = "CStore";
                this.defaultControllerID = 1;
                this.fallbackControllerID = 2;
            }else if("2".equals(ZDBGeneralUtil.getPropFromConfiguration("zdb.coldb.mode","0"))){
                this.vwUser = true;
                this.vwDefaultNodeID = 1;
                this.vwFallBackNodeID = 2;
                this.dbEngine = "Vectorwise";
                this.defaultControllerID = 1;
                this.fallbackControllerID = 2;
            }
        }else{
            String selQuery = SQLQueryAPI.getSQLString("ColDBCheckVWUser", new Object[][]{{"ZUID",zuId},{"NOQRYALLOWED",3},{"YESQRYALLOWED",1},{"GRIDID",ZDBSecurityConstants.COLDB_GRID_ID},{"NODRQRYALLOWED",5}});
            // Only the first result row is used; its five columns are default node, fallback node,
            // engine, default controller and fallback controller, and the ids are parsed with
            // Integer.parseInt. No row leaves vwUser false.
            Object[] temp = SQLQueryAPI.getFirstResultAsArray(selQuery,new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
            if(temp!= null){
                this.vwUser = true;
                this.vwDefaultNodeID = Integer.parseInt(temp[0].toString());
                this.vwFallBackNodeID = Integer.parseInt(temp[1].toString());
                this.dbEngine = temp[2].toString();
                this.defaultControllerID= Integer.parseInt(temp[3].toString());
                this.fallbackControllerID= Integer.parseInt(temp[4].toString());
            }
        }
    }

    /**
     * Returns true when the zr.blogpost.version setting is unset or blank. Otherwise, with global
     * version 3 and stored props version 3 and visit 1, it returns true and leaves isFirstblog
     * true, so later calls read the props again. With stored version 2, it writes visit 0 and
     * version 3, caches false and clears isFirstblog, so later calls return false without reading
     * the props until the global version changes.
     */
    public boolean fetchBlogDetails(final ZDBRequest req) throws Exception {
        if (ZDBGlobalSettings.get("zr.blogpost.version") == null || ZDBGlobalSettings.get("zr.blogpost.version").trim().equals("")) {
            return true;
        }
        final int sysPropBlogVersion = Integer.parseInt(ZDBGlobalSettings.get("zr.blogpost.version"));
        // A global version that differs from the one last written here forces the stored props to
        // be read again.
        if (!this.isFirstblog && this.blogPostVersion != sysPropBlogVersion) {
            this.isFirstblog = true;
        }
        if (this.isFirstblog) {
            final String blogVersion = ZDBUserProps.getUserProp("BlogPostVersion", req, null);
            final String blogVisit = ZDBUserProps.getUserProp("BlogPostVisit", req, null);
            // Stored values are parsed as integers, and only a visit value of exactly 1 counts as
            // visited.
            if (blogVersion != null && blogVisit != null && sysPropBlogVersion == Integer.parseInt(blogVersion)) {
                this.blogPostVisit = (Integer.parseInt(blogVisit) == 1);
            }
            else {
                // Both props are written in one new transaction, so the stored version and the
                // visit reset are committed together.
                final TransactionUtil.InvokeInsideTransaction iit = new TransactionUtil.InvokeInsideTransaction() {
                    @Override
                    public boolean executeCode(final Object callBackData) throws Exception {
                        ZDBUserProps.updateUserProp("BlogPostVisit", "0", req);
                        ZDBUserProps.updateUserProp("BlogPostVersion", sysPropBlogVersion + "", req);
                        return true;
                    }
                };
                TransactionUtil.invokeInNewTransaction(iit, null);
                this.isFirstblog = false;
                this.blogPostVersion = sysPropBlogVersion;
                this.blogPostVisit = false;
            }
        }
        return this.blogPostVisit;
    }

    /**
     * Builds one UserAddOnConfig per cached row and indexes it three ways: by plan id and by
     * add-on id, where a later row with the same key replaces the earlier one, and by add-on id
     * into a list that keeps every row in order.
     */
    private void processUserAddOns() throws Exception{
        ArrayList<Object[]> addOnLists = ZDBPaymentCache.getUserAddOnDetails(this.zuId);
        for(int i=0;i<addOnLists.size();i++){
            Object[] addOnList = addOnLists.get(i);
            // True only on the first row, because the list is empty until the first add; this is
            // where the maps are created.
            if (userAddOnList != null && userAddOnList.isEmpty()) {
                addOnPlanIdMap = new HashMap<Long, UserAddOnConfig>();
                addOnIdMap = new HashMap<Long, UserAddOnConfig>();
                addOnsIdMap = new HashMap<Long, ArrayList<UserAddOnConfig>>();
            }
            UserAddOnConfig addOnObj = new UserAddOnConfig(addOnList);
            userAddOnList.add(addOnObj);
            addOnPlanIdMap.put(addOnObj.getAddOnPlanId(),addOnObj);
            Long addOnId = addOnObj.getAddOnId();
            addOnIdMap.put(addOnId, addOnObj);
            // Two rows with add-on id 7 leave addOnIdMap holding the second row and addOnsIdMap
            // holding both rows under key 7.
            ArrayList<UserAddOnConfig> addOnsById = addOnsIdMap.containsKey(addOnId)? addOnsIdMap.get(addOnId): new ArrayList<UserAddOnConfig>();
            addOnsById.add(addOnObj);
            addOnsIdMap.put(addOnId, addOnsById);
            this.cost += addOnObj.getUserAddOnCost();
        }
    }

    /**
     * Returns the field itself, so changes made by the caller show up in this config.
     */
    public ArrayList<UserAddOnConfig> getUserAddOnDetails() {
        return userAddOnList;
    }


    public HashMap<String, ArrayList<String>> getActiveUsersList() {
        return this.activeUsers;
    }

    public Object[] getDeActFeaturesCount() {
        return this.deActFeatures;
    }

    public long getLastAccessTime() {
        return lastAccessTime;
    }

    /**
     * Stamps the current time in milliseconds, which getLastAccessTime then returns.
     */
    public void setLastAccessTime() {
        this.lastAccessTime = System.currentTimeMillis();
    }



    /**
     * Delegates unchanged to getZServiceStatus.
     */
    public Integer getConnStatus(String serviceName) {
        return getZServiceStatus(serviceName);
    }

    public Object[] getLogoRebrandInfo(){
        return this.logoRebrandInfo;
    }

    /**
     * An on-premise build reports 1 for any service the general util marks enabled; otherwise the
     * result is the value from the status map, or 0 when the service has no entry.
     */
    public Integer getZServiceStatus(String serviceName){
        if(ZDBUtil.IS_ONPREMISE_BUILD && APIFactoryProvider.getZRGeneralUtil().serviceEnabled(serviceName)){
            return 1;
        }
        return (allZServicesStatusMap.containsKey(serviceName)) ? allZServicesStatusMap.get(serviceName) : Integer.valueOf(0);
    }

    /**
     * Checks the zuId argument, not this config's own user, and returns false when the admin list
     * is null or empty.
     */
    public boolean isOrgAdmin(final long zuId) throws Exception {
        final ArrayList<Long> orgAdminUsers = (ArrayList<Long>)this.activeOrgAdmin;
        return (orgAdminUsers != null) && !orgAdminUsers.isEmpty() && orgAdminUsers.contains(zuId);
    }

    /**
     * Returns the stored list itself cast to ArrayList, not a copy.
     */
    public ArrayList<Long> getOrgAdminList(){
        return (ArrayList<Long>)this.activeOrgAdmin;
    }

    /**
     * Copies the admin ids into a new list, so the caller can change the result without touching
     * activeOrgAdmin.
     */
    public ArrayList getOrgAdminZuIdList() throws Exception {
        final ArrayList adminZuIds = new ArrayList();
        adminZuIds.addAll(this.activeOrgAdmin);
        return adminZuIds;
    }

    /**
     * Collects the values of the id-to-email map returned for the admin ids, so their order
     * follows that map's value order.
     */
    public ArrayList getOrgadminEmailIdList() throws Exception {
        final ArrayList adminEmailIds = new ArrayList();
        adminEmailIds.addAll(ZDBZIDUtil.getEmailIdsFromZuIds(this.activeOrgAdmin, false, true, false).values());
        return adminEmailIds;
    }

}
