/*
 * Handles an agent's heartbeat. For an enabled agent it records the check in a separate
 * transaction, then fetches the agent's failed tasks, prepares them and writes them back as the
 * body, and finally echoes the ID in "agentKey". A disabled agent gets only a log entry and no
 * headers.
 */
package com.zoho.reports.agent.servlet.requestprocessor;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.zoho.agent.task.intrface.AgentTask;
import com.zoho.reports.agent.ZRAgentAPI;
import com.zoho.reports.agent.ZRAgentConstants;
import com.zoho.reports.agent.util.ZRAgentUtil;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * 
 * Used to handle the status check of an agent, to know if the
 * agent is still active and responding. For an enabled agent the
 * status is updated and any failed tasks are sent back to it.
 * 
 *
 */

public class StatusCheckHandler implements AgentServletRequestProcessor
{
	private static final Logger LOGGER = Logger.getLogger(StatusCheckHandler.class.getName());

	@Override
	public void processRequest(HttpServletRequest request, HttpServletResponse response) 
	{
		ZDBRequest req = new ZDBRequestHttpImpl(request);
		// A missing or non-numeric agentUniqueID throws NumberFormatException before any status
		// check.
		final long agentID = Long.parseLong(request.getParameter("agentUniqueID"));

		if(ZRAgentAPI.getAgentObj(agentID).getStatus() == ZRAgentConstants.AgentStatus.ENABLED)
		{
			try
			{
				ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() 
				{
					@Override
					public boolean executeCode(Object callBackData) throws Exception 
					{
						ZRAgentAPI.updateAgentStatus(agentID);
						return true;
					}
				};
				// Running the update in its own new transaction means a failure there is caught
				// and logged without stopping the task fetch below.
				ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
			}
			catch(Exception e)
			{
				LOGGER.log(Level.WARNING, "Exception while updating status for agent: "+agentID+" "+e.toString());
			}

			try
			{
				List<AgentTask> agentTaskList = APIFactoryProvider.getZRGeneralUtil().getAgentTaskHandler().getFailedAgentTasks(agentID);
				// createEmptyDB is called even when the list is null or empty; only the write
				// below is guarded.
				ZRAgentUtil.createEmptyDB(agentTaskList, ZRAgentAPI.getAgentObj(agentID).getHostName(), req);
				if(agentTaskList != null && !agentTaskList.isEmpty())
				{
					response.getWriter().print(ZRAgentUtil.getAgentTaskAsHashtable(agentTaskList));
					response.setHeader("AGENT_TASK_AVALABLE", "true");
				}
			}
			catch(Exception e)
			{
				LOGGER.log(Level.WARNING, "Exception while fetching agent tasks during status check:"+e.toString());
			}
			// This is set for every enabled agent, even when either step above failed.
			response.setHeader("agentKey", String.valueOf(agentID));
		}
		else
		{
			LOGGER.log(Level.INFO, "Cannot update the status for agent"+agentID+" as the agent is not enabled");
		}
	}
}
