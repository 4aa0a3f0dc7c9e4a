package com.adventnet.zoho.db.security;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.api.ZDBReportAPIConstants;
import com.adventnet.zoho.db.api.ZDBReportAPIErrorCodes;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBCommonExceptionAPI;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.dashboard.DashboardViewConfig;
import com.adventnet.zoho.db.dashboard.ZDBDashboardConstants;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBDataErrorCodes;
import com.adventnet.zoho.db.domainmap.ZADomainMap;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.integ.ZDBIntegConstants;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.sas.ZDBSecurityProvider;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.payments.ZDBPricingConstants;
import com.adventnet.zoho.za.vmfilter.ZDBDashBoardUFUtil;
import com.zoho.analytics.platform.ZASolutionUtil;
import com.zoho.bi.serverframework.db.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.ui.ZRSCardSnapshotUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ZDBSecurityAPI implements ZDBSecurityConstants,SQLQueryColConstants,ZDBSecurityErrorCodes,ZDBMetaDataConstants,ZDBMetaDataErrorCodes,ZDBCommonErrorCodes,ZDBDataErrorCodes,ZDBReportAPIConstants,ZDBReportAPIErrorCodes,ZDBPermissionConstants,ZDBDashboardConstants,ZDBIntegConstants,ZDBPricingConstants
{
	private static Logger logger = Logger.getLogger(ZDBSecurityAPI.class.getName());
	
	
	public static final Map<String, String> SECRET_KEY = getKeyDetails();
	
	public static boolean isOrgAdminOrSuperAdmin(Long zuidParam,Long zsoid,ZDBRequest req) throws Exception{
		Long superAdminParam = ZDBServiceOrgAPI.getSuperAdmin(zsoid);
		// The super admin counts as admin even without org admin rights. A null zuidParam throws
		// here.
		return (isOrgAdmin(zuidParam,zsoid,req) || zuidParam.equals(superAdminParam));
	}
	
	public static void validateIfOrgAdminOrSuperAdmin(Long zuid,Long zsoid,ZDBRequest req,String Opern) throws Exception{
		boolean isDBOwnerOrOrgOwner = isOrgAdminOrSuperAdmin(zuid,zsoid,req);
		// Without an operation name a generic not-permitted error is raised. With one, a
		// not-authorized error naming the super admin is raised.
		if(!isDBOwnerOrOrgOwner && Opern==null) {
			throw new ZDBException(NOT_PERMITTED_COMMON, new Object[]{getFullName()}, null);
		}
		if(!isDBOwnerOrOrgOwner) {
			ZDBCommonExceptionAPI.throwNotAuthorized(Opern, I18NAPI.getValForRequest(req, "zrpt.security.superadmin.superAdmin_has_permission"));
		}
	}
	
	//Filtering is needed when the object's stored antisamy key differs from the current one
	public static boolean filterNeededForObject(ViewConfig vc) throws Exception 
	{
		String appKeyValue=ZDBGlobalSettings.get("antisamy.app.key.milestone", "");
		String objKeyValue=vc.getViewProp("antisamy.app.key.milestone");
		// A view with no stored key, or one older than the current app key, is filtered again. The
		// app key defaults to "" when unset.
		if(objKeyValue==null || !objKeyValue.equals(appKeyValue)) return true;
		else return false;
	}
	
	private static Row getCurrentRowForSecurityKey(Long viewId,String currentValue)
	{
		Row secPropsRow = new Row("ZDBDBObjectProps");
		secPropsRow.set(1, viewId);
		secPropsRow.set(2,"antisamy.app.key.milestone");
		secPropsRow.set(3,currentValue);
		return secPropsRow;
	}
	
	public static Row getDBOBjectPropRowForSecurityKey(Long viewId) throws Exception
	{
		String stringProp = SQLQueryAPI.getSQLString("ZRNewDashboardObjectProp",new Object[][]{{"DASHBOARDID",viewId},{"PROPKEY","antisamy.app.key.milestone"}});
		List <Object[]>stringPropRows= SQLQueryAPI.getAsListOfArray(stringProp,new RptSQLAdapter(viewId));
		String currentValue = ZDBGlobalSettings.get("antisamy.app.key.milestone","");
		// Zero serves both as the empty-result test and as the first row and column index.
		int keyIndex=0;
		if(stringPropRows.size() != keyIndex)
		{
			String storedValue = (String)stringPropRows.get(keyIndex)[keyIndex];
			if(currentValue.equals(storedValue))
			{
				// A null return means the stored key is current and nothing needs to be written.
				return null;
			}
		}
		// Returned when the prop is missing or stale. The caller receives a row holding the view
		// id, the prop key and the current key value.
		return getCurrentRowForSecurityKey(viewId,currentValue);
	}
	
	public static boolean isUserAllowedForColumnPerms(Long tableObjId, Long columnID, ZDBRequest req) throws Exception 
	{
		// Readers of the table get a column only if it is among their visible columns, including
		// aggregate ones. A null set denies it.
		if(isOperationAllowed(tableObjId,req,"CANREAD"))
		{
			ViewConfig tvc = ZDBCacheAPI.getConfig(tableObjId,req);
			Set<Long> allowedColIds = tvc.getUserViewColIdsWithAggCol(req, true); //fetching allowed column ids
			return allowedColIds ==null ? false: allowedColIds.contains(columnID);
		}
		else
		{
			Long dashboardID = req.getOptionalLongParam("CONOBJID");
			// Otherwise, on an old dashboard given by CONOBJID, a column is allowed only when it
			// backs one of the dashboard's VMF filters.
			if(ZDBDashBoardUFUtil.isOldDash(dashboardID, req)) {
				DashboardViewConfig vc =(DashboardViewConfig) ZDBCacheAPI.getConfig(dashboardID, req);
				DataObject vmfDo =  vc.getVMFDo(req);
				// Matches on either the column id or the formula id, since filters can be built on
				// formulas.
				Criteria crit = new Criteria(new Column("ZAVMFilters","COLUMN_ID"),columnID,0);
				crit = crit.or(new Criteria(new Column("ZAVMFilters","FORMULA_ID"),columnID,0));
				Row configRow  = vmfDo.getRow("ZAVMFilters",crit);
				if(configRow !=null)
				{
					return true;
				}
			}
		}
        return false;
    }
	
	public static void checkAndThrowIfNotTrustedDomainShare(String emailId, ZDBRequest req, boolean isAdmin)throws Exception{
		if(!checkIfTrustedDomainForShare(emailId,req)){
			// Admins and regular users get different error codes for the same blocked address.
			if(isAdmin)
				throw new ZDBException(SHAREDTO_EXTERNAL_DOMAIN_NOT_ALLOWED_ADMIN, new Object[]{emailId}, null);
			else
				throw new ZDBException(SHAREDTO_EXTERNAL_DOMAIN_NOT_ALLOWED_USER, new Object[]{emailId}, null);
		}
	}
	
	public static void checkAndThrowIfNotTrustedDomainShare(String emailId, Long zsoid, boolean isAdmin)throws Exception{
		if(!checkIfTrustedDomainForShare(emailId,zsoid)){
			if(isAdmin)
				throw new ZDBException(SHAREDTO_EXTERNAL_DOMAIN_NOT_ALLOWED_ADMIN, new Object[]{emailId}, null);
			else
				throw new ZDBException(SHAREDTO_EXTERNAL_DOMAIN_NOT_ALLOWED_USER, new Object[]{emailId}, null);
		}
	}
	
	public static void checkAndThrowIfNotTrustedDomainEmailView(String emailId, ZDBRequest req, boolean isAdmin)throws Exception{
		if(!checkIfTrustedDomainForEmailView(emailId,req)){
			if(isAdmin)
				throw new ZDBException(SHAREDTO_EXTERNAL_DOMAIN_NOT_ALLOWED_ADMIN, new Object[]{emailId}, null);
			else
				throw new ZDBException(SHAREDTO_EXTERNAL_DOMAIN_NOT_ALLOWED_USER, new Object[]{emailId}, null);
		}
	}
	
	public static void checkNThrowIfPublicSharingDisabled(String orgOwnerEmail,ZDBRequest req, long zsoid)throws Exception{
		// The public-sharing switch is consulted only when the controls are on for the org owner.
		if(isSecurityControlFeatureEnable(orgOwnerEmail)){
			boolean isPublicFeatureDisabled = ZAOrgAccessRestrictUtil.isPublicSharingFeatureDisabled(zsoid);
			if(isPublicFeatureDisabled)
				throw new ZDBException(SECURITY_CONTROLS_FEATURE_DISABLED, null, null);
		}
	}
	
	public static void checkNThrowIfPrivateLinkDisabled(String orgOwnerEmail,ZDBRequest req, long zsoid)throws Exception{
		// The private-link switch is consulted only when the controls are on for the org owner.
		if(isSecurityControlFeatureEnable(orgOwnerEmail)){
			boolean isPvtLinkFeatureDisabled = ZAOrgAccessRestrictUtil.isPrivateLinkFeatureDisabled(zsoid);
			if(isPvtLinkFeatureDisabled)
				throw new ZDBException(SECURITY_CONTROLS_FEATURE_DISABLED, null, null);
		}
	}
		
	public static boolean checkIfTrustedDomainForShare(String emailId, ZDBRequest req) throws Exception{
		Long zsoid = req.getZSOID();
		String zaid = ZASolutionUtil.getCurrentZASolution(req).getZAID();
		return checkIfTrustedDomainForShare(emailId,zsoid,zaid,req);
	}
	
	public static boolean checkIfTrustedDomainForShare(String emailId, Long zsoid, ZDBRequest request) throws Exception{
		// With no solution id, the lookup of the super admin email uses null for it.
		return checkIfTrustedDomainForShare(emailId,zsoid,null,request);
	}
	
	public static boolean checkIfTrustedDomainForShare(String emailId, Long zsoid) throws Exception{
		return checkIfTrustedDomainForShare(emailId,zsoid,null,null);
	}
	
	public static boolean checkIfTrustedDomainForShare(String emailId, Long zsoid, String zaid, ZDBRequest req) throws Exception{
		// Unboxes zsoid to compare with the literal, so a null zsoid throws here. For the value
		// -9753 the restrictions are skipped and the method returns true.
		if(zsoid != -9753)
        {
			String orgOwnerEmail = ZDBServiceOrgAPI.getSuperAdminEmail(zsoid,zaid);
			if(isSecurityControlFeatureEnable(orgOwnerEmail))
			{
				// Once the controls are on, this placeholder address always passes without any
				// domain lookup.
				if(emailId.equals("DUMMY_EMAILID"))
				{
					return true;
				}
				String sharedUserDomain = getDomainFromEmail(emailId);
				boolean domainRestForShareEnabled = ZAOrgAccessRestrictUtil.isDomainRestrictEnabledForShare(zsoid);
				// The org owner and org admins are never blocked by the domain restriction.
				// Everyone else must belong to a listed trusted domain.
				if(domainRestForShareEnabled && !emailId.equals(orgOwnerEmail))
				{
					ArrayList <String> orgAdmins =  getOrgAdminMembersEmailIdList(zsoid,req);
					if(!orgAdmins.contains(emailId)) {
						ArrayList trustedDomainsList = ZAOrgAccessRestrictUtil.getTrustedDomainsForShare(zsoid);
						// A null trusted-domain list denies every restricted user, the same as an
						// empty list.
						if(trustedDomainsList != null && trustedDomainsList.contains(sharedUserDomain))
						{
							return true;
						}
						return false;
					}
				}
			}
        }
		else
        {
			logger.log(Level.FINE, "checkIfTrustedDomainForShare returns unset zsoid ");
        }
		return true;
	}
	
	public static boolean checkIfTrustedDomainForPvtLinkAccess(Long dbId, ZDBRequest req) throws Exception{
		Long zsoid = ZDBCacheAPI.getDBConfig(dbId,req).getZsoId();
		String orgOwnerEmail = ZDBServiceOrgAPI.getSuperAdminEmail(zsoid,ZASolutionUtil.getCurrentZASolution(req).getZAID());
		if(isSecurityControlFeatureEnable(orgOwnerEmail))
		{
			boolean isPrivateLinkFeatureDisabled = ZAOrgAccessRestrictUtil.isPrivateLinkFeatureDisabled(zsoid);
			if(!isPrivateLinkFeatureDisabled)
			{
				boolean domainRestEnabled = ZAOrgAccessRestrictUtil.isDomainRestrictEnabledForPvtLink(zsoid);
				ArrayList <String> orgAdmins =  getOrgAdminMembersEmailIdList(zsoid,null);
				if(domainRestEnabled && !orgOwnerEmail.equals(req.getEmailId()) && !orgAdmins.contains(req.getEmailId()))
				{
					// Any public user is refused once the restriction applies.
					if(isPublicUser() || (orgOwnerEmail.equals(req.getEmailId())))
					{
						return false;
					}
					String sharedUserDomain = getDomainFromEmail(req.getEmailId());
					ArrayList trustedDomainsList = ZAOrgAccessRestrictUtil.getTrustedDomainsForPvtLink(zsoid);
					if(trustedDomainsList != null && trustedDomainsList.contains(sharedUserDomain))
						return true;
					else
						return false;
				}
				else{
					return true;
				}
			}
			else
			{
				// When private links are disabled for the org, access is refused for everyone, the
				// owner included.
				return false;
			}
		}
		return true;
	}

	
	public static boolean checkIfTrustedDomainForPublicAccess(Long dbId, ZDBRequest req) throws Exception{
		Long zsoid = ZDBCacheAPI.getDBConfig(dbId,req).getZsoId();
		String orgOwnerEmail = ZDBServiceOrgAPI.getSuperAdminEmail(zsoid,ZASolutionUtil.getCurrentZASolution(req).getZAID());
		if(isSecurityControlFeatureEnable(orgOwnerEmail))
		{
			boolean isPublicSharingFeatureDisabled = ZAOrgAccessRestrictUtil.isPublicSharingFeatureDisabled(zsoid);
			if(!isPublicSharingFeatureDisabled)
			{
				boolean domainRestEnabled = ZAOrgAccessRestrictUtil.isDomainRestrictEnabledForPublicSharing(zsoid);
				ArrayList <String> orgAdmins =  getOrgAdminMembersEmailIdList(zsoid,null);
				if(domainRestEnabled && !orgOwnerEmail.equals(req.getEmailId()) && !orgAdmins.contains(req.getEmailId()))
				{
					if(isPublicUser())
					{
						return false;
					}
					String sharedUserDomain = getDomainFromEmail(req.getEmailId());
					ArrayList trustedDomainsList = ZAOrgAccessRestrictUtil.getTrustedDomainsForPublicSharing(zsoid);
					if(trustedDomainsList != null && trustedDomainsList.contains(sharedUserDomain))
						return true;
					else
						return false;
				}
				else
				{
					return true;
				}
			}
			else
			{
				// When public sharing is disabled for the org, access is refused for everyone, the
				// owner included.
				return false;
			}
		}
		return true;
	}
	
	public static boolean checkIfTrustedDomainForEmailView(String emailId, ZDBRequest req) throws Exception{
		// On-premise builds never restrict email views.
		if(ZDBUtil.IS_ONPREMISE_BUILD) return true;
		Long zsoid = req.getZSOID();
		String zaid = ZASolutionUtil.getCurrentZASolution().getZAID();
		if(zsoid != -9753)
        {
			String orgOwnerEmail = ZDBServiceOrgAPI.getSuperAdminEmail(zsoid,zaid);
			if(isSecurityControlFeatureEnable(orgOwnerEmail))
			{
				boolean isEmailViewFeatureDisabled = ZAOrgAccessRestrictUtil.isEmailFeatureDisabled(zsoid);
				if(!isEmailViewFeatureDisabled)
				{
					boolean domainRestEnabled =  ZAOrgAccessRestrictUtil.isDomainRestrictEnabledForEmail(zsoid);
					ArrayList <String> orgAdmins =  getOrgAdminMembersEmailIdList(zsoid,null);
					if(domainRestEnabled && !orgOwnerEmail.equals(emailId) && !orgAdmins.contains(emailId))
					{
						if(isPublicUser())
						{
							return false;
						}
						String sharedUserDomain = getDomainFromEmail(emailId);
						ArrayList trustedDomainsList = ZAOrgAccessRestrictUtil.getTrustedDomainsForEmail(zsoid);
						if(trustedDomainsList != null && trustedDomainsList.contains(sharedUserDomain))
						{
							return true;
						}
						return false;
					}
					else
					{
						return true;
					}
				}
				else
				{
					// When email views are disabled for the org, every address is refused, the
					// owner's included.
					return false;
				}
			}
        }
		else
        {
			logger.log(Level.FINE, "checkIfTrustedDomainForEmail returns unset zsoid ");
        }
		return true;
	}
	
	

	public static String getDomainFromEmail(String emailId) throws Exception{
		try{
			int atRateIndex = emailId.lastIndexOf("@");
			return emailId.substring(atRateIndex+1);
		}
		catch(Exception e){
			logger.log(Level.SEVERE, "Exception in getDomainFromEmail - ", e);
			throw new ZDBException(SHARE_INVALID_EMAIL_ADDRESS, new Object[]{emailId}, null);
		}
	}
	
	/**
	 * Checks whether this feature is enabled or not based on all_users_enabled and zoho_users_enabled. all_users_enabled overrides zoho_users_enabled
	 */
	public static boolean isSecurityControlFeatureEnable(ZDBRequest req) throws Exception
	{
		return isSecurityControlFeatureEnable(req.getEmailId());
	}
	
	public static boolean isSecurityControlFeatureEnable(String emailId) throws Exception
	{
		// Both settings default to "true" when absent and must equal lower-case "true" exactly.
		// The all-users flag enables the controls for everyone, whatever the other flag says.
		boolean isEnabledForZCorp = ZDBGlobalSettings.get("za.securitycontrols.zohocorp.enabled", "true").equals("true");
		boolean isEnabledForAll = ZDBGlobalSettings.get("za.securitycontrols.enabled", "true").equals("true");
		if(isEnabledForAll || (isEnabledForZCorp && ZDBSecurityProvider.isZohoCorpUser(emailId)))
		{
			return true;
		}
		return false;
	}
	
	
	public static boolean isValidIntegRequest(ZDBRequest req)throws Exception{
	// Integration mode requires both RSCONFIG and FS. Without them this method returns false.
	boolean integrationMode = req.getParameter("RSCONFIG") != null && req.getParameter("FS")!=null;
		if(integrationMode){
			String serviceName = req.getParam("FS");
			if(serviceName==null)return false;	
			// An FS value with no configured key rejects the request.
			if(!SECRET_KEY.containsKey(serviceName)){
				return false;
			}	
			String secretKey = SECRET_KEY.get(serviceName);
			long curTime=System.currentTimeMillis();
			String det[]=getRSConfigDet(secretKey, req.getRequiredParam("RSCONFIG"), curTime, req.getBooleanParam("NEW_ENCRYPTION", false));
			// The request is accepted only when the decoded RSCONFIG yields more than two parts.
			if(det.length>2){
					return true;
			}
			return false;
			}
		return integrationMode;
	}
	
	public static boolean isSnapshotOwner(ZDBRequest req, Long dfsID, Long dbId) throws Exception{
		Long zuid = req.getZUID();
		Long zsoid = ZDBServiceOrgAPI.getZsoidFromDbid(dbId);
		String dfsKey = "SNAPSHOT_ALL_DFSKEY_"+dbId+"_"+zuid;
		String dfsIDs = dfsID.toString();
		boolean checkViewPerm = ZDBGlobalSettings.isNewImplmn(zuid, "za.checksharedcase.snapshotownerperm");
		Set<String> dfsEntries = ZRSCardSnapshotUtil.getGenereatedDFSForUserInDB(zuid, dbId, zsoid.toString(), dfsKey);
		boolean isSnapshotOwner = false;
		for(Object dfsEntry : dfsEntries.toArray()){
			if(dfsEntry.toString().contains(dfsIDs)){
				isSnapshotOwner = true;
				String viewId;
				if(checkViewPerm) {
					// Each entry is read as colon-separated text with the view id in the second
					// field. The view check runs only when the per-user setting is on.
					viewId = dfsEntry.toString().split(":")[1];
					if (!isOperationAllowed(Long.parseLong(viewId), req, "CANREAD")) {
						isSnapshotOwner = false;
					}
				}
				// Only the first entry containing the id is considered.
				break;
			}
		}
		
		return isSnapshotOwner;
	}
	public static boolean canRedirectDomainRequest(ZDBRequest req) throws Exception
	{
		boolean canRedirect =true;
		ZADomainMap dm = req.getDomainMap();
		String domainList = ZDBGlobalSettings.get("nicerurl.redirect.enabled.sso.domains","");
		// Only custom domains using SSO are restricted, and such a domain must appear in the
		// configured list. With the default empty setting, every custom SSO domain is refused.
		if(dm.isCustomDomain() && dm.isSSO())
		{	
			// Only the whole string is trimmed and entries are matched exactly. "a.com, b.com"
			// yields " b.com", which never matches "b.com".
			domainList = domainList.trim();
			String  split[]=domainList.split(",");
			List<String> al = Arrays.asList(split);
			if(!al.contains(dm.getDomainName()))
				return false;
		}
		return canRedirect;
	}

}
