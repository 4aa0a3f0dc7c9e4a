package com.adventnet.zoho.za.filter;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fixed value lists of date filters: the named ranges (today, last week, ...) by sub type, and
 * the seasonal values (quarters, months, weekdays, ...) by date operation.
 */
public class PredefinedFilters
{
	/** A list of filter values, each a criteria value and the i18n key of its display text. */
	public static class PredefinedList
	{
		private final String[][] entries;

		PredefinedList(String[][] entries)
		{
			this.entries = entries;
		}

		/** The values as [criteria, display, criteria, display, ...] in the request's language. */
		public List getI18Ned(ZDBRequest req)
		{
			List list = new ArrayList();
			for(String[] entry : entries)
			{
				list.add(entry[0]);
				list.add(getText(req, entry[1]));
			}
			return list;
		}

		private static String getText(ZDBRequest req, String key)
		{
			try
			{
				return I18NAPI.getValForRequest(req, key);
			}
			catch(Exception e)
			{
				return key;
			}
		}
	}

	private static PredefinedList list(String prefix, String... values)
	{
		String[][] entries = new String[values.length][];
		for(int i = 0; i < values.length; i++)
		{
			entries[i] = new String[]{values[i], prefix + values[i].toLowerCase()};
		}
		return new PredefinedList(entries);
	}

	private static PredefinedList range(String prefix, int from, int to)
	{
		String[][] entries = new String[to - from + 1][];
		for(int i = from; i <= to; i++)
		{
			entries[i - from] = new String[]{String.valueOf(i), prefix + i};
		}
		return new PredefinedList(entries);
	}

	/** Named date ranges by filter sub type. */
	public static final Map<Integer, PredefinedList> NAMED_DT_MAP = Collections.unmodifiableMap(new HashMap<Integer, PredefinedList>() {{
		put(100, list("zrpt.filter.date.", "TODAY", "YESTERDAY", "TOMORROW"));
		put(101, list("zrpt.filter.date.", "THISWEEK", "LASTWEEK", "NEXTWEEK"));
		put(102, list("zrpt.filter.date.", "THISMONTH", "LASTMONTH", "NEXTMONTH"));
		put(103, list("zrpt.filter.date.", "THISQUARTER", "LASTQUARTER", "NEXTQUARTER"));
		put(104, list("zrpt.filter.date.", "THISYEAR", "LASTYEAR", "NEXTYEAR"));
		put(108, list("zrpt.filter.date.", "LAST7DAYS", "LAST30DAYS", "LAST90DAYS"));
		put(110, list("zrpt.filter.date.", "YEARTODATE", "QUARTERTODATE", "MONTHTODATE"));
	}});

	/** Seasonal values by the hash code of their date operation. */
	public static final Map<Integer, PredefinedList> SEASONAL_DT_MAP = Collections.unmodifiableMap(new HashMap<Integer, PredefinedList>() {{
		put("QUARTER".hashCode(), range("zrpt.common.quarter.", 1, 4));
		put("MONTH".hashCode(), range("zrpt.common.month.", 1, 12));
		put("WEEKDAY".hashCode(), range("zrpt.common.weekday.", 1, 7));
		put("DAY".hashCode(), range("zrpt.common.day.", 1, 31));
		put("HOUR".hashCode(), range("zrpt.common.hour.", 0, 23));
		put("WEEK".hashCode(), range("zrpt.common.week.", 1, 53));
	}});
}
