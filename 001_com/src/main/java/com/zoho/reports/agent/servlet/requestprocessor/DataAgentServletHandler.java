/*
 * Looks up the agent named by agentUniqueID and writes its JSON details, minus the "key" field, as
 * the response body. Any failure while looking up or writing is logged and answered with status
 * 500.
 */
package com.zoho.reports.agent.servlet.requestprocessor;

import com.zoho.reports.agent.ZRAgent;
import com.zoho.reports.agent.ZRAgentAPI;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

/** Answers an agent with the details the server holds for it (agentUniqueID), without its key. */
public class DataAgentServletHandler implements AgentServletRequestProcessor
{
	private static final Logger LOGGER = Logger.getLogger(DataAgentServletHandler.class.getName());

	@Override
	public void processRequest(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		// Parsed outside the try, so a missing or non-numeric agentUniqueID throws out of
		// processRequest rather than becoming a 500 here.
		final long agentID = Long.parseLong(request.getParameter("agentUniqueID"));
		try
		{
			ZRAgent agent = ZRAgentAPI.getAgentObj(agentID);
			// Rebuilt from its string form, so removing "key" changes only this copy and not the
			// agent's own JSON.
			JSONObject details = new JSONObject(agent.getJSONObject().toString());
			details.remove("key");
			response.setContentType("text/json");
			response.getWriter().print(details);
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE, "Cannot send the details of agent " + agentID, e);
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}
}
