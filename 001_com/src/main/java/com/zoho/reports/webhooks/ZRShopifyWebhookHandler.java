/*
 * Handles Shopify webhooks. The connector DB id and module id are required request parameters, and
 * the operation is DELETEROW for every request. validateWebhook recomputes the body's HMAC-SHA256,
 * keyed with the Shopify consumer secret, and compares its Base64 form to the
 * X-Shopify-Hmac-Sha256 header. The remaining hooks return fixed values: -1 for the body-based
 * module id, an empty string, and true for the process check.
 */
package com.zoho.reports.webhooks;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.shopify.ZRShopifyErrorCodes;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;

public class ZRShopifyWebhookHandler extends ZRWebhookReqHandler implements ConnectorConstants,ZRShopifyErrorCodes{

    private static final Logger LOGGER = Logger.getLogger(ZRShopifyWebhookHandler.class.getName());

    @Override
    public int getOperationFromReqBody(String reqBody) throws Exception 
    {
        return ZRWebhookUtil.DELETEROW;
    }

    @Override
    public Long getConnectorModuleInfoId(ZDBRequest req,String response) throws Exception{
        return req.getRequiredLongParam(WebhookConstants.WEBHOOK_CONN_MODINFO_PARAM);
    }

    @Override
    public Long getConnectorDBInfoId(ZDBRequest req,String response) throws Exception{
        return req.getRequiredLongParam(WebhookConstants.WEBHOOK_CONN_DBINFO_PARAM);
    }

    @Override
    public boolean validateWebhook(ZDBRequest req,String response) throws Exception
    {
        try
        {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
    
            String uniqueString = ConnectorUtil.getConsumerSecret(ConnectorService.SHOPIFY);
            
            // Both the key and the body are converted to bytes with the platform default charset.
            SecretKeySpec secret_key = new SecretKeySpec(uniqueString.getBytes(), "HmacSHA256");
            sha256_HMAC.init(secret_key);
    
            String code = Base64.encodeBase64String(sha256_HMAC.doFinal(response.getBytes()));

            LOGGER.log(Level.INFO, "Shopify:: Calculated code from webhook::{0}", new Object[]{code});

            String header = req.getHeader("X-Shopify-Hmac-Sha256");

            LOGGER.log(Level.INFO, "Shopify::Received Header from webhook::{0}", new Object[]{header});
    
            // A mismatch, including an absent header, throws ZR_SHOPIFY_HMAC_VALIDATION_ERROR
            // instead of returning false, so this method either returns true or throws.
            if(!code.equals(header))
            {
                throw new ZDBException(ZR_SHOPIFY_HMAC_VALIDATION_ERROR);
            }

            return true;

        }
        catch(Exception ex)
        {
            // Logs and rethrows every failure, so callers see the original exception. This covers
            // a signature mismatch as well as errors from the Mac setup or the secret lookup.
            LOGGER.log(Level.INFO, "Shopify webhook validation Error code and header do not match::");
            throw ex;
        }
    }

    @Override
    public long getModInfoIdFromReq(String reqBody, ZDBRequest request) throws Exception 
    {
        // Shopify module ids come from the CONNMODINFOID request parameter instead, so this
        // body-based lookup returns -1.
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
