/*
 * Shifts the dates of sample workspaces forward as a scheduled task. executeTask reads the sample
 * list and passes each sample that is both enabled and flagged for update to updateDateColumns.
 * That method lists the sample's tables and finds their date columns from JDBC metadata. For each
 * column it asks ZDBUtil.getMaxVaue for the latest value, then runs one update adding the day gap.
 * The static isDateType flag is cleared before each read and tested right after it, so these steps
 * must stay in this order.
 */
package com.adventnet.zoho.db.common;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Keeps the sample workspaces current: in each featured sample (table FeaturedSamplesDBInfo) whose
 * dates are to be updated, every date column of every table is moved forward by the whole days
 * between its latest value and today.
 */
public class ZRSampleDBColumnUpdateTask extends ZRTask
{
	private static final Logger LOGGER = Logger.getLogger(ZRSampleDBColumnUpdateTask.class.getName());

	/** Set by ZDBUtil.getMaxVaue when the column it read holds dates (not milliseconds). */
	public static boolean isDateType = false;

	@Override
	public void executeTask(TaskContext taskContext) throws Exception
	{
		for(Object[] sample : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZRGetSampleDBList"), new RptSQLAdapter()))
		{
			// Columns 3 and 5 of each row are the flags; "true" in any case or "1" counts as set,
			// so both boolean and numeric columns work.
			boolean enabled = "true".equalsIgnoreCase(String.valueOf(sample[3])) || "1".equals(String.valueOf(sample[3]));
			boolean updateNeeded = "true".equalsIgnoreCase(String.valueOf(sample[5])) || "1".equals(String.valueOf(sample[5]));
			if(enabled && updateNeeded)
			{
				// Column 1 holds the workspace id; it goes through toString so that any numeric
				// type the query returns parses.
				updateDateColumns(Long.valueOf(sample[1].toString()));
			}
		}
	}

	private static void updateDateColumns(Long dbId) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBListTablesInDB", new Object[][]{{"DBID", dbId}});
		for(Object[] table : SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId)))
		{
			String tableName = (String) table[2];
			for(String column : getDateColumns(dbId, tableName))
			{
				isDateType = false;
				long max = ZDBUtil.getMaxVaue(tableName, column, String.valueOf(dbId));
				// Whole days, rounded down. A latest value 2.5 days old gives 2, and one only a
				// few hours old gives 0, so that column is skipped.
				long days = (System.currentTimeMillis() - max) / 86400000L;
				// The column is skipped when it is empty or holds non-positive values, when its
				// latest value is today or later, or when the read did not find dates.
				if(max <= 0 || days <= 0 || !isDateType)
				{
					continue;
				}
				// PostgreSQL builds add a multiple of a one-day interval; other builds use
				// date_add with backquoted names. In both, the day count is bound as the only
				// parameter.
				String update = ZDBGeneralUtil.isPGBuild() ? "update " + tableName + " set " + column + " = " + column + " + (? * interval '1 day')" : "update `" + tableName + "` set `" + column + "` = date_add(`" + column + "`, interval ? day)";
				execute(dbId, update, days);
				LOGGER.log(Level.INFO, "Sample workspace {0}: {1}.{2} moved {3} days forward", new Object[]{dbId, tableName, column, days});
			}
		}
	}

	private static List<String> getDateColumns(Long dbId, String tableName) throws Exception
	{
		RptSQLAdapter adapter = new RptSQLAdapter(dbId);
		Connection con = adapter.getConnection();
		List<String> columns = new ArrayList<String>();
		try
		{
			DatabaseMetaData meta = con.getMetaData();
			// The name is tried as given and then lowercased, because metadata lookups follow the
			// database's case rules. The second try runs only when the first found no date column.
			for(String name : new String[]{tableName, tableName.toLowerCase()})
			{
				try(ResultSet rs = meta.getColumns(con.getCatalog(), null, name, null))
				{
					while(rs.next())
					{
						int type = rs.getInt("DATA_TYPE");
						if(type == Types.DATE || type == Types.TIMESTAMP || type == Types.TIMESTAMP_WITH_TIMEZONE)
						{
							columns.add(rs.getString("COLUMN_NAME"));
						}
					}
				}
				if(!columns.isEmpty())
				{
					break;
				}
			}
		}
		finally
		{
			// The connection is closed and the adapter released even when the metadata lookup
			// throws.
			con.close();
			adapter.finished();
		}
		return columns;
	}

	private static void execute(Long dbId, String sql, long days) throws Exception
	{
		RptSQLAdapter adapter = new RptSQLAdapter(dbId);
		Connection con = adapter.getConnection();
		try(PreparedStatement ps = con.prepareStatement(sql))
		{
			ps.setLong(1, days);
			ps.executeUpdate();
		}
		finally
		{
			con.close();
			adapter.finished();
		}
	}
}
