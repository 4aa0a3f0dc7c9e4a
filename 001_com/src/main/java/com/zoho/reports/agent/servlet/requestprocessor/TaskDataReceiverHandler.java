/*
 * Hands an enabled agent its work and tracks its version. The agent's failed tasks are fetched and
 * prepared with createEmptyDB, then followed by a config task carrying the domain's support mail
 * ID, so the body written back always holds at least that config task. If the agentVersion
 * parameter differs from the stored version, the stored value is updated and the owner is
 * notified.
 */
package com.zoho.reports.agent.servlet.requestprocessor;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.zoho.agent.task.ZRAgentConfigTask;
import com.zoho.agent.task.intrface.AgentTask;
import com.zoho.reports.agent.ZRAgent;
import com.zoho.reports.agent.ZRAgentAPI;
import com.zoho.reports.agent.ZRAgentConstants;
import com.zoho.reports.agent.util.ZRAgentUtil;
import com.zoho.reports.global_notification.ZRGenericNotification;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

/**
 * 
 * 
 * Used to send the pending tasks to an enabled agent, together
 * with an agent config task. It also records a change of the
 * agent version.
 * 
 */

public class TaskDataReceiverHandler implements AgentServletRequestProcessor
{
	private static final Logger LOGGER = Logger.getLogger(TaskDataReceiverHandler.class.getName());

	@Override
	public void processRequest(HttpServletRequest request, HttpServletResponse response) 
	{
		// Parsing happens before the status check, so a bad agentUniqueID throws
		// NumberFormatException out of this method.
		final long agentID = Long.parseLong(request.getParameter("agentUniqueID"));

		if(ZRAgentAPI.getAgentObj(agentID).getStatus() == ZRAgentConstants.AgentStatus.ENABLED)
		{
			try
			{
				List<AgentTask> agentTaskList = APIFactoryProvider.getZRGeneralUtil().getAgentTaskHandler().getFailedAgentTasks(agentID);
				ZDBRequest req = new ZDBRequestHttpImpl(request);
				ZRAgentConfigTask agentSystemTask = new ZRAgentConfigTask(agentID);
				JSONObject jsonObject = new JSONObject().put("SUPPORT_MAIL_ID", ZDBDomainAPI.getSupportMailId(req));
				agentSystemTask.setJSONObject(jsonObject);
				// The config task is appended last in both branches, and a null list is replaced
				// by a new one holding only that task; for example, two failed tasks give a list
				// of three with the config task third.
				if(agentTaskList != null) {
					ZRAgentUtil.createEmptyDB(agentTaskList, ZRAgentAPI.getAgentObj(agentID).getHostName(), req);
					agentTaskList.add(agentSystemTask);
				}else {
					agentTaskList = new ArrayList<>();
					agentTaskList.add(agentSystemTask);
				}
				
				if(agentTaskList != null)
				{
					response.getWriter().print(ZRAgentUtil.getAgentTaskAsHashtable(agentTaskList));
					response.setHeader("AGENT_TASK_AVALABLE", "true");				
				}
				String agentVersion = request.getParameter("agentVersion");
				// The stored version is the receiver of equals, so a missing agentVersion
				// parameter counts as a change; stored "5.0" and sent "5.1" also trigger the
				// update.
				if(!ZRAgentAPI.getAgentObj(agentID).getVersion().equals(agentVersion)) {
					ZRAgentAPI.updateAgentVersion(agentVersion, agentID);
					JSONObject metadata = new JSONObject();
					/*
					 * If there is an agent version update, a notification is pushed to the user informing about the version update.
					 */
					ZRAgent agent = ZRAgentAPI.getAgentObj(agentID);
					metadata.put("agentName",agent.getDisplayName());
					metadata.put("agentVersion",agent.getVersion());
					Set<Long> recipients = new HashSet<>();
					recipients.add(agent.getOwnerZUID());
					ZRGenericNotification notification = new ZRGenericNotification(-1L, System.currentTimeMillis(), 1, metadata, false, req);
					notification.push(recipients, req.getDomainName());
					LOGGER.log(Level.INFO, "Agent version updated agentId: {0} agentVersion {1}",new Object[] {agentID,agent.getVersion()});
				}
			}
            catch(Exception e)
            {
                // Any failure, including one in the version step, is logged at INFO, and the
                // agentKey header is still set below.
                LOGGER.log(Level.INFO, "Exception occured in task data receiver handle::", e);
            }
			// Echoes the raw parameter string, whereas the status check echoes the parsed number.
			response.setHeader("agentKey", request.getParameter("agentUniqueID"));
		}
		else
		{
			LOGGER.log(Level.INFO, "Cannot get the tasks through taskdatareceiver for agent"+agentID+" as the agent is not enabled");
		}
	}
}
