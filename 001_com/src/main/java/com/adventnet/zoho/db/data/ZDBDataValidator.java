package com.adventnet.zoho.db.data;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * Checks whether a text value can be stored in a column of a given kind.
 */
public class ZDBDataValidator
{
	/**
	 * Whether the value reads as a date in one of the formats, the whole text being used.
	 * hasTime[0] tells whether the matching format carries a time of day.
	 */
	public static boolean isDate(String value, String[] formats, boolean[] hasTime)
	{
		for(String format : formats)
		{
			if(format == null || value == null)
			{
				continue;
			}
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			sdf.setLenient(false);
			ParsePosition pos = new ParsePosition(0);
			if(sdf.parse(value.trim(), pos) != null && pos.getIndex() == value.trim().length())
			{
				hasTime[0] = format.contains("H") || format.contains("h") || format.contains("m");
				return true;
			}
		}
		return false;
	}

	/** Whether the value is a whole number. */
	public static boolean isNumber(String value)
	{
		try
		{
			Long.parseLong(value.trim());
			return true;
		}
		catch(NumberFormatException e)
		{
			return false;
		}
	}

	/** Whether the value is a number, with or without a fraction. */
	public static boolean isDecimal(String value)
	{
		try
		{
			Double.parseDouble(value.trim());
			return true;
		}
		catch(NumberFormatException e)
		{
			return false;
		}
	}

	/** Whether the value is a latitude, -90 to 90. */
	public static boolean isLatGeo(String value)
	{
		return isDecimal(value) && Math.abs(Double.parseDouble(value.trim())) <= 90;
	}

	/** Whether the value is a longitude, -180 to 180. */
	public static boolean isLngGeo(String value)
	{
		return isDecimal(value) && Math.abs(Double.parseDouble(value.trim())) <= 180;
	}
}
