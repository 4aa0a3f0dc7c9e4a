// Stand-in for the data agent's shared classes (not served by any registry): the common part of agent tasks: ids, the response handler's class name and the target credential; written as JSON for the agent.
package com.zoho.agent.intrface;

import com.zoho.agent.credential.ZRCredential;
import com.zoho.agent.task.intrface.AgentTask;
import java.util.UUID;
import org.json.JSONObject;

public abstract class AbstractAgentTask implements AgentTask
{
	private final String taskId = UUID.randomUUID().toString();
	private final long agentId;
	private String agentTaskResponseHandler;
	private ZRCredential zrCredential;

	protected AbstractAgentTask(long agentId)
	{
		this.agentId = agentId;
	}

	@Override
	public String getTaskId()
	{
		return taskId;
	}

	@Override
	public long getAgentId()
	{
		return agentId;
	}

	@Override
	public TaskCategory getTaskCategory()
	{
		return TaskCategory.DATA_TASK;
	}

	public void setAgentTaskResponseHandler(String className)
	{
		this.agentTaskResponseHandler = className;
	}

	public String getAgentTaskResponseHandler()
	{
		return agentTaskResponseHandler;
	}

	public ZRCredential getZRCredential()
	{
		return zrCredential;
	}

	public void setZRCredential(ZRCredential zrCredential)
	{
		this.zrCredential = zrCredential;
	}

	/** The task as the agent reads it; subclasses add their own data. */
	public JSONObject toJSON()
	{
		JSONObject json = new JSONObject().put("taskId", taskId).put("agentId", agentId).put("taskClass", getClass().getName())
				.put("category", getTaskCategory().name()).put("responseHandler", agentTaskResponseHandler);
		if (zrCredential != null) {
			json.put("zrCredential", zrCredential.toJSON());
		}
		return json;
	}
}
