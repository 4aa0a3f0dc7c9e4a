/*
 * A scheduled task that moves the current user's plugin trial through its reminder stages. Each
 * run reads the trial status and end date, reschedules the next run, writes the next status and,
 * for stages 1 and 2, mails a reminder. At stage 3 it deletes the schedule and sets status 6. Any
 * exception is logged and swallowed, so executeTask returns normally.
 */
package com.zoho.reports.plugin;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.domain.PluginDomainMap;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.payments.ZDBTrialUser;
import com.zoho.reports.connector.servicenow.SNowDBInfo;
import com.zoho.reports.connector.servicenow.SNowUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class PluginTasks extends ZRTask {
    
    private static final Logger LOGGER = Logger.getLogger(PluginTasks.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // The user comes from the task thread's security context. The internal request built from
        // it is used only to localise the mail text in sendTrialMail.
        Long zuId = ZDBSecurityAPI.getZUID();
        ZDBRequest request = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), ZDBSecurityAPI.getEmailId(), "PluginTasks", zuId);
        LOGGER.log(Level.INFO,"#snowPlugin- Trial Expiry notification schedule triggered");
        try {
            // Index 0 holds the trial end date as a Long. Index 1 holds the status, read through
            // toString so that a number and a string both parse.
            Object[] trialDetails = ZDBTrialUser.getTrailUserDetailsToUpdateUserPlanConfig(zuId);
            int trialStatus = Integer.parseInt(trialDetails[1].toString());
            Long trialEndDate = (Long)trialDetails[0];

            // A status other than 1, 2 or 3 changes no schedule and sends no mail.
            switch (trialStatus) {
                case 1:
                    //First notification mail
                	PluginUtil.updatePluginTrialMailSchedule(zuId, PluginConstants.TRIAL_SCHEDULE_2, false);
                    PluginUtil.updateUserTrialStatus(zuId,2,trialEndDate);
                    // If the mail throws, the rest of this case (domain lookup and the trialDays
                    // property) is skipped, but the schedule and status writes have already run.
                    PluginUtil.sendTrialMail(zuId,request,"trialremainder",3);
                    // The user's ZAIDs are turned into a string and resolved to a domain map,
                    // whose INSTANCE entry names the plugin's instance.
                    PluginDomainMap mp = (PluginDomainMap) ZDBDomainAPI.getDomainMapFromZAID(String.valueOf(ZDBDomainAPI.getZAIDsForZuid(zuId)));
                    String instance = (String) mp.domainMap.get("INSTANCE");
                    String sql = SQLQueryAPI.getSQLString("fetchDetailsForContacts", new Object[][] { { "INSTANCE", instance }});
                    Object[] pluginData = SQLQueryAPI.getFirstResultAsArray(sql,new RptSQLAdapter(ZDBServiceOrgAPI.getIfZsoIdExist(zuId).toString()));
                    // The second column of the contact row is the id used to load the stored
                    // connection info and its access token.
                    SNowDBInfo info = new SNowDBInfo((long)pluginData[1]);
                    // Sets trialDays to "3" on the instance, matching the 3 remaining days passed
                    // to the mail above.
                    SNowUtil.checkAndUpdate(instance, info.getAccessToken(), "prop_key", "trialDays", new JSONObject().put("prop_value", "3"));
                    LOGGER.log(Level.INFO,"#snowPlugin-Plugin Trial status changed to 2 for user:{0}",zuId);
                    break;
                case 2:
                	PluginUtil.updatePluginTrialMailSchedule(zuId, PluginConstants.TRIAL_SCHEDULE_3, false);
                    PluginUtil.updateUserTrialStatus(zuId,3,trialEndDate);
                    PluginUtil.sendTrialMail(zuId,request,"trialremainder",1);
                    LOGGER.log(Level.INFO,"#snowPlugin-Plugin Trial status changed to 3 for user:{0}",zuId);
                    break;
                case 3:
                	// The 0L time is ignored because deleteSch is true, so only the existing
                	// schedule is removed.
                	PluginUtil.updatePluginTrialMailSchedule(zuId, 0L, true);
                    PluginUtil.updateUserTrialStatus(zuId,6,trialEndDate);
                    LOGGER.log(Level.INFO,"#snowPlugin-Plugin Trial status changed to 6 for user:{0}",zuId);
                    break;
            }
        }
        catch (final Exception e) {
            LOGGER.log(Level.SEVERE,"#snowPlugin- Error Occured while sending trial expiry notification",e);
        }
    }
}
