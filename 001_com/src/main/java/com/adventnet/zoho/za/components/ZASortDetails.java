package com.adventnet.zoho.za.components;

import com.adventnet.persistence.Row;

import java.util.HashMap;
import java.util.Map;

/** The sort type (0 ascending, 1 descending) of each view column a chart sorts by. */
public class ZASortDetails
{
	private final Map<Row, Integer> sortTypes = new HashMap<Row, Integer>();

	public void setSortType(Row row, int sortType)
	{
		sortTypes.put(row, sortType);
	}

	/** The sort type of the view column, or -1 when it has none of its own. */
	public int getSortType(Row row)
	{
		Integer type = sortTypes.get(row);
		return type == null ? -1 : type.intValue();
	}
}
