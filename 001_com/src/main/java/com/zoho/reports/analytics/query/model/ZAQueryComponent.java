package com.zoho.reports.analytics.query.model;

import com.adventnet.zoho.za.ChartContext;

/** Fetches a chart's data: through AQL (ZAQueryComponentNew) or the older query model (ZAQueryComponentOld). */
public interface ZAQueryComponent
{
	ZADataProvider getData(ChartContext ctx) throws Exception;

	/** {SQL query, index map of the selected columns}. */
	Object[] getSQLQueryAndSelColIndexMap(ChartContext ctx) throws Exception;
}
