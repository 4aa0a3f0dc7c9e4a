/*
 * Defines the contract each webhook source implements: reading ids and an operation code from the
 * request, validating it, and deciding whether to process it. ZRWebhookUtil.getWebhookhandler
 * picks the implementation by action name. Only getRequestBody is concrete; it reads the whole
 * servlet body once, so every hook can work from the same string.
 */
package com.zoho.reports.webhooks;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;

import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;

public abstract class ZRWebhookReqHandler {



       /**
        * Returns one of ZRWebhookUtil's ADDROW, UPDATEROW or DELETEROW codes; the HubSpot, Jira,
        * Shopify and Teamwork Desk handlers all return DELETEROW (2).
        */
       public abstract int getOperationFromReqBody(String reqBody) throws Exception;

       /** Transform the req to get respective connector module info id */
       public abstract Long getConnectorModuleInfoId(ZDBRequest req,String reqBody) throws Exception;

       /** Transform the req to get respective connectordbinfoid	 */
       public abstract Long getConnectorDBInfoId(ZDBRequest req,String reqBody) throws Exception;

       /** Validate the webhook based on its source */
       public abstract boolean validateWebhook(ZDBRequest req,String reqBody) throws Exception;

       public String getRequestBody(ZDBRequestHttpImpl req) throws Exception
       {
           InputStream stream = null;
           String resp = null;
           try
           {
               stream = req.request.getInputStream();
               // A null charset name makes IOUtils decode with the platform default charset. The
               // finally block closes the stream even when reading fails.
               resp = IOUtils.toString(stream, (String) null);
           } 
           catch(Exception ex)
           {
               throw ex;
           } 
           finally 
           {
               if(stream != null)
               {
                   stream.close();
               }
           }
           return resp;
       }

       public abstract long getModInfoIdFromReq(String reqBody,ZDBRequest request) throws Exception;

       public abstract String getValFromReq(HttpServletRequest request,String reqBody) throws Exception;

       public abstract boolean checkIfWebhookShouldBeProcessed(ZDBRequest request,HttpServletResponse response,String reqBody) throws Exception;

       
}
