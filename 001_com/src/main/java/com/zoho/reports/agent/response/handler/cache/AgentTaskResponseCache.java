package com.zoho.reports.agent.response.handler.cache;

import com.zoho.agent.task.intrface.AgentTaskResponse;

/** Keeps the responses the agents send back until the waiting request reads them. */
public interface AgentTaskResponseCache
{
	void put(AgentTaskResponse agentTaskResponse);

	/** Returns the response of the task and removes it, or null when it has not come yet. */
	AgentTaskResponse getAgentTaskResponse(String uniqueId);

	/** Returns the response of the task and keeps it, or null when it has not come yet. */
	AgentTaskResponse checkAgentTaskResponse(String uniqueId);
}
