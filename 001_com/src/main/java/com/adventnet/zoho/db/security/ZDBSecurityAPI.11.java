package com.adventnet.zoho.db.security;
import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.User;
import com.adventnet.zoho.db.api.ZDBReportAPIConstants;
import com.adventnet.zoho.db.api.ZDBReportAPIErrorCodes;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.dashboard.ZDBDashboardConstants;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBDataErrorCodes;
import com.adventnet.zoho.db.domain.ZRClientPortalAPI;
import com.adventnet.zoho.db.domainmap.ZADomainAPI;
import com.adventnet.zoho.db.domainmap.ZADomainMap;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.payments.ZDBPricingConstants;
import com.zoho.bi.serverframework.db.query.SQLQueryAPI;
import com.zoho.reports.framework.conversion.EscapeUtil;
import com.zoho.reports.integ.RptSQLAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.json.JSONObject;

/**
 * Zoho Reports Database Security API. This class contains methods to perform operations regarding granting permission for an user, removing the permission of an user, listing the permissions authorized to an user, getting authorized domains and users for a logged in domain and user, etc.,
 */

public class ZDBSecurityAPI implements ZDBSecurityConstants, SQLQueryColConstants, ZDBSecurityErrorCodes, ZDBMetaDataConstants, ZDBMetaDataErrorCodes, ZDBCommonErrorCodes, ZDBDataErrorCodes, ZDBReportAPIConstants, ZDBReportAPIErrorCodes, ZDBPermissionConstants, ZDBDashboardConstants, ZDBIntegConstants, ZDBPricingConstants{

    private static Logger logger = Logger.getLogger(ZDBSecurityAPI.class.getName());
    
    /**
     * Checks if OEM is allowed for given zuid.
     * 
     * @param zuId
     * @param req
     * @return
     * @throws Exception
     */
    public static boolean isOEMAllowed(final Long zuId, final ZDBRequest req) throws Exception {

        // The global setting grants OEM on its own. Otherwise the user must be a client-portal
        // admin whose first domain map allows OEM.
        boolean isAllowed = ZDBGlobalSettings.isNewImplmn(zuId, "oem.allowed.users");
        if(isAllowed) {
            return isAllowed;
        }
        Boolean isClientPortalAdmin = ZADomainAPI.isClientPortalAdmin(zuId, req);
        List<ZADomainMap> dmMapList = ZADomainAPI.getDomainMapsForZuid(zuId);
        ZADomainMap dm = dmMapList != null && dmMapList.size() > 0 ? dmMapList.get(0) : null;
        // Only the first domain map is consulted. isClientPortalAdmin is unboxed here, so a null
        // from it would throw.
        return isClientPortalAdmin && dm != null && dm.isOemAllowed();
    }

    /**
     * Gets the databases shared to a user by other users.
     * 
     * @param emailId
     * @return
     * @throws Exception
     */
    public static ArrayList getSharedDatabasesForUser(String emailId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBSharedDatabasesForUser", new Object[][] { { "EMAILID", emailId } });
        return SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
    }

    /**
     * Gets the databases shared to a user by other users.
     * 
     * @param zuId
     * @return
     * @throws Exception
     */
    public static ArrayList getSharedDatabasesForUserZUID(Long zuId) throws Exception {
        String sql = SQLQueryAPI.getSQLString("ZDBSharedDatabasesForUserZUID", new Object[][] { { "ZUID", zuId } });
        return SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
    }

    public static void revokeSharedUserPermissions(String emailId, Long dbId, ZDBRequest req, long zuId) throws Exception {
        revokeSharedUserPermissions(emailId, dbId, req, zuId, null);
    }
    public static void revokeSharedUserPermissions(String emailId, Long dbId, ZDBRequest req, long zuId, String zaId) throws Exception {
        revokeSharedUserPermissions(new String[]{emailId}, dbId, req, new Long[]{zuId}, zaId);
    }

