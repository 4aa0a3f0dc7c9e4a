package com.adventnet.zoho.db.metadata;

import java.text.SimpleDateFormat;

import com.adventnet.zoho.db.data.ZDBDataValidator;

/**
 * Recognises how values are written, for reading them into typed columns.
 */
public class ZDBDataTypeUtil
{
	/** Date layouts tried in turn, the ones with a time of day first. */
	private static final String[] DATE_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "dd-MM-yyyy HH:mm:ss", "dd/MM/yyyy HH:mm:ss", "MM/dd/yyyy HH:mm:ss", "dd MMM yyyy HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "dd/MM/yyyy HH:mm", "MM/dd/yyyy HH:mm", "yyyy-MM-dd", "yyyy/MM/dd", "dd-MM-yyyy", "dd/MM/yyyy", "MM/dd/yyyy", "dd MMM yyyy", "dd-MMM-yyyy", "MMM dd, yyyy", "MMMM dd, yyyy", "yyyyMMdd"};

	/**
	 * The date layout the value is written in; hasTime[0] tells whether it carries a time of day.
	 * A value in none of the known layouts is refused. The layouts are the same for both
	 * databases, so isPgBuild does not change them.
	 */
	public static SimpleDateFormat identifyFormat(String value, boolean[] hasTime, boolean isPgBuild) throws Exception
	{
		for(String format : DATE_FORMATS)
		{
			if(ZDBDataValidator.isDate(value, new String[]{format}, hasTime))
			{
				return new SimpleDateFormat(format);
			}
		}
		throw new IllegalArgumentException("Not a date: " + value);
	}
}
