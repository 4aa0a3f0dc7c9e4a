/*
 * Works out, for each HTTP request, whether the workspace admin and the current user belong to a
 * suite org (a ZohoBundleOrg or a ZohoOneOrg). It stores the outcome as request attributes, and
 * then may redirect the request or reject it with a ZDBException. handleSuiteOrg resolves the
 * admin through getAdminDetails and looks up the admin's org, then decides whether the request
 * counts as a suite portal before it writes attributes and applies the redirect rules. Most of the
 * other static methods are membership callbacks: they save the thread-local, switch it to the
 * org's domain, run their database work inside invokeInTransaction and restore the saved value in
 * finally. isSuiteOrgUserExpiredBySoid and canAccessOwnResource report whether a user's suite org
 * still lets the user reach their own resources.
 */
package com.zoho.db.zohoone;

import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.User;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.bundle.action.ZohoBundleException;
import com.adventnet.zoho.bundle.action.ZohoBundleOrg;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.home.ZDBHomeController;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.newstore.ZRStoreHandler;
import com.adventnet.zoho.db.resource.ZRResource;
import com.adventnet.zoho.db.sas.ZDBSecurityProvider;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBSecurityErrorCodes;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.payments.ZDBManageUsersUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.adventnet.zoho.payments.ZDBStoreActions;
import com.adventnet.zoho.payments.ZDBTrialUser;
import com.zoho.analytics.platform.ZASolution;
import com.zoho.analytics.platform.ZASolutionUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.sas.container.AppResources;
import com.zoho.zohoone.ZohoOneException;
import com.zoho.zohoone.vo.ZohoOneOrg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has only static members, so callers share the logger and constants and carry no state between
 * calls except the request attributes and thread-local values the methods set.
 */
public class ZRSuite {
    private static Logger logger = Logger.getLogger(ZRSuite.class.getName());
    public static final long OWNER_ROLE_ID = 1;
    public static final long USER_ROLE_ID = 2;
    /**
     * updatePendingMember compares its suiteType argument only with SUITE_TYPE_CRMPLUS, so any
     * other value, SUITE_TYPE_ZOHOONE included, selects the ZohoOneException path.
     */
    public static final int SUITE_TYPE_ZOHOONE = 0;               
    public static final int SUITE_TYPE_CRMPLUS = 1;
    /**
     * Read once, when the class is initialised, from the AppResources property
     * contextname.reports.
     */
    public static final String REPORTS_CONTEXT_NAME = AppResources.getProperty("contextname.reports");    

