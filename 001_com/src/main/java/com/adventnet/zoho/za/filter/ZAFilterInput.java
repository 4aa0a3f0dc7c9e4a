package com.adventnet.zoho.za.filter;

import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZAFieldInstance;

/**
 * What a filter lists values from: the FROM clause (table and joins), the column selected, the
 * filter's field and operation, the criteria of the report and the text searched for.
 */
public class ZAFilterInput
{
	private final String fromClause;
	private final String selColumn;
	private final ZAFieldInstance fieldIns;
	private final int opCode;
	private final ChartContext ctx;
	private final int subTypeCode;
	private String additionalWhereCrit;
	private String search;
	private long fetchLength = 100;

	public ZAFilterInput(String fromClause, String selColumn, ZAFieldInstance fieldIns, int opCode, ChartContext ctx, int subTypeCode)
	{
		this.fromClause = fromClause;
		this.selColumn = selColumn;
		this.fieldIns = fieldIns;
		this.opCode = opCode;
		this.ctx = ctx;
		this.subTypeCode = subTypeCode;
	}

	public String getFromClause()
	{
		return fromClause;
	}

	public String getSelColumn()
	{
		return selColumn;
	}

	public ChartContext getChartContext()
	{
		return ctx;
	}

	public String getAdditionalwhereCrit()
	{
		return additionalWhereCrit;
	}

	public void setAdditionalwhereCrit(String additionalWhereCrit)
	{
		this.additionalWhereCrit = additionalWhereCrit;
	}

	public String getSearch()
	{
		return search;
	}

	public void setSearch(String search)
	{
		this.search = search;
	}

	public long getFetchLength()
	{
		return fetchLength;
	}

	public void setFetchLength(long fetchLength)
	{
		this.fetchLength = fetchLength;
	}
}
