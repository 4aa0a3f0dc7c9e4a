package com.adventnet.zoho.za.sheet.summation;

import com.zoho.reports.analytics.query.model.ZADataProvider;

/** The totals of a report for one subtotal key: the rows of the totals and their columns. */
public class ZASummationData
{
	private final ZADataProvider dataProvider;

	public ZASummationData(ZADataProvider dataProvider)
	{
		this.dataProvider = dataProvider;
	}

	public ZADataProvider getDataProvider()
	{
		return dataProvider;
	}
}