    /**
     * Uses the ZDB_OWNER_ZU_ID request attribute to choose a path. If an owner is present, the
     * portal flags come from the owner's org and the user flags from the user; if not, the current
     * user counts as both user and portal owner. Attributes are written for every non-public and
     * public caller alike, and only after that does it decide whether to redirect.
     */
    public static void handleSuiteOrgOld(HttpServletRequest request, HttpServletResponse response) throws Exception {
        Long adminParentZaaID = ZohoSuiteHandlerUtil.EMPTY_PARENT_ZAAID;
        Boolean showCRMPlusLogo = false;
        boolean isCRMPlusUser = false;
        boolean isCRMPlusPortal = false;
        boolean isZSuiteUser = false;
        boolean isZohoOneUser =false;
        boolean isZohoOnePortal = false;
        boolean isZOneTrialExpiredPortal = false;
        boolean isCreatorPlusPortal = false;
        boolean canRedirectZohoOneOrgPage = false;
        boolean isCreatorPlusUser = false;
        ZDBRequest req = new ZDBRequestHttpImpl(request);	 
        ZASolution zaSolution = ZASolutionUtil.getCurrentZASolution(request);
        boolean isSolutionCustomDomain = zaSolution.isSolutionCustomDomain();
        long zuid = req.getZUID();
        Long ownerZUID = (Long)request.getAttribute("ZDB_OWNER_ZU_ID");
        // -9753 is the starting SOID and is written to both admin-SOID attributes at once, so they
        // hold this value when no suite org is found, including for public users.
        Long ownerSOID = -9753L;
        request.setAttribute("CRMPLUS_REPORTS_ADMIN_SOID", ownerSOID);
        request.setAttribute("ZOHOONE_REPORTS_ADMIN_SOID", ownerSOID);
        String requestURI = req.getRequestURI();
        // Each entry is matched below with endsWith or contains, so "/workspace/" matches anywhere
        // in the URI, not only at the start.
        String []blockReqPage = {"ZDBHome.cc", "ZDBDataSheetView.cc", "ZDBPricing.cc", "ZDBSlideshow.cc", "/workspace/"};
        String fromService = req.getParameter("from_service");
        
        ZohoBundleOrg zBundleOrg = null;
        ZohoOneOrg zoOrg = null;        
        ZohoOneOrg zOnePortalOrg = null;
        
        // Public users skip every lookup, so all flags stay false, adminParentZaaID stays
        // EMPTY_PARENT_ZAAID and no redirect can follow.
        if(!ZDBSecurityAPI.isPublicUser()) {
            if (ownerZUID != null)  {
                // On a solution custom domain the owner is never treated as a suite member, and
                // the parent zaaid stays empty, which later disables the redirect branch.
                boolean isOwnerInZSuiteOrg = isSolutionCustomDomain ? false : ZohoSuiteHandlerUtil.isZohoSuiteUser(ownerZUID);
                adminParentZaaID = isSolutionCustomDomain ? ZohoSuiteHandlerUtil.EMPTY_PARENT_ZAAID : ZohoSuiteHandlerUtil.getParentZaaid(ownerZUID);
                if (isOwnerInZSuiteOrg)
                {
                    ownerSOID = ZDBServiceOrgAPI.getIfZsoIdExist(ownerZUID);
                    // The three owner checks exclude one another in order: CRMPlus first, ZohoOne
                    // only when not CRMPlus, CreatorPlus only when neither. At most one of them
                    // can be true.
                    boolean isOwnerInCRMPlus = ZohoBundleHandlerUtil.isCRMPlusUserFromSOID(ownerSOID);
                    boolean isOwnerInZohoOne = isOwnerInCRMPlus ? false : ZohoOneHandlerUtil.isZohoOneUser(ownerZUID,ownerSOID);
                    boolean isOwnerInCreatorPlus = (!isOwnerInCRMPlus && !isOwnerInZohoOne) ? ZohoSuiteHandlerUtil.isCreatorPlusUser(ownerZUID) : false;
                    request.setAttribute("IS_DBOWNER_IN_CRMPLUS", isOwnerInCRMPlus);
                    request.setAttribute("IS_DBOWNER_IN_ZOHOONE", isOwnerInZohoOne);
                    request.setAttribute("CRMPLUS_REPORTS_ADMIN_SOID", ownerSOID);
                    request.setAttribute("ZOHOONE_REPORTS_ADMIN_SOID", ownerSOID);
                    boolean isSupportAdminUser = ZDBSecurityProvider.getZRSupportAdminMembers().contains(req.getEmailId());
                    
                    showCRMPlusLogo = isOwnerInCRMPlus;
                    boolean isSuitePortal = false;
                    Long dbId = req.getOptionalLongParam("DBID");
                    // The suite-portal decision has three steps. It is true when the owner is the
                    // current user, or when the user has an active row in the owner's org.
                    // Otherwise it depends on OBJID (checked before DBID): a view or database that
                    // is not public, opened by someone outside the support admin list, counts as a
                    // suite portal. With neither parameter present it stays false.
                    if(ownerZUID.longValue() == zuid) {
                        isSuitePortal = true;
                    } else {
                        boolean isCurrentUserPresentInOrg = false;
                        ArrayList< Object[]> usersList = ZohoSuiteHandlerUtil.getUserListFromUserID(zuid, ownerZUID, ownerSOID);
                        // Only the first row is read; element 1 of that row is cast to boolean and
                        // taken as the member's active status, and an empty list means the user is
                        // not in the org.
                        if(usersList.size() > 0 && (boolean)usersList.get(0)[1]) {
                            isCurrentUserPresentInOrg = true;
                        }
                        if(isCurrentUserPresentInOrg) {
                            isSuitePortal = true;
                        } else {
                            Long objId = req.getOptionalLongParam("OBJID");
                            boolean isViewPublic=false, isDBPublic = false;
                            if (objId != null) {
                               ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
                               isViewPublic = vc.isViewPublic();
                               isSuitePortal = !isViewPublic && !isSupportAdminUser;
                           } else if (dbId != null) {
                               DBConfig dbConf = ZDBCacheAPI.getDBConfig(dbId, req);
                               isDBPublic = dbConf.isDBPublic();
                               isSuitePortal = !isDBPublic && !isSupportAdminUser;
                           }
                       }
                    }
                    if(isSuitePortal) {
                        isCRMPlusPortal = isOwnerInCRMPlus;
                        isZohoOnePortal = isOwnerInZohoOne;
                        isCreatorPlusPortal = isOwnerInCreatorPlus;
                        zBundleOrg = isOwnerInCRMPlus ? ZohoBundleHandlerUtil.getZohoBundleOrgFromSOID(ownerSOID) : null;
                        // The ZohoOneOrg is loaded for both ZohoOne and CreatorPlus owners, but
                        // expiry is only checked for ZohoOne portals.
                        zoOrg = (isOwnerInZohoOne || isOwnerInCreatorPlus)? ZohoOneHandlerUtil.getZohoOneOrgFromSOID(ownerSOID) : null;
                        isZOneTrialExpiredPortal = isZohoOnePortal ? ZohoSuiteHandlerUtil.isSuiteOrgExpired(zoOrg) : false;
                    }
                    
                    // A CRMPlus owner can always be redirected; for other owners the decision is
                    // left to ZohoOneHandlerUtil.
                    canRedirectZohoOneOrgPage = isOwnerInCRMPlus ? true : ZohoOneHandlerUtil.canRedirectZohoOneOrgPage(ownerZUID);
                }
                else
                {
                    // This branch sets only the CRMPlus owner flag; IS_DBOWNER_IN_ZOHOONE is not
                    // written here.
                    request.setAttribute("IS_DBOWNER_IN_CRMPLUS", false);
                }
                // The current user's own flags are computed apart from the owner's. The ZohoOne
                // lookup runs only when the user is neither CRMPlus nor CreatorPlus and the domain
                // is not a custom solution domain.
                isZSuiteUser = ZohoSuiteHandlerUtil.isZohoSuiteUser(req);
                isCRMPlusUser = ZohoBundleHandlerUtil.isCRMPlusUser(zuid);
                isCreatorPlusUser = ZohoSuiteHandlerUtil.isCreatorPlusUser(req, zuid);
                isZohoOneUser = (!isCRMPlusUser && !isCreatorPlusUser && !isSolutionCustomDomain) ? ZohoOneHandlerUtil.isZohoOneUser(zuid) : Boolean.FALSE;                
            }
            else {
                // Each flag depends on the one before it. A user who is not a suite user gets
                // false for all of them without any further lookup.
                isZSuiteUser = ZohoSuiteHandlerUtil.isZohoSuiteUser(req);
                isCRMPlusUser = isZSuiteUser ? ZohoBundleHandlerUtil.isCRMPlusUser(zuid) : false;
                isCreatorPlusUser = (isZSuiteUser && !isCRMPlusUser) ? ZohoSuiteHandlerUtil.isCreatorPlusUser(req, zuid) : false;
                isZohoOneUser = (!isCRMPlusUser && !isCreatorPlusUser && !isSolutionCustomDomain) ? isZSuiteUser ? ZohoOneHandlerUtil.isZohoOneUser(zuid) : Boolean.FALSE : Boolean.FALSE;
                isCRMPlusPortal = isCRMPlusUser;
                isZohoOnePortal = isZohoOneUser;
                isCreatorPlusPortal = isCreatorPlusUser;
                adminParentZaaID = ZohoSuiteHandlerUtil.getParentZaaid(req);
                showCRMPlusLogo = isCRMPlusUser;
                canRedirectZohoOneOrgPage = isCRMPlusUser ? true : isSolutionCustomDomain ? false : ZohoOneHandlerUtil.canRedirectZohoOneOrgPage(zuid);
                ownerSOID = ZDBServiceOrgAPI.getIfZsoIdExist(zuid);
                // With from_service=crmplus, the SOID comes from the required soid parameter and
                // the parent zaaid comes from that SOID. The CRMPlus portal flag is forced on,
                // whatever the user's own flags are.
                if(fromService != null && fromService.equals("crmplus")) {
                    ownerSOID = req.getRequiredLongParam("soid");
                    Long ownerSuiteOrgZuid = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(ownerSOID);
                    adminParentZaaID = ZohoSuiteHandlerUtil.getParentZaaidFromSoid(ownerSOID);
                    isCRMPlusPortal = true;
                }
                if(isCRMPlusPortal) {
                    zBundleOrg = ZohoBundleHandlerUtil.getZohoBundleOrgFromSOID(ownerSOID);
                }
                if(isZohoOnePortal || isCreatorPlusPortal) {
                    zoOrg = isSolutionCustomDomain ? null : ZohoOneHandlerUtil.getZohoOneOrgFromSOID(ownerSOID);
                    isZOneTrialExpiredPortal = isZohoOnePortal ? ZohoSuiteHandlerUtil.isSuiteOrgExpired(zoOrg) : false;
                }
                request.setAttribute("CRMPLUS_REPORTS_ADMIN_SOID", ownerSOID);
                request.setAttribute("ZOHOONE_REPORTS_ADMIN_SOID", ownerSOID);
            }
        }
        
            // Written on every path, so pages can read these attributes without null checks on the
            // booleans; ZOHOBUNDLEORG and ZOHOONEORG may still be null.
            request.setAttribute("SHOW_CRMPLUS_LOGO", showCRMPlusLogo);
            request.setAttribute("ISCRMPLUSUSER", isCRMPlusUser);
            request.setAttribute("ISZOHOONEUSER", isZohoOneUser);
            request.setAttribute("ADMIN_PARENT_ZAAID", adminParentZaaID);
            request.setAttribute("CAN_REDIRECT_TO_ZOHO_ONE_ORG", canRedirectZohoOneOrgPage);
            request.setAttribute("ISCRMPLUSPORTAL", isCRMPlusPortal);
            request.setAttribute("ISZOHOONEPORTAL", isZohoOnePortal);
            request.setAttribute("ISZONETRIALEXPIREDPORTAL", isZOneTrialExpiredPortal);
            request.setAttribute("ISCREATORPLUSPORTAL", isCreatorPlusPortal);
            request.setAttribute("ZOHOBUNDLEORG", zBundleOrg);
            request.setAttribute("ZOHOONEORG", zoOrg);  
            request.setAttribute("ISCREATORPLUSUSER", isCreatorPlusUser);            
            
            // Integration API calls and any request that carries an FS parameter keep the
            // attributes but never get redirected.
            if(requestURI.startsWith("/integapi") || req.getParameter("FS") != null) {
                return;
            } 
            else if(canRedirectZohoOneOrgPage && adminParentZaaID != ZohoSuiteHandlerUtil.EMPTY_PARENT_ZAAID) {
                String redirectURL=null;
                if(zBundleOrg != null) {
                    redirectURL = zBundleOrg.getRedirectURL();
                }
                else if(zoOrg != null) {
                    redirectURL = zoOrg.getRedirectURL();
                }
                if((zBundleOrg !=null || zoOrg != null) && redirectURL != null) {
                    for(String reqPage : blockReqPage) {
                        if(requestURI.endsWith(reqPage) || requestURI.contains(reqPage)) {
                            // The home page is let through when the user has at least one shared
                            // database, so shared content stays reachable. Every other matching
                            // page is sent to the suite URL.
                            if(reqPage.equals("ZDBHome.cc") && ZDBHomeController.getSharedDatabaseCount(zuid, req) > 0) {
                                return;
                            }
                            response.sendRedirect(redirectURL);
                        }
                    }
                    
                }
            }
        
    }
    
