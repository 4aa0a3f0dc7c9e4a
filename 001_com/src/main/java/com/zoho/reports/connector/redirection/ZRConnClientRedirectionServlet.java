/*
 * Handles two steps of a connector OAuth flow, chosen by the request action. On REDIRECT it splits
 * the "state" parameter, builds a GET URL to its first part carrying every other request parameter
 * plus the second part as "obtainedState", and redirects only if that target matches a configured
 * pattern. On GETCODE it decrypts "obtainedState", checks the decrypted ZUID against the caller's,
 * and writes a page that posts the code to the opener window. Exceptions in both branches are
 * logged and rethrown through RequestLogUtil.
 */
package com.zoho.reports.connector.redirection;

import com.adventnet.zoho.db.api.ClientAPIRequest;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.ZRConnectorFactory;

import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public class ZRConnClientRedirectionServlet extends HttpServlet implements ConnectorConstants, ConnectorErrorCodes, ZDBCommonErrorCodes
{
	public void service(HttpServletRequest request,HttpServletResponse response) throws ServletException,IOException
	{
		Logger LOGGER = Logger.getLogger(ZRConnClientRedirectionServlet.class.getName());
		ClientAPIRequest req = new ClientAPIRequest(request, response);

		String action  = req.getZDBAction();
		String service  = req.getResourceValue("connector");
		if ("REDIRECT".equals(action))
		{
			StringBuilder returnURLinSTR = new StringBuilder(req.getRequestURL().toString());
			try
			{
				String stateURI = req.getParameter("state");
				// A state of "A_B" gives target A and token B, and "A_B_C" also gives A and B,
				// with C dropped. A state with no underscore is rejected. A missing state makes
				// split throw, and the catch below converts that error.
				String[] stateParams = stateURI.split("_");
				if (stateParams.length < 2)
				{
					throw new ZDBException(ZDBCommonErrorCodes.COMMON_SC_FORBIDDEN);
				}
				stateURI = stateParams[0];

				@SuppressWarnings("unchecked")
				Enumeration<String> params = (Enumeration<String>) req.request.getParameterNames();
				TargetURL url = new TargetURL(stateURI, TargetURL.Method.GET);

				while (params.hasMoreElements())
				{
					String param = params.nextElement();
					// The raw state is not forwarded, and only its token part travels on as
					// obtainedState.
					if (param.equals("state"))
					{
						continue;
					}
					String value = req.getRequiredParam(param);
					url.addParam(param, value,false,true,false);
				}

				/* to be used in callback. */
				url.addParam("obtainedState",stateParams[1],false,true,false);

				String rootURL=url.getFullURI().toString();
				String regex = ConnectorUtil.getAccRegexForCommonRedirection();
				// Pattern.matches must match the whole target string, not a substring. The
				// redirect is sent only after this check passes.
				boolean isInReqPattern = Pattern.matches(regex, stateURI);
				if(isInReqPattern)
				{
					response.sendRedirect(rootURL);
				}
				else
				{
					throw new ZDBException(ZDBCommonErrorCodes.COMMON_SC_FORBIDDEN);
				}
			}
			catch (Exception ex)
			{
				LOGGER.log(Level.INFO, "Exeption while redirecting UI accross Grids {ex}", new Object[] {Arrays.asList(ex.fillInStackTrace())});
				throw RequestLogUtil.getZDBException(ex,req);
			}
		}
		else if("GETCODE".equals(action))
		{
			// These start empty so the catch log has values even when decryption fails before they
			// are set.
			String  zuid = "";
			String obtainedMilli = "";
			Long currentZuid = req.getZUID();
			try
			{
				ConnectorService conSrv = ConnectorService.getByService(service);
				String group = conSrv.getGroup();
				ConnectorCommonInfo ci = ZRConnectorFactory.getConnectorCommonInfo(group);
				
				boolean isError = (req.getParameter("error") != null);
				// The decrypted array holds the timestamp at index 0 and the ZUID at index 1.
				// Decrypting before the error check lets a failure log both values.
				String[] obtainedState = ConnectorUtil.decryptUniqueIdentifier(req.getRequiredParam("obtainedState"));
				zuid = obtainedState[1];
				obtainedMilli = obtainedState[0];
				if(isError)
				{
					throw new ZDBException(CONN_SERVICE_AUTHENTICATION_FAILURE, null, null, service, "account");
				}
				// This rejects a callback whose state was issued for a different ZUID than the
				// current request's.
				if(!zuid.equals(currentZuid.toString()))
				{
					throw new ZDBException(ZDBCommonErrorCodes.COMMON_SC_FORBIDDEN);
				}
				JSONObject message =new JSONObject();
				String codeParamName = ci.getOAuthCodeReqParam(service);
				String code =  req.getRequiredParam(codeParamName);
				message.put("code", code);
				message.put("isValidationRequired", true);
				message.put("obtainedMilli", obtainedMilli);
				// The JSON is inlined into the script, and the target origin is the page's own
				// origin, so only a same-origin opener receives the code.
				response.getWriter().println("<head>"+"  <meta charset=\"UTF-8\">"+"</head>" +"<script>window.opener.postMessage("+message+",window.location.origin);window.close();</script>");
				response.setContentType("text/html");

			}
			catch (Exception ex)
			{
				LOGGER.log(Level.INFO, "Exeption while decrypting the code from Auth URL:: Obtained Mill {0}, Obtained ZUID {1}, Current ZUID", new Object[] {
						obtainedMilli, zuid, currentZuid });
				throw RequestLogUtil.getZDBException(ex,req);
			}
		}
	}
}
