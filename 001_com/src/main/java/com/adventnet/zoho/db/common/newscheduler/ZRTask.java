package com.adventnet.zoho.db.common.newscheduler;

/**
 * A job the scheduler runs: the class named in a schedule (ZR_Task_Input.TASK_CLASS_NAME) is made
 * with its no-argument constructor and gets executeTask with the schedule's context.
 */
public abstract class ZRTask
{
	public abstract void executeTask(TaskContext taskContext) throws Exception;
}
