package com.adventnet.zoho.za;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;

import java.util.Iterator;

/**
 * How a chart is sorted, from its chart.sort.* properties: by (-1 none, 0 category, 1 value),
 * type (0 ascending, 1 descending) and the custom sort order of its category.
 */
public class ZAChartSortDetails
{
	private int sortBy;
	private int sortType;
	private Long customSortId;
	private Row categoryRow;
	private boolean custSortAllowed;
	private boolean legendSort = true;

	public ZAChartSortDetails(DataObject config) throws Exception
	{
		this(null, -1, 0);
		Iterator<Row> it = config.getRows("ZADoubleProp");
		while(it.hasNext())
		{
			Row row = it.next();
			Object name = row.get(2);
			Number value = (Number) row.get(3);
			if("chart.sort.by".equals(name))
			{
				sortBy = value.intValue();
			}
			else if("chart.sort.type".equals(name))
			{
				sortType = value.intValue();
			}
			else if("chart.sort.customid".equals(name))
			{
				customSortId = value.longValue();
			}
		}
	}

	public ZAChartSortDetails(Long customSortId, int sortBy, int sortType)
	{
		this.customSortId = customSortId;
		this.sortBy = sortBy;
		this.sortType = sortType;
	}

	public int getSortBy()
	{
		return sortBy;
	}

	public int getSortType()
	{
		return sortType;
	}

	public Long getCustomSortId()
	{
		return customSortId;
	}

	public Row getCategoryRow()
	{
		return categoryRow;
	}

	public void setCategoryRow(Row categoryRow)
	{
		this.categoryRow = categoryRow;
	}

	public boolean isCustSortAllowed()
	{
		return custSortAllowed;
	}

	public void setCustSortAllowed(boolean custSortAllowed)
	{
		this.custSortAllowed = custSortAllowed;
	}

	/** The legend keeps the data's order instead of its own sort (pies and funnels). */
	public void disableLegendSort()
	{
		legendSort = false;
	}

	public boolean isLegendSortEnabled()
	{
		return legendSort;
	}
}