    public static void revokeSharedUserPermissions(String[] emailIds, Long dbId, ZDBRequest req, Long[] zuIds, String zaId) throws Exception {
        // Arrays.asList returns a fixed-size list, so the ZUIDs are copied into an ArrayList.
        // Otherwise the remove and add calls below, and the sentinel appends in
        // removeGroupOrAdminMember, would throw UnsupportedOperationException.
        ArrayList<Long> zuIdList = new ArrayList<Long>(Arrays.asList(zuIds));
        // -10 marks a user with no ZUID, and such users are matched by email instead.
        // remove(Object) drops only the first -10 in the list.
        zuIdList.remove(Long.valueOf(-10l));
        // The -999 sentinel keeps the ZUID list non-empty even when every input was -10.
        zuIdList.add(Long.valueOf(-999L));
        removeUserPermissionsForDB(dbId, emailIds, zaId);
        // A fresh ArrayList is passed because removeGroupOrAdminMember appends a sentinel email to
        // the list it receives.
        removeGroupOrAdminMember(dbId, new ArrayList<String>(Arrays.asList(emailIds)), req, zuIdList, zaId);
        deleteChildViewsOnAccessChange(dbId, req);
        // removeFromSharedList reads the users still sharing the database, so it must run after
        // the permission and member deletes above.
        removeFromSharedList(dbId, req);
        deleteRemovedUserSharedByEntries(dbId, zuIdList, req);
        ZDBGroupAPI.changeOwnershipToAdminForGroupsCreated(dbId, zuIdList, req);
        ZDBGroupAPI.updateSharePermissionToAdminForRemovedDbowners(zuIdList, dbId, req, null);
        // The cache is marked modified last, so a reload sees every change made above.
        ZDBCacheAPI.setConfigModifiedAtDBLevel(dbId, req);
        ZDBCacheAPI.setDBConfigModified(dbId, req);
    }

    /**
     * Removes user permissions for a database.
     * 
     * @param zuIds
     *            -ZUID of Users to be removed
     * @param emailIds
     *            -Email of users to be removed
     * @param dbId
     *            -Database ID
     * @throws Exception
     */
    public static void revokeUserPermissionForDB(ArrayList<Long> zuIds, ArrayList<String> emailIds, String zaId, ZDBRequest req, Long zsoId, Long dbId) throws Exception {
        // This appends to the caller's lists, so they must be mutable. removeGroupOrAdminMember
        // appends again, so each list ends up with two sentinels.
        emailIds.add("DUMMY_EMAILID");
        zuIds.add(Long.valueOf(-999l));
        ZDBServiceOrgAPI.getSuperAdmin(zsoId);
        // The column is qualified with the zdbvp alias only outside PG builds.
        String colName = ZDBGeneralUtil.isPGBuild() ? "SHAREDTOZAID" : "zdbvp.SHAREDTOZAID";
        String zaIdCri = "";
        // A null zaId leaves the criteria empty, so rows are not filtered by domain.
        if (zaId != null)
            zaIdCri = getZAIDCriteria(colName, zaId);
        removeGroupOrAdminMember(dbId, emailIds, req, zuIds, "-1");
        SQLQueryAPI.executeUpdate("ZDBRemoveUserPermsForDB", new Object[][] {{"DBID", dbId}, {"EMAILIDS", emailIds}, {"ZUIDS", zuIds}, {"ZAID_CRITERIA", zaIdCri}}, new RptSQLAdapter(dbId), true);
        deleteChildViewsOnAccessChange(dbId, req);
        deleteRemovedUserSharedByEntries(dbId, zuIds, req);
        ZDBGroupAPI.changeOwnershipToAdminForGroupsCreated(dbId, zuIds, req);
        ZDBGroupAPI.updateSharePermissionToAdminForRemovedDbowners(zuIds, dbId, req, null);
        removeFromSharedList(dbId, req);
        ZDBCacheAPI.setConfigModifiedAtDBLevel(dbId, req);
        ZDBCacheAPI.setDBConfigModified(dbId, req);
    }


