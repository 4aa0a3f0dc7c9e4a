package com.adventnet.zoho.za;

/**
 * Date filter operations. A filter row stores its function as "ABS", "REL" or "NAMED" and its
 * sub type from 100 onwards; the code compares the function's hash code, and reads the date
 * operation of a sub type from the opcode tables at [function position][sub type - 100].
 */
public interface ZAFilterConstants
{
	public static final int FILTER_DT_ABS_FUNC = "ABS".hashCode();
	public static final int FILTER_DT_REL_FUNC = "REL".hashCode();
	public static final int FILTER_DT_NAMED_FUNC = "NAMED".hashCode();

	/** Rows: absolute, relative (seasonal: sub type 100 quarter, 101 month, 102 weekday, 103 day, 104 hour, 109 week), other; each entry is the hash code of a date operation. */
	public static final int[][] FILTER_DT_OPCODES = {
		{"YEAR".hashCode(), "ABSQUARTER".hashCode(), "ABSMONTH".hashCode(), "ABSWEEK".hashCode(), "DATE".hashCode(), "TIMESTAMP".hashCode()},
		{"QUARTER".hashCode(), "MONTH".hashCode(), "WEEKDAY".hashCode(), "DAY".hashCode(), "HOUR".hashCode(), "YEAR".hashCode(), "ABSQUARTER".hashCode(), "ABSMONTH".hashCode(), "ABSWEEK".hashCode(), "WEEK".hashCode()},
		{"YEAR".hashCode(), "ABSQUARTER".hashCode(), "ABSMONTH".hashCode(), "ABSWEEK".hashCode(), "DATE".hashCode(), "TIMESTAMP".hashCode()}
	};
	public static final int[][] ZR_FILTER_DT_OPCODES = FILTER_DT_OPCODES;
}