    /**
     * Drives everything from the admin returned by getAdminDetails rather than from an owner
     * attribute. The ZohoOneOrg is tried first and the bundle org only when there is none. All
     * attributes are set after the /integapi and FS check, so those requests return with none of
     * them set.
     */
    public static void handleSuiteOrg(HttpServletRequest request, HttpServletResponse response) throws Exception {
        Long suiteOrgId = ZohoSuiteHandlerUtil.EMPTY_PARENT_ZAAID;
        boolean isCRMPlusUser = false;
        boolean isZOneUser = false;
        boolean isCreatorPlusUser = false;
        boolean isAdminOwnCRMPlus = false;
        boolean isAdminOwnZOne = false;
        boolean isAdminOwnCreatorPlus = false;
        boolean isSuitePortal = false;
        boolean isCRMPlusPortal = false;
        boolean isZohoOnePortal = false;
        boolean isCreatorPlusPortal = false;
        // Each admin-SOID attribute keeps -9753 unless the admin's org is of that kind; at most
        // one of the two receives adminSOID.
        Long crmplusAdminSOID = -9753L;
        Long zOneAdminSOID = -9753L;
        boolean canRedirectToSuitePage = false;
        
        ZDBRequestHttpImpl reqHttpImpl = new ZDBRequestHttpImpl(request);
        ZDBRequest req = (ZDBRequest) reqHttpImpl;	 
        ZASolution zaSolution = ZASolutionUtil.getCurrentZASolution(request);
        boolean isSolutionCustomDomain = zaSolution.isSolutionCustomDomain();
        Long zuid = (Long)req.getZUID();
        final long userZUID = zuid;
        ZohoBundleOrg adminZBundleOrg = null;
        ZohoOneOrg adminZOneOrg = null;
        String adminSOIDKey = "ADMINSOID";
        String adminZUIDKey = "ADMINZUID";
        
        // The map always holds both keys. The ADMINZUID value comes from getSuperAdmin or the
        // request's ZUID, depending on which source resolved the org.
        HashMap<String, Object> adminDetails = getAdminDetails(reqHttpImpl);
        Long adminSOID = (Long) adminDetails.get(adminSOIDKey);
        Long adminZUID = (Long) adminDetails.get(adminZUIDKey);
       
        // One ZohoOneOrg covers both ZohoOne and CreatorPlus: CreatorPlus is read only when
        // isZohoOne is false, and the redirect permission comes from canRedirectOnAddUser.
        adminZOneOrg = ZohoOneHandlerUtil.getZohoOneOrgFromSOID(adminSOID);
        if(adminZOneOrg != null) {
            isAdminOwnZOne = adminZOneOrg.isZohoOne();
            isAdminOwnCreatorPlus = isAdminOwnZOne ? false : adminZOneOrg.isCreatorPlus();
            canRedirectToSuitePage = adminZOneOrg.canRedirectOnAddUser();
            zOneAdminSOID = adminSOID;
            suiteOrgId = adminZOneOrg.getOrgId();
        }
        else {
            // Reached only when the admin has no ZohoOneOrg; a bundle org always allows the
            // redirect.
            adminZBundleOrg = ZohoBundleHandlerUtil.getZohoBundleOrgFromSOID(adminSOID);
            if(adminZBundleOrg != null) {
                isAdminOwnCRMPlus = adminZBundleOrg.isCRMPlus();
                canRedirectToSuitePage = true;
                crmplusAdminSOID = adminSOID;
                suiteOrgId = adminZBundleOrg.getOrgId();
            }
        }
        // When no admin org was found, suiteOrgId stays EMPTY_PARENT_ZAAID, isSuitePortal stays
        // false and every portal flag below remains false.
        if(suiteOrgId != ZohoSuiteHandlerUtil.EMPTY_PARENT_ZAAID)
        {
            if(adminZUID.longValue() == userZUID) {
                isSuitePortal = true;
            } 
            else
            {
                boolean isUserPresentInAdminSuiteOrg = false;
                
                // Element 1 of the first row is read as the user's active status, the same test
                // handleSuiteOrgOld uses.
                ArrayList< Object[]> usersList = ZohoSuiteHandlerUtil.getUserListFromUserID(userZUID, adminZUID, adminSOID);
                if(usersList.size() > 0 && (boolean)usersList.get(0)[1]) {
                    isUserPresentInAdminSuiteOrg = true;
                }
                if(isUserPresentInAdminSuiteOrg) {
                    isSuitePortal = true;
                } 
                else {
                    Long dbId = req.getOptionalLongParam("DBID");
                    Long objId = req.getOptionalLongParam("OBJID");
                    boolean isSupportAdminUser = ZDBSecurityProvider.getZRSupportAdminMembers().contains(req.getEmailId());
                    boolean isViewPublic=false, isDBPublic = false;
                    if (objId != null) {
                       if (ViewConfig.isNew(objId) && isSupportAdminUser) {
                           objId = req.getRequiredLongParam("PARENTVIEWID");
                       }
                       ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
                       isViewPublic = vc.isViewPublic();
                       // Example: a non-member who is not a support admin opens a private view, so
                       // isViewPublic is false and the result is true. The same user on a public
                       // view gets false, so the portal flags stay off for shared public content.
                       isSuitePortal = !isViewPublic && !isSupportAdminUser;
                    } else if (dbId != null) {
                       DBConfig dbConf = ZDBCacheAPI.getDBConfig(dbId, req);
                       isDBPublic = dbConf.isDBPublic();
                       isSuitePortal = !isDBPublic && !isSupportAdminUser;
                    }
                }
            }
        }
        // Portal flags copy the admin's org type only when the request counts as a suite portal.
        if(isSuitePortal) {
            isZohoOnePortal = isAdminOwnZOne;
            isCreatorPlusPortal = isAdminOwnCreatorPlus;
            isCRMPlusPortal = isAdminOwnCRMPlus;
        }
        // When the user is the admin, the user flags repeat the admin flags. Otherwise the user's
        // own SOID is looked up, and here isZohoOne and isCreatorPlus are both copied as they are,
        // without the exclusion applied to the admin.
        if(adminZUID.longValue() == userZUID) {
            isCRMPlusUser = isAdminOwnCRMPlus;
            isZOneUser = isAdminOwnZOne;
            isCreatorPlusUser = isAdminOwnCreatorPlus;
        }
        else {
            long userSOID = ZDBServiceOrgAPI.getIfZsoIdExist(userZUID);
            ZohoOneOrg userZOneOrg = ZohoOneHandlerUtil.getZohoOneOrgFromSOID(userSOID);
            if(userZOneOrg != null) {
                isZOneUser = userZOneOrg.isZohoOne();
                isCreatorPlusUser = userZOneOrg.isCreatorPlus();
            }
            else {
                ZohoBundleOrg userZBundleOrg = ZohoBundleHandlerUtil.getZohoBundleOrgFromSOID(userSOID);
                if(userZBundleOrg != null) {
                    isCRMPlusUser = userZBundleOrg.isCRMPlus();
                }                
            }
        }
        // Drops the first "/reports/" so that the prefix checks below match with or without that
        // context path, for example "/reports/workspace/12" becomes "/workspace/12".
        String requestURI = req.getRequestURI().replaceFirst("/reports/", "/");
        if(requestURI.startsWith("/integapi") || req.getParameter("FS") != null) {
            return;
        }
        else {
            // These attributes are written only on this branch, after the early return above.
            request.setAttribute("IS_DBOWNER_IN_CRMPLUS", isAdminOwnCRMPlus);
            request.setAttribute("IS_DBOWNER_IN_ZOHOONE", isAdminOwnZOne);
            request.setAttribute("CRMPLUS_REPORTS_ADMIN_SOID", crmplusAdminSOID);
            request.setAttribute("ZOHOONE_REPORTS_ADMIN_SOID", zOneAdminSOID);
            // This method never shows the CRMPlus logo, unlike handleSuiteOrgOld.
            request.setAttribute("SHOW_CRMPLUS_LOGO", false);
            request.setAttribute("ISCRMPLUSUSER", isCRMPlusUser);
            request.setAttribute("ISZOHOONEUSER", isZOneUser);
            request.setAttribute("ADMIN_PARENT_ZAAID", suiteOrgId);
            request.setAttribute("CAN_REDIRECT_TO_ZOHO_ONE_ORG", canRedirectToSuitePage);
            request.setAttribute("ISCRMPLUSPORTAL", isCRMPlusPortal);
            request.setAttribute("ISZOHOONEPORTAL", isZohoOnePortal);
            request.setAttribute("ISCREATORPLUSPORTAL", isCreatorPlusPortal);
            request.setAttribute("ISCREATORPLUSUSER", isCreatorPlusUser);
            request.setAttribute("ZOHOBUNDLEORG", adminZBundleOrg);
            request.setAttribute("ZOHOONEORG", adminZOneOrg);  
            
            if(canRedirectToSuitePage && suiteOrgId != ZohoSuiteHandlerUtil.EMPTY_PARENT_ZAAID) 
            {
                String redirectURL=null;
                if(adminZBundleOrg != null) {
                    redirectURL = adminZBundleOrg.getRedirectURL();
                }
                else if(adminZOneOrg != null) {
                    redirectURL = adminZOneOrg.getRedirectURL();
                }
                if(redirectURL !=null && (adminZBundleOrg != null || adminZOneOrg != null)) 
                {
                    // The three lists are checked in order: excluded pages return, blocked pages
                    // redirect, and API prefixes throw.
                    String []blockReqPage = {"/ZDBHome.cc", "/ZDBDataSheetView.cc", "/ZDBPricing.cc", "/ZDBSlideshow.cc", "/workspace/", "/open-view/", "/edit-view/"};
                    String []excludeRedirectPage = {"/workspace/public", "/workspace/sample"};
                    String []throwErrPage = {"/connectorapi/", "/api/", "/restapi/"};
                    // Checked before the blocked list, so "/workspace/public" and
                    // "/workspace/sample" return before the broader "/workspace/" prefix can
                    // redirect them.
                    for(String reqPage : excludeRedirectPage) {
                        if(requestURI.startsWith(reqPage)) {
                            return;
                        }                        
                    }                    
                    // Matching here uses startsWith on the trimmed URI; the home page is again let
                    // through when the user has shared databases.
                    for(String reqPage : blockReqPage) {
                        if(requestURI.startsWith(reqPage)) {
                            if(reqPage.equals("/ZDBHome.cc") && ZDBHomeController.getSharedDatabaseCount(userZUID, req) > 0) {
                                return;
                            }
                            response.sendRedirect(redirectURL);
                        }
                    }
                    // API prefixes get an error instead of a redirect. The admin receives
                    // SUITE_ORG_EXPIRED and any other user SUITE_ORG_EXPIRED_CONTACT_ADMIN, and a
                    // ZohoOneOrg takes precedence over a bundle org when choosing the label.
                    for(String reqPage : throwErrPage) {
                        if(requestURI.startsWith(reqPage)) {
                            if(adminZOneOrg != null) {
                                if(adminZUID.longValue() == userZUID) {
                                    throw new ZDBException(ZDBSecurityErrorCodes.SUITE_ORG_EXPIRED, new Object[]{"Zoho One"}, null);
                                }
                                else {
                                    throw new ZDBException(ZDBSecurityErrorCodes.SUITE_ORG_EXPIRED_CONTACT_ADMIN, new Object[]{"Zoho One"}, null);
                                }
                            }
                            else if(adminZBundleOrg != null) {
                                if(adminZUID.longValue() == userZUID) {
                                    throw new ZDBException(ZDBSecurityErrorCodes.SUITE_ORG_EXPIRED, new Object[]{"CRMPlus"}, null);
                                }
                                else {
                                    throw new ZDBException(ZDBSecurityErrorCodes.SUITE_ORG_EXPIRED_CONTACT_ADMIN, new Object[]{"CRMPlus"}, null);
                                }
                            }
                            
                            
                        }
                    }
                }
            }
        }        
    }
    
