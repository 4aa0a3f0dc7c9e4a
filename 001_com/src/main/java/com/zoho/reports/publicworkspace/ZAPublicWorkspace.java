/*
 * Routes a request to a public-databases page or a sample-databases page, based on the last
 * segment of the request URI. A last segment of "public" or "sample" is used directly. Any other
 * value is taken as a connector key and handled as a sample request. For sample requests the build
 * flags pick the target: on SAS builds, a connector key with a matching row leads to a redirect
 * into its workspace, and otherwise a sample page is forwarded to. A redirect commits the
 * response, which keeps the final forward from running after it.
 */
package com.zoho.reports.publicworkspace;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public class ZAPublicWorkspace extends HttpServlet
{
    @Override
    public void service (HttpServletRequest request, HttpServletResponse response) throws ServletException,IOException
    {
        try
        {
            ZDBRequest req = new ZDBRequestHttpImpl(request);

            String urlSuffix = "";
            String urlLink = "";
            // String.split drops trailing empty strings, so "/ctx/abc/dashboard" gives ["", "ctx",
            // "abc", "dashboard"] and "/ctx/public/" gives ["", "ctx", "public"].
            String urlSplit[] = req.getRequestURI().split("/");
            String contextName = req.getReportsContextName();
            String connectorKey = null;

            urlSuffix = urlSplit[urlSplit.length-1];

            // When the last segment is "dashboard", the key is the segment before it, so both
            // "/ctx/abc/dashboard" and "/ctx/abc" yield the key "abc".
            if(!urlSuffix.equals("public") && !urlSuffix.equals("sample"))
            {
                if(urlSuffix.equals("dashboard"))
                {
                    connectorKey = urlSplit[urlSplit.length-2];
                }
                else
                {
                    connectorKey = urlSplit[urlSplit.length-1];
                }

                // Every connector-key request goes through the sample case, and connectorKey is
                // non-null only on this path.
                urlSuffix = "sample";
            }

            switch(urlSuffix)
            {
                case "public" :
                        urlSuffix = "/ZDBPublicDatabases.cc";
                        urlLink = contextName+urlSuffix;
                        break;

                case "sample" :
                        if(ZDBUtil.IS_SAS_BUILD)
                        {
                            if(connectorKey != null)
                            {
                                // The first result row, if any, gives the value placed after
                                // /workspace/ at index 0 and a JSON object string at index 1.
                                String query = SQLQueryAPI.getSQLString("ZRGetSampleDBDetForConnKey",new Object[][]{ {"CONNECTORKEY", connectorKey} });
                                Object connectorDetails[] = SQLQueryAPI.getFirstResultAsArray(query, new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
                            
                                // With no matching row, the key is passed on as the DOMAIN request
                                // attribute and the sample page is forwarded to.
                                if(connectorDetails == null)
                                {
                                    urlSuffix = "/ZDBSampleDatabases.cc";
                                    urlLink = contextName+urlSuffix;
                                    request.setAttribute("DOMAIN",connectorKey);
                                }
                                else
                                {
                                    // The original last segment is checked here, because urlSuffix
                                    // has already been overwritten with "sample".
                                    if(urlSplit[urlSplit.length-1].equals("dashboard"))
                                    {
                                        // Only the first key the JSON iterator returns is used.
                                        // For example, {"k":42} with index 0 equal to 7 redirects
                                        // to /workspace/7/view/42, and an empty object redirects
                                        // to /workspace/7.
                                        JSONObject connObj = new JSONObject((String)connectorDetails[1]);
                                        Iterator<String> objectIdKeys = connObj.keys();
                                        
                                        Long objId = null;

                                        if(objectIdKeys.hasNext())
                                        {
                                            objId = connObj.getLong(objectIdKeys.next());
                                        }
                                        
                                        if (objId != null)
                                        {
                                            urlSuffix = "/workspace/" + (Long)connectorDetails[0] + "/view/" + objId;
                                        }
                                        else
                                        {
                                            urlSuffix = "/workspace/" + connectorDetails[0];
                                        }

                                        urlLink = contextName+urlSuffix;
                                        // sendRedirect commits the response, so the isCommitted
                                        // check below skips the forward.
                                        response.sendRedirect(urlLink);
                                    }
                                    else
                                    {
                                        urlSuffix = "/workspace/" + connectorDetails[0];
                                        urlLink = contextName+urlSuffix;
                                        response.sendRedirect(urlLink);
                                    }
                                }
                            }
                            else
                            {
                                urlSuffix = "/ZDBSampleDatabases.cc";
                                urlLink = contextName+urlSuffix;
                            }
                        }
                        else if(ZDBUtil.IS_APLUS_BUILD && !APIFactoryProvider.getZRGeneralUtil().isSampleDBPopulated())
                        {
                            // For an IS_APLUS_BUILD without populated sample data, the forward
                            // target comes from the localized value of zrpt.aplus.demo.link
                            // instead of the context name.
                            urlLink = I18NAPI.g(req, "zrpt.aplus.demo.link");
                        }
                        else
                        {
                            // This is the fallback for builds that are neither SAS nor an
                            // IS_APLUS_BUILD with unpopulated sample data.
                            urlSuffix = "/ZROPSampleDatabases.cc";
                            urlLink = contextName+urlSuffix;
                        }

                        break;

                default: break;

            }

            // The attribute is set before the forward so the target sees it on the request.
            request.setAttribute("ISNEWURL",true);

            if(!response.isCommitted())
            {
                RequestDispatcher rd = request.getRequestDispatcher(urlLink);
                rd.forward(request, response);
            }
        }
        catch(Exception ex)
        {
            // Any failure, such as a URI with no segments or bad JSON from the lookup, surfaces as
            // a ServletException that wraps the cause.
            throw new ServletException(ex);
        }
    }
}
