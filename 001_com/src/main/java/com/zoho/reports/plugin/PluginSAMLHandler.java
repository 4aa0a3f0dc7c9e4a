/*
 * A servlet that answers SAML authentication requests. GET is handled exactly like POST. The
 * handler escapes RelayState into a request attribute, decodes the SAMLRequest into an XML
 * document and reads the root element's ID and AssertionConsumerServiceURL. It then sends a SAML
 * response for the EmailID request parameter. A missing or empty SAMLRequest makes the handler
 * return without writing anything.
 */
package com.zoho.reports.plugin;

import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.domain.ZRClientPortalAPI;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PluginSAMLHandler extends HttpServlet implements SAMLConstants {
    private static Logger logger = Logger.getLogger(PluginSAMLHandler.class.getName());

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        doPost(req, resp);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String samlRequest = request.getParameter("SAMLRequest");
        String relayState = request.getParameter("RelayState");
        // RelayState is HTML-escaped and stored even when no SAMLRequest is present.
        request.setAttribute("RelayState", SAMLUtil.htmlEscape(relayState));
        Element element = null;
        if (samlRequest != null && !samlRequest.equals("")) {
            logger.log(Level.FINE, "[PluginSAMLHandler] Prior to decoding samlRequest : {0}", samlRequest);
            samlRequest = SAMLUtil.decodeSAMLRequest(samlRequest);
            logger.log(Level.FINE, "[PluginSAMLHandler] decoded samlRequest : {0}", samlRequest);
            // Decoding and parsing run outside the try below, so their exceptions are not caught
            // in this method.
            Document document = SAMLUtil.getAsDocument(samlRequest);
            element = document.getDocumentElement();
            request.setAttribute("CONSUMER_SERVICE_URL", element.getAttribute("AssertionConsumerServiceURL"));
            logger.log(Level.FINE, "[PluginSAMLHandler] SAMLRequest Element ID : {0}", element.getAttribute("ID"));
            logger.log(Level.FINE, "[PluginSAMLHandler] CONSUMER_SERVICE_URL : {0}", element.getAttribute("AssertionConsumerServiceURL"));
            try {
                // Passes the EmailID parameter together with the request's ID and consumer URL.
                SAMLUtil.sendSAMLResponse(request, response, request.getParameter("EmailID"), element.getAttribute("ID"), element.getAttribute("AssertionConsumerServiceURL"));
                try {
                    // Any exception from this domain lookup is ignored, so it never reaches the
                    // outer catch after a response was sent.
                    ZDBDomainMap dm = ZDBDomainAPI.getDomainMapFromZAID("");
                    ZRClientPortalAPI.getClientPortalForDomain(dm);
                }catch(Exception e){}

            } catch (Exception e) {
                // A send failure is only logged at INFO, and nothing else is written to the
                // response here.
                logger.log(Level.INFO, "[PluginSAMLHandler] Failed to send SAML Response : {0}", e);
            }
        }
    }
}
