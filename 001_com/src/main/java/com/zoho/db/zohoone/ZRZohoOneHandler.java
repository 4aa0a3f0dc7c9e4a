/*
 * Connects the reporting service to the account-bundle callbacks defined by its superclass. These
 * callbacks cover creating the admin's data space, adding, removing and toggling members and
 * invitations, transferring ownership, and answering account and member queries. Most methods
 * follow one frame: they copy the solution context from the current servlet request into
 * ZASolutionUtil, and before writing they switch the thread-local domain to the service org ID.
 * The writes then run inside a single ZDBPackageAccessUtil transaction, and finally blocks clear
 * the solution and put the saved thread-local back. Most failures are logged and rethrown as the
 * handler exception with the generic UNKNOWN_ERROR code.
 */
package com.zoho.db.zohoone;

import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.ServiceOrg;
import com.adventnet.iam.User;
import com.adventnet.persistence.ZDBPackageAccessUtil;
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
import com.zoho.analytics.platform.ZASolutionUtil;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUserInfo;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.zohoone.ZohoOneException;
import com.zoho.zohoone.ZohoOneHandler;
import com.zoho.zohoone.ZohoOneUtil;
import com.zoho.zohoone.vo.ZohoOneAccount;
import com.zoho.zohoone.vo.ZohoOneAccountMember;
import com.zoho.zohoone.vo.ZohoOneUser;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every public method is a callback of the superclass handler; several callbacks are not supported
 * here and throw UnsupportedOperationException rather than the handler exception.
 */
public class ZRZohoOneHandler extends ZohoOneHandler {

    /**
     * The logger is keyed by the superclass name, so these records land under the same logger as
     * the base handler.
     */
    private static Logger logger = Logger.getLogger(ZohoOneHandler.class.getName());

    /**
     * Sets up the reporting side of a new account for the first admin and returns the service org
     * ID found for that admin's zuid. Only admins.get(0) is read, so an empty admins list throws
     * IndexOutOfBoundsException before any try block runs. The data space is created first,
     * outside the transaction. A failure there is logged as a reserve-dataspace error and stops
     * the call before any user props or members are written.
     */
    public long createAccount(ZohoOneAccount zAccount, List<ZohoOneAccountMember> admins, List<ZohoOneAccountMember> members, JSONObject params) throws ZohoOneException {

        ZohoOneAccountMember adminMember = admins.get(0);
        Long zuId = adminMember.getZuid();
        // Built once and final so the namespace call and the anonymous transaction body below
        // share the same request wrapper.
        final ZDBRequest req = new ZDBRequestHttpImpl(ZRSuite.getServletRequest());
        try {
            // The solution context is set before any data call reads it; the outer finally removes
            // it on every path, including the early throw after namespace creation fails.
            ZASolutionUtil.setCurrentZASolution(ZASolutionUtil.getCurrentZASolution(req));
            // Stays null if namespace creation fails, because the inner try that saves and
            // restores it is never reached.
            Object threadLocal = null;
            try {
                ZDBLoginUtil.createNameSpace(zuId, req);
            } catch (Exception ee) {
                // The final true argument is passed to logException together with an error that
                // wraps the cause and the admin's zuid, then a generic error is thrown to the
                // caller.
                RequestLogUtil.logException(req, new ZDBException(ZDBCommonErrorCodes.ZR_RESERVE_DATASPACE_ERROR, null, ee, zuId), true); // NO I18N
                throw new ZohoOneException(ZohoOneException.ErrorCode.UNKNOWN_ERROR);
            }

            final Long zsoId;
            try {
                // Saved before the domain switch so the inner finally can restore the caller's
                // thread-local even when the transaction throws.
                threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
                // The org ID is dereferenced by toString on the next line, so a null result raises
                // NullPointerException, which the catch below maps to UNKNOWN_ERROR.
                zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);

                // Routes the following data calls to the org's own domain; the transaction body
                // writes under this domain.
                APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(zsoId.toString());

                // The props, members, payment cache and user count updates all run inside one
                // invokeInTransaction call; an exception from any of them surfaces in the catch
                // below as UNKNOWN_ERROR.
                ZDBPackageAccessUtil.invokeInTransaction( new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                    public boolean executeCode(Object insideTransactionObj) throws Exception {
                        // Marks the admin as having used the service and stamps the first access
                        // time in epoch milliseconds, both keyed by the admin's zuid.
                        ZDBUserProps.updateUserProp("ZR_SERVICE_USED", "true", zuId, req); //No I18N
                        ZDBUserProps.updateUserProp("REPORTS_FIRST_ACCESSTIME", String.valueOf(System.currentTimeMillis()), zuId, req); //No I18N
                        // Members are added under the admin's zuid and the org ID found above.
                        ZohoOneHandlerUtil.addMembers(zuId,zsoId,members);
                        // The payment cache and the user count are refreshed only after the
                        // members are added, so both are computed from the new member list.
                        ZRStoreHandler.updatePaymentCache(zuId);
                        ZRResource.refreshUsersCountForUser(zuId);
                        return true;
                    }
                }, null);
            } catch (Exception e1) {
                // The stack trace is rendered into a string so the whole trace fits into the
                // single parameter of the log message.
                StringWriter sw = new StringWriter();
                e1.printStackTrace(new PrintWriter(sw));
                logger.log(Level.SEVERE, "Exception in ZRZohoOneHandler.createAccount : {0}", sw.toString());
                throw new ZohoOneException(ZohoOneException.ErrorCode.UNKNOWN_ERROR);
            } finally {
                try {
                    // Restoring is best effort: any exception is swallowed so it cannot replace
                    // the return value or the error already being thrown.
                    APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
                } catch (Exception ex) {

                }

            }

