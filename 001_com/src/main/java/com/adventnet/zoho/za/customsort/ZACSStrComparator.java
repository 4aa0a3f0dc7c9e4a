/*
 * Loads a rank per value once, at construction, from the custom sort query for customSortId.
 * Values are matched by their string form, so the Integer 5 and the String "5" get the same rank.
 * Two ranked values compare by rank, a ranked value comes before an unranked one, and two unranked
 * values go to the base comparator.
 */
package com.adventnet.zoho.za.customsort;

import com.adventnet.zoho.za.ChartContext;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Orders values by a custom sort order: ranked values first, in rank order, then the rest by the base comparator. */
public class ZACSStrComparator implements Comparator<Object>
{
	private final Comparator base;
	private final Map<String, Integer> ranks = new HashMap<String, Integer>();

	public ZACSStrComparator(Comparator base, Long customSortId, ChartContext ctx) throws Exception
	{
		this.base = base;
		List<Object[]> rows = SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZACSGetDataOrder", new Object[][]{{"CSID", customSortId}}), null);
		for(Object[] row : rows)
		{
			// Column 0 of each row is the value and column 1 its rank; if a value appears twice,
			// the later row's rank wins.
			ranks.put(String.valueOf(row[0]), ((Number) row[1]).intValue());
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public int compare(Object o1, Object o2)
	{
		Integer r1 = o1 == null ? null : ranks.get(o1.toString());
		Integer r2 = o2 == null ? null : ranks.get(o2.toString());
		if(r1 != null && r2 != null)
		{
			return Integer.compare(r1, r2);
		}
		if(r1 != null || r2 != null)
		{
			// For example, r1 = 2 and r2 = null returns -1, so o1 sorts first.
			return r1 != null ? -1 : 1;
		}
		return base.compare(o1, o2);
	}
}
