/*
 * Holds the list of values a filter shows, as given to the constructor.
 */
package com.adventnet.zoho.za.filter;

import java.util.List;

/** The values a filter lists. */
public class ZAFilterData
{
	private final List dataList;

	public ZAFilterData(List dataList)
	{
		this.dataList = dataList;
	}

	public List getDataList()
	{
		return dataList;
	}
}
