/*
 * Handles HubSpot webhook callbacks. Most hooks return fixed values: every request is processed,
 * there is no module id, and the operation code is always 2. The connection is found from the
 * portalId of the first event in the JSON array body. A request is accepted when the
 * X-HubSpot-Signature header matches a SHA-256 of the client secret followed by the body.
 */
package com.zoho.reports.connector.hspot;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.webhooks.ZRWebhookReqHandler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;

public class HSWebhookHandler extends ZRWebhookReqHandler implements ConnectorConstants {

	@Override
	public boolean checkIfWebhookShouldBeProcessed(ZDBRequest req, HttpServletResponse response, String jsonReqBody)
			throws Exception {
		return true;
	}

	@Override
	public long getModInfoIdFromReq(String jSONStringBody, ZDBRequest request) throws Exception {
		return -1;
	}

	@Override
	public String getValFromReq(HttpServletRequest request, String jSONStringBody) throws Exception {
		return "";
	}

	@Override
	public int getOperationFromReqBody(String jSONStringBody) throws Exception {
		return 2;
	}

	@Override
	public Long getConnectorModuleInfoId(ZDBRequest req, String jSONStringBody) throws Exception {
		return null;
	}

	@Override
	public Long getConnectorDBInfoId(ZDBRequest req, String jSONStringBody) throws Exception {
		JSONArray jArr = new JSONArray(jSONStringBody);
		// Only the first event is read; an empty array throws.
		String hubID = jArr.getJSONObject(0).getString("portalId");
		Object[] connUserInfo = ConnectorUtil.getConnUserInfo(hubID, ConnectorService.HUBSPOT.getService());
		// Index 3 of the looked-up connection user info holds the connection id.
		Long connDBInfoID = (Long)connUserInfo[3];
		return connDBInfoID;
	}

	@Override
	public boolean validateWebhook(ZDBRequest req, String jSONStringBody) throws Exception {
		String signature = req.getHeader("X-HubSpot-Signature");
		String clientSecret = HSUtil.getClientSecret();
		// The order matters: the secret comes first, then the body string as passed in. Any change
		// to the body's characters gives a different hash and the check fails.
		String shaString = HSUtil.sha256(clientSecret+jSONStringBody);
		return shaString.equals(signature);
	}

}
