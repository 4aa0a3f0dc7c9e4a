/*
 * Integration tests that create schedules through ZDBSchedulerUtil and compare the next run stored
 * in ZR_Task_Input with a time computed here. Every test schedule is named with the tquery prefix,
 * which cleanUp deletes both before the tests and after them; next finds the expected wall-clock
 * time and nextRun reads the stored one.
 */
package com.adventnet.zoho.db.framework.server.scheduler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.zoho.db.common.newscheduler.MandatoryJobProps;
import com.adventnet.zoho.db.common.newscheduler.ZRNewSchedulerConstants;
import com.adventnet.zoho.db.qa.StartedProgram;
import com.zoho.reports.integ.RptSQLAdapter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.function.Predicate;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The next run the scheduler stores for the repetitions the program's own schedules name. */
class ZDBSchedulerRepetitionTest
{
	/**
	 * Task class stored with every test schedule; the tests check only the stored times and wait
	 * for no run.
	 */
	static final String NO_TASK = "tquery.NoSuchTask";

	@BeforeAll
	static void start() throws Exception
	{
		StartedProgram.ensureStarted();
		// Clears schedules left by an earlier run, so the same names can be added again.
		cleanUp();
	}

	@AfterAll
	static void cleanUp() throws Exception
	{
		RptSQLAdapter adapter = new RptSQLAdapter();
		try (Connection con = adapter.getConnection();
				PreparedStatement vars = con.prepareStatement("delete from ZR_Default_Task_Input where INSTANCE_ID in (select INSTANCE_ID from ZR_Task_Input where TASK_NAME like 'tquery%')");
				PreparedStatement tasks = con.prepareStatement("delete from ZR_Task_Input where TASK_NAME like 'tquery%'")) {
			// Variables are deleted first, since their subquery finds instances through the
			// ZR_Task_Input rows deleted next.
			vars.executeUpdate();
			tasks.executeUpdate();
		} finally {
			adapter.finished();
		}
	}

	/** The server's own schedules (on-premise setup and initial setup forms) in the server's zone. */
	@Test
	void serverSchedulesRunNextAtTheTimeTheirRepetitionNames() throws Exception
	{
		ZoneId zone = ZoneId.systemDefault();
		// before and after bound the moment each relative schedule was computed.
		long before = System.currentTimeMillis();
		ZDBSchedulerUtil.addNewZROPScheduleinTxn("tqueryMinutes", NO_TASK, "10_Minutes");
		ZDBSchedulerUtil.addNewZROPScheduleinTxn("tqueryHours", NO_TASK, "1_hours");
		ZDBSchedulerUtil.addNewZROPScheduleinTxn("tqueryDaily", NO_TASK, "06,00_daily");
		ZDBSchedulerUtil.addNewZROPScheduleinTxn("tqueryMonthDay", NO_TASK, "6,00_monthly_1_day_15");
		// These two repetitions are built into job props and replace any schedule of the same
		// name.
		for (String[] weekly : new String[][]{{"tqueryWeekly", "840_weekly_1"}, {"tqueryMonthWeekday", "0,0_monthly_0_weekday_1,1"}}) {
			MandatoryJobProps mjp = ZDBSchedulerUtil.getMandatoryJobProps(new String[]{weekly[0], NO_TASK}, null, weekly[1], false);
			ZDBSchedulerUtil.deleteIfExistAndCreateNewSchedule(mjp, null);
		}
		long after = System.currentTimeMillis();

		long minutes = nextRun("tqueryMinutes");
		// Relative repetitions: 10 minutes after creation must fall between before + 600000 ms and
		// after + 600000 ms.
		assertTrue(minutes >= before + 600_000 && minutes <= after + 600_000, "10_Minutes");
		long hours = nextRun("tqueryHours");
		assertTrue(hours >= before + 3_600_000 && hours <= after + 3_600_000, "1_hours");
		ZonedDateTime now = ZonedDateTime.now(zone);
		// Calendar repetitions are compared exactly; at 07:00 the daily 06,00 run is tomorrow at
		// 06:00, while at 05:00 it is today.
		assertEquals(next(now, d -> true, LocalTime.of(6, 0)), nextRun("tqueryDaily"), "06,00_daily");
		assertEquals(next(now, d -> d.getDayOfMonth() == 15, LocalTime.of(6, 0)), nextRun("tqueryMonthDay"), "6,00_monthly_1_day_15");
		// Minute 840 of the day is 14:00, since 840 / 60 = 14.
		assertEquals(next(now, d -> d.getDayOfWeek() == DayOfWeek.SUNDAY, LocalTime.of(14, 0)), nextRun("tqueryWeekly"), "840_weekly_1 (minute 840 of Sunday)");
		// A Sunday on day 1 to 7 is the first Sunday of its month.
		assertEquals(next(now, d -> d.getDayOfWeek() == DayOfWeek.SUNDAY && d.getDayOfMonth() <= 7, LocalTime.MIDNIGHT), nextRun("tqueryMonthWeekday"), "0,0_monthly_0_weekday_1,1 (first Sunday)");
	}

