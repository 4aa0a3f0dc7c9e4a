/*
 * Routes agent requests by URL path. POST is handled exactly like GET. The operation name is taken
 * from the path segment after ZRAgentServlet, and the request is passed to the processor the
 * factory returns for that name. When the agent feature is off, the refusal and the current user's
 * email are logged and written to the response as plain text instead.
 */
package com.zoho.reports.agent.servlet;

import com.adventnet.iam.IAMUtil;
import com.zoho.reports.agent.servlet.requestprocessor.AgentServletRequestProcessorAPIFactory;
import com.zoho.reports.agent.util.ZRAgentUtil;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ZRAgentServlet extends HttpServlet 
{
	public static final Logger LOGGER = Logger.getLogger("ZRAgentServlet");
	private static final long serialVersionUID = 1L;
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
		doGet(request , response);
	}
	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException 
	{
		// For example, ".../servlets/ZRAgentServlet/ping/x" matches
		// "servlets/ZRAgentServlet/ping/x", which splits into four parts, so the operation is
		// "ping". A URL ending at "ZRAgentServlet/" splits into two parts, because split drops
		// trailing empty strings, so requestType stays null.
		Pattern pattern = Pattern.compile("servlets\\/ZRAgentServlet\\/.*");
		String requestType = null;
		Matcher matcher = pattern.matcher(request.getRequestURL());
		if(matcher.find())
		{
			String[] servletPath= matcher.group(0).split("/");
			// The operation name is the path segment after the servlet name, if present
			requestType = servletPath.length > 2 ? servletPath[2] : null;
		}
		// The feature check runs before the operation name is tested, so even a request with no
		// operation is refused and logged.
		if(!ZRAgentUtil.isAgentFeatureEnabled())
		{
			LOGGER.log(Level.WARNING, "ZRAGENT OPERATION:" + requestType +" FAILED ,REASON: AGENT FEATURE DISABLED FOR THE FOLLOWING USER:"+IAMUtil.getCurrentUser().getPrimaryEmail());
			response.getWriter().println("ZRAGENT OPERATION:" + requestType +" FAILED,REASON: AGENT FEATURE DISABLED FOR THE FOLLOWING USER:"+IAMUtil.getCurrentUser().getPrimaryEmail());
			return;
		}
		if(requestType != null && !requestType.equals(""))
		{
			AgentServletRequestProcessorAPIFactory.getAgentServletProcessor(requestType).processRequest(request, response);
		}
		else 
		{
			// With no operation name, only a warning is logged and the response body is left
			// empty.
			LOGGER.log(Level.WARNING, "Specified Agent Operation could not be performed");
		}
	}
}
