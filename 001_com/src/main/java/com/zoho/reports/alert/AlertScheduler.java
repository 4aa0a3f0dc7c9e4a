/*
 * Runs as a scheduled task: reads the ALERTID variable of its schedule, evaluates that alert
 * through AlertUtil.invokeAlert and logs the outcome.
 */
package com.zoho.reports.alert;

import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Scheduled task of an alert (ALERT_SCH_INFO, ALERT_NOW_SCH_INFO): evaluates the alert ALERTID. */
public class AlertScheduler extends ZRTask implements AlertConstants
{
	private static final Logger LOGGER = Logger.getLogger(AlertScheduler.class.getName());

	@Override
	public void executeTask(TaskContext taskContext) throws Exception
	{
		// ALERT_SCH_INFO[2] and ALERT_NOW_SCH_INFO[2] are both "ALERTID", so either schedule
		// resolves here; a non-numeric value throws.
		long alertId = Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, ALERT_SCH_INFO[2]));
		boolean result = AlertUtil.invokeAlert(alertId);
		LOGGER.log(Level.INFO, "Alert {0} evaluated : {1}", new Object[] {alertId, result});
	}
}
