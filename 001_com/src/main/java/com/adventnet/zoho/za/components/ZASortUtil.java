package com.adventnet.zoho.za.components;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZAChartSortDetails;
import com.adventnet.zoho.za.ZAConstants;

/** Applies a chart's sort settings to the columns it orders its data by. */
public class ZASortUtil implements ZAConstants
{
	/**
	 * Puts the sort of the chart (ZAChartSortDetails) in the context as SORT_TYPE: the category
	 * (domain) column or the value column gets the sort type, as the chart sorts by one or the other.
	 */
	public static void checkforFilterSort(DataObject ipData, ChartContext ctx, Row domainRow, Row valRow, boolean isFilter) throws Exception
	{
		ZAChartSortDetails sortDetails = new ZAChartSortDetails(ipData);
		ZASortDetails zaSort = new ZASortDetails();
		if(sortDetails.getSortBy() == 0 && domainRow != null)
		{
			zaSort.setSortType(domainRow, sortDetails.getSortType());
		}
		else if(sortDetails.getSortBy() == 1 && valRow != null)
		{
			zaSort.setSortType(valRow, sortDetails.getSortType());
		}
		ctx.addInContext(SORT_TYPE, zaSort);
		if(ctx.getSortDetails() == null)
		{
			ctx.setSortDetails(sortDetails);
		}
	}

	/** A pie without a sort of its own shows its largest sections first: its value column sorts descending. */
	public static void addSortRowForPie(DataObject ipData, ChartContext ctx, Row domainRow, Row valRow) throws Exception
	{
		ZASortDetails zaSort = (ZASortDetails) ctx.getFromContext(SORT_TYPE);
		if(valRow != null && zaSort.getSortType(valRow) == -1 && (domainRow == null || zaSort.getSortType(domainRow) == -1))
		{
			zaSort.setSortType(valRow, 1);
		}
	}

	/** The dimension (category) column of the chart: the X column, or the Y column when X holds the measure. */
	public static Row getSortCategoryRow(ChartContext ctx)
	{
		Row xRow = ctx.getXIdx() == -1 ? null : ctx.getInstanceByIndex(ctx.getXIdx());
		Row yRow = ctx.getYIdx() == -1 ? null : ctx.getInstanceByIndex(ctx.getYIdx());
		if(xRow != null && "MEASURE".equals(xRow.get(5)) && yRow != null)
		{
			return yRow;
		}
		return xRow;
	}
}
