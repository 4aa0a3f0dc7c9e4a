package com.adventnet.zoho.db.common.newscheduler;

/**
 * Names of the thread pools the schedules run in (column THREAD_POOL_NAME of ZR_Task_Input).
 */
public interface ZRNewSchedulerConstants
{
	public static final String ZR_TASK_DEFAULT_THREADPOOL_NAME = "ZR_TASK_DEFAULT_THREADPOOL";
	public static final String ZR_TASK_CONNECTOR_THREADPOOL_NAME = "ZR_TASK_CONNECTOR_THREADPOOL";
	public static final String ZR_TASK_INTEG_THREADPOOL_NAME = "ZR_TASK_INTEG_THREADPOOL";
	public static final String ZR_TASK_ALERT_THREADPOOL_NAME = "ZR_TASK_ALERT_THREADPOOL";
}
