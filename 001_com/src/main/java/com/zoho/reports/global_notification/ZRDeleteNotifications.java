/*
 * Scheduled task that purges old global notifications. It works out two cutoff times from the
 * current clock. It then deletes share, group, discussion and alert notifications older than a
 * configurable number of days, and schedule notifications older than a fixed ten days. All five
 * deletes run in one new transaction, so they commit or fail together.
 */
package com.zoho.reports.global_notification;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRDeleteNotifications extends ZRTask
{
	private static final Logger LOGGER = Logger.getLogger(ZRDeleteNotifications.class.getName());
	
	public void executeTask(TaskContext taskContext)throws Exception
    {
		LOGGER.log(Level.INFO, "Delete Notification Schedule starts");
		//Keep last N days data
		Long timePeriod = Long.parseLong(ZDBGlobalSettings.get("zr.notification.deleteafterperiod", "30")); // N days
		// 1000*60*60*24 is 86,400,000 ms, which fits in an int before the cast to long.
		Long dayInMilliSecs = (long) (1000 * 60 * 60 * 24);
		// With the default of 30 days, the cutoff is now minus 2,592,000,000 ms. A non-numeric
		// setting makes parseLong throw before anything is deleted.
		Long beforeNDays = System.currentTimeMillis() - (timePeriod * dayInMilliSecs);
		Long before10Days = System.currentTimeMillis() - (10 * dayInMilliSecs);
		ZDBPackageAccessUtil.invokeInNewTransaction(callBackData -> {
			
			String sql = SQLQueryAPI.getSQLString("ZRDeleteShareNotifications",new Object[][]{{"TIME",beforeNDays}});
			SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityAPI.SHAREINFONAMESPACEZSOID));
			
			sql = SQLQueryAPI.getSQLString("ZRDeleteGroupNotifications",new Object[][]{{"TIME",beforeNDays}});
			SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityAPI.SHAREINFONAMESPACEZSOID));
			
			sql =  SQLQueryAPI.getSQLString("ZRDeleteDiscussionNotifications",new Object[][]{{"TIME",beforeNDays}});
			SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityAPI.SHAREINFONAMESPACEZSOID));
			
			sql = SQLQueryAPI.getSQLString("ZRDeleteAlertNotifications",new Object[][]{{"TIME",beforeNDays}});
			SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityAPI.SHAREINFONAMESPACEZSOID));
			
			// Schedule notifications use the fixed ten-day cutoff, not the configured period.
			sql = SQLQueryAPI.getSQLString("ZRDeleteScheduleNotifications",new Object[][]{{"TIME",before10Days}});
			SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityAPI.SHAREINFONAMESPACEZSOID));
			
			return true;

		},null);
		
		LOGGER.log(Level.INFO, "Delete Notification Schedule ends");
    }

}
