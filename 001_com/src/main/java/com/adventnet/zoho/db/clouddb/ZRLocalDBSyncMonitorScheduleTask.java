package com.adventnet.zoho.db.clouddb;

/**
 * The schedule that watches a local database sync: its task name, class and the schedule variable
 * that holds the connection id.
 */
public class ZRLocalDBSyncMonitorScheduleTask
{
	public static final String[] LOCALDB_SYNCMONITOR_DETAILS = {"ZRLocalDBSyncMonitorScheduleTask", ZRLocalDBSyncMonitorScheduleTask.class.getName(), "LOCALDB_SYNCMONITOR_DETAILS"};
}
