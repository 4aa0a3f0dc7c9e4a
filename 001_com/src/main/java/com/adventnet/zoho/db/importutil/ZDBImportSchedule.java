package com.adventnet.zoho.db.importutil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * The schedules of imports: the scheduler row (ZR_Task_Input) whose variable (ZR_Default_Task_Input)
 * of the given name holds the connection id, and its repetition in words. Repetitions are written
 * "N_Minutes", "N_Hours", "H,M_daily", "M_weekly_D" (minute of the day, day 1 = Sunday) or
 * "H,M_monthly_...".
 */
public class ZDBImportSchedule
{
	private static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

	private static Object[] scheduleRow(Long connId, String varName) throws Exception
	{
		try(Connection conn = new RptSQLAdapter().getConnection(); PreparedStatement ps = conn.prepareStatement("select t.REPETITION_NAME, t.TIMEZONE, t.ISENABLED, t.INSTANCE_ID from ZR_Task_Input t inner join ZR_Default_Task_Input d on t.INSTANCE_ID = d.INSTANCE_ID where d.VARIABLE_NAME = ? and d.VARIABLE_VALUE = ?"))
		{
			ps.setString(1, varName);
			ps.setString(2, String.valueOf(connId));
			try(ResultSet rs = ps.executeQuery())
			{
				if(!rs.next())
				{
					return null;
				}
				String rep = rs.getString(1);
				String[] parts = rep.split("_");
				return new Object[]{rep, parts.length > 1 ? parts[1].toUpperCase() : rep.toUpperCase(), rs.getString(2), rs.getBoolean(3), rs.getLong(4)};
			}
		}
	}

	/** The schedule of the connection: repetition, its unit (MINUTES, HOURS, DAILY, WEEKLY, MONTHLY), time zone, enabled, schedule id; null when it has none. */
	public static Object[] getScheduleType(Long connId, String varName) throws Exception
	{
		return scheduleRow(connId, varName);
	}

	/** The ids of the schedules whose variable varName holds the value. */
	public static List<Long> getSchIdListFromVarNameAndVal(String varName, Long value) throws Exception
	{
		ArrayList<Long> ids = new ArrayList<Long>();
		try(Connection conn = new RptSQLAdapter().getConnection(); PreparedStatement ps = conn.prepareStatement("select INSTANCE_ID from ZR_Default_Task_Input where VARIABLE_NAME = ? and VARIABLE_VALUE = ?"))
		{
			ps.setString(1, varName);
			ps.setString(2, String.valueOf(value));
			try(ResultSet rs = ps.executeQuery())
			{
				while(rs.next())
				{
					ids.add(rs.getLong(1));
				}
			}
		}
		return ids;
	}

	public static String getScheduleTimeZone(Long connId, String varName) throws Exception
	{
		Object[] row = scheduleRow(connId, varName);
		return row == null ? null : (String) row[2];
	}

	/** The repetition of the schedule in words, with the time zone its times are in. */
	public static String getSchedulerName(Object[] schedule, ZDBRequest req, String displayTimeZone)
	{
		String rep = (String) schedule[0];
		String[] parts = rep.split("_");
		try
		{
			if(parts.length == 2 && parts[1].equalsIgnoreCase("Minutes"))
			{
				return "Every " + parts[0] + " minutes";
			}
			if(parts.length == 2 && parts[1].equalsIgnoreCase("Hours"))
			{
				return "Every " + parts[0] + " hours";
			}
			if(parts[1].equalsIgnoreCase("daily"))
			{
				String[] hm = parts[0].split(",");
				return String.format("Every day at %02d:%02d (%s)", Integer.parseInt(hm[0]), Integer.parseInt(hm[1]), displayTimeZone);
			}
			if(parts[1].equalsIgnoreCase("weekly"))
			{
				int minutes = Integer.parseInt(parts[0]);
				return String.format("Every %s at %02d:%02d (%s)", DAYS[(Integer.parseInt(parts[2]) - 1) % 7], minutes / 60, minutes % 60, displayTimeZone);
			}
			if(parts[1].equalsIgnoreCase("monthly"))
			{
				String[] hm = parts[0].split(",");
				return String.format("Every month at %02d:%02d (%s)", Integer.parseInt(hm[0]), Integer.parseInt(hm[1]), displayTimeZone);
			}
		}
		catch(RuntimeException e)
		{
			// an unusual repetition is shown as it is stored
		}
		return rep;
	}
}