    /**
     * Resolves the admin SOID in a fixed order: the from_service=crmplus soid parameter, the
     * ZReports-Current-Org header, the _Current_ServiceOrg request attribute, and finally the
     * current user's own SOID. The first three find the ZUID with getSuperAdmin.
     */
    private static HashMap<String, Object> getAdminDetails(ZDBRequestHttpImpl req) throws Exception {
        HashMap<String, Object> adminDetails = new HashMap<>();
        
        String requestURI = req.getRequestURI();
        Long adminSOID = null;
        Long adminZUID = null;
        String adminSOIDKey = "ADMINSOID";
        String adminZUIDKey = "ADMINZUID";
        
        // Only the exact value "crmplus" selects this source; any other from_service value falls
        // through to the header.
        String fromService = req.getParameter("from_service");
        if (fromService != null && fromService.equals("crmplus")) {
            adminSOID = req.getRequiredLongParam("soid");
            adminZUID = ZDBServiceOrgAPI.getSuperAdmin(adminSOID);
            adminDetails.put(adminSOIDKey, adminSOID);
            adminDetails.put(adminZUIDKey, adminZUID);
            return adminDetails;
        }
        String currentOrgFromClient = req.getHeader("ZReports-Current-Org");
        if(currentOrgFromClient != null)
        {
            // The header must be a decimal number; any other text makes the Long constructor throw
            // NumberFormatException.
            adminSOID = new Long(currentOrgFromClient);
            adminZUID = ZDBServiceOrgAPI.getSuperAdmin(adminSOID);
            adminDetails.put(adminSOIDKey, adminSOID);
            adminDetails.put(adminZUIDKey, adminZUID);
            return adminDetails;
        }
        adminSOID = (Long)req.getAttribute("_Current_ServiceOrg");
        if (adminSOID != null) {
            adminZUID = ZDBServiceOrgAPI.getSuperAdmin(adminSOID);
            adminDetails.put(adminSOIDKey, adminSOID);
            adminDetails.put(adminZUIDKey, adminZUID);
            return adminDetails;
        }
        
        // No org known for this request: log where it came from and fall back to the current user's own org
        StringBuilder sb = new StringBuilder();
        // The logged text is the thread name followed by one stack frame per line, so the caller
        // that reached this path without an org can be traced.
        sb.append(Thread.currentThread().getName());
        for(StackTraceElement stElm : Thread.currentThread().getStackTrace())
        {
            sb.append(stElm.toString());
            sb.append("\n");
        }
        logger.log(Level.SEVERE, "ZRSuite.getAdminDetails() - _Current_ServiceOrg is null... StackTrace : {0}", sb.toString());
        adminZUID = req.getZUID();
        adminSOID = ZDBServiceOrgAPI.getIfZsoIdExist(adminZUID);
        adminDetails.put(adminSOIDKey, adminSOID);
        adminDetails.put(adminZUIDKey, adminZUID);
        return adminDetails;
    }
    
