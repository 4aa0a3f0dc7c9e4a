/*
 * Handles Teamwork Desk webhooks, with the operation DELETEROW for every request. The CONNDBINFOID
 * request parameter identifies the connector DB, and together with the X-Desk-Event header it
 * resolves the module through ZRTWDeskUtil.getWebhookModId. Validation recomputes a hex
 * HMAC-SHA256 of the body and compares it to the X-Desk-Signature header. The body-based module
 * id, value and process-check hooks return the fixed values -1, an empty string and true.
 */
package com.zoho.reports.webhooks;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.twdesk.ZRTWDeskUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Hex;

public class ZRTWDeskWebhookHandler extends ZRWebhookReqHandler{


    private static final Logger LOGGER = Logger.getLogger(ZRTWDeskWebhookHandler.class.getName());

    @Override
    public int getOperationFromReqBody(String reqBody) throws Exception 
    {
        return ZRWebhookUtil.DELETEROW;
    }

    @Override
    public Long getConnectorModuleInfoId(ZDBRequest req,String reqBody) throws Exception
    {
        String hookIdentified = req.getHeader("X-Desk-Event");


        long connDBInfoId = req.getRequiredLongParam("CONNDBINFOID");
        
        LOGGER.log(Level.INFO, "Teamwork Desk::Received  webhook for ConnectorDBInfoId :: {0} for Event :: {1} ", new Object[]{connDBInfoId, hookIdentified});

        return ZRTWDeskUtil.getWebhookModId(hookIdentified, connDBInfoId);
    }

    @Override
    public Long getConnectorDBInfoId(ZDBRequest req,String reqBody) throws Exception
    {
        long connectorDBInfoId = req.getRequiredLongParam("CONNDBINFOID");
        return connectorDBInfoId;
    }

    /** Computes the HMAC-SHA256 of the body, keyed with the connector DB info id, and compares it with the X-Desk-Signature header. */
    @Override
    public boolean validateWebhook(ZDBRequest req,String reqBody) throws Exception
    {
        try
        {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
    
            // The key is the decimal text of the connector DB id; for example, id 1234 gives the
            // UTF-8 bytes of "1234". The body is also UTF-8 encoded.
            String secretKey = Long.toString(this.getConnectorDBInfoId(req,reqBody));
            
            SecretKeySpec secret_key = new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA256");
            sha256_HMAC.init(secret_key);
    
            String code = Hex.encodeHexString(sha256_HMAC.doFinal(reqBody.getBytes("UTF-8")));

            String header = req.getHeader("X-Desk-Signature");
    
            // Unlike the Shopify handler, a mismatch or a missing header returns false rather than
            // throwing.
            return code.equals(header);
        }
        catch(Exception ex)
        {
            // Checked failures from the Mac lookup, key setup or encoding are wrapped as
            // RuntimeException, so callers receive them unchecked.
            throw new RuntimeException(ex);
        }
    }

    @Override
    public long getModInfoIdFromReq(String reqBody, ZDBRequest request) throws Exception 
    {
        return -1;
    }

    @Override
    public String getValFromReq(HttpServletRequest request, String reqBody) throws Exception 
    {
       return "";
    }

    @Override
    public boolean checkIfWebhookShouldBeProcessed(ZDBRequest request, HttpServletResponse response, String reqBody) throws Exception 
    {
        return true;
    }
    
}
