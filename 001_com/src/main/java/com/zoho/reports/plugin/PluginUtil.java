/*
 * Helpers for the plugin trial: reading plugin rows, replacing the trial task schedule, writing a
 * user's trial status, mailing reminders and extending a trial. The schedule and status updates
 * each run in a new transaction and log and swallow their failures. sendTrialMail instead passes
 * exceptions to its caller. PluginTasks calls the schedule update, then the status update, then
 * the mail for each stage.
 */
package com.zoho.reports.plugin;

import com.adventnet.iam.User;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.util.ZDBMailUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.adventnet.zoho.payments.ZDBPaymentUtil;
import com.adventnet.zoho.payments.ZDBStoreActions;
import com.adventnet.zoho.payments.ZDBTrialUser;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PluginUtil
{
	
	private static final Logger LOGGER = Logger.getLogger(PluginUtil.class.getName());
    /**
     * Runs the named query getPluginDetails for one connection id, using an adapter scoped by the
     * same id, and returns only the first row.
     */
    public static Object[] getPluginData(long CONNDBINFOID) throws Exception
    {
        String sql = SQLQueryAPI.getSQLString("getPluginDetails",new Object[][]{{"CONNDBINFOID", CONNDBINFOID}});
        return SQLQueryAPI.getFirstResultAsArray(sql,new RptSQLAdapter(CONNDBINFOID));
    }

    /**
     * The schedule is keyed by the user id as a string. Existing entries are always deleted first,
     * and a new one at scheduleTime is added only when deleteSch is false.
     */
    public static void updatePluginTrialMailSchedule(Long zuId, Long scheduleTime, boolean deleteSch ) {
        LOGGER.log(Level.INFO,"#snowPlugin- updatePluginTrialMailSchedule triggered for ZUID:{0}",new Object[]{zuId});
        try {
            Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
            // The domain thread-local is set only for a real service org id other than -9753.
            // Otherwise the thread's current domain is left unchanged.
            if (zsoId != null && zsoId != -9753) {
                APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(zsoId.toString());
            }
            ZDBPackageAccessUtil.InvokeInsideTransaction iit = callBackData -> {
    		// The delete and the new definition run in the same callback passed to
    		// invokeInNewTransaction.
    		ZDBSchedulerUtil.updateSchedule(zuId.toString(), "java.lang.String","none", PluginConstants.PLUGIN_TASK_DETAILS, true,null,zuId,null,true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);//deleting all tasks schedule before defining new 
            if (!deleteSch) {
    		HashMap<String, String[]> addtnlParamsMap = new HashMap<>();
    		 // The task gets the user id as an extra parameter, declared with the type name
    		 // java.lang.Long.
    		 addtnlParamsMap.put("ZUID", new String[]{String.valueOf(zuId), "java.lang.Long"});
    		 ZDBSchedulerUtil.updateScheduleWithAddtnlParams(zuId.toString(), "java.lang.String", ZDBTrialUser.getSchedulerExpTimeStr(scheduleTime),
		        		PluginConstants.PLUGIN_TASK_DETAILS,true, null,addtnlParamsMap, false,  null,ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME); //defining new schedule
		        	}
				return true;
    		
                };
                ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
           
        } catch (Exception e) {
            // The failure is logged at INFO without the exception, and the caller is not told.
            LOGGER.log(Level.INFO,"#snowPlugin-Updating schedule for plugin failed- User zuId:{0}",zuId);
        }
    }

    /**
     * Writes the status and end date through the ZDBUpdateTrialUserStatus query in a new
     * transaction, on the adapter for the user's service org.
     */
    public static void updateUserTrialStatus(Long zuId, int status, Long trialEndDate) {
        LOGGER.log(Level.INFO,"#snowPlugin- PluginUtil.updateUserTrialStatus triggered for ZUID:{0}",new java.lang.Object[]{zuId});
        try {
        	ZDBPackageAccessUtil.InvokeInsideTransaction iit = callBackData -> {
            Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
            String userTrialPlan = SQLQueryAPI.getSQLString("ZDBUpdateTrialUserStatus",
                    new Object[][]{{"ZUID",zuId},{"STATUS",status},{"TRIAL_END_DATE",trialEndDate}});
            // If the user has no service org id, toString throws here and the catch below logs it.
            SQLQueryAPI.executeUpdate(userTrialPlan,new RptSQLAdapter(zsoId.toString()));
			return true;
            };
            ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
        } catch (Exception e) {
            LOGGER.log(Level.INFO,"#snowPlugin-Failed to update Trial Status- zuid:{0},status:{1},trialEndDate:{2}",new Object[]{zuId,status,trialEndDate});
        }
    }

    /**
     * The mail keys are built as plugin.store.<messageKey>.subject and .message. For example,
     * messageKey "trialremainder" with remaindays 3 reads plugin.store.trialremainder.subject with
     * 3 as its argument. The body also receives the payments link and the demo link.
     */
    public static void sendTrialMail(Long zuid, ZDBRequest req,String messageKey,int remaindays) throws Exception
    {
    	LOGGER.log(Level.INFO,"#snowPlugin- Send Trial Expiry notification mail triggered");

        User user = ZDBZIDUtil.getIamUser(zuid);
        ZDBDomainMap dm =  ZDBDomainAPI.getDomainMapFromZAID(user.getZaid()) ;
		// The payments link is the domain's INSTANCE value followed by a fixed navigation path.
		String paymentsUrl = dm.domainMap.get("INSTANCE") + "/nav_to.do?uri=%2Fx_manen_analytics_payment.do";
        String subject = dm.getMailContent(req, "plugin.store." + messageKey + ".subject", remaindays);
        String message = dm.getMailContent(req, "plugin.store." + messageKey + ".message", remaindays,paymentsUrl,I18NAPI.get(req).g("zrpt.plugin.snow.demo.link"));
        String toAddress = user.getPrimaryEmail();
        String eMailSuffix = dm.getEMailSuffix(req);
        String fromAddress, replyTo;
        // The from and reply-to addresses are both the global setting plugin.store.email.
        fromAddress = replyTo = ZDBGlobalSettings.get("plugin.store.email");
        Long zsoid = ZDBServiceOrgAPI.getIfZsoIdExist(zuid);
        ZDBMailUtil.send(subject, message, toAddress, replyTo, fromAddress, true, true, eMailSuffix, null, "user_generated",dm.getDomainName(),zsoid);
        LOGGER.log(Level.INFO,"#snowPlugin- Trial Expiry notification mail sent.\nZUID:{0}\nDaysRemaining:{1}",new Object[]{zuid,remaindays});
    }
    
    /**
     * Extends the trial by 15 days from the user's billing date. That date is parsed as dd MMM
     * yyyy and the result is passed on as yyyy-MM-dd.
     */
    public static void extendPluginTrial(Long zuId) {
		try {
	       String adminEmail = ZDBZIDUtil.getEmailIdFromZUID(zuId.longValue());
	       String fullName = ZDBZIDUtil.getFullName(zuId);
            // There is no live request here, so a dummy one is built from the user's own name and
            // email.
            ZDBRequest req = ZDBRequest.getDummyRequest(fullName, adminEmail, "", zuId);
           String date = ZDBPaymentAPI.getUserBillingDate(zuId, req);
           String extendedDate	= ZDBPaymentUtil.getExtendedTrialDate(date,"dd MMM yyyy",15L,"yyyy-MM-dd");
           ZDBStoreActions.extendedTrial(extendedDate, zuId,req);
	   }
		catch (Exception e) {
			LOGGER.log(Level.INFO,"#snowPlugin-Failed to extend Trial for Plugin User :{0}",e.getStackTrace());
		}
	}
}
