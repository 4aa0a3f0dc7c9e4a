/*
 * Tests run against the started program: a named SQL template is filled and executed, a value of
 * the wrong type is refused, and a one-time schedule runs RecordingTask, which reports back
 * through RUNS.
 */
package com.adventnet.zoho.db.qa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TransactionOption;
import com.zoho.reports.integ.RptSQLAdapter;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The program's start (as the container runs it), then the jobs it sets going. */
class ZDBStartupTest
{
	/**
	 * Shared between the scheduler's thread and the test; holds up to 10 reports.
	 */
	static final BlockingQueue<String> RUNS = new ArrayBlockingQueue<String>(10);

	/** A task as the scheduler runs them: it reports the schedule's variable. */
	public static class RecordingTask extends ZRTask
	{
		@Override
		public void executeTask(TaskContext taskContext) throws Exception
		{
			// Runs on the scheduler's thread; add throws if the queue is already full.
			RUNS.add(ZDBSchedulerUtil.getVarValueForSchedule(taskContext, "STARTTEST_VAR"));
		}
	}

	@BeforeAll
	static void start() throws Exception
	{
		StartedProgram.ensureStarted();
	}

	@Test
	void namedTemplateIsFilledAndRunAgainstTheDatabase() throws Exception
	{
		// PROPVALUE carries an apostrophe, so reading the same text back shows the template quoted
		// it correctly.
		String sql = SQLQueryAPI.getSQLString("ZDBAdminPropAddQuery", new String[][]{{"TABLE", "ZDBSysProp"}, {"KEY", "PROPKEY"}, {"VALUE", "PROPVALUE"}, {"PROPKEY", "starttest.key"}, {"PROPVALUE", "it's up"}}, true);
		SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter().txnOpt(TransactionOption.EXISTING_OR_CREATE_TXN));
		assertEquals("it's up", SQLQueryAPI.getFirstValue("ZDBAdminPropSelectQuery", new Object[][]{{"PROPKEY", "starttest.key"}}, new RptSQLAdapter()));
	}

	@Test
	void templateRefusesAValueThatIsNotItsType()
	{
		// A table argument with a statement appended must make getSQLString throw.
		assertThrows(Exception.class, () -> SQLQueryAPI.getSQLString("ZDBAdminPropAddQuery", new String[][]{{"TABLE", "ZDBSysProp; drop table ZDBSysProp"}, {"KEY", "PROPKEY"}, {"VALUE", "PROPVALUE"}, {"PROPKEY", "k"}, {"PROPVALUE", "v"}}));
	}

	@Test
	void scheduleAddedByTheProgramIsRunByTheScheduler() throws Exception
	{
		// One-time schedule from getOneTimeSchedulerName(0); its variable STARTTEST_VAR holds
		// "ran".
		Long id = ZDBSchedulerUtil.updateSchedule("ran", ZDBSchedulerUtil.getOneTimeSchedulerName(0), new String[]{"StartTestTask", RecordingTask.class.getName(), "STARTTEST_VAR"}, null);
		// Waits up to 60 seconds; poll returns null if the task never ran, which fails the
		// assertion.
		assertEquals("ran", RUNS.poll(60, TimeUnit.SECONDS));
		assertTrue(id != null);
	}
}
