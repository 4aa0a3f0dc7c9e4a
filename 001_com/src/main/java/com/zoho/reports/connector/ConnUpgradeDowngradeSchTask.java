/*
 * Works through the connector upgrade/downgrade messages stored for the current user and applies
 * each pending one inside a transaction. Each message row carries an id, an encoded compressed
 * connector list, a status and a creation time. Pending messages are decoded into ConnectorPricing
 * entries whose process methods fill shared delete and restore lists, which ConnectorUtil then
 * applies in one call. Rows already marked 1 or 2 are skipped but decide whether the task's
 * schedule is deleted. The message list is re-read after each pass, for at most ten passes.
 */
package com.zoho.reports.connector;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBMailUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zoho.reports.framework.conversion.EscapeUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConnUpgradeDowngradeSchTask extends ZRTask {
    
    private static final Logger LOGGER = Logger.getLogger(ConnUpgradeDowngradeSchTask.class.getName());
    
    @Override
    public void executeTask(TaskContext taskContext) throws Exception
    {
        String emailId = ZDBSecurityAPI.getEmailId();
        Long zuId = ZDBSecurityAPI.getZUID();
        // The internal request carries the identity of the user the task runs as, and each pricing
        // entry and utility call below reuses it.
        ZDBRequest req = new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(), emailId, "ConnUpgradeDowngradeSchTask" , zuId);
        // Starts true, so with no rows in status 1 or 2 the schedule is deleted after the pass;
        // otherwise the last such row seen sets it.
        boolean removeSch = true;
        // Each row is read positionally: index 0 is the message id, 2 the encoded list, 3 the
        // status and 4 the creation time.
        ArrayList<Object[]> msgs = ConnectorUtil.getConnUpgradeDowngradeMsg(zuId);
        int count = 0;
        do
        {
            for(Object[] msgInfo : msgs)
            {
                Long id = (Long) msgInfo[0];
                int status = (int) msgInfo[3];
                long createdTime = (long) msgInfo[4];

                String encodedStr = (String) msgInfo[2];
                LOGGER.log(Level.INFO,"ConnUpgradeDowngradeSchTask - ZUID : "+zuId+" - STATUS :"+status+" - CREATEDTIME :"+createdTime);
                // A row in status 1 keeps the schedule alive and is not processed again in this
                // pass.
                if(status == 1)
                {
                    removeSch = false;
                    continue;
                }
                else if(status == 2)
                {
                    removeSch = true;
                    continue;
                }
                ZDBPackageAccessUtil.invokeInTransaction( new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                    public boolean executeCode(Object callBackData) throws Exception {
                        try
                        {
                            // Marks the message as status 1 before any decoding, so a later read
                            // of the rows sees it as taken.
                            ConnectorUtil.updateConnUpgradeDowngradeMsg(id, 1);
                            byte[] connListStr = (byte[]) ZDBGeneralUtil.base64StringToObject(encodedStr);
                            String decodeStr = "";
                            
                            ArrayList<ConnectorPricing> connList = new ArrayList<ConnectorPricing>();
                            // Reads the system property conn.pric.new.starttime, whose second
                            // column holds a time in the same units as the message's creation
                            // time.
                            String sql              = SQLQueryAPI.getSQLString("ZDBAdminPropGetQuerySpecific", null, new String[][] { { "KEY", "PROPKEY" }, { "TABLE", "ZDBSysProp" }, { "VALUE", "PROPVALUE" }, {"GETKEY","conn.pric.new.starttime"} });
                            Object[] data = SQLQueryAPI.getFirstResultAsArray(sql, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
                            // Chooses the decoding by age: with no property row, or a creation
                            // time at or after the stored value, the decompressed text is
                            // deserialized as a base64 object; older messages are parsed as a JSON
                            // list.
                            if(data == null || createdTime >= Long.valueOf((String) data[1]))
                            {
                                decodeStr = ConnectorPricing.decompress(connListStr);
                                connList = (ArrayList<ConnectorPricing>) ZDBGeneralUtil.base64StringToObject(decodeStr);
                            } else {
                                Type listType = new TypeToken<List<ConnectorPricing>>() {}.getType();
                                connList = new Gson().fromJson(ConnectorPricing.decompress(connListStr), listType);
                            }
                            LOGGER.log(Level.INFO,"ConnUpgradeDowngradeSchTask - ZUID : "+zuId+" - STATUS :"+status+" - CREATEDTIME :"+createdTime + " - CONNECTORLIST : "+connList);
                            // Both lists are shared by every entry in the message, so all changes
                            // are applied together once the loop ends.
                            ArrayList<ConnectorUtil.ConnDetsHolder> delConnDets = new ArrayList<>();
                            ArrayList<ConnectorUtil.ConnDetsHolder> restoredConnDets = new ArrayList<>();
                            for(ConnectorPricing conn : connList)
                            {
                                conn.setReq(req);
                                // Add-on entries take the existing or the incoming path, as
                                // toProcessExisting decides; all other entries are handled as
                                // paid-plan connectors.
                                if (conn.isAddon()) {
                                    if(conn.toProcessExisting()) {
                                        conn.processExistingAddons(delConnDets, restoredConnDets);
                                    } else {
                                        conn.processIncomingAddons(delConnDets, restoredConnDets);
                                    }
                                } else {
                                    conn.processPaidPlanConnectors(delConnDets, restoredConnDets);
                                }
                                    
                                String profileId = conn.getProfileId() == null ? "" : conn.getProfileId();
                                LOGGER.log(Level.INFO,conn.toString());
                            }
                            // The message is deleted only after its collected changes are applied,
                            // so a failure here leaves the row in place.
                            ConnectorUtil.handleConnUpgradeNDowngrade(zuId, req, delConnDets, restoredConnDets);
                            ConnectorUtil.deleteConnUpgradeDowngradeMsg(zuId, id);
                            LOGGER.log(Level.INFO,"ConnUpgradeDowngradeSchTask restoredConnDets - ZUID : "+zuId + "is RestoredconnDets Empty:: " + restoredConnDets.isEmpty());
                            // Query tables are activated only when at least one connector was
                            // restored.
                            if(!restoredConnDets.isEmpty())
                            {
                                ZDBPaymentAPI.activateAllQueryTables(zuId);
                            }
                            return true;
                        }catch(Exception ex) {
                            LOGGER.log(Level.INFO,"ConnUpgradeDowngradeSchTask Exception - ZUID : "+zuId+" - STATUS :"+status);
                            // The stack trace goes to the request log only when the setting
                            // conn.pric.logging is "true", which is its default.
                            if(ZDBGlobalSettings.get("conn.pric.logging", "true").equals("true")) 
                            {
                                StringWriter sw = new StringWriter();
                                PrintWriter pw = new PrintWriter(sw);
                                ex.printStackTrace(pw);

                                RequestLogUtil.addToAddtnlLogParams(req, "ConnUpgradeDowngradeSchTask Exception - ZUID : "+zuId+" - STATUS :"+status+"Trace: \n"+sw.toString());
                                RequestLogUtil.logException(req, new ZDBException(ConnectorErrorCodes.CONN_PRIC_ERROR_LOG), true);
                                LOGGER.log(Level.INFO,"ConnUpgradeDowngradeSchTask Exception - ZUID : "+zuId+" - STATUS :"+status+"Trace: \n");
                                ex.printStackTrace();
                            }
                            // Marks the message as failed, so later passes skip it and let the
                            // schedule be removed.
                            ConnectorUtil.updateConnUpgradeDowngradeMsg(id, 2);
                            ZDBDomainMap defDm =ZDBDomainAPI.getDefaultInst(req);
                            String supportMailId = ZDBUtil.getFromEmailIdforSysGenMails(defDm, req);
                            StringBuilder msg = new StringBuilder();
                            // Builds an HTML table for the failure mail; user-supplied values are
                            // escaped before they are added.
                            msg.append("<table border='1'><tr><th>ZUID</th><th>Id</th><th>Time</th><th>E-Mail Id</th><th>Stored Information</th><th>Server IP</th></tr>");
                            msg.append("<td>").append(zuId).append("</td>");
                            msg.append("<td>").append(id).append("</td>");
                            msg.append("<td>").append(ConnectorUtil.getTimeInStr(createdTime)).append("</td>"); 
                            msg.append("<td>").append(EscapeUtil.escSplCharsAsHTML(emailId)).append("</td>"); 

                            byte[] connListStr = (byte[]) ZDBGeneralUtil.base64StringToObject(encodedStr);
                            // Decodes the stored list once more so its contents can be shown in
                            // the mail.
                            ArrayList<ConnectorPricing> list = (ArrayList<ConnectorPricing>) ZDBGeneralUtil.base64StringToObject(ConnectorPricing.decompress(connListStr));
                            msg.append("<td>").append(EscapeUtil.escSplCharsAsHTML(list)).append("</td>"); 
                            String ip = ZDBGeneralUtil.hostAddr + "_ " + ZDBGeneralUtil.hostInstanceName;
                            msg.append("<td>").append(EscapeUtil.escSplCharsAsHTML(ip)).append("</td>"); 
                            LOGGER.log(Level.INFO, msg.toString());

                            // The mail is sent only when isNewImplmn returns false for this user
                            // and key.
                            if(!ZDBGlobalSettings.isNewImplmn(zuId, "is.connupdown.fail.mail.tosend"))
                            {
                                ZDBMailUtil.send("Connector Upgrade/Downgrade Failure",msg.toString(),defDm.getIntegAuditMailId(req), 
                                supportMailId,supportMailId, true,false,"","system_generated",null,null);
                            }
                            // Rethrows after the mail, so the failure reaches the caller of
                            // invokeInTransaction.
                            throw ex;
                        }
                    }
                },null,6000);
            }
            
            // Checked once per pass, after all rows are visited, using the flag as the last
            // skipped row left it.
            if(removeSch) {
                ZDBSchedulerUtil.deleteSchedule(taskContext.getInstanceId());
            }
            // Example: if rows remain after every pass, count reaches 10 and the loop stops after
            // the tenth pass.
            count++;
            msgs = ConnectorUtil.getConnUpgradeDowngradeMsg(zuId);
        }while(!msgs.isEmpty() && count < 10);
    }
}
