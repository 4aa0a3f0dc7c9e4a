/*
 * Adjusts legend comparators from the chart's sort details. The single form changes the given
 * comparator in place; the cascaded form does so for each member and wraps them in a new cascade
 * in the same order.
 */
package com.adventnet.zoho.za.data;

import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZAChartSortDetails;
import com.adventnet.zoho.za.operation.ZACompUtil;

import java.util.ArrayList;
import java.util.List;

/** Orders legend entries: by value, in the chart's sort type when the chart sorts by category. */
public class ZALegendSortUtil
{
	public static ZACompUtil.ZAComparator getLegendComparator(ChartContext ctx, ZACompUtil.ZAComparator comparator)
	{
		ZAChartSortDetails sortDetails = ctx.getSortDetails();
		// The sort type is copied only when legend sort is on and sort-by is 0; otherwise, or with
		// no sort details, the comparator returns unchanged.
		if(sortDetails != null && sortDetails.isLegendSortEnabled() && sortDetails.getSortBy() == 0)
		{
			comparator.setSortType(sortDetails.getSortType());
		}
		return comparator;
	}

	public static ZACompUtil.ZACascadedComparator getCascadedLegendComparator(ChartContext ctx, ZACompUtil.ZACascadedComparator legendComparator)
	{
		List<ZACompUtil.ZAComparator> comparators = new ArrayList<ZACompUtil.ZAComparator>();
		for(ZACompUtil.ZAComparator comp : legendComparator.getComparators())
		{
			// Members are modified in place, so the original cascade sees the new sort type too.
			comparators.add(getLegendComparator(ctx, comp));
		}
		return new ZACompUtil.ZACascadedComparator(comparators);
	}
}
