/*
 * Serves the CRM connector's setup pages: updateViewModel reads the ZDBACTION parameter and, for
 * three action values, loads CRM field details through CRMUtil into request attributes for the
 * view. processEventInTxn handles the create-database submission and sends its result map back as
 * the response. The org list from CRMUtil.getUserOrgLists maps an org id string to an Object
 * array, and the third element of that array is used as the API endpoint for field lookups. Any
 * other action value leaves the request untouched.
 */
package com.zoho.reports.connector.crm;

import com.adventnet.client.view.web.ViewContext;
import com.adventnet.client.view.web.WebViewAPI;
import com.adventnet.zoho.db.common.TxnViewController;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForward;

public class CRMController extends TxnViewController {

    private static Logger logger = Logger.getLogger(CRMController.class.getName());

    @Override
    public void updateViewModel(ViewContext viewCtx) throws Exception {
        // Results reach the view only as attributes set on this request wrapper.
        ZDBRequest req = new ZDBRequestHttpImpl(viewCtx.getRequest());
        String action = req.getRequiredParam("ZDBACTION");
        logger.log(Level.SEVERE, "Action Type: {0}", action);
        if ("CRMORGINFO".equals(action)) {
            HashMap<String, Object[]> orgList = CRMUtil.getUserOrgLists(false, req);
            if (!orgList.isEmpty()) {
                Iterator<Map.Entry<String, Object[]>> it = orgList.entrySet().iterator();
                // Only the first entry in the map's iteration order is used, so a user with
                // several orgs gets field details for just that one.
                if (it.hasNext()) {
                    Map.Entry<String, Object[]> entry = it.next();
                    try {
                        // Org keys are strings, so a non-numeric key throws NumberFormatException,
                        // and the catch passes it on unchanged.
                        Long orgId = Long.parseLong(entry.getKey());
                        String apiEndPoint = (String) (String) entry.getValue()[2];
                        req.setAttribute("CRMFIELDDETS", CRMUtil.getOrderedMap(CRMUtil.getCRMAllFields(req, false, orgId, apiEndPoint)));
                        req.setAttribute("ORGID", orgId);
                    } catch (Exception ex) {
                        throw ex;
                    }
                }
            }
        } else if ("CRMEDITSETUP".equals(action)) {
            // Edit mode rebuilds the connector from the stored connection id. This lets its org
            // id, instance URL and saved module field selection prefill the form.
            // checkEditSettings runs before any of those fields are read from conn.
            long connDBInfoId = req.getRequiredLongParam("CONNDBINFOID");
            CRMConnector conn = new CRMConnector(connDBInfoId, req);
            conn.checkEditSettings();
            req.setAttribute("CRMFIELDDETS", CRMUtil.getOrderedMap(CRMUtil.getCRMAllFields(req, false, conn.orgId, conn.instanceURL)));
            req.setAttribute("SELCOLS", conn.dbInfo.getSelModFieldsMap());
            req.setAttribute("ZRZBOBJ", conn);
        } else if ("LOADMODULES".equals(action)) {
            long orgId = req.getRequiredLongParam("ORGID");
            req.setAttribute("ORGID", orgId);
            HashMap<String, Object[]> orgList = CRMUtil.getUserOrgLists(false, req);
            if (!orgList.isEmpty()) {
                Iterator<Map.Entry<String, Object[]>> it = orgList.entrySet().iterator();
                // Unlike CRMORGINFO, this scans every org and sets field details only for the one
                // whose id equals the requested ORGID. If none matches, only ORGID is set and
                // CRMFIELDDETS stays absent.
                while (it.hasNext()) {
                    Map.Entry<String, Object[]> entry = it.next();
                    try {
                        Long org = Long.parseLong(entry.getKey());
                        // The primitive orgId is autoboxed to Long, so equals compares the numeric
                        // values.
                        if (org.equals(orgId)) {
                            String apiEndPoint = (String) (String) entry.getValue()[2];
                            req.setAttribute("CRMFIELDDETS", CRMUtil.getOrderedMap(CRMUtil.getCRMAllFields(req, false, orgId, apiEndPoint)));
                        }
                    } catch (Exception ex) {
                        throw ex;
                    }
                }
            }
        }
    }

    @Override
    public ActionForward processEvent(ViewContext viewCtx, HttpServletRequest request, HttpServletResponse response, String eventType) throws Exception {
        return super.processEvent(viewCtx, request, response, eventType);
    }

    @Override
    public ActionForward processEventInTxn(ViewContext viewCtx, HttpServletRequest request, HttpServletResponse response, String eventType) throws Exception {
        ZDBRequestHttpImpl req = new ZDBRequestHttpImpl(request);
        String action = req.getRequiredParam("ZDBACTION");
        HashMap<String, Object> hm = new HashMap<>();
        try {
            // Only ZCRMCREATEDB does any work; any other action still returns a success response
            // carrying an empty map.
            if (action.equals("ZCRMCREATEDB")) {
                CRMConnector conn = new CRMConnector();
                hm.putAll(conn.setupProcess(req, false));
            }
            // The map from setupProcess becomes the response payload, sent with the success flag
            // set to true.
            return WebViewAPI.sendResponse(request, response, true, null, hm);
        } catch (Exception ex) {
            throw ex;
        }
    }
}
