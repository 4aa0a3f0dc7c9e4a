/*
 * Wraps the IAM app-account API for report orgs of type ZDBServiceOrgAPI.ZREPORT_ORG_TYPE under
 * DomainUtils.SERVICENAME. getAdminZuid gets the SuperAdmin role id from getRoleId and passes
 * getMemberCount's result into its member query. It then scans the members for that role.
 * getRoleId keeps role ids in the static ROLE_MAP, which every caller in the process shares.
 * isAppAccount only checks whether the app account exists.
 */
package com.zoho.analytics.appaccount;

import com.adventnet.iam.AppAccountAPI;
import com.adventnet.iam.IAMException;
import com.adventnet.iam.IAMProxy;
import com.adventnet.zoho.db.domain.DomainUtils;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.zoho.accounts.AccountsProto;
import com.zoho.accounts.AppResource;
import com.zoho.accounts.AppResourceProto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ZAAppAccountAPI {

	private static Logger logger = Logger.getLogger(ZAAppAccountAPI.class.getName());

	/**
	 * Filled only by getRoleId, and only with roles it has just created by POST.
	 */
	public static final Map<String,String> ROLE_MAP = new HashMap();

	/**
	 * Each call asks IAMProxy for the API again; no instance is held here.
	 */
	public static AppAccountAPI getAppAccountAPI() {
		return IAMProxy.getInstance().getAppAccountAPI();
	}
	 
	 /**********************************************************************************************************************************
	 * @description             - Gets the admin zuid for the org.
	 * @param     zaaid        - Report org id
	 * @return     Long 
	 * @throws Exception
	 * 
	 ***********************************************************************************************************************************/
	public static Long getAdminZuid(long zaaid) throws IAMException, Exception 
	{
		Long zuid =null;
		String adminRoleId=getRoleId("SuperAdmin");
		List<AccountsProto.Account.AppAccount.AppAccountService.AccountMember> accMem = getAppAccountAPI().getAccountMembers(ZDBServiceOrgAPI.ZREPORT_ORG_TYPE, zaaid, DomainUtils.SERVICENAME,1,1,getMemberCount(zaaid));
		for(int i=0; i< accMem.size(); i++)
		{
			AccountsProto.Account.AppAccount.AppAccountService.AccountMember am = accMem.get(i);
			zuid=Long.valueOf(am.getZid());
			// The first member whose role id matches wins: with members A (other role), B
			// (SuperAdmin) and C (SuperAdmin), B's zid is returned. zuid is overwritten for each
			// member but is returned only on a match.
			if(adminRoleId.equals(am.getZarid())) 
			{
				return zuid;
			}
		}
		// Reached when no member carries the SuperAdmin role, including when the member list is
		// empty.
		return null;
	}/**********************************************************************************************************************************
    * @description             - Gets the member count
    * @param     zaaid        -zaaid 
    * @return     int 
    * 
    ***********************************************************************************************************************************/
	public static int getMemberCount(Long zaaid) {
		try {
			// The long count from the API is narrowed to int by the cast.
			return (int)getAppAccountAPI().getAccountMemeberCount(ZDBServiceOrgAPI.ZREPORT_ORG_TYPE, zaaid, DomainUtils.SERVICENAME,-1);
		} catch (Exception e) {
		logger.log(Level.SEVERE,"Error occurred while fetching  app account member count. Exception : ",e);
		}
		// -1 is returned after any exception, which is logged and not rethrown.
		return -1;
	}
	/**********************************************************************************************************************************
    * @description             - Gets the roleid for the role
    * @param     roleName        -Role name
    * @return     String
    * @throws Exception 
    *
    ***********************************************************************************************************************************/
	public static String getRoleId(String roleName) throws Exception 
	{
		// Once the map holds any entry, every lookup is answered from the map alone without
		// calling AppResource, and a role name that is not in the map yields null.
		if(!ROLE_MAP.isEmpty())
		{
			return ROLE_MAP.get(roleName);
		}
		// A null result from this GET is treated as an unregistered role, so the role is created
		// by POST and then read back.
		AppResourceProto.App.Role role = AppResource.getRoleURI(DomainUtils.SERVICENAME, roleName).GET();
		if(role == null)
		{
			role=AppResource.getRoleURI(DomainUtils.SERVICENAME).POST(AppResourceProto.App.Role.newBuilder().setRoleName(roleName).build()).GET();
			if(role != null) {
				ROLE_MAP.put(roleName, role.getZarid());
				return role.getZarid();
			}
			logger.log(Level.SEVERE, "Role null after generating new role");
			return null;
		}
		logger.log(Level.INFO, "Role not null");
		// A role found by the first GET is returned without being added to ROLE_MAP, so the next
		// call repeats the GET.
		return role.getZarid();
	}
	
	    /**************************************************************************************************************************
		  * @description     - Check if it is an App Account currently.
		  * @param           - zaaid App Account ID
		  * @return          - Boolean
		 ** @throws IAMException 
		  * 
		 ***********************************************************************************************************************************/

		public static boolean isAppAccount(Long zaaid) throws IAMException
		{
			// Existence alone decides the answer; no field of the account is examined.
			AccountsProto.Account.AppAccount appAccount = getAppAccountAPI().getAppAccount(ZDBServiceOrgAPI.ZREPORT_ORG_TYPE, zaaid);
			if ( appAccount != null ){
				return Boolean.TRUE;
			}
			return Boolean.FALSE;
		}
}
