/*
 * Struts action for the connector's settings screens, dispatching on the required ZDBACTION
 * parameter in executeInTxn, which is reached through TxnAction's execute. VALIDATECREDENTIALS
 * obtains an access token on on-premise builds or a one-hour OAuth token on cloud builds, enables
 * consent on the remote service, and prints a JSON status. SAVEEDITSETTINGS looks up the stored
 * connection's service, gets its connector from ZRConnectorFactory and saves the edited settings.
 * Both paths write straight to the response and return null, so no forward follows; any other
 * action writes nothing.
 */
package com.zoho.reports.connector.desktopcentral;

import com.adventnet.zoho.db.common.TxnAction;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.Connector;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.ZRConnectorFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.json.JSONObject;

public class ZRDCAction extends TxnAction implements ZRDCConstants {

    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
        return super.execute(mapping, form, request, response);
    }

    @Override
    public ActionForward executeInTxn(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        ZDBRequestHttpImpl req = new ZDBRequestHttpImpl(request);
        String action = req.getRequiredParam("ZDBACTION");  
        
        if("VALIDATECREDENTIALS".equals(action)) {
            JSONObject jsonResp = new JSONObject();
            if(ZDBUtil.IS_ONPREMISE_BUILD) {
                jsonResp = ZRDCUtil.getAccessToken(req, false, null);
                // Re-authorisation also reads CONNDBINFOID and DBID, and Long.parseLong throws if
                // either is missing or not numeric.
                boolean isReauth = req.getBooleanParam("REAUTH", false);
                if(isReauth){
                    long connDBInfoId = Long.parseLong(req.getParameter("CONNDBINFOID"));
                    long dbId = Long.parseLong(req.getParameter("DBID"));
                    // The ownership check runs before the token is encrypted and stored, so a
                    // failure here aborts with nothing updated.
                    ConnectorUtil.throwIfConnNotAssoToDB(connDBInfoId, dbId);
                    String authToken = EARUtil.encrypt((String) jsonResp.get("AUTHTOKEN"));
                    ZRDCConnector connector = new ZRDCConnector(connDBInfoId, req);
                    ZRDCDBInfo info = (ZRDCDBInfo) connector.dbInfo;
                    // The encrypted token is set on the loaded connector's info and also written
                    // to storage by updateAuthToken.
                    info.setAuthToken(authToken);
                    ZRDCUtil.updateAuthToken(connDBInfoId, authToken);
                }
                // Consent is enabled with the plain token from the response, not the encrypted
                // copy.
                if (!(jsonResp.getString("STATUS").equals("error"))) {
                    String authToken = jsonResp.getString("AUTHTOKEN");
                    ZRDCConnector.enableConsentInDc(req, authToken);
                }
            } else {
                ZRDCCommonInfo dcci = ZRDCCommonInfo.getInstance();     
                String service = ConnectorService.PATCH_MANAGER_PLUS_CLOUD.getService();
                // The header value is the prefix plus a one-hour OAuth token for the current user,
                // requested with this service's consumer key and SCOPE.
                String oAuthToken = "Zoho-oauthtoken " + ConnectorUtil.getOneHourValidOAuthToken(req, req.getZUID(), "PatchManagerPlusCloud", dcci.getConsumerKey(service), SCOPE);
                String isEnabled = ZRDCConnector.enableConsentInDc(req, oAuthToken);
                // An empty reply from enabling consent is reported as an error status. Any other
                // reply counts as success, and the header value is returned as AUTHTOKEN.
                if(isEnabled.equals("")){
                    jsonResp.put("STATUS_MESSAGE", "Unable to perform integration, please make sure that you have administrator privilege in Desktop Central.");
                    jsonResp.put("MESSAGE_TYPE", "No Authtoken received");
                    jsonResp.put("STATUS", "error");
                } else {
                    jsonResp.put("STATUS", "success");
                    jsonResp.put("AUTHTOKEN", oAuthToken);
                }
            }
            response.getWriter().print(jsonResp.toString());
        }else if("SAVEEDITSETTINGS".equals(action)){
            long connDBInfoId = req.getRequiredLongParam("CONNDBINFOID");
            // the connector id must be present, its value is not used
            req.getRequiredIntParam("CONNECTORID").intValue();
            String service = ConnectorUtil.getServiceName(connDBInfoId);
            // The connector class is chosen by the group of the service stored for this
            // connection, not by a request parameter.
            Connector conn = ZRConnectorFactory.getConnector(ConnectorService.getByService(service).getGroup(), connDBInfoId, req);
            conn.updateEditSettings(req);
            response.getWriter().write(conn.info.getDisplayName(req, ConnectorService.DESKTOP_CENTRAL_OP.getService())+" Integration settings saved successfully");
            return null;
        }
        return null;
    }
    
}
