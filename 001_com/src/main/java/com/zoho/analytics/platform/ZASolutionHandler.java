/*
 * Serves the solution platform's callbacks for creating an account and for adding or removing a
 * user in an org. createAccount reserves a namespace for the zuid and ZAID in params and resolves
 * the user's service org and ZASolution. Then, bound to that org's domain, it records service use,
 * adds the user, and refreshes the payment cache and user count. manageUser uses the same domain
 * binding to add a member on behalf of the org's SuperAdmin, or to delete one through
 * ZDBPaymentAPI. Both methods save and restore the per-thread context and answer with JSON whose
 * code is a string; the other callbacks return null or false.
 */
package com.zoho.analytics.platform;

import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.UserAPI;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.domain.DomainUtils;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.login.ZDBLoginUtil;
import com.adventnet.zoho.db.newstore.ZRStoreHandler;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.resource.ZRResource;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.adventnet.zoho.db.security.ZRDefaultOrgSpaceUtil;
import com.adventnet.zoho.payments.ZDBManageUsersUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.zoho.accounts.AccountsProto;
import com.zoho.analytics.appaccount.ZAAppAccountAPI;
import com.zoho.db.zohoone.ZRSuite;
import com.zoho.db.zohoone.ZohoSuiteHandlerUtil;
import com.zoho.zplatform.SolutionException;
import com.zoho.zplatform.SolutionHandler;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ZASolutionHandler extends SolutionHandler {

	public static final String SOLUTION_HANDLER_REQUEST_URI = "/_platform_/vshandler";
	/**
	 * Built once at class load by joining ZASolutionUtil's sub-domain name and main domain name
	 * with a dot.
	 */
	public static final String SOLUTION_ANALYTICS_SUB_DOMAIN = ZASolutionUtil.SERVICE_SUB_DOMAIN_NAME+"."+ZASolutionUtil.VERTICALCRM_MAIN_DOMAIN_NAME;
	private static Logger logger = Logger.getLogger(ZASolutionHandler.class.getName());
	
	public String createAccount(final JSONObject params) throws SolutionException{
		logger.log(Level.INFO, "ZASolutionHandler createAccount - "+params.toString());
		// This read happens before any try block, so a missing zuid makes the JSON exception
		// escape the method instead of producing a 500 body.
		final long zuId = params.getLong("zuid");
		final ZDBRequest req = new ZDBRequestHttpImpl(ZRSuite.getServletRequest());
		JSONObject resp = new JSONObject();
		Object threadLocal = null;
		try
		{
			String zaid = params.getString("ZAID");
			// ZAID is read inside the try, so a missing key is logged and answered with a 500 body
			// like any namespace failure.
			ZDBLoginUtil.createNameSpace(zuId,zaid,req);
		}
		catch (Exception ee)
		{
			logger.log(Level.SEVERE, "ZASolutionHandler createAccount - err trace ",ee);
			RequestLogUtil.logException(req, new ZDBException(ZDBCommonErrorCodes.ZR_RESERVE_DATASPACE_ERROR, null, ee, zuId), true);
			try {
				resp.put("code", "500");
				resp.put("reason", "Unknown Error");
			}
			catch (Exception e) {
			}
			logger.log(Level.INFO, "ZASolutionHandler createAccount - resp.toString() err "+resp.toString());
			return resp.toString();
		}
		// Left without an initializer so it stays effectively final for the anonymous class below.
		// It is still definitely assigned after the try, because the catch always returns.
		Long zsoId;
		try
		{
			UserAPI userAPI=IAMProxy.getInstance().getUserAPI();
			// The email is looked up before the domain switch because addUsers inside the
			// transaction needs it.
			final String email=userAPI.getPrimaryEmail(zuId).getEmailId();
			// Saved so the finally block can restore the thread's previous context on both the
			// success and failure paths.
			threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
			zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(Long.valueOf(zuId));
			ZASolution zaSolution = ZASolutionUtil.getZASolution(zsoId);
			ZASolutionUtil.setCurrentZASolution(zaSolution);
			APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(zsoId.toString());
			

			ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
        	{
        		@Override
        		public boolean executeCode(Object callBackData) throws Exception
        		{
        			ZDBUserProps.updateUserProp("ZR_SERVICE_USED", "true", zuId, req);
        			ZDBUserProps.updateUserProp("REPORTS_FIRST_ACCESSTIME", String.valueOf(System.currentTimeMillis()), zuId, req);
        			// Adds the creating user to the org resolved above. zuId is also passed as the
        			// acting user, and "-1" is passed through unchanged.
        			ZohoSuiteHandlerUtil.addUsers(new String[]{email}, new Long[]{zuId}, new Boolean[]{true}, zuId, zsoId, "-1");
        			// The same pair of refreshes that refereshUsers runs for the org admin in
        			// manageUser, applied here to the new user after the add.
        			ZRStoreHandler.updatePaymentCache(zuId);
        			ZRResource.refreshUsersCountForUser(zuId);

        			return true;
        		}
        	}, null);
		}
		catch (Exception e) {
			logger.log(Level.SEVERE,"Exception in ZAPlatformHandler.createAccount : ",e);
			try {
				resp.put("code", "500");
				resp.put("reason", "Unknown Error");
			}
			catch (Exception e2) {
			}
			return resp.toString();
		}
		finally
        {
        	// Restore failures are swallowed so they cannot override the response.
        	try{APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);}catch(Exception e){}
        }
		try
		{
			// Both values go out as strings, e.g. {"code":"200","zsoid":"12345"}.
			resp.put("code", "200");
			resp.put("zsoid", zsoId.toString());
		}
		catch (Exception e)
		{
			//Ignored
		}
		logger.log(Level.INFO, "ZASolutionHandler.createAccount resp.toString() - "+resp.toString());
		return resp.toString();
	}

	@Override
	public String manageUser(final JSONObject params) throws SolutionException {
		logger.log(Level.INFO, "ZASolutionHandler.manageUser - {0}", params.toString());
		JSONObject resp = new JSONObject();
		Object threadLocal = null;
		try
		{
			// All four keys are required; a missing key throws inside the try and the call ends
			// with a 500 body.
			final Long zuid = params.getLong("zuid");
			final long zsoid = params.getLong("zsoid");
			final String zaid = params.getString("ZAID");
			final boolean isAdd = params.getBoolean("isAdd");
			// getAdminZuid returns a Long that is unboxed here. When no SuperAdmin is found, the
			// null fails to unbox, the exception is caught below, and the call ends with code 500.
			final long orgAdminZuid = ZAAppAccountAPI.getAdminZuid(zsoid);
			UserAPI userAPI = IAMProxy.getInstance().getUserAPI();
			final String email = userAPI.getPrimaryEmail(zuid).getEmailId();
			threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
			APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(String.valueOf(zsoid));
			ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
			{
				@Override
				public boolean executeCode(Object callBackData) throws Exception
				{
					if(isAdd) {
						// The org admin, not the user being added, is passed as the acting user;
						// isAdd is true on this branch.
						ZohoSuiteHandlerUtil.addUsers(new String[]{email}, new Long[]{zuid}, new Boolean[]{isAdd}, orgAdminZuid, zsoid, "-1");
						ZDBServiceOrgAPI.addMemberToServiceOrg(zuid, zsoid, zaid);
						ZRDefaultOrgSpaceUtil.setDefaultSpaceIfNotSetBefore(zuid, zaid);
						// Refreshes the payment cache and user count for the admin, whose org has
						// just gained a member.
						refereshUsers(orgAdminZuid);
					}
					else {
						ArrayList<Long> zuIdsList = new ArrayList<>();
						ZDBManageUsersUtil.addObjElementsToList(new Long[]{zuid}, zuIdsList);
						ZDBRequest req = new ZDBRequestHttpImpl(ZRSuite.getServletRequest());
						// The first list is passed empty and zuIdsList holds only this zuid; the
						// org admin and ZAID are passed alongside.
						ZDBPaymentAPI.deleteUsers(new ArrayList<>(), zuIdsList, req, orgAdminZuid, null, zaid);
					}
					// These fields are written only after the branch above returns without
					// throwing. resp is never reassigned, so the anonymous class can capture and
					// fill it.
					resp.put("code", "200");
					resp.put("message", "success");
					return true;
				}
			}, null);

		}catch (Exception e) {
			logger.log(Level.SEVERE,"Exception in ZRZohoBundleHandler.deleteInvitation : ",e);
			try {
				// Every failure, from reading params through the transaction, gets this same
				// generic reason.
				resp.put("code", "500");
				resp.put("reason", "Unknown Error");
			}
			catch (JSONException jsonEx) {
				logger.log(Level.SEVERE,"Exception in ZRZohoBundleHandler.deleteInvitation JSONException : ");
			}
		}
		finally
        {
        	try{APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);}catch(Exception e){}
        }
		// Unlike createAccount, both the success and failure paths reach this single return.
		return resp.toString();		
	}


	@Override
	public String handleSubscriptionChange(JSONObject params) throws SolutionException {
		// Not handled here; the callbacks below return fixed null or false values.
		return null;
	}

	@Override
	public boolean isServiceAdmin(long zsoid, long zuid) throws SolutionException {
		return false;
	}

	@Override
	public List<AccountsProto.Account.AppAccount.AppAccountService.AccountMember> getAppAccountMembers() throws SolutionException {
		return null;
	}
	@Override
	public boolean checkUserExists(String email, String zaaid) throws SolutionException {
		return false;
	}

	@Override 
	public String updateMemberStatus() throws SolutionException
	{
		return null;
	}
	
	public static String getIAMServerURLForLoginScreen(String zaid, String serviceURL)
	{
		StringBuilder builder = new StringBuilder();
		// portal takes zaid as given, while serviceurl is encoded with the single-argument
		// URLEncoder.encode, which uses the platform's default charset.
		return builder.append(IAMProxy.getInstance().getClientServerURL()).append("/accounts/signin?_sh=false&hideidp=true&frame=true&servicename=").append(DomainUtils.SERVICENAME).append("&client_portal=true&portal=").append(zaid).append("&serviceurl=").append(URLEncoder.encode(serviceURL)).toString();
	}
	/**
	 * Called from manageUser's add branch inside the transaction; any exception propagates and
	 * turns that call into a 500 response.
	 */
	private void refereshUsers(long orgAdminZuid) throws Exception{
	
		ZRStoreHandler.updatePaymentCache(orgAdminZuid);
		ZRResource.refreshUsersCountForUser(orgAdminZuid);

	}

}