    /**
     * Removes the given users from the database's group members and admin members. If any admin member was
     * removed, the ownership of their views and alerts is changed.
     * 
     * @param dbId
     *            - Database ID
     * @param zuIds
     *            - ZuIDs for which user permissions needs to be removed
     * @throws Exception
     */
    private static void removeGroupOrAdminMember(Long dbId, ArrayList<String> emailIds, ZDBRequest req, ArrayList<Long> zuIds, String zaId) throws Exception {
        // These appends change the caller's lists. Every caller sees the sentinel email and the
        // -999 ZUID afterwards.
        zuIds.add(Long.valueOf(-999L));
        emailIds.add("DUMMY_EMAILID");
        String colName = ZDBGeneralUtil.isPGBuild() ? "ZDBGroupMembers.ZAID" : "a.ZAID";
        String zaIdCri = getZAIDCriteriaForGroups(colName, zaId, false);
        String sql = SQLQueryAPI.getSQLString("ZDBDelGroupUsers", new Object[][] {{"EMAILIDS", emailIds}, {"ZUIDS", zuIds}, {"DBID", dbId}, {"ZAID_CRITERIA", zaIdCri}}, true);

        SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(dbId));
        zaIdCri = getZAIDCriteria("ZAID", zaId, false);
        int delAdminUser = SQLQueryAPI.executeUpdate("ZDBDelAdminUsers", new Object[][] {{"EMAILIDS", emailIds}, {"ZUIDS", zuIds}, {"DBID", dbId}, {"ZAID_CRITERIA", zaIdCri}}, new RptSQLAdapter(dbId), true);
        ArrayList<Long> orgAdminMembers = getOrgAdminMembers(ZDBServiceOrgAPI.getZsoidFromDbid(dbId), req);
        // Views and alerts change owner when an admin row was deleted or any removed ZUID is an
        // org admin. The -999 sentinel also takes part in the disjoint test.
        if (delAdminUser > 0 || !Collections.disjoint(orgAdminMembers, zuIds)){
            changeOwnershipToAdminForRemovedUserViews(zuIds, dbId, req);
            changeAlertOwnerShip(dbId, zuIds, req);
        }
    }

    public static void removeFromSharedList(Long dbId, ZDBRequest req) throws Exception {
        // All three domain criteria are left empty, so unique users are gathered across every
        // domain.
        String sql = SQLQueryAPI.getSQLString("ZDBUnqShrEmails", new Object[][] { { "DBID", dbId }, { "NON_USERS", NON_USER_ZUIDS }, { "ZAID_CRITERIA_SU", "" }, { "ZAID_CRITERIA_AM", "" }, { "ZAID_CRITERIA_GM", "" } });
        logger.log(Level.INFO, "ZDBSecurityAPI.removeFromSharedList:: Unique users query: " + sql);
        ArrayList<Object[]> unqUsers = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));

        HashMap<String, Object[]> domainVsSharedInfo = new HashMap<String, Object[]>();
        ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, req);
        List<String> zaIds = new ArrayList<String>();
        // The requester's domain and "-1" are seeded before any rows are read. Each of them
        // therefore gets a delete call, holding only the sentinels if no remaining user belongs
        // there.
        String tZAID = ZADomainAPI.getZAIDForZuid(req.getZUID());
        if (tZAID != null)
            zaIds.add(tZAID);
        zaIds.add("-1");
        for (String zaId : zaIds) {
            ArrayList unqEmailIds = new ArrayList();
            ArrayList unqZUIDs = new ArrayList();
            unqEmailIds.add("DUMMY_EMAILID");
            unqZUIDs.add(-999L);
            Object[] sharedUserInfo = new Object[] { unqEmailIds, unqZUIDs };
            domainVsSharedInfo.put(zaId, sharedUserInfo);
        }

        for (int i = 0; i < unqUsers.size(); i++) {
            Object[] userInfo = (Object[]) (Object[]) unqUsers.get(i);
            String emailId = (String) userInfo[0];
            // The email is escaped for SQL because the list is substituted into the
            // ZDBDeleteDBShareInfo query.
            emailId = EscapeUtil.escSplCharsAsSQL(emailId);
            // A null ZUID in a result row would fail on unboxing here.
            long zuId = (Long) userInfo[1];
            String domainId = (String) userInfo[2];
            // Users without a domain share the "-1" bucket seeded above.
            if (domainId == null)
                domainId = "-1";

            Object[] sharedUserInfo = domainVsSharedInfo.get(domainId);
            if (sharedUserInfo == null) {
                ArrayList unqEmailIds = new ArrayList();
                ArrayList unqZUIDs = new ArrayList();
                unqEmailIds.add("DUMMY_EMAILID");
                unqZUIDs.add(-999L);
                sharedUserInfo = new Object[] { unqEmailIds, unqZUIDs };
                domainVsSharedInfo.put(domainId, sharedUserInfo);
            }
            ArrayList unqEmailIds = (ArrayList) sharedUserInfo[0];
            ArrayList unqZUIDs = (ArrayList) sharedUserInfo[1];
            // A ZUID of -10 means the user has no ZUID, so that user is kept by email. All others
            // are kept by ZUID.
            if (zuId != -10l)
                unqZUIDs.add(Long.valueOf(zuId));
            else
                unqEmailIds.add(emailId);
        }
        for (String domainId : domainVsSharedInfo.keySet()) {
            Object[] sharedUserInfo = domainVsSharedInfo.get(domainId);
            ArrayList unqEmailIds = (ArrayList) sharedUserInfo[0];
            ArrayList unqZUIDs = (ArrayList) sharedUserInfo[1];
            String zaIdCri = getZAIDCriteria("ZAID", domainId, false);
            logger.log(Level.INFO, "ZDBSecurityAPI.removeFromSharedList:: Removing entry from DBShareInfo table, unqEmailIds: " + unqEmailIds + " , unqZUIDs:" + unqZUIDs + " , zaIdCri:" + zaIdCri);
            // The delete runs on the share-info namespace, not on the database's own adapter, the
            // same namespace the shared-database lookups read.
            SQLQueryAPI.executeUpdate("ZDBDeleteDBShareInfo", new Object[][] { { "EMAILIDS", unqEmailIds }, { "ZUIDS", unqZUIDs }, { "DBID", dbId }, { "ZAID_CRITERIA", zaIdCri } }, new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
        }

    }

    /**
     * Returns the ObjectIDs as a comma separated string. If checkModifyPerm is set, the modify permission of each
     * ObjectID is validated; otherwise it throws exception if the Database IDs of the ObjectIDs are not the same.
     * 
     * @param objIds
     * @return
     * @throws Exception
     */
    public static String validateAndgetObjIdsAsString(long[] objIds, ZDBRequest req, boolean checkModifyPerm) throws Exception {
        String objIdsStr = "";
        Long dbId = null;
        Long dbId_old = null;
        ViewConfig vc = null;
        for (int i = 0; i < objIds.length; i++) {
            long objId = objIds[i];
            vc = ZDBCacheAPI.getConfig(objId, req);
            // viewDet[6] holds the view's database ID.
            dbId = (Long) vc.viewDet[6];
            if (checkModifyPerm) {
                validateModifyPermission(objId, req, " " + I18NAPI.getValForRequest(req, "zrpt.invitemsg.sharethisview.sharethisview"));
            }
            // Mixed databases are rejected only when modify permission is not checked. For
            // example, ids {11,12} from one database give "11,12", and an empty array gives "".
            if (i > 0) {
                objIdsStr = objIdsStr + ",";
                if (dbId_old.longValue() != dbId.longValue() && !checkModifyPerm)
                    throw new ZDBException(PARAM_MISMATCH_DBID, null, null);
            }
            objIdsStr = objIdsStr + "" + objId;
            dbId_old = dbId;
        }
        return objIdsStr;
    }
    
    public static TimeZone getTimeZone(long zuid,ZDBRequest req) throws Exception{
        String key = "ZDB_USR_TZ_"+zuid;
        // The zone is cached on the request under "ZDB_USR_TZ_<zuid>", so the user lookup runs at
        // most once per request.
        if(req.getAttribute(key) == null){
            String defaultTZ = TimeZone.getDefault().getID();
            String timeZone = defaultTZ;
            
            User user = IAMProxy.getInstance().getUserAPI().getUser(zuid);
            if(user != null){
                timeZone = user.getTimezone();
            }
            TimeZone tz = null;
            try{
                // TimeZone.getTimeZone throws on a null ID, which falls back to the default here.
                // An unknown ID yields GMT rather than the default.
                tz = TimeZone.getTimeZone(timeZone);
            }catch(Exception ex){
                tz = TimeZone.getDefault();
            }
            if(tz == null){
                tz = TimeZone.getDefault();
            }
            req.setAttribute(key, tz);
            return tz;
        }
        return ((TimeZone) req.getAttribute(key));      
    }
    
    /**
     * 
     * @param dbIds
     * @param req
     * @return {"DBID":{"SHAREDUSERS":3, "DBOWNERS":0}}
     * @throws Exception
     */
    public static JSONObject fetchSharedInfo(Long[] dbIds, ZDBRequest req) throws Exception{
    	JSONObject sharedInfoResp = new JSONObject();
    	// dbIds must not be empty. The owner, the adapter and the config come from the first
    	// database only.
    	DBConfig dbconfig = ZDBCacheAPI.getDBConfig(dbIds[0], req);
    	String ownerEmailId = dbconfig.getOwnerEmailId();
		Long ownerZuId = ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbIds[0],req);
		ArrayList<String> users = new ArrayList<String>();
		users.add(ownerEmailId);
		users.add("dbgroup");
		users.add("Public Visitor");
		users.add("Private Link");
		String viewShareSql = SQLQueryAPI.getSQLString("ZDBGetSharedUserInfoForDBS", new Object[][]{{"DBIDS", dbIds}, {"USERS", users}, {"OWNER_ZUID", ownerZuId}});
		String dbOwnSql = SQLQueryAPI.getSQLString("ZDBGetDBOwnerInfoForDBS", new Object[][]{{"DBIDS", dbIds}});
		ArrayList<Object[]> viewShareInfoList = SQLQueryAPI.getAsListOfArray(viewShareSql, new RptSQLAdapter(dbIds[0]));
		ArrayList<Object[]> dbOwnerInfoList = SQLQueryAPI.getAsListOfArray(dbOwnSql, new RptSQLAdapter(dbIds[0]));
		int dbCount = dbIds.length;
		// Each database rescans both result lists, so the cost grows with the number of databases
		// times the number of rows.
		for(int i=0;i<dbCount;i++){
			JSONObject sharedInfo = new JSONObject();
			long dbId = dbIds[i];
			
			long sharedUsersCount = 0;
			long dbOwnersCount = 0;
			
			int viewShareCount = viewShareInfoList.size();
			for(int viewShareIndex=0;viewShareIndex<viewShareCount;viewShareIndex++){
				Object[] viewShareInfo = (Object[])(Object[]) viewShareInfoList.get(viewShareIndex);
				long dbIdInShareInfo = (Long)viewShareInfo[0];
				
				if(dbId == dbIdInShareInfo){
					// SHAREDUSERS sums every row for the database. For example, rows (5,2) and
					// (5,1) give 3 for DB 5. A database with no rows reports 0.
					sharedUsersCount = sharedUsersCount + ((Long)viewShareInfo[1]);
				}
			}
			
			int dbOwnerCount = dbOwnerInfoList.size();
			for(int dbOwnerIndex=0;dbOwnerIndex<dbOwnerCount;dbOwnerIndex++){
				Object[] dbOwnerInfo = (Object[])(Object[]) dbOwnerInfoList.get(dbOwnerIndex);
				long dbIdInDBOwnerInfo = (Long)dbOwnerInfo[0];
				
				if(dbId == dbIdInDBOwnerInfo){
					// DBOWNERS takes the count from the last matching row, not a sum.
					dbOwnersCount = ((Long)dbOwnerInfo[1]);
				}
			}
			sharedInfo.put("SHAREDUSERS", sharedUsersCount);
			sharedInfo.put("DBOWNERS", dbOwnersCount);
			sharedInfoResp.put(String.valueOf(dbId), sharedInfo);
		}
		return sharedInfoResp;
	}
    
    public static HashMap<String, String[]> getDomainVsUsersList(String[] usersList, ZDBRequest req) throws Exception {
		Long zuId = req.getAdminZuId();
		return getDomainVsUsersList(usersList, req, zuId);
	}
    
    /**
     * Groups the given users by their domain.
     * @param usersList
     * @param req
     * @param ownerZuId
     * @return
     * @throws Exception
     */
	public static HashMap<String, String[]> getDomainVsUsersList(String[] usersList, ZDBRequest req,Long ownerZuId) throws Exception {
        ZADomainMap dm = req.getDomainMap();
        HashMap<String, ArrayList> domainVsUsersListMap = new HashMap<String, ArrayList>();
        // A null array, an empty array or an empty first entry counts as no users. In that case
        // the result maps every admin domain plus "_ZOHO" to an empty array.
        if(usersList != null && usersList.length > 0 && !usersList[0].equalsIgnoreCase("")) {
            String[] domains = null;
            if ( ZADomainAPI.isClientPortalAdmin(ownerZuId, req) ) {
                domains = ZRClientPortalAPI.getDomainIdsForAdmin(ownerZuId);
            } else if(dm.isCustomDomain()) {
                String domainId = dm.getZAID();
                domains = new String[] {domainId};
            }
            List<String> domainsList = Arrays.asList(domains);
            for (String emailWithDomain : usersList) {
                String email = null;
                String domain = null;
                if(dm.isCustomDomain()) {
                    email = emailWithDomain;
                    domain = dm.getZAID(); 
                } else {
                    String emailWithDomainArr[] = emailWithDomain.split("###");
                    email = emailWithDomainArr[0];
                    domain = emailWithDomainArr[1];
                }

                if(domain.equals("-1")) {
                    domain = "_ZOHO";
                }

                // "-1" has already been folded into "_ZOHO". Domains outside the admin's list are
                // left out of the result.
                if(domain.equals("_ZOHO") || domain.equals("-100") || domainsList.contains(domain)) {
                    ArrayList<String> emailIdsList = domainVsUsersListMap.get(domain);
                    if(emailIdsList == null) {
                        emailIdsList = new ArrayList<String>();
                        domainVsUsersListMap.put(domain, emailIdsList);
                    }
                    // Duplicates are compared exactly as given, before the trim applied when the
                    // arrays are built.
                    if(!emailIdsList.contains(email)) {
                        emailIdsList.add(email);
                    }
                }
            }
        } else {
            String[] adminZAIDs = ZRClientPortalAPI.getDomainIdsForAdmin(ownerZuId);
            for(String adminZAID:adminZAIDs){
            	domainVsUsersListMap.put(adminZAID,new ArrayList());
            }
            domainVsUsersListMap.put("_ZOHO",new ArrayList());
        }

        HashMap<String, String[]> domainVsUsersMap = new HashMap<String, String[]>();
        for (String zaId : domainVsUsersListMap.keySet()) {
            ArrayList emailIdsList = domainVsUsersListMap.get(zaId);
            String[] emailIdsArr = new String[emailIdsList.size()];
            for(int i=0;i<emailIdsList.size();i++) {
                String email = (String) emailIdsList.get(i);
                emailIdsArr[i] = email.trim();
            }
            domainVsUsersMap.put(zaId, emailIdsArr);
        }
        return domainVsUsersMap;
    }
	
	public static HashMap<String, HashMap<Integer, List<String>>> getDomainVsRoleVsUserList( String[] users, Long adminZuId,ZDBRequest req) throws Exception {
	    
	    
		HashMap<String, HashMap<Integer, List<String>>> domainVsRoleVsUserList = new HashMap<String, HashMap<Integer, List<String>>>();
		HashMap<Integer, List<String>> roleVsUserList = new HashMap<Integer, List<String>>();
		if(users==null ||users.length<1){
			roleVsUserList.put(2,new ArrayList());
			roleVsUserList.put(1,new ArrayList());
			ZRClientPortalAPI.getDomainIdsForAdmin(adminZuId);
			
		}
		String[] domainIdsForAdmin = ZRClientPortalAPI.getDomainIdsForAdmin(adminZuId);
		List<String> domainsList = Arrays.asList(domainIdsForAdmin);
		List<String> userList = Arrays.asList(users);
		for (String emailwithDomainandRole : userList) {
			String email = null;
			Integer role = null;
			String domain = null;
			String[] emailwithRole = emailwithDomainandRole.split("\\$\\$\\$");
			email = emailwithRole[0];
			String[] roleWithDomain = emailwithRole[1].split("###");
			role  = Integer.parseInt(roleWithDomain[0]);
			domain = roleWithDomain[1];
			
			//To avoid adding non zoho email as admin.
			if(role == 1 && domain.equals("-1")) {
				Long zuId = ZDBZIDUtil.getZUIDFromEmailId(email);
				if(zuId == -10) {
					role = 2;
					logger.log(Level.INFO, "Non-zoho user added with admin role", email);
				}
			}

			if(domain.equals("-1")) {
				domain = "_ZOHO";
			}
			// "_ZOHO" and "-100" are always accepted; any other domain must belong to the admin.
			// All others are dropped without notice.
			if(domain.equals("_ZOHO") || domain.equals("-100") || domainsList.contains(domain)) {
				HashMap<Integer, List<String>> roleVsUsersMap = domainVsRoleVsUserList.get(domain);
				if(roleVsUsersMap == null) {
					roleVsUsersMap = new HashMap<Integer, List<String>>();
					domainVsRoleVsUserList.put(domain, roleVsUsersMap);
				}
				List<String> usersOnRole = roleVsUsersMap.get(role);
				if(usersOnRole == null) {
					usersOnRole = new ArrayList<String>();
					roleVsUsersMap.put(role, usersOnRole);
				}
				if(!usersOnRole.contains(email)) {
					usersOnRole.add(email);
				}
			} 
		}
		return domainVsRoleVsUserList;
	}
}
