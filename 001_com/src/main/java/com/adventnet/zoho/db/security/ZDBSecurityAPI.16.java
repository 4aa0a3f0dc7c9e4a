package com.adventnet.zoho.db.security;
import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.ServiceOrg;
import com.adventnet.iam.ServiceOrgAPI;
import com.adventnet.iam.ServiceOrgMember;
import com.adventnet.iam.User;
import com.adventnet.zoho.db.api.ZDBReportAPIConstants;
import com.adventnet.zoho.db.api.ZDBReportAPIErrorCodes;
import com.adventnet.zoho.db.api.ZDBReportClientAPIUtil;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.dashboard.ZDBDashboardConstants;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBDataErrorCodes;
import com.adventnet.zoho.db.delete.ZDBDelUserDataCleanupHandler;
import com.adventnet.zoho.db.domainmap.ZADomainAPI;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.sas.ZDBSecurityProvider;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBMailUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.adventnet.zoho.payments.ZDBPaymentCache;
import com.adventnet.zoho.payments.ZDBPricingConstants;
import com.adventnet.zoho.payments.ZDBStoreActions;
import com.adventnet.zoho.payments.ZDBTrialUser;
import com.zoho.accounts.AccountsConstants;
import com.zoho.bi.serverframework.db.query.SQLQueryAPI;
import com.zoho.db.zohoone.ZohoSuiteHandlerUtil;
import com.zoho.reports.integ.RptSQLAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Account-level operations for leaving or closing an organization or workspace, plus feature and
 * permission checks; the constant interfaces are implemented so their codes and names can be used
 * unqualified.
 */
public class ZDBSecurityAPI implements ZDBSecurityConstants, SQLQueryColConstants, ZDBSecurityErrorCodes, ZDBMetaDataConstants, ZDBMetaDataErrorCodes, ZDBCommonErrorCodes, ZDBDataErrorCodes, ZDBReportAPIConstants, ZDBReportAPIErrorCodes, ZDBPermissionConstants, ZDBDashboardConstants, ZDBIntegConstants, ZDBPricingConstants
{

	private static Logger logger = Logger.getLogger(ZDBSecurityAPI.class.getName());
	
