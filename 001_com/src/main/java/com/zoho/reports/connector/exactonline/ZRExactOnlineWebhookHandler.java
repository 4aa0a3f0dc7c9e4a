/*
 * Handles incoming Exact Online webhook calls for the shared webhook framework. The connector ids
 * come from the CONNDBINFOID and CONNMODINFOID request parameters, not from the body. A body is
 * checked by computing an HMAC-SHA256 of its Content object with the connection's webhook secret
 * and comparing the result with the HashCode field. Bodies that are empty or carry the Update
 * action get a 200 response and are not processed further.
 */
package com.zoho.reports.connector.exactonline;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.webhooks.ZRWebhookReqHandler;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Hex;
import org.json.JSONObject;

public class ZRExactOnlineWebhookHandler extends ZRWebhookReqHandler implements ZRExactOnlineConstants {
    private static final Logger LOGGER = Logger.getLogger(ZRExactOnlineWebhookHandler.class.getName());
    @Override
    public int getOperationFromReqBody(String reqBody) throws Exception {
        // Every body maps to operation 2, whatever it contains.
        return 2;
    }
    
    @Override
    public Long getConnectorModuleInfoId(ZDBRequest req, String response) throws Exception {
        return req.getRequiredLongParam("CONNMODINFOID");
    }
    
    @Override
    public Long getConnectorDBInfoId(ZDBRequest req, String response) throws Exception {
        return req.getRequiredLongParam("CONNDBINFOID");
    }
    
    @Override
    public boolean validateWebhook(ZDBRequest request, String response) throws Exception {
        try {
            // An empty body is accepted here before any JSON parsing takes place.
            if (response.isEmpty()) {
                return true;
            }

            JSONObject resp = new JSONObject(response);
            JSONObject content = resp.getJSONObject("Content");

            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            Long connDBInfoID = getConnectorDBInfoId(request, response);

            String secretKey = ZRExactOnlineUtil.getWebHookSecret(connDBInfoID);
            // Without a stored secret no hash can be computed, so validation fails with false
            // instead of an exception.
            if(secretKey.isEmpty()) {
                LOGGER.log(Level.INFO, "Exact Online ::: webhook validation error. Webhook secret empty for ConnDBInfoID {0}.", new Object[]{getConnectorDBInfoId(request, response)});
                return false;
            }

            SecretKeySpec secret_key = new SecretKeySpec(secretKey.getBytes(), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            // The HMAC is taken over the Content object's text as org.json prints it, then hex
            // encoded and upper-cased; the comparison below ignores case either way.
            String code = new String(Hex.encodeHex(sha256_HMAC.doFinal(content.toString().getBytes()))).toUpperCase(); //webhook response validation
            LOGGER.log(Level.INFO, "Exact Online:: Calculated code from webhook content::{0}",new Object[]{code});
            String hashCode = resp.getString("HashCode");
            LOGGER.log(Level.INFO, "Exact Online:: Received code from webhook response::{0}",new Object[]{hashCode});
            if(code.equalsIgnoreCase(hashCode)) {
                return true;
            }
            LOGGER.log(Level.INFO, "Exact Online ::: webhook validation error. Calculated hash code and obtained hash code do not match for ConnModInfoID {0}.", new Object[]{getConnectorModuleInfoId(request, response)});
            return false;
        } catch(Exception e){
            LOGGER.log(Level.INFO, "Exact Online ::: webhook validation error. Calculated hash code and obtained hash code do not match for ConnModInfoID {0}.", new Object[]{getConnectorModuleInfoId(request, response)});
            throw e;
        }
    }
    
    @Override
    public long getModInfoIdFromReq(String reqBodyString, ZDBRequest request) throws Exception {
        // Fixed values are returned: -1 here and an empty string from getValFromReq.
        return -1;
    }
    
    @Override
    public String getValFromReq(HttpServletRequest request, String format) throws Exception {
        return "";
    }

    @Override
    public boolean checkIfWebhookShouldBeProcessed(ZDBRequest request, HttpServletResponse response, String reqBody) throws Exception {
        // The action comes from Content.Action and is matched case-insensitively; a non-empty body
        // without those fields makes getActionFromReqBody throw.
        if(reqBody.isEmpty() || getActionFromReqBody(reqBody).equalsIgnoreCase("Update")) {
            response.setStatus(200);
            return false;
        }
        return true;
    }
    
    private String getActionFromReqBody(String reqBody){
        JSONObject resp = new JSONObject(reqBody);
        JSONObject content = resp.getJSONObject("Content");
        return content.getString("Action");
    }
}
