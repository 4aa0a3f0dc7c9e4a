package com.adventnet.zoho.db.security;
import com.adventnet.zoho.db.api.ZDBReportAPIConstants;
import com.adventnet.zoho.db.api.ZDBReportAPIErrorCodes;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.dashboard.ZDBDashboardConstants;
import com.adventnet.zoho.db.dashboard.ZDBDashboardUtil;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBDataErrorCodes;
import com.adventnet.zoho.db.domainmap.ZADomainAPI;
import com.adventnet.zoho.db.domainmap.ZADomainMap;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.resource.ZRResource;
import com.adventnet.zoho.db.sas.ZDBSecurityProvider;
import com.adventnet.zoho.payments.ZDBPricingConstants;
import com.zoho.bi.serverframework.db.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ZDBSecurityAPI implements ZDBSecurityConstants, SQLQueryColConstants, ZDBSecurityErrorCodes,ZDBMetaDataConstants, ZDBMetaDataErrorCodes, ZDBCommonErrorCodes, ZDBDataErrorCodes, ZDBReportAPIConstants, ZDBReportAPIErrorCodes, ZDBPermissionConstants, ZDBDashboardConstants, ZDBIntegConstants, ZDBPricingConstants {

    private static Logger logger = Logger.getLogger(ZDBSecurityAPI.class.getName());
    
    public static void deleteChildViewsOnAccessChange(Long dbId, ZDBRequest req) throws Exception {
        ArrayList ownerZUIDs = getDBOwnersZUIDs(dbId, req);
        ownerZUIDs.addAll(getAllAdminMemberZUIDsList(dbId, req));
		ownerZUIDs.addAll(getOrgAdminMembers(ZDBServiceOrgAPI.getZsoidFromDbid(dbId), req));

        String sql = SQLQueryAPI.getSQLString("ZDBGetChildViewsToRemoveOnAccessChangeNew", new Object[][]{{"DBID", dbId}, {"OWNER_ZUIDS", ownerZUIDs}});
        ArrayList suspectedObjects = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));
        List objIdsToBeDeleted = new ArrayList();
        // Maps each suspected object id to parent ids. The loop below removes every parent through
        // which the child's owner still has access. Any object left with at least one parent is
        // deleted.
        HashMap<Long, ArrayList> objIdVsParentId = getSuspectedView(suspectedObjects);
        Iterator itr = suspectedObjects.iterator();
        while (itr.hasNext()) {
            // Row layout used here: 0 object id, 2 child owner ZUID, 3 parent id, 4 parent
            // shared-to ZUID, 6 group flag, 8 group member ZUID. Rows with a null group flag
            // remove no parent.
            Object[] suspectedObject = (Object[]) itr.next();
            if(suspectedObject[6] == null)
            {
                continue;
            }
            boolean isGroup = (boolean) suspectedObject[6];
            Long ownerZuidofChildObject = (Long) suspectedObject[2];
            Long parentId = (Long) suspectedObject[3];
            Long parentSharedTo = (Long) suspectedObject[4];
            Long groupMembersZuid = (Long) suspectedObject[8];
            if(isGroup)
            {
                // For a group share, the parent counts as still reachable only when this row's
                // group member is the child's owner.
                if(groupMembersZuid != null &&(groupMembersZuid.equals(ownerZuidofChildObject))&&(objIdVsParentId.get((Long) suspectedObject[0]).contains(parentId)))
                {
                    objIdVsParentId.get((Long) suspectedObject[0]).remove(parentId);
                }
            }
            else if((ownerZuidofChildObject.equals(parentSharedTo)) && (objIdVsParentId.get((Long) suspectedObject[0]).contains(parentId)))
            {
                objIdVsParentId.get((Long) suspectedObject[0]).remove(parentId);
            }

        }
        Set keySet = objIdVsParentId.keySet();
        Iterator itr3 = keySet.iterator();
        while (itr3.hasNext()) {
            Long objId = (Long) itr3.next();
            // An object stays only if all its parents were matched above; an empty list means it
            // is kept.
            if (objIdVsParentId.get(objId).size() != 0) {
                objIdsToBeDeleted.add(objId);
            }
        }
        // Joins the ids for the OBJIDS parameters, e.g. [11, 12] becomes "11,12".
        StringBuilder objIds = new StringBuilder();
        int size = objIdsToBeDeleted.size();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                objIds.append(",");
            }
            objIds.append(objIdsToBeDeleted.get(i));
        }
        if (size > 0) {
            logger.log(Level.INFO, "ZDBSecurityAPI.deleteChildViewsOnAccessChange:: objIdsToBeDeleted - "+objIds+", Deleted by - "+getZUID());
            ZDBDashboardUtil.updateDashboardsIfNeeded(objIdsToBeDeleted);
            getPermRevokedTblObjIds(objIdsToBeDeleted, req);
            List visitedDBIDs = new ArrayList();
            // One timestamp is shared by both updates, so the status change and the DDL mod time
            // agree.
            long modTime=System.currentTimeMillis();
            SQLQueryAPI.executeUpdate("ZDBDBObjectUpdateStatus", new Object[][]{{"STATUS", 0}, {"MODTIME", modTime}, {"MOD_ZUID", getZUID()}, {"OBJIDS", objIds}}, null);
            SQLQueryAPI.executeUpdate("ZDBDatabaseDataDDLModTime", new Object[][]{{"MODTIME", modTime}, {"MOD_ZUID", getZUID()}, {"OBJID", objIds}}, null, true);
            // Decrements the report count by the number deleted, e.g. 3 objects gives -3, charged
            // to the account admin of the DB.
            ZRResource.updateUserReportsCount(objIdsToBeDeleted.size() * (-1), dbId, ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, req));
        }
    }
    
    
    private static List getPermRevokedTblObjIds(List<Long> objIdsToBeDeleted, ZDBRequest req) throws Exception {
        Set<Long> tblsList = new HashSet<>();
        for(Long objId: objIdsToBeDeleted) {
            ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
            Long ownerZUID = (Long) vc.viewDet[11];
            ZDBZIDUtil.getEmailIdsOfUserFromZUID(ownerZUID.longValue());
            int type = (Integer) vc.viewDet[8];
            // Views of type 0, 6 or 7 have no involved parents checked here.
            if ((type == 0 || type == 6 || type == 7)) {
                continue;
            }
            List<Long> involvedTbls = vc.getInvolvedParentViewIds();
            // Clears the request cache for the parent tables so the CANREAD check below does not
            // reuse cached entries.
            ZDBCacheAPI.clearFromRequestCache(involvedTbls.toArray(new Long[involvedTbls.size()]), req);
            for (Long tblObjId : involvedTbls) {
                // Collects tables the view owner can no longer read. The set keeps a table once
                // even when several views use it.
                if (!isOperationAllowedForUser(tblObjId, ownerZUID, "CANREAD", req)) {
                    tblsList.add(tblObjId);
                }
            }
        }
        return new ArrayList<>(tblsList);
    }


    public static boolean isAnyViewsShared(Long dbId, ZDBRequest req) throws Exception {
        long zuId = req.getZUID();
        String[] emailIds = ZDBZIDUtil.getEmailIdsOfUserFromZUID(zuId, req, true);
        ArrayList emailIdsArrayList = new ArrayList();
        // Appended so the EMAILIDS list is never empty, even for a user with no email ids.
        final String dummyEmailId = "DUMMY_EMAILID";
        List emailIdsList = Arrays.asList(emailIds);
        emailIdsArrayList.addAll(emailIdsList);
        emailIdsArrayList.add(dummyEmailId);
        String sql = SQLQueryAPI.getSQLString("ZDBGetIfDBShared", new Object[][]{{"DBID", dbId}, {"EMAILIDS", emailIdsArrayList}, {"ZUID", req.getZUID()}});
        Long objId = (Long) SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(dbId));
        return objId != null;
    }

    public static boolean isDBOwnerOrAnyViewsShared(Long dbId, ZDBRequest req) throws Exception {
        return isDBOwner(dbId, req) || isAnyViewSharedInDB(dbId,req);
    }
    
    public static Boolean isAnyViewSharedInDB(Long dbId, ZDBRequest req) throws Exception{
        ArrayList currentUsers = getCurrentUsersAsAvailableZUIDEmailIdList(dbId,req);
        ArrayList emailIdsList = new ArrayList();
        ArrayList zuIdsList = new ArrayList();
        // Seeds the public visitor name and ZUID -20 so public shares match alongside the current
        // users.
        emailIdsList.add("Public Visitor");
        zuIdsList.add(-20L);
        long zuId = req.getZUID();
        String zaId = null;
        ZADomainMap dm = req.getDomainMap();
        // The ZAID criteria apply only on a custom domain; otherwise null is passed to
        // getZAIDCriteria.
        if(dm.isCustomDomain()){
            zaId = dm.getZAID();
        }
        String zper_zaIdCri  = getZAIDCriteria("zper.SHAREDTOZAID",zaId);
        String zgrp_zaIdCri  = getZAIDCriteria("gm.ZAID",zaId);
        final Long owner_Zuid = ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, req);
        String[] emailIds = ZDBZIDUtil.getEmailIdsOfUserFromZUID(zuId);
        // Falls back to a placeholder so the EMAILIDS parameter never has zero entries.
        if (emailIds == null || emailIds.length <= 0) {
            emailIds = new String[]{"DUMMY_EMAILID"};
        }
        ZDBZIDUtil.fillEmailIdsZUIDSFromZUIDEmailIdList(currentUsers, emailIdsList, zuIdsList);
        List zrAdminUsersList = ZDBSecurityProvider.zrSupportAdminMembersZUID();
        boolean isDBSharedToSupport = ZDBPermissionsHandler.isDBSharedToZRAdmin(dbId, req);
        final String sql = SQLQueryAPI.getSQLString("ZDBAllListObjectsForDB", new Object[][]{{"DBID", dbId},{"CURRENT_USER_EMAILIDS", emailIdsList},{"CURRENT_USER_ZUIDS", zuIdsList},{"EMAILIDS", emailIds}, {"ZUID", zuId}, {"ZPER_ZAID_CRI", zper_zaIdCri},{"GRP_ZAID_CRI", zgrp_zaIdCri},{"ZRSUPPORT_ADMIN_ZUIDS", zrAdminUsersList},{"ISDBSHAREDTOSUPPORT", isDBSharedToSupport },{"CREATEDBYSERVICES", ZDBMetaDataAPI.SERVICE_ARRAY},{"OWNER_ZUID", owner_Zuid}}, true);
        ArrayList<Object[]> allList = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId));
        ArrayList<Object[]> viewsCopy = allowedViewsForUser(req,allList,owner_Zuid,dbId);
        // TRUE only when at least one view survives the public-access filtering.
        if((viewsCopy != null) && !viewsCopy.isEmpty()){
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Keeps the first row per view id (column 0) and drops later duplicates. A public row (column
     * 20 equal to -20L) is dropped when the public-access check fails, or when column 19 is
     * ORGPUBLIC and the user is not active in the owner's org. A dropped row is not recorded in
     * addedViews, so a later row for the same view can still be kept.
     */
    public static ArrayList<Object[]> allowedViewsForUser(ZDBRequest req,ArrayList<Object[]> allViews,Long owner_Zuid,Long dbId) throws Exception{
        ArrayList<Object[]> viewsCopy= new ArrayList<Object[]>();
        ArrayList<Long> addedViews = new ArrayList<Long>(); // Used to remove duplicates
        Long zuId = req.getZUID();
        Boolean isActiveOrMember=isActiveUserInOrg(owner_Zuid,zuId,req);
        Boolean trustedDomainEnabledForPublicView = checkIfTrustedDomainForPublicAccess(dbId, req);
        for (Object[] curView : allViews) {
            Long viewId = (Long) curView[0];

            if(addedViews.contains(viewId))
                 continue;

            else if(curView[20].equals(-20L)) {
                if(!trustedDomainEnabledForPublicView || (((int) curView[19])==ORGPUBLIC && !isActiveOrMember)) {
                    continue;
                }
            }
            viewsCopy.add(curView);
            addedViews.add(viewId);
        }
        return viewsCopy;
    }

    /**
     * Same rule as getCurrentUserZUID, but reads the view from the trash config. When the caller
     * owns the DB and the view's owner is the DB owner, a DB admin, an admin member, a support
     * admin or an org admin, the view owner's ZUID is returned; otherwise the caller's.
     */
    public static Long getCurrentUserZUIDFromTrash(Long objId, ZDBRequest request) throws Exception {
        ViewConfig vc = ZDBCacheAPI.getTrashConfig(objId, request);
        Long dbId = (Long)vc.viewDet[6];
        if (isDBOwner(dbId, request)) {
            // Unboxing needs viewDet[11] to be non-null.
            long viewOwnerZUID = (long) vc.viewDet[11];
            long dbOwnerZUID = getDBOwnerZUID(dbId, request);
            Long zsoId = ZDBServiceOrgAPI.getZsoidFromDbid(dbId);
            ArrayList allAdminMembers = getAllAdminMemberZUIDsList(dbId, request);
            if (viewOwnerZUID == dbOwnerZUID || isUserInDBAdminList(dbId, request, viewOwnerZUID) || allAdminMembers.contains(viewOwnerZUID) || ZDBPermissionsHandler.isZRSupportAdminAccess(dbId, viewOwnerZUID, request) || isOrgAdminOrSuperAdmin(viewOwnerZUID,zsoId,request)) {
                return viewOwnerZUID;
            }
        }
        return request.getZUID();
    }

    public static Long getCurrentUserZUID(Long objId, ZDBRequest request) throws Exception {
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, request);
        Long dbId = (Long)vc.viewDet[6];
        if (isDBOwner(dbId, request)) {
            long viewOwnerZUID = (long) vc.viewDet[11];
            // Here the owner is the account admin of the DB, and the org id is looked up from that
            // ZUID rather than from the DB id.
            long dbOwnerZUID = ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, request);
            ArrayList allAdminMembers = getAllAdminMemberZUIDsList(dbId, request);
            Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(Long.valueOf(dbOwnerZUID),request);
            if (viewOwnerZUID == dbOwnerZUID || isUserInDBAdminList(dbId, request, viewOwnerZUID) || allAdminMembers.contains(viewOwnerZUID) || ZDBPermissionsHandler.isZRSupportAdminAccess(dbId, viewOwnerZUID, request) || isOrgAdminOrSuperAdmin(viewOwnerZUID,zsoId,request)) {
                return viewOwnerZUID;
            }
        }
        return request.getZUID();
    }

    /**
     * Variant for a given user: the owner check uses zuId, and zuId is returned when the view
     * owner is not privileged.
     */
    public static Long getCurrentUserZUIDForUser(Long objId, Long zuId, ZDBRequest request) throws Exception {
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, request);
        Long dbId = (Long) vc.viewDet[6];
        if (isUserDBOwner(dbId, zuId, request)) {
            long viewOwnerZUID = (long) vc.viewDet[11];
            long dbOwnerZUID = getDBOwnerZUID(dbId, request);
            Long zsoId = ZDBServiceOrgAPI.getZsoidFromDbid(dbId);
            ArrayList allAdminMembers = getAllAdminMemberZUIDsList(dbId, request);
            if (viewOwnerZUID == dbOwnerZUID || isUserInDBAdminList(dbId, request, viewOwnerZUID) || allAdminMembers.contains(viewOwnerZUID) || ZDBPermissionsHandler.isZRSupportAdminAccess(dbId, viewOwnerZUID, request) || isOrgAdminOrSuperAdmin(viewOwnerZUID, zsoId, request)) {
                return viewOwnerZUID;
            }
        }
        return zuId;
    }

    private static ArrayList getDBOwners(Long dbId, ZDBRequest request) throws Exception {
        ArrayList dbOwners = new ArrayList();
        dbOwners.addAll(getAdminMembers(dbId, request));
        dbOwners.add(getDBOwnerEmailId(dbId, request));
        return dbOwners;
    }

    /**
     * Entries are not deduplicated; a ZUID can appear more than once. Support admins are added
     * only when the DB is shared to them.
     */
    public static ArrayList getDBOwnersZUIDs(Long dbId, ZDBRequest request) throws Exception {
        ArrayList dbOwnersZuids = new ArrayList();
        dbOwnersZuids.addAll(getAllAdminMemberZUIDsList(dbId, request));
        dbOwnersZuids.add(ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, request));
        dbOwnersZuids.addAll(getOrgAdminMembers(ZDBZIDUtil.getZSOIDFromDBID(dbId, request), request));
        if(ZDBPermissionsHandler.isDBSharedToZRAdmin(dbId, request)){
            dbOwnersZuids.addAll(ZDBSecurityProvider.zrSupportAdminMembersZUID());
        }
        return dbOwnersZuids;
    }
    
    public static ArrayList getAllDBOwnersZUIDsUsingOwnZUID(Long zuId) throws Exception {
        String qry = SQLQueryAPI.getSQLString("ZDBGetDBOwnerZUIDsByOwnZUID", new Object[][]{{"OWNER_ZUID", zuId}});
        ArrayList<Object[]> zuIds = SQLQueryAPI.getAsList(qry, 1, null);
        return zuIds;
    }

    public static ArrayList getCurrentUsers(Long dbId, ZDBRequest request) throws Exception {
        ArrayList currentUser = new ArrayList();
        if (isDBOwner(dbId, request)) {
            currentUser.addAll(getDBOwners(dbId, request));
            currentUser.addAll(getAllAdminMemberZUIDsList(dbId, request));
            return currentUser;
        }
        currentUser.add(request.getEmailId());
        return currentUser;
    }

    /**
     * getDBOwnersZUIDs already includes admin members and org admins, so this list repeats them;
     * callers must not expect unique entries.
     */
    public static ArrayList getCurrentUsersZUIDs(Long dbId, ZDBRequest request) throws Exception {
        ArrayList currentUser = new ArrayList();
        Long zsoId = ZDBZIDUtil.getZSOIDFromDBID(dbId, request);
        if (isDBOwner(dbId, request)) {
            currentUser.addAll(getDBOwnersZUIDs(dbId, request));
            currentUser.addAll(getAllAdminMemberZUIDsList(dbId, request));
            currentUser.addAll(getOrgAdminMembers(zsoId,request));
            return currentUser;
        }
        currentUser.add(request.getZUID());
        return currentUser;
    }

    /**
     * The list can mix entries from getAdminMembers with ZUIDs.
     * fillEmailIdsZUIDSFromZUIDEmailIdList splits them later.
     */
    public static ArrayList getCurrentUsersAsAvailableZUIDEmailIdList(Long dbId, ZDBRequest request) throws Exception {
        ArrayList currentUser = new ArrayList();
        Long superAdmin = ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, request);
        Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(superAdmin,request);
        if (isDBOwner(dbId, request)) {
            currentUser.addAll(getAdminMembers(dbId, request));
            currentUser.addAll(getAllAdminMemberZUIDsList(dbId, request));
            currentUser.add(getDBOwnerZUID(dbId, request));
            currentUser.add(superAdmin);
            currentUser.addAll(getOrgAdminMembers(zsoId, request));
            if(ZDBPermissionsHandler.isDBSharedToZRAdmin(dbId, request)){
                currentUser.addAll(ZDBSecurityProvider.zrSupportAdminMembersZUID());
            }
            return currentUser;
        }
        currentUser.add(request.getZUID());
        return currentUser;
    }

    public static ArrayList getAllAdminMemberZUIDsList(Long dbId, ZDBRequest request) throws Exception {
        DBConfig dbconf = ZDBCacheAPI.getDBConfig(dbId, request);
        return dbconf.getAllAdminMemberZUIDs();
    }

    /**
     * For a DB owner, returns the distinct sharer ZUIDs of the view, plus portal sharers when a
     * ZAID applies. Anyone else gets only their own ZUID.
     */
    public static ArrayList getSharedByToDeleteViews(Long objId, ZDBRequest req) throws Exception {
        ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
        Long dbId = (Long) vc.viewDet[6];
        ArrayList sharedByList = new ArrayList();
        if (isDBOwner(dbId, req)) {
            HashMap sharedToVsSharedByMap = vc.getSharedToSharedByMapForView();
            Iterator itr = sharedToVsSharedByMap.keySet().iterator();
            while (itr.hasNext()) {
                Object sharedTo = itr.next();
                // Unboxing needs every shared-by value in the map to be non-null.
                long sharedBy = (long) sharedToVsSharedByMap.get(sharedTo);
                if (!sharedByList.contains(sharedBy)) {
                    sharedByList.add(sharedBy);
                }
            }
            //Checking if any of the permissions is from portal
            DBConfig dbConf = ZDBCacheAPI.getDBConfig(dbId, req);
            Long dbOwnerZUID = dbConf.getAdminZuId();
            String domainName = dbConf.getDomainName();
            String zaId = null;
            ZADomainMap dm = null;
            // With a null or empty domain name no domain map is loaded, so only the client-portal
            // admin check can set the ZAID.
            if(domainName!=null && !domainName.equals("")){
                dm= ZADomainAPI.getDomainMap(domainName);
            }
            if(ZADomainAPI.isClientPortalAdmin(dbOwnerZUID,req) || (dm != null && dm.isPluginDomain() && ZADomainAPI.isDMAdmin(req))) {
                zaId = ZADomainAPI.getZAIDFromDomainName(domainName);
            }
            if(zaId != null) {
                HashMap sharedToVsSharedByMap1 = getSharedToVsSharedByMapForView(objId,zaId);
                Iterator itr1 = sharedToVsSharedByMap1.keySet().iterator();
                while (itr1.hasNext()) {
                    Object sharedTo = itr1.next();
                    long sharedBy = (long) sharedToVsSharedByMap1.get(sharedTo);
                    if (!sharedByList.contains(sharedBy)) {
                        sharedByList.add(sharedBy);
                    }
                }
            }
            return sharedByList;
        }
        sharedByList.add(req.getZUID());
        return sharedByList;
    }

    /**
     * Precedence is the DBID parameter, then the OBJID parameter, then the OBJID attribute, then
     * the request's own ZUID.
     */
    public static long getZUIDForContext(ZDBRequest req) throws Exception {
        Long objId = req.getOptionalLongParam("OBJID");
        Long dbId = req.getOptionalLongParam("DBID");
        if (dbId != null) {
            return ((long) ZDBZIDUtil.getZUIDofAccountAdminFromDBID(dbId, req));
        }
        if (objId == null) {
            objId = (Long) req.getAttribute("OBJID");
        }
        if (objId != null) {
            return ZDBZIDUtil.getZUIDofAccountAdminFromOBJID(objId, req);
        }
        return req.getZUID();
    }
    
    
    public static boolean isBetaCustomer(ZDBRequestHttpImpl req) throws Exception {
        boolean val = true;
        // With no allowed-customer list configured, every caller is treated as a beta customer.
        if(ZDBSecurityProvider.allowedBetaFeatureCustomers!=null){
            return ZDBSecurityProvider.checkIfInAllowedEmailSuffices(ZDBSecurityProvider.allowedBetaFeatureCustomers, getEmailId(),false,req);
        }
        return val;
    }
}