    /**
     * This method returns whether the suite org is expired based on the given zuid.
     */
    public static boolean isSuiteOrgUserExpiredByZuId(Long zuid) throws Exception {
        // Resolves the user's SOID and delegates, so the -9753 check below also applies when the
        // lookup returns that value.
        Long soid = ZDBServiceOrgAPI.getIfZsoIdExist(zuid);
        return isSuiteOrgUserExpiredBySoid(soid);
    }
    
    /**
     * This method returns whether the suite org is expired based on the given soid.
     */
    public static boolean isSuiteOrgUserExpiredBySoid(Long soid) throws Exception {

        // -9753, the same value this class uses as its default SOID, is answered with false before
        // any org lookup.
        if(soid.longValue() == -9753L)
        {
            return false;
        }
        boolean isExpired = Boolean.FALSE;
        // The bundle org is checked before the ZohoOneOrg; a SOID with neither counts as not
        // expired.
        ZohoBundleOrg zBundleOrg = ZohoBundleHandlerUtil.getZohoBundleOrgFromSOID(soid);
        if(zBundleOrg != null)
        {
            isExpired = ZohoSuiteHandlerUtil.isSuiteOrgExpired(zBundleOrg);
            logger.log(Level.FINE, "ZRSuite isSuiteOrgUserExpiredBySoid - " + soid + ". isExpired - " + isExpired);
            return isExpired;
        }
        
        ZohoOneOrg zoOrg = ZohoOneHandlerUtil.getZohoOneOrgFromSOID(soid);
        if(zoOrg != null)
        {
            return ZohoSuiteHandlerUtil.isSuiteOrgExpired(zoOrg);
        }        
        
        return false;
    }    

            
    /**
     * The membership callbacks use this to build a ZDBRequest from whatever request IAM has bound
     * to the current thread.
     */
    public static HttpServletRequest getServletRequest() {
        return IAMUtil.getCurrentRequest();
    }
    
