package com.adventnet.zoho.db.security;

import com.adventnet.zoho.db.api.ZDBReportAPIConstants;
import com.adventnet.zoho.db.api.ZDBReportAPIErrorCodes;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.dashboard.ZDBDashboardConstants;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBDataErrorCodes;
import com.adventnet.zoho.db.delete.ZDBDelUserDataCleanupHandler;
import com.adventnet.zoho.db.domainmap.ZADomainAPI;
import com.adventnet.zoho.db.domainmap.ZADomainMap;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.adventnet.zoho.payments.ZDBPricingConstants;
import com.zoho.bi.serverframework.db.query.SQLQueryAPI;
import com.zoho.db.zohoone.ZohoSuiteHandlerUtil;
import com.zoho.reports.agent.ZRAgentAPI;
import com.zoho.reports.columnardb.ColDBAdminUtil;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.store.util.StoreAPI;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.json.JSONObject;

public class ZDBSecurityAPI implements ZDBSecurityConstants, SQLQueryColConstants, ZDBSecurityErrorCodes, ZDBMetaDataConstants, ZDBMetaDataErrorCodes, ZDBCommonErrorCodes, ZDBDataErrorCodes, ZDBReportAPIConstants, ZDBReportAPIErrorCodes, ZDBPermissionConstants, ZDBDashboardConstants, ZDBIntegConstants, ZDBPricingConstants {

    private static Logger logger = Logger.getLogger(ZDBSecurityAPI.class.getName());

