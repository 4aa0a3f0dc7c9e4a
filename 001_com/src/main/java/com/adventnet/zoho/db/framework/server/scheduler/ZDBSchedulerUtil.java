/*
 * Keeps schedules as rows of ZR_Task_Input, with their variables in ZR_Default_Task_Input, and
 * works out each schedule's next run from its repetition string through getNextTime. The create
 * and change methods all lead to saveSchedule or deleteIfExistAndCreateNewSchedule, and both write
 * ONETIME_TIMEOFEXEC through insertSchedule or an update. The poller started by startScheduler
 * picks rows that are due, moves repeating ones forward, and hands each run to a named pool.
 * RUNNING keeps one instance from running twice at once, and runTask swaps in the owner's user and
 * domain, then puts the thread's own ones back. Each query and update call takes a connection from
 * an adapter and closes it when done.
 */
package com.adventnet.zoho.db.framework.server.scheduler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.User;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.newscheduler.DefaultTaskInputParams;
import com.adventnet.zoho.db.common.newscheduler.MandatoryJobProps;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.zoho.reports.framework.query.Adapter;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * The scheduler. A schedule is a row of ZR_Task_Input (the task's name and class, its repetition,
 * whether it is enabled, its owner, time zone and thread pool, and in ONETIME_TIMEOFEXEC the time
 * of its next run) with its variables in ZR_Default_Task_Input. startScheduler starts one daemon
 * thread that looks for due enabled schedules and runs each one's class (a ZRTask) as its owner.
 *
 * Repetitions: "N_Minutes", "N_hours", "hh,mm_daily", "hh,mm_weekly_D[,D..]" (D: 1 = Sunday),
 * "hh,mm_monthly_N_day_D", "hh,mm_monthly_N_weekday_W,D" (W-th day D of the month), and once
 * "hh,mm_NONE_day_month_year" (month from 0); the time may also be minutes of the day ("840").
 * "none" removes the schedule.
 */
public class ZDBSchedulerUtil implements ZRNewSchedulerConstants
{
	private static final Logger LOGGER = Logger.getLogger(ZDBSchedulerUtil.class.getName());
	/**
	 * The order of these columns fixes the row indexes that runDueTasks reads: 0 is the id, 2 the
	 * class, 3 the repetition, 5 the time zone, 6 the owner and 7 the pool.
	 */
	private static final String TASK_COLS = "INSTANCE_ID, TASK_NAME, TASK_CLASS_NAME, REPETITION_NAME, ISENABLED, TIMEZONE, OWNERZUID, THREAD_POOL_NAME, ONETIME_TIMEOFEXEC";
	/**
	 * Thread pools by name. getPool creates each one on first use, and all schedules that name the
	 * pool share it.
	 */
	private static final Map<String, ExecutorService> POOLS = new ConcurrentHashMap<String, ExecutorService>();
	/**
	 * Ids of schedules that have been submitted and have not finished yet. runDueTasks skips any
	 * id found here, and runTask removes the id in its finally block.
	 */
	private static final Set<Long> RUNNING = ConcurrentHashMap.newKeySet();
	/**
	 * Set once by startScheduler while it holds the class lock; a non-null value means the
	 * scheduler is already running.
	 */
	private static ScheduledExecutorService poller;

	// ---- variables of a run ----

	public static String getVarValueForSchedule(TaskContext taskContext, String varName)
	{
		// Returns null when the schedule has no such variable. When the context comes from
		// getTaskContext, the map was filled from ZR_Default_Task_Input.
		return taskContext.getZRDefTaskInputsVarValMap().get(varName);
	}

	/** The value of the first variable the schedule has. */
	public static String getVarValueForSchedule(TaskContext taskContext, String varName, String otherVarName)
	{
		return getVarValueForSchedule(taskContext, new String[]{varName, otherVarName});
	}

	/**
	 * Tries the names in order and returns the first value that is not null. For example,
	 * {"A","B"} gives B's value only when A is missing, and null when neither is set.
	 */
	public static String getVarValueForSchedule(TaskContext taskContext, String[] varNames)
	{
		for(String varName : varNames)
		{
			String value = getVarValueForSchedule(taskContext, varName);
			if(value != null)
			{
				return value;
			}
		}
		return null;
	}

	// ---- adding, changing and removing schedules ----

	/**
	 * Sets the schedule of the task details {taskName, className, varName} whose variable varName
	 * holds var: a repetition of "none" removes it, else it is created or changed. Returns its id
	 * (null when removed).
	 */
	public static Long updateSchedule(String var, String varType, String repetition, String[] details, boolean isEnabled, Long txnTime, Long zuId, String timeZone, boolean isUserTask, String threadPoolName) throws Exception
	{
		// Passes no extra variables, so the schedule holds only var; txnTime goes into
		// TRANSACTION_TIME.
		return saveSchedule(var, varType, repetition, details, isEnabled, txnTime, null, zuId, timeZone, threadPoolName);
	}

