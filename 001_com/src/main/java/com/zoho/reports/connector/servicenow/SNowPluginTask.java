/*
 * Runs once as a scheduled task to set up a plugin workspace from the task inputs. It makes sure
 * the account admin has a trial plan and posts the instance, credentials, user details and
 * selected columns to the plugin CREATE endpoint. On a 200 reply, one new-transaction callback
 * links the new workspace and connector to the user's account and domain, stores plugin details
 * and adds a logout URL property. Progress is reported to the instance as 40, 60, 80, 90 and then
 * 100, or as 0 with status 3 on failure. The finally block then removes the task's own schedule.
 */
package com.zoho.reports.connector.servicenow;

import com.adventnet.iam.IAMUtil;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.payments.ZDBPaymentCache;
import com.adventnet.zoho.payments.ZDBPaymentUtil;
import com.adventnet.zoho.payments.ZDBStoreActions;
import com.adventnet.zoho.payments.ZDBTrialUser;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.plugin.PluginActions;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.json.JSONObject;

public class SNowPluginTask extends ZRTask {
    private static final Logger LOGGER = Logger.getLogger(SNowPluginTask.class.getName());

    public SNowPluginTask() {
    }

    @Override
    public void executeTask(TaskContext taskContext) throws Exception {
        // Inputs read here: INSTANCE_URL, USER_DATA as JSON, the encrypted ACCESS_TOKEN, the
        // client id and secret, REFRESH_TOKEN, CURRENT_TOKEN and ZUID.
        HashMap<String, String> varValMap = taskContext.getZRDefTaskInputsVarValMap();
        String instance = varValMap.get("INSTANCE_URL");
        JSONObject userJsonData = new JSONObject(varValMap.get("USER_DATA"));
        // The decrypted token authorises the progress calls made outside the callback; the value
        // sent as TOKEN below is the raw input.
        String access_token = EARUtil.decrypt(varValMap.get("ACCESS_TOKEN"));
        LOGGER.log(Level.INFO, "#snowPlugin- One time schedule for initial integration started");
        // Cleared by a non-200 reply or by any exception; the finally block reads it to choose the
        // closing progress and status update.
        boolean isIntegrated = true;
        try {
            // Get zaId for the current user.
            String zaId = IAMUtil.getCurrentUser().getZaid();

            // Give auto trial if needed
            ZDBDomainMap dm = ZDBDomainAPI.getDomainMapFromZAID(zaId);
            Long adminZUID = dm.getDMAdminZuId();
            // A trial plan is granted only when the admin is not already a trial user.
            if (!ZDBTrialUser.isTrialUser(adminZUID)) {
                long targetPlanId = ZDBPaymentCache.getPlanId(18);
                long trialPlanId = ZDBPaymentCache.getTrialPlanId(targetPlanId);
                ZDBStoreActions.trialPlanForUser(adminZUID, trialPlanId, ZDBPaymentUtil.getDummyRequest(), true);
                LOGGER.log(Level.INFO, "#snowPlugin- Trial set for plugin user. ZUID:{0}", new Object[]{adminZUID});
            }
            // Get account zsoid for creating workspace
            Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(adminZUID);
            // The thread-local domain switches to the org id only when one exists and is not
            // -9753.
            if (zsoId != null && zsoId.longValue() != -9753L) {
                APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(zsoId.toString());
            }
            String domainID = null;
            if (dm != null) {
                domainID = dm.getDomainId().toString();
            }
            SNowUtil.checkAndUpdate(instance, access_token, "prop_key", "progress", new JSONObject().put("prop_value", "40"));
            PostMethod post = new PostMethod(PluginActions.getPluginDomainURL(zaId) + "/pluginapi/connector/servicenow/CREATE");

            post.addParameter("CLIENTSECRET", varValMap.get("CLIENT_SECRET"));
            post.addParameter("DATABASEDESC", "ServiceNow Plugin Integration");
            post.addParameter("CLIENTID", varValMap.get("CLIENT_ID"));
            post.addParameter("AUTH_MODE", "OAuth 2.0");
            post.addParameter("CLEANUPMONTHS", "24");
            post.addParameter("SCHTIMEZONE", userJsonData.getString("timeZone"));
            // The workspace name uses the host part between '//' and '.service-now'. For example,
            // an instance whose text after '//' is abc.service-now.com gives ServiceNow
            // Analytics(abc). An instance value without '//' throws here and ends in the failure
            // path.
            post.addParameter("DATABASENAME", "ServiceNow Analytics(" + instance.split("//")[1].split(".service-now")[0] + ")");
            post.addParameter("SCHEDULETIME", "1_hours");
            post.addParameter("USERID", userJsonData.getString("userId"));
            post.addParameter("USERNAME", userJsonData.getString("name"));
            // SNowUtil.moduleVsFieldNames is sent as one JSON object string.
            post.addParameter("SELECTEDCOLS", new JSONObject(SNowUtil.moduleVsFieldNames).toString());
            post.addParameter("TIMEZONE", "Etc/GMT+12");
            post.addParameter("TOKEN", varValMap.get("ACCESS_TOKEN"));
            post.addParameter("REFRESHTOKEN", varValMap.get("REFRESH_TOKEN"));
            post.addParameter("CLIENTNAME", instance);
            post.addParameter("ACCOUNT", instance);
            post.addParameter("EMAILID", userJsonData.getString("email"));
            HttpClient client = new HttpClient();
            ConnectorUtil.setProxyForLocalDBExtConnection(client);
            // The plugin endpoint call is authorised with CURRENT_TOKEN as a bearer token, not
            // with the instance access token.
            post.addRequestHeader("Authorization", "Bearer " + varValMap.get("CURRENT_TOKEN"));
            int status = client.executeMethod(post);
            // Only status 200 counts as success; any other status logs the reply body and leads to
            // the failure branch in finally.
            if (status == 200) {

                // The reply's data object must carry dbid and conndbinfoid; if either is missing,
                // the JSON getters throw and the task fails.
                JSONObject workspace_data = (JSONObject) new JSONObject(post.getResponseBodyAsString()).get("data");
                final Long dmId = Long.parseLong(domainID);
                // Both SQL strings are built before the callback and held in final locals so that
                // the anonymous class can use them.
                final String sql1 = SQLQueryAPI.getSQLString("SetZaidForPluginViews", new Object[][]{
                        {"ZAID", Long.parseLong(IAMUtil.getCurrentUser().getZaid())},
                        {"DBID", workspace_data.getLong("dbid")}
                });
                final String sql2 = SQLQueryAPI.getSQLString("SetDomainIDForPluginConnector", new Object[][]{
                        {"DOMAINID", dmId},
                        {"DBID", workspace_data.getLong("dbid")}
                });
                // The zaid and domain updates, the plugin details and the logout property are all
                // written inside this one invokeInNewTransaction callback.
                ZDBPackageAccessUtil.invokeInNewTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                    @Override
                    public boolean executeCode(Object callBackData) throws Exception {
                        SQLQueryAPI.executeUpdate(sql1, new RptSQLAdapter(zsoId.toString()));
                        // Loads the connection just created by the CREATE call; its own access
                        // token, not the task's token, authorises the 60 and 80 progress updates.
                        SNowDBInfo info = new SNowDBInfo(Long.parseLong(workspace_data.getString("conndbinfoid")));
                        String new_access_token = info.getAccessToken();
                        SNowUtil.checkAndUpdate(instance, new_access_token, "prop_key", "progress", new JSONObject().put("prop_value", "60"));
                        SQLQueryAPI.executeUpdate(sql2, new RptSQLAdapter(zsoId.toString()));
                        SNowUtil.checkAndUpdate(instance, new_access_token, "prop_key", "progress", new JSONObject().put("prop_value", "80"));
                        // A fresh id from the PluginDetails.PLUGINID sequence is passed to
                        // updatePluginDetails together with the connection info.
                        long pluginId = ZDBMetaDataUtil.getNextSeqGenValue("PluginDetails.PLUGINID");
                        SNowUtil.updatePluginDetails(info, pluginId);

                        HashMap<String, String> prop = new HashMap<String, String>();
                        // The logout URL is the plugin domain URL followed by /workspace/ and the
                        // new dbid.
                        prop.put("plugin.logout.url", PluginActions.getPluginDomainURL(zaId) + "/workspace/" + workspace_data.getLong("dbid"));
                        ZDBDomainAPI.updateDomainProps(dmId, prop);
                        // Also merged into the in-memory domainMap, so the already loaded dm shows
                        // the new property without reloading.
                        dm.domainMap.putAll(prop);
                        return true;
                    }
                }, null);
                // 90 is reported only after the callback has returned.
                SNowUtil.checkAndUpdate(instance, access_token, "prop_key", "progress", new JSONObject().put("prop_value", "90"));
            } else {
                isIntegrated = false;
                LOGGER.log(Level.INFO, "#snowPlugin-PluginWorkspace creation failed. Response:{0}", new Object[]{post.getResponseBodyAsString()});
            }
        } catch (Exception e) {
            isIntegrated = false;
            LOGGER.log(Level.INFO, "#snowPlugin-ServiceNow Plugin Workspace creation failed", e);
        } finally {
            // On success, progress ends at 100; on failure, progress goes back to 0 and status is
            // set to 3.
            if (isIntegrated) {
                SNowUtil.checkAndUpdate(instance, access_token, "prop_key", "progress", new JSONObject().put("prop_value", "100"));
            } else {
                SNowUtil.checkAndUpdate(instance, access_token, "prop_key", "progress", new JSONObject().put("prop_value", "0"));
                SNowUtil.checkAndUpdate(instance, access_token, "prop_key", "status", new JSONObject().put("prop_value", "3"));
            }
            // Runs in finally, so the one-time schedule is cleared whether or not the integration
            // succeeded; the log line below reports it as removed.
            ZDBSchedulerUtil.updateSchedule(instance, "java.lang.String", "none", SNowCommonInfo.PLUGIN_SCH_DETAILS, true, null,
                    Long.parseLong(varValMap.get("ZUID")),
                    null,
                    true,
                    ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
            LOGGER.log(Level.INFO, "#snowPlugin-SNowPluginTask schedule removed");
        }
    }
}