	/**
	 * Removes the calling user from a non-admin membership of an organization and mails the
	 * organization owner; admins, Zoho Suite orgs, custom domains and users with only one org are
	 * refused before anything changes.
	 */
	public static void unsubscribeOrganization(Long zsoId, ZDBRequest request) throws Exception
	{
		if(ZohoSuiteHandlerUtil.isZohoSuiteUserBySoid(zsoId))
		{
			throw new ZDBException(CANNOT_PERFORM_FOR_ZOHOSUITE_USER, null, null);
		}
		if(request.getDomainMap().isCustomDomain())
		{
			throw new ZDBException(CANNOT_PERFORM_FOR_CUSTOMDOMAIN_USER, null, null);
		}
		Long zuId = request.getZUID();
		ServiceOrgAPI serviceOrgAPIcheck =  ZDBServiceOrgAPI.getServiceOrgAPiInstance();
		ServiceOrgMember sOrgMem = serviceOrgAPIcheck.getMember(AccountsConstants.ServiceOrgType.REPORTS.getType(), zsoId, zuId);
		if(sOrgMem==null || sOrgMem.isAdmin())
		{
			throw new ZDBException(MEMBER_NOT_IN_ORG, null, null);
		}
		List<ServiceOrg> sOrgs = ZDBServiceOrgAPI.getOrgListForUSer(zuId);
		// A user must keep at least one organization, so leaving the last one is refused.
		if(sOrgs.size() <= 1)
		{
			throw new ZDBException(CANNOT_PERFORM_ORG_OPERATION_UNSUBSCRIBE, null, null);
		}
		
		// The thread's current user is switched to the org owner below, so the caller is captured
		// here and restored in the finally block even if a step fails.
		final User currentUser=IAMUtil.getCurrentUser();
			try {
			logger.log(Level.INFO, "Unsubscribe Organization started.....");
			ArrayList<String> emailIdArray = new ArrayList<>();
			String emailId= currentUser.getPrimaryEmail();
			emailIdArray.add(emailId);
			ArrayList<Long> zuIds = new ArrayList<>();
			zuIds.add(zuId);
			String orgName = ZDBServiceOrgAPI.getServiceOrgName(zsoId);
			Long defaultOrg = ZDBServiceOrgAPI.getDefaultServiceOrg(zuId);
			Long ownerZuId = ZDBServiceOrgAPI.getAndValidateZuid(zsoId);
			User admin = ZDBZIDUtil.getIamUser(ownerZuId);
				IAMUtil.setCurrentUser(admin);
				ZDBRequest req = new ZDBRequestInternalThreadImpl(admin.getDisplayName(), admin.getEmailIds(), "UNSUBSCRIBEORG", ownerZuId, zsoId);
				String subject = I18NAPI.get(req).f("zrpt.unsubscribeOrg.subject", orgName);
			// Workspaces owned by the org owner and shared with this user, matched by either ZUID
			// or email id.
			String query = SQLQueryAPI.getSQLString("ZDBGetAllDbIdsOfUser", new Object[][]{{"USER_ZUID", zuIds},{"EMAILIDS", emailIdArray},{"OWNER_ZUID", ownerZuId}});
			ArrayList<Long> dbIds = SQLQueryAPI.getAsList(query, 1, new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
			String messageForOwner;
			if(!dbIds.isEmpty())
			{
					ZAMetadataDetailsMailFormat mailbody = new ZAMetadataDetailsMailFormat(dbIds, zuId, 1);
					messageForOwner = mailbody.generateDetails(req).toString();
			}
			else
			{
					messageForOwner = I18NAPI.get(req).f("zrpt.unsubscribeOrg.nosharing", orgName);
			}
			String privateLinkInfo = "";
			if(dbIds.size()>0) {
				String sqlQuery = SQLQueryAPI.getSQLString("ZDBGetPrivatePublicViewPerms",new Object[][] {{"DBIDS",dbIds},{"REMOVED_ZUIDS",zuIds}});
				ArrayList queryResult = SQLQueryAPI.getAsListOfArray(sqlQuery, null);
				StringBuilder privateLinkOwnershipTransferMsg = ZDBSecurityAPI.constructMailForPrivateLinkPermOwnershipTransfer(queryResult,req);
				privateLinkInfo = privateLinkOwnershipTransferMsg.toString();
				// The two-newline separator is added only when there is private-link text, so the
				// mail carries no blank gap otherwise.
				privateLinkInfo = privateLinkInfo.isEmpty()? privateLinkInfo:"\n\n"+privateLinkInfo;
			}
				String messageForOrgOwnerFinal=I18NAPI.get(req).f("zrpt.unsubscribeOrg.end.dbowner", orgName, emailId, privateLinkInfo);
			// Users are removed only after every mail text is built, because the queries above
			// need the sharing that this call removes.
			ZDBPaymentAPI.deleteUsers(emailIdArray, zuIds, req, ownerZuId);
			if(zsoId.equals(defaultOrg))
			{
				ZDBServiceOrgAPI.setDefaultServiceOrg(zuId, zsoId);
			}
				// Closed owner accounts get no mail, but the removal above has already happened.
				if (!ZDBZIDUtil.isClosedUser(ownerZuId)) {
					ZDBMailUtil.send(subject, messageForOrgOwnerFinal, admin.getPrimaryEmail(), req.getDomainMap().getSupportMailId(req), req.getDomainMap().getSupportMailId(req), false, false, "", "system_generated", req.getDomainMap().getDomainName(), (long) req.getZSOID());
				}
				// Needs the caller's request to be a ZDBRequestHttpImpl; any other ZDBRequest type
				// fails at this cast after the user is already removed.
				IAMUtil.clearTicketCache(((ZDBRequestHttpImpl) request).request, IAMProxy.getInstance().getCurrentServiceName());
			logger.log(Level.INFO, "Unsubscribe Organization ended.....");
				logger.log(Level.INFO, "metadataDetails for the unsubscribed user.....{0}", new Object[]{messageForOwner});
			}
			catch (ZDBException ex)
			{
			throw ex;
			}
			finally
			{
				IAMUtil.setCurrentUser(currentUser);
			}
	}
	
	/**
	 * Removes the caller from one shared workspace and mails the workspace owner.
	 */
	public static void unsubscribeWorkspace(Long dbId, ZDBRequest request) throws Exception
	{
		String emailId = request.getEmailId();
		String[] emailIdArray = new String[]{emailId};
		if (!isDBSharedToUser(dbId, request.getZUID(), emailIdArray, request)) 
		{       //Neglect already removed user's request
			throw new ZDBException(MEMBER_NOT_IN_ORG, null, null);
		}
		logger.log(Level.INFO, "Unsubscribe workspace started.....");
		
		final User currentUser=IAMUtil.getCurrentUser();
		try 
		{
			Long ownerZuId = ZDBZIDUtil.getZUIDFromDBId(dbId, request);
			User admin = ZDBZIDUtil.getIamUser(ownerZuId);
			Object[] dbDetails = ZDBMetaDataAPI.getDBDetails(dbId, request);
			String dbName = (String) dbDetails[1];
			IAMUtil.setCurrentUser(admin);
			// Built under the owner's ZUID so domain, product name and locale follow the owner,
			// while the name and email are the leaving user's.
			ZDBRequest req = new ZDBRequestInternalThreadImpl(currentUser.getDisplayName(), currentUser.getPrimaryEmail(), "UNSUBSCRIBEWORKSPACE", ownerZuId);
			String productName = req.getDomainMap().getProductName(req);
			String subject = I18NAPI.get(req).f("zrpt.unsubscribe.subject", productName, dbName);
			
			String privateLinkInfo = "";
			// Private-link ownership only has to be reported when the leaving user is an admin of
			// this workspace.
			if(ZDBSecurityAPI.getAdminMemberEmailIds(dbId,req).contains(emailId)) 
			{
				String sqlQuery =SQLQueryAPI.getSQLString("ZDBGetPrivatePublicViewPerms", new Object[][] {{"DBIDS", new ArrayList<Long>(){{add(dbId);}}},{"REMOVED_ZUIDS", new ArrayList<Long>(){{add(ZDBZIDUtil.getZUIDFromEmailId(emailId));}}}});
				ArrayList queryResult = SQLQueryAPI.getAsListOfArray(sqlQuery, null);
				StringBuilder privateLinkOwnershipTransferMsg = ZDBSecurityAPI.constructMailForPrivateLinkPermOwnershipTransfer(queryResult,req);
				privateLinkInfo = privateLinkOwnershipTransferMsg.toString();
				privateLinkInfo = privateLinkInfo.isEmpty()? privateLinkInfo:"\n\n"+privateLinkInfo;
			}
			// The mail text is built before the suffix below is added, so the owner sees the plain
			// email address.
			String messageForDBOwner = I18NAPI.get(req).f("zrpt.unsubscribe.end.dbowner", productName, dbName, emailIdArray[0], privateLinkInfo);
			if (ZADomainAPI.isClientPortalAdmin(ownerZuId, request))
			{
				// Client portal owners get the "###-1" suffix on the email id passed to
				// deleteDBUsers.
				emailIdArray[0] = emailIdArray[0].concat("###-1");
			}
			ZDBReportClientAPIUtil.deleteDBUsers(emailIdArray, dbId,req);
			
			ZDBMailUtil.send(subject, messageForDBOwner, admin.getPrimaryEmail(), req.getDomainMap().getSupportMailId(req), req.getDomainMap().getSupportMailId(req), false, false, "", "system_generated", req.getDomainMap().getDomainName(), (long) req.getZSOID());
			
		} 
		catch (ZDBException ex) 
		{
			// If the workspace no longer exists, only its public-share record is deleted and the
			// method ends normally instead of failing.
			if(DB_NOT_PRESENT.equals(ex.errCode)) 
			{
				SQLQueryAPI.executeUpdate("ZDBDeleteFromPublicDB",new Object[][]{{"DBID",dbId}},new RptSQLAdapter(SHAREINFONAMESPACEZSOID));
			}
		else 
		{
			throw ex;
		}
	}
		finally 
		{
			IAMUtil.setCurrentUser(currentUser);
		}
		logger.log(Level.INFO, "Unsubscribe Workspace ended.....");
	}
	
	/**
	 * Closes an organization the caller administers; the checks run before any change, and a trial
	 * is cancelled before the data is cleaned up.
	 */
	public static void deleteOwnOrganization(Long zsoId, ZDBRequest request) throws Exception
	{
		if(ZohoSuiteHandlerUtil.isZohoSuiteUserBySoid(zsoId)) 
		{
			throw new ZDBException(CANNOT_PERFORM_FOR_ZOHOSUITE_USER, null, null);
		}
		Long zuId = request.getZUID();
		if (ZADomainAPI.isClientPortalAdmin(zuId, request))
		{
			throw new ZDBException(CANNOT_PERFORM_FOR_CUSTOMDOMAIN_USER, null, null);
		}
		ServiceOrgAPI serviceOrgAPIcheck =  ZDBServiceOrgAPI.getServiceOrgAPiInstance();
		ServiceOrgMember sOrgMem = serviceOrgAPIcheck.getMember(AccountsConstants.ServiceOrgType.REPORTS.getType(), zsoId, zuId);
		if ((sOrgMem!=null) && sOrgMem.isAdmin()) 
		{
			boolean integService=ZDBMetaDataAPI.isIntegServiceAvailableForUser(zsoId);
			if(integService)
			{
				throw new ZDBException(CANNOT_PERFORM_DELETE_INTEGRATION, null, null);
			}
			if(ZDBPaymentAPI.isPaidPlanUser(request,zuId))
			{
				throw new ZDBException(CANNOT_PERFORM_DELETE_PAIDUSER, null, null);
			}
			List<ServiceOrg> sOrgs = ZDBServiceOrgAPI.getOrgListForUSer(zuId);
			if(sOrgs.size() <= 1) 
			{
				throw new ZDBException(CANNOT_PERFORM_ORG_OPERATION, null, null);
			}
			String workspaceSizeString = SQLQueryAPI.getSQLString("ZAWorkspaceCountForOrg", new Object[][]{{"ZSOID",zsoId}});
			// The count must come back as a Long for this unboxing cast; only an org with zero
			// workspaces can be closed.
			long workspaceSize = (long) SQLQueryAPI.getFirstValue(workspaceSizeString,new RptSQLAdapter(zsoId.toString()));
			if (workspaceSize > 0) 
			{
				throw new ZDBException(CANNOT_PERFORM_DELETE_WORKSPACESIZE, null, null);
			}
			ServiceOrgAPI serviceOrgAPI = ZDBServiceOrgAPI.getServiceOrgAPiInstance();
			if((ZDBTrialUser.isTrialUser(zuId, request))) 
			{
				ZDBStoreActions.cancelTrial(zuId, zsoId, request);
			}
			try 
			{
				// Metadata and reserved space are released before the service org is closed, then
				// the user flag and payment cache are reset.
				ZDBDelUserDataCleanupHandler.deleteUserMetadataForCloseOrg(zuId, zsoId);
				APIFactoryProvider.getPersistenceAPI().unreserveDataSpace(zuId, String.valueOf(zsoId));
				serviceOrgAPI.closeServiceOrg(AccountsConstants.ServiceOrgType.REPORTS.getType(), zsoId);
				ZDBUserProps.updateUserProp("ZR_SERVICE_USED", "false", zuId);
				ZDBPaymentCache.clearPaymentCache(zuId);
			} catch (ZDBException ex) 
			{
				throw ex;
			}
		} 
		else 
		{
			throw new ZDBException(MEMBER_NOT_IN_ORG, null, null);
		}
	}
	
	public static String getServiceNameForEARCommonKey()
	{
		String service=IAMProxy.getInstance().getCurrentServiceName();
		// In development mode the service name is fixed, so EAR keys do not depend on the deployed
		// service name.
		if(ZDBGeneralUtil.isDevelopmentMode())
		{
			service = "ZohoReports"; 
		}
		return service;
	}
	
	/**
	 * Null ids always deny; otherwise read permission on the object or ownership of the workspace
	 * is enough.
	 */
	public static boolean allowForDependencyView(Long dbId, Long objId, ZDBRequest request) throws Exception
	{
		if(objId == null || dbId == null)
		{
			return false;
		}
		
		if(!isOperationAllowedForUser(objId, request.getZUID(), "CANREAD", request) && !isDBOwner(dbId, request))
		{
			return false;
		}
		return true;
	}

	/**
	 * A global switch enables the feature for everyone, a second one enables it for Zoho Corp or
	 * test users, and otherwise a per-user setting decides.
	 */
	public static boolean isOrgAdminFeatureEnabled(Long zuId,ZDBRequest req) throws Exception
	{
		boolean isEnabledForZCorp = ZDBGlobalSettings.get("zr.orgadmin.enableforzohocorpusers", "false").equals("true")?true:false;
		boolean isEnabledForAll = ZDBGlobalSettings.get("zr.orgadmin.enableforall", "false").equals("true")?true:false;
		String emailId = ZDBZIDUtil.getEmailIdFromZUID(zuId);
		if(isEnabledForAll || (isEnabledForZCorp && ZDBSecurityProvider.isZohoCorpOrZohoTestUser(emailId)))
		{
			return true;
		}
		else
		{
			return ZDBGlobalSettings.isNewImplmn(zuId, "zr.orgadmin.enableforuser");
		}
	}

	/**
	 * With the plan restriction off every plan may use private links; otherwise the org super
	 * admin's exclusion flag or payment status decides.
	 */
	public static boolean isUserPlanSupportsPrivateLink(Long objId, ZDBRequest req) throws Exception
	{
		boolean isEnabled = Boolean.parseBoolean(ZDBGeneralUtil.getPropFromConfiguration("zaswim.privatelink.planrestriction.enable", "false"));
		if(!isEnabled) 
		{
			return true;
		}
		Long zsoId = ZDBServiceOrgAPI.getZsoidFromObjId(objId);
		Long orgCreatedBy = ZDBServiceOrgAPI.getSuperAdmin(zsoId);
		boolean isExcluded = Boolean.parseBoolean(ZDBUserProps.getUserProp("ALLOW_ACCESS_PRIVATELINKS",req,"false",orgCreatedBy));
		if(isExcluded) 
		{
				return true;
			}
		return ZDBPaymentAPI.getPvtLinkStatus(orgCreatedBy, req);
	}
		
	/**
	 * Returns email ids of the active org admins; the list mixes email strings and ZUIDs until it
	 * is resolved in one call below.
	 */
	public static ArrayList getAllOrgAdminEmailIdList(Long zsoId) throws Exception 
	{
		String sql = SQLQueryAPI.getSQLString("ZDBGetActiveOrgAdminMembers", new Object[][]{{"ZSOID", zsoId}});
		ArrayList<Object[]> orgAdminMembers = SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(zsoId.toString()));
		ArrayList adminMembers = new ArrayList();
		for (Object[] userInfo : orgAdminMembers) 
		{
			String emailId = (String) userInfo[0];
			long zuId = (long) userInfo[1];
			// A ZUID of -10 marks a member known only by email id
			if (zuId == -10L) 
			{
				adminMembers.add(emailId);
			} 
			else 
			{
				adminMembers.add(zuId);
			}
		}
		return getEmailIdsFromEmailIdZUIDList(adminMembers);
	}
}