	public static Long updateSchedule(String var, String varType, String repetition, String[] details, boolean isEnabled, Long zuId, String timeZone) throws Exception
	{
		// Uses the default thread pool and no transaction time.
		return saveSchedule(var, varType, repetition, details, isEnabled, null, null, zuId, timeZone, ZR_TASK_DEFAULT_THREADPOOL_NAME);
	}

	public static Long updateSchedule(String var, String repetition, String[] details, boolean isEnabled, Long zuId, String timeZone) throws Exception
	{
		// Stores var with the type java.lang.String.
		return saveSchedule(var, "java.lang.String", repetition, details, isEnabled, null, null, zuId, timeZone, ZR_TASK_DEFAULT_THREADPOOL_NAME);
	}

	public static Long updateSchedule(String var, String repetition, String[] details, boolean isEnabled, Long zuId) throws Exception
	{
		// A null time zone makes getTimeZone use the JVM default when run times are worked out.
		return updateSchedule(var, repetition, details, isEnabled, zuId, null);
	}

	public static Long updateSchedule(String var, String repetition, String[] details, Long zuId) throws Exception
	{
		return updateSchedule(var, repetition, details, true, zuId, null);
	}

	/**
	 * As updateSchedule, with more variables: name to {value, type}. The variable ZUID, when
	 * given, is the user the task runs for.
	 */
	public static Long updateScheduleWithAddtnlParams(String var, String varType, String repetition, String[] details, boolean isEnabled, Long txnTime, HashMap<String, String[]> addtnlParamsMap, boolean isUserTask, String timeZone, String threadPoolName) throws Exception
	{
		Long zuId = null;
		// Only the first element of the ZUID entry becomes the owner. saveSchedule also stores the
		// same entry as an ordinary variable.
		if(addtnlParamsMap != null && addtnlParamsMap.get("ZUID") != null)
		{
			zuId = Long.valueOf(addtnlParamsMap.get("ZUID")[0]);
		}
		return saveSchedule(var, varType, repetition, details, isEnabled, txnTime, addtnlParamsMap, zuId, timeZone, threadPoolName);
	}

	/**
	 * Synchronized on the class, so the lookup, the insert and the id allocation in insertSchedule
	 * cannot interleave with another save or with deleteIfExistAndCreateNewSchedule.
	 */
	private static synchronized Long saveSchedule(String var, String varType, String repetition, String[] details, boolean isEnabled, Long txnTime, Map<String, String[]> addtnlParamsMap, Long zuId, String timeZone, String threadPoolName) throws Exception
	{
		// Details without a variable name keep var under the task's name.
		String varName = details.length > 2 ? details[2] : details[0];
		// Matches on the task name plus the name and value of the unique variable. A different var
		// value therefore creates a separate schedule of the same task.
		Long instanceId = getInstanceIdOfTask(details[0], varName, var);
		// A null repetition is handled like none. Removing a schedule that does not exist does
		// nothing and returns null.
		if(repetition == null || "none".equalsIgnoreCase(repetition))
		{
			if(instanceId != null)
			{
				deleteSchedule(instanceId);
			}
			return null;
		}
		List<DefaultTaskInputParams> params = new ArrayList<DefaultTaskInputParams>();
		// The unique variable comes first in the list. saveVariable deletes by name before it
		// inserts, so an extra entry with the same name would overwrite it.
		params.add(new DefaultTaskInputParams(var, varName, varType));
		if(addtnlParamsMap != null)
		{
			for(Map.Entry<String, String[]> e : addtnlParamsMap.entrySet())
			{
				// Each extra entry is {value} or {value, type}, and the type defaults to
				// java.lang.String. For example, "ZUID" -> {"42"} stores 42 with the type
				// java.lang.String.
				params.add(new DefaultTaskInputParams(e.getValue()[0], e.getKey(), e.getValue().length > 1 ? e.getValue()[1] : "java.lang.String"));
			}
		}
		// Counted from now. A one-time repetition that is more than a minute in the past gives
		// null here, and the poller never selects a row with a null time, because
		// ONETIME_TIMEOFEXEC<=? is not true for null.
		Long nextTime = getNextTime(repetition, timeZone, System.currentTimeMillis());
		if(instanceId == null)
		{
			return insertSchedule(details[0], details[1], repetition, isEnabled, zuId, timeZone, threadPoolName, txnTime, nextTime, params);
		}
		// Rewrites every column except TASK_NAME and INSTANCE_ID, including the next run time.
		// Changing a schedule therefore restarts its timing from now.
		update("update ZR_Task_Input set TASK_CLASS_NAME=?, REPETITION_NAME=?, JOBTYPE=?, REPETITIVE_TYPE=?, REPETITIVE_FREQ=?, ISENABLED=?, OWNERZUID=?, TIMEZONE=?, THREAD_POOL_NAME=?, TRANSACTION_TIME=?, ONETIME_TIMEOFEXEC=? where INSTANCE_ID=?", null, details[1], repetition, getJobType(repetition), getRepetitiveType(repetition), getRepetitiveFreq(repetition), isEnabled, zuId, timeZone, threadPoolName, txnTime, nextTime, instanceId);
		// Only the names in params are replaced; any other variables the schedule already has stay
		// as they were.
		for(DefaultTaskInputParams p : params)
		{
			saveVariable(instanceId, p, null);
		}
		return instanceId;
	}

