/*
 * Adapts the reporting service to the bundle handler contract. Each override turns a bundle-level
 * call about an account, member, invitation or owner into calls on the service's own user, payment
 * and resource APIs, and maps failures to ZohoBundleException. Most write paths follow one
 * pattern: save the current thread-local, point it at the service org's domain with
 * setThreadLocalForDomain, run the work through invokeInTransaction, then restore the saved value
 * in a finally block that swallows its own errors. Most methods first resolve the org creator's
 * ZUID with getZRServiceOrgCreatedBy, because the users, payments and counts they touch are looked
 * up by that owner. Several overrides are not implemented and throw the unchecked
 * UnsupportedOperationException, which is never wrapped.
 */
package com.zoho.db.zohoone;

import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.ServiceOrg;
import com.adventnet.iam.User;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.bundle.action.ZohoBundleAccount;
import com.adventnet.zoho.bundle.action.ZohoBundleAccountMember;
import com.adventnet.zoho.bundle.action.ZohoBundleException;
import com.adventnet.zoho.bundle.action.ZohoBundleUser;
import com.adventnet.zoho.bundle.bean.ZohoBundleHandler;
import com.adventnet.zoho.bundle.util.ZohoBundleUtil;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.login.ZDBLoginUtil;
import com.adventnet.zoho.db.newstore.ZRStoreHandler;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.resource.ZRResource;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.payments.ZDBManageUsersUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.zoho.accounts.AccountsConstants;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRZohoBundleHandler extends ZohoBundleHandler {

    /**
     * Shared logger. Most catch blocks print the stack trace into a StringWriter and log it as
     * message text at SEVERE, rather than passing the Throwable.
     */
    private static Logger logger = Logger.getLogger(ZRZohoBundleHandler.class.getName());

    /**
     * Sets up the service for a new bundle account from its first admin. It creates the namespace,
     * then, inside one transaction in the admin's org domain, marks the service used, adds the
     * members and refreshes cached counts. It returns a JSON object holding the org id under
     * "zid".
     */
    @Override
    public JSONObject createAccount(ZohoBundleAccount zAccount, List<ZohoBundleAccountMember> admins, List<ZohoBundleAccountMember> members, JSONObject params) throws ZohoBundleException {
        // Only the first admin is used. This line is outside any try, so an empty admins list
        // throws IndexOutOfBoundsException straight to the caller, not a ZohoBundleException.
        final ZohoBundleAccountMember adminMember = admins.get(0);
        final Long zuId = adminMember.getZuid();
        // Built from the current servlet request before the transaction, and captured by the
        // callback below for the user property updates.
        ZDBRequest req = new ZDBRequestHttpImpl(ZRSuite.getServletRequest());
        try {
            // Namespace creation runs first and outside the thread-local switch. If it fails, the
            // error is logged with ZR_RESERVE_DATASPACE_ERROR and the caller gets UNKNOWN_ERROR,
            // with no properties or members written.
            ZDBLoginUtil.createNameSpace(zuId, req);
        } catch (Exception ee) {
            RequestLogUtil.logException(req, new ZDBException(ZDBCommonErrorCodes.ZR_RESERVE_DATASPACE_ERROR, null, ee, zuId), true);
            throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNKNOWN_ERROR);
        }
        // Starts as null, so if getThreadLocal itself throws, the finally block restores null.
        Object threadLocal = null;
        JSONObject accCreationInfo = new JSONObject();
        Long zsoId;
        try {
            threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
            // This id is both the response value and the domain key for the thread-local. A null
            // result makes toString throw NullPointerException, which the catch below turns into
            // UNKNOWN_ERROR.
            zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
            accCreationInfo.put("zid", zsoId);
            APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(zsoId.toString());
            // All five steps run inside the transaction helper, so an exception from any step ends
            // up in the catch below as UNKNOWN_ERROR.
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    ZDBUserProps.updateUserProp("ZR_SERVICE_USED", "true", zuId, req);
                    // The first access time is stored as a string of epoch milliseconds taken at
                    // this call.
                    ZDBUserProps.updateUserProp("REPORTS_FIRST_ACCESSTIME", String.valueOf(System.currentTimeMillis()), zuId, req);
                    // Members are added before the payment cache and user count are refreshed, so
                    // the refreshed values include the new members.
                    ZohoBundleHandlerUtil.addMembers(zuId, zsoId, members);
                    ZRStoreHandler.updatePaymentCache(zuId);
                    ZRResource.refreshUsersCountForUser(zuId);
                    return true;
                }
            }, null);
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            logger.log(Level.SEVERE, "Exception in ZRZohoBundleHandler.createAccount : " + sw.toString());
            throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNKNOWN_ERROR);
        } finally {
            try {
                APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
            } catch (Exception e) {
            }
        }
        logger.log(Level.INFO, "ZRZohoBundleHandler.createAccount return soid " + zsoId);
        return accCreationInfo;
    }

    /**
     * Not implemented. Every call throws UnsupportedOperationException.
     */
    @Override
    public boolean updateAccount(long zid, ZohoBundleAccount zoa, JSONObject params) throws ZohoBundleException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Delegates to ZRSuite.deleteMember and returns its result unchanged. Any exception is logged
     * with its Throwable and replaced by UNKNOWN_ERROR.
     */
    @Override
    public boolean deleteMember(long zid, long zuid, JSONObject obj) throws ZohoBundleException {
        logger.log(Level.INFO, "ZRZohoBundleHandler deleteMember is invoked");

        try {
            return ZRSuite.deleteMember(zid, zuid, obj);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Exception in ZRZohoBundleHandler.deleteMember - ", ex);
            throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNKNOWN_ERROR);
        }
    }

    /**
     * Delegates to ZRSuite.confirmInvitation with a fixed "-1" as the fourth argument. It returns
     * true whenever no exception is thrown and UNKNOWN_ERROR otherwise.
     */
    @Override
    public boolean confirmInvitation(long inviterZid, long inviteeZUID, String emailId, JSONObject params) throws ZohoBundleException {
        logger.log(Level.INFO, "ZRZohoBundleHandler confirmInvitation is invoked");
        try {
            ZRSuite.confirmInvitation(inviterZid, inviteeZUID, emailId,"-1", params);
            return true;
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            logger.log(Level.SEVERE, "Exception in ZRZohoBundleHandler.confirmInvitation : " + sw.toString());
            throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNKNOWN_ERROR);
        }
    }

    /**
     * Removes one invited email from the org owner's shared users, inside a transaction under the
     * org's domain. It returns true on success and UNKNOWN_ERROR on any failure.
     */
    @Override
    public boolean deleteInvitation(final long zid, final String emailId) throws ZohoBundleException {
        Object threadLocal = null;
        try {
            threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
            APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(String.valueOf(zid));
            logger.log(Level.INFO, "ZRZohoBundleHandler deleteInvitation zid - " + zid + " EMAILID - " + emailId);

            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    // The org creator is the owner whose shared-user list the deletion is applied
                    // to.
                    Long createdBy = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(zid);
                    // The ZUID list stays empty, so the deletion is driven only by the email list.
                    ArrayList<Long> zuIdsList = new ArrayList<>();
                    ArrayList<String> emailIdsList = new ArrayList<>();
                    // Wraps the single email into the list form that deleteUsers takes.
                    ZDBManageUsersUtil.addObjElementsToList(new String[]{emailId}, emailIdsList);
                    ZDBRequest req = new ZDBRequestHttpImpl(ZRSuite.getServletRequest());
                    ZDBPaymentAPI.deleteUsers(emailIdsList, zuIdsList, req, createdBy);
                    logger.log(Level.INFO, "ZRZohoBundleHandler deleteInvitation deleteUser Executed sucessfully");
                    return true;
                }
            }, null);
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            logger.log(Level.SEVERE, "Exception in ZRZohoBundleHandler.deleteInvitation : " + sw.toString());
            throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNKNOWN_ERROR);
        } finally {
            try {
                APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
            } catch (Exception e) {
            }
        }
        return true;
    }

    /**
     * Not implemented. Every call throws UnsupportedOperationException.
     */
    @Override
    public boolean changeDomainName(long zid, String emailDomainName, JSONObject params) throws ZohoBundleException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Not implemented. Every call throws UnsupportedOperationException.
     */
    @Override
    public boolean isDomainExists(String emailDomainName, JSONObject params) throws ZohoBundleException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Enables or disables the invitations for the given emails under the org owner, in a
     * transaction switched to the org's domain. It returns true on success and UNKNOWN_ERROR on
     * any failure.
     */
    @Override
    public boolean changeInvitationStatus(final long zid, final String[] emailIds, final boolean enable, JSONObject params) throws ZohoBundleException {
        logger.log(Level.INFO, "ZRZohoBundleHandler changeInvitationStatus is invoked");
        Object threadLocal = null;
        try {
            threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
            APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(String.valueOf(zid));
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    Long createdBy = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(zid);
                    ArrayList<String> emailIdsList = new ArrayList<>();
                    // Left empty, so the status change is keyed only by the emails.
                    ArrayList<Long> zuIdsList = new ArrayList<>();
                    ZDBManageUsersUtil.addObjElementsToList(emailIds, emailIdsList);
                    ZDBRequest req = new ZDBRequestHttpImpl(ZRSuite.getServletRequest());
                    // Both branches make the same call and differ only in the status flag, which
                    // matches enable.
                    if (enable) {
                        ZDBPaymentAPI.modifySharedUserStatus(emailIdsList, zuIdsList, true, createdBy, req);
                    } else {
                        ZDBPaymentAPI.modifySharedUserStatus(emailIdsList, zuIdsList, false, createdBy, req);
                    }
                    return true;
                }
            }, null);
        } catch (Exception ex) {
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            logger.log(Level.SEVERE, "Exception in ZRZohoBundleHandler.changeInvitationStatus : " + sw.toString());
            throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNKNOWN_ERROR);
        } finally {
            try {
                APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
            } catch (Exception e) {
            }
        }
        return true;
    }

    /**
     * Delegates to ZRSuite.changeMemberStatus and returns its result. Any exception becomes
     * UNKNOWN_ERROR.
     */
    @Override
    public boolean changeMemberStatus(long zid, Long[] zuIds, boolean enable, JSONObject params) throws ZohoBundleException {
        logger.log(Level.INFO, "ZRZohoBundleHandler changeMemberStatus is invoked");
        try {
            return ZRSuite.changeMemberStatus(zid, zuIds, enable, params);
        } catch (Exception ex) {
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            logger.log(Level.SEVERE, "Exception in ZRZohoBundleHandler.changeMemberStatus : " + sw.toString());
            throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNKNOWN_ERROR);
        }
    }

    /**
     * Moves org ownership to newOwner, only when the setting "account.takeover.crmplus.users" is
     * on for the calling user; otherwise it throws UnsupportedOperationException. Only the current
     * owner or a bundle super admin or admin may proceed.
     */
    @Override
    public boolean changeOwner(long soid, ZohoBundleAccountMember newOwner, JSONObject params) throws ZohoBundleException {
        logger.log(Level.INFO, "ZRZohoBundleHandler changeOwner is invoked");
        ZohoBundleUser bundleUser = ZohoBundleUtil.getCurrentZohoBundleUser();
        long currentUserZuid = bundleUser.getZuid();
        if (ZDBGlobalSettings.isNewImplmn(currentUserZuid, "account.takeover.crmplus.users")) {
            long newOwnerZuid = newOwner.getZuid();
            Object threadLocal = null;
            try {
                threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
                APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(String.valueOf(soid));
                // The current owner's ZUID. It is used for the permission check and as the
                // identity of the request below.
                Long createdByZuid = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(soid);
                // The new owner's own service org id, passed on so ZRSuite.changeOwner can relate
                // the two orgs.
                Long newOwnersoId = ZDBServiceOrgAPI.getIfZsoIdExist(newOwnerZuid);
                User user = IAMProxy.getInstance().getUserAPI().getUser(createdByZuid);
                // A dummy request carrying the current owner's name and email. It supplies the
                // locale for the error text and is the request under which the change runs.
                ZDBRequest req = ZDBRequest.getDummyRequest(user.getFullName(), user.getPrimaryEmail(), "", createdByZuid);
                // The Long owner id is unboxed for the comparison. For example, owner 100, caller
                // 200 and no admin role gives a denial message naming the caller's primary email.
                if (createdByZuid != currentUserZuid && !bundleUser.isSuperAdminOrAdmin()) {
                    User currentUserObj = IAMProxy.getInstance().getUserAPI().getUser(currentUserZuid);
                    throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNSUPPORTED_OPERATION, I18NAPI.get(req).f("zrpt.security.changeowner.currentuser.permission.denied", currentUserObj.getPrimaryEmail()));
                }
                ZRSuite.changeOwner(req, newOwnerZuid, newOwnersoId, createdByZuid, soid);
                return true;
            } catch (ZohoBundleException zbe) {
                StringWriter sw = new StringWriter();
                zbe.printStackTrace(new PrintWriter(sw));
                logger.log(Level.SEVERE, "ZohoBundleException in ZRZohoBundleHandler.changeOwner : " + sw.toString());
                throw zbe;
            } catch (Exception ex) {
                StringWriter sw = new StringWriter();
                ex.printStackTrace(new PrintWriter(sw));
                logger.log(Level.SEVERE, "Exception in ZRZohoBundleHandler.changeOwner : " + sw.toString());
                throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNKNOWN_ERROR);
            } finally {
                try {
                    APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
                } catch (Exception e) {
                }
            }
        } else {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }

    /**
     * True only when zuid equals the org creator's ZUID. A failed lookup, including a null creator
     * that fails to unbox, is logged and becomes UNKNOWN_ERROR.
     */
    @Override
    public boolean isServiceAdmin(long zid, long zuid) throws ZohoBundleException {
        try {
            Long createdBy = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(zid);
            return (createdBy.longValue() == zuid);
        } catch (Exception ex) {
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            logger.log(Level.SEVERE, "Exception in ZRZohoBundleHandler.isServiceAdmin : " + sw.toString());
            throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNKNOWN_ERROR);
        }
    }

    /**
     * Reports whether a user row with this email exists under the org owner. The query runs
     * against the data space named by inviterZid, and any query error becomes UNKNOWN_ERROR.
     */
    @Override
    public boolean isInvitedMember(long inviterZid, String emailId) throws ZohoBundleException {
        logger.log(Level.INFO, "ZRZohoBundleHandler.isInvitedMember is invoked. zid : " + inviterZid + " emailId : " + emailId);
        Object[] result = null;
        try {
            Long createdBy = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(inviterZid);
            String selectQry = SQLQueryAPI.getSQLString("ZRGetUserFilterByEmail", new Object[][] {
                    { "EMAILID", emailId },
                    { "OWNER_ZUID", createdBy } });
            result = SQLQueryAPI.getFirstResultAsArray(selectQry, new RptSQLAdapter(Long.valueOf(inviterZid).toString()));
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            logger.log(Level.SEVERE, "Exception in ZRZohoBundleHandler.isInvitedMember : " + sw.toString());
            throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNKNOWN_ERROR);
        }

        // A null first row means no matching user, so false. Any returned row counts as invited.
        if (result == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Adds bundle members to the org. It first checks every member's email domain, before any
     * thread-local switch or transaction, so one rejected email leaves nothing changed. It then
     * adds the members as the owner's users and to the service org, and refreshes the payment
     * cache and user count.
     */
    @Override
    public boolean updateMembers(final long zid, final List<ZohoBundleAccountMember> members, JSONObject params) throws ZohoBundleException {
        logger.log(Level.INFO, "ZRZohoBundleHandler updateMembers is invoked");
        Object threadLocal = null;
        ZDBRequest request = null;
        try {
            if (members != null) {
                // Reject the update if any member's email domain is not trusted for sharing
                for (int i = 0; i < members.size(); i++)
                {
                    // Each member's primary email is fetched by ZUID. A null members list skips
                    // the check and the transaction still runs.
                    User user = IAMProxy.getInstance().getUserAPI().getUser(members.get(i).getZuid());
                    String emailId = user.getPrimaryEmail();
                    if (!ZDBSecurityAPI.checkIfTrustedDomainForShare(emailId, zid)) {
                        // The org owner's identity is used only to build a dummy request whose
                        // locale formats the rejection message.
                        Long createdByZuid = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(zid);
                        User userObj = IAMProxy.getInstance().getUserAPI().getUser(createdByZuid);
                        request = ZDBRequest.getDummyRequest(userObj.getFullName(), userObj.getPrimaryEmail(), "", createdByZuid);
                        throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNSUPPORTED_OPERATION, I18NAPI.get(request).f("zrpt.javaerr.security.shareto.external.domain.otherService"));
                    }
                }
            }
            // The domain switch comes after validation, so a rejected update never changes the
            // thread's domain.
            threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
            APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(String.valueOf(zid));
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    Long createdBy = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(zid);
                    // Members are added as the owner's users before they are added to the service
                    // org, and both happen before the payment cache and user count are refreshed.
                    ZohoBundleHandlerUtil.addMembers(createdBy, zid, members);
                    ZohoBundleHandlerUtil.addMembersToServiceOrg(zid, members);
                    ZRStoreHandler.updatePaymentCache(createdBy);
                    ZRResource.refreshUsersCountForUser(createdBy);
                    return true;
                }
            }, null);
        } catch(ZohoBundleException zb) {
            throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNSUPPORTED_OPERATION, I18NAPI.get(request).f("zrpt.javaerr.security.shareto.external.domain.otherService"));
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            logger.log(Level.SEVERE, "Exception in ZRZohoOneHandler.updateMembers : " + sw.toString());
            throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNKNOWN_ERROR);
        } finally {
            try {
                APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
            } catch (Exception e) {
            }
        }
        return true;
    }

    /**
     * Delegates to ZRSuite.updatePendingMember with the name, email and a fixed 1. It returns true
     * on success and UNKNOWN_ERROR on failure.
     */
    @Override
    public boolean updatePendingMember(long soid, String firstName, String lastName, String emailId, ZohoBundleAccountMember newOwner, JSONObject params) throws ZohoBundleException {
        logger.log(Level.INFO, "ZRZohoBundleHandler updatePendingMember is invoked");

        try {
            ZRSuite.updatePendingMember(soid, firstName, lastName, emailId, 1);
            return true;
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception in ZRZohoBundleHandler.updatePendingMember : ", e);
            throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNKNOWN_ERROR);
        }
    }

    @Override
    public boolean handleSubscriptionChange(long bundleOrgId, JSONArray changeArray, JSONObject params) throws ZohoBundleException {
        // This log call is outside the try, so a null changeArray throws NullPointerException
        // before delegation.
        logger.log(Level.INFO, "ZRZohoBundleHandler.handleSubscriptionChange invoked. zid : " + bundleOrgId + " JSONArray : " + changeArray.toString());
        try {
            // The delegate's boolean is returned as is. A ZohoBundleException passes through
            // unchanged, and other exceptions become UNKNOWN_ERROR.
            return ZRSuite.handleSubscriptionChange(bundleOrgId, changeArray);
        } catch (ZohoBundleException zbe) {
            logger.log(Level.SEVERE, "Exception in ZRZohoBundleHandler.handleSubscriptionChange - ", zbe);
            throw zbe;
        } catch (Exception ex) {
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            logger.log(Level.SEVERE, "Exception in ZRZohoBundleHandler.handleSubscriptionChange : " + sw.toString());
            throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNKNOWN_ERROR);
        }
    }

    /**
     * Builds, for each given ZUID whose service org data space exists, a one-item list describing
     * that account, keyed by the ZUID. ZUIDs without a data space are left out of the map, and a
     * repeated ZUID overwrites its earlier entry. A null or empty array returns null, not an empty
     * map.
     */
    @Override
    public Map<Long, List<JSONObject>> getUsedAccounts(Long[] zuIds, JSONObject params) throws ZohoBundleException {
        if (zuIds != null && zuIds.length > 0) {
            try {
                // A fixed dummy request used only for the plan and shared-user lookups in the
                // loop.
                ZDBRequest req = ZDBRequest.getDummyRequest("ZOHO_ONE_HANDLER", "service+bundlehandler@mail.example", "GETUSEDACCOUNTS", -4L);
                Map<Long, List<JSONObject>> respObj = new HashMap<>();
                ServiceOrg so = null;
                for (Long zuId : zuIds) {
                    Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
                    // A null org id makes toString throw NullPointerException, and the whole call
                    // fails with UNKNOWN_ERROR instead of skipping that ZUID.
                    if (APIFactoryProvider.getPersistenceAPI().dataSpaceExists(zsoId.toString())) {
                        JSONObject usedAcc = new JSONObject();
                        usedAcc.put("zaaid", zsoId);
                        boolean isFree = ZDBPaymentAPI.isFreePlan(zuId, req);
                        // Paid is the inverse of the free-plan check: a free plan gives is_paid
                        // false.
                        usedAcc.put("is_paid", !isFree);
                        usedAcc.put("display_name", "");
                        usedAcc.put("portal_name", "");
                        JSONArray admins = new JSONArray();
                        // The looked-up user is listed as the account's only admin.
                        admins.put(zuId);
                        usedAcc.put("admin_zuids", admins);
                        int allowedUsers = ZDBPaymentAPI.getAllowedNoOfSharedUsers(zuId, req);
                        // members_count holds the number of shared users the plan allows, not the
                        // length of the members array below.
                        usedAcc.put("members_count", allowedUsers);
                        JSONArray members = ZohoSuiteHandlerUtil.getZohoUsers(zuId);
                        usedAcc.put("members", members);
                        // bundle_org_id is the parent id resolved from the same ZUID.
                        long zaaid = ZohoSuiteHandlerUtil.getParentZaaid(zuId);
                        usedAcc.put("bundle_org_id", zaaid);
                        List<JSONObject> usedAccList = new ArrayList<>();
                        usedAccList.add(usedAcc);
                        respObj.put(zuId, usedAccList);
                    }
                }
                logger.log(Level.INFO, "getUsedAccounts respObj return : {0}", respObj.toString());
                return respObj;
            } catch (Exception e) {
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                logger.log(Level.SEVERE, "Exception in ZRZohoBundleHandler.getUsedAccounts : " + sw.toString());
                throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNKNOWN_ERROR);
            }
        } else {
            logger.log(Level.INFO, "getUsedAccounts zuIds null or empty");
            return null;
        }
    }

    /**
     * Returns account data for soId chosen by action. "pending_users" must match exactly, while
     * "members" and "members_count" match in any case. Any other action, a null action, or any
     * lookup error ends in UNKNOWN_ERROR.
     */
    @Override
    public JSONObject getAccountInfo(long soId, String action, JSONObject params) throws ZohoBundleException {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = null;
        logger.log(Level.INFO, "ZRZohoBundleHandler.getAccountInfo User ID : " + soId + " action : " + action);
        try {
            Long createdBy = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(soId);
            if (action.equals("pending_users")) {
                jsonObject = ZohoSuiteHandlerUtil.getPendingUsersAsJSONObject(createdBy);
            } else if (action.equalsIgnoreCase("members")) {
                if (params == null) {
                    // Without params every user of the owner is returned. With params only the
                    // ZUIDs in its "zuid" array are passed on, which may be null if that key is
                    // missing or not an array.
                    jsonArray = ZohoSuiteHandlerUtil.getZohoUsers(createdBy);
                } else {
                    JSONArray zuidsJsonArr = params.optJSONArray("zuid");
                    jsonArray = ZohoSuiteHandlerUtil.getUsers(createdBy, zuidsJsonArr);
                }
                jsonObject.put("members", jsonArray);
                logger.log(Level.INFO, "getAccountInfo jsonObject : {0}", jsonObject.toString());
            } else if (action.equalsIgnoreCase("members_count")) {
                // Base filter for counting users. With params, for example filter_status true, it
                // becomes "AND USER_ZUID != -10 AND ZAID = '-1' AND STATUS = true".
                String criteria = "AND USER_ZUID != -10 AND ZAID = '-1'";
                if (params != null) {
                    // getBoolean throws when "filter_status" is missing or not a boolean, so any
                    // non-null params must carry it; otherwise the call ends in UNKNOWN_ERROR.
                    boolean filterStatus = params.getBoolean("filter_status");
                    criteria = criteria + " AND STATUS = " + filterStatus;
                }
                jsonObject.put("members_count", ZDBPaymentAPI.getUsersListCount(createdBy, criteria));
            } else {
                // Thrown inside the try, so the catch below logs it and throws a new UNKNOWN_ERROR
                // in its place.
                throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNKNOWN_ERROR);
            }
        } catch (Exception ex) {
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            logger.log(Level.SEVERE, "Exception in ZRZohoBundleHandler.getAccountInfo : " + sw.toString());
            throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNKNOWN_ERROR);
        }
        return jsonObject;
    }

    /**
     * Not implemented. Every call throws UnsupportedOperationException.
     */
    @Override
    public JSONObject handleNotification(long bundleZuid, String action, JSONObject dataJSON) throws ZohoBundleException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Not implemented. Every call throws UnsupportedOperationException.
     */
    @Override
    public boolean updateAccountInfo(long bundleZuid, String action, JSONObject dataJSON) throws ZohoBundleException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The overload taking Long attributes is not implemented and always throws
     * UnsupportedOperationException.
     */
    @Override
    public List<JSONObject> getMembersInfo(long soId, String action, JSONObject params, Long[] membersAttribute) throws ZohoBundleException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Returns the owner's users whose emails appear in membersAttribute, as JSON objects.
     * adminZuid is both the key for resolving the owner and the data space the query runs against,
     * and any failure becomes UNKNOWN_ERROR.
     */
    @Override
    public List<JSONObject> getMembersInfo(long adminZuid, String action, JSONObject params, String[] membersAttribute) throws ZohoBundleException {
        logger.log(Level.INFO, "ZRZohoBundleHandler.getMembersInfo adminZuid : "+adminZuid+" action : "+action);
        List<JSONObject> users = null;
        try {
            Long createdBy = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(adminZuid);
            String selQry = SQLQueryAPI.getSQLString("ZRGetUsersByEmailIds", new Object[][] {
                { "OWNER_ZUID", createdBy },
                { "EMAILIDS", membersAttribute } });
            ArrayList<Object[]> resSet = SQLQueryAPI.getAsListOfArray(selQry, new RptSQLAdapter(Long.valueOf(adminZuid).toString()));
            users = ZohoSuiteHandlerUtil.getUsersAsListJSONObj(resSet);
            return users;
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            logger.log(Level.SEVERE, "Exception in ZRZohoOneHandler.getMembersInfo : " + sw.toString());
            throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNKNOWN_ERROR);
        }
    }

    /**
     * Returns -1 only for zid -1. Every other zid gets the REPORTS type, whatever orgType is
     * passed.
     */
    @Override
    public int getServiceOrgType(int orgType, long zid) {
        logger.log(Level.INFO, "ZRZohoBundleHandler.getServiceOrgType Invoked " + zid + " orgType : " + orgType);
        if (zid == -1L) {
            return -1;
        }
        return AccountsConstants.ServiceOrgType.REPORTS.getType();
    }

    /**
     * Not implemented. Every call throws UnsupportedOperationException.
     */
    @Override
    public List<JSONObject> updateMembersInfo(long soId, String action, List<JSONObject> membersInfo) throws ZohoBundleException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Not implemented. Every call throws UnsupportedOperationException.
     */
    @Override
    public JSONObject processServiceMessage(long soId, String action, JSONObject params) throws ZohoBundleException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Not implemented. Every call throws UnsupportedOperationException.
     */
    @Override
    public Map<ZohoBundleUtil.Action, List<ZohoBundleUtil.Operation>> getUnauthCallActions() throws ZohoBundleException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * Returns one JSON object per requested "usagestats" property, under the org's domain. Other
     * property names add nothing, so a request without "usagestats" gives an empty list, and a
     * null array fails with UNKNOWN_ERROR. Each entry reports the plan's default rows, the add-on
     * rows and the rows used, all for the org owner.
     */
    @Override
    public List<JSONObject> getApplicationProperties(long soid, String[] properties, JSONObject params) throws ZohoBundleException
    {
        Object threadLocal = null;
        try {
            logger.log(Level.INFO, "ZRZohoBundleHandler getApplicationProperties zid - " + soid);
            
            threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
            APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(String.valueOf(soid));
            
            Long createdBy = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(soid);
            ZDBRequest req = new ZDBRequestHttpImpl(ZRSuite.getServletRequest());
            
            List<JSONObject> appProperties = new ArrayList<>();
        
            // Each occurrence of "usagestats" is computed again and appended, so repeating it
            // yields duplicate entries.
            for(String action : properties) {
                if(action.equals("usagestats")) {
                    long allowedPlanRow = ZDBPaymentAPI.rowsAllowedForUserPlan(createdBy);
                    
                    Map<String, Object> userAddOnDetails = ZDBPaymentAPI.getUserAddOnDetails(createdBy, req);
                    // The two add-on counts are read with different casts, Integer and Long.
                    // Values of another type throw ClassCastException, which becomes
                    // UNKNOWN_ERROR.
                    Integer crmPlusDynamicPlanRowsCount = (Integer) userAddOnDetails.get("SINGLEADDONIDROWS");
                    Long crmPlusFixedPlanRowsCount = (Long) userAddOnDetails.get("CRMPLUSROWS");
                    Long crmPlusAddOnRowsCount = 0L;
                    // Missing add-on counts count as zero. For example, 5000 dynamic rows and
                    // 20000 fixed rows give 25000, and 5000 with no fixed rows gives 5000.
                    if(crmPlusDynamicPlanRowsCount != null) {
                        crmPlusAddOnRowsCount = crmPlusAddOnRowsCount + crmPlusDynamicPlanRowsCount;
                    }
                    if(crmPlusFixedPlanRowsCount != null) {
                        crmPlusAddOnRowsCount = crmPlusAddOnRowsCount + crmPlusFixedPlanRowsCount;
                    }
                    
                    Object[] usedResourceInfo = ZRResource.getUserResourcesInfo(createdBy);
                    // The first element of the resource info is read as the used row count. A null
                    // there fails on unboxing and the call ends in UNKNOWN_ERROR.
                    long usedRowsCount =  (Long) usedResourceInfo[0];
                    
                    JSONObject rowsStatsDetail = new JSONObject();
                    rowsStatsDetail.put("default", allowedPlanRow);
                    rowsStatsDetail.put("add-on", crmPlusAddOnRowsCount);
                    rowsStatsDetail.put("used", usedRowsCount);
                    
                    JSONObject usageStatsDetail = new JSONObject();
                    usageStatsDetail.put("action", "usagestats");
                    usageStatsDetail.put("rows", rowsStatsDetail);
                    
                    logger.log(Level.FINE, "ZRZohoBundleHandler getApplicationProperties result : " + usageStatsDetail.toString());
                    
                    appProperties.add(usageStatsDetail);
                }
            }
            return appProperties;
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            logger.log(Level.SEVERE, "Exception in ZRZohoBundleHandler.getApplicationProperties : " + sw.toString());
            throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNKNOWN_ERROR);
        } finally {
            try {
                APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
            } catch (Exception e) {
            }
        }
    }
}