            logger.log(Level.INFO, "ZRZohoOneHandler.createAccount return soid {0}", zsoId);
            // The boxed org ID is unboxed to the long return type.
            return zsoId;
        } finally {
            ZASolutionUtil.removeCurrentZASolution();
        }
    }

    /**
     * Account updates are not handled by this handler.
     */
    public boolean updateAccount(long zid, ZohoOneAccount zoa, JSONObject params) throws ZohoOneException {

        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Sets the solution context and returns whatever ZRSuite.deleteMember returns. Any exception,
     * checked or unchecked, becomes UNKNOWN_ERROR, and the context is removed in finally.
     */
    public boolean deleteMember(long zid, long zuid, JSONObject obj) throws ZohoOneException {
        logger.log(Level.INFO, "ZRZohoOneHandler deleteMember is invoked");
        try {
            ZASolutionUtil.setCurrentZASolution(ZASolutionUtil.getCurrentZASolution(ZRSuite.getServletRequest()));
            return ZRSuite.deleteMember(zid, zuid, obj);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Exception in ZRZohoOneHandler.deleteMember - ", ex);
            throw new ZohoOneException(ZohoOneException.ErrorCode.UNKNOWN_ERROR);
        } finally {
            ZASolutionUtil.removeCurrentZASolution();
        }
    }

    /**
     * Confirms one invitee by passing "-1" and the params to ZRSuite.confirmInvitation; the
     * migration branch of handleNotification passes the same "-1". It returns true only on
     * success, because any failure is thrown as UNKNOWN_ERROR.
     */
    public boolean confirmInvitation(long zid, long inviteeZUID, String emailId, JSONObject params) throws ZohoOneException {
        logger.log(Level.INFO, "ZRZohoOneHandler confirmInvitation is invoked");
        try {
            ZASolutionUtil.setCurrentZASolution(ZASolutionUtil.getCurrentZASolution(ZRSuite.getServletRequest()));
            ZRSuite.confirmInvitation(zid, inviteeZUID, emailId, "-1", params);
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            // The trace is concatenated into the message here, unlike the parameter form used in
            // createAccount.
            logger.log(Level.SEVERE, "Exception in ZRZohoOneHandler.confirmInvitation : " + sw.toString());
            throw new ZohoOneException(ZohoOneException.ErrorCode.UNKNOWN_ERROR);
        } finally {
            ZASolutionUtil.removeCurrentZASolution();
        }
        return true;
    }

    /**
     * Deletes one pending invitation by email from the user list owned by the creator of org zid.
     * The thread-local is saved and switched to zid before the solution context is set. The
     * finally undoes both, clearing the solution first and then restoring the thread-local.
     */
    public boolean deleteInvitation(final long zid, String emailId, JSONObject params) throws ZohoOneException {
        // Final copy of the email so the anonymous transaction body can read it.
        final String emailid = emailId;
        Object threadLocal = null;
        try {
            threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
            APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(String.valueOf(zid));
            ZASolutionUtil.setCurrentZASolution(ZASolutionUtil.getCurrentZASolution(ZRSuite.getServletRequest()));
            logger.log(Level.INFO, "ZRZohoOneHandler deleteInvitation invoked");
            logger.log(Level.INFO, "ZRZohoOneHandler deleteInvitation zid argument : {0}", zid);
            logger.log(Level.INFO, "ZRZohoOneHandler deleteInvitation emailid argument : {0}", emailid);
            ZDBPackageAccessUtil.invokeInTransaction( new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object insideTransactionObj) throws Exception {
                    // createdBy is the zuid that created service org zid; the payment calls act on
                    // that owner's list of shared users.
                    Long createdBy = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(zid);
                    // Left empty because the user to delete is identified only by email.
                    ArrayList<Long> zuIdsList = new ArrayList<Long>();
                    ArrayList<String> emailIdsList = new ArrayList<String>();
                    // The single email is wrapped in a one-element array so addObjElementsToList
                    // can copy it into the list that deleteUsers takes.
                    String[] emailIdsArr = new String[]{emailid};
                    ZDBManageUsersUtil.addObjElementsToList(emailIdsArr, emailIdsList);
                    // A fresh request wrapper is built inside the transaction from the current
                    // servlet request.
                    ZDBRequest req = new ZDBRequestHttpImpl(ZRSuite.getServletRequest());
                    ZDBPaymentAPI.deleteUsers(emailIdsList, zuIdsList, req, createdBy);
                    logger.log(Level.INFO, "ZRZohoOneHandler deleteInvitation deleteUser Executed sucessfully");
                    return true;
                }
            }, null);
        } catch (Exception e1) {
            logger.log(Level.SEVERE, "Exception in ZRZohoOneHandler.deleteInvitation : ", e1);
            throw new ZohoOneException(ZohoOneException.ErrorCode.UNKNOWN_ERROR);
        } finally {
            ZASolutionUtil.removeCurrentZASolution();
            try {
                APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
            } catch (Exception ex) {

            }

        }
        return true;
    }

    public boolean changeDomainName(long zid, String domainName, JSONObject params) throws ZohoOneException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public boolean isDomainExists(String domainName, JSONObject params) throws ZohoOneException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Enables or disables the invited users with the given emails under the org owner's list,
     * inside one transaction on the zid domain. It follows the same save, switch and restore order
     * as deleteInvitation.
     */
    public boolean changeInvitationStatus(final long zid, final String[] emailIds, final boolean enable, JSONObject params) throws ZohoOneException {
        logger.log(Level.INFO, "ZRZohoOneHandler changeInvitationStatus is invoked");

        Object threadLocal = null;
        try {
            threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
            APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(String.valueOf(zid));
            ZASolutionUtil.setCurrentZASolution(ZASolutionUtil.getCurrentZASolution(ZRSuite.getServletRequest()));
            ZDBPackageAccessUtil.invokeInTransaction( new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                public boolean executeCode(Object insideTransactionObj) throws Exception {
                    Long createdBy = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(zid);
                    ArrayList<String> emailIdsList = new ArrayList<String>();
                    ArrayList<Long> zuIdsList = new ArrayList<Long>();
                    ZDBManageUsersUtil.addObjElementsToList(emailIds, emailIdsList);
                    ZDBRequest req = new ZDBRequestHttpImpl(ZRSuite.getServletRequest());
                    // The two branches differ only in the status flag passed on, so enable true
                    // reaches modifySharedUserStatus as true and false as false.
                    if (enable == true) {
                        ZDBPaymentAPI.modifySharedUserStatus(emailIdsList, zuIdsList, true, createdBy, req);
                    } else {
                        ZDBPaymentAPI.modifySharedUserStatus(emailIdsList, zuIdsList, false, createdBy, req);
                    }
                    return true;
                }
            }, null);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Exception in ZRZohoOneHandler.changeInvitationStatus : ", ex);
            throw new ZohoOneException(ZohoOneException.ErrorCode.UNKNOWN_ERROR);
        } finally {
            ZASolutionUtil.removeCurrentZASolution();
            try {
                APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
            } catch (Exception ex) {

            }
        }
        return true;
    }

    /**
     * Sets the solution context and returns the result of ZRSuite.changeMemberStatus for the given
     * zuids. Any exception becomes UNKNOWN_ERROR.
     */
    public boolean changeMemberStatus(long zid, Long[] zuIds, boolean status, JSONObject params) throws ZohoOneException {

        logger.log(Level.INFO, "ZRZohoOneHandler changeMemberStatus is invoked");

        try {
            ZASolutionUtil.setCurrentZASolution(ZASolutionUtil.getCurrentZASolution(ZRSuite.getServletRequest()));
            return ZRSuite.changeMemberStatus(zid, zuIds, status, params);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Exception in ZRZohoOneHandler.changeMemberStatus : ", ex);
            throw new ZohoOneException(ZohoOneException.ErrorCode.UNKNOWN_ERROR);
        } finally {
            ZASolutionUtil.removeCurrentZASolution();
        }
    }

    /**
     * Transfers ownership of service org createdBySoid to newOwner. The feature check uses the
     * current user and runs before the try, so when the setting is off the
     * UnsupportedOperationException escapes with no thread-local or solution state to undo. After
     * that, the domain is switched to the org, and the current owner and the new owner's org are
     * looked up and passed to ZRSuite.changeOwner.
     */
    @Override
    public boolean changeOwner(long createdBySoid, ZohoOneAccountMember newOwner, JSONObject params) throws ZohoOneException {
        logger.log(Level.INFO, "ZRZohoOneHandler changeOwner is invoked");
        ZohoOneUser oneUser = ZohoOneUtil.getCurrentZohoOneUser();
        long currentUserZuid = oneUser.getZuid();
        // The account.takeover setting is checked for the calling user's zuid, not for the org
        // owner.
        if (!ZDBGlobalSettings.isNewImplmn(currentUserZuid, "account.takeover.zohoone.users")) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
        final long newOwnerZuid = newOwner.getZuid();
        Object threadLocal = null;
        try {
            threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
            APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(String.valueOf(createdBySoid));
            ZASolutionUtil.setCurrentZASolution(ZASolutionUtil.getCurrentZASolution(ZRSuite.getServletRequest()));
            Long createdByZuid = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(createdBySoid);
            // The new owner's org ID is looked up from the new owner's zuid and passed along with
            // the current owner's zuid and org.
            Long newOwnersoId = ZDBServiceOrgAPI.getIfZsoIdExist(newOwnerZuid);
            com.adventnet.iam.User user = IAMProxy.getInstance().getUserAPI().getUser(createdByZuid.longValue());
            // A dummy request in the current owner's name, with an empty third argument and the
            // owner's zuid, serves both the localized denial message and the ownership change.
            final ZDBRequest req = ZDBRequest.getDummyRequest(user.getFullName(), user.getPrimaryEmail(), "", createdByZuid);
            // Only the current owner or a caller who is super admin or admin may transfer. For
            // example, owner zuid 100 and caller 200 without an admin role is refused with
            // UNSUPPORTED_OPERATION, and the message names the caller's primary email.
            if ((createdByZuid.longValue() != currentUserZuid) && !oneUser.isSuperAdminOrAdmin()) {
                User currentUserObj = IAMProxy.getInstance().getUserAPI().getUser(currentUserZuid);
                throw new ZohoOneException(ZohoOneException.ErrorCode.UNSUPPORTED_OPERATION, I18NAPI.get(req).f("zrpt.security.changeowner.currentuser.permission.denied", currentUserObj.getPrimaryEmail())); //No I18N
            }
            ZRSuite.changeOwner(req, newOwnerZuid, newOwnersoId, createdByZuid.longValue(), createdBySoid);
            return true;
        } catch (ZohoOneException zbe) {
            logger.log(Level.SEVERE, "ZohoOneException in ZRZohoBundleHandler.changeOwner : ", zbe);
            throw zbe;
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Exception in ZRZohoBundleHandler.changeOwner : ", ex);
            throw new ZohoOneException(ZohoOneException.ErrorCode.UNKNOWN_ERROR);
        } finally {
            ZASolutionUtil.removeCurrentZASolution();
            try {
                APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Returns true only when zuid equals the zuid that created org zid. A lookup failure,
     * including a null creator that fails on longValue, becomes UNKNOWN_ERROR.
     */
    @Override
    public boolean isServiceAdmin(long zid, long zuid) throws ZohoOneException {
        try {
            ZASolutionUtil.setCurrentZASolution(ZASolutionUtil.getCurrentZASolution(ZRSuite.getServletRequest()));
            Long createdBy = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(zid);
            return (createdBy.longValue() == zuid) ? true : false;
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Exception in ZRZohoOneHandler.isServiceAdmin : ", ex);
            throw new ZohoOneException(ZohoOneException.ErrorCode.UNKNOWN_ERROR);
        } finally {
            ZASolutionUtil.removeCurrentZASolution();
        }
    }

    /**
     * Reports whether a user row with this email exists in the list owned by the creator of org
     * zid. The named query ZRGetUserFilterByEmail is filled with EMAILID and OWNER_ZUID and run
     * through an adapter for zid; only the first row is fetched.
     */
    public boolean isInvitedMember(long zid, String emailId) throws ZohoOneException {
        logger.log(Level.INFO, "ZRZohoOneHandler.isInvitedMember is invoked. zid : " + zid + " emailId : " + emailId);
        Object[] result = null;
        try {
            ZASolutionUtil.setCurrentZASolution(ZASolutionUtil.getCurrentZASolution(ZRSuite.getServletRequest()));
            Long createdBy = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(zid);
            String selectQry = SQLQueryAPI.getSQLString("ZRGetUserFilterByEmail", new Object[][]{{"EMAILID", emailId}, {"OWNER_ZUID", createdBy}});
            result = SQLQueryAPI.getFirstResultAsArray(selectQry, new RptSQLAdapter(String.valueOf(zid)));
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception in ZRZohoOneHandler.isInvitedMember : ", e);
            throw new ZohoOneException(ZohoOneException.ErrorCode.UNKNOWN_ERROR);
        } finally {
            ZASolutionUtil.removeCurrentZASolution();
        }
        // The result is checked after the finally so that a null result means a query that ran and
        // found no row; failed queries have already thrown.
        if (result == null) {
            return false;
        }
        return true;
    }

    /**
     * Adds members to org zid, but first rejects the whole call if any member's primary email is
     * outside the org's trusted share domains. Members whose email matches an entry of the user
     * list fetched with -10 are taken out of the list and remembered by email. Those members get
     * their stored row linked to their zuid instead of being added as new members.
     */
    @Override
    public boolean updateMembers(final long zid, List<ZohoOneAccountMember> members, JSONObject params) throws ZohoOneException {
        logger.log(Level.INFO, "ZRZohoOneHandler updateMembers is invoked");
        Object threadLocal = null;
        ZDBRequest req = null;
        try {
            ZASolutionUtil.setCurrentZASolution(ZASolutionUtil.getCurrentZASolution(ZRSuite.getServletRequest()));
            final Long createdByZuid = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(zid);
            // Each row's first element is read below as the stored email of that user.
            ArrayList<Object[]> usersList = ZohoSuiteHandlerUtil.getUserListFromUserID(-10L, createdByZuid, zid);
            Map<String, Long> emailVsZUID = new HashMap<String, Long>();
            // A null members list skips all checks and is passed on unchanged to the transaction
            // as members1.
            if (members != null) {
                for (int i = 0; i < members.size(); i++) {
                    com.adventnet.iam.User user = IAMProxy.getInstance().getUserAPI().getUser(members.get(i).getZuid());
                    String emailId = user.getPrimaryEmail();
                    // The first untrusted email stops the method; nothing has been written yet
                    // because the transaction starts only after this loop.
                    if (!ZDBSecurityAPI.checkIfTrustedDomainForShare(emailId, zid)) {
                        com.adventnet.iam.User userObj = IAMProxy.getInstance().getUserAPI().getUser(createdByZuid.longValue());
                        // req is assigned only here, just before the throw, because the catch for
                        // the handler exception below formats its localized message with it.
                        req = ZDBRequest.getDummyRequest(userObj.getFullName(), userObj.getPrimaryEmail(), "", createdByZuid); //NO I18N
                        throw new ZohoOneException(ZohoOneException.ErrorCode.UNSUPPORTED_OPERATION, I18NAPI.get(req).f("zrpt.javaerr.security.shareto.external.domain.otherService"));//No I18N
                    } else {
                        // Emails match ignoring case. A match removes the member at i and steps i
                        // back by one, so the member that shifts into slot i is visited on the
                        // next outer pass.
                        for (Object[] userObj : usersList) {
                            String pendingUserEmail = (String) userObj[0];
                            if (pendingUserEmail.equalsIgnoreCase(emailId)) {
                                // Keyed by the email as stored in the user list, which may differ
                                // in case from the member's primary email.
                                emailVsZUID.put(pendingUserEmail, members.get(i).getZuid());
                                members.remove(i);
                                i--;
                            }
                        }
                    }
                }
            }

            // Final alias of the trimmed list so the anonymous transaction body can read it.
            final List<ZohoOneAccountMember> members1 = members;
            threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
            APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(String.valueOf(zid));
            ZDBPackageAccessUtil.invokeInTransaction( new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                public boolean executeCode(Object insideTransactionObj) throws Exception {
                    // Only unmatched members are added, first under the owner's zuid and then to
                    // the service org.
                    ZohoOneHandlerUtil.addMembers(createdByZuid, zid, members1);
                    ZohoOneHandlerUtil.addMembersToServiceOrg(zid, members1);

                    // Each matched email has its stored row updated to the member's new zuid, with
                    // "-1" as the last argument as in confirmInvitation, and the member is then
                    // added in IAM for org zid.
                    if (emailVsZUID.size() > 0) {
                        Set<String> s = emailVsZUID.keySet();
                        Iterator<String> iter = s.iterator();
                        while (iter.hasNext()) {
                            String str = iter.next();
                            ZohoSuiteHandlerUtil.updateUserZuid(str, emailVsZUID.get(str), createdByZuid, zid, "-1"); //No I18N
                            ZohoSuiteHandlerUtil.addMemberInIAM(zid, emailVsZUID.get(str));
                        }
                    }
                    // The cache and user count are refreshed after both the new and the relinked
                    // members are written.
                    ZRStoreHandler.updatePaymentCache(createdByZuid);
                    ZRResource.refreshUsersCountForUser(createdByZuid);

                    return true;
                }
            }, null);
        } catch (ZohoOneException zo) {
            // Every handler exception caught here is reported with the external-domain message,
            // which is the only handler exception this method raises itself.
            throw new ZohoOneException(ZohoOneException.ErrorCode.UNSUPPORTED_OPERATION, I18NAPI.get(req).f("zrpt.javaerr.security.shareto.external.domain.otherService"));//No I18N
        } catch (Exception e1) {
            StringWriter sw = new StringWriter();
            e1.printStackTrace(new PrintWriter(sw));
            logger.log(Level.SEVERE, "Exception in ZRZohoOneHandler.updateMembers : " + sw.toString());
            throw new ZohoOneException(ZohoOneException.ErrorCode.UNKNOWN_ERROR);
        } finally {
            try {
                APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
            } catch (Exception ex) {

            }
            ZASolutionUtil.removeCurrentZASolution();
        }
        return true;
    }

    /**
     * Sets the solution context and passes zid, the first and last names and the email to
     * ZRSuite.updatePendingMember with 0 as the last argument. It returns true unless that call
     * throws.
     */
    public boolean updatePendingMember(long zid, String firstName, String lastName, String emailId, ZohoOneAccountMember member, JSONObject params) throws ZohoOneException {
        logger.log(Level.INFO, "ZRZohoOneHandler updatePendingMember is invoked");
        try {
            ZASolutionUtil.setCurrentZASolution(ZASolutionUtil.getCurrentZASolution(ZRSuite.getServletRequest()));
            ZRSuite.updatePendingMember(zid, firstName, lastName, emailId, 0);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception in ZRZohoOneHandler.updatePendingMember : ", e);
            throw new ZohoOneException(ZohoOneException.ErrorCode.UNKNOWN_ERROR);
        } finally {
            ZASolutionUtil.removeCurrentZASolution();
        }
        return true;
    }

    @Override
    public boolean handleSubscriptionChange(long zid, JSONArray changeArray, JSONObject params) throws ZohoOneException {
        logger.log(Level.INFO, "ZRZohoBundleHandler.handleSubscriptionChange invoked. zid : " + zid + " JSONArray : " + changeArray.toString());
        try {
            ZASolutionUtil.setCurrentZASolution(ZASolutionUtil.getCurrentZASolution(ZRSuite.getServletRequest()));
            return ZRSuite.handleSubscriptionChange(zid, changeArray);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception in ZRZohoOneHandler.handleSubscriptionChange : ", e);
            throw new ZohoOneException(ZohoOneException.ErrorCode.UNKNOWN_ERROR);
        } finally {
            ZASolutionUtil.removeCurrentZASolution();
        }
    }

    /**
     * Builds a map from each given zuid to a one-element list describing that user's reporting
     * account. A zuid is included only when a data space exists for its service org. Null or empty
     * input returns null rather than an empty map, and zuids without a data space are absent from
     * the map.
     */
    public Map<Long, List<JSONObject>> getUsedAccounts(Long[] zuIds, JSONObject params) throws ZohoOneException {
        logger.log(Level.INFO, "getUsedAccounts invoked");
        Map<Long, List<JSONObject>> respObj = null;
        if (zuIds != null && zuIds.length > 0) {
            try {
                ZASolutionUtil.setCurrentZASolution(ZASolutionUtil.getCurrentZASolution(ZRSuite.getServletRequest()));
                // A dummy request with a fixed service name and -4 as the user ID is shared by the
                // plan and user-limit lookups in the loop.
                ZDBRequest req = ZDBRequest.getDummyRequest("ZOHO_ONE_HANDLER", "service.handler@mail.example", "GETUSEDACCOUNTS", -4L); //No I18N
                respObj = new HashMap<Long, List<JSONObject>>();
                ServiceOrg so = null;
                for (Long zuId : zuIds) {
                    Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
                    // The data space is looked up by the org ID as a string; zuids that fail this
                    // check add nothing to the map.
                    if (APIFactoryProvider.getPersistenceAPI().dataSpaceExists(zsoId.toString())) {
                        JSONObject usedAcc = new JSONObject();
                        // zaaid carries the reporting org ID, while bundle_org_id below carries
                        // the parent ID from getParentZaaid.
                        usedAcc.put("zaaid", zsoId);
                        boolean isFree = ZDBPaymentAPI.isFreePlan(zuId, req);
                        // is_paid is the inverse of the free-plan check, so a free plan gives
                        // false and any other plan gives true.
                        usedAcc.put("is_paid", !isFree);
                        usedAcc.put("display_name", "");
                        usedAcc.put("portal_name", "");
                        JSONArray admins = new JSONArray();
                        // The queried zuid is reported as the only admin of its account.
                        admins.put(zuId);
                        usedAcc.put("admin_zuids", admins);
                        // members_count holds the number of shared users the plan allows, not the
                        // length of the members array.
                        int allowedUsers = ZDBPaymentAPI.getAllowedNoOfSharedUsers(zuId, req);
                        usedAcc.put("members_count", allowedUsers);
                        JSONArray members = ZohoSuiteHandlerUtil.getZohoUsers(zuId);
                        usedAcc.put("members", members);
                        long zaaid = ZohoSuiteHandlerUtil.getParentZaaid(zuId);
                        usedAcc.put("bundle_org_id", zaaid);
                        List<JSONObject> usedAccList = new ArrayList<JSONObject>();
                        usedAccList.add(usedAcc);
                        respObj.put(zuId, usedAccList);
                    }
                }
                logger.log(Level.INFO, "getUsedAccounts respObj return : {0}", respObj.toString());
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Exception in ZRZohoOneHandler.getUsedAccounts : ", e);
                throw new ZohoOneException(ZohoOneException.ErrorCode.UNKNOWN_ERROR);
            } finally {
                ZASolutionUtil.removeCurrentZASolution();
            }
        } else {
            logger.log(Level.INFO, "getUsedAccounts zuIds null or empty");
            respObj = null;
        }
        return respObj;
    }

    /**
     * Answers one query about the account owned by the creator of org zid, chosen by action.
     * "pending_users" is matched case-sensitively, while the other actions ignore case. Any
     * exception inside the try, including missing required params, is logged and rethrown as
     * UNKNOWN_ERROR.
     */
    public JSONObject getAccountInfo(long zid, String action, JSONObject params) throws ZohoOneException {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = null;
        logger.log(Level.INFO, "getAccountInfo User ID : {0}", zid);
        logger.log(Level.INFO, "getAccountInfo action : {0}", action);
        try {
            ZASolutionUtil.setCurrentZASolution(ZASolutionUtil.getCurrentZASolution(ZRSuite.getServletRequest()));
            Long createdBy = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(zid);
            if (action.equals("pending_users")) {
                jsonObject = ZohoSuiteHandlerUtil.getPendingUsersAsJSONObject(createdBy);
            } else if (action.equalsIgnoreCase("members")) {
                // Without params all users of the owner are listed. Otherwise only the zuids in
                // the "zuid" array are listed; optJSONArray gives null when that key is absent.
                if (params == null) {
                    jsonArray = ZohoSuiteHandlerUtil.getZohoUsers(createdBy);
                    logger.log(Level.INFO, "getAccountInfo params null jsonArray : {0}", jsonArray.toString());
                } else {
                    JSONArray zuidsJsonArr = params.optJSONArray("zuid");
                    jsonArray = ZohoSuiteHandlerUtil.getUsers(createdBy, zuidsJsonArr);
                    logger.log(Level.INFO, "getAccountInfo jsonArray : {0}", jsonArray.toString());
                }
                jsonObject.put("members", jsonArray);
                logger.log(Level.INFO, "getAccountInfo jsonObject : {0}", jsonObject.toString());
            } else if (action.equalsIgnoreCase("members_count")) {
                // With params, "filter_status" must be a boolean; for example true yields the
                // criteria "AND USER_ZUID != -10 AND ZAID = '-1' AND STATUS = true".
                String criteria = "AND USER_ZUID != -10 AND ZAID = '-1'";
                if (params != null) {
                    boolean filterStatus = params.getBoolean("filter_status");
                    criteria = criteria + " AND STATUS = " + filterStatus;
                }
                jsonObject.put("members_count", ZDBPaymentAPI.getUsersListCount(createdBy, criteria));
            } else if (action.equalsIgnoreCase("filter_members")) {
                boolean isUserRolePresentInFilter = false;
                boolean isAdminRolePresentInFilter = false;
                boolean isActiveUserNeeded = false;
                boolean isInactiveUserNeeded = false;
                // This branch reads params without a null check. A missing filter_roles selects
                // both roles; role 1 selects admins and role 2 selects users, and other numbers
                // are ignored, so [1] gives admins only.
                JSONArray filterRoles = params.optJSONArray("filter_roles");
                if (filterRoles == null) {
                    isUserRolePresentInFilter = true;
                    isAdminRolePresentInFilter = true;
                } else {
                    for (int i = 0; i < filterRoles.length(); i++) {
                        int roleNumber = filterRoles.getInt(i);
                        if (roleNumber == 1) {
                            isAdminRolePresentInFilter = true;
                        }
                        if (roleNumber == 2) {
                            isUserRolePresentInFilter = true;
                        }
                    }
                }
                // "active" or "inactive" picks one status; any other value, including the default
                // "all", picks both.
                String filterStatus = params.optString("filter_status", "all");
                if (filterStatus.equals("active")) {
                    isActiveUserNeeded = true;
                } else if (filterStatus.equals("inactive")) {
                    isInactiveUserNeeded = true;
                } else {
                    isActiveUserNeeded = true;
                    isInactiveUserNeeded = true;
                }
                // Both flags default to false when their keys are absent, because optBoolean is
                // used.
                boolean filterConfirmed = params.optBoolean("filter_confirmed");
                boolean filterPending = params.optBoolean("filter_pending");
                ArrayList<Object[]> userList = ZohoSuiteHandlerUtil.getUserlist(createdBy, zid, isAdminRolePresentInFilter, isUserRolePresentInFilter, filterConfirmed, filterPending, isActiveUserNeeded, isInactiveUserNeeded, null);
                jsonObject = ZohoSuiteHandlerUtil.getFilterMembersAsJSONObject(userList);
                logger.log(Level.INFO, "filterMembers result : " + jsonObject.toString());
            } else if (action.equalsIgnoreCase("INFO")) {
                // need_db_id must be present. When it is true, crm_zsoid is read and used to look
                // up the CRM connector configuration for that org.
                boolean needDBId = params.getBoolean("need_db_id"); //No I18N
                JSONObject infoJson = new JSONObject();
                if (needDBId) {
                    Long crmSoid = params.getLong("crm_zsoid"); //No I18N
                    ConnectorUserInfo userInfo = new ConnectorUserInfo(String.valueOf(crmSoid), ConnectorService.CRM.getService());
                    Long dbId = userInfo.getDBId();
                    Long crmConfiguredUser = userInfo.getZuId();
                    // The DB ID is returned only when the ID and configured user are both present,
                    // the configured user is the org owner and the DB is active; otherwise null is
                    // put, which org.json treats as removing the key.
                    infoJson.put("zohoone_db_id", ((dbId != null && crmConfiguredUser != null) && (crmConfiguredUser.longValue() == createdBy.longValue()) && userInfo.isDBActive()) ? dbId : null);
                }
                jsonObject.put("info", infoJson); //No I18N
                logger.log(Level.INFO, "INFO result : " + jsonObject.toString());
            } else {
                throw new ZohoOneException(ZohoOneException.ErrorCode.INVALID_REQUST_DATA);
            }
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Exception in ZRZohoOneHandler.getAccountInfo : ", ex);
            throw new ZohoOneException(ZohoOneException.ErrorCode.UNKNOWN_ERROR);
        } finally {
            ZASolutionUtil.removeCurrentZASolution();
        }
        return jsonObject;
    }

    /**
     * Handles the migration actions for org zid inside one transaction on its domain. For bulk
     * actions each user is processed separately, and a failure for one user is logged and its
     * email collected instead of aborting the rest. The response carries "output", true only when
     * no user failed, and "failed_users" with the emails that failed.
     */
    @Override
    public JSONObject handleNotification(final long zId, final String action, final JSONObject dataJSON) throws ZohoOneException {
        // Final so the anonymous transaction body can fill it; it is returned after the
        // transaction completes.
        final JSONObject respJSON = new JSONObject();
        Object threadLocal = null;
        try {
            threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
            APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(String.valueOf(zId));
            ZASolutionUtil.setCurrentZASolution(ZASolutionUtil.getCurrentZASolution(ZRSuite.getServletRequest()));
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                public boolean executeCode(Object o) throws Exception {
                    ZDBRequest req = new ZDBRequestHttpImpl(ZRSuite.getServletRequest());
                    final Long createdBy = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(zId);
                    if (action.equals("migration.fetchPendingUsers")) {
                        JSONObject pendingUserJson = ZohoSuiteHandlerUtil.getPendingUsersAsJSONObject(createdBy);
                        // A null pending-users result is reported as an empty array, so callers
                        // always receive the key.
                        if (pendingUserJson == null) {
                            respJSON.put("pending_users", new JSONArray());
                        } else {
                            respJSON.put("pending_users", pendingUserJson.getJSONArray("pending_users"));
                        }
                    } else if (action.equals("migration.confirmInvitation")) {
                        JSONArray invitationJSONArr = dataJSON.getJSONArray("invitations");
                        int size = invitationJSONArr.length();
                        JSONArray failedUsersArr = new JSONArray();
                        for (int i = 0; i < size; i++) {
                            JSONObject invUser = invitationJSONArr.getJSONObject(i);
                            String email = invUser.getString("emailId");
                            long zuid = invUser.getLong("zuid");
                            try {
                                // Uses the same "-1" argument as confirmInvitation but passes null
                                // instead of params.
                                ZRSuite.confirmInvitation(zId, zuid, email, "-1", null);
                            } catch (Exception e) {
                                logger.log(Level.SEVERE, "Exception in ZRZohoOneHandler.handleNotification.confirmInvitation : ", e);
                                failedUsersArr.put(email);
                            }
                        }
                        // For example, three invitations with one failure give output false and
                        // failed_users holding that single email.
                        respJSON.put("output", failedUsersArr.length() <= 0);
                        respJSON.put("failed_users", failedUsersArr);
                    } else if (action.equals("migration.deleteInvitation")) {
                        JSONArray delInvitJSONArr = dataJSON.getJSONArray("emailIds");
                        int size = delInvitJSONArr.length();
                        JSONArray failedUsersArr = new JSONArray();
                        for (int i = 0; i < size; i++) {
                            String email = delInvitJSONArr.getString(i);
                            // New lists are made on every pass so each deleteUsers call sees only
                            // the current email.
                            ArrayList<Long> zuIdsList = new ArrayList<Long>();
                            ArrayList<String> emailIdsList = new ArrayList<String>();
                            try {
                                ZDBManageUsersUtil.addObjElementsToList(new String[]{email}, emailIdsList);
                                ZDBPaymentAPI.deleteUsers(emailIdsList, zuIdsList, req, createdBy);
                            } catch (Exception e) {
                                logger.log(Level.SEVERE, "Exception in ZRZohoOneHandler.handleNotification.deleteInvitation : ", e);
                                failedUsersArr.put(email);
                            }
                        }
                        respJSON.put("output", failedUsersArr.length() <= 0);
                        respJSON.put("failed_users", failedUsersArr);
                    } else if (action.equals("migration.changeInvitationStatus")) {
                        JSONArray chgInvitJSONArr = dataJSON.getJSONArray("emailIds");
                        int size = chgInvitJSONArr.length();
                        // is_active must be present; it applies the same status to every listed
                        // email.
                        boolean isActive = dataJSON.getBoolean("is_active");
                        JSONArray failedUsersArr = new JSONArray();
                        // The zuid list is created once and shared by every pass, and stays empty
                        // because users are identified by email.
                        ArrayList<Long> zuIdsList = new ArrayList<Long>();
                        for (int i = 0; i < size; i++) {
                            String email = chgInvitJSONArr.getString(i);
                            ArrayList<String> emailIdsList = new ArrayList<String>();
                            try {
                                ZDBManageUsersUtil.addObjElementsToList(new String[]{email}, emailIdsList);
                                ZDBPaymentAPI.modifySharedUserStatus(emailIdsList, zuIdsList, isActive, createdBy, req);
                            } catch (Exception e) {
                                logger.log(Level.SEVERE, "Exception in ZRZohoOneHandler.handleNotification.changeInvitationStatus : ", e);
                                failedUsersArr.put(email);
                            }
                        }
                        respJSON.put("output", failedUsersArr.length() <= 0);
                        respJSON.put("failed_users", failedUsersArr);
                    } else {
                        // Any other action is rejected from inside the transaction body.
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                    return true;
                }
            }, null);
            logger.log(Level.FINE, "handleNotification respJSON - " + respJSON);
            return respJSON;
        } catch (UnsupportedOperationException upe) {
            throw upe;
        } catch (Exception e1) {
            logger.log(Level.SEVERE, "Exception in ZRZohoOneHandler.handleNotification : ", e1);
            throw new ZohoOneException(ZohoOneException.ErrorCode.UNKNOWN_ERROR);
        } finally {
            ZASolutionUtil.removeCurrentZASolution();
            try {
                APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Not handled here; callers get UnsupportedOperationException, not the handler exception.
     */
    @Override
    public boolean updateAccountInfo(long zuId, String action, JSONObject dataJSON) throws ZohoOneException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The Long[] overload is unsupported; the String[] overload below answers lookups by email.
     */
    @Override
    public List<JSONObject> getMembersInfo(long zid, String action, JSONObject params, Long[] zuids) throws ZohoOneException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Looks up the given emails in the list owned by the creator of org adminZuid. adminZuid is
     * used as the org ID both for the owner lookup and for the query adapter. The
     * ZRGetUsersByEmailIds query takes the whole email array, and its rows are converted into JSON
     * objects.
     */
    public List<JSONObject> getMembersInfo(long adminZuid, String action, JSONObject params, String[] emailIds) throws ZohoOneException {
        logger.log(Level.INFO, "ZRZohoOneHandler.getMembersInfo is invoked");
        logger.log(Level.INFO, "ZRZohoOneHandler.getMembersInfo adminZuid : {0}", adminZuid);
        logger.log(Level.INFO, "ZRZohoOneHandler.getMembersInfo action : {0}", action);
        List<JSONObject> users = null;
        try {
            ZASolutionUtil.setCurrentZASolution(ZASolutionUtil.getCurrentZASolution(ZRSuite.getServletRequest()));
            final Long createdBy = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(adminZuid);
            String selQry = SQLQueryAPI.getSQLString("ZRGetUsersByEmailIds", new Object[][]{{"OWNER_ZUID", createdBy}, {"EMAILIDS", emailIds}});
            logger.log(Level.INFO, "ZRZohoOneHandler.getMembersInfo selQry : {0}", selQry);
            ArrayList<Object[]> resSet = SQLQueryAPI.getAsListOfArray(selQry, new RptSQLAdapter(String.valueOf(adminZuid)));
            users = ZohoSuiteHandlerUtil.getUsersAsListJSONObj(resSet);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception in ZRZohoOneHandler.getMembersInfo : ", e);
            throw new ZohoOneException(ZohoOneException.ErrorCode.UNKNOWN_ERROR);
        } finally {
            ZASolutionUtil.removeCurrentZASolution();
        }
        logger.log(Level.INFO, "ZRZohoOneHandler.getMembersInfo is completed");
        return users;
    }

    /**
     * Returns -1 when zuid is -1 and the reports service org type for any other zuid, whatever
     * orgType is.
     */
    public int getServiceOrgType(int orgType, long zuid) {
        logger.log(Level.INFO, "ZRZohoOneHandler.getServiceOrgType Invoked " + zuid + " orgType : " + orgType);
        if (zuid == -1) {
            logger.log(Level.INFO, "ZRZohoOneHandler.getServiceOrgType return -1");
            return -1;
        }
        logger.log(Level.INFO, "ZRZohoOneHandler.getServiceOrgType return " + AccountsConstants.ServiceOrgType.REPORTS.getType());
        return AccountsConstants.ServiceOrgType.REPORTS.getType();
    }

    /**
     * Bulk member info updates are not handled by this handler.
     */
    @Override
    public List<JSONObject> updateMembersInfo(long adminZuid, String action, List<JSONObject> params) throws ZohoOneException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Service messages are not handled by this handler.
     */
    @Override
    public JSONObject processServiceMessage(long zuid, String action, JSONObject params) throws ZohoOneException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * No actions are declared for unauthenticated calls; asking throws
     * UnsupportedOperationException.
     */
    @Override
    public Map<ZohoOneUtil.Action, List<ZohoOneUtil.Operation>> getUnauthCallActions() throws ZohoOneException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
