/*
 * Receives webhook callbacks, hands each one to a handler chosen by the ZOHO_ACTION param, and
 * stores accepted payloads. Actions outside the fixed list of five return at once without a status
 * being set. The handler validates the body, decides whether it should be processed, and maps it
 * to a connector DB info id. When an id is found, the body is compressed, encoded and stored with
 * the module id and operation.
 */
package com.zoho.reports.connector;

import com.adventnet.zoho.db.api.ZDBReportAPIServlet;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.zoho.reports.webhooks.ZRWebhookReqHandler;
import com.zoho.reports.webhooks.ZRWebhookUtil;

import java.io.IOException;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ZRConnWebhookServlet extends HttpServlet {
    private static final Logger LOGGER            = Logger.getLogger(ZDBReportAPIServlet.class.getName());

    @Override
    public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        String action = null;
        ZDBRequestHttpImpl req = null;
        try {
            req = new ZDBRequestHttpImpl(request);
            action = req.getRequiredParam("ZOHO_ACTION");
			if(!("TWDESKWEBHOOKNOTIFY".equals(action) 
			    || "HUBSPOTWEBHOOKNOTIFY".equals(action) 
				|| "SHOPIFYNOTIFY".equals(action) 
				|| "EXACTONLINENOTIFY".equals(action) 
                || "JIRAWEBHOOKNOTIFY".equals(action)))
            {
                return;
            }
            // Saved so that the finally block can restore it on every exit path, including the
            // early returns and thrown errors.
            Object threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
            try {
			    ZRWebhookReqHandler handler = ZRWebhookUtil.getWebhookhandler(req, action);
                String reqBody = handler.getRequestBody(req);
                if(!handler.validateWebhook(req, reqBody))
                {
                    return;
                }
                // The handler also gets the response object here; a false result returns without
                // this method setting a status.
                if(!handler.checkIfWebhookShouldBeProcessed(req, response, reqBody))
                {
                    return;
                }
                Long connDBInfoId = handler.getConnectorDBInfoId(req, reqBody);
                // A null id means nothing is stored, but the call still answers 200.
                if(connDBInfoId != null)
                {
                    Long connModInfoId = handler.getConnectorModuleInfoId(req, reqBody);
                    int operation = handler.getOperationFromReqBody(reqBody);
                    // Set before the body is encoded and stored, and undone by the finally block.
                    APIFactoryProvider.getThreadLocalAPI().setThreadLocalForGeneratedId(connDBInfoId);
                    String encodedVal = ZRWebhookUtil.getCompressedEncodedString(reqBody);
                    ZRWebhookUtil.insWebhookInfo(connDBInfoId, connModInfoId, encodedVal, operation);
                    response.setStatus(200);
                    return;
                }
                response.setStatus(200);
            }
            catch(Exception e){
                throw e;
            }
            finally {
                APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
            }
        }
        catch (Exception ex) {
            // Every failure, including those from the handler, reaches the container wrapped as a
            // ServletException.
            throw new ServletException(ex);
        }
    }
}
