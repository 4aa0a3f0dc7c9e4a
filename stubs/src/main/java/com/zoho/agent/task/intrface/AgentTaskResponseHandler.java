// Stand-in for the data agent's shared classes (not served by any registry): what handles an agent's response to a task on the server.
package com.zoho.agent.task.intrface;

public interface AgentTaskResponseHandler
{
	void processAgentTaskResponse(AgentTaskResponse agentTaskResponse) throws Exception;
}
