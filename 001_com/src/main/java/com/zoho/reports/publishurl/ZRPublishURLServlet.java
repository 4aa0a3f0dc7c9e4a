/*
 * Resolves a published URL of the form /<segment>/<objId>[/<key>] into an internal view URL and
 * forwards to it. The object's saved parameters, or the defParam defaults when no row exists, are
 * merged with the request's own parameters, and request values take precedence. The saved
 * INTERACTIVE value chooses between the datasheet view and the chart image. A key matching the
 * view's private key lets the saved INCLUDE_SOCIAL_WIDGETS value become a request attribute. On
 * SAS builds, some requests are redirected first.
 */
package com.zoho.reports.publishurl;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class ZRPublishURLServlet extends HttpServlet {
    
    /**
     * These defaults are used when the object has no saved permalink row; the service method only
     * reads them.
     */
    public static JSONObject defParam = new JSONObject();
    
    static {
        // JSONObject.put declares JSONException; if one is thrown, the remaining defaults are not
        // added.
        try{
            defParam.put("INTERACTIVE",true);
            defParam.put("STANDALONE",true);
            defParam.put("INTERVAL",-1);
            defParam.put("DATATYPESYMBOL",false);
            defParam.put("REMTOOLBAR",true);
            defParam.put("SEARCHBOX",true);
            defParam.put("INCLUDETITLE",true);
            defParam.put("INCLUDEDESC",true);
            defParam.put("SHOWHIDEOPT",true);
            defParam.put("LP","RIGHT");
        }
        catch(JSONException ex)
        {
            ex.printStackTrace();
        }
        
    }
    
    @Override
    public void service (HttpServletRequest request, HttpServletResponse response) throws ServletException,IOException
    {
        try
        {
            ZDBRequest req = new ZDBRequestHttpImpl(request);
            
            Boolean isCRMPlusPortal = false;
            
            if(request.getAttribute("ISCRMPLUSPORTAL") != null)
            {
                isCRMPlusPortal = (Boolean)request.getAttribute("ISCRMPLUSPORTAL");
            }
            
            // A redirect is attempted only when every condition holds. If the returned URL is
            // null, handling falls through to the normal path.
            if((req.getReportsContextName() == null || req.getReportsContextName().isEmpty()) && !isCRMPlusPortal && !response.isCommitted() && !req.getDomainMap().isCustomDomain() && APIFactoryProvider.getZRGeneralUtil().checkIfRequestNotFromAnalyticsDomain(req) && ZDBUtil.IS_SAS_BUILD)
            {
                String redirectURL = APIFactoryProvider.getZRGeneralUtil().redirectToAnalytics(request,response);
                
                if(redirectURL != null)
                {
                    response.sendRedirect(redirectURL);
                    return;
                }
            }
            
            String urlSplit[] = req.getRequestURI().split("/");
            // The object id is the third element: "/p/123/abc" splits to ["", "p", "123", "abc"].
            // A non-numeric value throws and becomes a ServletException.
            Long objId = new Long(urlSplit[2]);
            String urlPrefix = "/ZDBDataSheetView.cc?";
            String oldUrl = "";
            String dbQry =  SQLQueryAPI.getSQLString("ZRPermalinkFullSelect",new Object[][]{{"ID", objId }});
            Object[] dbRes = SQLQueryAPI.getFirstResultAsArray(dbQry,new RptSQLAdapter(objId));
            oldUrl += "OBJID="+urlSplit[2];
            Enumeration paramNames = request.getParameterNames();
            JSONObject params;
            ArrayList<String> paramList = new ArrayList<String>();
            
            // Request parameters go first, with names uppercased and values URL-encoded. Each name
            // is recorded so that a saved value for it is skipped later. INCLUDE_SOCIAL_WIDGETS
            // from the request is always dropped.
            while (paramNames.hasMoreElements())
            {
                String name = paramNames.nextElement().toString();
                
                if(name.equalsIgnoreCase("INCLUDE_SOCIAL_WIDGETS"))
                {
                    continue;
                }
                
                String value = request.getParameter(name);
                oldUrl+="&"+name.toUpperCase()+"="+URLEncoder.encode(value,"UTF-8");
                paramList.add(name.toUpperCase());
            }
            
            if(dbRes!=null)
            {
                // Column 1 of the permalink row holds the saved parameters as a JSON object
                // string.
                params = new JSONObject(dbRes[1].toString());
            }
            else
            {
                params = defParam;
            }
            
            boolean appendSocialWidgetsParam = false;
            
            // A non-empty fourth segment is always appended as privatelink. Only an exact match
            // with the configured private key enables the social-widgets attribute.
            if(urlSplit.length == 4 && !urlSplit[3].isEmpty())
            {
                oldUrl+="&privatelink="+urlSplit[3];
                ViewConfig vc= ZDBCacheAPI.getConfig(objId, req);
                
                if(vc.isPrivateKeyFound() && vc.getPrivateKey().equals(urlSplit[3]))
                {
                    appendSocialWidgetsParam = true;
                }
            }
            
            Iterator it = params.keys();
            
            while(it.hasNext())
            {
                String name=it.next().toString();
                String value = String.valueOf(params.get(name));
                
                // Without a matching key, a saved INCLUDE_SOCIAL_WIDGETS falls through and is
                // appended like any other parameter, since the request loop never adds it to
                // paramList.
                if(name.equalsIgnoreCase("INCLUDE_SOCIAL_WIDGETS") && appendSocialWidgetsParam)
                {
                    req.setAttribute("SHOW_SOCIAL_WIDGETS",value);
                    continue;
                }
                
                if(name.equalsIgnoreCase("interactive"))
                {
                    // Only the saved value picks the target, and it is never appended. Any string
                    // other than "true" (case ignored) selects the chart image.
                    urlPrefix = value.equalsIgnoreCase("true")?"/ZDBDataSheetView.cc?":"/ZDBChartEmbed.png?";
                }
                else if(!paramList.contains(name.toUpperCase()))
                {
                    // Saved values are appended under their stored name without URL encoding. For
                    // example, saved {"INTERVAL":-1} with request ?interval=5 keeps only
                    // INTERVAL=5.
                    oldUrl+="&"+name+"="+value;
                }
            }
            
            // The prefix is added last, since INTERACTIVE can come at any point in the saved keys.
            // An example result is /ZDBChartEmbed.png?OBJID=123&INTERVAL=5.
            oldUrl = urlPrefix + oldUrl;
            RequestDispatcher rd = null;
            req.setAttribute("OLD_URL",oldUrl);
            request.setAttribute("IS_SHORTENED_URL", true);
            
            // The forward is skipped if the response was already committed.
            if(!response.isCommitted())
            {
                rd = request.getRequestDispatcher(oldUrl);
                rd.forward(request, response);
            }    
        }
        catch(Exception ex)
        {
            throw new ServletException(ex);
        }
    }
}
