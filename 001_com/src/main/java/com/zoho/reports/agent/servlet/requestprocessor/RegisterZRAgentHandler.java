/*
 * Registers a new agent for the current signed-in user from request parameters and returns the new
 * agent's key in the "agentKey" header. Fields are copied as given: the authtoken becomes the key,
 * and monagentDNS fills both the host and the display name. The agent starts enabled,
 * auto-upgrading and not public.
 */
package com.zoho.reports.agent.servlet.requestprocessor;

import com.adventnet.iam.IAMUtil;
import com.zoho.reports.agent.ZRAgent;
import com.zoho.reports.agent.ZRAgentAPI;
import com.zoho.reports.agent.ZRAgentAPIException;
import com.zoho.reports.agent.ZRAgentConstants;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONException;

/**
 * Used to register a new agent. No field validation is done here.
 */

public class RegisterZRAgentHandler implements AgentServletRequestProcessor
{
	@Override
	public void processRequest(HttpServletRequest request, HttpServletResponse response)
	{
		ZRAgent agent = new ZRAgent();

		try
		{
			agent.setKey(request.getParameter("authtoken"));
			agent.setOwnerZUID(IAMUtil.getCurrentUser().getZUID());
			agent.setHostName(request.getParameter("monagentDNS"));
			agent.setDisplayName(request.getParameter("monagentDNS"));
			agent.setCreatedTime(System.currentTimeMillis());
			agent.setStatus(ZRAgentConstants.AgentStatus.ENABLED);
			// A missing or non-numeric platform throws NumberFormatException, which neither catch
			// handles, so it leaves this method.
			agent.setOs(Integer.parseInt(request.getParameter("platform")));
			agent.setVersion(request.getParameter("agentVersion"));
			agent.setDescription(request.getParameter("agentdetails"));
			agent.setUpdatedTime(System.currentTimeMillis());
			agent.setTimeZone(request.getParameter("timezone"));
			agent.setAutoUpgrade(true);
			agent.setPublicAgent(false);
			
			response.setHeader("agentKey", String.valueOf(ZRAgentAPI.addAgent(agent)));
		}
		catch (JSONException e) 
		{
			// A JSON failure is only printed; unlike the API error below, it sets no header to
			// tell the caller.
			e.printStackTrace();
		}
		catch(ZRAgentAPIException e)
		{
			e.printStackTrace();
			response.setHeader("ERROR", e.getMessage());
		}
	}
}
