// Stand-in for the data agent's shared classes (not served by any registry): an agent's response to a task.
package com.zoho.agent.task.intrface;

import org.json.JSONObject;

public interface AgentTaskResponse
{
	enum Status
	{
		SUCCESS, FAILURE
	}

	String getTaskId();

	String getAgentId();

	Status getStatus();

	JSONObject getResponse();

	void setResponse(JSONObject response);

	/** A new instance of the handler class the task named. */
	AgentTaskResponseHandler getResponseHandler() throws Exception;
}
