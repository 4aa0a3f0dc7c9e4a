package com.zoho.reports.alert;

import com.adventnet.zoho.za.ZAFilterConstants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Operators of an alert rule are keyed by the hash code of their name, as AlertUtil reads them.
 * An operator entry is {value template, exclude, operation (null: the column's), subtype (-1: the
 * column's)}; templates fill {0} with the rule value.
 */
public interface AlertConstants
{
	String[] ALERT_SCH_INFO = {"ALERTSCHEDULER", "com.zoho.reports.alert.AlertScheduler", "ALERTID"};
	String[] ALERT_NOW_SCH_INFO = {"ALERTNOWSCHEDULER", "com.zoho.reports.alert.AlertScheduler", "ALERTID"};

	int IS = "is".hashCode();
	int ISNOT = "isnot".hashCode();
	int BTW = "between".hashCode();
	int NOTBTW = "notbetween".hashCode();
	int LT = "lessthan".hashCode();
	int GT = "greaterthan".hashCode();
	int LTE = "lessthanorequal".hashCode();
	int GTE = "greaterthanorequal".hashCode();
	int EMPTY = "isempty".hashCode();
	int NOTEMPTY = "isnotempty".hashCode();

	int FILTER_DT_NAMED_FUNC = ZAFilterConstants.FILTER_DT_NAMED_FUNC;

	/** Operators that take no value. */
	Map<Integer, Object[]> NOVALUEOPERATORS = new HashMap<Integer, Object[]>() {{
		put(EMPTY, new Object[] {"", false, null, 105});
		put(NOTEMPTY, new Object[] {"", true, null, 105});
	}};

	/** Operators whose value goes into a template. */
	Map<Integer, Object[]> ARGOPERATORS = new HashMap<Integer, Object[]>() {{
		put(LT, new Object[] {"L:{0},", false, null, -1});
		put(GT, new Object[] {"G:{0},", false, null, -1});
		put(LTE, new Object[] {"l:{0},", false, null, -1});
		put(GTE, new Object[] {"g:{0},", false, null, -1});
		put(BTW, new Object[] {"B:{0},", false, null, -1});
		put(NOTBTW, new Object[] {"B:{0},", true, null, -1});
	}};

	/** Operators that give a range filter. */
	List<Integer> RANGEOPERATORS = Arrays.asList(LT, GT, LTE, GTE, BTW, NOTBTW);

	/** Date operation of a view column: {date function, filter subtype}. */
	Map<Integer, Object[]> ALERTVIEWCOLFILTERMAP = new HashMap<Integer, Object[]>() {{
		put("YEAR".hashCode(), new Object[] {"YEAR", 103});
		put("QUARTER".hashCode(), new Object[] {"QUARTER", 108});
		put("MONTH".hashCode(), new Object[] {"MONTH", 101});
		put("WEEK".hashCode(), new Object[] {"WEEK", 109});
		put("WEEKDAY".hashCode(), new Object[] {"WEEKDAY", 102});
		put("DAY".hashCode(), new Object[] {"DAY", 104});
	}};

	List<String> MONTHLIST = Arrays.asList("zrpt.common.january", "zrpt.common.february", "zrpt.common.march", "zrpt.common.april", "zrpt.common.may", "zrpt.common.june", "zrpt.common.july", "zrpt.common.august", "zrpt.common.september", "zrpt.common.october", "zrpt.common.november", "zrpt.common.december");

	List<String> WEEKDAYLIST = Arrays.asList("zrpt.common.sunday", "zrpt.common.monday", "zrpt.common.tuesday", "zrpt.common.wednesday", "zrpt.common.thursday", "zrpt.common.friday", "zrpt.common.saturday");
}
