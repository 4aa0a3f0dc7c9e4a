// Stand-in for the data agent's shared classes (not served by any registry): an agent's report that a task failed, with the error and its message key.
package com.zoho.agent.task;

import com.zoho.agent.exception.ZRAgentException;
import com.zoho.agent.intrface.AbstractAgentTask;
import com.zoho.agent.task.intrface.AgentTask;
import org.json.JSONArray;
import org.json.JSONObject;

public class FailureTaskResponse extends AbstractAgentTaskResponse
{
	private final int errorCode;
	private final String i18nKey;
	private final String[] valsToReplace;
	private final String cause;

	public FailureTaskResponse(AgentTask task, ZRAgentException ex)
	{
		this.taskId = task.getTaskId();
		this.agentId = String.valueOf(task.getAgentId());
		this.responseHandler = ((AbstractAgentTask) task).getAgentTaskResponseHandler();
		this.errorCode = ex.getErrorCode().getCode();
		this.i18nKey = ex.getErrorCode().getI18nKey();
		this.valsToReplace = ex.getValsToReplace();
		this.cause = ex.getCause() == null ? ex.getMessage() : ex.getCause().toString();
	}

	FailureTaskResponse(JSONObject o)
	{
		this.errorCode = o.optInt("errorCode");
		this.i18nKey = o.optString("i18nKey", null);
		JSONArray vals = o.optJSONArray("valsToReplace");
		this.valsToReplace = vals == null ? null : new String[vals.length()];
		for (int i = 0; vals != null && i < vals.length(); i++) {
			valsToReplace[i] = vals.getString(i);
		}
		this.cause = o.optString("cause", null);
	}

	@Override
	public Status getStatus()
	{
		return Status.FAILURE;
	}

	public int getErrorCode()
	{
		return errorCode;
	}

	public String getI18nKey()
	{
		return i18nKey;
	}

	public String[] getValsToReplace()
	{
		return valsToReplace;
	}

	public String getCause()
	{
		return cause;
	}

	@Override
	protected JSONObject toJSON()
	{
		return super.toJSON().put("errorCode", errorCode).put("i18nKey", i18nKey).put("valsToReplace", valsToReplace == null ? null : new JSONArray(valsToReplace)).put("cause", cause);
	}
}
