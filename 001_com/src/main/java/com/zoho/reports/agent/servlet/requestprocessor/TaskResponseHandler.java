/*
 * Accepts a task response only from an enabled agent whose id matches the agent id inside the
 * deserialized response. It then passes the response to the handler the response names and echoes
 * agentUniqueID in the agentKey header. Either check failing gives status 403 and stops
 * processing; an exception from the handler gives 500.
 */
package com.zoho.reports.agent.servlet.requestprocessor;

import com.zoho.agent.task.AbstractAgentTaskResponse;
import com.zoho.agent.task.intrface.AgentTaskResponse;
import com.zoho.reports.agent.ZRAgentAPI;
import com.zoho.reports.agent.ZRAgentConstants;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Receives the response of a task from an enabled agent (parameter taskResponse, the serialized
 * response) and hands it to the response handler that the task named.
 */
public class TaskResponseHandler implements AgentServletRequestProcessor
{
	private static final Logger LOGGER = Logger.getLogger(TaskResponseHandler.class.getName());

	@Override
	public void processRequest(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		final long agentID = Long.parseLong(request.getParameter("agentUniqueID"));
		// Checked before deserializing, so a response from an agent in any status other than
		// ENABLED is never handed on.
		if(ZRAgentAPI.getAgentObj(agentID).getStatus() != ZRAgentConstants.AgentStatus.ENABLED)
		{
			LOGGER.log(Level.INFO, "Task response ignored for agent {0} as the agent is not enabled", agentID);
			response.sendError(HttpServletResponse.SC_FORBIDDEN);
			return;
		}
		AgentTaskResponse agentTaskResponse = AbstractAgentTaskResponse.deserializeTaskResponse(request.getParameter("taskResponse"));
		// Compared as strings so the check holds whatever numeric type getAgentId returns; it
		// stops one agent from delivering a response that carries another agent's id.
		if(!String.valueOf(agentID).equals(String.valueOf(agentTaskResponse.getAgentId())))
		{
			LOGGER.log(Level.WARNING, "Task response of agent {0} sent by agent {1}", new Object[]{agentTaskResponse.getAgentId(), agentID});
			response.sendError(HttpServletResponse.SC_FORBIDDEN);
			return;
		}
		try
		{
			agentTaskResponse.getResponseHandler().processAgentTaskResponse(agentTaskResponse);
			// Set only after the handler returns normally, so agentKey appears only on a processed
			// response.
			response.setHeader("agentKey", request.getParameter("agentUniqueID"));
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE, "Exception while processing the task response " + agentTaskResponse.getTaskId(), e);
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}
}
