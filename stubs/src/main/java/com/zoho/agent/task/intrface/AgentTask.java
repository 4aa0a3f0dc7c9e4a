// Stand-in for the data agent's shared classes (not served by any registry): a task the server sends to an agent.
package com.zoho.agent.task.intrface;

public interface AgentTask
{
	enum TaskCategory
	{
		DATA_TASK, SYSTEM_TASK, CONFIG_TASK
	}

	String getTaskId();

	long getAgentId();

	TaskCategory getTaskCategory();
}