	/** A connector's sync: moved to daily at a minute of the day in its zone, changed in place, then removed with "none". */
	@Test
	void connectorSyncScheduleIsChangedInPlaceAndRemovedWithNone() throws Exception
	{
		String[] details = {"tqueryConnSync", NO_TASK, "CONNDBINFOID"};
		String connId = "7700000999";
		String zone = "Asia/Kolkata";
		// 875 minutes is 14:35 (14 × 60 + 35), counted in Asia/Kolkata, so the expected time is
		// built in that zone.
		Long id = ZDBSchedulerUtil.updateSchedule(connId, "java.lang.Long", "875_daily", details, true, null, null, zone, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME);
		assertEquals(next(ZonedDateTime.now(ZoneId.of(zone)), d -> true, LocalTime.of(14, 35)), ZDBSchedulerUtil.getNextScheduleTimeInMillis("CONNDBINFOID", connId, null));

		long before = System.currentTimeMillis();
		// Changing the repetition returns the same id, so the schedule is updated in place.
		assertEquals(id, ZDBSchedulerUtil.updateSchedule(connId, "java.lang.Long", "3_hours", details, true, null, null, zone, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME));
		long threeHours = ZDBSchedulerUtil.getNextScheduleTimeInMillis("CONNDBINFOID", connId, null);
		assertTrue(threeHours >= before + 3 * 3_600_000 && threeHours <= System.currentTimeMillis() + 3 * 3_600_000);

		// "none" returns null and leaves no next run.
		assertNull(ZDBSchedulerUtil.updateSchedule(connId, "java.lang.Long", "none", details, true, null, null, null, true, ZRNewSchedulerConstants.ZR_TASK_CONNECTOR_THREADPOOL_NAME));
		assertNull(ZDBSchedulerUtil.getNextScheduleTimeInMillis("CONNDBINFOID", connId, null));
	}

	/** The first time after now, at the given time of a day that matches. */
	static long next(ZonedDateTime now, Predicate<LocalDate> day, LocalTime time)
	{
		// Starts with today and steps a day at a time; isAfter skips a time equal to now, so the
		// result is strictly in the future.
		for (LocalDate d = now.toLocalDate(); ; d = d.plusDays(1)) {
			ZonedDateTime at = d.atTime(time).atZone(now.getZone());
			if (day.test(d) && at.isAfter(now)) {
				return at.toInstant().toEpochMilli();
			}
		}
	}

	static long nextRun(String taskName) throws Exception
	{
		RptSQLAdapter adapter = new RptSQLAdapter();
		// ONETIME_TIMEOFEXEC holds the next run in epoch milliseconds, compared directly with
		// next.
		try (Connection con = adapter.getConnection(); PreparedStatement ps = con.prepareStatement("select ONETIME_TIMEOFEXEC from ZR_Task_Input where TASK_NAME=?")) {
			ps.setString(1, taskName);
			try (ResultSet rs = ps.executeQuery()) {
				// A missing schedule fails with its name instead of reading an empty result.
				assertTrue(rs.next(), "no schedule " + taskName);
				return rs.getLong(1);
			}
		} finally {
			adapter.finished();
		}
	}
}
