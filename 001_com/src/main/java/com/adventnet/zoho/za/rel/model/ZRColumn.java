package com.adventnet.zoho.za.rel.model;

import com.adventnet.persistence.Row;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZAFieldInstance;

import java.util.List;

/** A column of a report's query: a view column row of the report and its field. */
public class ZRColumn
{
	private final ChartContext ctx;
	private final Row zaRow;

	public ZRColumn(ChartContext ctx, Row zaRow)
	{
		this.ctx = ctx;
		this.zaRow = zaRow;
	}

	public Row getZARow()
	{
		return zaRow;
	}

	public ZAFieldInstance getZAFieldInstance() throws Exception
	{
		return ctx.getZAFieldInstance(zaRow);
	}

	/** The metadata of the table columns the field reads. */
	public List getMetaDataList() throws Exception
	{
		return getZAFieldInstance().getColMetaList();
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof ZRColumn && zaRow.equals(((ZRColumn) o).zaRow);
	}

	@Override
	public int hashCode()
	{
		return zaRow.hashCode();
	}
}
