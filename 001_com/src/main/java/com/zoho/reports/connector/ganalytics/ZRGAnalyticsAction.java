/*
 * Struts action for Google Analytics connector requests. execute handles CHECKTOKENVALIDITY
 * itself. It builds a connector for the CONNDBINFOID parameter and writes that connector's
 * isTokenPresent result straight to the response. Every request then continues to
 * TxnAction.execute. executeInTxn reads ZDBACTION in the transactional step.
 */
package com.zoho.reports.connector.ganalytics;

import com.adventnet.client.view.web.WebViewAPI;
import com.adventnet.zoho.db.common.TxnAction;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.zoho.reports.connector.ConnectorConstants;

import java.util.HashMap;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ZRGAnalyticsAction extends TxnAction implements ZRGAnalyticsActionNames, ConnectorConstants {
    private static final Logger LOGGER = Logger.getLogger(ZRGAnalyticsAction.class.getName());

    @Override
    public ActionForward execute (ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        ZDBRequestHttpImpl req = new ZDBRequestHttpImpl(request);
        String action = req.getRequiredParam("ZDBACTION");

        if("CHECKTOKENVALIDITY".equals(action))
        {
            // A new connector is built on every check from the stored connection id, so no
            // connector state carries over between requests.
            Long connDBInfoID = req.getRequiredLongParam("CONNDBINFOID");
            ZRGAnalyticsConnector connector = new ZRGAnalyticsConnector(connDBInfoID, req);
            // The text is written before super.execute runs, so anything the base class later
            // writes to this response comes after it.
            response.getWriter().write(connector.isTokenPresent(req));
        }
        return super.execute(mapping, form, request, response);
    }
    @Override
    public ActionForward executeInTxn (ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        ZDBRequestHttpImpl req = new ZDBRequestHttpImpl(request);
        // Called only so that ZDBACTION must be supplied; the returned value is not kept.
        req.getRequiredParam("ZDBACTION");
        HashMap<String, Object> hm = new HashMap<String, Object>();

        return !hm.isEmpty() ? WebViewAPI.sendResponse(request, response, true, null, hm) : null;
    }

}
