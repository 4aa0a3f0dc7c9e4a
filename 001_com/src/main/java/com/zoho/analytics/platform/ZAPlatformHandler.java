/*
 * Handles the platform's account-creation call for the signed-in IAM user. It first reserves the
 * user's data namespace and then marks the service as used for that user. The user id and request
 * flow from IAMUtil and the servlet request into ZDBLoginUtil, ZDBServiceOrgAPI and ZDBUserProps.
 * The per-thread context is switched to the user's service-org domain for the property updates and
 * restored afterwards. Results are returned as JSON strings with an integer code, and the other
 * platform callbacks return null.
 */
package com.zoho.analytics.platform;

import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.User;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.login.ZDBLoginUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBUserProps;
import com.zoho.db.zohoone.ZRSuite;
import com.zoho.zplatform.PlatformHandler;
import com.zoho.zplatform.SolutionException;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class ZAPlatformHandler extends PlatformHandler{

    //This handles the common platform calls

	private static Logger logger = Logger.getLogger(ZAPlatformHandler.class.getName());

	public static final String PLATFORM_HANDLER_REQUEST_URI = "/_platform_/pchandler";

	public String createAccount(final JSONObject params) throws SolutionException {
		// The user comes from the current IAM session; the params argument is not read.
		User user = IAMUtil.getCurrentUser();
		final long zuId = user.getZUID();
		final ZDBRequest req = new ZDBRequestHttpImpl(ZRSuite.getServletRequest());
		JSONObject resp = new JSONObject();
		Object threadLocal = null;
		try
		{
			// This must succeed before anything else. On failure the error is logged against the
			// request, and a 500 body is returned before any thread-local change is made.
			ZDBLoginUtil.createNameSpace(zuId,req);
		}
		catch (Exception ee)
		{
			RequestLogUtil.logException(req, new ZDBException(ZDBCommonErrorCodes.ZR_RESERVE_DATASPACE_ERROR, null, ee, zuId), true);
			try {
				resp.put("code", 500);
				resp.put("reason", "Unknown Error");
			}
			catch (Exception e) {
			}
			return resp.toString();
		}
		Long zsoId = null;
		try
		{
			// Saved before setThreadLocalForDomain so the finally block can restore the thread's
			// context, even when the catch below returns early.
			threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
			zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(Long.valueOf(zuId));
			APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(zsoId.toString());

			// Both property writes run through invokeInTransaction while the thread is bound to
			// the org's domain.
			ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction()
        	{
        		@Override
        		public boolean executeCode(Object callBackData) throws Exception
        		{
        			ZDBUserProps.updateUserProp("ZR_SERVICE_USED", "true", zuId, req);
        			// The first access time is stored as the current epoch milliseconds, in string
        			// form.
        			ZDBUserProps.updateUserProp("REPORTS_FIRST_ACCESSTIME", String.valueOf(System.currentTimeMillis()), zuId, req);
        			return true;
        		}
        	}, null);
		}
		catch (Exception e) {
			logger.log(Level.SEVERE,"Exception in ZAPlatformHandler.createAccount : ",e);
			try {
				resp.put("code", 500);
				resp.put("reason", "Unknown Error");
			}
			catch (Exception e2) {
			}
			return resp.toString();
		}
		finally
        {
        	// Any failure while restoring is swallowed, so it cannot replace the response being
        	// returned.
        	try{APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);}catch(Exception e){}
        }
		try
		{
			// Success body, e.g. {"code":200,"zsoid":12345}; here code is an int, whereas
			// ZASolutionHandler sends codes as strings.
			resp.put("code", 200);
			resp.put("zsoid", zsoId);
		}
		catch (Exception e)
		{
			//Ignored
		}
		return resp.toString();
	}

	@Override
	public String manageUser(JSONObject params) throws SolutionException {
		// Not handled here; this and the remaining callbacks return null.
		return null;
	}

	@Override
	public String publish(JSONObject params) throws SolutionException {
		return null;
	}

	@Override
	public String copyFromPartnerToSolution(JSONObject params) throws SolutionException {
		return null;
	}
	@Override
	public String getInfoFromPlatformForSolution(JSONObject params) throws SolutionException {
		return null;
	}

}
