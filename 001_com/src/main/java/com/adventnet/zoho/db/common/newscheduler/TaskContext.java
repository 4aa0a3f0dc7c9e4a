package com.adventnet.zoho.db.common.newscheduler;

import java.util.HashMap;

import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;

/**
 * The schedule a run belongs to: its row of ZR_Task_Input and its variables from
 * ZR_Default_Task_Input.
 */
public class TaskContext
{
	private final Long instanceId;
	private final String repetitionName;
	private final boolean isEnabled;
	private final HashMap<String, String> varValMap;

	public TaskContext(Long instanceId, String repetitionName, boolean isEnabled, HashMap<String, String> varValMap)
	{
		this.instanceId = instanceId;
		this.repetitionName = repetitionName;
		this.isEnabled = isEnabled;
		this.varValMap = varValMap;
	}

	/**
	 * The context of the schedule as it is stored now; null when there is no such schedule.
	 */
	public static TaskContext getTaskContextObj(Long instanceId) throws Exception
	{
		return ZDBSchedulerUtil.getTaskContext(instanceId);
	}

	public Long getInstanceId()
	{
		return instanceId;
	}

	public String getRepetitionName()
	{
		return repetitionName;
	}

	/** Whether the schedule is enabled. */
	public boolean getJobStatus()
	{
		return isEnabled;
	}

	/** The schedule's variables by name. */
	public HashMap<String, String> getZRDefTaskInputsVarValMap()
	{
		return varValMap;
	}
}