    /**
     * Hands the old admin's org over to newZuId. The new user's own rows are cleared first, then
     * rows owned by oldZuId are repointed to newZuId in the old org's schema and the shared
     * namespace. Many steps delete the new user's rows before the matching update, so that no two
     * rows exist for newZuId afterwards.
     */
    public static void accountTakeOver(Long oldZuId, Long newZuId, ZDBRequest req) throws Exception {
        try {
            // Read before any ownership update, so it reflects the old admin's state.
            final boolean isClientPortalAdmin = ZADomainAPI.isClientPortalAdmin(oldZuId, req);
            final Long oldAdminZsoId = ZDBServiceOrgAPI.getSuperAdminsZsoid(oldZuId);
            final String oldAdminZsoIdAsString = oldAdminZsoId.toString();
            String newAdminEmailId = ZDBZIDUtil.getEmailIdFromZUID(newZuId);
            String oldAdminEmailId = ZDBZIDUtil.getEmailIdFromZUID(oldZuId);
            final Long newAdminZsoId = ZDBServiceOrgAPI.getIfZsoIdExist(newZuId);
            // A null or -9753 zsoid counts as no schema of its own. Then every delete scoped to
            // the new user's schema is skipped, and newAdminZsoIdAsString stays null.
            boolean noSchemaUser = (newAdminZsoId == null || newAdminZsoId.longValue() == -9753);
            String newAdminZsoIdAsString = noSchemaUser ? null : newAdminZsoId.toString();

            ZDBDelUserDataCleanupHandler.deleteUserMetadataForCloseOrg(newZuId, oldAdminZsoId);

            if (!noSchemaUser) {
                if (ZRDBUserUtil.isDBResourceLimitFeatureEnabled()) {
                    if (ZRDBUserUtil.isDbResourceMigrated(newZuId)) {
                        SQLQueryAPI.executeUpdate("ZDBDeleteNewUserFromDBUserList", new Object[][]{{"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(newAdminZsoId.toString()), true);
                    }
                }
                SQLQueryAPI.executeUpdate("ZDBDeleteNewUserFromUserList", new Object[][]{{"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(newAdminZsoId.toString()));
            }

            if (ZRDBUserUtil.isDBResourceLimitFeatureEnabled()) {
                if (ZRDBUserUtil.isDbResourceMigrated(oldZuId)) {
                    SQLQueryAPI.executeUpdate("ZDBDeleteFromDBUserList", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString), true);
                }
            }

            // The new admin's existing memberships and shares in the old org are removed before
            // oldZuId's rows are renamed to newZuId. Otherwise the same user would hold two
            // entries.
            SQLQueryAPI.executeUpdate("ZDBDeleteNewAdminFromAdminMembersList", new Object[][]{{"OLD_OWNER_ZSOID", oldAdminZsoId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBDeleteSharedEntriesforNewAdmin", new Object[][]{{"OLD_OWNER_ZSOID", oldAdminZsoId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBDeleteNewAdminFromGroups", new Object[][]{{"OLD_OWNER_ZSOID", oldAdminZsoId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateGroups", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"OLD_OWNER_ZSOID", oldAdminZsoId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateNewAdminInGroupMembersTable", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}, {"OLD_OWNER_ZSOID", oldAdminZsoId}, {"NEW_USER_EMAILID", newAdminEmailId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateViewPermissionCreated", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"OLD_OWNER_ZSOID", oldAdminZsoId}, {"NEW_OWNER_ZUID", newZuId}, {"NEW_USER_EMAILID", newAdminEmailId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateViewPermissionShared", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"OLD_OWNER_ZSOID", oldAdminZsoId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));

            Boolean oldAdminStatusToBeInNewAdminOrg = null;

            String sql = SQLQueryAPI.getSQLString("GetZRUsers", new Object[][]{{"OWNER_ZUID", oldZuId}});
            logger.log(Level.INFO, "GetZRUsers SQL : " + sql);
            ArrayList<Object[]> oldAdminUserList = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(oldAdminZsoIdAsString));

            // Status the old admin gets as a user in the new admin's org
            for (int i = 0, j = oldAdminUserList.size(); i < j; i++) {
                Object[] userInfo = (Object[]) oldAdminUserList.get(i);
                long userZUID = (Long) userInfo[0];
                Boolean status = (Boolean) userInfo[1];
                boolean isAdmin = Boolean.valueOf((String) userInfo[2]);
                if (isAdmin && !status) {
                    oldAdminStatusToBeInNewAdminOrg = status;
                    break;
                } else if (userZUID == newZuId) {
                    oldAdminStatusToBeInNewAdminOrg = status;
                }
            }

            // Both stay -1 if no admin row is found. With several admin rows, the last one's ids
            // are kept.
            long adminGenIDNew = -1, adminGenIDOld = -1;
            ArrayList<Object[]> newAdminOldAdminAsUserList = new ArrayList<Object[]>();
            for (int i = 0, j = oldAdminUserList.size(); i < j; i++) {
                Object[] userInfo = (Object[]) oldAdminUserList.get(i);
                long userZUID = (Long) userInfo[0];
                boolean isAdmin = Boolean.valueOf((String) userInfo[2]);
                // The admin row is rebuilt for the new admin with status true and a fresh sequence
                // id. The old row id is kept so the database user list can be repointed below.
                if (isAdmin) {
                    Object[] insRow = new Object[8];
                    insRow[0] = newAdminEmailId;
                    insRow[1] = Boolean.TRUE; //status
                    insRow[2] = newZuId;
                    insRow[3] = newZuId;
                    insRow[4] = "-1";
                    insRow[5] = ZDBMetaDataUtil.getNextSeqGenValue("ZDBUserList.ID");
                    adminGenIDNew = (Long) insRow[5];
                    adminGenIDOld = (Long) userInfo[3];
                    insRow[6] = oldAdminZsoId;
                    insRow[7] = 0;
                    newAdminOldAdminAsUserList.add(insRow);
                } else if (userZUID == newZuId) {
                    Object[] insRow = new Object[8];
                    insRow[0] = oldAdminEmailId;
                    insRow[1] = oldAdminStatusToBeInNewAdminOrg;
                    insRow[2] = newZuId;
                    insRow[3] = oldZuId;
                    insRow[4] = "-1";
                    insRow[5] = ZDBMetaDataUtil.getNextSeqGenValue("ZDBUserList.ID");
                    insRow[6] = oldAdminZsoId;
                    insRow[7] = 2;
                    newAdminOldAdminAsUserList.add(insRow);
                }
            }

            //ZDBUserList entries
            String query = SQLQueryAPI.getSQLString("ZDBDeleteSharedUser", new Object[][]{{"OWNER_ZUID", oldZuId}, {"ZUIDS", new Long[]{oldZuId, newZuId}}, {"EMAILIDS", new String[]{"DUMMY_EMAILID"}}, {"ZAID", "-1"}});
            logger.log(Level.INFO, "ZDBDeleteSharedUser SQL : " + query);
            SQLQueryAPI.executeUpdate(query, new RptSQLAdapter(oldAdminZsoIdAsString));
            query = SQLQueryAPI.getSQLString("ZDBAddNewSharedUser", new Object[][]{{"NEWUSERS", newAdminOldAdminAsUserList}});
            logger.log(Level.INFO, "ZDBAddNewSharedUser SQL : " + query);
            SQLQueryAPI.executeUpdate(query, new RptSQLAdapter(oldAdminZsoIdAsString));

            // Moves database user list entries from the old admin row id to the new one. Both ids
            // must come from the loop above.
            query = SQLQueryAPI.getSQLString("ZRUpdateDatabaseUserList", new Object[][]{{"NEW_USERID", adminGenIDNew}, {"OLD_USERID", adminGenIDOld}});
            SQLQueryAPI.executeUpdate(query, new RptSQLAdapter(oldAdminZsoIdAsString));

            ZDBMetaDataAPI.clearRecentItems(newZuId);
            SQLQueryAPI.executeUpdate("ZDBUpdateManageUserListOwnerZUID", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            // Each delete of newZuId's data runs before the update that moves oldZuId's data onto
            // it, leaving only one set of prefs and recent items.
            SQLQueryAPI.executeUpdate("ZRDeleteNavigUserPref", new Object[][]{{"USER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateUserNavigPref", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}, {"OLD_OWNER_ZSOID", oldAdminZsoId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBDeleteRecentItemsDataForUser", new Object[][]{{"USER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateRecentItems", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}, {"OLD_OWNER_ZSOID", oldAdminZsoId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateZDBFilter", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}, {"OLD_OWNER_ZSOID", oldAdminZsoId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateMailSchedule", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"OLD_OWNER_ZSOID", oldAdminZsoId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateAlertOwnerShip", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}, {"OLD_OWNER_ZSOID", oldAdminZsoId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateSnapshotOwnerShip", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateZDBDBObject", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"OLD_OWNER_ZSOID", oldAdminZsoId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateZDBDatabase", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}, {"OLD_OWNER_ZSOID", oldAdminZsoId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            ConnectorUtil.changeOwnerOfConnectorDetails(oldAdminZsoId, newAdminZsoId, oldZuId, newZuId);
            // A one-element list holding oldZuId.
            ZDBPaymentAPI.changeConnectorsOwnershipToAdmin(newZuId, oldAdminZsoId, new ArrayList<Long>() {{
                add(oldZuId);
            }}, req);

            // The new user's own resource, rebrand, plan, add-on and trial rows are removed from
            // their schema. The old admin's rows are then moved at the updates that follow.
            if (!noSchemaUser) {
                SQLQueryAPI.executeUpdate("ZDBDeleteFromZRUserResource", new Object[][]{{"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(newAdminZsoId.toString()));
                SQLQueryAPI.executeUpdate("ZDBDeleteFromZDBRebrandInfo", new Object[][]{{"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(newAdminZsoId.toString()));
                SQLQueryAPI.executeUpdate("ZDBDeleteFromUserPlan", new Object[][]{{"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(newAdminZsoId.toString()));
                SQLQueryAPI.executeUpdate("ZDBDeleteFromUserAddOns", new Object[][]{{"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(newAdminZsoId.toString()));
                // newAdminZsoIdAsString is non-null here because this block only runs when the
                // user has a schema.
                SQLQueryAPI.executeUpdate("ZDBTrialUserDetailsDelQry", new Object[][]{{"OWNER_ZUID", newZuId}}, new RptSQLAdapter(newAdminZsoIdAsString));
            }
            SQLQueryAPI.executeUpdate("ZDBUpdateZDBRebrandInfo", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateZRUserResource", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateUserPurchaseHistory", new Object[][]{{"NEW_ZUID", newZuId}, {"OLD_ZUID", oldZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));

            boolean isZohoSuiteUser = ZohoSuiteHandlerUtil.isZohoSuiteUserBySoid(oldAdminZsoId);

            if (isZohoSuiteUser) {
                SQLQueryAPI.executeUpdate("ZRUpdateOwnerForTrialPlan", new Object[][]{{"NEW_OWNER_ZUID", newZuId}, {"OLD_OWNER_ZUID", oldZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            }
            SQLQueryAPI.executeUpdate("ZDBUpdateZR_Default_Task_Input", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateZR_Task_Input", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));

            // DFS entries for newZuId are cleared in the shared namespace and, if present, in the
            // new user's schema.
            SQLQueryAPI.executeUpdate("ZDBDeleteEntiresFromZDBDFSToUser", new Object[][]{{"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
            if (!noSchemaUser) {
                SQLQueryAPI.executeUpdate("ZDBDeleteEntiresFromZDBDFSToUser", new Object[][]{{"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(newAdminZsoId.toString()));
            }
            SQLQueryAPI.executeUpdate("ZDBDeleteEntiresFromZRResourceNotification", new Object[][]{{"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
            SQLQueryAPI.executeUpdate("ZDBDeleteSharedInfoEntriesForNewAdmin", new Object[][]{{"OLD_OWNER_ZSOID", oldAdminZsoId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
            SQLQueryAPI.executeUpdate("ZDBUpdateEntiresForZRResourceNotification", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
            SQLQueryAPI.executeUpdate("ZDBUpdateSharedDatabaseEntrisForNewAdmin", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"OLD_OWNER_ZSOID", oldAdminZsoId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
            // The same update runs twice: once in the shared namespace and once in the old org's
            // schema.
            SQLQueryAPI.executeUpdate("ZDBUpdateZDBDFSToUserForNewAdmin", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
            SQLQueryAPI.executeUpdate("ZDBUpdateZDBDFSToUserForNewAdmin", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBDFSConfigUpdateOwner", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            ZRAgentAPI.deleteAgentForUser(oldZuId);

            ColDBAdminUtil.handleAccountTakeOverForColDB(oldZuId, newZuId);

            SQLQueryAPI.executeUpdate("ZDBUpdateUserPlan", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            SQLQueryAPI.executeUpdate("ZDBUpdateUserAddOns", new Object[][]{{"OLD_OWNER_ZUID", oldZuId}, {"NEW_OWNER_ZUID", newZuId}}, new RptSQLAdapter(oldAdminZsoIdAsString));

            if (isClientPortalAdmin) {
                logger.log(Level.INFO, "Accounttakeover requestedby clientportaladmin zuid :{0}", new Object[]{oldZuId});
                List<ZADomainMap> domainMaps = ZADomainAPI.getDomainMapsForZuid(oldZuId);
                // Only the first domain mapping is updated, so the list must be non-empty for a
                // client portal admin.
                ZADomainMap dm = domainMaps.get(0);
                Long domainId = dm.getDomainId();
                String updateCustomDomainSQL = SQLQueryAPI.getSQLString("UpdateCustomDomainAdminZuId", new Object[][]{{"ADMIN_ZUID", newZuId}, {"TIME", System.currentTimeMillis()}, {"ID", domainId}});
                SQLQueryAPI.executeUpdate(updateCustomDomainSQL, new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
                ZADomainAPI.fulshDMPropsInRedis(domainId);
            }
            // Org-level props to keep across the takeover.
            final String[] propsToBeMaintainForOrg = new String[]{"NO_OF_EXTND_DLG_SHOWN", "TRIAL_EXTENDED", "ACCESS_LOG_ENABLED", "ACCESS_LOG_OBJID", "AUDIT_LOG_DBID", "DEFAULTDB", "WELCOME_MAIL_SENT", "LAYOUT", "ACTIVITY_LOG_ENABLED", "ACTIVITY_LOG_OBJID"};
            // The new user's values for the kept props are read before all their props are
            // deleted, then written back.
            ArrayList<Object[]> userPropsArrList = ZDBUserProps.getUserProps(newZuId, propsToBeMaintainForOrg);
            ZDBUserProps.deleteAllUserProps(newZuId);
            if(!userPropsArrList.isEmpty()){
                SQLQueryAPI.executeUpdate("ZDBUpdateMultipleUserProps", new Object[][]{{"USERPROPS", userPropsArrList}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            }
            // The old admin's values for the kept props are then moved to newZuId. Any remaining
            // props of oldZuId are deleted on the next line.
            SQLQueryAPI.executeUpdate("ZDBUpdateUserPropsAccountTakeover", new Object[][]{{"NEW_ZUID", newZuId}, {"OLD_ZUID", oldZuId}, {"USERPROPNAME", propsToBeMaintainForOrg}}, new RptSQLAdapter(oldAdminZsoIdAsString));
            ZDBUserProps.deleteAllUserProps(oldZuId);
            logger.log(Level.INFO, "oldAdminStatusToBeInNewAdminOrg is " + oldAdminStatusToBeInNewAdminOrg);
            ZDBPaymentAPI.removeAdminSOAndIAMProps(new ArrayList<Long>() {{
                add(oldZuId);
                add(newZuId);
            }}, oldAdminZsoId, req);

            // Set after deleteAllUserProps(oldZuId), so oldZuId keeps only this prop.
            ZDBUserProps.updateUserProp("WELCOME_MAIL_SENT", "true", oldZuId);
            ZDBServiceOrgAPI.updateAdminForOrg(newZuId, oldZuId, oldAdminStatusToBeInNewAdminOrg);

            // The store record is updated only for non-suite orgs; it is keyed by the old org's
            // zsoid and the service id.
            if (!isZohoSuiteUser) { //Update zsoid and owner id in store; skipped for Zoho suite users
                JSONObject storeResp = StoreAPI.updateOrgDetails(oldAdminZsoIdAsString, "" + ZOHO_REPORTS_SERVICE_ID, newZuId.toString(), null, new String[]{newZuId.toString()}); // No I18N
                logger.log(Level.INFO, "Store zuId changed  {0}", new Object[]{storeResp.toString()}); //No I18N
            }
        } catch (Exception ex) {
            throw ex;
        }
    }

}