	public static MandatoryJobProps getMandatoryJobProps(String[] taskNameClass, DefaultTaskInputParams uniqueParam, String repetition, boolean isUserTask)
	{
		// Builds an enabled job with no owner, no time zone and no additional variables.
		return new MandatoryJobProps(taskNameClass[0], taskNameClass[1], repetition, true, null, null, uniqueParam, null);
	}

	public static MandatoryJobProps getMandatoryJobProps(String[] taskNameClass, DefaultTaskInputParams uniqueParam, List additionalParams, String repetition, boolean isUserTask, Long zuId, String timeZone)
	{
		return new MandatoryJobProps(taskNameClass[0], taskNameClass[1], repetition, true, zuId, timeZone, uniqueParam, additionalParams);
	}

	/**
	 * Removes the schedules of the same task (with the same unique variable, if it has one) and
	 * adds the new one. Returns its id.
	 */
	public static synchronized Long deleteIfExistAndCreateNewSchedule(MandatoryJobProps mjp, OptJobProps ojp) throws Exception
	{
		List<Object[]> rows;
		// With a unique variable, only schedules of this task that hold the same value are
		// replaced. Without one, every schedule with this task name is removed.
		if(mjp.uniqueParam != null)
		{
			rows = query("select t.INSTANCE_ID from ZR_Task_Input t inner join ZR_Default_Task_Input d on t.INSTANCE_ID=d.INSTANCE_ID where t.TASK_NAME=? and d.VARIABLE_NAME=? and d.VARIABLE_VALUE=?", mjp.taskName, mjp.uniqueParam.name, mjp.uniqueParam.value);
		}
		else
		{
			rows = query("select INSTANCE_ID from ZR_Task_Input where TASK_NAME=?", mjp.taskName);
		}
		for(Object[] row : rows)
		{
			// toLong accepts the id whether the driver returns it as any Number or as text.
			deleteSchedule(toLong(row[0]));
		}
		// No OptJobProps, or a timeout of zero or below, stores null in TRANSACTION_TIME; a
		// timeout of 300 is stored as 300.
		Long txnTime = (ojp != null && ojp.getTxnTimeOut() > 0) ? Long.valueOf(ojp.getTxnTimeOut()) : null;
		// The new schedule is placed in the default thread pool, with the variables taken from
		// mjp.params.
		return insertSchedule(mjp.taskName, mjp.className, mjp.repetitionName, mjp.isEnabled, mjp.ownerZuid, mjp.timeZone, ZR_TASK_DEFAULT_THREADPOOL_NAME, txnTime, getNextTime(mjp.repetitionName, mjp.timeZone, System.currentTimeMillis()), mjp.params);
	}

	/**
	 * Adds a schedule of the on-premise server's own jobs; one of the same task name is replaced.
	 */
	public static void addNewZROPScheduleinTxn(String taskName, String className, String repetition) throws Exception
	{
		// With no unique variable, every existing schedule with this task name is deleted first.
		deleteIfExistAndCreateNewSchedule(new MandatoryJobProps(taskName, className, repetition, true, null, null, null, null), null);
	}

