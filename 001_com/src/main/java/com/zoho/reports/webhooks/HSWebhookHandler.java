package com.zoho.reports.webhooks;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.hspot.HSUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;

/**
 * HubSpot Webhook Handler. This is returned by ZRWebhookUtil.getWebhookhandler under action HUBSPOTWEBHOOKNOTIFY
 */
public class HSWebhookHandler extends ZRWebhookReqHandler implements ConnectorConstants {

    private static final Logger LOGGER = Logger.getLogger(HSWebhookHandler.class.getName());

    @Override
    public int getOperationFromReqBody(String reqBody) throws Exception {
        return 2;
    }

    /**
     * webhook modInfoId will be null
     */
    @Override
    public Long getConnectorModuleInfoId(ZDBRequest req, String response) throws Exception {
        return null;
    }

    /**
     * Resolves the CONNDBINFOID from the HubSpot portal id in the webhook body.
     * Webhooks may still arrive for a setup that has been deleted; those return null so they are not added to db.
     */
    @Override
    public Long getConnectorDBInfoId(ZDBRequest req, String response) throws Exception {
        JSONArray jArr = new JSONArray(response);
        String hubID = jArr.getJSONObject(0).getString("portalId");
        Object[] connUserInfo = ConnectorUtil.getConnUserInfo(hubID, ConnectorService.HUBSPOT.getService());
        if(connUserInfo == null) {
            LOGGER.log(Level.INFO, "HubSpot Webhook :: CONNDBINFOID is not present for HubSpot portal {0}", new Object[]{hubID});
            return null;
        }
        Long connDBInfoID = (Long) connUserInfo[3];
        Object[] dbDetails = ConnectorUtil.getDBDetails("ZDBGetHubSpotDBDetails", connDBInfoID);
        if(dbDetails == null) {
            LOGGER.log(Level.INFO, "HubSpot Webhook :: Webhook received for deleted setup :: CONNDBINFOID={0} :: HUBID={1}", new Object[]{connDBInfoID, hubID});
            return null;
        }
        return connDBInfoID;
    }

    /**
     * Compares the X-HubSpot-Signature header with the SHA-256 of the client secret followed by the request body.
     */
    @Override
    public boolean validateWebhook(ZDBRequest req, String response) throws Exception {
        String signature = req.getHeader("X-HubSpot-Signature");
        String clientSecret = HSUtil.getClientSecret();
        String shaString = HSUtil.sha256(clientSecret + response);
        return shaString.equals(signature);
    }

    @Override
    public long getModInfoIdFromReq(String reqBody, ZDBRequest request) throws Exception {
        return -1L;
    }

    @Override
    public String getValFromReq(HttpServletRequest request, String reqBody) throws Exception {
        return null;
    }

    @Override
    public boolean checkIfWebhookShouldBeProcessed(ZDBRequest req, HttpServletResponse response, String reqBody) throws Exception {
        return true;
    }

}
