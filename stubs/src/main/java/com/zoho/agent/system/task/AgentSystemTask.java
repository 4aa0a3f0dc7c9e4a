// Stand-in for the data agent's shared classes (not served by any registry): a task that changes the agent itself.
package com.zoho.agent.system.task;

import com.zoho.agent.intrface.AbstractAgentTask;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class AgentSystemTask extends AbstractAgentTask
{
	public enum SystemTask
	{
		MODIFY_THREADPOOL, MODIFY_STATUS_UPDATE_TIME, RESTART, DISABLE_AGENT_SERVICE, INITIATE_AGENT_UPGRADE, DOWNLOAD_LOGS, TESTWMS
	}

	private final SystemTask systemTask;
	private Map<String, String> systemTaskParams = new HashMap<String, String>();

	public AgentSystemTask(long agentId, SystemTask systemTask)
	{
		super(agentId);
		this.systemTask = systemTask;
	}

	@Override
	public TaskCategory getTaskCategory()
	{
		return TaskCategory.SYSTEM_TASK;
	}

	public void setSystemTaskParams(Map<String, String> systemTaskParams)
	{
		this.systemTaskParams = systemTaskParams;
	}

	@Override
	public JSONObject toJSON()
	{
		return super.toJSON().put("systemTask", systemTask.name()).put("params", new JSONObject(systemTaskParams));
	}
}
