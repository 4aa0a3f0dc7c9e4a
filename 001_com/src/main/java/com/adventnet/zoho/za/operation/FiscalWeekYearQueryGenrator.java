package com.adventnet.zoho.za.operation;

/** Values the SQL week functions take for fiscal and custom week starts. */
public class FiscalWeekYearQueryGenrator
{
	/**
	 * The week start day (MySQL DAYOFWEEK, 1 = Sunday ... 7 = Saturday) as the ZR_ week functions
	 * take it: the offset from Sunday, 0 to 6. The start month does not change it.
	 */
	public static int getWeekStartDayValue(int startMonth, Integer weekStartDay)
	{
		return weekStartDay == null ? 0 : (weekStartDay - 1) % 7;
	}
}
