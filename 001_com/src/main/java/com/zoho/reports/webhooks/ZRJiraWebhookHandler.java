/*
 * Handles Jira deletion webhooks. The connector DB id comes from the CONNDBINFOID request
 * parameter. The body's webhookEvent field picks the module, Issues or Worklogs, and from it the
 * running module id and the deleted record id are extracted. The operation is 2 for every body,
 * matching ZRWebhookUtil.DELETEROW. Validation and the process check both return true
 * unconditionally.
 */
package com.zoho.reports.webhooks;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.jira.JIRAConnUtil;
import com.zoho.reports.connector.jira.JIRADBInfo;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ZRJiraWebhookHandler extends ZRWebhookReqHandler{

    @Override
    public int getOperationFromReqBody(String reqBody) throws Exception{
        return 2;
    }

    /**
     * Builds the connection's JIRADBInfo, looks the event's module name up in its running modules
     * and returns element 0. If that module is not running, the lookup yields null and reading
     * mod[0] throws NullPointerException.
     */
    @Override
    public long getModInfoIdFromReq(String reqBody, ZDBRequest request) throws Exception{
        long connDbInfoId = getConnectorDBInfoId(request, reqBody);
        JIRADBInfo jiradbInfo = new JIRADBInfo(connDbInfoId, request);
        HashMap<String,Object[]> modMap = jiradbInfo.getRunningModsMap();
        Object[] mod = modMap.get(getModStringFromReqBody(reqBody));
        return (long) mod[0];    
    }

    @Override
    public String getValFromReq(HttpServletRequest request, String reqBody) throws Exception{
        // Example: a jira:issue_deleted body maps to Issues, so the result is the id field of its
        // issue object, turned into a String.
        String msg;
        switch(getModStringFromReqBody(reqBody)){
            case "Issues":
                msg =  String.valueOf(JIRAConnUtil.getFieldFromJO(JIRAConnUtil.getFieldFromJO(reqBody, "issue"), "id"));
                break;
            case "Worklogs"   :
                msg =  String.valueOf(JIRAConnUtil.getFieldFromJO(JIRAConnUtil.getFieldFromJO(reqBody, "worklog"), "id"));
                break;
            default :   throw new Exception("Unable to get msg from webhook response");
        }
        return msg;
    }

    @Override
    public boolean checkIfWebhookShouldBeProcessed(ZDBRequest req, HttpServletResponse response, String reqBody) throws Exception{
        return true;
    }

    private String getModStringFromReqBody(String reqBody) throws Exception{
        String eventName = (String) JIRAConnUtil.getFieldFromJO(reqBody, "webhookEvent");
        switch(eventName){
            case "jira:issue_deleted"   : return "Issues";
            case "worklog_deleted"      : return "Worklogs";
            default     : throw new Exception("Unknown module for jira webhook");
        }
    }

    @Override
    public Long getConnectorModuleInfoId(ZDBRequest req,String response) throws Exception{
        return getModInfoIdFromReq(response, req);
    }

    @Override
    public Long getConnectorDBInfoId(ZDBRequest req,String response) throws Exception{
        // Long.parseLong throws NumberFormatException when the parameter is absent or not numeric.
        return Long.parseLong(req.getParameter(WebhookConstants.WEBHOOK_CONN_DBINFO_PARAM));
    }

    @Override
    public boolean validateWebhook(ZDBRequest req,String response) throws Exception{
        return true;
    }
}