    /**
     * Removes one member, identified by zuid, from the org zid. It saves the thread-local,
     * switches it to zid's domain, deletes inside a transaction and restores the saved value in
     * finally. It returns true on completion; failures come out as exceptions.
     */
    public static boolean deleteMember(final long zid, final long zuid, JSONObject obj) throws Exception {
        
        Object threadLocal = null;
        try
        {
            // Saved before the domain switch so that the finally block can put back the caller's
            // value even when the transaction throws.
            threadLocal  = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
            APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(String.valueOf(zid));
            // The org creator is read under the switched domain but outside the transaction, and
            // the anonymous callback captures it.
            final Long createdBy = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(zid);

            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
            {
                @Override
                public boolean executeCode(Object callBackData) throws Exception
                {
                    ArrayList<Long> zuIdsList = new ArrayList<>();
                    ArrayList<String> emailIdsList = new ArrayList<>();

                    ZDBManageUsersUtil.addObjElementsToList(new Long[]{zuid}, zuIdsList);
                    ZDBRequest req = new ZDBRequestHttpImpl(getServletRequest());
                    // The email list stays empty, so deleteUsers receives only the single zuid.
                    ZDBPaymentAPI.deleteUsers(emailIdsList, zuIdsList, req, createdBy);
                    return true;
                }
            }, null);               
        }
        finally
        {
            // Any failure while restoring is swallowed, so it cannot replace an exception already
            // leaving the try block.
            try {
                APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
            } catch (Exception e) {
                //do nothing
            }     
        }
        return true;
    }

    /**
     * Unlike the other callbacks, this one does not switch the thread-local domain. Inside one
     * transaction it links the invitee's zuid to the invited email, refreshes the creator's
     * payment cache and user count, and adds the member in IAM.
     */
    public static void confirmInvitation(final long zid, final long inviteeZUID, final String emailId, final String zaId, JSONObject params) throws Exception {
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
        {
            @Override
            public boolean executeCode(Object callBackData) throws Exception
            {
                Long createdBy = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(zid);
                ZohoSuiteHandlerUtil.updateUserZuid(emailId, inviteeZUID, createdBy, zid, zaId);
                // The update above is expected to leave a row for the invitee; if the list is
                // empty, get(0) throws and the exception leaves invokeInTransaction.
                ArrayList<Object[]> usersList = ZohoSuiteHandlerUtil.getUserListFromUserID(inviteeZUID, createdBy, zid);
                boolean memberStatus = (boolean) usersList.get(0)[1];
                ZRStoreHandler.updatePaymentCache(createdBy);
                ZRResource.refreshUsersCountForUser(createdBy);
                // The IAM status update below runs only after the member has been added, and only
                // when the stored status is inactive, so IAM mirrors an inactive row.
                ZohoSuiteHandlerUtil.addMemberInIAM(zid, inviteeZUID);
                if(!memberStatus) {
                    ZohoSuiteHandlerUtil.updateMembersStatusInIAM(zid, new Long[]{inviteeZUID}, memberStatus);
                }
                return true;
            }
        }, null);       
    }
    
    /**
     * Adds an invited email as an active member row of org zid. The domain check runs first,
     * before the thread-local is touched. When it fails, the method builds a dummy request as the
     * org creator only to localise the error message.
     */
    public static boolean updatePendingMember(final long zid,String firstName,String lastName, final String emailId, final int suiteType) throws Exception {
        
        Object threadLocal = null;
        ZDBRequest req = null;
        try {
            if(!ZDBSecurityAPI.checkIfTrustedDomainForShare(emailId, zid)) {
                Long createdByZuid = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(zid);
                User user = IAMProxy.getInstance().getUserAPI().getUser(createdByZuid);
                req = ZDBRequest.getDummyRequest(user.getFullName(), user.getPrimaryEmail(), "", createdByZuid);
                // The suite type picks the exception class; both carry UNSUPPORTED_OPERATION and
                // the same message key.
                if(SUITE_TYPE_CRMPLUS == suiteType) {
                    throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNSUPPORTED_OPERATION, I18NAPI.get(req).f("zrpt.javaerr.security.shareto.external.domain.otherService"));
                }
                else {
                    throw new ZohoOneException(ZohoOneException.ErrorCode.UNSUPPORTED_OPERATION, I18NAPI.get(req).f("zrpt.javaerr.security.shareto.external.domain.otherService"));
                }
            }
            // Saved only after the domain check passes; if the check throws, threadLocal is still
            // null when the finally block restores it.
            threadLocal  = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
            APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(String.valueOf(zid));
            
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
            {
                @Override
                public boolean executeCode(Object callBackData) throws Exception
                {
                    final Long createdBy = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(zid);
                    ArrayList<Object[]> userList = new ArrayList<>();
                    // The six slots hold the email, active status true, the creator, -10, a new
                    // key from the ZDBUserList.ID sequence and zid. They are passed as one
                    // USERSINFO row to the ZDBAddUsersInUserList query.
                    Object[] user = new Object[6];
                    Long surrKeyVal = ZDBMetaDataUtil.getNextSeqGenValue("ZDBUserList.ID");
                    user[0] = emailId;
                    user[1] = true;
                    user[2] = createdBy;
                    user[3] = -10l;
                    user[4] = surrKeyVal;
                    user[5] = zid;
                    userList.add(user);
                    String insertUserQuery = SQLQueryAPI.getSQLString("ZDBAddUsersInUserList", new Object[][]{{"USERSINFO", userList}});
                    logger.log(Level.INFO, "ZRSuite updatePendingMember sql query : {0}", insertUserQuery);
                    // The insert runs against zid's domain through RptSQLAdapter, and the payment
                    // cache and user count are refreshed afterwards so the creator's totals
                    // include the new row.
                    SQLQueryAPI.execute(insertUserQuery, new RptSQLAdapter(String.valueOf(zid)));  
                    ZRStoreHandler.updatePaymentCache(createdBy);
                    ZRResource.refreshUsersCountForUser(createdBy);  
                    return true;
                }
            }, null); 
        } catch (ZohoBundleException zBundleEx) {
            // Each catch rethrows a new exception of the same class with the same message text,
            // built from the dummy request that the domain check created.
            throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNSUPPORTED_OPERATION, I18NAPI.get(req).f("zrpt.javaerr.security.shareto.external.domain.otherService"));
        } catch (ZohoOneException zOneEx) {
            throw new ZohoOneException(ZohoOneException.ErrorCode.UNSUPPORTED_OPERATION, I18NAPI.get(req).f("zrpt.javaerr.security.shareto.external.domain.otherService"));
        }
        finally
        {
            try {
                APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
            } catch (Exception e) {
                //do nothing
            }     
        }
        return true;
    }
    
    /**
     * Applies a batch of subscription changes to org zid on behalf of its creator. It builds a
     * dummy request for the creator, sets the creator as the IAM current user and switches the
     * domain, then reads every entry of changeArray before acting on any of them, all inside one
     * transaction.
     */
    public static boolean handleSubscriptionChange(final long zid, final JSONArray changeArray) throws Exception {
        
        Object threadLocal  = null;
        try
        {
            threadLocal  = ((APIFactoryProvider.getThreadLocalAPI()).getThreadLocal());   
            
            final Long createdBy = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(zid);
            String adminEmail = ZDBZIDUtil.getEmailIdFromZUID(createdBy);
            String fullName = ZDBZIDUtil.getFullName(createdBy);
            // The dummy request carries the creator's name and email with "change_owner" as its
            // third argument, and every call below uses it as its ZDBRequest.
            ZDBRequest req = ZDBRequest.getDummyRequest(fullName, adminEmail, "change_owner", createdBy);
            
            User user = IAMProxy.getInstance().getUserAPI().getUser(createdBy);
            IAMUtil.setCurrentUser(user);
            
            APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(String.valueOf(zid));

            final ArrayList<Long> membersList = new ArrayList<>();
            final ArrayList<String> invitaionList = new ArrayList<>();
            
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    // Entries whose action is not disable_member, disable_invitation or
                    // change_owner are skipped without error.
                    boolean toDeactiveOrgOwner = Boolean.FALSE;
                    boolean performChangeOwner = Boolean.FALSE;
                    long newOwnerZuidForChangeOwner = -20;
                    
                    for(int i = 0, j = changeArray.length(); i < j; i++) {
                        JSONObject changeJSON = changeArray.getJSONObject(i);
                        String action = changeJSON.getString("action");
                        if("disable_member".equals(action)) {
                            JSONArray members = changeJSON.getJSONArray("members");
                            for(int ii=0, jj= members.length(); ii < jj; ii++) {
                                long zuId = members.getLong(ii);
                                // The creator is kept apart from the other disabled members and
                                // deactivated below through a direct status update. Example:
                                // members [creator, 42] puts 42 in membersList and sets
                                // toDeactiveOrgOwner.
                                if(createdBy == zuId ) {
                                    toDeactiveOrgOwner = Boolean.TRUE;
                                } else {
                                    membersList.add(zuId);
                                }
                            }
                        } else if("disable_invitation".equals(action)) {
                            JSONArray members = changeJSON.getJSONArray("members");
                            for(int ii=0, jj= members.length(); ii < jj; ii++) {
                                String emailId = members.getString(ii);
                                invitaionList.add(emailId);
                            }
                        } else if("change_owner".equals(action)) {
                            // With several change_owner entries, the last owner_zuid wins, and the
                            // change runs only after all deactivations in the same transaction.
                            performChangeOwner = Boolean.TRUE;
                            newOwnerZuidForChangeOwner = changeJSON.getLong("owner_zuid");
                        }
                    }
                    
                        // Deactivation comes before the status change for members. Each
                        // modifySharedUserStatus call receives both the invitation list and the
                        // member list.
                        if(membersList.size() > 0) {
                            ZDBSecurityAPI.deactivatingAdminUsers(membersList, null, req, zid);
                            ZDBPaymentAPI.modifySharedUserStatus(invitaionList, membersList, false, createdBy, req);
                        }
                        if(invitaionList.size() > 0) {
                            ZDBPaymentAPI.modifySharedUserStatus(invitaionList, membersList, false, createdBy, req);
                        }
                        
                        // Writes status false for the creator's own row with
                        // ZDBChangeStatusInUserList in zid's domain, and then sets the creator's
                        // IAM status to match.
                        if(toDeactiveOrgOwner) {
                            String sql = SQLQueryAPI.getSQLString("ZDBChangeStatusInUserList", new Object[][]{
                                {"STATUS", false},
                                {"OWNER_ZUID", createdBy}, 
                                {"USERS_LIST", new Object[]{createdBy}}});
                            SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(String.valueOf(zid)));
                            //User owner deactivated. Updating in IAM too
                            ZohoSuiteHandlerUtil.updateMembersStatusInIAM(zid, new Long[]{createdBy}, false);
                        }
                        if(performChangeOwner) {
                        	changeOwner(req, newOwnerZuidForChangeOwner, createdBy, zid);
                        }
                    return true;
                }
            }, null);       
        }
        finally
        {
            try {
                APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
            } catch (Exception e) {
                //do nothing
            }     
        }
        
                    
        return true;
    }
    
    /**
     * Resolves the new owner's SOID with getIfZsoIdExist and hands it to the five-argument
     * overload.
     */
    public static void changeOwner(ZDBRequest req, long newOwnerZuid,final long oldOwnerZuid, final long oldOwnerSoid) throws Exception {
        Long newOwnerSoid = ZDBServiceOrgAPI.getIfZsoIdExist(newOwnerZuid);
        changeOwner(req, newOwnerZuid, newOwnerSoid, oldOwnerZuid, oldOwnerSoid);
    }

    /**
     * Transfers ownership of the old owner's org to newOwnerZuid through
     * ZDBSecurityAPI.accountTakeOver. Before that, it rejects new owners that have active
     * databases or a paid plan, and cancels a trial if the new owner is in one.
     */
    public static void changeOwner(ZDBRequest req, long newOwnerZuid, Long newOwnerSoid,final long oldOwnerZuid, final long oldOwnerSoid) throws Exception {

        // The request is treated as CRMPlus when the old owner is a CRMPlus user; every other
        // request is treated as ZohoOne, and each kind needs its own global-setting switch or the
        // method throws UnsupportedOperationException.
        boolean isCRMPlusReq = ZohoBundleHandlerUtil.isCRMPlusUser(oldOwnerZuid, oldOwnerSoid);
        boolean isZohoOneReq = Boolean.FALSE;
        if(!isCRMPlusReq) {
            isZohoOneReq = Boolean.TRUE;
        }
        if( (isCRMPlusReq && !ZDBGlobalSettings.isNewImplmn(oldOwnerZuid, "account.takeover.crmplus.users")) || (isZohoOneReq && !ZDBGlobalSettings.isNewImplmn(oldOwnerZuid, "account.takeover.zohoone.users"))) {
            throw new UnsupportedOperationException("Not supported yet."); 
        }        
        boolean isOwnerInPaidPlan = Boolean.FALSE;
        boolean isOwnerInTrial = Boolean.FALSE;

        User user = IAMProxy.getInstance().getUserAPI().getUser(newOwnerZuid);
        String newOwnerEmailId = user.getPrimaryEmail();
        // All checks on the new owner's own account are skipped when the new owner's SOID is
        // -9753.
        if(newOwnerSoid.longValue() != -9753L)
        {
            String dbIdsSQL = SQLQueryAPI.getSQLString("ZDBGetAllActiveDBsForUser", new Object[][] 
            {
                {"OWNER_ZUID", newOwnerZuid}
            }); 
            // Reads column 1 of the active-database query, run in the new owner's own domain; any
            // row at all rejects the change.
            List dbIds = SQLQueryAPI.getAsList(dbIdsSQL, 1, new RptSQLAdapter(newOwnerSoid.toString()));
            if(dbIds.size() > 0)
            {
                if(isCRMPlusReq) {
                    throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNSUPPORTED_OPERATION, I18NAPI.get(req).f("zrpt.security.changeowner.newowner.dbpresent", newOwnerEmailId));
                }
                else {
                    throw new ZohoOneException(ZohoOneException.ErrorCode.UNSUPPORTED_OPERATION, I18NAPI.get(req).f("zrpt.security.changeowner.newowner.dbpresent", newOwnerEmailId));
                }
            }            
            isOwnerInTrial = ZDBTrialUser.isTrialUser(newOwnerZuid, req);
            // Paid means neither a free plan nor a trial. Example: not free and not trial gives a
            // rejection. A trial user counts as not paid and moves on to cancellation instead.
            isOwnerInPaidPlan = (!ZDBPaymentAPI.isFreePlan(newOwnerZuid, req) && !isOwnerInTrial) ? Boolean.TRUE : Boolean.FALSE;
            if(isOwnerInPaidPlan)
            {
                if(isCRMPlusReq)
                {
                    throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNSUPPORTED_OPERATION, I18NAPI.get(req).f("zrpt.security.changeowner.newowner.notin.paidplan", newOwnerEmailId, ZDBDomainAPI.getProductName(req)));
                }
                else
                {
                    throw new ZohoOneException(ZohoOneException.ErrorCode.UNSUPPORTED_OPERATION, I18NAPI.get(req).f("zrpt.security.changeowner.newowner.notin.paidplan", newOwnerEmailId, ZDBDomainAPI.getProductName(req)));
                }
            }
            if(isOwnerInTrial)
            {
                // The trial is cancelled before, and outside, the takeover transaction below. A
                // false result aborts with UNKNOWN_ERROR in the exception class of the request
                // kind.
                boolean isTrialCancelled = ZDBStoreActions.cancelTrial(newOwnerZuid, newOwnerSoid, req);
                if(!isTrialCancelled)
                {
                    if(isCRMPlusReq) {
                        throw new ZohoBundleException(ZohoBundleException.ErrorCode.UNKNOWN_ERROR);
                    }
                    else {
                        throw new ZohoOneException(ZohoOneException.ErrorCode.UNKNOWN_ERROR);
                    }
                }
            }            
        }

        // Only the exact string "true" enables this step; the default is "false". The zaId passed
        // on is "-1".
        if(ZDBGlobalSettings.get("suite.changeowner.handleadmin","false").equals("true")) {
            confirmAndActivateUser(oldOwnerZuid, oldOwnerSoid, newOwnerZuid, newOwnerEmailId,"-1");
        }
           
        // The takeover runs in its own transaction, apart from the steps above.
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
        {
            @Override
            public boolean executeCode(Object callBackData) throws Exception
            {
                ZDBSecurityAPI.accountTakeOver(oldOwnerZuid, newOwnerZuid, req);
                return true;
            }
        }, null);

    }
    /**
     * Makes sure the new owner is an active member of the old owner's org. With no row, the new
     * owner is added as active, registered in IAM and counted. With an inactive row, it is
     * reactivated. With an active row, nothing changes.
     */
    private static void confirmAndActivateUser(final long oldOwnerZuid, final long oldOwnerSoid,final long newOwnerZuid,final String newOwnerEmailId, final String zaId) throws Exception {  
        logger.log(Level.INFO, "confirmAndActivateUser is invoked");
        // The user rows are read before the transaction starts and captured by the callback.
        final ArrayList<Object[]> userList = ZohoSuiteHandlerUtil.getUsersDetailFromUserList(oldOwnerZuid, oldOwnerSoid, new Long[]{newOwnerZuid}, new String[]{newOwnerEmailId}, new String[]{zaId});
        
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
        {
            @Override
            public boolean executeCode(Object callBackData) throws Exception
            {
                if(userList == null || userList.size() == 0)
                {
                    ZohoSuiteHandlerUtil.addUsers(new String[]{newOwnerEmailId}, new Long[]{newOwnerZuid}, new Boolean[]{true}, oldOwnerZuid, oldOwnerSoid, zaId);
                    ZohoSuiteHandlerUtil.addMemberInIAM(oldOwnerSoid, newOwnerZuid);
                    ZRStoreHandler.updatePaymentCache(oldOwnerZuid);
                    ZRResource.refreshUsersCountForUser(oldOwnerZuid);
                }
                else
                {
                    // Element 1 of the first row is read as the status and element 3 as the zuid;
                    // the zuid is only logged.
                    Object[] user = userList.get(0);
                    Boolean orgUserStatus = (Boolean) user[1];
                    long orgUserZuid = (Long)user[3];
                    logger.log(Level.INFO, "confirmAndActivateUser - OrgUserZuid : " +  orgUserZuid + " OrgUserStatus : " +orgUserStatus);
                    if(orgUserStatus == Boolean.FALSE)
                    {
                           ZDBRequest req = new ZDBRequestHttpImpl(getServletRequest());
                           ArrayList<Long> zuIdsList = new ArrayList<Long>();
                           zuIdsList.add(newOwnerZuid);
                           ZDBPaymentAPI.modifySharedUserStatus(new ArrayList<String>(), zuIdsList, true, oldOwnerZuid,req);                        
                    }
                }
                return true;
            }
        }, null);       
    }    
    
    /**
     * Sets the active status of the given members of org zid inside a transaction under zid's
     * domain. Activation only updates the shared-user status. Deactivation first calls
     * deactivatingAdminUsers and then sets the status to false, the same order
     * handleSubscriptionChange uses.
     */
    public static boolean changeMemberStatus(final long zid, final Long[] zuIds, final boolean status, JSONObject params) throws Exception {
        Object threadLocal = null;
        try
        {
            threadLocal  = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
            APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(String.valueOf(zid));
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
            {
                @Override
                public boolean executeCode(Object callBackData) throws Exception
                {
                   final Long createdBy = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(zid);
                   ArrayList<String> emailIdsList = new ArrayList<>();
                   ArrayList<Long> zuIdsList = new ArrayList<>();

                   // zuIds is copied into a list because both status calls take lists; the email
                   // list stays empty, so only zuids are affected.
                   ZDBManageUsersUtil.addObjElementsToList(zuIds, zuIdsList);
                   ZDBRequest req = new ZDBRequestHttpImpl(getServletRequest());
                   if(status) {
                       ZDBPaymentAPI.modifySharedUserStatus(emailIdsList, zuIdsList, true, createdBy,req);
                   }    
                   else {
                       ZDBSecurityAPI.deactivatingAdminUsers(zuIdsList, null, req, zid);
                       ZDBPaymentAPI.modifySharedUserStatus(emailIdsList, zuIdsList, false, createdBy,req);
                   }
                   return true;
                }
            }, null);              
        }
        finally
        {
            try {
                APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
            } catch (Exception e) {
                //do nothing
            }     
        }

        return true;
    }  

    /**
     * Resolves the user's SOID and applies canAccessOwnResource to it.
     */
    public static boolean canAccessOwnResourceByZuid(Long zuid) throws Exception {
        Long soid = ZDBServiceOrgAPI.getIfZsoIdExist(zuid);
        return canAccessOwnResource(zuid, soid);
    }
    
    /**
     * A SOID that is not a suite org always allows access. For a suite org, access is refused when
     * the org has expired or the user is not active in it; if the expiry check is false, the
     * active check decides.
     */
    public static boolean canAccessOwnResource(Long zuid, Long soid) throws Exception {
        if(ZohoSuiteHandlerUtil.isZohoSuiteUserBySoid(soid)) {
            if( isSuiteOrgUserExpiredBySoid(soid) || !ZohoSuiteHandlerUtil.isZohoSuiteUserActive(zuid, soid)) {
                return false;
            }        
        }
        return true;        
    }    
    
    
}