	/**
	 * The repetition of one run, delayInMillis from now (in the server's time zone).
	 */
	public static String getOneTimeSchedulerName(long delayInMillis)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis() + delayInMillis);
		// Uses the JVM default zone and the zero-based Calendar.MONTH, which getNextTime passes
		// back into Calendar.set. A delay that lands at 14:05 on day 3 of Calendar month 3 in year
		// Y gives "14,5_NONE_3_3_Y". Minutes are not zero-padded, and the seconds that are dropped
		// fall within getNextTime's one-minute grace.
		return cal.get(Calendar.HOUR_OF_DAY) + "," + cal.get(Calendar.MINUTE) + "_NONE_" + cal.get(Calendar.DAY_OF_MONTH) + "_" + cal.get(Calendar.MONTH) + "_" + cal.get(Calendar.YEAR);
	}

	public static void deleteSchedule(Long instanceId) throws Exception
	{
		deleteSchedule(instanceId, true, null);
	}

	/**
	 * Removes the schedule and its variables, through the given adapter (the default one when
	 * null). Both are metadata, so deleteMetadataOnly changes nothing here.
	 */
	public static void deleteSchedule(Long instanceId, boolean deleteMetadataOnly, Adapter adapter) throws Exception
	{
		// The variables are removed before the task row. An unknown id deletes nothing and raises
		// no error.
		update("delete from ZR_Default_Task_Input where INSTANCE_ID=?", adapter, instanceId);
		update("delete from ZR_Task_Input where INSTANCE_ID=?", adapter, instanceId);
	}

	public static void enableOrDisableSchedule(Long instanceId, boolean isEnabled) throws Exception
	{
		if(isEnabled)
		{
			// A schedule that comes back on runs next at its next time from now.
			List<Object[]> rows = query("select REPETITION_NAME, TIMEZONE from ZR_Task_Input where INSTANCE_ID=?", instanceId);
			// An unknown id changes nothing.
			if(!rows.isEmpty())
			{
				// A one-time schedule whose time has already passed gets a null next time here, so
				// it is enabled but never selected to run.
				update("update ZR_Task_Input set ISENABLED=?, ONETIME_TIMEOFEXEC=? where INSTANCE_ID=?", null, true, getNextTime((String) rows.get(0)[0], (String) rows.get(0)[1], System.currentTimeMillis()), instanceId);
			}
			return;
		}
		// Disabling keeps the stored next time. runDueTasks filters on ISENABLED, so the row is
		// skipped until it is enabled again.
		update("update ZR_Task_Input set ISENABLED=? where INSTANCE_ID=?", null, false, instanceId);
	}

	// ---- reading schedules ----

	/** The schedule of the task whose variable varName holds varValue. */
	public static Long getInstanceId(String taskName, String varName, String varValue) throws Exception
	{
		return getInstanceIdOfTask(taskName, varName, varValue);
	}

	/** The schedule whose variable varName holds varValue (nameSpace: the owner of the data). */
	public static Long getInstanceId(Long nameSpace, String varValue, String varName) throws Exception
	{
		// Matches any task. When several schedules hold the pair, the first row the database
		// returns is used, and that row comes in no fixed order.
		List<Object[]> rows = query("select t.INSTANCE_ID from ZR_Task_Input t inner join ZR_Default_Task_Input d on t.INSTANCE_ID=d.INSTANCE_ID where d.VARIABLE_NAME=? and d.VARIABLE_VALUE=?", varName, varValue);
		return rows.isEmpty() ? null : toLong(rows.get(0)[0]);
	}

	private static Long getInstanceIdOfTask(String taskName, String varName, String varValue) throws Exception
	{
		List<Object[]> rows = query("select t.INSTANCE_ID from ZR_Task_Input t inner join ZR_Default_Task_Input d on t.INSTANCE_ID=d.INSTANCE_ID where t.TASK_NAME=? and d.VARIABLE_NAME=? and d.VARIABLE_VALUE=?", taskName, varName, varValue);
		return rows.isEmpty() ? null : toLong(rows.get(0)[0]);
	}

	/** Whether the schedule is enabled. */
	public static boolean getAdminStatus(Long instanceId) throws Exception
	{
		List<Object[]> rows = query("select ISENABLED from ZR_Task_Input where INSTANCE_ID=?", instanceId);
		// An unknown id gives false. toBoolean accepts a Boolean, a numeric 0 or 1, or the text
		// true or t.
		return !rows.isEmpty() && toBoolean(rows.get(0)[0]);
	}

	/** The time in milliseconds of the schedule's next run. */
	public static Long getNextFetchTime(Long instanceId) throws Exception
	{
		List<Object[]> rows = query("select ONETIME_TIMEOFEXEC from ZR_Task_Input where INSTANCE_ID=?", instanceId);
		return rows.isEmpty() ? null : toLong(rows.get(0)[0]);
	}

	public static Long getNextScheduleTimeInMillis(String varName, String varValue, ZDBRequest req) throws Exception
	{
		// The cast to Long picks the (Long, String, String) overload, which takes the value before
		// the name.
		Long instanceId = getInstanceId((Long) null, varValue, varName);
		return instanceId != null ? getNextFetchTime(instanceId) : null;
	}

	/** The next run as a date in the schedule's time zone; null when there is none. */
	public static String getNextScheduleTime(String varName, String varValue, ZDBRequest req) throws Exception
	{
		// Matches on the variable alone, across all tasks. A null next time, such as that of a
		// past one-time schedule, gives null.
		List<Object[]> rows = query("select t.ONETIME_TIMEOFEXEC, t.TIMEZONE from ZR_Task_Input t inner join ZR_Default_Task_Input d on t.INSTANCE_ID=d.INSTANCE_ID where d.VARIABLE_NAME=? and d.VARIABLE_VALUE=?", varName, varValue);
		if(rows.isEmpty() || rows.get(0)[0] == null)
		{
			return null;
		}
		// The output is the day, the short month name, the year, the 24-hour time and the zone
		// abbreviation, all in the schedule's zone.
		SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm z");
		format.setTimeZone(getTimeZone((String) rows.get(0)[1]));
		return format.format(new Date(toLong(rows.get(0)[0])));
	}

	public static TaskContext getTaskContext(Long instanceId) throws Exception
	{
		List<Object[]> rows = query("select REPETITION_NAME, ISENABLED from ZR_Task_Input where INSTANCE_ID=?", instanceId);
		if(rows.isEmpty())
		{
			return null;
		}
		HashMap<String, String> vars = new HashMap<String, String>();
		// Each variable row becomes a name-to-value entry; if a name repeats, the last row read
		// wins.
		for(Object[] row : query("select VARIABLE_NAME, VARIABLE_VALUE from ZR_Default_Task_Input where INSTANCE_ID=?", instanceId))
		{
			vars.put((String) row[0], (String) row[1]);
		}
		return new TaskContext(instanceId, (String) rows.get(0)[0], toBoolean(rows.get(0)[1]), vars);
	}

	// ---- running ----

	/**
	 * Starts the scheduler once: a daemon thread looks every zr.scheduler.poll.interval.secs
	 * seconds (default 30) for enabled schedules whose time has come and runs them, each in the
	 * thread pool its row names (zr.scheduler.threadpool.size threads each, default 5).
	 */
	public static synchronized void startScheduler()
	{
		// A second call does nothing, so the interval read below applies only to the first start.
		if(poller != null)
		{
			return;
		}
		// A daemon thread, so the poller does not keep the JVM alive at shutdown.
		poller = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread t = new Thread(r, "ZRTaskScheduler");
			t.setDaemon(true);
			return t;
		});
		long interval = Long.parseLong(ZDBGlobalSettings.get("zr.scheduler.poll.interval.secs", "30"));
		// scheduleWithFixedDelay measures each gap from the end of runDueTasks, so polls never
		// overlap. The first poll comes one interval after the start. runDueTasks catches
		// Throwable internally, so a failed poll does not stop the polls that follow.
		poller.scheduleWithFixedDelay(ZDBSchedulerUtil::runDueTasks, interval, interval, TimeUnit.SECONDS);
		LOGGER.log(Level.INFO, "Scheduler started, polling every {0} s", interval);
	}

	private static void runDueTasks()
	{
		List<Object[]> due;
		try
		{
			// Selects enabled rows whose next time is at or before now. A row with a null next
			// time never matches.
			due = query("select " + TASK_COLS + " from ZR_Task_Input where ISENABLED=? and ONETIME_TIMEOFEXEC<=?", true, System.currentTimeMillis());
		}
		catch(Throwable t)
		{
			LOGGER.log(Level.SEVERE, "Scheduler poll failed", t);
			return;
		}
		for(Object[] row : due)
		{
			final Long instanceId = toLong(row[0]);
			// add returns false while an earlier run of this id is still going. A poll that finds
			// it still due skips it, so a schedule never runs twice at once.
			if(!RUNNING.add(instanceId))
			{
				continue;
			}
			try
			{
				final String className = (String) row[2];
				final String repetition = (String) row[3];
				final Long ownerZuid = toLong(row[6]);
				// One-time repetitions contain _NONE_. They keep their time and are deleted after
				// they run, rather than being moved forward.
				final boolean isOneTime = repetition.contains("_NONE_");
				if(!isOneTime)
				{
					// The next time is written before the run is submitted, so it counts from the
					// poll and not from when the run ends. For example, "30_Minutes" polled at T
					// is due again at T plus 30 minutes, however long the run takes.
					update("update ZR_Task_Input set ONETIME_TIMEOFEXEC=? where INSTANCE_ID=?", null, getNextTime(repetition, (String) row[5], System.currentTimeMillis()), instanceId);
				}
				// A row without a pool name runs in the default pool.
				String poolName = row[7] != null ? (String) row[7] : ZR_TASK_DEFAULT_THREADPOOL_NAME;
				getPool(poolName).submit(() -> runTask(instanceId, className, ownerZuid, isOneTime));
			}
			catch(Throwable t)
			{
				// When the update or the submit fails, the id is freed so that a later poll can
				// try again. A row whose time was not moved forward stays due.
				RUNNING.remove(instanceId);
				LOGGER.log(Level.SEVERE, "Could not start the schedule " + instanceId, t);
			}
		}
	}

	private static ExecutorService getPool(String poolName)
	{
		// computeIfAbsent builds each named pool only once, so the size setting is read only when
		// the pool is created. The pool's threads are daemon threads named after the pool.
		return POOLS.computeIfAbsent(poolName, name -> Executors.newFixedThreadPool(Integer.parseInt(ZDBGlobalSettings.get("zr.scheduler.threadpool.size", "5")), r -> {
			Thread t = new Thread(r, name);
			t.setDaemon(true);
			return t;
		}));
	}

	/**
	 * Runs the schedule's task as its owner (the OWNERZUID, else the variable ZUID). A schedule
	 * that runs once is removed after its run.
	 */
	private static void runTask(Long instanceId, String className, Long ownerZuid, boolean isOneTime)
	{
		// Saves the pool thread's current user and domain so that the finally block can restore
		// them, because pool threads are reused by other schedules.
		User threadUser = IAMUtil.getCurrentUser();
		Object threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
		try
		{
			// Reads the row again at run time. If the schedule was deleted after the poll, the run
			// is skipped.
			TaskContext taskContext = getTaskContext(instanceId);
			if(taskContext == null)
			{
				return;
			}
			Long zuId = ownerZuid;
			// A ZUID variable that is not a number throws NumberFormatException, which is caught
			// and logged below, and the task does not run.
			if(zuId == null && taskContext.getZRDefTaskInputsVarValMap().get("ZUID") != null)
			{
				zuId = Long.valueOf(taskContext.getZRDefTaskInputsVarValMap().get("ZUID"));
			}
			if(zuId != null)
			{
				IAMUtil.setCurrentUser(ZDBZIDUtil.getIamUser(zuId));
				// The domain is the user's service org when there is one, otherwise the user's own
				// ZUID. For example, owner 42 in org 900 sets the domain "900", and without an org
				// it sets "42".
				Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
				APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(String.valueOf(zsoId != null ? zsoId : zuId));
			}
			// The class needs a no-argument constructor that can be reached from here. A missing
			// class, a failed construction or a class that is not a ZRTask ends up in the catch
			// and is only logged.
			ZRTask task = (ZRTask) Class.forName(className).getDeclaredConstructor().newInstance();
			LOGGER.log(Level.INFO, "Running schedule {0} : {1}", new Object[]{instanceId, className});
			task.executeTask(taskContext);
		}
		catch(Throwable t)
		{
			// Failures are logged and never rethrown, so one failing task does not kill its pool
			// thread or affect other schedules.
			LOGGER.log(Level.SEVERE, "Schedule " + instanceId + " (" + className + ") failed", t);
		}
		finally
		{
			try
			{
				// A one-time schedule is deleted even when its run failed or was skipped, so it is
				// never retried.
				if(isOneTime)
				{
					deleteSchedule(instanceId);
				}
			}
			catch(Exception e)
			{
				LOGGER.log(Level.SEVERE, "Could not remove the schedule " + instanceId, e);
			}
			// Restores the saved user and domain; setThreadLocal with null removes the domain
			// instead of storing null. RUNNING is cleared last, so a poll can start this id again
			// only after the cleanup is done.
			IAMUtil.setCurrentUser(threadUser);
			APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
			RUNNING.remove(instanceId);
		}
	}

	// ---- repetitions ----

	/**
	 * The first run time after the given time; null for a one-time repetition whose time is
	 * before it.
	 */
	static Long getNextTime(String repetition, String timeZone, long after)
	{
		// Splits on underscores: "15_Minutes" gives ["15","Minutes"] and "9,30_weekly_2,4" gives
		// ["9,30","weekly","2,4"]. A string with no underscore leaves kind empty, and matches then
		// throws.
		String[] parts = repetition.split("_");
		String kind = parts.length > 1 ? parts[1] : "";
		if(kind.equalsIgnoreCase("minutes"))
		{
			// Interval kinds are matched without regard to case and ignore both time zone and
			// calendar. For example, "15_Minutes" after T gives T + 900000 ms.
			return after + Long.parseLong(parts[0]) * 60000L;
		}
		if(kind.equalsIgnoreCase("hours"))
		{
			return after + Long.parseLong(parts[0]) * 3600000L;
		}
		// The calendar kinds are worked out in the schedule's zone, so hh,mm means the local clock
		// time there.
		Calendar cal = Calendar.getInstance(getTimeZone(timeZone));
		cal.setTimeInMillis(after);
		int[] hm = parseTime(parts[0]);
		// Moves to hh:mm:00.000 on the same local day as after; the loop below then steps forward
		// one day at a time.
		cal.set(Calendar.HOUR_OF_DAY, hm[0]);
		cal.set(Calendar.MINUTE, hm[1]);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		if(kind.equals("NONE"))
		{
			// Calendar.set(year, month, day) with a zero-based month, as written by
			// getOneTimeSchedulerName.
			cal.set(Integer.parseInt(parts[4]), Integer.parseInt(parts[3]), Integer.parseInt(parts[2]));
			// A one-time time up to a minute before after is still accepted, because the name is
			// only precise to the minute. For example, 10:00 checked at 10:00:40 returns 10:00:00.
			// An older time gives null.
			return cal.getTimeInMillis() >= after - 60000L ? cal.getTimeInMillis() : null;
		}
		// Tries up to 800 days in a row at the same time of day, which is a little over two years.
		// A rule that finds no match in that span ends in an IllegalArgumentException.
		for(int i = 0; i < 800; i++)
		{
			// The strict > skips a time equal to after. For example, a daily 9:00 schedule checked
			// at exactly 9:00 gets 9:00 the next day.
			if(cal.getTimeInMillis() > after && matches(cal, kind, parts))
			{
				return cal.getTimeInMillis();
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		throw new IllegalArgumentException("Unknown repetition " + repetition);
	}

	private static boolean matches(Calendar cal, String kind, String[] parts)
	{
		if(kind.equals("daily"))
		{
			return true;
		}
		if(kind.equals("weekly"))
		{
			// Days use Calendar.DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday. For example,
			// "9,0_weekly_2,6" runs on Mondays and Fridays at 09:00.
			for(String day : parts[2].split(","))
			{
				if(Integer.parseInt(day.trim()) == cal.get(Calendar.DAY_OF_WEEK))
				{
					return true;
				}
			}
			return false;
		}
		if(kind.equals("monthly"))
		{
			// Months are counted as year*12+month, so every N picks the months whose count divides
			// by N, not every Nth month from creation. For example, every 3 gives Calendar months
			// 0, 3, 6 and 9. A zero or negative N is treated as 1.
			int every = Math.max(1, Integer.parseInt(parts[2]));
			if((cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH)) % every != 0)
			{
				return false;
			}
			if(parts[3].equals("day"))
			{
				// A day past the end of the month is clamped to the month's last day: day 31 runs
				// on the 30th in 30-day months and on the 28th or 29th in February.
				int day = Math.min(Integer.parseInt(parts[4]), cal.getActualMaximum(Calendar.DAY_OF_MONTH));
				return cal.get(Calendar.DAY_OF_MONTH) == day;
			}
			String[] weekDay = parts[4].split(",");
			// DAY_OF_WEEK_IN_MONTH counts the Nth occurrence of the weekday in the month. For
			// example, "9,0_monthly_1_weekday_2,2" is the second Monday of every month.
			return cal.get(Calendar.DAY_OF_WEEK_IN_MONTH) == Integer.parseInt(weekDay[0]) && cal.get(Calendar.DAY_OF_WEEK) == Integer.parseInt(weekDay[1]);
		}
		// The kinds matched here are case-sensitive, so "Daily" or the empty kind ends up in this
		// throw.
		throw new IllegalArgumentException("Unknown repetition kind " + kind);
	}

	/** "hh,mm" or minutes of the day. */
	private static int[] parseTime(String time)
	{
		// "14,30" gives {14,30}, and "870" gives 870/60 = 14 and 870%60 = 30, which is the same
		// time.
		if(time.contains(","))
		{
			String[] hm = time.split(",");
			return new int[]{Integer.parseInt(hm[0].trim()), Integer.parseInt(hm[1].trim())};
		}
		int minutes = Integer.parseInt(time.trim());
		return new int[]{minutes / 60, minutes % 60};
	}

	private static String getJobType(String repetition)
	{
		// Any repetition that contains _NONE_ is ONETIME, and everything else is REPETITIVE.
		return repetition.contains("_NONE_") ? "ONETIME" : "REPETITIVE";
	}

	private static String getRepetitiveType(String repetition)
	{
		String[] parts = repetition.split("_");
		// "15_Minutes" gives Minutes and "9,30_monthly_1_day_5" gives monthly. A string with no
		// underscore is returned whole.
		return parts.length > 1 ? parts[1] : repetition;
	}

	private static String getRepetitiveFreq(String repetition)
	{
		return repetition.split("_")[0];
	}

	private static TimeZone getTimeZone(String timeZone)
	{
		// Null means the JVM default zone. TimeZone.getTimeZone returns GMT for an ID it does not
		// know.
		return timeZone != null ? TimeZone.getTimeZone(timeZone) : TimeZone.getDefault();
	}

	// ---- storage ----

	private static Long insertSchedule(String taskName, String className, String repetition, boolean isEnabled, Long zuId, String timeZone, String threadPoolName, Long txnTime, Long nextTime, List<DefaultTaskInputParams> params) throws Exception
	{
		List<Object[]> max = query("select max(INSTANCE_ID) from ZR_Task_Input");
		// The id is the largest existing one plus one, or 1 for an empty table. Both callers in
		// this class hold the class lock, so two saves in this JVM cannot read the same maximum.
		Long instanceId = (max.isEmpty() || max.get(0)[0] == null) ? 1L : toLong(max.get(0)[0]) + 1;
		// The variables are written after the row, each one through saveVariable.
		update("insert into ZR_Task_Input(INSTANCE_ID, TASK_NAME, TASK_CLASS_NAME, REPETITION_NAME, JOBTYPE, REPETITIVE_TYPE, REPETITIVE_FREQ, ISENABLED, OWNERZUID, TIMEZONE, THREAD_POOL_NAME, TRANSACTION_TIME, ONETIME_TIMEOFEXEC) values (?,?,?,?,?,?,?,?,?,?,?,?,?)", null, instanceId, taskName, className, repetition, getJobType(repetition), getRepetitiveType(repetition), getRepetitiveFreq(repetition), isEnabled, zuId, timeZone, threadPoolName, txnTime, nextTime);
		for(DefaultTaskInputParams p : params)
		{
			saveVariable(instanceId, p, null);
		}
		return instanceId;
	}

	private static void saveVariable(Long instanceId, DefaultTaskInputParams p, Adapter adapter) throws Exception
	{
		// Deleting by name first makes saving a variable replace its earlier value instead of
		// adding a second row.
		update("delete from ZR_Default_Task_Input where INSTANCE_ID=? and VARIABLE_NAME=?", adapter, instanceId, p.name);
		update("insert into ZR_Default_Task_Input(INSTANCE_ID, VARIABLE_NAME, VARIABLE_TYPE, VARIABLE_VALUE) values (?,?,?,?)", adapter, instanceId, p.name, p.type, p.value);
	}

	private static List<Object[]> query(String sql, Object... values) throws Exception
	{
		// Uses a new adapter for each query. The finally block closes the connection and calls
		// finished even when the statement fails.
		Adapter adapter = new RptSQLAdapter();
		Connection con = adapter.getConnection();
		// try-with-resources closes the result set and the statement before the finally block
		// closes the connection.
		try(PreparedStatement ps = prepare(con, sql, values); ResultSet rs = ps.executeQuery())
		{
			List<Object[]> rows = new ArrayList<Object[]>();
			// Each column is read as a plain Object in select order, so callers index rows by
			// their select list and convert them with toLong or toBoolean. No rows gives an empty
			// list.
			int count = rs.getMetaData().getColumnCount();
			while(rs.next())
			{
				Object[] row = new Object[count];
				for(int i = 0; i < count; i++)
				{
					row[i] = rs.getObject(i + 1);
				}
				rows.add(row);
			}
			return rows;
		}
		finally
		{
			con.close();
			adapter.finished();
		}
	}

	private static int update(String sql, Adapter adapter, Object... values) throws Exception
	{
		// A null adapter means a new one is made. A passed-in adapter also has its connection
		// closed and finished called after this one statement.
		adapter = adapter != null ? adapter : new RptSQLAdapter();
		Connection con = adapter.getConnection();
		try(PreparedStatement ps = prepare(con, sql, values))
		{
			return ps.executeUpdate();
		}
		finally
		{
			con.close();
			adapter.finished();
		}
	}

	private static PreparedStatement prepare(Connection con, String sql, Object[] values) throws Exception
	{
		PreparedStatement ps = con.prepareStatement(sql);
		// Binds the values in the order they were passed, starting at index 1, and leaves the SQL
		// type to the driver.
		for(int i = 0; i < values.length; i++)
		{
			ps.setObject(i + 1, values[i]);
		}
		return ps;
	}

	private static Long toLong(Object value)
	{
		// Accepts any Number the driver returns, or text such as "42"; null stays null.
		return value == null ? null : (value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString()));
	}

	private static boolean toBoolean(Object value)
	{
		// A Boolean is returned as it is and a number is true when it is not zero. Text is true
		// when it is "true" or "t" in any case, and anything else, including null, is false.
		return value instanceof Boolean ? (Boolean) value : (value instanceof Number ? ((Number) value).intValue() != 0 : "true".equalsIgnoreCase(String.valueOf(value)) || "t".equalsIgnoreCase(String.valueOf(value)));
	}
}
