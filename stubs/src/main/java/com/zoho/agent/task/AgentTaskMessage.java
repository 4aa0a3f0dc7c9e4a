// Stand-in for the data agent's shared classes (not served by any registry): a task as the message the server sends to the agent.
package com.zoho.agent.task;

import com.zoho.agent.intrface.AbstractAgentTask;
import com.zoho.agent.task.intrface.AgentTask;
import java.util.Hashtable;

public class AgentTaskMessage
{
	public static Hashtable getAsDMSMessage(AgentTask task)
	{
		Hashtable<String, Object> message = new Hashtable<String, Object>();
		message.put("taskId", task.getTaskId());
		message.put("agentId", task.getAgentId());
		message.put("category", task.getTaskCategory().name());
		message.put("task", ((AbstractAgentTask) task).toJSON().toString());
		return message;
	}
}
