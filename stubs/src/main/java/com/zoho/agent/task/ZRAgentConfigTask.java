// Stand-in for the data agent's shared classes (not served by any registry): a task that hands the agent configuration values.
package com.zoho.agent.task;

import com.zoho.agent.intrface.AbstractAgentTask;
import org.json.JSONObject;

public class ZRAgentConfigTask extends AbstractAgentTask
{
	private JSONObject config = new JSONObject();

	public ZRAgentConfigTask(long agentId)
	{
		super(agentId);
	}

	@Override
	public TaskCategory getTaskCategory()
	{
		return TaskCategory.CONFIG_TASK;
	}

	public void setJSONObject(JSONObject config)
	{
		this.config = config;
	}

	@Override
	public JSONObject toJSON()
	{
		return super.toJSON().put("config", config);
	}
}
