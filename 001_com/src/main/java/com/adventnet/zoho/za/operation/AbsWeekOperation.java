package com.adventnet.zoho.za.operation;

import com.adventnet.zoho.za.ChartContext;

/** Grouping by week of year (year and week number). */
public class AbsWeekOperation extends ZAOperation
{
	public AbsWeekOperation()
	{
		super("ABSWEEK");
	}

	/**
	 * How week and year are combined, from the report's chart.weekyear.format property of the
	 * given property instance ("static" when null): 0 unless set.
	 */
	public static int getWeekYearFormat(ChartContext ctx, String instKey) throws Exception
	{
		Double format = ctx.getPropContext().getDoubleProp("chart.weekyear.format", instKey == null ? "static" : instKey);
		return format == null ? 0 : format.intValue();
	}
}
