// Stand-in for the data agent's shared classes (not served by any registry): the common part of agent responses, read from and written as JSON.
package com.zoho.agent.task;

import com.zoho.agent.task.intrface.AgentTaskResponse;
import com.zoho.agent.task.intrface.AgentTaskResponseHandler;
import org.json.JSONObject;

public abstract class AbstractAgentTaskResponse implements AgentTaskResponse
{
	protected String taskId;
	protected String agentId;
	protected String responseHandler;
	protected JSONObject response = new JSONObject();

	/** The response the JSON describes: a FailureTaskResponse when its status is FAILURE. */
	public static AgentTaskResponse deserializeTaskResponse(String json)
	{
		JSONObject o = new JSONObject(json);
		AbstractAgentTaskResponse r = Status.FAILURE.name().equals(o.optString("status")) ? new FailureTaskResponse(o) : new SuccessTaskResponse();
		r.taskId = o.optString("taskId", null);
		r.agentId = o.optString("agentId", null);
		r.responseHandler = o.optString("responseHandler", null);
		r.response = o.optJSONObject("response") != null ? o.getJSONObject("response") : new JSONObject();
		return r;
	}

	@Override
	public String getTaskId()
	{
		return taskId;
	}

	@Override
	public String getAgentId()
	{
		return agentId;
	}

	@Override
	public JSONObject getResponse()
	{
		return response;
	}

	@Override
	public void setResponse(JSONObject response)
	{
		this.response = response;
	}

	@Override
	public AgentTaskResponseHandler getResponseHandler() throws Exception
	{
		return (AgentTaskResponseHandler) Class.forName(responseHandler).getDeclaredConstructor().newInstance();
	}

	protected JSONObject toJSON()
	{
		return new JSONObject().put("taskId", taskId).put("agentId", agentId).put("status", getStatus().name()).put("responseHandler", responseHandler).put("response", response);
	}

	@Override
	public String toString()
	{
		return toJSON().toString();
	}

	static class SuccessTaskResponse extends AbstractAgentTaskResponse
	{
		@Override
		public Status getStatus()
		{
			return Status.SUCCESS;
		}
	}
}
